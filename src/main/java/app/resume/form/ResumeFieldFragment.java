/*
 * Shows a full-screen pick list for one resume form field and reports the chosen entry to the
 * hosting listener under the tag ResumeFormFieldsFG. For most field types the list is built once
 * from resource options. Types 21 to 23 instead form a three-level drill-down backed by the
 * second, third and fourth lists of the session's ScanResultLists. Picking an entry at level 21 or
 * 22 marks it selected and asks the listener for the next level; onDataLoaded then stores the
 * loaded items, advances fieldType and shows them. Back, close and the hardware back key call
 * refreshState, which steps one level up or leaves the page, while a search box, created only for
 * the drill-down types, re-filters the current level's list on every text change.
 */
package app.resume.form;

import android.animation.LayoutTransition;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dranetro.common.services.core.detail.DetailData;

import app.adapter.DetailDataAdapter;
import app.response.CipResponse;
import app.resume.ResumeFormatter;
import app.layout.DrawableUtils;
import app.lookup.FormUtils;
import app.lookup.SessionManager;
import app.res3.AppResources;
import app.scan.ScanResultLists;
import app.text.TextChecks;
import app.ui3.LayoutFactory;
import app.util2.AppConfig;
import app.util2.DebugLogger;
import app.util2.LocaleUtils;
import app.util2.ResourceHelper;

import java.util.ArrayList;
import java.util.Locale;

