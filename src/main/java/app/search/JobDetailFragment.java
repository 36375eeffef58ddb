/*
 * Builds a job detail screen in code from a job header passed in the fragment arguments, and turns
 * taps on it into calls on the host activity's CompositeListener. onCreateView lays out three
 * parts: a header bar, a scrolling centre, and a bottom action bar from buildActionBar. The centre
 * holds the id, location and summary lines, the requirement and property sections from
 * addDetailSections, and the description. The scroll view is held between the header bar and the
 * action bar by their view ids. onClick expects the action buttons to carry a VosJobDetailHeader
 * tag and reads it back to choose the listener call. The favorite button changes that header's
 * flags in place and redraws its icon through updateFavoriteIcon.
 */
package app.search;

import android.content.Context;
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

import app.api2.ServiceRequests;
import app.layout.DrawableUtils;
import app.login.BaseFragment;
import app.nav.CompositeListener;
import app.res3.AppResources.ColorIds;
import app.res3.AppResources.DrawableIds;
import app.res3.AppResources.ResourceIds;
import app.res3.AppResources.ResourceIds2;
import app.ui3.JobDetailViewBuilder;
import app.ui3.LayoutFactory;
import app.util2.AppConfig;
import app.util2.DebugLogger;
import app.util2.LocaleUtils;
import app.util2.ResourceHelper;
import app.util2.SearchState;

/**
 * Show the details of an open job that is selected.
 * The selected job is passed in the fragment arguments.
 */
public class JobDetailFragment extends BaseFragment implements View.OnClickListener {

    /** listener to pass off value updates to the activity */
    protected CompositeListener listener = null;

    /**
     * helper to make the button bank on the bottom edge
     * @param objBuilder the object building the detail
     * @param detail the header
     * @param nDefaultColor the main color
     * @param bEnableResearch enable the research button
     * @param bTabJobDetails enable the action buttons displayed
     *
     * @return the relativelayout to attach to the main layout
     */
    private RelativeLayout buildActionBar(
            final JobDetailViewBuilder objBuilder,
            final VosJobDetailHeader detail,
            final int nDefaultColor,
            final boolean bEnableResearch,
            final boolean bTabJobDetails) {

        // Builds the apply, how-to-apply, favorite and research buttons from objBuilder, all from
        // the same detail, and gathers them in one bottom-aligned bar; the research button only
        // becomes clickable when bTabJobDetails and bEnableResearch are both true.
        View tvHowToApply = null;
        View favoritesView = null;
        View researchView = null;

        View buttonView = objBuilder.createLeftButton(getContext(),
                    ResourceIds.resId2131296645,
                    ResourceIds.resId2131296356,
                    detail
            );
        // The left button's background comes from loadScaledDrawable with nDefaultColor, and this
        // fragment handles its clicks in onClick.
        DrawableUtils.setBackgroundSafely(buttonView, DrawableUtils.loadScaledDrawable(getContext(),
                            DrawableIds.applyButtonBackground,
                            nDefaultColor,
                            1,
                            0,
                            true));
        buttonView.setOnClickListener(this);

        tvHowToApply = objBuilder.createActionButton(getContext(), ResourceIds.resId2131296356,
                    nDefaultColor,
                    ResourceHelper.readString(getContext(), ResourceIds2.howToApply),
                    detail
            );
        tvHowToApply.setOnClickListener(this);

        favoritesView = objBuilder.createRightButton(getContext(),
                ResourceIds.resId2131297228,
                ResourceIds.resId2131296356,
                detail
        );
        // The icon is set from the header's current flags before the bar is shown, so it starts as
        // on or off; a null detail leaves it untouched because updateFavoriteIcon ignores nulls.
        updateFavoriteIcon((ImageView)favoritesView, detail);
        favoritesView.setOnClickListener(this);

        // A null detail or null employer passes an empty string to the builder instead of null.
        researchView = objBuilder.createSecondaryButton(getContext(),
                            ResourceIds.resId2131296579,
                            ResourceIds.resId2131296645,
                            (detail != null && detail.getEmployer() != null ? detail.getEmployer() : ""),
                            detail
                );

        // With show_research on but a detail that is not a Vos job or is suppressed, the else
        // branch runs: the button is disabled, drawn with colorDisabled and given no click
        // listener, so its clicks never reach onClick.
        if (bTabJobDetails && bEnableResearch) {
            researchView.setOnClickListener(this);
            DrawableUtils.setBackgroundSafely(researchView, DrawableUtils.loadScaledDrawable(getContext(),
                    DrawableIds.researchButtonBackground,
                    nDefaultColor,
                    1,
                    0,
                    true));
        } else {
            researchView.setEnabled(false);
            DrawableUtils.setBackgroundSafely(researchView, DrawableUtils.loadScaledDrawable(getContext(),
                    DrawableIds.researchButtonBackground,
                    DrawableUtils.getColorCompat(getContext(), ColorIds.colorDisabled),
                    1,
                    0,
                    true));
        }


        //action bar at the bottom of the screen
        RelativeLayout layoutReturn = new RelativeLayout(getContext());
        // The id and the ALIGN_PARENT_BOTTOM rule matter: onCreateView places the scroll view
        // ABOVE resId2131296865, so changing this id breaks that rule and lets the content run
        // under the bar.
        layoutReturn.setBackgroundColor(DrawableUtils.getColorCompat(getContext(), ColorIds.colorBackground));
        layoutReturn.setId(ResourceIds.resId2131296865);
        RelativeLayout.LayoutParams layoutRules = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutRules.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutReturn.setLayoutParams(layoutRules);

        // In a RelativeLayout, views added later draw over earlier ones where they overlap, so
        // this add order sets the stacking of the four buttons.
        layoutReturn.addView(tvHowToApply);
        layoutReturn.addView(buttonView);
        layoutReturn.addView(favoritesView);
        layoutReturn.addView(researchView);


        return layoutReturn;

    }


