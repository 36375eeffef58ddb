/*
 * Lets the user pick options for the registration question named by dataKey, which comes from the
 * host's getCount() once the activity is created. onStart fills a ListView with the session's
 * items for that key, and each row click changes the selection flags in place through
 * resetSelections. On hardware back or either back control, collectSelections gathers the selected
 * rows and applies a cross-check for keys 73 and 74. setSelection then writes them to
 * RegistrationSession, after which the host is told to remove the key and move on with count 4.
 * The list's view id links these steps: each lookup returns early if it is missing.
 */
package app.datepicker;

import app.ui3.LayoutFactory;

import app.nav.EventListener;

import app.login.BaseFragment;

import app.profile.RegistrationFlow;
import app.profile.RegistrationSession;

import app.res3.AppResources;

import app.util2.AppConfig;
import app.util2.DebugLogger;
import app.util2.ResourceHelper;

import app.layout.DrawableUtils;

import app.ui6.OptionItem;

import adapter.SelectionAdapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Custom options display
 */
public class RegistrationSelectItemFragment extends BaseFragment implements View.OnClickListener {

    //+++VARIABLES+++
    private EventListener navigator = null;
    /**
     * Set together with navigator from the same context in onAttach; it stays null until then, and
     * every use checks for null.
     */
    private RegistrationFlow callbacks = null;

    /**
     * Question key from the host; -1 until onActivityCreated runs. It picks the special cases 73,
     * 74, 83 and 115 and the session slot that is read and written.
     */
    private int dataKey = -1;
    //-----VARIABLES-----

    private void collectSelections() {
        DebugLogger.getInstance().log("RESI_FG", "findSelections --- START");
        // Returns quietly until a view with the list id exists, so running before onCreateView has built the
        // list stores nothing.
        if ((getActivity() == null) || (getView() == null) || (getView().findViewById(AppResources.ResourceIds.resId2131296715) == null))
            return;

        ListView listView = (ListView)getView().findViewById(AppResources.ResourceIds.resId2131296715); //list from row 0 through N
        // Only a SelectionAdapter with at least one row is read; an empty or foreign adapter
        // leaves the session untouched.
        if ((listView.getAdapter() == null) || (!(listView.getAdapter() instanceof SelectionAdapter)) || (listView.getAdapter().getCount() <= 0))
            return;

        // Holds new OptionItem objects built from each selected row's flag, id and two
        // descriptions, rather than the adapter's own items.
        ArrayList<OptionItem> selectedItemList = new ArrayList<>();

        for (int idx = 0; idx < listView.getAdapter().getCount(); idx++) {
            // Rows that are null or not an OptionItem are skipped instead of failing the cast.
            if ((listView.getAdapter().getItem(idx) == null) || !(listView.getAdapter().getItem(idx) instanceof OptionItem))
                continue;
            OptionItem item = (OptionItem)listView.getAdapter().getItem(idx);

            if (item.isSelected())
                selectedItemList.add(new OptionItem(item.isSelected(), item.getId(), item.getDescription(), item.getOtherDescription()));
        }

        // Two or more selections are stored with no checks, and exactly one goes through the 73/74
        // rule. Zero selections call nothing, so the session keeps whatever it held for dataKey.
        if (selectedItemList.size() > 1) {
            setSelection(selectedItemList);
        } else if (selectedItemList.size() == 1) {

            DebugLogger.getInstance().log("RESI_FG", "findSelections --- positive");

            //for keys 73 and 74: reject when flag 67 is set and both the 73 and 74 answers are "yes"
            if ((dataKey == 73) || (dataKey == 74)) {
                boolean bIsRO = RegistrationSession.getInstance().isFlagSet(67);
                boolean bIsEx = (true);
                boolean bIsUnion3 = (true);

                if (dataKey == 73) {
                    // The current answer counts as yes when its description, lowercased in
                    // Locale.US and trimmed, equals "yes"; the other question's answer comes from
                    // its session flag. Example: key 73, answer " Yes ", flags 67 and 74 both set
                    // gives three true values, so the selection is rejected.
                    bIsUnion3 = ((selectedItemList.get(0) != null) && (selectedItemList.get(0).getDescription() != null) && "yes".equals(selectedItemList.get(0).getDescription().toLowerCase(Locale.US).trim()));
                    bIsEx = RegistrationSession.getInstance().isFlagSet(74);
                } else {
                    bIsEx = ((selectedItemList.get(0) != null) && (selectedItemList.get(0).getDescription() != null) && "yes".equals(selectedItemList.get(0).getDescription().toLowerCase(Locale.US).trim()));
                    bIsUnion3 = RegistrationSession.getInstance().isFlagSet(73);
                }

                if (bIsRO && bIsEx && bIsUnion3) {
                    DebugLogger.getInstance().log("RESI_FG", "findSelections --- showValidationMessage");
                    if (callbacks != null)
                        callbacks.selectLocale(67); //show validation message

                    // With idx -1 no row matches, and because 73 and 74 are not 115, every row is
                    // deselected. setSelection is skipped, so nothing new is stored for this key.
                    resetSelections(-1); //reset manually
                } else {
                    setSelection(selectedItemList);
                }

            } else {
                // Any key other than 73 or 74 stores its single selection directly.
                setSelection(selectedItemList);
            }
        }
    }