public class ResumeFieldFragment extends FormFragment implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Holds the current list level or field type. It is -3 until onCreateView reads the arguments,
     * and 0 when arguments exist without field_type. onDataLoaded moves it up (21 to 22 to 23) and
     * refreshAdapter moves it back down, so it tracks which session list the page is showing.
     */
    private int fieldType = -3;


    /**
     * Steps the drill-down back one level. At 22 it reloads the list with the session's second
     * list (the level 21 items), and at 23 with the third list (the level 22 items), then lowers
     * fieldType to match. Null entries are dropped but invalid ones are kept. If the view or the
     * list is missing it returns before the step back, so fieldType is left unchanged.
     */
    private void refreshAdapter() {
        if ((getView() == null) || (getView().findViewById(AppResources.ResourceIds.fieldList) == null)) {
            return;
        }

        ArrayList<DetailData> itemList = new ArrayList<>();

        // configure the data here
        switch (this.fieldType) {
            default:
                break;
            case 22:
                if ((SessionManager.getInstance().getCallback() != null) &&
                        (SessionManager.getInstance().getCallback().getSecond() != null) &&
                        (SessionManager.getInstance().getCallback().getSecond().size() > 0)) {
                    for (DetailData detailData : SessionManager.getInstance().getCallback().getSecond()) {
                        if (detailData == null) {
                            continue;
                        }
                        itemList.add(detailData);
                    }
                }

                break;
            case 23:
                if ((SessionManager.getInstance().getCallback() != null) &&
                        (SessionManager.getInstance().getCallback().getThird() != null) &&
                        (SessionManager.getInstance().getCallback().getThird().size() > 0)) {
                    for (DetailData detailData : SessionManager.getInstance().getCallback().getThird()) {
                        if (detailData == null) {
                            continue;
                        }
                        itemList.add(detailData);
                    }
                }
                break;
        }

        ListView listView = getView().findViewById(AppResources.ResourceIds.fieldList);

        // The list contents are only replaced when the adapter is a DetailDataAdapter, but
        // fieldType is lowered below either way.
        if ((listView.getAdapter() != null) && (listView.getAdapter() instanceof DetailDataAdapter)) {
            DetailDataAdapter detailDataAdapter = (DetailDataAdapter) listView.getAdapter();
            detailDataAdapter.clear();
            // add it to the adapter
            detailDataAdapter.setItems(itemList);
        }

        // step back to the previous level
        switch (this.fieldType) {
            default:
                break;
            // Example: at 23 the list now shows the third list, so fieldType becomes 22, and a
            // later item click at 22 will request level 23 again.
            case 22:
                this.fieldType = 21;
                break;
            case 23:
                this.fieldType = 22;
                break;
        }
    }


    /**
     * Marks the clicked entry as the only selected one in the list it came from: callBackId 21
     * works on the session's second list and 22 on the third. Every other valid entry in that list
     * is explicitly deselected. Null or invalid entries, a null session list and any other
     * callBackId leave the flags untouched.
     */
    private void markSelected(DetailData data, final int callBackId) {
        if ((data == null) || (!data.isValid())) {
            return;
        }

        switch (callBackId) {
            default:
                break;
            case 22:
                if ((SessionManager.getInstance().getCallback() == null) ||
                        (SessionManager.getInstance().getCallback().getThird() == null)) {
                    break;
                }
                for (DetailData detailData : SessionManager.getInstance().getCallback().getThird()) {
                    if ((detailData == null) || (!detailData.isValid())) {
                        continue;
                    }
                    // Both keys are trimmed, so a stored key of ' 11 ' matches a clicked key of
                    // '11'.
                    if (detailData.getKey().trim().equals(data.getKey().trim())) {
                        detailData.setAsSelected(true);
                    } else {
                        detailData.setAsSelected(false);
                    }
                }

                break;
            case 21:
                if ((SessionManager.getInstance().getCallback() == null) ||
                        (SessionManager.getInstance().getCallback().getSecond() == null)) {
                    break;
                }
                for (DetailData detailData : SessionManager.getInstance().getCallback().getSecond()) {
                    if ((detailData == null) || (!detailData.isValid())) {
                        continue;
                    }
                    if (detailData.getKey().trim().equals(data.getKey().trim())) {
                        detailData.setAsSelected(true);
                    } else {
                        detailData.setAsSelected(false);
                    }
                }
                break;
        }
    }


    /**
     * Runs on every search text change. Only the drill-down levels 21 to 23 are filtered; other
     * field types ignore the text, and they get no search box in onCreateView anyway.
     */
    private void applySearch(String searchText) {
        switch (this.fieldType) {
            case 21:
            case 22:
            case 23:
                filterItems(searchText);
                break;
            default:
        }
    }

    /**
     * Rebuilds the visible list from the current level's session list (21 second, 22 third, 23
     * fourth) instead of filtering the adapter's own items, so deleting characters brings entries
     * back. A null or blank search shows the whole stored list, null and invalid entries included.
     * Otherwise a valid entry stays when its lower-cased key or data contains the trimmed,
     * lower-cased text. Nothing changes when that list is null or empty or the adapter is not a
     * DetailDataAdapter, and the no-selection row from onCreateView is not part of the result.
     */
    private void filterItems(String searchText) {
        if ((getView() == null) || (getView().findViewById(AppResources.ResourceIds.fieldList) == null)) {
            return;
        }

        ListView listView = getView().findViewById(AppResources.ResourceIds.fieldList);

        ArrayList<DetailData> itemList = new ArrayList<>();

        // configure the data here
        switch (this.fieldType) {
            default:
                break;
            case 23:
                if ((SessionManager.getInstance().getCallback() != null) &&
                        (SessionManager.getInstance().getCallback().getFourth() != null) &&
                        (SessionManager.getInstance().getCallback().getFourth().size() > 0) &&
                        (listView.getAdapter() != null) && (listView.getAdapter() instanceof DetailDataAdapter)) {
                    if ((searchText == null) || "".equals(searchText.trim())) {
                        itemList.addAll(SessionManager.getInstance().getCallback().getFourth());
                    } else {
                        for (DetailData detailData : SessionManager.getInstance().getCallback().getFourth()) {
                            if ((detailData == null) || (!detailData.isValid())) {
                                continue;
                            }

                            // Locale.US keeps lower-casing independent of the device locale.
                            // Example: a search of ' Eng ' becomes 'eng', and an entry with data
                            // 'English' lower-cases to 'english', which contains it, so that entry
                            // is kept.
                            if (detailData.getKey().toLowerCase(Locale.US).trim().contains(searchText.toLowerCase(Locale.US).trim()) ||
                                    detailData.getData().toLowerCase(Locale.US).trim().contains(searchText.toLowerCase(Locale.US).trim())) {
                                itemList.add(detailData);
                            }
                        }
                    }

                    // apply the data to the adapter
                    ((DetailDataAdapter) listView.getAdapter()).setItems(itemList);
                }

                break;
            case 22:
                if ((SessionManager.getInstance().getCallback() != null) &&
                        (SessionManager.getInstance().getCallback().getThird() != null) &&
                        (SessionManager.getInstance().getCallback().getThird().size() > 0) &&
                        (listView.getAdapter() != null) && (listView.getAdapter() instanceof DetailDataAdapter)) {

                    if ((searchText == null) || "".equals(searchText.trim())) {
                        itemList.addAll(SessionManager.getInstance().getCallback().getThird());
                    } else {
                        for (DetailData detailData : SessionManager.getInstance().getCallback().getThird()) {
                            if ((detailData == null) || (!detailData.isValid())) {
                                continue;
                            }

                            if (detailData.getKey().toLowerCase(Locale.US).trim().contains(searchText.toLowerCase(Locale.US).trim()) ||
                                    detailData.getData().toLowerCase(Locale.US).trim().contains(searchText.toLowerCase(Locale.US).trim())) {
                                itemList.add(detailData);
                            }
                        }
                    }

                    // apply the data to the adapter
                    ((DetailDataAdapter) listView.getAdapter()).setItems(itemList);
                }
                break;
            case 21:
                if ((SessionManager.getInstance().getCallback() != null) &&
                        (SessionManager.getInstance().getCallback().getSecond() != null) &&
                        (SessionManager.getInstance().getCallback().getSecond().size() > 0) &&
                        (listView.getAdapter() != null) && (listView.getAdapter() instanceof DetailDataAdapter)) {

                    // Level 21 filters the same way as the other levels, but over the session's
                    // second list.
                    if ((searchText == null) || "".equals(searchText.trim())) {
                        itemList.addAll(SessionManager.getInstance().getCallback().getSecond());
                    } else {
                        for (DetailData detailData : SessionManager.getInstance().getCallback().getSecond()) {
                            if ((detailData == null) || (!detailData.isValid())) {
                                continue;
                            }

                            if (detailData.getKey().toLowerCase(Locale.US).contains(searchText.toLowerCase(Locale.US).trim()) ||
                                    detailData.getData().toLowerCase(Locale.US).trim().contains(searchText.toLowerCase(Locale.US).trim())) {
                                itemList.add(detailData);
                            }
                        }
                    }

                    // apply the data to the adapter
                    ((DetailDataAdapter) listView.getAdapter()).setItems(itemList);
                }
                break;
        }
    }

    /**
     * After the base handling, the hardware back key is treated like the on-screen back button: it
     * steps one level up in the drill-down or leaves the field.
     */
    @Override
    public void onHardwareBack() {
        super.onHardwareBack();

        refreshState();
    }

    /**
     * Receives the items for the next drill-down level. When the request's debug data is numeric
     * it names the level the items belong to: 22 is stored as the session's third list and 23 as
     * the fourth. A String request tag is copied, trimmed, onto each item as its master key.
     * Whatever the debug data, fieldType then moves from 21 to 22 or from 22 to 23, and the items
     * go straight into the list. A null response or null item list changes nothing beyond the
     * listener call and the session check.
     */
    public void onDataLoaded(CipResponse results) {
        // The listener's onCancel is called first, before any check, so it also runs for a null
        // response.
        if (this.listener != null) {
            this.listener.onCancel();
        }

        // safety measure
        if (SessionManager.getInstance().getCallback() == null) {
            // Makes sure a ScanResultLists exists, because the setThird and setFourth calls below
            // use it without a null check.
            SessionManager.getInstance().setCallback(new ScanResultLists());
        }

        if ((results != null) && (results.getItems() != null)) {
            // Example: debug data '22' parses to 22, so the items are tagged and become the third
            // list. A non-numeric value skips both tagging and storing, but the level still
            // advances below.
            if ((results.getRequest() != null) && TextChecks.isNumeric(results.getRequest().getDebugData())) {
                int callBackType = Integer.valueOf(results.getRequest().getDebugData());

                if ((results.getRequest() != null) && (results.getRequest().getTag() != null) && (results.getRequest().getTag() instanceof String)) {
                    String tag = (String) results.getRequest().getTag();

                    if (results.getItems().size() > 0) {
                        for (DetailData detailData : results.getItems()) {
                            if (detailData == null) {
                                continue;
                            }
                            // set the code
                            detailData.setMasterKey(tag.trim());
                        }
                    }
                }

                // Types other than 22 and 23 are not stored in the session, so refreshAdapter and
                // filterItems cannot return to those items later.
                switch (callBackType) {
                    default:
                        break;
                    case 22:
                        SessionManager.getInstance().getCallback().setThird(results.getItems());
                        break;
                    case 23:
                        SessionManager.getInstance().getCallback().setFourth(results.getItems());
                        break;
                }
            }

            // we are now at whatever step we were at calling back
            switch (this.fieldType) {
                default:
                    break;
                // The level advances even when the debug data was not numeric or named some other
                // level.
                case 21:
                    // set it to be at the next level of filtering
                    this.fieldType = 22;
                    break;
                case 22:
                    // set it to be at the next level of filtering
                    this.fieldType = 23;
                    break;
            }

            // apply the data to the adapter if we can
            if ((getView() != null) && (getView().findViewById(AppResources.ResourceIds.fieldList) != null)) {
                ListView listView = getView().findViewById(AppResources.ResourceIds.fieldList);

                // The adapter receives the response list itself, so the no-selection row added in
                // onCreateView is no longer shown.
                if ((listView.getAdapter() != null) && (listView.getAdapter() instanceof DetailDataAdapter)) {
                    ((DetailDataAdapter) listView.getAdapter()).setItems(results.getItems());
                }
            }
        }
    }

    /**
     * Hides the keyboard, then passes control back to the container with the same
     * ResumeFormFieldsFG tag that marks this page's layout and every applyValue call.
     */
    protected void goBack() {
        hideKeyboard();

        // notify the main container that we are done editing
        if (this.listener != null) {
            this.listener.isFlagSet("ResumeFormFieldsFG");
        }
    }

    /**
     * Handles back navigation. At level 22 or 23 it shows the previous level through
     * refreshAdapter and stays on this page. Any other field type, level 21 included, leaves
     * through goBack.
     */
    protected void refreshState() {
        DebugLogger.getInstance().logIfLogResumeModule("REFPFG", "onff --- ST");

        switch (this.fieldType) {
            default:
                goBack();
                break;
            case 22:
            case 23:
                // refresh the state back to the previous state
                refreshAdapter();
                break;
        }
    }


    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }

        // Only the back, back-icon and close ids are handled; clicks on any other view given this
        // listener are ignored.
        if ((v.getId() == AppResources.ResourceIds.backButton) ||
                (v.getId() == AppResources.ResourceIds.backIcon) ||
                (v.getId() == AppResources.ResourceIds.closeButton)) {
            addFragmentTrace("|backFromResumeFieldSelection");
            refreshState();
        }
    }

    /**
     * Handles a tap on a list row. A row whose key or data contains 'cancel', in any case, just
     * leaves the page. A row whose key contains 'no selection' sends an empty DetailData for the
     * current fieldType and stays. Otherwise levels 21 and 22 mark the row selected and ask the
     * listener for the next level, level 23 reports the final pick, and any other field type
     * reports the row and leaves.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if ((getView() == null) || (getView().findViewById(AppResources.ResourceIds.fieldList) == null)) {
            return;
        }

        addFragmentTrace("|onItemClick");

        ListView listView = getView().findViewById(AppResources.ResourceIds.fieldList);

        // Bails out on a missing, empty or foreign adapter, a negative position or a row that is
        // not a DetailData, so the cast below cannot fail.
        if ((listView.getAdapter() == null) || (listView.getAdapter().getCount() <= 0) || (!(listView.getAdapter() instanceof DetailDataAdapter)) ||
                (position < 0) || (listView.getAdapter().getItem(position) == null) || (!(listView.getAdapter().getItem(position) instanceof DetailData))) {
            return;
        }

        DetailData detailData = (DetailData) listView.getAdapter().getItem(position);

        if (detailData == null) {
            return;
        } else if (((detailData.getKey() != null) && detailData.getKey().toLowerCase(Locale.US).contains("cancel")) ||
                ((detailData.getData() != null) && detailData.getData().toLowerCase(Locale.US).contains("cancel"))) {
            goBack();
            return;

        } else if ((detailData.getKey() != null) && detailData.getKey().toLowerCase(Locale.US).contains("no selection")) {
            // Returns without calling goBack, so this page stays open after the empty value is
            // applied.
            if (this.listener != null) {
                this.listener.applyValue(this.fieldType, "ResumeFormFieldsFG", new DetailData("", ""));
            }

            return;
        }

        switch (this.fieldType) {
            default:
                // For single-level fields the row is applied under its own field type, then the
                // page closes.
                if (this.listener != null) {
                    this.listener.applyValue(this.fieldType, "ResumeFormFieldsFG", detailData);
                }
                goBack();
                break;
            case 21:
                // Level 21 only marks the row and requests the next level; fieldType stays 21
                // until onDataLoaded advances it.
                markSelected(detailData, this.fieldType);

                // make sure that we have a valid item
                if ((detailData.getKey() != null) && (!"0".equals(detailData.getKey().trim()))) {
                    if (this.listener != null) {
                        // The second argument is the next level number, the same 22 that
                        // onDataLoaded stores as the session's third list.
                        this.listener.showMessage(detailData.getKey(), 22);
                    }
                }

                break;
            case 22:
                markSelected(detailData, this.fieldType);

                // make sure that we have a valid item
                if ((detailData.getKey() != null) && (!"0".equals(detailData.getKey().trim()))) {
                    if (this.listener != null) {
                        this.listener.showMessage(detailData.getKey(), 23);
                    }
                }

                break;
            case 23:
                // call back to assign the data that was chosen
                if (this.listener != null) {
                    // A pick at the deepest level is reported as field 21, the type that opened
                    // the drill-down, and not as 23.
                    this.listener.applyValue(21, "ResumeFormFieldsFG", detailData);
                }
                goBack();
                break;
        }
    }

    /**
     * Builds the whole page in code: a header bar with the field label and a cancel row, a search
     * container, a divider and the list. The search container holds an edit box only for types 21
     * to 23. It reads header_height, field_type, field_data and field_key from the arguments,
     * fills the list for the field type, pre-selects the current value and always appends a
     * no-selection row last.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int headerHeight = 0;

        if (getArguments() != null) {
            headerHeight = getArguments().getInt("header_height", 0);
        }

        final int predominantColor = DrawableUtils.getDefaultColor(getContext());

        // One density-scaled unit, used as the search box margin on all four sides.
        final int widthTag = DrawableUtils.scaleDimension(1, AppConfig.getInstance().getDensity());

        // get the field type
        this.fieldType = (getArguments() != null) ? getArguments().getInt("field_type", 0) : -3;

        // field_data is the current value text used to pre-select most types; field_key is the
        // code used to pre-select level 21.
        String fieldData = (getArguments() != null) ? getArguments().getString("field_data", "") : "";

        String fieldKey = (getArguments() != null) ? getArguments().getString("field_key", "") : "";

        DebugLogger.getInstance().logIfLogResumeModule("RFFFG", "hh:" + headerHeight +
                ", pc" + predominantColor + ",cfg:" + this.fieldType + ", cd:" + (fieldData != null ? fieldData : "") +
                ", ck:" + (fieldKey != null ? fieldKey : ""));

        // get the page header
        TextView heading = LayoutFactory.createCenteredText(this.getContext(), 0,
                predominantColor, FormUtils.getLabel(getContext(), this.fieldType), DrawableUtils.getColorCompat(getContext(), AppResources.ColorIds.primaryColor));

        heading.setEms(10);

        ViewGroup pageHeader = LayoutFactory.createBarLayout(getContext(), AppResources.ResourceIds.pageHeader,
                DrawableUtils.getColorCompat(getContext(), AppResources.ColorIds.primaryColor), headerHeight, 0);

        // add a row to the header
        pageHeader.addView(heading);

        // add the cancel button
        pageHeader.addView(LayoutFactory.createListItemRow(getContext(), ResourceHelper.readString(getContext(), AppResources.ResourceIds2.cancel), this));

        // put the filter at the top of hte screen
        RelativeLayout.LayoutParams searchContainerLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The search container sits under the header divider and the list sits under the search
        // container, so these ids must match the views added to currentPage.
        searchContainerLayoutParams.addRule(RelativeLayout.BELOW, AppResources.ResourceIds.headerDivider);

        RelativeLayout searchContainer = new RelativeLayout(getContext());
        searchContainer.setBackgroundColor(DrawableUtils.getColorCompat(getContext(), AppResources.ColorIds.secondaryColor));
        searchContainer.setId(AppResources.ResourceIds.searchContainer);
        searchContainer.setLayoutParams(searchContainerLayoutParams);

        // configure the items if required
        if ((this.fieldType > 20) && (this.fieldType < 24)) {
            // create the the edit text
            RelativeLayout.LayoutParams editParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            editParams.topMargin = widthTag;
            editParams.bottomMargin = widthTag;
            editParams.rightMargin = widthTag;
            editParams.leftMargin = widthTag;

            // create the edit text
            EditText editText = new EditText(getContext());
            editText.setBackgroundColor(DrawableUtils.getColorCompat(getContext(), AppResources.ColorIds.primaryColor));
            editText.setHint(ResourceHelper.readString(getContext(), AppResources.ResourceIds2.searchHint));
            editText.setLayoutParams(editParams);
            editText.setTextColor(DrawableUtils.getColorCompat(getContext(), AppResources.ColorIds.secondaryColor));
            editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

            // Each edit re-runs applySearch with the whole current text. A null Editable is
            // treated as empty, which shows the full list for the current level.
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

                @Override
                public void afterTextChanged(Editable searchText) {
                    // apply the search to the list
                    applySearch((searchText != null) ? searchText.toString() : "");
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {}
            });
            searchContainer.addView(editText);
        }

        // Items for the opening list: resource options for most types, the session's second list
        // for 21 (the first drill-down level) and the session's first list for type 5.
        ArrayList<DetailData> itemList = new ArrayList<>();

        // configure the data here
        switch (this.fieldType) {
            default:
                // get the data from resources if we can
                ResumeFormatter formatter = new ResumeFormatter(null);
                // Options come localised (Spanish or not) and codes come by index. An option is
                // kept only when it is non-null and a code exists at the same index, and a null
                // code becomes an empty key. Example: three options and two codes give two rows,
                // with the third option dropped.
                String[] resources = formatter.getOptions(this.fieldType, LocaleUtils.isSpanish());
                String[] resourceCode = formatter.getSectionCodes(this.fieldType);

                if ((resources != null) && (resources.length > 0)) {
                    for (int i = 0; i < resources.length; i++) {
                        if ((resources[i] == null) || (i >= resourceCode.length)) {
                            continue;
                        }

                        itemList.add(new DetailData((resourceCode[i] != null ? resourceCode[i] : ""),
                                resources[i], String.valueOf(this.fieldType)));
                    }
                }

                break;
            case 21:
                if ((SessionManager.getInstance().getCallback() != null) &&
                        (SessionManager.getInstance().getCallback().getSecond() != null)) {
                    // Items are added by reference, so the selection flags set below and in
                    // markSelected change the session entries themselves.
                    itemList.addAll(SessionManager.getInstance().getCallback().getSecond());
                }

                break;
            case 5:
                if ((SessionManager.getInstance().getCallback() != null) &&
                        (SessionManager.getInstance().getCallback().getFirst() != null)) {
                    itemList.addAll(SessionManager.getInstance().getCallback().getFirst());
                }
                break;
        }

        // see if there is data that needs to be set
        // if a choice was preselected, mark it here
        if (itemList.size() > 0) {
            if (this.fieldType == 21) {
                DebugLogger.getInstance().logIfLogResumeModule("RFFFG", "onCr ---- " + this.fieldType + ", cd:" + (fieldData == null ? "" : fieldData) +
                        ", ck:" + (fieldKey != null ? fieldKey : ""));

                // Level 21 matches on the first two characters of the code rather than the whole
                // code. Example: field_key '1301' gives keyVal '13', so an item keyed '13' is
                // selected, while one keyed '14' or a one-character key is deselected. The
                // callback is not null here, because a non-empty list for type 21 could only be
                // copied from it above.
                if (TextChecks.isNumeric(fieldKey) && SessionManager.getInstance().getCallback().isValidCode(fieldKey)) {
                    DebugLogger.getInstance().logIfLogResumeModule("RFFFG", "onCr ---- is CIP");

                    final String keyVal = fieldKey.trim().substring(0, 2);

                    for (DetailData detailData : itemList) {
                        if ((detailData == null) || (!detailData.isValid())) {
                            continue;
                        }

                        if ((detailData.getKey().trim().length() >= 2) &&
                                detailData.getKey().trim().substring(0, 2).equals(keyVal)) {
                            detailData.setAsSelected(true);
                        } else {
                            detailData.setAsSelected(false);
                        }
                    }
                }

            } else {
                // Other types select each valid item whose trimmed data equals the trimmed
                // field_data and deselect the rest. An empty field_data leaves the selection flags
                // as they were.
                if ((fieldData != null) && (!"".equals(fieldData.trim()))) {

                    for (DetailData detailData : itemList) {
                        if ((detailData == null) || (!detailData.isValid())) {
                            continue;
                        }

                        if (detailData.getData().trim().equals(fieldData.trim())) {
                            detailData.setAsSelected(true);
                        } else {
                            detailData.setAsSelected(false);
                        }
                    }
                }
            }
        }

        // add the option for no match
        itemList.add(new DetailData(ResourceHelper.readString(getContext(), AppResources.ResourceIds2.noSelection),
                ResourceHelper.readString(getContext(), AppResources.ResourceIds2.noSelection)));

        RelativeLayout.LayoutParams parameter = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        parameter.addRule(RelativeLayout.BELOW, AppResources.ResourceIds.searchContainer);

        ListView listView = new ListView(getContext());
        // Every other method finds the list by this id and returns early when it is absent. Later
        // refreshes replace the items of this DetailDataAdapter through setItems rather than
        // creating a new adapter.
        listView.setId(AppResources.ResourceIds.fieldList);
        listView.setLayoutParams(parameter);
        listView.setLayoutTransition(new LayoutTransition());
        listView.setAdapter(new DetailDataAdapter(getContext(), itemList));
        listView.setOnItemClickListener(this);


        // Tags the root layout with ResumeFormFieldsFG, the same tag sent by goBack and
        // applyValue, and passes this fragment in as well.
        ViewGroup currentPage = LayoutFactory.createColoredTaggedLayout(this.getContext(), DrawableUtils.getColorCompat(getContext(), AppResources.ColorIds.primaryColor), this, "ResumeFormFieldsFG");

        // add the header
        currentPage.addView(pageHeader);

        currentPage.addView(searchContainer);

        // add divider
        currentPage.addView(LayoutFactory.createLayoutWithParams(this.getContext(), AppResources.ResourceIds.headerDivider,
                AppResources.ResourceIds.pageHeader, DrawableUtils.getColorCompat(getContext(), AppResources.ColorIds.secondaryColor), 2, ViewGroup.LayoutParams.MATCH_PARENT, null, false));

        // add the list
        currentPage.addView(listView);

        return currentPage;
    }
}
