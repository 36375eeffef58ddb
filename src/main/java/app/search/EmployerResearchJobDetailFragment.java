/*
 * Builds a job detail screen from a job header passed in the fragment arguments and routes its
 * button taps to the hosting activity. onCreateView reads the arguments and assembles a header
 * bar, a scrolling body and a bottom action bar. The scrolling body holds the display id,
 * location, salary summary, requirement and property sections, and an HTML description. The action
 * bar holds share, apply, favorite and research buttons, and the header bar holds a back row.
 * Those views use this fragment as their click listener, so onClick tells them apart by view id
 * and, for the action buttons, expects a VosJobDetailHeader in the view's tag. It then forwards a
 * numeric request code and the header to the CompositeListener captured in onAttach. A favorite
 * tap changes the tagged header's flags in place and redraws the icon, and each built view records
 * its header in SearchState.
 */
package app.search;

import app.util2.ResourceHelper;
import app.util2.DebugLogger;
import app.util2.LocaleUtils;
import app.util2.SearchState;
import app.util2.AppConfig;
import app.res3.AppResources.ColorIds;
import app.res3.AppResources.DrawableIds;
import app.res3.AppResources.ResourceIds;
import app.res3.AppResources.ResourceIds2;
import app.ui3.JobDetailViewBuilder;
import app.ui3.LayoutFactory;
import app.layout.DrawableUtils;
import app.nav.CompositeListener;
import app.login.BaseFragment;
import app.api2.ServiceRequests;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dranetro.gsimobilewslib.search.headers.VosJobDetailHeader;

public class EmployerResearchJobDetailFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Stays null until onAttach casts the host context into it. Each click path checks it for null
     * before calling it, so taps before attach are dropped.
     */
    protected CompositeListener listener = null;

    /**
     * Creates the four action buttons through the shared view builder and hands each one the
     * header. Share and research are tinted with the given color, while the favorite icon follows
     * the header's flags. Research is live only when both showResearch and isVosJob are true. The
     * buttons are placed in a bottom-aligned bar whose id is the anchor for the scroll view's
     * ABOVE rule.
     */
    private RelativeLayout buildActionBar(JobDetailViewBuilder viewBuilder, VosJobDetailHeader detail, int color, boolean showResearch, boolean isVosJob) {
        // share
        View shareView = viewBuilder.createLeftButton(getActivity(), ResourceIds.resId2131296645, ResourceIds.resId2131296356, detail);
        // The share icon uses the caller's foreground color, which is the same default color
        // passed into the builder.
        DrawableUtils.setBackgroundSafely(shareView, DrawableUtils.loadScaledDrawable(getActivity(), DrawableIds.share, color, 1, 0, true));

        // Share, apply and favorites always get this fragment as listener. Research gets it only
        // in the enabled branch below.
        shareView.setOnClickListener(this);

        // apply
        View applyTextView = viewBuilder.createActionButton(getActivity(), ResourceIds.resId2131296356, color, ResourceHelper.readString(getActivity(), ResourceIds2.howToApply), detail);
        applyTextView.setOnClickListener(this);

        // favorites
        ImageView favoritesView = viewBuilder.createRightButton(getActivity(), ResourceIds.resId2131297228, ResourceIds.resId2131296356, detail);
        // Sets the starting favorite icon from the header's flags. With a null header,
        // updateFavoriteIcon returns early and leaves no background.
        updateFavoriteIcon(favoritesView, detail);
        favoritesView.setOnClickListener(this);

        // research
        View researchLinkView = viewBuilder.createSecondaryButton(getActivity(), ResourceIds.resId2131296579, ResourceIds.resId2131296645, detail != null && detail.getEmployer() != null ? detail.getEmployer() : "", detail);
        // When disabled, the research button has no click listener and is drawn in the disabled
        // color. onClick therefore never sees resId2131296579 from it.
        if (showResearch && isVosJob) {
            researchLinkView.setOnClickListener(this);
            DrawableUtils.setBackgroundSafely(researchLinkView, DrawableUtils.loadScaledDrawable(getActivity(), DrawableIds.researchEmployer, color, 1, 0, true));
        } else {
            researchLinkView.setEnabled(false);
            DrawableUtils.setBackgroundSafely(researchLinkView, DrawableUtils.loadScaledDrawable(getActivity(), DrawableIds.researchEmployer, DrawableUtils.getColorCompat(getActivity(), ColorIds.disabled), 1, 0, true));
        }

        // container
        RelativeLayout layoutActionBar = new RelativeLayout(getActivity());
        layoutActionBar.setBackgroundColor(DrawableUtils.getColorCompat(getActivity(), ColorIds.barBackground));
        layoutActionBar.setId(ResourceIds.resId2131296865);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutActionBar.setLayoutParams(layoutParams);
        layoutActionBar.addView(applyTextView);
        layoutActionBar.addView(shareView);
        layoutActionBar.addView(favoritesView);
        layoutActionBar.addView(researchLinkView);
        return layoutActionBar;
    }

    /**
     * Adds the requirement and property sections for one header into containerLayout. It does
     * nothing when either argument is null. isSpanish and isDebugDetails are read once here and
     * passed to both section builders, so they share one language and debug choice.
     */
    private void addDetailSections(JobDetailViewBuilder viewBuilder, RelativeLayout containerLayout, VosJobDetailHeader detail) {
        boolean isDebugDetails = DebugLogger.getInstance().isDebugDetails();
        boolean isSpanish = LocaleUtils.isSpanish();
        DebugLogger.getInstance().log("JDFG", "getResultView --- getShowDetails");

        if (containerLayout == null
                || detail == null) {
            return;
        }

        // Tags the container with the job id, which ties the section views to the job they show.
        containerLayout.setTag(detail.getId());

        // Both boolean arrays come straight from the header and are handed unchanged to the debug
        // fill and to the section builders.
        boolean[] jobRequirements = detail.getJobRequirements();
        boolean[] jobProperties = detail.getJobProperties();

        // debug
        viewBuilder.fillAndLogStatus(isDebugDetails, jobProperties, jobRequirements);

        // requirements
        RelativeLayout requirementsLayout = viewBuilder.createRequirementsView(getActivity(), jobRequirements, detail, isSpanish, isDebugDetails, this);

        // properties
        RelativeLayout propertiesLayout = viewBuilder.createPropertiesView(getActivity(), jobProperties, detail, isSpanish, isDebugDetails, this);

        //main
        containerLayout.addView(requirementsLayout);
        // Requirements are added before properties. Any placement between them comes from the
        // layouts returned by the builder.
        containerLayout.addView(propertiesLayout);
    }

    /**
     * Toggles the favorite state of the header stored in the view's tag and does nothing if the
     * tag holds anything else. The listener is called with detail.copy() before the flags below
     * are changed. Example: a logged-in user adds a job, so code 36 is sent and both flags become
     * true. The next tap takes the system path and sends code 41 through onJobDetailRequested.
     * When logged out, an add leaves isSystemFavorite false, so the next tap sends code 43 through
     * onJobHeaderChanged.
     */
    private void handleFavoriteClick(View view) {
        if (view.getTag() instanceof VosJobDetailHeader) {
            VosJobDetailHeader detail = (VosJobDetailHeader) view.getTag();
            // This logged-in value decides two things. It chooses which removal path runs, and it
            // becomes the system flag when a favorite is added.
            boolean bLoggedIn = ResourceHelper.PrefsStore.hasStatusTwo(getActivity());
            DebugLogger.getInstance().log("JDFG", "handleFavorites --- bLoggedIn:" + bLoggedIn + ", isSystemFavorite:" + detail.isSystemFavorite() + ", isFavorite:" + detail.isFavorite());
            // Either flag counts as favorite, which matches the on icon in updateFavoriteIcon.
            if (detail.isSystemFavorite() || detail.isFavorite()) {
                addFragmentTrace("|JobDetailFG updateFavorites_Delete");
                if (detail.isSystemFavorite() && bLoggedIn) {
                    DebugLogger.getInstance().logIfDebugDetails("JDFG", "handleFavorites --- is logged in and this is a system resource, resource:" + detail.toString());
                    if (listener != null) {
                        listener.onJobDetailRequested(ServiceRequests.getJobDetailForSourceRequest(getActivity(), 41, detail.copy()));
                    }
                } else {
                    DebugLogger.getInstance().logIfDebugDetails("JDFG", "handleFavorites --- bLoggedIn:" + bLoggedIn + ", and resource is not a system favorite, resource:" + detail.toString());
                    if (listener != null) {
                        listener.onJobHeaderChanged(43, detail.copy(), false);
                    }
                }
                // Both flags are cleared after any removal, whichever listener call was made.
                detail.setAsFavorite(false);
                detail.setAsSystemResource(false);
            } else {
                DebugLogger.getInstance().logIfDebugDetails("JDFG", "handleFavorites --- make a favorite, resource:" + detail.toString());
                if (listener != null) {
                    listener.onJobHeaderChanged(36, detail.copy(), false);
                }
                addFragmentTrace("|JobDetailFG updateFavorites_Add");
                detail.setAsFavorite(true);
                // A new favorite is marked as a system resource only when logged in.
                detail.setAsSystemResource(bLoggedIn);
            }

            // The icon is redrawn from the updated flags, but only when the tapped view is an
            // ImageView.
            if (view instanceof ImageView) {
                updateFavoriteIcon((ImageView) view, detail);
            }
        }
    }

    /**
     * Chooses the on icon when either favorite flag is set and the off icon otherwise, both tinted
     * with the default color. It returns without change when the header or the image view is null.
     */
    private void updateFavoriteIcon(ImageView imageView, VosJobDetailHeader detail) {
        if (detail == null
                || imageView == null) {
            return;
        }

        DebugLogger.getInstance().log("JDFG", "getView - isSystemFavorite:" + detail.isSystemFavorite() + ", isFavorites:" + detail.isFavorite());

        if (detail.isSystemFavorite() || detail.isFavorite()) {
            // mark as favorite
            DrawableUtils.setBackgroundSafely(imageView, DrawableUtils.loadScaledDrawable(getActivity(), DrawableIds.favoriteOn, DrawableUtils.getDefaultColor(getActivity()), 1, 0, true));
        } else {
            DrawableUtils.setBackgroundSafely(imageView, DrawableUtils.loadScaledDrawable(getActivity(), DrawableIds.favoriteOff, DrawableUtils.getDefaultColor(getActivity()), 1, 0, true));
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The host activity must implement CompositeListener, or this cast throws
        // ClassCastException during attach.
        listener = (CompositeListener) context;
    }

    @Override
    public void onClick(View view) {
        if (view == null) {
            return;
        }

        // All three ids are handled as "back" and report -1 under this fragment's name through
        // onCountSet.
        if (view.getId() == ResourceIds.resId2131297210 || view.getId() == ResourceIds.resId2131296555 || view.getId() == ResourceIds.resId2131296812) {
            addFragmentTrace("|backFromEmployerResearchJobDetailFG");
            if (listener != null) {
                listener.onCountSet("EmployerResearchJobDetailFG", -1);
            }
        } else if (view.getId() == ResourceIds.resId2131296645) {
            // The tag is logged before the null check, so the text is guarded separately to avoid
            // calling toString on null.
            DebugLogger.getInstance().log("JDFG", "onClick --- imgShare" +
                    (view.getTag() != null ? view.getTag().toString() : ""));
            if (view.getTag() == null) {
                return;
            }

            if (view.getTag() instanceof VosJobDetailHeader) {
                addFragmentTrace("|shareJobDetail");
                if (listener != null) {
                    listener.onJobDetailLoaded(35, (VosJobDetailHeader) view.getTag());
                }
            }
        } else if (view.getId() == ResourceIds.resId2131296356) {
            DebugLogger.getInstance().log("JDFG", "onClick --- tvHowToApply:" + (view.getTag() != null ? view.getTag().toString() : ""));
            if (view.getTag() == null) {
                return;
            }

            if (view.getTag() instanceof VosJobDetailHeader) {
                addFragmentTrace("|howToApplyJobDetail");

                if (listener != null) {
                    VosJobDetailHeader info = (VosJobDetailHeader) view.getTag();

                    // Code 38 is sent before 37 only when the header has a non-blank apply URL and
                    // a non-empty id, is not preferred, and differs by id from SearchState's
                    // selected job detail. Example: if the selected job already has the same id,
                    // only 37 is sent.
                    if (info != null
                            && info.getApplyURL() != null
                            && !"".equals(info.getApplyURL().trim())
                            && info.getId() != null
                            && !"".equals(info.getId())
                            && !info.isPreferred()) {
                        DebugLogger.getInstance().log("JDFG", "onClick --- isJobDetail valid");
                        if (null == SearchState.getInstance().getSelectedJobDetail()
                                || !SearchState.getInstance().getSelectedJobDetail().getId().equals(info.getId())) {
                            DebugLogger.getInstance().log("JDFG", "onClick --- isJobDetail not last marked --- MARK_TO_APPLY");
                            listener.onJobDetailLoaded(38, info);
                        }
                    }
                    DebugLogger.getInstance().log("JDFG", "onClick --- JOB_DETAIL_APPLY");
                    // Code 37 is sent on every apply tap that reaches here with a header tag,
                    // whether or not the checks above passed.
                    listener.onJobDetailLoaded(37, info);
                }
            }
        } else if (view.getId() == ResourceIds.resId2131297228) {
            // handleFavoriteClick also checks that the tag is a header, so this guard only cuts
            // off the null case early.
            if (view.getTag() == null) {
                return;
            }

            handleFavoriteClick(view);
        } else if (view.getId() == ResourceIds.resId2131296579) {
            if (view.getTag() == null) {
                return;
            }

            if (view.getTag() instanceof VosJobDetailHeader) {
                addFragmentTrace("|researchJobDetail");

                if (listener != null) {
                    listener.onJobDetailLoaded(20, (VosJobDetailHeader) view.getTag());
                }
            }
        } else if (view.getTag() != null
                && view.getTag() instanceof String
                && view.getContentDescription() != null
                && view.getContentDescription().toString().trim().length() > 0) {
            // Fallback for any other clicked view whose tag is a String and whose content
            // description is not blank. The description and the tag are passed to onValueUpdate.
            addFragmentTrace("|EmployerResearchJobDetailFG show DetailIconInfo");
            if (listener != null) {
                listener.onValueUpdate(view.getContentDescription().toString(), (String) view.getTag());
            }
        }
    }

    // region === Lifecycle ===
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // These defaults hold when there are no arguments: research disabled, logo invisible and
        // no header.
        boolean showResearchBtn = false;
        int currentForegroundColor = 0;
        boolean isJobDetail = false;
        VosJobDetailHeader detail = null;

        // A missing show_research key reads as false.
        showResearchBtn = getArguments() != null
                && getArguments().getBoolean("show_research", false);

        //current color
        currentForegroundColor = DrawableUtils.getDefaultColor(getActivity());

        // tab_job_details only decides whether the logo is visible further down.
        isJobDetail = getArguments() != null
                && getArguments().getBoolean("tab_job_details");

        //job detail
        detail = getArguments() != null
                && getArguments().getSerializable("immediate_details") != null
                && getArguments().getSerializable("immediate_details") instanceof VosJobDetailHeader ?
                (VosJobDetailHeader) getArguments().getSerializable("immediate_details") : null;
        // detail is null unless immediate_details holds a VosJobDetailHeader. When it is null, the
        // labels below show empty text and the detail sections are skipped.
        DebugLogger.getInstance().log("JDFG", "onCreateView --- detail.isfavorite:" + (detail != null ? detail.isFavorite() : ""));

        //header bar
        TextView headerBarTitle = LayoutFactory.createCenteredText(getActivity(), 0, currentForegroundColor, ResourceHelper.readString(getActivity(), ResourceIds2.jobDetailTitle), DrawableUtils.getColorCompat(getActivity(), ColorIds.barBackground));
        headerBarTitle.setEllipsize(TextUtils.TruncateAt.END);
        // resId2131296869 is the header bar id. The logo's ALIGN_TOP, the title's BELOW and the
        // scroll view's BELOW rules all refer to it.
        RelativeLayout headerBar = LayoutFactory.createBarLayout(getActivity(), ResourceIds.resId2131296869, DrawableUtils.getColorCompat(getActivity(), ColorIds.barBackground),
                LayoutFactory.getHeaderHeight(getActivity(), ResourceIds.resId2131296890), View.NO_ID);

        // The back row gets this fragment as its listener, so its taps reach onClick.
        headerBar.addView(LayoutFactory.createListItemRow(getActivity(), ResourceHelper.readString(getActivity(), ResourceIds2.back), this));
        headerBar.addView(headerBarTitle);

        // All three gradient stops use the bar background color, and the primary text color is
        // passed with the header bar's width and height.
        int[] colors = new int[]{DrawableUtils.getColorCompat(getActivity(), ColorIds.barBackground), DrawableUtils.getColorCompat(getActivity(), ColorIds.barBackground), DrawableUtils.getColorCompat(getActivity(), ColorIds.barBackground)};
        Drawable dBackground = DrawableUtils.createGradientDrawable(-1, -1, colors, new int[]{1, DrawableUtils.getColorCompat(getActivity(), ColorIds.primaryText), headerBar.getWidth(), headerBar.getHeight()}, true);
        DrawableUtils.setBackgroundSafely(headerBar, dBackground);

        //image
        RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        iconParams.addRule(RelativeLayout.ALIGN_TOP, ResourceIds.resId2131296869);
        ImageView imgLogo = new ImageView(getActivity());
        imgLogo.setContentDescription(ResourceHelper.readString(getActivity(), ResourceIds2.logoDescription));
        imgLogo.setId(ResourceIds.resId2131296584);
        imgLogo.setLayoutParams(iconParams);
        imgLogo.setScaleType(ImageView.ScaleType.CENTER);
        // INVISIBLE keeps the logo's space in the layout, so the views below it do not shift when
        // the logo is hidden.
        if (!isJobDetail) {
            imgLogo.setVisibility(View.INVISIBLE);
        }
        DrawableUtils.setBackgroundSafely(imgLogo, DrawableUtils.getDrawableForDensity2(getActivity(), DrawableIds.logo, 0));

        //display details
        //title --- display id
        RelativeLayout.LayoutParams titleLabelParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        titleLabelParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        // The title begins a chain of BELOW rules. Location is below title id resId2131297158,
        // rate is below location resId2131297154, details are below rate resId2131297155, and the
        // description is below details resId2131296862. Changing one id breaks the vertical order.
        titleLabelParams.addRule(RelativeLayout.BELOW, ResourceIds.resId2131296869);
        // The 5-unit top margin and side padding go through scaleDimension with the configured
        // density. The same treatment is used for the 10-unit margins below.
        titleLabelParams.topMargin = DrawableUtils.scaleDimension(5, AppConfig.getInstance().getDensity());
        TextView titleLabel = new TextView(getActivity());
        titleLabel.setGravity(Gravity.CENTER_HORIZONTAL);
        titleLabel.setId(ResourceIds.resId2131297158);
        titleLabel.setLayoutParams(titleLabelParams);
        titleLabel.setPadding(DrawableUtils.scaleDimension(5, AppConfig.getInstance().getDensity()), 0, DrawableUtils.scaleDimension(5, AppConfig.getInstance().getDensity()), 0);
        // formatDisplayId is only called when a header exists, and an empty label is shown
        // otherwise.
        titleLabel.setText(detail != null ? detail.formatDisplayId() : "");
        titleLabel.setTextColor(DrawableUtils.getColorCompat(getActivity(), ColorIds.primaryText));
        titleLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);

        //location label
        RelativeLayout.LayoutParams locationLabelParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        locationLabelParams.addRule(RelativeLayout.BELOW, ResourceIds.resId2131297158);
        locationLabelParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        TextView locationLabel = new TextView(getActivity());
        locationLabel.setGravity(Gravity.CENTER_HORIZONTAL);
        locationLabel.setId(ResourceIds.resId2131297154);
        locationLabel.setLayoutParams(locationLabelParams);
        locationLabel.setText(detail != null ? detail.formatLocationLabel() : "");
        locationLabel.setTextColor(DrawableUtils.getColorCompat(getActivity(), ColorIds.primaryText));
        locationLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        locationLabel.setPadding(DrawableUtils.scaleDimension(5, AppConfig.getInstance().getDensity()), 0, DrawableUtils.scaleDimension(5, AppConfig.getInstance().getDensity()), 0);

        // salary information
        String strSalaryInformation = JobDetailViewBuilder.buildHeaderSummary(getActivity(), detail);
        DebugLogger.getInstance().log("JDFG", "getResultView --- strSalaryInformation:" + strSalaryInformation);
        RelativeLayout.LayoutParams jobRateParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        jobRateParams.addRule(RelativeLayout.BELOW, ResourceIds.resId2131297154);
        jobRateParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        jobRateParams.topMargin = DrawableUtils.scaleDimension(5, AppConfig.getInstance().getDensity());
        TextView jobRate = new TextView(getActivity());
        jobRate.setGravity(Gravity.CENTER_HORIZONTAL);
        jobRate.setId(ResourceIds.resId2131297155);
        jobRate.setLayoutParams(jobRateParams);
        jobRate.setPadding(DrawableUtils.scaleDimension(5, AppConfig.getInstance().getDensity()), 0, DrawableUtils.scaleDimension(5, AppConfig.getInstance().getDensity()), 0);
        jobRate.setText(strSalaryInformation);
        jobRate.setTextColor(DrawableUtils.getColorCompat(getActivity(), ColorIds.primaryText));
        jobRate.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);

        //details
        RelativeLayout.LayoutParams detailsParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        detailsParams.addRule(RelativeLayout.BELOW, ResourceIds.resId2131297155);

        RelativeLayout detailsContainer = new RelativeLayout(getActivity());
        detailsContainer.setId(ResourceIds.resId2131296862);
        detailsContainer.setLayoutParams(detailsParams);

        // A single builder, seeded with the default color, is shared by the detail sections and
        // the action bar.
        JobDetailViewBuilder viewBuilder = new JobDetailViewBuilder(DrawableUtils.getDefaultColor(getActivity()));

        // When there is no header, the details container is left empty but is still added, so the
        // description's BELOW rule keeps its anchor.
        if (detail != null) {
            addDetailSections(viewBuilder, detailsContainer, detail);
        }

        //job description
        String strViewText = JobDetailViewBuilder.buildDescriptionText(getActivity(), detail);
        RelativeLayout.LayoutParams jobDescriptionParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        jobDescriptionParams.addRule(RelativeLayout.BELOW, ResourceIds.resId2131296862);
        jobDescriptionParams.leftMargin = DrawableUtils.scaleDimension(10, AppConfig.getInstance().getDensity());
        jobDescriptionParams.rightMargin = DrawableUtils.scaleDimension(10, AppConfig.getInstance().getDensity());
        jobDescriptionParams.topMargin = DrawableUtils.scaleDimension(10, AppConfig.getInstance().getDensity());
        TextView jobDescription = new TextView(getActivity());
        jobDescription.setId(ResourceIds.resId2131297140);
        jobDescription.setLayoutParams(jobDescriptionParams);
        // The text is parsed as HTML only when it is non-blank after trimming. Otherwise the
        // description is set to empty text.
        if (!"".equals(strViewText.trim())) {
            jobDescription.setText(Html.fromHtml(strViewText));
        } else {
            jobDescription.setText("");
        }
        jobDescription.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);

        //outer layout
        int spotlightColor = 0xffededed;
        // The outer layout gets this 10-unit top padding so the body content sits below its top
        // edge.
        int marginTopPx = DrawableUtils.scaleDimension(10, AppConfig.getInstance().getDensity());
        RelativeLayout layout = LayoutFactory.createTaggedLayout(getActivity(), spotlightColor, this);
        layout.setPadding(0, marginTopPx, 0, 0);
        layout.addView(imgLogo);
        layout.addView(titleLabel);
        layout.addView(locationLabel);
        layout.addView(jobRate);
        layout.addView(detailsContainer);
        layout.addView(jobDescription);

        // Marks only this container as not important for accessibility. Its child views are not
        // changed by this call.
        layout.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);

        // scrollable
        RelativeLayout.LayoutParams scrollViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Holds the scroll view between the header bar id and the action bar id, so long
        // descriptions scroll between the two bars.
        scrollViewParams.addRule(RelativeLayout.BELOW, ResourceIds.resId2131296869);
        scrollViewParams.addRule(RelativeLayout.ABOVE, ResourceIds.resId2131296865);

        ScrollView scrollViewer = new ScrollView(getActivity());
        scrollViewer.setLayoutParams(scrollViewParams);
        scrollViewer.addView(layout);

        // all
        ViewGroup layoutAll = LayoutFactory.createColoredTaggedLayout(getActivity(), spotlightColor, this, "EmployerResearchJobDetailFG");

        boolean isValidJob = false;
        // A job is valid only when it is present, is a VOS job and is not suppressed. The research
        // button is live only when this is true and show_research was passed.
        if (detail != null && detail.isVosJob() && !detail.isSuppressed() ) {
            isValidJob = true;
        }

        layoutAll.addView(headerBar);
        // The header may be null here. buildActionBar then uses an empty employer name and leaves
        // the favorite icon without a background.
        layoutAll.addView(buildActionBar(viewBuilder, detail, currentForegroundColor, showResearchBtn, isValidJob));
        layoutAll.addView(scrollViewer);

        // Records this screen's header in SearchState, possibly as null, each time the view is
        // created.
        SearchState.getInstance().setLastJobDetail(detail);

        return layoutAll;
    }
    // endregion
}