    /**
     * Applies a click on row idx to the adapter's items, then refreshes the list. For key 115
     * several rows may stay selected; for any other key, choosing a row clears the rest. Example:
     * key 20 with row 0 selected, click row 1: row 0 is cleared and row 1 is set.
     */
    private void resetSelections(int idx) {
        DebugLogger.getInstance().log("RESI_FG", "resetSelections --- START");
        if ((getActivity() == null) || (getView() == null) || (getView().findViewById(AppResources.ResourceIds.resId2131296715) == null))
            return;

        DebugLogger.getInstance().log("RESI_FG", "resetSelections --- has list view");
        ListView listView = (ListView)getView().findViewById(AppResources.ResourceIds.resId2131296715); //list from row 0 through N
        if ((listView.getAdapter() == null) || (!(listView.getAdapter() instanceof SelectionAdapter)) || (listView.getAdapter().getCount() <= 0))
            return;

        SelectionAdapter adapter = (SelectionAdapter)listView.getAdapter();

        boolean bIsRadioSelections = (dataKey == 115);

        boolean bIsNoneSelected = false;
        // On key 115 the opt-out row is found by its description, lowercased in Locale.US and
        // trimmed, being "i do not wish to answer".
        if ((dataKey == 115) &&
                (idx >= 0) &&
                (listView.getAdapter().getItem(idx) != null) &&
                (listView.getAdapter().getItem(idx) instanceof OptionItem)) {
            String itemName = ((OptionItem)listView.getAdapter().getItem(idx)).getDescription();
            if ((itemName != null) && ("i do not wish to answer".equals((itemName.toLowerCase(Locale.US)).trim())))
                bIsNoneSelected = true;
        }

        // Choosing the opt-out row leaves it as the only selected row, and clicking it again keeps
        // it selected, overriding the multi-select behaviour of key 115.
        if (bIsNoneSelected) {
            DebugLogger.getInstance().log("RESI_FG", "resetSelections --- bIsNoneSelected");
            for (int idx1 = 0; idx1 < adapter.getCount(); idx1++) {
                if ((adapter.getItem(idx1) == null) || !(adapter.getItem(idx1) instanceof OptionItem))
                    continue;
                ((OptionItem)adapter.getItem(idx1)).setSelected(idx1 == idx);
            }
        } else {
            DebugLogger.getInstance().log("RESI_FG", "resetSelections --- has selections");

            for (int idx1 = 0; idx1 < adapter.getCount(); idx1++) {
                if ((adapter.getItem(idx1) == null) || !(adapter.getItem(idx1) instanceof OptionItem))
                    continue;

                OptionItem item = (OptionItem)adapter.getItem(idx1);

                if ((idx1 == idx) && !item.isSelected()) { //if current selection is NOT already selected
                    item.setSelected(true);
                } else if ((idx1 == idx) || !bIsRadioSelections) { //deselect the clicked item if already selected, and other items unless key is 115
                    item.setSelected(false);
                }
            }
        }

        // Needed so the list redraws, since the flags were changed on the items without the
        // adapter being told.
        adapter.notifyDataSetChanged(); //refresh adapter content
    }

    /**
     * Replaces rather than merges: stored items for dataKey are cleared first, so a null or empty
     * list leaves the key empty.
     */
    private void setSelection(ArrayList<OptionItem> selectedItemList) {
        DebugLogger.getInstance().log("RESI_FG", "setSelection --- START, dataKey:" + dataKey + ", items:" + (selectedItemList != null) + ", count:" + ((selectedItemList != null) ? selectedItemList.size() : 0));
        RegistrationSession.getInstance().updateEventFlag(dataKey, false, new OptionItem()); //clear stored selections

        if ((selectedItemList == null) || (selectedItemList.size() <= 0))
            return;

        // Key 83 also resets key 102 to a single "No" item, whatever was chosen for 83.
        if (dataKey == 83) {
            RegistrationSession.getInstance().updateEventFlag(102, false, new OptionItem()); //removes all
            RegistrationSession.getInstance().updateEventFlag(102, true, new OptionItem(true, "0", "No", "No"));
        }

        DebugLogger.getInstance().log("RESI_FG", "setSelection --- has collection");

        // Each non-null item is added one at a time through updateEventFlag with true.
        for (OptionItem item : selectedItemList) {
            if (item == null)
                continue;

            DebugLogger.getInstance().log("RESI_FG", "setSelection --- item:" + item.toString());
            RegistrationSession.getInstance().updateEventFlag(dataKey, true, item); //store selection
        }
    }

