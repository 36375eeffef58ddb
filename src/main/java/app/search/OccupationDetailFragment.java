/*
 * Builds a screen in code with a back header and two tappable rows, then fills the row titles from
 * the shared SearchState selection. onAttach stores the host as the CompositeListener.
 * onCreateView assigns the view ids that updateCriteria later looks up. onStart calls
 * updateCriteria, so the rows show the current SOC, ONET or MOC selection each time the fragment
 * starts. Taps on the back controls or on either row go through onClick, which records a trace
 * entry and reports to the host listener, leaving the next step to the host.
 */
package app.search;

import app.selection.SelectedOnets;

import app.util2.AppConfig;
import app.util2.DebugLogger;
import app.util2.ResourceHelper;
import app.util2.SearchState;

import app.res3.ColorIds;
import app.res3.ResourceIds;
import app.res3.ResourceIds2;

import app.ui3.LayoutFactory;

import app.nav.CompositeListener;

import app.layout.DrawableUtils;

import app.login.BaseFragment;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dranetro.common.services.core.detail.DetailData;

/**
 * Fragment that provides options to either select a SOC, or select a MOC or ONET.
 */
public class OccupationDetailFragment extends BaseFragment implements View.OnClickListener
{
    /**
     * Host listener, set in onAttach and null before that. Every use checks for null, so clicks
     * that arrive with no host attached do nothing beyond tracing.
     */
    private CompositeListener callback = null;

    /*
     * Fragment Lifecycle
     */

    @Override
    public void onStart()
    {
        super.onStart();
        // Runs after onCreateView in the fragment lifecycle, so the row views exist. Type 0
        // matches no case and only logs the onStart message before refreshing the titles.
        updateCriteria(0);
    }

    /**
     * Public entry for the back action; it does the same as tapping one of the back header
     * controls.
     */
    public void onBackClicked()
    {
        //navigate back
        navigateBack();
    }

    protected void navigateBack()
    {
        addFragmentTrace("|backFromOccupationDetail");
        // Reports this fragment's tag to the host; with no host attached, the back action only
        // records the trace.
        if(callback != null)
        {
           callback.isFlagSet("OccupationDetailFG");
        }
    }

    /*
     * Events
     */

