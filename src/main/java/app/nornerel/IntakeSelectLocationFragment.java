/*
 * Builds in code a screen with a header bar, a search box and a list of AnswerItem rows, and hands
 * the chosen row back to its host. The host activity must implement both EventListener and
 * RegistrationFlow, since onAttach casts the context to each. Each edit in the search box
 * refilters the items through RegistrationSession and reloads the list's ItemAdapter. Tapping a
 * row toggles it and deselects every other row in the adapter. Leaving, by hardware back or by one
 * of two clickable views, passes the selected item and dataType to the data source, then calls the
 * navigator.
 */
package app.nornerel;

import app.login.BaseFragment;
import app.nav.EventListener;
import app.option.AnswerItem;
import app.profile.RegistrationFlow;
import app.profile.RegistrationSession;
import app.res3.AppResources.ColorIds;
import app.res3.AppResources.ResourceIds;
import app.res3.AppResources.ResourceIds2;
import app.layout.DrawableUtils;
import app.ui3.LayoutFactory;
import app.util2.AppConfig;
import app.util2.DebugLogger;
import app.util2.ResourceHelper;
import adapter.ItemAdapter;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.dranetro.common.ui.activities.NativeRegistrationActivity;

import java.util.ArrayList;

public class IntakeSelectLocationFragment  extends BaseFragment implements View.OnClickListener {
    /**
     * Both references point at the host activity once onAttach has run; before that they are null,
     * which is why every use checks for null.
     */
    private EventListener navigator = null;
    private RegistrationFlow dataSource = null;

    /**
     * Set in onActivityCreated from dataSource.getCount(), or -1 without a data source, and passed
     * with each entry given to addEntry.
     */
    private int dataType = -1; //records the type of form data we are returning to the user


    //filters the list items by the given search criteria
   private void filterList(String searchCriteria) {
        String strTag = "findSelections";
        DebugLogger.getInstance().log("ISLFG", strTag + " --- START");

        // Does nothing until the activity and view exist and the list view can be found, so it
        // must run after onCreateView.
        if ( getActivity() != null && getView() != null && getView().findViewById(ResourceIds.resId2131296715) != null ) {
            ListView lv = (ListView) getView().findViewById(ResourceIds.resId2131296715);
            if ( lv == null ) { return; }

            if ( searchCriteria == null ) { searchCriteria = ""; }

            ArrayList al = RegistrationSession.getInstance().filterItems(searchCriteria);

            // onCreateView always installs an ItemAdapter, so the normal path updates it in place;
            // a new adapter is built only if some other adapter is present.
            if ( lv.getAdapter() != null && lv.getAdapter() instanceof ItemAdapter ) {
                ((ItemAdapter) lv.getAdapter()).update(true, al);
            }
            else {
                ItemAdapter adapter = new ItemAdapter(getActivity(), al);
                lv.setAdapter(adapter);
            }
        }
    }

    /**
     * Returns the first selected item in adapter order. When nothing is selected, or the view is
     * not ready, it returns a new empty AnswerItem instead of null, so addEntry always receives an
     * object.
     */
    private AnswerItem getSelectedItem() {
        String strTag = "findSelections";
        DebugLogger.getInstance().log("ISLFG", strTag + " --- START");

        if ( getActivity() != null && getView() != null && getView().findViewById(ResourceIds.resId2131296715) != null ) {
            ListView lv = (ListView) getView().findViewById(ResourceIds.resId2131296715);

            if ( lv.getAdapter() != null && lv.getAdapter().getCount() > 0 ) {
                for ( int intFor = 0; intFor < lv.getAdapter().getCount(); intFor++ ) {
                    if ( lv.getAdapter().getItem(intFor) != null ) {
                        AnswerItem ansItem = (AnswerItem) lv.getAdapter().getItem(intFor);
                        if ( ansItem.isSelected() ) { return ansItem; }
                    }
                }
            }
        }

        return new AnswerItem();
    }

