/*
 * Adapts a mixed list of section headers and job entries for a list view and binds each row's
 * widgets. getView asks getItemViewType which kind a position holds: entries with header type 2
 * are bound by getJobView, and everything else, including null entries, by getHeaderView. A job
 * row whose item has its show-details flag set also fills an expanded detail area
 * (fillDetailsView, updateDescription) and an action bar (updateHelpBar), whose buttons carry the
 * bound item as their tag. Clicks are reported to the Context, which the constructor casts to
 * CompositeListener, and favourite toggles change the item's flags in place. The items list is the
 * caller's own list, changed in place by replaceItems and removeItem.
 */
package app.adapter2;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.api2.ServiceRequests;
import app.util2.AppConfig;
import app.util2.DebugLogger;
import app.util2.LocaleUtils;
import app.util2.ResourceHelper;
import app.util2.SearchState;
import app.event.TextViewHolder;
import app.layout.DrawableUtils;
import app.ui3.JobDetailViewBuilder;
import app.nav.CompositeListener;
import app.res3.ColorIds;
import app.res3.DrawableIds;
import app.res3.IdIds;
import app.res3.ResourceIds;
import app.res3.ResourceIds2;
import app.state.BackNavigationState;
import app.dialog.SwipeListener;
import app.swipe.SwipeTouchListener;
import app.text.JsonFields;
import com.dranetro.gsimobilewslib.search.headers.VosJobDetailHeader;
import com.dranetro.gsimobilewslib.search.headers.VosJobSearchHeader;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Locale;

public class JobResultsAdapter extends BaseAdapter {

	/**
	 * Log tag used by most debug messages here; updateAndCallback logs under its own literal tag
	 * instead.
	 */
	private static final String TAG = "RLA";

	private Context context;
	/**
	 * Raw list shared with the caller. Non-null entries are cast to VosJobSearchHeader throughout,
	 * so any other element type fails with ClassCastException when bound.
	 */
	private ArrayList items;
	/**
	 * Flag 1 on this state turns on real scores and the veteran-hold highlight, and
	 * isFavoriteEnabled controls the favourite button. A null state counts as flag 1 being off and
	 * as favourites being allowed.
	 */
	private BackNavigationState sessionState;
	/**
	 * When true, job rows get a background color chosen from the item's post status and a
	 * system-resource icon and highlight.
	 */
	private boolean moreEnabled;
	/**
	 * Required, together with isVosJob and not suppressed, before the employer-research button is
	 * enabled.
	 */
	private boolean showResearch;
	private LayoutInflater inflater;
	/**
	 * Same object as context, cast in the constructor; all row clicks are forwarded through it,
	 * and each call site checks it for null.
	 */
	private CompositeListener callback;
	/**
	 * Wrapped in a new SwipeTouchListener each time a job row is bound.
	 */
	private SwipeListener touchListener;
	/**
	 * Read once at construction; used for titles, scores, rating drawables and action icons.
	 */
	private int themeColor;
	/**
	 * When true, the action bar's buttons are not created for an item whose job description is
	 * null or blank.
	 */
	private boolean requireDescription;
	/**
	 * Starts at -1, which no case of the subtitle switch matches, so the subtitle is left as it is
	 * until setDisplayMode picks a mode.
	 */
	private int displayMode = -1;

	/**
	 * Caches the findViewById results of one job row, stored as the row's tag so recycled rows
	 * skip the lookups. Any field is null when the layout lacks that id, so every use is guarded.
	 */
	private class ViewHolder{
		ImageView scoreIcon;
		ImageView secondaryIcon;
		TextView headerText;
		TextView scoreText;
		TextView titleText;
		TextView employerText;
		TextView postDateText;
		TextView locationText;
		RelativeLayout detailsContainer;
		RelativeLayout spacerLayout;
		TextView descriptionText;
		RelativeLayout helpBar;
		RelativeLayout detailFooter;
		LinearLayout swipeLeftActions;
		LinearLayout swipeRightActions;
		ImageView appliedIcon;
		ImageView vetIcon;
		TextView subtitleText;
		RelativeLayout rowContainer;
		RelativeLayout swipeIndicator;
		RelativeLayout rowLayout;
		LinearLayout extraLayout;
		ImageView systemIcon;
		ImageView expandIcon;
	}

	/**
	 * Same as the full constructor with requireDescription set to false.
	 */
	public JobResultsAdapter(
			Context context,
			ArrayList items,
			BackNavigationState sessionState,
			boolean moreEnabled,
			boolean showResearch,
			SwipeListener touchListener){
		this(context, items, sessionState, moreEnabled, showResearch, touchListener, false);
	}

	public JobResultsAdapter(
			Context context,
			ArrayList items,
			BackNavigationState sessionState,
			boolean moreEnabled,
			boolean showResearch,
			SwipeListener touchListener,
			boolean requireDescription){

		this.context = context;
		this.items = items;
		this.sessionState = sessionState;
		this.moreEnabled = moreEnabled;
		this.showResearch = showResearch;
		// Inflater used by both row builders.
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The constructor throws ClassCastException if the Context does not implement
		// CompositeListener.
		this.callback = (CompositeListener) this.context;
		this.touchListener = touchListener;
		this.themeColor = DrawableUtils.getDefaultColor(context);
		this.requireDescription = requireDescription;
	}