    /**
     * Build the container and sections to attach to the layout.
     *
     * @param objBuilder the builder
     * @param layoutContent the layout to append items against
     * @param detail the content for the attached elements
     */
    private void addDetailSections(final JobDetailViewBuilder objBuilder,
                                   final RelativeLayout layoutContent,
                                   final VosJobDetailHeader detail) {

        // The debug and Spanish-locale flags are read once and passed to every builder call below.
        final boolean bIsDebug = DebugLogger.getInstance().isDebugDetails();

        final boolean bIsSpanish = LocaleUtils.isSpanish();

        DebugLogger.getInstance().log("JDFG", "getResultView --- getShowDetails");
        RelativeLayout layoutRequirements = null;
        RelativeLayout layoutProperties = null;


        // Returns without adding anything when either argument is null; onCreateView checks detail
        // before calling here as well.
        if (layoutContent == null || detail == null) {
            return;
        }

        layoutContent.setTag(detail.getId());

        //reset view
        final boolean[] bDisplayRequirements =  detail.getJobRequirements();
        final boolean[] bDisplayProperties =  detail.getJobProperties();

        // Runs before the section views are created; the same two flag arrays are then passed to
        // createRequirementsView and createPropertiesView.
        objBuilder.fillAndLogStatus(bIsDebug, bDisplayProperties, bDisplayRequirements);

        // This fragment is passed to both section builders as the listener. Section clicks that
        // reach onClick match none of the button ids, so they land in its final branch, which
        // needs a String tag and a content description.
        layoutRequirements = objBuilder.createRequirementsView(getContext(), bDisplayRequirements, detail, bIsSpanish, bIsDebug, this);
        layoutProperties = objBuilder.createPropertiesView(getContext(), bDisplayProperties, detail, bIsSpanish, bIsDebug, this);

        // Requirements are added before properties; where each one sits inside layoutContent
        // depends on the layout params the builder gives it.
        layoutContent.addView(layoutRequirements);
        layoutContent.addView(layoutProperties);
    }


