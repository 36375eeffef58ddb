/*
 * Shows a three-row form for a license: issue state, license number and a third selected value,
 * all read from ProfileManager's getDetail2 form. Typed changes to the number are written back to
 * the profile. buildItems and buildSummary read the same form, and onCreateView and refreshList
 * pass both results to an HtmlFormAdapter. saveSettings takes the edited number from that adapter
 * and passes it to processInput. It runs before leaving the page by back, by next, or by tapping
 * row 1 or row 3, so typed text is stored before the host moves on.
 */
package app.sosa;

import android.os.Bundle;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import app.employment.ApplicationForm;
import app.fields.FormField;
import app.fields.InputItem;
import app.fields.ReferenceItem;
import app.form.HtmlFormAdapter;
import app.layout.DrawableUtils;
import app.profile2.ProfileManager;
import app.res3.ColorIds;
import app.res3.ResourceIds;
import app.res3.ResourceIds2;
import app.ui3.LayoutFactory;
import app.util2.ResourceHelper;

public class LicenseFragment extends BaseSosaFragment implements View.OnClickListener {

    // Stores the license number typed into the list, then optionally opens the next page.
    private void saveSettings(boolean openNextPage) {
        // Does nothing unless the list and an HtmlFormAdapter are present. Key 2 of the edited
        // values belongs to the number row (view id 2 in buildItems), and a missing key gives "",
        // so an empty string is still sent whenever the edited-values array exists.
        if (!(getView() == null || getView().findViewById(ResourceIds.licenseList) == null)) {
            ListView listView = (ListView) getView().findViewById(ResourceIds.licenseList);
            if (listView.getAdapter() != null && (listView.getAdapter() instanceof HtmlFormAdapter)) {
                HtmlFormAdapter adapter = (HtmlFormAdapter) listView.getAdapter();
                SparseArray editedValues = adapter.getEditedValues();
                if (editedValues != null) {
                    String licenseNumber = (String) editedValues.get(2, "");
                    ProfileManager instance = ProfileManager.getInstance();
                    InputItem[] inputs = new InputItem[1];
                    // The InputItem pairs the value with 2 and 112, the same two numbers the
                    // number row is built with in buildItems.
                    inputs[0] = new InputItem(licenseNumber, 2, 112);
                    instance.processInput(inputs);
                }
            }
        }
        // Navigation happens whether or not anything was saved, because the view checks above do
        // not gate it.
        if (openNextPage && this.listener != null) {
            this.listener.showPage(10);
        }
    }

    private SparseArray buildSummary(ApplicationForm applicationForm) {
        // A null form or a missing issue state is looked up as an empty state code.
        String stateName = ResourceHelper.StateLookup.getStateName(getActivity(), (applicationForm == null || applicationForm.getDrvLicIssueState() == null) ? "" : applicationForm.getDrvLicIssueState());
        SparseArray sparseArray = new SparseArray();
        // Keys 1 to 3 mirror the view ids of the rows from buildItems. Unlike buildItems, key 2
        // can hold null when the form exists but has no license number.
        sparseArray.put(1, stateName);
        sparseArray.put(2, applicationForm != null ? applicationForm.getDrvLicenseNumber() : "");
        sparseArray.put(3, applicationForm != null ? applicationForm.getSelectedValueSynchronized(6) : "");
        return sparseArray;
    }

    private ArrayList buildItems(ApplicationForm applicationForm) {
        String stateName = ResourceHelper.StateLookup.getStateName(getActivity(), (applicationForm == null || applicationForm.getDrvLicIssueState() == null) ? "" : applicationForm.getDrvLicIssueState());
        ArrayList arrayList = new ArrayList();
        // The rows carry view ids 1 to 3, and only row 3 is built with true as its last flag. The
        // click handler reacts only to view ids 1 and 3, so a tap on row 2 does nothing there.
        arrayList.add(new ReferenceItem(1, 74, stateName, false));
        arrayList.add(new ReferenceItem(2, 112, (applicationForm == null || applicationForm.getDrvLicenseNumber() == null) ? "" : applicationForm.getDrvLicenseNumber(), false));
        arrayList.add(new ReferenceItem(3, 6, applicationForm != null ? applicationForm.getSelectedValueSynchronized(6) : "", true));
        return arrayList;
    }

    @Override
    public void onHardwareBack() {
        super.onHardwareBack();
        hideKeyboard();
        // Saves without opening the next page, then tells host3, with the value 9, that back was
        // pressed.
        saveSettings(false);
        if (this.host3 != null) {
            this.host3.onCountSet(LicenseFragment.class.getName(), 9);
        }
    }

    public void refreshList() {
        ApplicationForm detail2 = ProfileManager.getInstance().getDetail2();
        ArrayList items = buildItems(detail2);
        SparseArray summary = buildSummary(detail2);
        if (!(getView() == null || getView().findViewById(ResourceIds.licenseList) == null)) {
            ListView listView = (ListView) getView().findViewById(ResourceIds.licenseList);
            // A missing or foreign adapter is replaced outright. Otherwise the existing
            // HtmlFormAdapter's items are cleared and set again. The summary reaches only a new
            // adapter, so an existing adapter keeps the summary it was built with.
            if (listView.getAdapter() == null || !(listView.getAdapter() instanceof HtmlFormAdapter)) {
                listView.setAdapter(new HtmlFormAdapter(getActivity(), items, summary));
                return;
            }
            HtmlFormAdapter adapter = (HtmlFormAdapter) listView.getAdapter();
            adapter.clearItems();
            adapter.setItems(false, items);
        }
    }