    //toggles the item at the given position and sets all other items to unselected state
    private void toggleItemSelection(int position) {
        String strTag = "setSelection";
        DebugLogger.getInstance().log("ISLFG", strTag + " --- START, position:" + position);

        if ( getActivity() != null && getView() != null && getView().findViewById(ResourceIds.resId2131296715) != null ) {
            DebugLogger.getInstance().log("ISLFG", strTag + " --- valid state");
            ListView lv = (ListView) getView().findViewById(ResourceIds.resId2131296715);

            if ( lv.getAdapter() != null && lv.getAdapter().getCount() > 0 ) {
                DebugLogger.getInstance().log("ISLFG", strTag + " --- valid adapter state");
                // The cast relies on the list holding an ItemAdapter, which onCreateView installs
                // and onItemClick checks before calling here.
                ItemAdapter adapter = (ItemAdapter) lv.getAdapter();

                for ( int intFor = 0; intFor < adapter.getCount(); intFor++ ) {
                    if ( adapter.getItem(intFor) != null ) {
                        AnswerItem ansItem = (AnswerItem) adapter.getItem(intFor);

                        if ( intFor == position ) {
                            //if item is selected deselect it, if it's unselected select it
                            if ( ansItem.isSelected() ) { ansItem.setSelected(false); }
                            else { ansItem.setSelected(true); }
                        }
                        else { ansItem.setSelected(false); } //all items other than the position item are unselected
                    }
                }

                // The adapter is told its data changed so the rows redraw with their new selection
                // state.
                adapter.notifyDataSetChanged();
            }
        }
    }


    /**
     * Calls super first, then passes the selected item to dataSource. The target tag depends on
     * the host: "RegistrationFormEntryFG" under NativeRegistrationActivity, otherwise
     * "NorneRelEventDetailFG". In both branches addEntry runs before the navigator call.
     */
    @Override
    public void onHardwareBack() {
        super.onHardwareBack();

        if ( getActivity() instanceof NativeRegistrationActivity ) {
            // getSelectedItem reads the live list view, so this runs while the view exists; if it
            // is gone, an empty AnswerItem is still recorded.
            if ( dataSource != null ) { dataSource.addEntry("RegistrationFormEntryFG", dataType, getSelectedItem()); }
            if ( navigator != null )  { navigator.isFlagSet("IntakeSelectLocFG"); }
        }
        else {
            if ( dataSource != null ) { dataSource.addEntry("NorneRelEventDetailFG", dataType, getSelectedItem()); }
            if ( navigator != null )  { navigator.isFlagSet("IntakeSelectLocFG"); }
        }
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        DebugLogger.getInstance().log("ISL_FG", "onActivityCreated --- run override code");

        // Runs after onAttach has set dataSource, so the count is available here.
        dataType = (dataSource != null)? dataSource.getCount() : -1;
        DebugLogger.getInstance().log("ISL_FG", "onResume --- dataType:" + dataType);

        // Fills the list with an empty search, now that getView() returns the layout that
        // filterList needs.
        filterList("");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host does not implement both interfaces.
        this.navigator = (EventListener) context;
        this.dataSource = (RegistrationFlow) context;
    }