    //-----CUSTOM METHODS-----


    //+++STANDARD OVERRIDES+++
    @Override
    public void onAttach(Context context) {
        // The casts below throw ClassCastException if the host context does not implement both
        // EventListener and RegistrationFlow.
        super.onAttach(context);
        navigator = (EventListener)context;
        callbacks = (RegistrationFlow)context;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs before onStart, which needs dataKey to load its items; the key stays -1 when no
        // host callbacks are attached.
        dataKey = (callbacks != null) ? callbacks.getCount() : -1;
        DebugLogger.getInstance().log("RESI_FG", "OAC --- dataKey:" + dataKey);
    }

    @Override
    public void onHardwareBack() {
        super.onHardwareBack();

        DebugLogger.getInstance().log("RESI_FG", "onHardwareActionDetected --- START");

        //store selected items before leaving
        collectSelections();
        // Order matters: collectSelections must read the list and dataKey before the host removes
        // the key and is told to move on with count 4.
        if (callbacks != null)
            callbacks.removeItem(dataKey);

        if (navigator != null)
            navigator.onCountSet("RegistrationSelectItemFG", 4);
    }

    @Override
    public void onStart() {
        super.onStart();

        // The adapter is rebuilt from the session's items for dataKey every time onStart runs.
        ArrayList<OptionItem> availableItems = RegistrationSession.getInstance().getEventItems(dataKey);

        DebugLogger.getInstance().log("RESI_FG", "onStart --- dataKey:" + dataKey);

        // Items are fetched before this check; without a view holding the list id, no adapter is
        // set.
        if ((getActivity() == null) || (getView() == null) || (getView().findViewById(AppResources.ResourceIds.resId2131296715) == null))
            return;

        // A new adapter replaces any earlier one on every onStart, so the rows shown come from the
        // session's items and not from the previous adapter.
        SelectionAdapter adapter = new SelectionAdapter(getActivity(), availableItems);
        ((ListView)getView().findViewById(AppResources.ResourceIds.resId2131296715)).setAdapter(adapter);
    }
    //-----STANDARD OVERRIDES-----


    //+++CUSTOM OVERRIDES+++
    @Override
    public void onClick(View v) {
        if (v == null)
            return;

        DebugLogger.getInstance().log("RESI_FG", "onClick --- START");

        // Both control ids lead to the same save-and-leave path as the hardware back button.
        if ((v.getId() == AppResources.ResourceIds.resId2131297210) || (v.getId() == AppResources.ResourceIds.resId2131296812))
            onHardwareBack(); //repeat the logic used by back
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getActivity() == null)
            return super.onCreateView(inflater, container, savedInstanceState); //return empty default

        // Configured height, passed as the fourth argument of createBarLayout below.
        int listHeight = AppConfig.getInstance().getConfigHeight();

        //---BUILD MENU & LAYOUT---
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The rule names the same id that is given first to createPlainLayout below.
        lp.addRule(RelativeLayout.BELOW, AppResources.ResourceIds.resId2131296863);

        ListView listView = new ListView(getActivity());
        listView.setBackgroundColor(DrawableUtils.getColorCompat(getActivity(), AppResources.ColorIds.menuBackground));
        // collectSelections, resetSelections and onStart all look up this id. If it changes, they all
        // return early.
        listView.setId(AppResources.ResourceIds.resId2131296715);
        listView.setLayoutParams(lp);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clicks are ignored unless the list holds a SelectionAdapter; the position is
                // passed to resetSelections as the clicked row.
                if ((parent == null) || (parent.getAdapter() == null) || !(parent.getAdapter() instanceof SelectionAdapter))
                    return;

                resetSelections(position); //toggle item selected value
            }
        });

        ViewGroup menuLayout = LayoutFactory.createBarLayout(getActivity(), AppResources.ResourceIds.resId2131296915, DrawableUtils.getColorCompat(getActivity(), AppResources.ColorIds.menuBackground), listHeight, View.NO_ID);
        menuLayout.addView(LayoutFactory.createListItemRow(getActivity(), ResourceHelper.readString(getActivity(), AppResources.ResourceIds2.menuTitle), this));

        ViewGroup rootLayout = LayoutFactory.createColoredTaggedLayout(getActivity(), DrawableUtils.getColorCompat(getActivity(), AppResources.ColorIds.screenBackground), null, null); //feature layout
        rootLayout.addView(menuLayout);
        rootLayout.addView(LayoutFactory.createPlainLayout(getActivity(), AppResources.ResourceIds.resId2131296863, AppResources.ResourceIds.resId2131296915));
        // The list is added last, after the menu bar and the plain layout.
        rootLayout.addView(listView);

        return rootLayout;
    }

    //-----CUSTOM OVERRIDES-----
}