    /**
     * update the favorites icon and notify the listeners if needed
     * @param view the button clicked
     */
    private void handleFavoriteClick(final View view) {
        ImageView vFavoritesBtn;
        VosJobDetailHeader detail;

        // Only views tagged with a header are handled; any other tag is ignored with no listener
        // call and no icon change.
        if (view.getTag() instanceof VosJobDetailHeader) {

            detail = (VosJobDetailHeader)view.getTag() ;
            // Login state decides which removal path runs and, when adding, whether the header is
            // marked as a system resource.
            final boolean bIsLoggedIn = ResourceHelper.PrefsStore.hasStatusTwo(getContext());
            DebugLogger.getInstance().log("JDFG", "handleFavorites --- bLoggedIn:" + bIsLoggedIn +
                    ", isSystemFavorite:" + detail.isSystemFavorite() +
                    ", isFavorite:" + detail.isFavorite());
            // Either flag counts as favorited, so a header with isSystemFavorite true but
            // isFavorite false is still removed on tap.
            if (detail.isSystemFavorite() || detail.isFavorite()) {
                //toggling the favorite value off
                addFragmentTrace("|JobDetailFG updateFavorites_Delete");

                // A system favorite while logged in goes to the else branch, which asks the
                // listener to run request 41 built by ServiceRequests. A system favorite while
                // logged out, or a plain favorite in either state, only sends onJobHeaderChanged
                // with code 43.
                if (!detail.isSystemFavorite() || !bIsLoggedIn) {
                    DebugLogger.getInstance().logIfDebugDetails("JDFG", "handleFavorites --- bLoggedIn:" + bIsLoggedIn + ", and resource is not a system favorite, resource:" + detail.toString());
                    if (listener != null) {
                        //remove the favorite locally
                        listener.onJobHeaderChanged(43, detail.copy(), false);
                    }
                } else {
                    //remove the favorite on the server and locally
                    DebugLogger.getInstance().logIfDebugDetails("JDFG", "handleFavorites --- is logged in and this is a system resource, resource:" + detail.toString());
                    if (listener != null) {
                        listener.onJobDetailRequested(ServiceRequests.getJobDetailForSourceRequest(getContext(),
                                41,
                                detail.copy()));
                    }
                }
                // Both flags are cleared whichever path ran, even when listener is null; the
                // listener has already been given detail.copy() taken before this point.
                detail.setAsFavorite(false);
                detail.setAsSystemResource(false);


            } else {
                //toggling the favorite value on
                DebugLogger.getInstance().logIfDebugDetails("JDFG", "handleFavorites --- make a favorite, resource:" + detail.toString());
                // Code 36 is sent with the header as it is before its flags are set below.
                if (listener != null) {
                    listener.onJobHeaderChanged(36, detail.copy(), false);
                }
                addFragmentTrace("|JobDetailFG updateFavorites_Add");
                detail.setAsFavorite(true);
                // The header is marked as a system resource only when the user is logged in at the
                // moment of adding.
                detail.setAsSystemResource(bIsLoggedIn);
            }
            // The icon is redrawn from the updated flags; because the tagged header itself was
            // changed, the next tap on the same view sees the new state.
            if (view instanceof ImageView) {
                vFavoritesBtn = (ImageView) view;
                updateFavoriteIcon(vFavoritesBtn, detail);
            }
        }

    }

    /**
     * helper to display the new icon
     * @param view the imageview to update
     * @param detail the result data with values to compare
     */
    private void updateFavoriteIcon(final ImageView view, final VosJobDetailHeader detail) {
            // A null detail or view does nothing and leaves any earlier background in place.
            if (detail != null && view != null) {
                DebugLogger.getInstance().log("JDFG", "getView - isSystemFavorite:" + detail.isSystemFavorite() + ", isFavorites:" + detail.isFavorite());
                //load the correct image for the activity
                if (detail.isSystemFavorite() || detail.isFavorite()) {
                    DrawableUtils.setBackgroundSafely(view, DrawableUtils.loadScaledDrawable(getContext(),
                            DrawableIds.favoriteOnIcon,
                            DrawableUtils.getDefaultColor(getContext()), 1, 0, true));
                } else {
                    DrawableUtils.setBackgroundSafely(view, DrawableUtils.loadScaledDrawable(getContext(),
                            DrawableIds.favoriteOffIcon,
                            DrawableUtils.getDefaultColor(getContext()), 1, 0, true));
                }
            }
    }


