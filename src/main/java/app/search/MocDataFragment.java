/*
 * Shows the MOC selection held in the shared SearchState as three tappable rows, branch name, key
 * and data, under a header with a back row. Taps are forwarded to the host's CompositeListener.
 * The branch row sends onCountUpdated(14), and the key and data rows send 15.
 * updateSelectionLabels takes those same codes and reads SearchState again to refresh the row
 * texts. It finds the texts by the ids set in onCreateView, so the two places must use the same
 * ids.
 */
package app.search;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dranetro.common.services.occ.model.MocData;

import app.layout.DrawableUtils;
import app.login.BaseFragment;
import app.nav.CompositeListener;
import app.res3.AppResources.ColorIds;
import app.res3.AppResources.ResourceIds;
import app.res3.AppResources.ResourceIds2;
import app.ui3.LayoutFactory;
import app.util2.AppConfig;
import app.util2.ResourceHelper;
import app.util2.SearchState;

/**
 * Present data gleed from the MOC Codes
 *
 */


public class MocDataFragment extends BaseFragment implements View.OnClickListener {


    /** listener to pass off value updates to the activity */
    protected CompositeListener listener = null;

    /**
     * Return to the previous screen
     */
    protected void navigateBack() {
        // Records a trace and calls isFlagSet with this fragment's name, ignoring the value it
        // returns; before onAttach sets listener, only the trace happens.
        addFragmentTrace("|backFromMOC");
        if (listener != null) {
            listener.isFlagSet("MocDataFG");
        }

    }

    /**
     * Navigate back from this screen
     */
    public void goBack() {
        // Same effect as tapping one of the back ids in onClick.
        navigateBack();
    }



    /**
     * Refresh the visual labels with new data
     */
    public void updateSelectionLabels(int nRequestType) {

        // With no view yet, or none any more, there is nothing to refresh, so calls made before
        // onCreateView return at once.
        if (getView() == null) {
            return;
        }

        // Codes other than 14 and 15 change nothing.
        switch (nRequestType) {
            case 15:

                // Code 15 refreshes the key and data texts; both views must be found, or neither
                // is touched.
                if (getView().findViewById(ResourceIds.resId2131297262) != null
                        && getView().findViewById(ResourceIds.resId2131297260) != null) {

                    // Missing search data or a missing MOC selection clears both texts; otherwise
                    // a null key or null data shows as empty.
                    if (SearchState.getInstance().getSearchData() == null ||
                            SearchState.getInstance().getSearchData().getMocSelection() == null) {
                        ((TextView)getView().findViewById(ResourceIds.resId2131297262)).setText("");
                        ((TextView)getView().findViewById(ResourceIds.resId2131297260)).setText("");
                    } else {

                        ((TextView)getView().findViewById(ResourceIds.resId2131297262)).setText(
                                SearchState.getInstance().getSearchData().getMocSelection().getKey() != null ? SearchState.getInstance().getSearchData().getMocSelection().getKey() : "");
                        ((TextView)getView().findViewById(ResourceIds.resId2131297260)).setText(
                                        SearchState.getInstance().getSearchData().getMocSelection().getData() != null ? SearchState.getInstance().getSearchData().getMocSelection().getData() : "");

                    }
                }
                break;


            case 14:

                // Code 14 sets the branch text, which is empty when the search data, the selection
                // or the branch name is null.
                if (getView().findViewById(ResourceIds.resId2131297121) != null) {
                    if (SearchState.getInstance().getSearchData() == null ||
                            SearchState.getInstance().getSearchData().getMocSelection() == null ||
                            SearchState.getInstance().getSearchData().getMocSelection().getBranchName() == null) {

                        ((TextView)getView().findViewById(ResourceIds.resId2131297121)).setText("");
                    } else {

                        ((TextView)getView().findViewById(ResourceIds.resId2131297121)).setText(
                                SearchState.getInstance().getSearchData().getMocSelection().getBranchName());
                    }
                }
                // After a branch update the key and data texts are always cleared, even if
                // SearchState still holds them. For example, a selection with branch, key and data
                // all set shows only the branch after code 14.
                if (getView().findViewById(ResourceIds.resId2131297262) != null) {
                    ((TextView)getView().findViewById(ResourceIds.resId2131297262)).setText("");

                }
                if (getView().findViewById(ResourceIds.resId2131297260) != null) {
                    ((TextView)getView().findViewById(ResourceIds.resId2131297260)).setText("");

                }

                break;

        }
    }

    /**
     * locate the associated activity
     * @param context the invoking activity
     */
    @Override
    public void onAttach(Context context){
        // Stores the host as listener; the cast throws ClassCastException if the host activity
        // does not implement CompositeListener.
        super.onAttach(context);
        // Must implement this interface to keep from losing the required host activity bounds
        listener = (CompositeListener) context;
    }

