/*
 * Builds a location screen in code with four tappable rows for city, county, state and zip, each
 * showing a value from the shared SearchState search data above a smaller label. Tapping a row
 * reports a numeric field code (10 to 13) to the host activity through the CompositeListener
 * captured in onAttach. Results come back through setFieldText, which uses those same codes and
 * finds the value views by the ids assigned in onCreateView. Leaving the screen goes through
 * showLocationDetail, which lets the host continue only when the search data has a usable address
 * and otherwise shows a message dialog that is kept in one field and dismissed on pause.
 */
package app.location;

import app.res3.ColorIds;
import app.res3.ResourceIds;
import app.res3.ResourceIds2;

import app.dialog2.MessageDialogBuilder;

import app.ui3.LayoutFactory;

import app.nav.CompositeListener;

import app.login.BaseFragment;

import app.util2.AppConfig;
import app.util2.DebugLogger;
import app.util2.ResourceHelper;
import app.util2.SearchState;

import jobsearch.criteria.JobSearchState;

import app.layout.DrawableUtils;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Acts as its own click listener for every row, so all touch routing happens in onClick by
 * comparing view ids.
 */
public class LocationDetailFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Set from the host context in onAttach; each use is null-checked, so calls made before
     * attachment do nothing instead of throwing.
     */
    protected CompositeListener callback = null;
    /**
     * Holds at most one dialog at a time; dismissDialog is called before any new one is shown so
     * an older dialog is never left on screen without a reference.
     */
    private AlertDialog dialog = null;

    /**
     * Hides the dialog only if it is visible, but clears the reference either way, so a dialog
     * that is already hidden is still released.
     */
    private void dismissDialog() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
        }
    }

    @Override
    public void onDestroy() {
        // Only dismisses when the activity itself is finishing; onPause has normally already
        // cleared the dialog by this point.
        if (getActivity() != null && getActivity().isFinishing())
            dismissDialog();

        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Dismissing on every pause keeps a dialog from outliving the window it was created for
        // when the activity is stopped or recreated.
        dismissDialog();

        super.onPause();
    }

    /**
     * Public entry for back navigation; it runs the same address check as the back-style buttons
     * in onClick.
     */
    public void goBack() {
        showLocationDetail();
    }

    /**
     * The trace is recorded before the check, so it is logged whether or not the host is told to
     * continue.
     */
    protected void showLocationDetail() {
        addFragmentTrace("|backFromLocation");

        // getSearchData is read again for each use instead of once, so every branch sees whatever
        // SearchState holds at that moment.
        if (SearchState.getInstance().getSearchData() != null && SearchState.getInstance().getSearchData().hasUsableAddress()) {
            DebugLogger.getInstance().log("LDFG", "onff --- sd ok ---:" + (SearchState.getInstance().getSearchData() != null ? SearchState.getInstance().getSearchData() : ""));
            // The string passed here is the same tag given to the container in onCreateView, which
            // links the callback to this screen's layout.
            if (callback != null)
                callback.isFlagSet("LocationDetailFG");
        } else {
            // A missing search state is replaced by a default before the dialog opens, so later
            // reads of SearchState find an object; the address is not checked again and the dialog
            // is shown regardless.
            if (SearchState.getInstance().getSearchData() == null)
                SearchState.getInstance().setSearchData(JobSearchState.createDefault(getActivity()));

            // Building a dialog on a finishing or detached activity would fail, so the dialog is
            // skipped in that case and nothing else happens.
            if (getActivity() != null && !getActivity().isFinishing()) {
                dismissDialog();
                dialog = new MessageDialogBuilder(getActivity(), 40).show();
            }
        }
    }

    // Field codes: 10 state, 11 city, 12 county, 13 zip
    public void setFieldText(int ordinal, String value) {
        // Returns quietly when the view has not been created yet or was destroyed, and when there
        // is no value to show.
        if (getView() == null || value == null) return;

        // Codes match those sent from onClick; any other code falls to default and changes
        // nothing. Each findViewById is checked for null so a missing view is skipped.
        switch (ordinal) {
            // Choosing a state clears city, county and zip and writes the value into the state
            // view. For example, setFieldText(10, "Ohio") leaves the three other rows empty and
            // shows Ohio.
            case 10:
                if (getView().findViewById(ResourceIds.resId2131297128) != null)
                    ((TextView) getView().findViewById(ResourceIds.resId2131297128)).setText("");

                if (getView().findViewById(ResourceIds.resId2131297107) != null)
                    ((TextView) getView().findViewById(ResourceIds.resId2131297107)).setText("");

                if (getView().findViewById(ResourceIds.resId2131297407) != null)
                    ((TextView) getView().findViewById(ResourceIds.resId2131297407)).setText(value);

                if (getView().findViewById(ResourceIds.resId2131297433) != null)
                    ((TextView) getView().findViewById(ResourceIds.resId2131297433)).setText("");
                break;
            // The city, county and zip cases only clear each other and leave the state view as it
            // is; for example code 11 writes the city and empties county and zip.
            case 11:
                if (getView().findViewById(ResourceIds.resId2131297128) != null)
                    ((TextView) getView().findViewById(ResourceIds.resId2131297128)).setText(value);

                if (getView().findViewById(ResourceIds.resId2131297107) != null)
                    ((TextView) getView().findViewById(ResourceIds.resId2131297107)).setText("");

                if (getView().findViewById(ResourceIds.resId2131297433) != null)
                    ((TextView) getView().findViewById(ResourceIds.resId2131297433)).setText("");
                break;
            case 12:
                if (getView().findViewById(ResourceIds.resId2131297128) != null)
                    ((TextView) getView().findViewById(ResourceIds.resId2131297128)).setText("");

                if (getView().findViewById(ResourceIds.resId2131297107) != null)
                    ((TextView) getView().findViewById(ResourceIds.resId2131297107)).setText(value);

                if (getView().findViewById(ResourceIds.resId2131297433) != null)
                    ((TextView) getView().findViewById(ResourceIds.resId2131297433)).setText("");
                break;
            case 13:
                if (getView().findViewById(ResourceIds.resId2131297128) != null)
                    ((TextView) getView().findViewById(ResourceIds.resId2131297128)).setText("");

                if (getView().findViewById(ResourceIds.resId2131297107) != null)
                    ((TextView) getView().findViewById(ResourceIds.resId2131297107)).setText("");

                if (getView().findViewById(ResourceIds.resId2131297433) != null)
                    ((TextView) getView().findViewById(ResourceIds.resId2131297433)).setText(value);
                break;
            default:
                break;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The host activity must implement CompositeListener; if it does not, this cast throws
        // ClassCastException during attach.
        callback = (CompositeListener) context;
    }

    @Override
    public void onClick(View view) {
        // The three ids in the first test all lead to showLocationDetail, so they behave like a
        // back action; each row id maps to one field code in the later tests.
        if (view == null) return;

        if (view.getId() == ResourceIds.resId2131297210 || view.getId() == ResourceIds.resId2131296555 || view.getId() == ResourceIds.resId2131296812) {
            showLocationDetail();

        } else if (view.getId() == ResourceIds.resId2131296885) {
            // The row ids send codes 11 city, 13 zip, 10 state and 12 county, the same values
            // setFieldText switches on.
            addFragmentTrace("|pickCity Touched");
            if (callback != null)
                callback.onCountUpdated(11);

        } else if (view.getId() == ResourceIds.resId2131296886) {
            addFragmentTrace("|pickZip Touched");
            if (callback != null)
                callback.onCountUpdated(13);

        } else if (view.getId() == ResourceIds.resId2131296982) {
            addFragmentTrace("|pickState Touched");
            if (callback != null)
                callback.onCountUpdated(10);

        } else if (view.getId() == ResourceIds.resId2131296927) {
            addFragmentTrace("|pickCounty Touched");
            if (callback != null)
                callback.onCountUpdated(12);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        RelativeLayout.LayoutParams rlp = null;

        // The header bar gets an id that the divider below is tied to, and its height comes from
        // the dimension the factory reads for the given id.
        ViewGroup headerLayout = LayoutFactory.createBarLayout(getActivity(), ResourceIds.resId2131296808, DrawableUtils.getColorCompat(getActivity(), ColorIds.rowBackground), LayoutFactory.getViewHeight(getActivity(), ResourceIds.resId2131296890), View.NO_ID);
        headerLayout.addView(LayoutFactory.createListItemRow(getActivity(), ResourceHelper.readString(getActivity(), ResourceIds2.backButtonText), this));
        headerLayout.addView(LayoutFactory.createCenteredText(getActivity(),
                0,
                DrawableUtils.getDefaultColor(getActivity()),
                ResourceHelper.readString(getContext(), ResourceIds2.locationTitle),
                DrawableUtils.getColorCompat(getActivity(), ColorIds.rowBackground)));

        // Both spacings scale 10 by the screen density from AppConfig, so value and label insets
        // match the row's top and bottom padding.
        int space10 = DrawableUtils.scaleDimension(10, AppConfig.getInstance().getDensity());
        int rowPadding = DrawableUtils.scaleDimension(10, AppConfig.getInstance().getDensity());

        TextView cityValue = new TextView(getActivity());
        cityValue.setId(ResourceIds.resId2131297128);
        // Text is set only when search data and locality are present; otherwise the view starts
        // empty.
        if (SearchState.getInstance().getSearchData() != null && SearchState.getInstance().getSearchData().getLocality2() != null)
            cityValue.setText(SearchState.getInstance().getSearchData().getLocality2());
        cityValue.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        cityValue.setPadding(space10, 0, space10, 0);
        cityValue.setTextColor(DrawableUtils.getDefaultColor(getActivity()));
        cityValue.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f);

        TextView cityLabel = new TextView(getActivity());
        String cityLabelText = ResourceHelper.readString(getActivity(), ResourceIds2.cityLabel);
        cityLabel.setPadding(space10, 0, space10, 0);
        // Every colon is removed without trimming, while a label with no colon is trimmed. For
        // example "City:" shows as "City", but "City: " keeps its trailing space.
        if (cityLabelText.contains(":"))
            cityLabel.setText(cityLabelText.replace(":", ""));
        else
            cityLabel.setText(cityLabelText.trim());
        cityLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
        cityLabel.setTextColor(DrawableUtils.getColorCompat(getActivity(), ColorIds.labelText));
        rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The label is placed under its value by id, so this rule depends on cityValue keeping
        // resId2131297128.
        rlp.addRule(RelativeLayout.BELOW, ResourceIds.resId2131297128);
        cityLabel.setLayoutParams(rlp);

        // The row's id is what onClick checks for the city pick and what the county row uses to
        // place itself below.
        RelativeLayout cityRow = new RelativeLayout(getActivity());
        cityRow.setBackgroundColor(DrawableUtils.getColorCompat(getActivity(), ColorIds.rowBackground));
        cityRow.setPadding(0, rowPadding, 0, rowPadding);
        cityRow.setId(ResourceIds.resId2131296885);
        cityRow.setOnClickListener(this);
        rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The first row is placed under the divider, not the header, so the divider must keep its
        // id for this rule to work.
        rlp.addRule(RelativeLayout.BELOW, ResourceIds.resId2131296834);
        cityRow.setLayoutParams(rlp);

        //Add text view ti layout
        cityRow.addView(cityValue);
        cityRow.addView(cityLabel);

        //Second row with Title and Display
        TextView countyValue = new TextView(getActivity());
        countyValue.setId(ResourceIds.resId2131297107);
        countyValue.setPadding(space10, 0, space10, 0);
        countyValue.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f);
        countyValue.setTextColor(DrawableUtils.getDefaultColor(getActivity()));
        if (SearchState.getInstance().getSearchData() != null && SearchState.getInstance().getSearchData().getCounty() != null)
            countyValue.setText(SearchState.getInstance().getSearchData().getCounty());
        rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        countyValue.setLayoutParams(rlp);

        TextView countyLabel = new TextView(getActivity());
        countyLabel.setPadding(space10, 0, space10, 0);
        String countyLabelText = ResourceHelper.readString(getActivity(), ResourceIds2.countyLabel);
        if (countyLabelText.contains(":"))
            countyLabel.setText(countyLabelText.replace(":", ""));
        else
            countyLabel.setText(countyLabelText.trim());
        countyLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
        countyLabel.setTextColor(DrawableUtils.getColorCompat(getActivity(), ColorIds.labelText));
        rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rlp.addRule(RelativeLayout.BELOW, ResourceIds.resId2131297107);
        countyLabel.setLayoutParams(rlp);
        RelativeLayout countyRow = new RelativeLayout(getActivity());
        countyRow.setPadding(0, rowPadding, 0, rowPadding);
        countyRow.setBackgroundColor(DrawableUtils.getColorCompat(getActivity(), ColorIds.rowBackground));
        countyRow.setId(ResourceIds.resId2131296927);
        countyRow.setOnClickListener(this);
        rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Each row below the first is chained under the previous row's id with a small scaled top
        // margin, giving the vertical order city, county, state, zip.
        rlp.addRule(RelativeLayout.BELOW, ResourceIds.resId2131296885);
        rlp.topMargin = DrawableUtils.scaleDimension(2, AppConfig.getInstance().getDensity());
        countyRow.setLayoutParams(rlp);

        //Add textview to layout
        countyRow.addView(countyValue);
        countyRow.addView(countyLabel);
        //Third row with Title and Display
        TextView stateValue = new TextView(getActivity());
        stateValue.setId(ResourceIds.resId2131297407);
        stateValue.setPadding(space10, 0, space10, 0);
        stateValue.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f);
        stateValue.setTextColor(DrawableUtils.getDefaultColor(getActivity()));
        // The state view is left untouched when there is no search data, unlike the other rows,
        // which simply skip their setText.
        if (SearchState.getInstance().getSearchData() != null) {
            // Prefers the state name, then the state value, and treats blank strings as absent.
            // For example a name of "  " with a state of "OH" shows "OH"; if both are blank the
            // view is emptied.
            if (SearchState.getInstance().getSearchData().getStateName() != null && !SearchState.getInstance().getSearchData().getStateName().trim().equals(""))
                stateValue.setText(SearchState.getInstance().getSearchData().getStateName());
            else if (SearchState.getInstance().getSearchData().getState() != null && !SearchState.getInstance().getSearchData().getState().trim().equals(""))
                stateValue.setText(SearchState.getInstance().getSearchData().getState());
            else
                stateValue.setText("");
        }
        rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        stateValue.setLayoutParams(rlp);

        TextView stateLabel = new TextView(getActivity());
        stateLabel.setPadding(space10, 0, space10, 0);
        stateLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
        stateLabel.setTextColor(DrawableUtils.getColorCompat(getActivity(), ColorIds.labelText));
        String stateLabelText = ResourceHelper.readString(getActivity(), ResourceIds2.stateLabel);
        if (stateLabelText.contains(":"))
            stateLabel.setText(stateLabelText.replace(":", ""));
        else
            stateLabel.setText(stateLabelText.trim());
        rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rlp.addRule(RelativeLayout.BELOW, ResourceIds.resId2131297407);
        stateLabel.setLayoutParams(rlp);
        RelativeLayout stateRow = new RelativeLayout(getActivity());
        stateRow.setBackgroundColor(DrawableUtils.getColorCompat(getActivity(), ColorIds.rowBackground));
        stateRow.setPadding(0, rowPadding, 0, rowPadding);
        stateRow.setId(ResourceIds.resId2131296982);
        stateRow.setOnClickListener(this);
        rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Placed under the county row by its id, so swapping rows means updating these BELOW rules
        // together.
        rlp.addRule(RelativeLayout.BELOW, ResourceIds.resId2131296927);
        rlp.topMargin = DrawableUtils.scaleDimension(2, AppConfig.getInstance().getDensity());
        stateRow.setLayoutParams(rlp);

        //Add textview to layout
        stateRow.addView(stateValue);
        stateRow.addView(stateLabel);
        //Fourth row with Title and Display
        TextView zipValue = new TextView(getActivity());
        zipValue.setId(ResourceIds.resId2131297433);
        zipValue.setPadding(space10, 0, space10, 0);
        zipValue.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f);
        zipValue.setTextColor(DrawableUtils.getDefaultColor(getActivity()));
        if (SearchState.getInstance().getSearchData() != null && SearchState.getInstance().getSearchData().getPostalCode2() != null)
            zipValue.setText(SearchState.getInstance().getSearchData().getPostalCode2());
        rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        zipValue.setLayoutParams(rlp);

        TextView zipLabel = new TextView(getActivity());
        zipLabel.setPadding(space10, 0, space10, 0);
        zipLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
        zipLabel.setTextColor(DrawableUtils.getColorCompat(getActivity(), ColorIds.labelText));
        String zipLabelText = ResourceHelper.readString(getActivity(), ResourceIds2.zipLabel);
        if (zipLabelText.contains(":"))
            zipLabel.setText(zipLabelText.replace(":", ""));
        else
            zipLabel.setText(zipLabelText.trim());
        rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rlp.addRule(RelativeLayout.BELOW, ResourceIds.resId2131297433);
        zipLabel.setLayoutParams(rlp);

        RelativeLayout zipRow = new RelativeLayout(getActivity());
        zipRow.setBackgroundColor(DrawableUtils.getColorCompat(getActivity(), ColorIds.rowBackground));
        zipRow.setPadding(0, rowPadding, 0, rowPadding);
        zipRow.setId(ResourceIds.resId2131296886);
        zipRow.setOnClickListener(this);
        rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // As the last row, zip alone also gets a bottom margin, which keeps a gap before the end
        // of the main layout.
        rlp.addRule(RelativeLayout.BELOW, ResourceIds.resId2131296982);
        rlp.topMargin = DrawableUtils.scaleDimension(2, AppConfig.getInstance().getDensity());
        rlp.bottomMargin = DrawableUtils.scaleDimension(2, AppConfig.getInstance().getDensity());
        zipRow.setLayoutParams(rlp);

        //Add text view to layout
        zipRow.addView(zipValue);
        zipRow.addView(zipLabel);

        /**** Main layout   ***/
        // Grey background

        RelativeLayout mainLayout = new RelativeLayout(getActivity());
        mainLayout.setBackgroundColor(-1317660);
        mainLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));

        //Add Title layout
        mainLayout.addView(headerLayout);

        // The divider receives its own id and the header's id; the city row depends on the
        // divider's id for its position.
        View divider = LayoutFactory.createLayoutWithParams(getActivity(), ResourceIds.resId2131296834, ResourceIds.resId2131296808, DrawableUtils.getColorCompat(getActivity(), ColorIds.labelText), 2, RelativeLayout.LayoutParams.MATCH_PARENT, null, false);
        mainLayout.addView(divider);

        //Add first row layout
        mainLayout.addView(cityRow);

        //Add second row layout
        mainLayout.addView(countyRow);

        //Add 3rd row layout
        mainLayout.addView(stateRow);

        //Add 4th layout
        mainLayout.addView(zipRow);

        // The outer container carries the same tag string that showLocationDetail passes to the
        // callback, and it receives this fragment as its listener.
        ViewGroup linearLayout = LayoutFactory.createColoredTaggedLayout(getActivity(), DrawableUtils.getColorCompat(getActivity(), ColorIds.rowBackground), LocationDetailFragment.this, "LocationDetailFG");
        linearLayout.addView(mainLayout);

        // The returned container is the fragment's view, so getView in setFieldText finds the row
        // views through it by id.
        return linearLayout;
    }

}