    /**
     * Stores the host as listener; the cast throws ClassCastException if the host activity does
     * not implement CompositeListener, so this fragment needs such a host.
     */
    @Override
    /** locate the integrating activity and any types for data */
    public void onAttach(Context context){
        super.onAttach(context);
        // Must implement this interface to keep from losing the required host activity bounds
        listener = (CompositeListener) context;
    }

    /**
     * Handle actions on the fragment
     * @param v the view clicked
     */
    @Override
    public void onClick(final View v) {

        // Dispatches on the clicked view's id; a view whose id matches no button falls through to
        // the last branch.
        if (v == null) {
            return;
        }

        // Any of these three ids means going back: the listener gets onCountSet with this
        // fragment's name and -1.
        if ( v.getId() == ResourceIds.resId2131297210
             || v.getId() == ResourceIds.resId2131296555
             || v.getId() == ResourceIds.resId2131296812
                ) {
            addFragmentTrace("|backFromJobDetailFG");
            if (listener != null) {
                listener.onCountSet("JobDetailFG", -1);
            }

        } else if (v.getId() == ResourceIds.resId2131296645) {

            DebugLogger.getInstance().log("JDFG", "onClick --- imgShare" + (v.getTag() != null ? v.getTag().toString() : ""));
            // A null tag, or a tag that is not a header, ends here without a listener call.
            if (v.getTag() == null) {
                return;
            }
            if (v.getTag() instanceof VosJobDetailHeader) {
                addFragmentTrace("|shareJobDetail");
                if (listener != null) {
                    listener.onJobDetailLoaded(35, (VosJobDetailHeader) v.getTag());
                }
            }

        } else if (v.getId() == ResourceIds.resId2131296356) {

            DebugLogger.getInstance().log("JDFG", "onClick --- tvHowToApply:" + (v.getTag() != null ? v.getTag().toString() : ""));
            if (v.getTag() == null) {
                return;
            }
            // The how-to-apply branch sends code 37 for any header tag when listener is set; code
            // 38 may be sent first, depending on the checks below.
            if (v.getTag() instanceof VosJobDetailHeader) {
                addFragmentTrace("|howToApplyJobDetail");
                if (listener != null) {
                    VosJobDetailHeader detail = (VosJobDetailHeader) v.getTag() ;
                    //mark to apply before applying
                    if (detail != null && detail.getApplyURL() != null &&
                            !"".equals(detail.getApplyURL().trim()) &&
                            detail.getId() != null && !"".equals(detail.getId()) &&
                            !detail.isPreferred()
                            ) {

                        DebugLogger.getInstance().log("JDFG", "onClick --- isJobDetail valid");
                        // If SearchState has no selected job, or holds job A while this header is
                        // job B, code 38 is sent and then 37. If both ids are A, only 37 is sent,
                        // so the same job is not marked again.
                        if (SearchState.getInstance().getSelectedJobDetail() == null ||
                            !SearchState.getInstance().getSelectedJobDetail().getId().equals(detail.getId())) {  //checks to see if the jobs differ

                            DebugLogger.getInstance().log("JDFG", "onClick --- isJobDetail not last marked --- MARK_TO_APPLY");
                            listener.onJobDetailLoaded(38, detail);

                        }
                    }
                    DebugLogger.getInstance().log("JDFG", "onClick --- JOB_DETAIL_APPLY");
                    listener.onJobDetailLoaded(37, detail);
                }
            }
        } else if (v.getId() == ResourceIds.resId2131297228) {

            // handleFavoriteClick checks the tag again and also requires it to be a header.
            if (v.getTag() == null) {
                return;
            }
            handleFavoriteClick(v);

        } else if (v.getId() == ResourceIds.resId2131296579) {

            if (v.getTag() == null) {
                return;
            }
            // Research sends code 20 with the tagged header; a disabled research button never
            // reaches this branch.
            if (v.getTag() instanceof VosJobDetailHeader) {
                addFragmentTrace("|researchJobDetail");
                if (listener != null) {
                    listener.onJobDetailLoaded(20, (VosJobDetailHeader) v.getTag());
                }
            }
        } else {
            // Fallback for other clickable views: the view needs a String tag and a non-blank
            // content description, which become the two arguments to onValueUpdate.
            if (v.getTag() == null || !(v.getTag() instanceof String) ||
                    v.getContentDescription() == null || v.getContentDescription().toString().trim().length() == 0) {
                return;
            }
            addFragmentTrace("|JobDetailFG show DetailIconInfo");
            if (listener != null) {
                listener.onValueUpdate(v.getContentDescription().toString(), (String)v.getTag());
            }
        }
    }