    @Override
    public void onClick(View view) {
        if (view == null) {
            return;
        }
        if (view.getId() == ResourceIds.backButton || view.getId() == ResourceIds.backLabel || view.getId() == ResourceIds.backArrow) {
            onHardwareBack();
        } else if (view.getId() == ResourceIds.nextButton) {
            // Next stores the typed number and then asks the listener for page 10.
            saveSettings(true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        int viewHeight;
        if (getArguments() != null) {
            // Bundle.getInt returns 0 for a missing key, so the header gets height 0 both without
            // arguments and without VIEW_HEIGHT.
            viewHeight = getArguments().getInt("VIEW_HEIGHT");
        } else {
            viewHeight = 0;
        }
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        titleParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        titleParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        TextView textView = new TextView(getActivity());
        textView.setGravity(Gravity.CENTER);
        textView.setId(ResourceIds.headerTitle);
        textView.setLayoutParams(titleParams);
        textView.setText(ResourceHelper.readString(getActivity(), ResourceIds2.licenseTitle));
        textView.setTextColor(DrawableUtils.getColorCompat(getActivity(), ColorIds.titleText));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0f);
        ViewGroup header = LayoutFactory.createBarLayout(getActivity(), ResourceIds.headerBar, DrawableUtils.getColorCompat(getActivity(), ColorIds.background), viewHeight, View.NO_ID);
        header.addView(LayoutFactory.createListItemRow(getActivity(), ResourceHelper.readString(getActivity(), ResourceIds2.licenseBack), this));
        header.addView(textView);
        header.addView(LayoutFactory.createRightText(getActivity(), ResourceHelper.readString(getActivity(), ResourceIds2.next), this));
        RelativeLayout.LayoutParams progressParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        progressParams.addRule(RelativeLayout.BELOW, ResourceIds.headerDivider);
        ProgressBar progressBar = new ProgressBar(getActivity(), null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setId(ResourceIds.licenseProgress);
        progressBar.setLayoutParams(progressParams);
        progressBar.setMax(150);
        // Filled to 60 of 150. mutate before tinting keeps the color filter off other bars that
        // share the drawable.
        progressBar.setProgress(60);
        progressBar.setScaleY(3.0f);
        if (progressBar.getProgressDrawable() != null) {
            progressBar.getProgressDrawable().mutate();
            DrawableUtils.applyColorFilter(progressBar.getProgressDrawable(), DrawableUtils.getColorCompat(getActivity(), ColorIds.progressTint), 0);
        }
        ApplicationForm detail2 = ProfileManager.getInstance().getDetail2();
        ArrayList items = buildItems(detail2);
        SparseArray summary = buildSummary(detail2);
        RelativeLayout.LayoutParams listParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        listParams.addRule(RelativeLayout.BELOW, ResourceIds.licenseProgress);
        listParams.addRule(RelativeLayout.ABOVE, ResourceIds.bottomBar);
        ListView listView = new ListView(getActivity());
        listView.setId(ResourceIds.licenseList);
        listView.setLayoutParams(listParams);
        listView.setAdapter(new HtmlFormAdapter(getActivity(), items, summary));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
                // Both handled rows save the typed number first, so it is not lost when the host
                // opens another page. Row 3 calls addEntry with 10 and the row's index. Row 1
                // calls saveRecord with the row's index, its view id and the fixed code "US".
                if (adapterView != null && adapterView.getCount() != 0) {
                    if (adapterView.getItemAtPosition(i) != null && (adapterView.getItemAtPosition(i) instanceof ReferenceItem)) {
                        FormField item = (ReferenceItem) adapterView.getItemAtPosition(i);
                        if (item.getViewId() == 3) {
                            LicenseFragment.this.saveSettings(false);
                            if (LicenseFragment.this.listener != null) {
                                LicenseFragment.this.listener.addEntry(LicenseFragment.class.getName(), 10, item.getIndex());
                            }
                        } else if (item.getViewId() == 1) {
                            LicenseFragment.this.saveSettings(false);
                            if (LicenseFragment.this.listener != null) {
                                LicenseFragment.this.listener.saveRecord(LicenseFragment.class.getName(), 10, 10, item.getIndex(), item.getViewId(), "US");
                            }
                        }
                    }
                }
            }
        });
        // Children are added as header, action row, divider, progress bar, then list. The progress
        // bar's BELOW rule needs the divider's id, and the list's rule needs the progress bar's
        // id.
        ViewGroup rootLayout = LayoutFactory.createColoredTaggedLayout(getActivity(), DrawableUtils.getColorCompat(getActivity(), ColorIds.background), this, "SosaLicenseFG");
        rootLayout.addView(header);
        rootLayout.addView(createActionRow(LicenseFragment.class.getName()));
        rootLayout.addView(LayoutFactory.createPlainLayout(getActivity(), ResourceIds.headerDivider, ResourceIds.headerBar));
        rootLayout.addView(progressBar);
        rootLayout.addView(listView);
        return rootLayout;
    }
}
