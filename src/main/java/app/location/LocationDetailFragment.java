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
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Screen showing the city, county, state and zip of the current search, one tappable row each.
 * Taps are reported to the host through CompositeListener, and picked values come back through
 * setFieldText.
 */
public class LocationDetailFragment extends BaseFragment implements View.OnClickListener {
    protected CompositeListener callback = null;
    private AlertDialog dialog = null;

    private void dismissDialog() {
        // Clearing the field after dismissing makes repeated calls harmless and lets a new dialog
        // take its place.
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
        }
    }

    @Override
    public void onDestroy() {
        // Dismissal here is limited to a finishing activity; onPause already dismisses on every
        // pause.
        if (getActivity() != null && getActivity().isFinishing())
            dismissDialog();

        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Dismissing on every pause means no dialog stays showing while the fragment is in the
        // background. showLocationDetail builds a new one when it is needed again.
        dismissDialog();

        super.onPause();
    }

    public void goBack() {
        showLocationDetail();
    }

    protected void showLocationDetail() {
        addFragmentTrace("|backFromLocation");

        // With valid search data, control passes to the host through the "LocationDetailFG" flag,
        // the same tag given to the root layout in onCreateView. Otherwise null data is first
        // replaced by a default so later reads see an object, and a message dialog is shown
        // instead of leaving.
        if (SearchState.getInstance().getSearchData() != null && SearchState.getInstance().getSearchData().hasUsableAddress()) {
            DebugLogger.getInstance().log("LDFG", "onff --- sd ok ---:" + (SearchState.getInstance().getSearchData() != null ? SearchState.getInstance().getSearchData() : ""));
            if (callback != null)
                callback.isFlagSet("LocationDetailFG");
        } else {
            if (SearchState.getInstance().getSearchData() == null)
                SearchState.getInstance().setSearchData(JobSearchState.createDefault(getActivity()));

            // The dialog is only built while the activity is alive. Any earlier one is dismissed
            // first, so the field never loses track of a dialog that is still showing.
            if (getActivity() != null && !getActivity().isFinishing()) {
                dismissDialog();
                dialog = new MessageDialogBuilder(getActivity(), 40).show();
            }
        }
    }

    // Field codes: 10 state, 11 city, 12 county, 13 zip
    public void setFieldText(int ordinal, String value) {
        // A detached fragment or a null value makes this a no-op. So does any code outside 10 to
        // 13. A TextView is only written when it is found in the current view tree.
        if (getView() == null || value == null) return;

        // Picking a state clears city, county and zip. Picking a city, county or zip clears the
        // other two of those but leaves the state text as it was. These ids must match the ones
        // given to the value TextViews in onCreateView.
        switch (ordinal) {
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

        // The host context must implement CompositeListener, otherwise this cast throws
        // ClassCastException during attach.
        callback = (CompositeListener) context;
    }

    @Override
    public void onClick(View view) {
        if (view == null) return;

        // These three ids all go through showLocationDetail, the same path goBack takes.
        if (view.getId() == ResourceIds.resId2131297210 || view.getId() == ResourceIds.resId2131296555 || view.getId() == ResourceIds.resId2131296812) {
            showLocationDetail();

        } else if (view.getId() == ResourceIds.resId2131296885) {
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

        ViewGroup headerLayout = LayoutFactory.createBarLayout(getActivity(), ResourceIds.resId2131296808, DrawableUtils.getColorCompat(getActivity(), ColorIds.rowBackground), LayoutFactory.getViewHeight(getActivity(), ResourceIds.resId2131296890), Color.WHITE);
        headerLayout.addView(LayoutFactory.createListItemRow(getActivity(), ResourceHelper.readString(getActivity(), ResourceIds2.backButtonText), this));
        headerLayout.addView(LayoutFactory.createCenteredText(getActivity(),
                0,
                DrawableUtils.getDefaultColor(getActivity()),
                ResourceHelper.readString(getContext(), ResourceIds2.locationTitle),
                DrawableUtils.getColorCompat(getActivity(), ColorIds.rowBackground)));

        int space10 = DrawableUtils.scaleDimension(10, AppConfig.getInstance().getDensity());
        int space2 = DrawableUtils.scaleDimension(10, AppConfig.getInstance().getDensity());

        TextView textView = new TextView(getActivity());
        textView.setId(ResourceIds.resId2131297128);
        // Each value row starts from the current search data. setFieldText later overwrites these
        // texts when a field is picked.
        if (SearchState.getInstance().getSearchData() != null && SearchState.getInstance().getSearchData().getLocality2() != null)
            textView.setText(SearchState.getInstance().getSearchData().getLocality2());
        textView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        textView.setPadding(space10, 0, space10, 0);
        textView.setTextColor(DrawableUtils.getDefaultColor(getActivity()));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f);

        TextView textView2 = new TextView(getActivity());
        String readString = ResourceHelper.readString(getActivity(), ResourceIds2.cityLabel);
        textView2.setPadding(space10, 0, space10, 0);
        // A label containing a colon has every colon removed but is not trimmed. Without a colon
        // it is only trimmed. For example "City:" becomes "City" and " City " becomes "City".
        if (readString.contains(":"))
            textView2.setText(readString.replace(":", ""));
        else
            textView2.setText(readString.trim());
        textView2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
        textView2.setTextColor(DrawableUtils.getColorCompat(getActivity(), ColorIds.labelText));
        rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The label is placed under its value by id, so this rule depends on textView keeping
        // resId2131297128.
        rlp.addRule(RelativeLayout.BELOW, ResourceIds.resId2131297128);
        textView2.setLayoutParams(rlp);

        RelativeLayout relativeLayout = new RelativeLayout(getActivity());
        relativeLayout.setBackgroundColor(DrawableUtils.getColorCompat(getActivity(), ColorIds.rowBackground));
        relativeLayout.setPadding(0, space2, 0, space2);
        relativeLayout.setId(ResourceIds.resId2131296885);
        relativeLayout.setOnClickListener(this);
        rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Rows stack by id. City sits below resId2131296834, the id passed to
        // createLayoutWithParams for the strip added after the header. County sits below city,
        // state below county, and zip below state. Changing a row id means updating the next row's
        // BELOW rule and the matching branch in onClick.
        rlp.addRule(RelativeLayout.BELOW, ResourceIds.resId2131296834);
        relativeLayout.setLayoutParams(rlp);

        //Add text view ti layout
        relativeLayout.addView(textView);
        relativeLayout.addView(textView2);

        //Second row with Title and Display
        TextView textView3 = new TextView(getActivity());
        textView3.setId(ResourceIds.resId2131297107);
        textView3.setPadding(space10, 0, space10, 0);
        textView3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f);
        textView3.setTextColor(DrawableUtils.getDefaultColor(getActivity()));
        if (SearchState.getInstance().getSearchData() != null && SearchState.getInstance().getSearchData().getCounty() != null)
            textView3.setText(SearchState.getInstance().getSearchData().getCounty());
        rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        textView3.setLayoutParams(rlp);

        TextView textView4 = new TextView(getActivity());
        textView4.setPadding(space10, 0, space10, 0);
        String readString2 = ResourceHelper.readString(getActivity(), ResourceIds2.countyLabel);
        if (readString2.contains(":"))
            textView4.setText(readString2.replace(":", ""));
        else
            textView4.setText(readString2.trim());
        textView4.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
        textView4.setTextColor(DrawableUtils.getColorCompat(getActivity(), ColorIds.labelText));
        rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rlp.addRule(RelativeLayout.BELOW, ResourceIds.resId2131297107);
        textView4.setLayoutParams(rlp);
        RelativeLayout relativeLayout2 = new RelativeLayout(getActivity());
        relativeLayout2.setPadding(0, space2, 0, space2);
        relativeLayout2.setBackgroundColor(DrawableUtils.getColorCompat(getActivity(), ColorIds.rowBackground));
        relativeLayout2.setId(ResourceIds.resId2131296927);
        relativeLayout2.setOnClickListener(this);
        rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rlp.addRule(RelativeLayout.BELOW, ResourceIds.resId2131296885);
        rlp.topMargin = DrawableUtils.scaleDimension(2, AppConfig.getInstance().getDensity());
        relativeLayout2.setLayoutParams(rlp);

        //Add textview to layout
        relativeLayout2.addView(textView3);
        relativeLayout2.addView(textView4);
        //Third row with Title and Display
        TextView textView5 = new TextView(getActivity());
        textView5.setId(ResourceIds.resId2131297407);
        textView5.setPadding(space10, 0, space10, 0);
        textView5.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f);
        textView5.setTextColor(DrawableUtils.getDefaultColor(getActivity()));
        if (SearchState.getInstance().getSearchData() != null) {
            // The state row shows the state name when it is non-blank and falls back to the state
            // code. When both are blank the row is cleared. With no search data the text is left
            // unset.
            if (SearchState.getInstance().getSearchData().getStateName() != null && !SearchState.getInstance().getSearchData().getStateName().trim().equals(""))
                textView5.setText(SearchState.getInstance().getSearchData().getStateName());
            else if (SearchState.getInstance().getSearchData().getState() != null && !SearchState.getInstance().getSearchData().getState().trim().equals(""))
                textView5.setText(SearchState.getInstance().getSearchData().getState());
            else
                textView5.setText("");
        }
        rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        textView5.setLayoutParams(rlp);

        TextView textView6 = new TextView(getActivity());
        textView6.setPadding(space10, 0, space10, 0);
        textView6.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
        textView6.setTextColor(DrawableUtils.getColorCompat(getActivity(), ColorIds.labelText));
        String readString3 = ResourceHelper.readString(getActivity(), ResourceIds2.stateLabel);
        if (readString3.contains(":"))
            textView6.setText(readString3.replace(":", ""));
        else
            textView6.setText(readString3.trim());
        rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rlp.addRule(RelativeLayout.BELOW, ResourceIds.resId2131297407);
        textView6.setLayoutParams(rlp);
        RelativeLayout relativeLayout3 = new RelativeLayout(getActivity());
        relativeLayout3.setBackgroundColor(DrawableUtils.getColorCompat(getActivity(), ColorIds.rowBackground));
        relativeLayout3.setPadding(0, space2, 0, space2);
        relativeLayout3.setId(ResourceIds.resId2131296982);
        relativeLayout3.setOnClickListener(this);
        rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rlp.addRule(RelativeLayout.BELOW, ResourceIds.resId2131296927);
        rlp.topMargin = DrawableUtils.scaleDimension(2, AppConfig.getInstance().getDensity());
        relativeLayout3.setLayoutParams(rlp);

        //Add textview to layout
        relativeLayout3.addView(textView5);
        relativeLayout3.addView(textView6);
        //Fourth row with Title and Display
        TextView textView7 = new TextView(getActivity());
        textView7.setId(ResourceIds.resId2131297433);
        textView7.setPadding(space10, 0, space10, 0);
        textView7.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f);
        textView7.setTextColor(DrawableUtils.getDefaultColor(getActivity()));
        if (SearchState.getInstance().getSearchData() != null && SearchState.getInstance().getSearchData().getPostalCode2() != null)
            textView7.setText(SearchState.getInstance().getSearchData().getPostalCode2());
        rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        textView7.setLayoutParams(rlp);

        TextView textView8 = new TextView(getActivity());
        textView8.setPadding(space10, 0, space10, 0);
        textView8.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
        textView8.setTextColor(DrawableUtils.getColorCompat(getActivity(), ColorIds.labelText));
        String readString4 = ResourceHelper.readString(getActivity(), ResourceIds2.zipLabel);
        if (readString4.contains(":"))
            textView8.setText(readString4.replace(":", ""));
        else
            textView8.setText(readString4.trim());
        rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rlp.addRule(RelativeLayout.BELOW, ResourceIds.resId2131297433);
        textView8.setLayoutParams(rlp);

        RelativeLayout relativeLayout4 = new RelativeLayout(getActivity());
        relativeLayout4.setBackgroundColor(DrawableUtils.getColorCompat(getActivity(), ColorIds.rowBackground));
        relativeLayout4.setPadding(0, space2, 0, space2);
        relativeLayout4.setId(ResourceIds.resId2131296886);
        relativeLayout4.setOnClickListener(this);
        rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rlp.addRule(RelativeLayout.BELOW, ResourceIds.resId2131296982);
        rlp.topMargin = DrawableUtils.scaleDimension(2, AppConfig.getInstance().getDensity());
        // Only the last row has a bottom margin, which spaces it from the bottom of the container.
        rlp.bottomMargin = DrawableUtils.scaleDimension(2, AppConfig.getInstance().getDensity());
        relativeLayout4.setLayoutParams(rlp);

        //Add text view to layout
        relativeLayout4.addView(textView7);
        relativeLayout4.addView(textView8);

        /**** Main layout   ***/
        // Grey background

        RelativeLayout relativeLayout5 = new RelativeLayout(getActivity());
        relativeLayout5.setBackgroundColor(-1317660);
        relativeLayout5.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));

        //Add Title layout
        relativeLayout5.addView(headerLayout);

        View relativeLayout6 = LayoutFactory.createLayoutWithParams(getActivity(), ResourceIds.resId2131296834, ResourceIds.resId2131296808, DrawableUtils.getColorCompat(getActivity(), ColorIds.labelText), 2, Color.WHITE, null, false);
        relativeLayout5.addView(relativeLayout6);

        //Add first row layout
        relativeLayout5.addView(relativeLayout);

        //Add second row layout
        relativeLayout5.addView(relativeLayout2);

        //Add 3rd row layout
        relativeLayout5.addView(relativeLayout3);

        //Add 4th layout
        relativeLayout5.addView(relativeLayout4);

        // The "LocationDetailFG" tag matches the flag name passed to the callback in
        // showLocationDetail.
        ViewGroup linearLayout = LayoutFactory.createColoredTaggedLayout(getActivity(), DrawableUtils.getColorCompat(getActivity(), ColorIds.rowBackground), LocationDetailFragment.this, "LocationDetailFG");
        linearLayout.addView(relativeLayout5);

        return linearLayout;
    }

}