    @Override
    public void onClick(View v) {
        if ( v == null ) { return; }

        // Clicks on either of these two views take the same path as the hardware back button,
        // including recording the selected item.
        if ( v.getId() == ResourceIds.resId2131297210 ||
            v.getId() == ResourceIds.resId2131296812 )
        {
            onHardwareBack();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without an activity, none of the views below can be built, so the superclass view is
        // returned.
        if ( getActivity() == null ) { return super.onCreateView(inflater, container, savedInstanceState); }
        // The configured height sizes the header bar built below.
        int iconSize = AppConfig.getInstance().getConfigHeight();

        //set up search box
        RelativeLayout.LayoutParams rlpSearch = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Margins of 17 and left padding of 10 are scaled by the configured screen density.
        rlpSearch.topMargin = DrawableUtils.scaleDimension(17, AppConfig.getInstance().getDensity());
        rlpSearch.bottomMargin = DrawableUtils.scaleDimension(17, AppConfig.getInstance().getDensity());

        EditText etSearch = new EditText(getContext());
        etSearch.setBackgroundColor(DrawableUtils.getColorCompat(getActivity(), ColorIds.panelBackground));
        etSearch.setGravity(Gravity.CENTER_VERTICAL);
        etSearch.setHint(ResourceHelper.readString(getContext(), ResourceIds2.searchHint));
        etSearch.setId(ResourceIds.resId2131296550);
        etSearch.setInputType(InputType.TYPE_CLASS_TEXT);
        etSearch.setLayoutParams(rlpSearch);
        etSearch.setLines(1);
        etSearch.setMaxLines(1);
        etSearch.setPadding(DrawableUtils.scaleDimension(10, AppConfig.getInstance().getDensity()), 0, 0, 0);
        etSearch.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f);
        etSearch.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));

        // After every edit the whole current text is used as the filter, so deleting characters
        // widens the list again.
        etSearch.addTextChangedListener(new android.text.TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                String strTag = "afterTextChanged";
                DebugLogger.getInstance().log("ISLFG", strTag + " --- START");
                filterList(s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }
        });

        etSearch.clearFocus();

        RelativeLayout.LayoutParams rlpSearchLinear = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The search row is placed below the view with id resId2131296834, and the list further
        // down below id resId2131296863. Each of these ids is given to a createPlainLayout call
        // together with the id of the view above it, which chains bar, search row and list
        // vertically.
        rlpSearchLinear.addRule(RelativeLayout.BELOW, ResourceIds.resId2131296834);

        RelativeLayout rlSearchLinear = new RelativeLayout(getActivity());
        rlSearchLinear.setBackgroundColor(DrawableUtils.getColorCompat(getActivity(), ColorIds.panelBackground));
        rlSearchLinear.setId(ResourceIds.resId2131296876);
        rlSearchLinear.setLayoutParams(rlpSearchLinear);
        rlSearchLinear.addView(etSearch);

        //set up item list
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rlp.addRule(RelativeLayout.BELOW, ResourceIds.resId2131296863);

        ListView list = new ListView(getActivity());
        list.setId(ResourceIds.resId2131296715);
        list.setLayoutParams(rlp);
        // Starting with an empty ItemAdapter keeps the casts in filterList and toggleItemSelection
        // valid before any data is loaded.
        list.setAdapter(new ItemAdapter(getActivity(), new java.util.ArrayList<AnswerItem>()));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clicks are ignored unless the adapter is an ItemAdapter and the clicked position
                // holds an item.
                if ( parent != null && parent.getAdapter() != null && parent.getAdapter() instanceof ItemAdapter ) {
                    if ( parent.getItemAtPosition(position) != null ) {
                        IntakeSelectLocationFragment.this.toggleItemSelection(position);
                    }
                }
            }
        });

        //set up GUI layout
        ViewGroup vg = LayoutFactory.createBarLayout(getActivity(), ResourceIds.resId2131296915, DrawableUtils.getColorCompat(getActivity(), ColorIds.panelBackground), iconSize, View.NO_ID);
        // The header row gets this fragment as its click listener, which is how its clicks reach
        // onClick.
        vg.addView(LayoutFactory.createListItemRow(getActivity(), ResourceHelper.readString(getActivity(), ResourceIds2.headerTitle), this));

        //put the layout together
        ViewGroup layOut = LayoutFactory.createColoredTaggedLayout(getActivity(), DrawableUtils.getColorCompat(getActivity(), ColorIds.screenBackground), null, null);
        layOut.addView(vg);
        layOut.addView(LayoutFactory.createPlainLayout(getActivity(), ResourceIds.resId2131296834, ResourceIds.resId2131296915));
        layOut.addView(rlSearchLinear);
        layOut.addView(LayoutFactory.createPlainLayout(getActivity(), ResourceIds.resId2131296863, ResourceIds.resId2131296876));
        layOut.addView(list);

        return layOut;
    }

}