    public void updateCriteria(int type)
    {
        DebugLogger.getInstance().log("ODF", "updateCriteria --- START, type:" + type);
        // The type only picks the debug message. Every value, including unknown ones, goes on to
        // refresh both rows from SearchState.
        switch(type)
        {
            case 17:
            {
                DebugLogger.getInstance().log("ODF", "updateCriteria --- START, type:ONET_DATA");
                break;
            }
            case 16:
            {
                DebugLogger.getInstance().log("ODF", "updateCriteria --- START, type:SOC_DATA");
                break;
            }
            case 15:
            {
                DebugLogger.getInstance().log("ODF", "updateCriteria --- START, type:MOC_DATA");
                break;
            }
            default:
            {
                DebugLogger.getInstance().log("ODF", "updateCriteria --- callback from onStart");
                break;
            }
        }
        // Returns quietly when called before the view exists or after it is torn down, or when the
        // title views are not in the hierarchy built by onCreateView.
        if(getView() == null || getView().findViewById(ResourceIds.socTitle) == null || getView().findViewById(ResourceIds.mocTitle) == null)
        {
            return;
        }

        TextView firstTitle = getView().findViewById(ResourceIds.socTitle);
        TextView firstSubTitle = getView().findViewById(ResourceIds.socSubtitle);

        TextView secondTitle = getView().findViewById(ResourceIds.mocTitle);
        TextView secondSubTitle = getView().findViewById(ResourceIds.mocSubtitle);

        RelativeLayout first = getView().findViewById(ResourceIds.socRow);
        RelativeLayout second = getView().findViewById(ResourceIds.mocRow);
        // With no search data at all, both rows fall through to the placeholder text in the outer
        // else.
        if(SearchState.getInstance().getSearchData() != null)
        {
            int onetCount = 0;
            int mocCount = 0;
            SelectedOnets selectedOnets = SearchState.getInstance().getSearchData().getOccSelection();
            if(selectedOnets != null)
            {
                // Only valid ONETs are counted. A selection with entries but none valid leaves
                // onetCount at 0, so the ONET branch below is skipped.
                onetCount = SearchState.getInstance().getSearchData().getOccSelection().countValidOnets();
            }

            // A MOC selection counts as one when it is present and valid.
            if(SearchState.getInstance().getSearchData().getMocSelection() != null && SearchState.getInstance().getSearchData().getMocSelection().isValid())
            {
                mocCount = 1;
            }

            // A valid SOC takes priority over any ONET or MOC selection. The first row then shows
            // the SOC key and the second row shows the selected-SOC label.
            if(SearchState.getInstance().getSearchData().getSocSelection() != null && SearchState.getInstance().getSearchData().getSocSelection().getFirstValidSoc() != null)
            {
                secondTitle.setText(ResourceHelper.readString(getContext(), ResourceIds2.selectedSoc));
                // Only the titles change here; the first subtitle keeps the hint text set in
                // onCreateView.
                firstTitle.setText(SearchState.getInstance().getSearchData().getSocSelection().getFirstValidSoc().getKey());
            }
            else
            {
                //Check for ONETs
                if (SearchState.getInstance().getSearchData().getOccSelection() != null && SearchState.getInstance().getSearchData().getOccSelection().hasSelections() && onetCount > 0)
                {

                    // Example: three valid ONETs show the multiple-ONET label. Exactly one shows
                    // its key trimmed, or an empty title if that ONET or its key is null.
                    if(onetCount > 1)
                    {
                        firstTitle.setText(ResourceHelper.readString(getContext(), ResourceIds2.multipleOnets));
                    }
                    else
                    {
                        DetailData detail = SearchState.getInstance().getSearchData().getOccSelection().getFirstValidOnet();
                        firstTitle.setText((detail != null && detail.getKey() != null) ? detail.getKey().trim() : "");
                    }

                    // The ONET and MOC branches both set the second row to the same
                    // selectOccupation text.
                    secondTitle.setText(ResourceHelper.readString(getContext(), ResourceIds2.selectOccupation));
                }
                else if (mocCount > 0)
                {
                    // Reached only when there is no valid SOC and no counted ONET; the first title
                    // then starts with the trimmed MOC key.
                    DetailData detail = SearchState.getInstance().getSearchData().getMocSelection();

                    firstTitle.setText((detail != null && detail.isValid() ? detail.getKey().trim()
                            : "")
                            + ((mocCount > 1) ? " " + ResourceHelper.readString(getContext(), ResourceIds2.moreJoiner) + " " + (mocCount - 1) + " " + ResourceHelper.readString(getContext(), ResourceIds2.moreSuffix) : ""));

                    secondTitle.setText(ResourceHelper.readString(getContext(), ResourceIds2.selectOccupation));

                } else
                {
                    // Nothing usable is selected, so both rows go back to the select text from
                    // onCreateView. This also clears titles left over from an earlier selection
                    // that has since been removed.
                    firstTitle.setText(ResourceHelper.readString(getContext(), ResourceIds2.select));

                    secondTitle.setText(ResourceHelper.readString(getContext(), ResourceIds2.select));
                }
            }
        }
        else
        {
            firstTitle.setText(ResourceHelper.readString(getContext(), ResourceIds2.select));

            secondTitle.setText(ResourceHelper.readString(getContext(), ResourceIds2.select));
        }

        // Title and subtitle are joined with no separator and set on the row containers. Screen
        // readers announce these because the individual text views are excluded from accessibility
        // in onCreateView.
        String contentString = firstTitle.getText().toString() + firstSubTitle.getText().toString();
        first.setContentDescription(contentString);

        contentString = secondTitle.getText().toString() + secondSubTitle.getText().toString();
        second.setContentDescription(contentString);
    }