	/**
	 * Rebuilds the expanded detail area of a job row; getJobView calls it only when the item's
	 * show-details flag is set. Only VosJobDetailHeader items get content (header lines, location,
	 * post/salary text, description, and requirement and property views); for any other item the
	 * container is hidden.
	 */
	private void fillDetailsView(ViewHolder holder, final int i) {
		final boolean bDebugDet = DebugLogger.getInstance().isDebugDetails();
		DebugLogger.getInstance().logIfDebugDetails(TAG, "getResultView --- generateJobDetailsView --- getShowDetails");

		if( holder.detailsContainer != null ) {
			// Position is stored again on each bind because the container is reused by other rows.
			holder.detailsContainer.setTag( i );
			// Views built for an earlier item in this recycled row are removed first, so the two
			// builder views below are not added a second time.
			if( holder.detailsContainer.getChildCount() > 0 ){
				holder.detailsContainer.removeAllViews();
			}
			if(  items.get( i ) instanceof VosJobDetailHeader ){

				holder.detailsContainer.setVisibility( View.VISIBLE );
				boolean isSpanish = LocaleUtils.isSpanish();

				VosJobDetailHeader job = (VosJobDetailHeader)items.get( i );
				if( holder.headerText != null ){

					holder.headerText.setVisibility( View.VISIBLE );
					// Up to three lines: title, employer (left out when suppressed) and display
					// id; blank parts are skipped. Example: title "Cook", employer "Diner", id
					// "123" gives "Cook\nDiner\n123".
					String title = "";
					if( job.getJobTitle() != null  && !"".equals( job.getJobTitle().trim() ) )
						title += job.getJobTitle() + "\n";

					if( !job.isSuppressed() && job.getEmployer() != null  && !"".equals( job.getEmployer().trim() ) )
						title += job.getEmployer() + "\n";

					if( job.getDisplayId() != null )
						title += job.getDisplayId();

					holder.headerText.setText( title );
				}

				if( holder.locationText != null ){
					holder.locationText.setVisibility( View.VISIBLE );

					// City, state and zip must all be non-blank, giving for example "Austin, TX
					// 78701"; if any one is missing the field is cleared, not shown in part.
					if( job.getZip() != null && !"".equals( job.getZip().trim() ) &&
						job.getCity() != null && !"".equals( job.getCity().trim() ) &&
						job.getState() != null && !"".equals( job.getState().trim() ) ) {

						String location = "";
						location = job.getCity() + ", " + job.getState() + " " + job.getZip();
						holder.locationText.setText( location );
					}
					else{
						holder.locationText.setText("");
					}
				}

				String strSalaryInformation = job.getSalaryInformation( true, false );
				DebugLogger.getInstance().logIfDebugDetails(TAG, "getResultView --- strSalaryInformation:" +
						(strSalaryInformation != null ? strSalaryInformation : ""));

				String strPositions = "";
				// Zero or negative counts leave strPositions empty; otherwise a localized label is
				// joined with the count, e.g. label then ": 3".
				if( job.getPositions() > 0 ){
					strPositions = ResourceHelper.readString(context, ResourceIds2.positions ) + ": " + job.getPositions();
				}
				// Salary is given a leading newline so it sits on its own line after the positions
				// text; null or blank salary becomes an empty string.
				strSalaryInformation = strSalaryInformation == null || "".equals( strSalaryInformation.trim() ) ? "" : "\n" + strSalaryInformation;

				if( holder.postDateText != null ){
					holder.postDateText.setVisibility( View.VISIBLE );
					// Without a post date the text is blank when there is also no source;
					// otherwise preferred jobs show only positions and salary, and others put the
					// source line first.
					if( job.getPostDate() == null || "".equals( job.getPostDate().trim() ) ){
						if( job.getSource() == null || "".equals( job.getSource().trim() ) ){
							holder.postDateText.setText( "" );
						}
						else{
							if( job.isPreferred() ) {
								holder.postDateText.setText(strPositions + strSalaryInformation);
							}
							else{
								holder.postDateText.setText( job.getSource() + "\n" + strPositions + strSalaryInformation );
							}
						}
					}
					else{
						// With a post date the text starts with the localized "posted" label, the
						// truncated date and a suffix; the non-preferred branch adds the source
						// line, or an empty line when the source is null.
						if( job.isPreferred() ) {
							holder.postDateText.setText(
									ResourceHelper.readString(context, ResourceIds2.posted )
											+ " "
											+ job.truncatePostDate()
											+ " - "
											+ ResourceHelper.readString(context, ResourceIds2.postDateSuffix )
											+ "\n" + strPositions + strSalaryInformation
							);
						}
						else{
							holder.postDateText.setText(
									ResourceHelper.readString(context, ResourceIds2.posted )
											+ " "
											+ job.truncatePostDate()
											+ " - "
											+ ResourceHelper.readString(context, ResourceIds2.postDateSuffix )
											+ "\n" + (job.getSource() != null ? job.getSource() : "" )
											+ "\n" + strPositions + strSalaryInformation
							);
						}
					}
				}

				updateDescription( holder, job );

				// The same two arrays are given to fillAndLogStatus and then to the matching view
				// builders below.
				boolean [] requirements = job.getJobRequirements();
				boolean [] properties = job.getJobProperties();

				JobDetailViewBuilder builder = new JobDetailViewBuilder( themeColor );

				builder.fillAndLogStatus(bDebugDet, properties, requirements);

				// Shared by the requirement and property views. It passes the clicked view's
				// content description and String tag to onValueUpdate, and ignores clicks on views
				// that lack either or whose description is blank.
				OnClickListener requestZeroCallback = new OnClickListener() {
					public void onClick(View v) {
						if( v != null && v.getTag() != null && v.getTag() instanceof String &&
								v.getContentDescription() != null &&
									v.getContentDescription().toString().trim().length() != 0 &&
										callback != null ) {

							callback.onValueUpdate(v.getContentDescription().toString(), (String)v.getTag());
						}
					}
				};

				// Requirements view is added before the properties view, so it comes first among
				// the container's children.
				holder.detailsContainer.addView( builder.createRequirementsView( context,
						requirements, job, isSpanish, bDebugDet, requestZeroCallback ) );

				holder.detailsContainer.addView( builder.createPropertiesView( context,
						properties, job, isSpanish, bDebugDet, requestZeroCallback ) );
			}
			else{
				// Plain search headers have no detail data, so the area is removed from layout.
				holder.detailsContainer.setVisibility( View.GONE );
			}
		}
	}