    /**
     * Display the detail of the selected job
     *
     * @param inflater the main layout
     * @param container the layout containing this event
     * @param savedInstanceState the current instance
     *
     * @return the constructed layout
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {

        // Both switches default to false when arguments are missing; show_research feeds the
        // research button, while tab_job_details only controls the info icon's visibility.
        final boolean bEnableResearch = (getArguments() != null ? getArguments().getBoolean("show_research", false) : false);
        final boolean bTabJobDetails = (getArguments() != null ? getArguments().getBoolean("tab_job_details", false) : false);
        // detail is null unless immediate_details holds a VosJobDetailHeader; with null, the texts
        // below are left empty and the sections are skipped.
        final VosJobDetailHeader detail = (getArguments() != null && getArguments().getSerializable("immediate_details") != null &&
                getArguments().getSerializable("immediate_details") instanceof VosJobDetailHeader ? (VosJobDetailHeader)getArguments().getSerializable("immediate_details") : null);

        final Context ctx = getContext();

        DebugLogger.getInstance().log("JDFG", "onCreateView --- detail.isfavorite:" + (detail != null ? detail.isFavorite() : ""));



        //NOTE: screen layout - with the following sections...
        // 1. title bar
        // 2. job details (id, location, salary, requirements, properties, description)
        // 3. action bar (apply, share, favorites, research)


        //1. the title bar
        TextView tvTitle = LayoutFactory.createCenteredText(ctx, 0, DrawableUtils.getDefaultColor(getContext()), ResourceHelper.readString(ctx, ResourceIds2.headerTitle), DrawableUtils.getColorCompat(getContext(), ColorIds.colorBackground));
        tvTitle.setEllipsize(TextUtils.TruncateAt.END);


        // The header bar's id, resId2131296869, anchors the info icon, the job id text and the
        // scroll view, so it must stay in step with those rules.
        RelativeLayout headerLayout = LayoutFactory.createBarLayout(ctx, ResourceIds.resId2131296869, DrawableUtils.getColorCompat(getContext(), ColorIds.colorBackground),
                                    LayoutFactory.getHeaderHeight(ctx, ResourceIds.resId2131296890),
                                    View.NO_ID);
        // The back row gets this fragment as its listener; a back tap goes through onClick.
        headerLayout.addView(LayoutFactory.createListItemRow(ctx, ResourceHelper.readString(ctx, ResourceIds2.backLabel), this));
        headerLayout.addView(tvTitle);

        // All three gradient stops use colorBackground, so the gradient fills the header with that
        // one color.
        int[] nGradientColors = new int[] {
                DrawableUtils.getColorCompat(getContext(), ColorIds.colorBackground), DrawableUtils.getColorCompat(getContext(), ColorIds.colorBackground),
                DrawableUtils.getColorCompat(getContext(), ColorIds.colorBackground)
        };


        int[] nGradientRanges = new int[] {
                1,
                DrawableUtils.getColorCompat(getContext(), ColorIds.colorText),
                headerLayout.getWidth(),
                headerLayout.getHeight()
        };


        DrawableUtils.setBackgroundSafely(headerLayout, DrawableUtils.createGradientDrawable(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT,
                nGradientColors , nGradientRanges, true));


        //begin rawJobDetails
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_TOP, ResourceIds.resId2131296869);

        //info icon, only visible on the job details tab
        ImageView imgDetailIcon = new ImageView(getContext());
        imgDetailIcon.setContentDescription(ResourceHelper.readString(getContext(), ResourceIds2.detailIconDescription));
        imgDetailIcon.setId(ResourceIds.resId2131296584);
        imgDetailIcon.setLayoutParams(layoutParams);
        imgDetailIcon.setScaleType(ImageView.ScaleType.CENTER);
        // INVISIBLE, unlike GONE, keeps the icon's space in the layout when not on the details
        // tab.
        if (!bTabJobDetails) {
            imgDetailIcon.setVisibility(View.INVISIBLE);
        }
        DrawableUtils.setBackgroundSafely(imgDetailIcon, DrawableUtils.getDrawableForDensity2(getContext(), DrawableIds.infoIcon, 0));


        // Each text hangs off the one above it by id, running down from the header to the
        // description. The chain is the job id resId2131297158, then the location resId2131297154,
        // then the summary resId2131297155, then the sections container resId2131296862. Renaming
        // one of these ids breaks the BELOW rule of the view after it.
        layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        layoutParams.addRule(RelativeLayout.BELOW, ResourceIds.resId2131296869);
        // Margins and paddings pass 5 or 10 through scaleDimension with the density from AppConfig
        // rather than using raw values.
        layoutParams.topMargin = DrawableUtils.scaleDimension(5, AppConfig.getInstance().getDensity());
        TextView tvJobId = new TextView(getContext());
        tvJobId.setGravity(Gravity.CENTER_HORIZONTAL);
        tvJobId.setId(ResourceIds.resId2131297158);
        tvJobId.setLayoutParams(layoutParams);
        tvJobId.setPadding(DrawableUtils.scaleDimension(5, AppConfig.getInstance().getDensity()), 0, DrawableUtils.scaleDimension(5, AppConfig.getInstance().getDensity()), 0 );
        // A null detail shows an empty job id, and likewise an empty location below.
        tvJobId.setText((detail != null ? detail.formatDisplayId() : ""));
        tvJobId.setTextColor(DrawableUtils.getColorCompat(getContext(), ColorIds.colorText));
        tvJobId.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);

        layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.BELOW, ResourceIds.resId2131297158);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        TextView tvLabel2 = new TextView(getContext());
        tvLabel2.setGravity(Gravity.CENTER_HORIZONTAL);
        tvLabel2.setId(ResourceIds.resId2131297154);
        tvLabel2.setLayoutParams(layoutParams);
        tvLabel2.setText((detail != null ? detail.formatLocationLabel() : ""));
        tvLabel2.setTextColor(DrawableUtils.getColorCompat(getContext(), ColorIds.colorText));
        tvLabel2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        tvLabel2.setPadding(DrawableUtils.scaleDimension(5, AppConfig.getInstance().getDensity()), 0, DrawableUtils.scaleDimension(5, AppConfig.getInstance().getDensity()), 0 );


        // buildHeaderSummary is called even for a null detail; its result is logged and shown as
        // the third line.
        String strSalaryInformation = JobDetailViewBuilder.buildHeaderSummary(getContext(), detail);
        DebugLogger.getInstance().log("JDFG", "getResultView --- strSalaryInformation:" + strSalaryInformation);
        layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.BELOW, ResourceIds.resId2131297154);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        layoutParams.topMargin = DrawableUtils.scaleDimension(5, AppConfig.getInstance().getDensity());
        TextView tvLabel3 = new TextView(getContext());
        tvLabel3.setGravity(Gravity.CENTER_HORIZONTAL);
        tvLabel3.setId(ResourceIds.resId2131297155);
        tvLabel3.setLayoutParams(layoutParams);
        tvLabel3.setPadding(DrawableUtils.scaleDimension(5, AppConfig.getInstance().getDensity()), 0, DrawableUtils.scaleDimension(5, AppConfig.getInstance().getDensity()), 0 );
        tvLabel3.setText(strSalaryInformation);
        tvLabel3.setTextColor(DrawableUtils.getColorCompat(getContext(), ColorIds.colorText));
        tvLabel3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);

        layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.BELOW, ResourceIds.resId2131297155);
        RelativeLayout centerLayoutRequirementsProperties = new RelativeLayout(getContext());
        centerLayoutRequirementsProperties.setId(ResourceIds.resId2131296862);
        centerLayoutRequirementsProperties.setLayoutParams(layoutParams);

        //begin rawDetails Building here...
        JobDetailViewBuilder objBuilder = new JobDetailViewBuilder(DrawableUtils.getDefaultColor(getContext()));

        // Without a detail the sections container stays empty but is still added, so the
        // description's BELOW rule keeps its anchor.
        if (detail != null) {
            addDetailSections(objBuilder, centerLayoutRequirementsProperties, detail);

        }




        String strJobDescription = JobDetailViewBuilder.buildDescriptionText(getContext(), detail);
        layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.BELOW, ResourceIds.resId2131296862);
        layoutParams.leftMargin = DrawableUtils.scaleDimension(10, AppConfig.getInstance().getDensity());
        layoutParams.rightMargin = DrawableUtils.scaleDimension(10, AppConfig.getInstance().getDensity());
        layoutParams.topMargin = DrawableUtils.scaleDimension(10, AppConfig.getInstance().getDensity());
        TextView tvJobDescr = new TextView(getContext());
        tvJobDescr.setId(ResourceIds.resId2131297140);
        tvJobDescr.setLayoutParams(layoutParams);
        // buildDescriptionText must return non-null because trim() is called on it; a blank result
        // sets empty text instead of being parsed as HTML.
        tvJobDescr.setText("".equals(strJobDescription.trim()) ? "" : Html.fromHtml(strJobDescription));
        tvJobDescr.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);



        int nPadding = DrawableUtils.scaleDimension(10, AppConfig.getInstance().getDensity());
        // The scrolling content is collected into one layout that has this fragment as listener
        // and is then wrapped by the ScrollView.
        RelativeLayout centerLayout = LayoutFactory.createTaggedLayout(ctx, -1184275, this);
        centerLayout.setPadding(0, nPadding , 0, 0);

        centerLayout.addView(imgDetailIcon);
        centerLayout.addView(tvJobId);
        centerLayout.addView(tvLabel2);
        centerLayout.addView(tvLabel3);
        centerLayout.addView(centerLayoutRequirementsProperties);
        centerLayout.addView(tvJobDescr);
        //the container itself is not important for accessibility
        centerLayout.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);

        layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The scroll view sits below the header bar and above the action bar, whose id
        // resId2131296865 is set in buildActionBar, so it stays between them.
        layoutParams.addRule(RelativeLayout.BELOW, ResourceIds.resId2131296869);
        layoutParams.addRule(RelativeLayout.ABOVE, ResourceIds.resId2131296865);
        ScrollView scrollView = new ScrollView(getContext());
        scrollView.setLayoutParams(layoutParams);
        scrollView.addView(centerLayout);


        ViewGroup mainLayout = LayoutFactory.createColoredTaggedLayout(ctx, -1184275, this, "JobDetailFG");
        //add main pane sections to the detail view
        mainLayout.addView(headerLayout);
        // The last argument is true only for a non-null detail with isVosJob() true and
        // isSuppressed() false. That value, not the tab_job_details argument, gates the research
        // button together with show_research.
        mainLayout.addView(buildActionBar(objBuilder, detail, DrawableUtils.getDefaultColor(getContext()), bEnableResearch, (detail != null && detail.isVosJob() && !detail.isSuppressed() )));
        mainLayout.addView(scrollView);

        // Stores the shown header in the shared SearchState as the last job detail each time the
        // view is built, even when it is null.
        SearchState.getInstance().setLastJobDetail(detail);

        return mainLayout;

    }


}