    /**
     * handle session events
     * @param v the clicked object
     */
    @Override
    public void onClick(View v) {

        if (v == null) {
            return;
        }

        // These three ids all go back; the other branches map each row id to a selection code.
        if (v.getId() == ResourceIds.resId2131296612
            || v.getId() == ResourceIds.resId2131297259
            || v.getId() == ResourceIds.resId2131296812) {

            navigateBack();

        } else if (v.getId() == ResourceIds.resId2131296907) {

            // The data row, resId2131296907, and the key row, resId2131296906, both send code 15.
            addFragmentTrace("|selectMocCode");
            if (listener != null) {
                listener.onCountUpdated(15);
            }

        } else if (v.getId() == ResourceIds.resId2131296906) {

            addFragmentTrace("|selectMOC");
            if (listener != null) {
                listener.onCountUpdated(15);
            }

        } else if (v.getId() == ResourceIds.resId2131296818) {

            // The branch row, resId2131296818, sends code 14.
            addFragmentTrace("|selectBranch");
            if (listener != null) {
                listener.onCountUpdated(14);
            }

        }

    }


    /**
     * Summarize search state with MOC data display
     * @param inflater inflater used to draw this interface on the main card
     * @param container the main card
     * @param savedInstanceState the saved state
     * @return the constructed layout
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             final Bundle savedInstanceState) {

        RelativeLayout rlMocContainer = null;
        RelativeLayout headerLayout;
        RelativeLayout centerLayout;
        RelativeLayout.LayoutParams layoutParams;
        RelativeLayout rlOne = null;
        RelativeLayout rlTwo = null;
        RelativeLayout rlThree = null;
        TextView tvLabelOne = null;
        TextView tvLabelTwo = null;
        TextView tvLabelThree = null;
        TextView tvMocBranchSelect = null;
        MocData objSelectedMoc = null;

        // The default color is used for the value texts. nVerticalInterval is the gap under each
        // row and nPadding is each row's top and bottom padding, both scaled from 2 and 10 by the
        // density.
        final int nStrokeColor = DrawableUtils.getDefaultColor(getContext());
        final int nVerticalInterval =  DrawableUtils.scaleDimension(2, AppConfig.getInstance().getDensity());
        final int nPadding =  DrawableUtils.scaleDimension(10, AppConfig.getInstance().getDensity());
        TextView tvTitle = LayoutFactory.createCenteredText(getContext(), 0, nStrokeColor,
                ResourceHelper.readString(getActivity(), ResourceIds2.mocTitle), DrawableUtils.getColorCompat(getContext(), ColorIds.colorBackground));

        headerLayout = LayoutFactory.createBarLayout(getContext(), ResourceIds.resId2131296884,
                                DrawableUtils.getColorCompat(getContext(), ColorIds.colorBackground),
                                LayoutFactory.getHeaderHeight(getContext(), ResourceIds.resId2131296890),
                                View.NO_ID);

        headerLayout.addView(LayoutFactory.createListItemRow(getContext(), ResourceHelper.readString(getContext(), ResourceIds2.backLabel), this));
        headerLayout.addView(tvTitle);

        // Read once when the view is built; later changes appear only through
        // updateSelectionLabels.
        objSelectedMoc = SearchState.getInstance().getSearchData() != null ? SearchState.getInstance().getSearchData().getMocSelection() : null;


       //MOC Header
        tvMocBranchSelect = new TextView(getContext());
        tvMocBranchSelect.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tvMocBranchSelect.setTextColor(nStrokeColor);
        // updateSelectionLabels looks up the branch text by this id, resId2131297121.
        tvMocBranchSelect.setId(ResourceIds.resId2131297121);
        if (objSelectedMoc  != null) {
            tvMocBranchSelect.setText(objSelectedMoc.getBranchName() != null ? objSelectedMoc.getBranchName() : "");

        } else {
            tvMocBranchSelect.setText("");
        }
        tvMocBranchSelect.setLayoutParams(
                new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT));

        tvLabelThree = new TextView(getContext());
        tvLabelThree.setText(ResourceHelper.readString(getContext(), ResourceIds2.branchLabelText));
        tvLabelThree.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        tvLabelThree.setTextColor(DrawableUtils.getColorCompat(getContext(), ColorIds.colorText));
        layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Each small caption sits below its value text, placed by that text's id.
        layoutParams.addRule(RelativeLayout.BELOW, ResourceIds.resId2131297121);
        tvLabelThree.setLayoutParams(layoutParams);


        rlThree = new RelativeLayout(getContext());
        rlThree.setPadding(0, nPadding, 0, nPadding);
        // The branch row has no BELOW rule, so it is the top row. The key row hangs below it by
        // resId2131296818, and the data row hangs below the key row by resId2131296906.
        rlThree.setId(ResourceIds.resId2131296818);
        rlThree.setBackgroundColor(DrawableUtils.getColorCompat(getContext(), ColorIds.colorBackground));
        rlThree.setOnClickListener(this);
        layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The bottom margin leaves a gap through which centerLayout's background shows between
        // rows.
        layoutParams.bottomMargin = nVerticalInterval;
        rlThree.setLayoutParams(layoutParams);
        rlThree.addView(tvMocBranchSelect);
        rlThree.addView(tvLabelThree);

        //SECOND CELL
        tvMocBranchSelect = new TextView(getContext());
        // The same variable now holds the key text; only its id, resId2131297262, ties it to
        // updateSelectionLabels.
        tvMocBranchSelect.setId(ResourceIds.resId2131297262);
        tvMocBranchSelect.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tvMocBranchSelect.setTextColor(nStrokeColor);
        // Unlike the branch text, a missing key leaves the text unset rather than setting it to
        // empty; the data text below behaves the same way.
        if (objSelectedMoc  != null && objSelectedMoc.getKey() != null) {
            tvMocBranchSelect.setText(objSelectedMoc.getKey());
        }
        tvMocBranchSelect.setLayoutParams(
                new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT));

        tvLabelTwo = new TextView(getContext());
        tvLabelTwo.setText(ResourceHelper.readString(getContext(), ResourceIds2.keyLabelText));
        tvLabelTwo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        tvLabelTwo.setTextColor(DrawableUtils.getColorCompat(getContext(), ColorIds.colorText));
        layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.BELOW, ResourceIds.resId2131297262);
        tvLabelTwo.setLayoutParams(layoutParams);


        rlTwo = new RelativeLayout(getContext());
        rlTwo.setPadding(0, nPadding, 0, nPadding);
        rlTwo.setBackgroundColor(DrawableUtils.getColorCompat(getContext(), ColorIds.colorBackground));
        rlTwo.setId(ResourceIds.resId2131296906);
        rlTwo.setOnClickListener(this);
        layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.BELOW, ResourceIds.resId2131296818);
        layoutParams.bottomMargin = nVerticalInterval;
        rlTwo.setLayoutParams(layoutParams);
        rlTwo.addView(tvMocBranchSelect);
        rlTwo.addView(tvLabelTwo);

        //THIRD CELL
        tvMocBranchSelect = new TextView(getContext());
        // The data text's id, resId2131297260, is the third one updateSelectionLabels reads.
        tvMocBranchSelect.setId(ResourceIds.resId2131297260);
        tvMocBranchSelect.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tvMocBranchSelect.setTextColor(nStrokeColor);
        if (objSelectedMoc  != null && objSelectedMoc.getData() != null) {
            tvMocBranchSelect.setText(objSelectedMoc.getData());
        }
        tvMocBranchSelect.setLayoutParams(
                new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT));

        tvLabelOne = new TextView(getContext());
        tvLabelOne.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        tvLabelOne.setTextColor(DrawableUtils.getColorCompat(getContext(), ColorIds.colorText));
        tvLabelOne.setText(ResourceHelper.readString(getContext(), ResourceIds2.dataLabelText));
        layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.BELOW, ResourceIds.resId2131297260);
        tvLabelOne.setLayoutParams(layoutParams);


        rlOne = new RelativeLayout(getContext());
        rlOne.setBackgroundColor(DrawableUtils.getColorCompat(getContext(), ColorIds.colorBackground));
        rlOne.setPadding(0, nPadding, 0, nPadding);
        rlOne.setId(ResourceIds.resId2131296907);
        rlOne.setOnClickListener(this);
        layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.BELOW, ResourceIds.resId2131296906);
        layoutParams.bottomMargin = nVerticalInterval;
        rlOne.setLayoutParams(layoutParams);
        rlOne.addView(tvMocBranchSelect);
        rlOne.addView(tvLabelOne);

        centerLayout = new RelativeLayout(getContext());
        // This gray fills the gaps left by each row's bottom margin.
        centerLayout.setBackgroundColor(0xFFE0E0E0);
        layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Places the block of rows below the view with id ResourceIds.headerDivider, the same
        // value passed when the divider is built and added to the root below.
        layoutParams.addRule(RelativeLayout.BELOW, ResourceIds.headerDivider);
        centerLayout.setLayoutParams(layoutParams);

        centerLayout.addView(rlThree);
        centerLayout.addView(rlTwo);
        centerLayout.addView(rlOne);


        // The root gets a click listener that does nothing, so taps on the container outside the
        // rows lead to no action here.
        rlMocContainer =  LayoutFactory.createTaggedLayout(getContext(), DrawableUtils.getColorCompat(getContext(), ColorIds.colorBackground), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        rlMocContainer.addView(headerLayout);
        rlMocContainer.addView(LayoutFactory.createLayoutWithParams(getContext(), ResourceIds.headerDivider, ResourceIds.resId2131296884, DrawableUtils.getColorCompat(getContext(), ColorIds.colorText), 2, RelativeLayout.LayoutParams.MATCH_PARENT, null, false));

        rlMocContainer.addView(centerLayout);
        // The tag is the same name that navigateBack passes to isFlagSet.
        rlMocContainer.setTag("MocDataFG");

        return rlMocContainer;
    }

}