	/**
	 * Builds the view for header rows.
	 */
	private View getHeaderView(final int i, View v, ViewGroup parent) {
		// Header rows cache only their title TextView.
		TextViewHolder holderHeader;
		// getViewTypeCount reports two types, so a recycled view passed here always comes from the
		// header layout and its tag is a TextViewHolder.
		if(v == null){
			holderHeader = new TextViewHolder();
			v = inflater.inflate( IdIds.listHeader, parent, false);
			holderHeader.label = (TextView) v.findViewById( ResourceIds.tvTitle );
			v.setTag(holderHeader);
		}
		else{
			holderHeader = (TextViewHolder) v.getTag();
		}

		// Without the title view in the layout there is nothing to bind.
		if( holderHeader.label == null ) {
			return v;
		}
		// Clear the listener and content description left from an earlier header of type 1, 3 or
		// 4, since a recycled label keeps them.
		holderHeader.label.setOnClickListener( null );
		holderHeader.label.setContentDescription( null );
		// A null entry is mapped to 100, which falls into the hidden default branch; a non-null
		// entry must be a VosJobSearchHeader or the cast throws.
		switch( items.get( i ) != null ? ((VosJobSearchHeader)items.get( i )).getHeaderType() : 100 ) {

			// Type 5 shows the item's own tag text; a null or blank tag gives an invisible label
			// that still takes its space.
			case 5:
				if( items.get( i ) == null || ((VosJobSearchHeader)items.get( i )).getTag() == null ||
						!(((VosJobSearchHeader)items.get( i )).getTag() instanceof String ) ||
						"".equals(( ((VosJobSearchHeader)items.get( i )).getTag() ).trim() ) ){

					holderHeader.label.setText( ResourceHelper.readString(context, ResourceIds2.emptyHeader ) );
					holderHeader.label.setVisibility( View.INVISIBLE );
					break;
				}
				String strVeteranLabel = ((VosJobSearchHeader)items.get( i )).getTag();
				holderHeader.label.setText( strVeteranLabel );
				holderHeader.label.setVisibility( View.VISIBLE );
				break;

			// Type 0 is an invisible placeholder that keeps the header's height.
			case 0:
				holderHeader.label.setText( ResourceHelper.readString(context, ResourceIds2.emptyHeader ) );
				holderHeader.label.setVisibility( View.INVISIBLE );
				break;

			case 1:		// intentional fall through
			case 4:
				// Type 1 uses the top color-key string and type 4 the other one; the same choice
				// is made again below for the visible text.
				String strColorContentDescription =
						ResourceHelper.readString(context, items.get( i ) == null || ((VosJobSearchHeader)items.get( i )).getHeaderType() == 1 ? ResourceIds2.searchColorKeyTop: ResourceIds2.searchColorKey );

				holderHeader.label.setContentDescription( strColorContentDescription );

				String strText =
						ResourceHelper.readString(context, items.get( i ) == null || ((VosJobSearchHeader)items.get( i )).getHeaderType() == 1 ? ResourceIds2.searchColorKeyTop: ResourceIds2.searchColorKey );

				// Only the first spelling found is styled: the checks run lower-case English,
				// capitalized English, then the two Spanish forms, and replace changes every
				// occurrence of that one spelling. Example: "Tap search to filter" becomes "Tap
				// <font color="blue"><b>search</b></font> to filter" before Html.fromHtml.
				if(strText.contains("search")){
					strText = strText.replace("search", "<font color=\"blue\"><b>search</b></font>");
					holderHeader.label.setText(Html.fromHtml(strText));
				}
				else if(strText.contains("Search")){
					strText = strText.replace("Search", "<font color=\"blue\"><b>Search</b></font>");
					holderHeader.label.setText(Html.fromHtml(strText));
				}
				else if(strText.contains("B\u00fasqueda")){
					strText = strText.replace("B\u00fasqueda", "<font color=\"blue\"><b>B\u00fasqueda</b></font>");
					holderHeader.label.setText(Html.fromHtml(strText));
				}
				else if(strText.contains("b\u00fasqueda")){
					strText = strText.replace("b\u00fasqueda", "<font color=\"blue\"><b>b\u00fasqueda</b></font>");
					holderHeader.label.setText(Html.fromHtml(strText));
				}
				else{
					holderHeader.label.setText( strText );
				}

				holderHeader.label.setVisibility( View.VISIBLE );
				// The color-key header and the count header both call onCountSet with an empty
				// string and 2.
				holderHeader.label.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View view) {
						if( callback != null ) {
							callback.onCountSet("", 2);
						}
					}
				});
				break;

			case 3:
				// The whole list is scanned on every bind of this header. Example: three rows of
				// type 2 with 1, 2 and 5 positions give 3 and 8 as the first and second format
				// arguments.
				int nJobCount = 0;
				int nPositionCount = 0;
				if( items != null ) {
					for( Object vosHeader : items ) {
						if( vosHeader != null && ((VosJobSearchHeader)vosHeader).getHeaderType() == 2 ) {
							nJobCount++;
							nPositionCount += ((VosJobSearchHeader)vosHeader).getPositions();
						}
					}
				}

				String strShowingColorContentDescription =
						MessageFormat.format( ResourceHelper.readString(context, ResourceIds2.showingJobsFormat ), nJobCount, nPositionCount );

				holderHeader.label.setText( strShowingColorContentDescription );
				holderHeader.label.setContentDescription( strShowingColorContentDescription );
				holderHeader.label.setVisibility( View.VISIBLE );
				holderHeader.label.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View view) {
						if( callback != null ) {
							callback.onCountSet("", 2);
						}
					}
				});
				break;

			// Type 2 rows are normally sent to getJobView by getItemViewType, so this branch
			// mainly catches null entries (100) and unknown types, which get an invisible label.
			case 2:			// data list item
			case 100:		// item missing
			default:
				holderHeader.label.setText( ResourceHelper.readString(context, ResourceIds2.emptyHeader ) );
				holderHeader.label.setVisibility( View.INVISIBLE );
				break;

			// The no-results header is the only one that shows the noResults string.
			case 99:		// no results
				holderHeader.label.setText( ResourceHelper.readString(context, ResourceIds2.noResults ) );
				holderHeader.label.setVisibility( View.VISIBLE );
				break;
		}

		return v;
	}

	/**
	 * Binds a job row. The item must be a non-null VosJobSearchHeader, which getItemViewType
	 * ensures before this is called. Every widget is set again on each call because the row may be
	 * a recycled view showing another item.
	 */
	private View getJobView(final int i, View v, ViewGroup parent){

		final ViewHolder holder;
		// On first use all widgets are found once and cached in the ViewHolder tag.
		if(v == null){
			holder = new ViewHolder();
			v = inflater.inflate( IdIds.listJobItem, parent, false);
			holder.titleText = (TextView) v.findViewById( ResourceIds.tvTitle );
			holder.scoreText = (TextView) v.findViewById( ResourceIds.tvScore );
			holder.scoreIcon = (ImageView) v.findViewById( ResourceIds.imgScore );
			holder.secondaryIcon = (ImageView) v.findViewById( ResourceIds.imgScoreSecondary );
			holder.employerText = (TextView) v.findViewById( ResourceIds.tvEmployer );
			holder.postDateText = (TextView) v.findViewById( ResourceIds.tvDetailPostDate );
			holder.locationText = (TextView) v.findViewById( ResourceIds.tvDetailLocation );
			holder.headerText = (TextView) v.findViewById( ResourceIds.tvDetailHeader );
			holder.detailsContainer = (RelativeLayout) v.findViewById( ResourceIds.rlDetails );
			holder.descriptionText = (TextView) v.findViewById( ResourceIds.tvDescription );
			holder.helpBar = (RelativeLayout) v.findViewById( ResourceIds.rlHelpBar );
			holder.detailFooter = (RelativeLayout) v.findViewById( ResourceIds.rlDetailFooter );
			holder.vetIcon = (ImageView) v.findViewById( ResourceIds.imgVeteran );
			holder.appliedIcon = (ImageView) v.findViewById( ResourceIds.imgApplied );
			holder.swipeRightActions = (LinearLayout) v.findViewById( ResourceIds.llSwipeRight );
			holder.swipeLeftActions = (LinearLayout) v.findViewById( ResourceIds.llSwipeLeft );
			holder.subtitleText = (TextView) v.findViewById( ResourceIds.tvSubtitle );
			holder.rowContainer = (RelativeLayout) v.findViewById( ResourceIds.rlRowContainer );
			holder.swipeIndicator = (RelativeLayout) v.findViewById( ResourceIds.rlSwipeIndicator );
			holder.rowLayout = (RelativeLayout) v.findViewById( ResourceIds.rlRow );
			holder.extraLayout = (LinearLayout) v.findViewById( ResourceIds.llExtra );
			holder.systemIcon = (ImageView) v.findViewById( ResourceIds.imgSystem );
			holder.expandIcon = (ImageView) v.findViewById( ResourceIds.imgExpand );
			v.setTag(holder);
		}
		else{
			holder = (ViewHolder) v.getTag();
		}

		if(moreEnabled) {
			if( holder.rowContainer != null ) {
				DebugLogger.getInstance().log(TAG, "getResultView --- fnd More ---- daT:" + ((VosJobSearchHeader)items.get( i )).getPostStatus());

				// Post status 1 and 2 each get their own background color; any other status gets a
				// third, fixed color.
				if( ((VosJobSearchHeader)items.get( i )).getPostStatus() == 1 ||
						((VosJobSearchHeader)items.get( i )).getPostStatus() == 2) {
					DebugLogger.getInstance().log(TAG, "getResultView --- fnd More ---- valid state");
					holder.rowContainer.setBackgroundColor( ((VosJobSearchHeader)items.get( i )).getPostStatus() ==
							1 ? -419174 : -394854);
				} else {
					holder.rowContainer.setBackgroundColor(-2039584);
				}
			}
		}

		if( holder.rowLayout != null ) {
			// Position is refreshed on each bind, since the row is reused for other positions.
			holder.rowLayout.setTag( i );
		}
		// The swipe indicator shows only for items flagged as swipe-sorted.
		if( ((VosJobSearchHeader)items.get( i )).isSwipeSorted() ) {
			DebugLogger.getInstance().logIfDebugDetails(TAG, "getResultView --- swipe sorted");
			if( holder.swipeIndicator != null ) {
				holder.swipeIndicator.setVisibility(View.VISIBLE);
			}
		} else {
			DebugLogger.getInstance().logIfDebugDetails(TAG, "getResultView --- swipe sorted --- remove view if not null");
			if( holder.swipeIndicator != null ) {
				holder.swipeIndicator.setVisibility(View.GONE);
			}
		}
		// Both swipe panels are tagged with the item id, which their click handlers send as the
		// string: 9 for the right panel, 10 for the left. A selected item shows the right panel
		// when isRight is true and the left one otherwise, so at most one panel is visible per
		// row.
		if( holder.swipeRightActions != null ) {
			holder.swipeRightActions.setTag(((VosJobSearchHeader)items.get( i )).getId());
			holder.swipeRightActions.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					if (view != null && view.getTag() != null && view.getTag() instanceof String && callback != null) {
						callback.onStringReceived(9, (String) view.getTag());
					}
				}
			});
			if( ((VosJobSearchHeader)items.get( i )).isSelected() &&
					((VosJobSearchHeader)items.get( i )).isRight() ) {
				holder.swipeRightActions.setVisibility(View.VISIBLE);
				// The right panel slides in from the row's right edge to the row's right edge
				// minus the panel's right coordinate; the left panel slides from minus its right
				// coordinate to zero.
				holder.swipeRightActions.startAnimation(DrawableUtils.createHorizontalSlide( context, v.getRight(), v.getRight() - holder.swipeRightActions.getRight() ));
			} else {
				holder.swipeRightActions.setVisibility(View.GONE);
			}
		}
		if( holder.swipeLeftActions != null ) {
			holder.swipeLeftActions.setTag( ((VosJobSearchHeader)items.get( i )).getId() );
			holder.swipeLeftActions.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					if (view != null && view.getTag() != null && view.getTag() instanceof String && callback != null) {
						callback.onStringReceived(10, (String) view.getTag());
					}
				}
			});
			if( ((VosJobSearchHeader)items.get( i )).isSelected() &&
					!((VosJobSearchHeader)items.get( i )).isRight() ) {
				holder.swipeLeftActions.setVisibility( View.VISIBLE );
				holder.swipeLeftActions.startAnimation(DrawableUtils.createHorizontalSlide( context, -holder.swipeLeftActions.getRight(), 0 ));
			} else {
				holder.swipeLeftActions.setVisibility(View.GONE);
			}
		}

		if( holder.appliedIcon != null ) {
			// Both status dots are resized to 12 units scaled by the device density from
			// AppConfig.
			if( holder.appliedIcon.getLayoutParams() != null ) {
				holder.appliedIcon.getLayoutParams().height =
						DrawableUtils.scaleDimension(12, AppConfig.getInstance().getDensity());
				holder.appliedIcon.getLayoutParams().width =
						DrawableUtils.scaleDimension(12, AppConfig.getInstance().getDensity());
			}
			// Any non-empty applied date counts as applied and gets the colored dot; otherwise a
			// grey dot and a content description made of the applied string plus the "not" suffix.
			if( ((VosJobSearchHeader)items.get( i )).getAppliedDate() != null &&
					!"".equals( ((VosJobSearchHeader)items.get( i )).getAppliedDate() ) ) {

				DrawableUtils.setBackgroundSafely( holder.appliedIcon,
						DrawableUtils.loadScaledDrawable( context, DrawableIds.statusDot, -12292941, 1, 0, true ) );
				holder.appliedIcon.setContentDescription( ResourceHelper.readString( context, ResourceIds2.applied ) );
			} else {
				DrawableUtils.setBackgroundSafely( holder.appliedIcon,
						DrawableUtils.loadScaledDrawable( context, DrawableIds.statusDot, -2433055, 1, 0, true ) );
				holder.appliedIcon.setContentDescription(
						ResourceHelper.readString( context, ResourceIds2.applied ) +
								ResourceHelper.readString( context, ResourceIds2.notSuffix ) );
			}
			// The applied and veteran dots both call onCodeReceived with 0.
			holder.appliedIcon.setOnClickListener( new OnClickListener() {
				@Override
				public void onClick( View view ) {
					if( callback != null ) {
						callback.onCodeReceived( 0 );
					}
				}
			} );
		}

		if( holder.vetIcon != null ) {
			if( holder.vetIcon.getLayoutParams() != null ) {
				holder.vetIcon.getLayoutParams().height =
						DrawableUtils.scaleDimension(12, AppConfig.getInstance().getDensity());
				holder.vetIcon.getLayoutParams().width =
						DrawableUtils.scaleDimension(12, AppConfig.getInstance().getDensity());
			}

			// Highlighted only when the session has flag 1 and the item's status, trimmed, is
			// exactly "V"; any other case gets the grey dot and the "not" content description.
			if(sessionState != null && sessionState.hasFlag(1) &&
					((VosJobSearchHeader)items.get( i )).getStatus() != null &&
					("V".equals( ((VosJobSearchHeader)items.get( i )).getStatus().trim() ) )) {

				DebugLogger.getInstance().logIfDebugDetails( TAG, "getResultView --- vet hold and bSessionState:true" );

				DrawableUtils.setBackgroundSafely( holder.vetIcon,
						DrawableUtils.loadScaledDrawable( context, DrawableIds.statusDot, -486394, 1, 0, true ) );
				holder.vetIcon.setContentDescription(
						ResourceHelper.readString( context, ResourceIds2.veteranHold ) );
			} else {
				DrawableUtils.setBackgroundSafely( holder.vetIcon,
						DrawableUtils.loadScaledDrawable( context, DrawableIds.statusDot, -2433055, 1, 0, true ) );
				holder.vetIcon.setContentDescription(
						ResourceHelper.readString( context, ResourceIds2.veteranHold ) +
								ResourceHelper.readString( context, ResourceIds2.notSuffix ) );
			}
			holder.vetIcon.setOnClickListener( new OnClickListener() {
				@Override
				public void onClick( View view ) {
					if( callback != null ) {
						callback.onCodeReceived( 0 );
					}
				}
			} );
		}
		// Raw scores are scaled into a two-digit display only when session flag 1 is set;
		// otherwise 0 is shown. Examples: 25000 → 25, 4500 → 45, 700 → 100, 42.6 → 43, 3 → 0, with
		// %.0f rounding.
		if( holder.scoreText != null ) {
			holder.scoreText.setTextColor(themeColor);
			if(sessionState != null && sessionState.hasFlag(1)) {
				if( ((VosJobSearchHeader)items.get( i )).getJobScore() > 10000 /* 10k*/ ) {

					holder.scoreText.setText( String.format( Locale.US, "%1$.0f", (((VosJobSearchHeader)items.get( i )).getJobScore() / 1000) ) );
				}
				else if( ((VosJobSearchHeader)items.get( i )).getJobScore() > 1000 /* 1k */ ) {

					holder.scoreText.setText( String.format( Locale.US, "%1$.0f", (((VosJobSearchHeader)items.get( i )).getJobScore() / 100) ) );
				}
				else if( ((VosJobSearchHeader)items.get( i )).getJobScore() >= 100 ) {

					holder.scoreText.setText( String.format( Locale.US, "%1$.0f", (100f) ) );
				}
				else if( ((VosJobSearchHeader)items.get( i )).getJobScore() < 100  && ((VosJobSearchHeader)items.get( i )).getJobScore() >= 5) {

					holder.scoreText.setText( String.format( Locale.US, "%1$.0f", ((VosJobSearchHeader)items.get( i )).getJobScore() ));
				}
				else if( ((VosJobSearchHeader)items.get( i )).getJobScore() < 5 ) {

					holder.scoreText.setText( String.format( Locale.US, "%1$.0f", ( 0f )) );
				}
				else{
					holder.scoreText.setText( String.format( Locale.US, "%1$.0f", ( 0f ) ) );
				}
			}
			else{
				holder.scoreText.setText( String.format( Locale.US, "%1$.0f", ( 0f ) ) );
			}
		}
		if( holder.scoreIcon != null ) {
			if(sessionState != null && sessionState.hasFlag(1)) {

				// Same scaling as the text, but a score between 100 and 1000 is passed unchanged,
				// e.g. 700 stays 700 rather than being capped at 100.
				if( ((VosJobSearchHeader)items.get( i )).getJobScore() > 10000 /* 10k*/ ) {

					DrawableUtils.setBackgroundSafely( holder.scoreIcon,
							DrawableUtils.loadRatingDrawable( context, (((VosJobSearchHeader)items.get( i )).getJobScore() / 1000), themeColor, 0 ) );
				}
				else if( ((VosJobSearchHeader)items.get( i )).getJobScore() > 1000 /* 1k */ ) {

					DrawableUtils.setBackgroundSafely( holder.scoreIcon,
							DrawableUtils.loadRatingDrawable( context, (((VosJobSearchHeader)items.get( i )).getJobScore() / 100), themeColor, 0 ) );
				}
				else {
					DrawableUtils.setBackgroundSafely( holder.scoreIcon,
							DrawableUtils.loadRatingDrawable( context, ((VosJobSearchHeader)items.get( i )).getJobScore(), themeColor, 0 ) );
				}
			}
			else{
				// Without flag 1 a zero rating is drawn with a color derived from themeColor by
				// withColorChannel.
				DrawableUtils.setBackgroundSafely( holder.scoreIcon,
						DrawableUtils.loadRatingDrawable( context, 0f, DrawableUtils.withColorChannel(themeColor, 0, 125), 7 ) );
			}
			// Reads the score text set above, so the score text block must run first or the
			// previous row's score would be announced.
			holder.scoreIcon.setContentDescription(
					ResourceHelper.readString( context, ResourceIds2.jobScore) +
							holder.scoreText.getText() );

			holder.scoreIcon.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					if( callback != null ) {
						callback.onCodeReceived( 1 );
					}
				}
			});
		}

		if( holder.titleText != null ) {
			// A null title becomes an empty string for both the text and the content description.
			holder.titleText.setContentDescription( ((VosJobSearchHeader)items.get( i )).getJobTitle() != null ?
					((VosJobSearchHeader)items.get( i )).getJobTitle(): "" );
			holder.titleText.setTag( i );
			holder.titleText.setText( ((VosJobSearchHeader)items.get( i )).getJobTitle() != null ?
					((VosJobSearchHeader)items.get( i )).getJobTitle(): "" );
			holder.titleText.setTextColor( themeColor );
		}
		if( holder.employerText != null ) {
			// Display mode 3 uses the dark text color; every other mode, including the initial -1,
			// uses the medium one.
			if( displayMode == 3 ) {
				holder.employerText.setTextColor(
						DrawableUtils.getColorCompat(context, ColorIds.textDark));
			}
			else{
				holder.employerText.setTextColor(
						DrawableUtils.getColorCompat(context, ColorIds.textMedium));
			}
			// Precedence: blank employer shows the not-available string; otherwise suppressed
			// shows a suppressed message, and a literal "not available" (any case, trimmed) is
			// replaced by the localized string; preferred jobs add the preferred prefix to both of
			// the last two.
			if( ((VosJobSearchHeader)items.get( i )).getEmployer() == null || "".equals(
					((VosJobSearchHeader)items.get( i )).getEmployer().trim()) ) {

				holder.employerText.setText( ResourceHelper.readString(context, ResourceIds2.notAvailable ) );
			}
			else if( ((VosJobSearchHeader)items.get( i )).isPreferred() ) {
				if( ((VosJobSearchHeader)items.get( i )).isSuppressed() ) {
					holder.employerText.setText(
							ResourceHelper.readString(context, ResourceIds2.preferredEmployerSuppressed ) );
				}
				else {
					if( "not available".equals(
							((VosJobSearchHeader)items.get( i )).getEmployer().toLowerCase( Locale.US ).trim() ) ) {

						holder.employerText.setText(
								ResourceHelper.readString(context, ResourceIds2.preferredPrefix )
										+ " " + ResourceHelper.readString(context, ResourceIds2.notAvailable ) );

					}
					else {
						holder.employerText.setText( ResourceHelper.readString(context, ResourceIds2.preferredPrefix ) +
								" " + ((VosJobSearchHeader)items.get( i )).getEmployer() );
					}
				}
			}
			else {
				if( ((VosJobSearchHeader)items.get( i )).isSuppressed() ) {
					holder.employerText.setText(
							ResourceHelper.readString(context, ResourceIds2.employerSuppressed ) );
				}
				else {
					if( "not available".equals(
							((VosJobSearchHeader)items.get( i )).getEmployer().toLowerCase( Locale.US ).trim() ) ) {

						holder.employerText.setText(
								ResourceHelper.readString(context, ResourceIds2.notAvailable) );
					}
					else {
						holder.employerText.setText( ((VosJobSearchHeader)items.get( i )).getEmployer() );
					}
				}
			}

		}
		if( holder.subtitleText != null ) {
			// Mode 2 shows the formatted distance (blank when the distance is null), mode 1 the
			// post date, and modes 0 and 3 to 6 hide the subtitle; any other mode, such as -1,
			// leaves whatever a recycled row last showed.
			switch( displayMode ) {
				case 2:
					holder.subtitleText.setTextColor(
							DrawableUtils.getColorCompat(context, ColorIds.textDark));
					holder.subtitleText.setText( ((VosJobSearchHeader)items.get( i )).getDistance() != null ?
							((VosJobSearchHeader)items.get( i )).getFormattedDistance(0) : "" );
					holder.subtitleText.setVisibility( View.VISIBLE );
					break;
				case 1:
					String strPostDate =
							ResourceHelper.readString(context, ResourceIds2.posted ) +
									" " + ((VosJobSearchHeader)items.get( i )).truncatePostDate();

					holder.subtitleText.setTextColor(
							DrawableUtils.getColorCompat(context, ColorIds.textDark));
					holder.subtitleText.setText( strPostDate );
					holder.subtitleText.setVisibility( View.VISIBLE );
					break;
				case 0:
				case 3:
				case 4:
				case 5:
				case 6:
					holder.subtitleText.setTextColor(
							DrawableUtils.getColorCompat(context, ColorIds.textMedium));
					holder.subtitleText.setText( "" );
					holder.subtitleText.setVisibility( View.INVISIBLE );
					break;
				default:
					break;
			}
		}

		// For an expanded row only detail headers get the expand icon, the extra layout, the
		// footer and the action bar; plain headers have the bar and footer removed.
		// fillDetailsView runs in both cases and hides its container for plain headers.
		if(((VosJobSearchHeader)items.get( i )).getShowDetails() ) {

			if( items.get( i ) instanceof VosJobDetailHeader ) {

				if( holder.expandIcon != null ) {
					holder.expandIcon.setVisibility( View.VISIBLE );
				}
				if( holder.extraLayout != null ) {
					holder.extraLayout.setVisibility(View.VISIBLE);
				}
				if(holder.detailFooter != null ) {
					holder.detailFooter.setVisibility(View.VISIBLE);
				}
				updateHelpBar( holder, i );
			}
			else {
				if( holder.helpBar != null ) {
					holder.helpBar.setVisibility( View.GONE );
					holder.helpBar.removeAllViews();
				}
				if( holder.detailFooter != null ) {
					holder.detailFooter.setVisibility( View.GONE );
				}
			}
			fillDetailsView( holder, i );
		}
		else{
			// Collapsing clears every detail text and the action bar so that a recycled row does
			// not show details of the item it held before.
			DebugLogger.getInstance().logIfDebugDetails(TAG, "getResultView --- end");
			if( holder.expandIcon != null ) {
				holder.expandIcon.setVisibility( View.GONE );
			}
			if( holder.extraLayout != null ) {
				holder.extraLayout.setVisibility( View.GONE );
			}
			if( holder.postDateText != null ) {
				holder.postDateText.setText( "" );
				holder.postDateText.setVisibility( View.GONE );
			}
			if( holder.locationText != null ) {
				holder.locationText.setText( "" );
				holder.locationText.setVisibility( View.GONE );
			}
			if( holder.headerText != null ) {
				holder.headerText.setText( "" );
				holder.headerText.setVisibility( View.GONE );
			}
			if( holder.spacerLayout != null ) {
				holder.spacerLayout.setVisibility( View.INVISIBLE );
			}
			if( holder.descriptionText != null ) {
				holder.descriptionText.setText( "" );
				holder.descriptionText.setVisibility( View.GONE );
			}
			if( holder.detailsContainer != null ) {
				holder.detailsContainer.setTag( i );
				// The details container becomes invisible but keeps its space, while the other
				// detail views are set to GONE.
				holder.detailsContainer.setVisibility( View.INVISIBLE );
				holder.detailsContainer.removeAllViews();
			}
			if( holder.helpBar != null ) {
				holder.helpBar.setVisibility( View.GONE );
				holder.helpBar.removeAllViews();
			}
			if( holder.detailFooter != null ) {
				holder.detailFooter.setVisibility( View.GONE );
			}
		}

		if( holder.rowLayout != null ) {
			// A new SwipeTouchListener replaces the previous one on each bind, all wrapping the
			// same shared listener.
			holder.rowLayout.setOnTouchListener(new SwipeTouchListener(touchListener));
		}
		DebugLogger.getInstance().logIfDebugDetails(TAG, "getResultView --- end");
		// Applied after the post-status color, on the inner row layout: system resources get the
		// highlight background and a visible icon, others a fixed background and an invisible
		// icon.
		if( moreEnabled ) {
			if( holder.systemIcon != null ) {
				holder.systemIcon.setVisibility(
						((VosJobSearchHeader)items.get( i )).isSystemResource() ? View.VISIBLE : View.INVISIBLE
				);
			}
			if( holder.rowLayout != null ) {
				holder.rowLayout.setBackgroundColor(
						((VosJobSearchHeader)items.get( i )).isSystemResource() ? DrawableUtils.getColorCompat(context, ColorIds.highlightBackground) : -2039584
				);
			}
		}

		return v;
	}

	/**
	 * Toggles an item's favourite state and reports it. A non-favourite is reported with code 36,
	 * then marked favourite, with its system-resource flag set to whether the stored status check
	 * passes. A favourite is reported either as a job-detail request with code 41, when it is a
	 * system favourite and that check passes, or with code 43; then both flags are cleared. Each
	 * report sends copy() taken before the flags change, and the star icon is redrawn from the new
	 * state.
	 */
	private void updateAndCallback( View selected, VosJobSearchHeader resource ) {
		DebugLogger.getInstance().logIfDebugDetails("GRLA", "updateAndCallback");
		boolean bLoggedIn = ResourceHelper.PrefsStore.hasStatusTwo(context);
		if( !resource.isSystemFavorite() && !resource.isFavorite() ) {
			DebugLogger.getInstance().logIfDebugDetails("GRLA", "updateAndCallback --- make a favorite, resource:" + resource.toString());
			if( callback != null ) {
				callback.onJobHeaderChanged(36, resource.copy(), false);
			}
			resource.setAsFavorite(true);
			resource.setAsSystemResource( bLoggedIn);
		}
		else {
			DebugLogger.getInstance().logIfDebugDetails("GRLA", "updateAndCallback --- is a favorite and is a system resource:" + resource.isSystemFavorite());
			if( resource.isSystemFavorite() && bLoggedIn){
				DebugLogger.getInstance().logIfDebugDetails("GRLA", "updateAndCallback --- is logged in and this is a system resource, resource:" + resource.toString() );
				if( callback != null ) {
					callback.onJobDetailRequested(ServiceRequests.getJobDetailForSourceRequest(
							context,
							41,
							resource.copy()));
				}
			}
			else {
				DebugLogger.getInstance().logIfDebugDetails("GRLA", "updateAndCallback --- bLoggedIn:" + bLoggedIn +
						", and resource is not a system favorite, resource:" + resource.toString());
				if( callback != null ) {
					callback.onJobHeaderChanged(43, resource.copy(), false);
				}
			}
			resource.setAsFavorite(false);
			resource.setAsSystemResource(false);
		}

		if( selected instanceof ImageView ) {
			setFavoriteIcon( (ImageView) selected, resource.isSystemFavorite() || resource.isFavorite() );
		}
	}

	private void handleFavoriteClick(View favoriteBtn) {
		// Tags that are neither header type are ignored, so a button without an item does nothing.
		if( favoriteBtn.getTag() instanceof VosJobSearchHeader ) {
			updateAndCallback( favoriteBtn, (VosJobSearchHeader) favoriteBtn.getTag() );
		}
		else if( favoriteBtn.getTag() instanceof VosJobDetailHeader ) {
			updateAndCallback( favoriteBtn, (VosJobDetailHeader) favoriteBtn.getTag() );
		}
	}

	/**
	 * Favourite-on and favourite-off icons are both tinted with themeColor; a null view is
	 * ignored.
	 */
	private void setFavoriteIcon(ImageView imgStar, boolean isFavorite) {
		if( imgStar == null ) {
			return;
		}
		DrawableUtils.setBackgroundSafely( imgStar,
				DrawableUtils.loadScaledDrawable( context, isFavorite ? DrawableIds.favoriteOn :
						DrawableIds.favoriteOff, themeColor, 1, 0, true ) );
	}

	/**
	 * The bar's buttons are built only once, when the bar has no children. On later binds of the
	 * recycled row, every child gets the new item as tag; the favourite also gets its icon and
	 * listener reset, and employer research its enabled state and icon.
	 */
	private void updateHelpBar(final ViewHolder holder, final int nIndex){
		DebugLogger.getInstance().logIfDebugDetails(TAG, "updateHelpBar --- start");
		if( holder.helpBar != null ) {

			DebugLogger.getInstance().logIfDebugDetails(TAG, "updateHelpBar --- help");
			// The bar is shown with the highlight background even when no buttons are built for
			// it.
			holder.helpBar.setBackgroundColor(
					DrawableUtils.getColorCompat(context, ColorIds.highlightBackground));

			holder.helpBar.setVisibility( View.VISIBLE );

			// with a required description, hide the buttons when the description is missing
			boolean bShowHowTo = true;
			if( requireDescription && ( ((VosJobSearchHeader)items.get( nIndex )).getJobDescription() == null ||
					"".equals( ((VosJobSearchHeader)items.get( nIndex )).getJobDescription().trim() ) ) ){
				bShowHowTo = false;
			}

			// Buttons are created only for an empty bar; when requireDescription hides them for an
			// empty bar, the bar stays visible with no children.
			if( holder.helpBar.getChildCount() == 0 && bShowHowTo ) {
				JobDetailViewBuilder detailBuilder = new JobDetailViewBuilder( themeColor );
				// Each button's tag is the bound item, which every click handler reads instead of
				// the position.
				final View tvHowToApply = detailBuilder.createActionButton( context,
						ResourceIds.btnHowToApply,
						themeColor,
						ResourceHelper.readString(context, ResourceIds2.howToApply ),
						items.get( nIndex ) );

				// Any header tag first triggers onStatus(true, false, ""). For a detail header,
				// onJobDetailLoaded(38) is also sent when it has a non-blank apply URL and
				// non-empty id, is not preferred, and its id differs from SearchState's last job
				// detail; onJobHeaderLoaded(37) then follows for every detail header.
				tvHowToApply.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						DebugLogger.getInstance().log(TAG, "onClick --- tvHowToApply" + (v.getTag() != null ? v.getTag()
								.toString() : ""));

						if( v.getTag() == null ) {
							return;
						}

						if( !( v.getTag() instanceof VosJobSearchHeader ||
								v.getTag() instanceof VosJobDetailHeader ) ) {
							return; // not a valid instance
						}
						if( callback != null ) {
							callback.onStatus( true, false, "" );
							if( v.getTag() instanceof VosJobDetailHeader ) {
								DebugLogger.getInstance().log( TAG, "onClick --- isJobDetail" );
								VosJobDetailHeader selected = (VosJobDetailHeader) v.getTag();
								if( selected != null &&
										selected.getApplyURL() != null &&
										!"".equals( selected.getApplyURL().trim() ) &&
										selected.getId() != null &&
										!"".equals( selected.getId() ) &&
										!selected.isPreferred() ) {


									DebugLogger.getInstance().log( TAG, "onClick --- isJobDetail valid" );
									if( SearchState.getInstance().getLastJobDetail() == null || !SearchState.getInstance().getLastJobDetail()
											.getId()
											.equals( selected.getId() ) ) {
										DebugLogger.getInstance().log( TAG, "onClick --- isJobDetail not last marked" );
										callback.onJobDetailLoaded( 38, selected );
									}
								}
								callback.onJobHeaderLoaded(37, selected);
							}
						}
					}
				});

				final ImageView imgFavorite = detailBuilder.createRightButton( context,
						ResourceIds.imgFavorite,
						ResourceIds.btnHowToApply,
						items.get( nIndex ) );

				// The starting icon is "on" when the item is either a system favourite or a plain
				// favourite.
				if( ((VosJobSearchHeader)items.get( nIndex )).isSystemFavorite() || ((VosJobSearchHeader)items.get( nIndex )).isFavorite() ) {
					DebugLogger.getInstance().logIfDebugDetails(TAG, "updateHelpBar - favorite");
					setFavoriteIcon(imgFavorite, true);
				} else {
					DebugLogger.getInstance().logIfDebugDetails(TAG, "updateHelpBar - non differentiated");
					setFavoriteIcon(imgFavorite, false);
				}
				imgFavorite.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						if( v == null || v.getTag() == null ) {
							return;
						}
						handleFavoriteClick( v );
					}
				});
				// Hidden only when a session state exists and reports favourites disabled; a null
				// state keeps the button visible.
				imgFavorite.setVisibility( sessionState != null && !sessionState.isFavoriteEnabled() ? View.GONE : View.VISIBLE );

				final View imgShare = detailBuilder.createLeftButton( context,
						ResourceIds.imgShare,
						ResourceIds.btnHowToApply,
						items.get( nIndex ) );

				DrawableUtils.setBackgroundSafely( imgShare,
						DrawableUtils.loadScaledDrawable( context, DrawableIds.share, themeColor, 1, 0, true ) );
				// Share sends the tagged header with code 35; other tag types are ignored.
				imgShare.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						DebugLogger.getInstance().logIfDebugDetails(TAG, "onClick --- imgShare" + (v.getTag() != null ?
								v.getTag().toString() : "" ));

						if( v.getTag() == null ) {
							return;
						}

						if( !( v.getTag() instanceof VosJobSearchHeader ||
								v.getTag() instanceof VosJobDetailHeader ) ) {
							return; // not a valid instance
						}
						if( callback != null ) {
							callback.onJobHeaderLoaded(35, (VosJobSearchHeader)v.getTag());
						}
					}
				});

				// The employer name, or an empty string, is passed to the research button builder.
				final String description = ((VosJobSearchHeader)items.get( nIndex )).getEmployer() != null ?
						((VosJobSearchHeader)items.get( nIndex )).getEmployer() : "";

				View vRightButton = detailBuilder.createSecondaryButton( context, ResourceIds.imgEmployerResearch,
						ResourceIds.imgShare, description, items.get( nIndex ) );

				// Research is enabled only when showResearch is on, the item is a Vos job and it
				// is not suppressed. Its listener accepts only detail-header tags and ignores
				// clicks while the view is disabled.
				if(showResearch && ((VosJobSearchHeader)items.get( nIndex )).isVosJob() &&
						!((VosJobSearchHeader)items.get( nIndex )).isSuppressed() ) {

					DebugLogger.getInstance().logIfDebugDetails( TAG, "updateHelpBar --- not suppressed, preferred and show research is true" );

					vRightButton.setOnClickListener(new OnClickListener() {
						public void onClick(View v) {
							DebugLogger.getInstance().logIfDebugDetails( TAG, "onClick --- start" );

							if( v == null || !v.isEnabled() ) {
								return;
							}
							if( v.getTag() == null || !(v.getTag() instanceof VosJobDetailHeader ) ) {
								DebugLogger.getInstance().logIfDebugDetails( TAG, "onClick --- not target" );
								return; // not a valid instance
							}
							DebugLogger.getInstance().logIfDebugDetails( TAG, "onClick --- correct instance" );

							if( callback != null ) {
								callback.onJobDetailLoaded( 20, (VosJobDetailHeader)v.getTag() );
							}
						}
					});

					vRightButton.setEnabled(true);

					DrawableUtils.setBackgroundSafely( vRightButton,
							DrawableUtils.loadScaledDrawable( context, DrawableIds.employerResearch, themeColor, 1, 0, false ) );
				}
				else{
					DebugLogger.getInstance().logIfDebugDetails( TAG, "updateHelpBar ---" + showResearch +
							", header:" + ((VosJobSearchHeader)items.get( nIndex )).toString() );
					// A disabled research button gets no listener; the rebind loop below checks
					// hasOnClickListeners, so a button built disabled stays disabled for later
					// items too.
					vRightButton.setOnClickListener(null);
					vRightButton.setEnabled(false);
					DrawableUtils.setBackgroundSafely( vRightButton,
							DrawableUtils.loadScaledDrawable( context, DrawableIds.employerResearch,
									DrawableUtils.getColorCompat(context, ColorIds.disabledIcon), 1, 0, true ) );
				}

				// Children are added in a fixed order: favourite, share, how-to-apply, then
				// research.
				holder.helpBar.addView( imgFavorite );
				holder.helpBar.addView( imgShare );
				holder.helpBar.addView( tvHowToApply );
				holder.helpBar.addView( vRightButton );

				DebugLogger.getInstance().logIfDebugDetails(TAG, "updateHelpBar --- end add help");
			}
			else{
				if( holder.helpBar != null ) {

					// Rebinding a recycled bar: each child gets the current item as tag so the
					// existing listeners act on it, the favourite icon and listener are reset, and
					// the research button's enabled state and tint are worked out again.
					for( int i = 0; i < holder.helpBar.getChildCount(); i++ ) {
						if( holder.helpBar.getChildAt( i ) == null ) {
							continue;
						}
						holder.helpBar.getChildAt( i ).setTag( items.get( nIndex ) );
						if( holder.helpBar.getChildAt( i ) != null && holder.helpBar.getChildAt( i ).getId() == ResourceIds.imgFavorite ) {
							if( ( (VosJobSearchHeader)items.get( nIndex )).isSystemFavorite() || ( (VosJobSearchHeader)items.get( nIndex )).isFavorite() ) {
								DebugLogger.getInstance().logIfDebugDetails(TAG, "updateHelpBar - favorite");
								setFavoriteIcon( (ImageView) holder.helpBar.getChildAt( i ), true );
							} else {
								DebugLogger.getInstance().logIfDebugDetails(TAG, "updateHelpBar - non differentiated");
								setFavoriteIcon( (ImageView) holder.helpBar.getChildAt( i ), false );
							}
							holder.helpBar.getChildAt( i ).setOnClickListener(new OnClickListener() {
								public void onClick(View v) {
									if( v == null || v.getTag() == null ) {
										return;
									}
									handleFavoriteClick( v );
								}
							});
						}
						else if( holder.helpBar.getChildAt( i ) != null && holder.helpBar.getChildAt( i ).getId() == ResourceIds.imgEmployerResearch) {
							DebugLogger.getInstance().logIfDebugDetails(TAG, "updateHelpBar - imgEmployerResearch is enabled?" +  holder.helpBar.getChildAt( i ).isEnabled());

							View vResearch = holder.helpBar.getChildAt( i );
							// Enabled only if the button was given a listener when the bar was
							// built and the current item also qualifies.
							boolean bResearch = showResearch && ((VosJobSearchHeader)items.get( nIndex )).isVosJob() &&
									!((VosJobSearchHeader)items.get( nIndex )).isSuppressed() && vResearch.hasOnClickListeners();
							vResearch.setEnabled( bResearch );
							DrawableUtils.setBackgroundSafely( vResearch,
									DrawableUtils.loadScaledDrawable( context, DrawableIds.employerResearch,
											bResearch ? themeColor : DrawableUtils.getColorCompat(context, ColorIds.disabledIcon), 1, 0, !bResearch ) );
						}

					}
				}
			}
		}
	}

	/**
	 * Changes the shared list in place. With bClear false the new entries are appended, e.g. 10
	 * items plus 5 gives 15; with bNotify false the list view is not refreshed until a later
	 * notify.
	 */
	public void replaceItems(boolean bClear, boolean bNotify, ArrayList header) {
		if( bClear ) {
			items.clear();
		}
		items.addAll(header);
		if( bNotify ) {
			notifyDataSetChanged();
		}
	}

	/**
	 * Builds the description from the job description, or the RTF text when that is blank, then
	 * appends additional info, benefits, benefits description and skills, each after a blank line
	 * and a localized label. With neither description nor RTF the text is cleared but left
	 * visible. The result goes through JsonFields.toHtml and Html.fromHtml.
	 */
	private void updateDescription( ViewHolder holder, VosJobDetailHeader job ) {

		if( holder.descriptionText != null ) {

			if (job == null) {
				holder.descriptionText.setText("");
				return;
			}

			boolean hasAdditionalInfo = job.getAdditionalInfo() != null && !"".equals(job.getAdditionalInfo().trim());

			StringBuilder htmlString = new StringBuilder();

			if (job.getJobDescription() != null && !"".equals(job.getJobDescription().trim())) {
				htmlString.append(job.getJobDescription());
			} else if (job.getRTF() != null && !"".equals(job.getRTF().trim())) {
				htmlString.append(job.getRTF());
			} else {
				holder.descriptionText.setText("");
				holder.descriptionText.setVisibility( View.VISIBLE );
				return;
			}

			if (hasAdditionalInfo) {
				htmlString.append("\n\n");
				htmlString.append(ResourceHelper.readString(context, ResourceIds2.additionalInfo));
				htmlString.append(":");
				htmlString.append("\n\n");
				htmlString.append(job.getAdditionalInfo());
			}

			if (job.hasBenefits()) {
				htmlString.append("\n\n");
				htmlString.append(ResourceHelper.readString(context, ResourceIds2.benefits));
				htmlString.append(":");
				htmlString.append("\n\n");
				htmlString.append(job.getBenefits());
			}

			if (job.hasBenefitsDescription()) {
				htmlString.append("\n\n");
				htmlString.append(ResourceHelper.readString(context, ResourceIds2.benefitsDescription));
				htmlString.append(":");
				htmlString.append("\n\n");
				htmlString.append(job.getBenefitsDescription());
			}

			if (job.hasSkills()) {
				// Skills get two extra line breaks before their label, unlike the other sections.
				htmlString.append("\n\n");
				htmlString.append("\n\n");
				htmlString.append(ResourceHelper.readString(context, ResourceIds2.skills));
				htmlString.append(":");
				htmlString.append("\n\n");
				htmlString.append(job.getSkillsDescription());
			}

			String htmlDesc = JsonFields.toHtml( htmlString.toString(), false, false );
			holder.descriptionText.setText( Html.fromHtml( htmlDesc ) );
			holder.descriptionText.setVisibility( View.VISIBLE );
		}
	}

	/**
	 * Returns the live list, so changes made through it show up at the next notify.
	 */
	public ArrayList getItems() {
		return items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int i) {
		return items.get(i);
	}

	@Override
	public long getItemId(int i) {
		// The id is just the position, so it changes whenever items are inserted or removed.
		return i;
	}

	@Override
	public int getViewTypeCount(){
		// Must match the values getItemViewType returns (0 and 1) so that recycled views are
		// passed only to the builder that made them.
		return 2;
	}

	@Override
	public int getItemViewType(int i){
		// Header type 2 marks a job row (type 1); every other type and every null entry are
		// headers (type 0).
		return  items.get(i) != null && ((VosJobSearchHeader)items.get( i )).getHeaderType() ==
						2 ? 1 : 0;
	}

	@Override
	public View getView(int i, View v, ViewGroup parent) {
		if(getItemViewType(i) == 1) {
			return getJobView(i, v, parent);
		}
		else{
			return getHeaderView(i, v, parent);
		}
	}

	/**
	 * An out-of-range index makes ArrayList.remove throw; a null list still triggers a notify.
	 */
	public void removeItem(int i) {
		if(items != null){
			items.remove(i);
		}
		notifyDataSetChanged();
	}

	/**
	 * Score display, the veteran highlight and favourite visibility read this state during
	 * binding, so rows are rebound.
	 */
	public void setSessionState(BackNavigationState state){
		sessionState = state;
		notifyDataSetChanged();
	}

	/**
	 * With notify false the new mode applies only to rows bound after this call.
	 */
	public void setDisplayMode(boolean notify,int mode){
		displayMode = mode;
		if(notify){
			notifyDataSetChanged();
		}
	}
}