    /*
     * Overridden Android Methods
     */
    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        // The host activity must implement CompositeListener; otherwise this cast throws
        // ClassCastException when the fragment attaches.
        callback = (CompositeListener) context;
    }


    @Override
    public void onClick(View v)
    {
        // Ids are checked in order: any of the three back header ids navigates back, then the SOC
        // row, then the MOC row. Any other view is ignored.
        if(v == null)
        {
            return;
        }
        else if( (v.getId() == ResourceIds.backButton) ||
          ( v.getId() == ResourceIds.backLabel ) || (v.getId() == ResourceIds.backIcon) )
        {
            navigateBack();
        }
        else if( v.getId() == ResourceIds.socRow)
        {
            // The trace entry is recorded even with no host attached. The constant 10 goes to the
            // host unchanged, with a null first argument.
            addFragmentTrace("|selectSOC");

            if(callback != null)
            {
                callback.onCountSet(null, 10);
            }
        }
        else if( v.getId() == ResourceIds.mocRow)
        {
            // A MOC row tap uses a different host method than a SOC row tap and passes the
            // constant 14.
            addFragmentTrace("|selectMOCs");

            if(callback != null)
            {
                callback.onCountUpdated(14);
            }
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {

        // The view tree is built entirely in code, and inflater and container are not used. Titles
        // start as placeholder text; later changes come only through updateCriteria.
        TextView pageTitle = LayoutFactory.createCenteredText(getContext(), 0, DrawableUtils.getDefaultColor(getContext()), ResourceHelper.readString(getContext(), ResourceIds2.pageTitle), DrawableUtils.getColorCompat(getContext(), ColorIds.primary));

        //header layout
        RelativeLayout backLayout = LayoutFactory.createBarLayout(getContext(),  ResourceIds.headerLayout, 0, LayoutFactory.getViewHeight(getActivity(), ResourceIds.headerBar), View.NO_ID);

        backLayout.addView(LayoutFactory.createListItemRow(getContext(), ResourceHelper.readString(getContext(), ResourceIds2.back), this));

        backLayout.addView(pageTitle);


        int[] gradientColors = { DrawableUtils.getColorCompat(getContext(), ColorIds.primary), DrawableUtils.getColorCompat(getContext(), ColorIds.primary), DrawableUtils.getColorCompat(getContext(), ColorIds.primary)};
        // All three gradient stops use the primary color. The extra array passes the secondary
        // color along with the header's current width and height.
        DrawableUtils.setBackgroundSafely(backLayout, DrawableUtils.createGradientDrawable(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, gradientColors, new int[]{1, DrawableUtils.getColorCompat(getContext(), ColorIds.secondary), backLayout.getWidth(), backLayout.getHeight()}, true));

        //soc row items
        TextView soc_header = new TextView(getContext());
        soc_header.setBackgroundColor(DrawableUtils.getColorCompat(getContext(), ColorIds.primary));
        // updateCriteria looks up these ids and the RelativeLayout BELOW rules reference them, so
        // renaming one means updating every use.
        soc_header.setId(ResourceIds.socTitle);
        // Padding is density-scaled: 15 on both sides, with 10 on top for titles and 10 at the
        // bottom for subtitles, so each title and subtitle pair reads as one padded block.
        soc_header.setPadding(DrawableUtils.scaleDimension(15, AppConfig.getInstance().getDensity()), DrawableUtils.scaleDimension(10, AppConfig.getInstance().getDensity()),  DrawableUtils.scaleDimension(15, AppConfig.getInstance().getDensity()), 0);
        soc_header.setText(ResourceHelper.readString(getContext(), ResourceIds2.select));
        soc_header.setTextColor(DrawableUtils.getDefaultColor(getContext()));
        soc_header.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);

        RelativeLayout.LayoutParams soc_header_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        soc_header.setLayoutParams(soc_header_params);
        // Excluded from accessibility so screen readers read the row's combined content
        // description instead of each text view.
        soc_header.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);

        TextView soc_subheader = new TextView(getContext());
        soc_subheader.setBackgroundColor(DrawableUtils.getColorCompat(getContext(), ColorIds.primary));
        soc_subheader.setId(ResourceIds.socSubtitle);
        soc_subheader.setPadding(DrawableUtils.scaleDimension(15, AppConfig.getInstance().getDensity()), 0, DrawableUtils.scaleDimension(15, AppConfig.getInstance().getDensity()), DrawableUtils.scaleDimension(10, AppConfig.getInstance().getDensity()));
        soc_subheader.setText(ResourceHelper.readString(getContext(), ResourceIds2.socHint));
        soc_subheader.setTextColor(DrawableUtils.getColorCompat(getContext(), ColorIds.secondary));
        soc_subheader.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);


        RelativeLayout.LayoutParams soc_subheader_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Places the subtitle under the title inside the SOC row; without this rule both would sit
        // at the row's top and overlap.
        soc_subheader_params.addRule(RelativeLayout.BELOW, ResourceIds.socTitle);

        soc_subheader.setLayoutParams(soc_subheader_params);
        soc_subheader.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);

        //moc row items
        TextView moc_header = new TextView(getContext());
        moc_header.setBackgroundColor(DrawableUtils.getColorCompat(getContext(), ColorIds.primary));
        moc_header.setId(ResourceIds.mocTitle);
        moc_header.setPadding(DrawableUtils.scaleDimension(15, AppConfig.getInstance().getDensity()), DrawableUtils.scaleDimension(10, AppConfig.getInstance().getDensity()),  DrawableUtils.scaleDimension(15, AppConfig.getInstance().getDensity()),  0);
        moc_header.setText(ResourceHelper.readString(getContext(), ResourceIds2.select));
        moc_header.setTextColor(DrawableUtils.getDefaultColor(getContext()));
        moc_header.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);

        RelativeLayout.LayoutParams moc_header_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        moc_header.setLayoutParams(moc_header_params);
        moc_header.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);

        TextView moc_subheader = new TextView(getContext());
        moc_subheader.setBackgroundColor(DrawableUtils.getColorCompat(getContext(), ColorIds.primary));
        moc_subheader.setId(ResourceIds.mocSubtitle);
        moc_subheader.setPadding(DrawableUtils.scaleDimension(15, AppConfig.getInstance().getDensity()), 0, DrawableUtils.scaleDimension(15, AppConfig.getInstance().getDensity()), DrawableUtils.scaleDimension(10, AppConfig.getInstance().getDensity()));
        moc_subheader.setText(ResourceHelper.readString(getContext(), ResourceIds2.mocHint));
        moc_subheader.setTextColor(DrawableUtils.getColorCompat(getContext(), ColorIds.secondary));
        moc_subheader.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);


        RelativeLayout.LayoutParams moc_subheader_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Same stacking rule as in the SOC row, keyed to the MOC title id.
        moc_subheader_params.addRule(RelativeLayout.BELOW, ResourceIds.mocTitle);

        moc_subheader.setLayoutParams(moc_subheader_params);
        moc_subheader.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);

        RelativeLayout socBackLayout = new RelativeLayout(getContext());
        socBackLayout.setId(ResourceIds.socRow);
        // The rows are gray while their children use the primary color, so the scaled vertical
        // padding shows as gray strips above and below each row. The MOC row's bottom strip uses 4
        // instead of 2.
        socBackLayout.setBackgroundColor(0xFFE0E0E0);
        socBackLayout.setPadding(0, DrawableUtils.scaleDimension(2, AppConfig.getInstance().getDensity()), 0, DrawableUtils.scaleDimension(2, AppConfig.getInstance().getDensity()));

        RelativeLayout.LayoutParams socBackLayoutParameters = new RelativeLayout.LayoutParams(  RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Stacks the SOC row under the view with the headerLayout id, which was passed to
        // createBarLayout above.
        socBackLayoutParameters.addRule(RelativeLayout.BELOW, ResourceIds.headerLayout);
        socBackLayout.setLayoutParams(socBackLayoutParameters);
        socBackLayout.addView(soc_header);
        socBackLayout.addView(soc_subheader);
        // Initial description built from the placeholder texts; updateCriteria rebuilds it
        // whenever the titles change.
        socBackLayout.setContentDescription(soc_header.getText().toString() + soc_subheader.getText().toString());
        socBackLayout.setOnClickListener(this);



        RelativeLayout mocBackLayout = new RelativeLayout(getContext());
        mocBackLayout.setId(ResourceIds.mocRow);
        mocBackLayout.setBackgroundColor(0xFFE0E0E0);
        mocBackLayout.setPadding(0, DrawableUtils.scaleDimension(2, AppConfig.getInstance().getDensity()), 0, DrawableUtils.scaleDimension(4, AppConfig.getInstance().getDensity()));

        RelativeLayout.LayoutParams mocBackLayoutParameters = new RelativeLayout.LayoutParams(  RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The MOC row is placed under the SOC row, so its position depends on the socRow id set
        // above.
        mocBackLayoutParameters.addRule(RelativeLayout.BELOW, ResourceIds.socRow);
        mocBackLayout.setLayoutParams(mocBackLayoutParameters);
        mocBackLayout.addView(moc_header);
        mocBackLayout.addView(moc_subheader);
        mocBackLayout.setContentDescription(moc_header.getText().toString() + moc_subheader.getText().toString());
        mocBackLayout.setOnClickListener(this);

        // Consumes clicks on the container so they don't reach views beneath it
        View.OnClickListener clickListener = new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {

            }
        };

        // The container carries the same tag string that navigateBack reports to the host.
        ViewGroup layout = LayoutFactory.createColoredTaggedLayout(getContext(), DrawableUtils.getColorCompat(getContext(), ColorIds.primary), clickListener, "OccupationDetailFG");


        layout.addView(backLayout);
        layout.addView(socBackLayout);
        layout.addView(mocBackLayout);


        return layout;
    }
}
