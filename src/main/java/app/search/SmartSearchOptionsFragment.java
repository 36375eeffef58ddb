/*
 * Shows the three search strategies as a list under a header bar and fetches the user's profile
 * flags to mark which strategies the data supports. onActivityCreated and submitOnetSelection
 * start a UserFlagsTask. Its callback posts the work to the handler. There, parseTaskResponse
 * filters error states, the flags are stored in SearchState, an open validation screen is
 * refreshed, and each list item's ascending flag is set from the flags. The resumed field, set by
 * onPause and onResume, gates both the posting and the parsing, so results that arrive while the
 * screen is paused are dropped. Navigation and status messages go through the host activity, cast
 * to CompositeListener in onAttach.
 */
package app.search;

import app.login.BaseFragment;

import app.util2.AppConfig;

import app.res3.ColorIds;

import app.layout.DrawableUtils;

import app.res3.ResourceIds;

import app.res3.ResourceIds2;

import app.util2.ResourceHelper;

import app.util2.DebugLogger;

import app.util2.SearchState;

import app.ui3.LayoutFactory;

import app.nav.CompositeListener;

import app.search2.JobFlagsResponse;

import app.jobs.tasks.UserFlagsTask;

import app.callback.ResponseCallback;

import app.response2.BaseResponse;

import app.api2.ServiceRequests;

import app.adapter2.LetterListAdapter;

import app.adapter2.IconListAdapter;

import jobsearch.criteria.PageState;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.Locale;

/**
 * <p>Lists the available job search strategies and marks the ones that the user's profile data supports.</p>
 *
 */
public class SmartSearchOptionsFragment extends BaseFragment implements View.OnClickListener {

	/**
	 * Reference to the host activity's listener. Used to navigate and to show status messages.
	 */
	protected CompositeListener listener2 = null;

	/**
	 * Use this flag to reference the screen's current status, and to ignore UI updates from
	 * user flag change callbacks when the screen is not active.
	 */
	private boolean resumed = true;

	/**
	 * Reference to a thread handler.
	 */
    private Handler handler = new Handler();

    /**
     *
     * Lays out the header bar.
     */
	private RelativeLayout createBottomBar(int color){
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		layoutParams.rightMargin = DrawableUtils.scaleDimension(5, AppConfig.getInstance().getDensity());
		// The bar gets the headerBar id, which the list and grid built in onCreateView name in
		// their BELOW rules; changing it detaches them from the header.
		RelativeLayout topBar = LayoutFactory.createBarLayout(getActivity(), ResourceIds.headerBar,
				DrawableUtils.getColorCompat(getActivity(), ColorIds.background), LayoutFactory.getViewHeight(getActivity(), ResourceIds.headerHeight), View.NO_ID);
		// The Close row takes this fragment as its click listener, so its taps arrive in onClick.
		View tv = LayoutFactory.createListItemRow(getActivity(), ResourceHelper.readString(getActivity(), ResourceIds2.closeText), this);
		topBar.addView(tv);
		View centeredText = LayoutFactory.createCenteredText(getActivity(), DrawableUtils.getDefaultColor(getActivity()),
				DrawableUtils.getDefaultColor(getContext()), ResourceHelper.readString(getActivity(), ResourceIds2.optionsTitle),
				DrawableUtils.getColorCompat(getActivity(), ColorIds.background));
		topBar.addView(centeredText);
		int[] colors = new int[3];
		colors[0] = DrawableUtils.getColorCompat(getActivity(), ColorIds.background);
		colors[1] = DrawableUtils.getColorCompat(getActivity(), ColorIds.background);
		colors[2] = DrawableUtils.getColorCompat(getActivity(), ColorIds.background);
		// The background is a gradient whose three stops are all the background colour, with the
		// border colour passed in the extra parameters.
		DrawableUtils.setBackgroundSafely(topBar, DrawableUtils.createGradientDrawable(-1, -1, colors,
				new int[]{1, DrawableUtils.getColorCompat(getActivity(), ColorIds.border), topBar.getWidth(), topBar.getHeight()}, true));
		return topBar;
	}

	/**
	 * Creates the items of the three search strategies.
	 */
	private ArrayList createOptionGroups(){
		// Each option is a PageState used as a plain item: pageSize holds the strategy number (1,
		// 2 or 3), sortField its title, sortOrder its description and filter the shared action
		// text. processResponse switches on that number, so the numbers here and there must stay
		// the same.
		PageState search1 = new PageState();
		search1.setPageSize(1);
		search1.setSortField(ResourceHelper.readString(getActivity(), ResourceIds2.matchTitle));
		search1.setSortOrder(ResourceHelper.readString(getActivity(), ResourceIds2.matchText));
		search1.setFilter(ResourceHelper.readString(getActivity(), ResourceIds2.optionActionText));
		PageState search2 = new PageState();
		search2.setPageSize(2);
		search2.setSortField(ResourceHelper.readString(getActivity(), ResourceIds2.crowdTitle));
		search2.setSortOrder(ResourceHelper.readString(getActivity(), ResourceIds2.crowdText));
		search2.setFilter(ResourceHelper.readString(getActivity(), ResourceIds2.optionActionText));
		PageState search3 = new PageState();
		search3.setPageSize(3);
		search3.setSortField(ResourceHelper.readString(getActivity(), ResourceIds2.pathfinderTitle));
		search3.setSortOrder(ResourceHelper.readString(getActivity(), ResourceIds2.pathfinderText));
		search3.setFilter(ResourceHelper.readString(getActivity(), ResourceIds2.optionActionText));
		ArrayList fields = new ArrayList();
		fields.add(search1);
		fields.add(search2);
		fields.add(search3);
		return fields;
	}

	/*
     *
     * Handles the error states of the response. Returns true when the response must not be processed further.
     */
    private boolean parseTaskResponse(BaseResponse response) {
		DebugLogger.getInstance().log("SSO_FG", "parseTaskResponse --- r:" + (response != null? response.toString() : ""));
		// Any response that arrives while the screen is paused returns true, so the caller stops
		// without touching state or views.
		if(this.resumed){
			if(response != null && response.getHttpResponse() != null){
				// Maintenance is checked before the HTTP status. The server's message is shown
				// when it is non-blank; otherwise the stored maintenance text is shown, so a
				// message of only spaces falls back to the stored text.
				if(response.isAppMaintenance()){
					String output = "";
					if(response.getMessage() != null && !"".equals(response.getMessage().trim())){
						output = response.getMessage();
					} else{
						output = ResourceHelper.readString(getActivity(), ResourceIds2.maintenanceMessage);
					}
					if(this.listener2 != null){
						this.listener2.onEventLogged(output, ResourceHelper.readString(getActivity(), ResourceIds2.dialogTitleStart) + " " + ResourceHelper.readString(getActivity(), ResourceIds2.dialogTitleEnd), false, true);
					}
					return true;
				} else if(response.getHttpResponse().isBlocked()){
					if(this.listener2 != null){
						// Blocked responses show a fixed message; unlike the maintenance case, the
						// third argument to onEventLogged is true.
						this.listener2.onEventLogged(ResourceHelper.readString(getActivity(), ResourceIds2.blockedMessage), ResourceHelper.readString(getActivity(), ResourceIds2.dialogTitleStart) + " " + ResourceHelper.readString(getActivity(), ResourceIds2.dialogTitleEnd), true, true);
					}
					return true;
				} else if(response.getHttpResponse().getResponseCode() == 400) {
					//malformed request...
					DebugLogger.getInstance().log("SSO_FG", "parseTaskResponse --- 400");
					// A 400 reports code 2 to the host but does not return, so the method ends
					// with false and the caller still stores the response and updates the list;
					// the same holds for 500, 503 and the exception branch.
					if (this.listener2 != null) {
						this.listener2.onCodeReceived(2);
					}
				} else if (response.getHttpResponse().getResponseCode() == 401) {
					DebugLogger.getInstance().log("SSO_FG", "parseTaskResponse --- 401");
					if (this.listener2 != null) {
						// A 401 first passes this screen's tag to the host, then asks it to reset,
						// and stops processing.
						this.listener2.isFlagSet("SmartSearchOptionsFG");
						this.listener2.onReset();
					}
					return true;
				} else if(response.getHttpResponse().getResponseCode() == 503) {
					if(this.listener2 != null){
						this.listener2.onCodeReceived(4);
					}
				} else if(response.getHttpResponse().getResponseCode() == 500){
					if(this.listener2 != null){
						this.listener2.onCodeReceived(2);
					}
				} else if(response.getHttpResponse().getException() != null){
					// The exception text is lower-cased with Locale.US so the match on "socket" or
					// "interrupted" does not depend on the device locale; those report code 4, and
					// any other exception reports code 2.
					if(response.getHttpResponse().getException().toLowerCase(Locale.US).contains("socket")
							|| response.getHttpResponse().getException().toLowerCase(Locale.US).contains("interrupted")){
						if(this.listener2 != null){
							this.listener2.onCodeReceived(4);
						}
					} else{
						if(this.listener2 != null){
							this.listener2.onCodeReceived(2);
						}
					}
				}
			} else{
				// A null response, or one without an HTTP response, reports code 2 and still
				// returns false, so processing continues; with a null r every availability flag
				// below is false.
				if(this.listener2 != null){
					this.listener2.onCodeReceived(2);
				}
			}
		} else{
			// screen is not active, skip further processing
			return true;
		}
		return false;
	}

	/**
     *
     * Requests the user's profile flags and marks which search strategies are available.
     */
	private void createDataListener() {
		// The task reports through this callback; onSuccess casts the result to JobFlagsResponse,
		// so a non-null result of another type throws ClassCastException.
		UserFlagsTask getTask = new UserFlagsTask(new ResponseCallback() {
			@Override
			public void onSuccess(Object response) {
				processResponse((JobFlagsResponse) response);
			}
			@Override
			public void onError(String message) {
				// Errors show a status through the host, with a null message turned into an empty
				// string.
				if (listener2 != null) {
					listener2.onStatus(true, true,
							message == null ? "" : message);
				}
			}
			public void processResponse(final JobFlagsResponse r) {
				// Results are dropped while paused. resumed is checked again inside
				// parseTaskResponse because the posted runnable may run after onPause.
				if (handler != null && resumed) {
					handler.post(new Runnable() {
						@Override
						public void run() {
							if(listener2 != null){
								// Clears any status shown by the host before the response is
								// examined.
								listener2.onStatus(false, false, "");
							}
							if (parseTaskResponse(r)) {
								return;
							}
							DebugLogger.getInstance().log("SSOFG", "onProcessFinished --- service response:" + (r != null? r.toString() : ""));
							// The flags are stored before the validation screen is refreshed,
							// because its populateList rebuilds its items from SearchState.
							SearchState.getInstance().setApplyInfo(r);
							// The list of missing items, when it shows, follows the new flags.
							SmartSearchValidationFragment validation = getActivity() == null ? null
									: (SmartSearchValidationFragment) getActivity().getSupportFragmentManager().findFragmentByTag("SmartSearchValidationFG");
							if (validation != null) {
								validation.populateList();
							}
							// A strategy counts as available only when all of its flags are set.
							// Example: zip, salary range, education and onet code present, but no
							// employment history and no job-looking flag, gives match false, crowd
							// false and pathfinder true.
							boolean ASC_MATCH = r != null && r.getHasZip() && r.getHasSalaryRange() && r.getHasEduLevel() &&
									r.getHasIndEmpHistory();
							boolean ASC_POTENTIAL = r != null && r.getHasEduLevel() && r.getHasZip() && r.getHasSalaryRange() && r.getHasJobLooking() && r.getHasOnetCode();
							boolean ASC_PATHFINDER = r != null && r.getHasOnetCode();
							if(getView() != null && getView().findViewById(ResourceIds.contentList) != null){
								ListView listView = getView().findViewById(ResourceIds.contentList);
								if(listView.getAdapter() != null && (listView.getAdapter() instanceof LetterListAdapter)
										&& listView.getAdapter().getCount() > 0){
									// Only a non-empty LetterListAdapter is updated. Each
									// PageState item gets the flag for its strategy number, and
									// the adapter is told to redraw once after the loop.
									for(int i=0;i < listView.getAdapter().getCount();i++){
										if(listView.getAdapter().getItem(i) != null && listView.getAdapter().getItem(i) instanceof PageState){
											PageState pageState = (PageState)listView.getAdapter().getItem(i);
											switch(pageState.getPageSize()){
												case 1: // match
													DebugLogger.getInstance().log("SSOFG", "onProcessFinished --- MATCH_TYPE:" + ASC_MATCH);
													pageState.setAscending(ASC_MATCH);
													break;
												case 2: // crowd
													DebugLogger.getInstance().log("SSOFG", "onProcessFinished --- CROWD_TYPE:" + ASC_POTENTIAL);
													pageState.setAscending(ASC_POTENTIAL);
													break;
												case 3: // pathfinder
													DebugLogger.getInstance().log("SSOFG", "onProcessFinished --- PATHFINDER_TYPE:" + ASC_PATHFINDER);
													pageState.setAscending(ASC_PATHFINDER);
													break;
												default: break;
											}
										}
									}
									((LetterListAdapter)listView.getAdapter()).notifyDataSetChanged();
								}
							}
						}
					});
				}
			}
		});
		// Starts the request; everything in the callback above runs only when the task reports
		// back.
		getTask.execute(ServiceRequests.getJobSearchTypeRequest(getActivity(), 0));
	}

	/**
	 * Clearing resumed here makes pending or later task results skip the UI.
	 */
	@Override public void onPause() { this.resumed = false; super.onPause(); }

	@Override public void onResume() { this.resumed = true; super.onResume(); }

	/**
	 * Passes this screen's tag to the host, the same call made by the close views and the 401
	 * branch.
	 */
	public void navigateToOptions() {
		if (this.listener2 != null) {
			this.listener2.isFlagSet("SmartSearchOptionsFG");
		}
	}

	/**
	 * Refetches the profile flags and reapplies them to the list.
	 */
	public void submitOnetSelection(){
		createDataListener();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The first fetch starts here, after onCreateView has built the list that processResponse
		// updates.
		createDataListener();
	}

	@Override
	public void onAttach(Context activity) {
		super.onAttach(activity);
		// The host must implement CompositeListener; any other context throws ClassCastException
		// here.
		this.listener2 = (CompositeListener)activity;
	}

	@Override
	public void onClick(View v) {
		if(v == null){ return; }
		// Any of the close views, or the header's Close row, passes this screen's tag to the host.
		if(v.getId() == ResourceIds.closeButton || v.getId() == ResourceIds.closeLabel
				|| v.getId() == ResourceIds.closeIcon || v.getId() == ResourceIds.backIcon){
			if (this.listener2 != null) {
				this.listener2.isFlagSet("SmartSearchOptionsFG");
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		RelativeLayout.LayoutParams listParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		listParams.addRule(RelativeLayout.BELOW, ResourceIds.headerBar);
		ListView lv = new ListView(getActivity());
		lv.setId(ResourceIds.contentList);
		lv.setLayoutParams(listParams);
		// The list gets the contentList id, which processResponse uses to find it again.
		lv.setAdapter(new LetterListAdapter(getActivity(), createOptionGroups(), DrawableUtils.getDefaultColor(getActivity())));
		RelativeLayout rootLayout = LayoutFactory.createTaggedLayout(getActivity(), DrawableUtils.getDefaultColor(getActivity()), new View.OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});
		rootLayout.addView(createBottomBar(DrawableUtils.getDefaultColor(getActivity())));
		if(getActivity() != null){
			RelativeLayout.LayoutParams gridParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
			gridParams.addRule(RelativeLayout.BELOW, ResourceIds.headerBar);
			GridView gridView = new GridView(getActivity());
			gridView.setNumColumns(4);
			gridView.setLayoutParams(gridParams);
			// The grid shows 26 entries alternating 0 and 1, seven rows at four columns. It is not
			// focusable and is hidden, with its children, from accessibility services.
			int[] iDarray = new int[]{ 0,1,0,1,0,1,0,1,0,1,0,1,0,1,0,1,0,1,0,1,0,1,0,1,0,1 };
			gridView.setAdapter(new IconListAdapter(getActivity(), iDarray, false));
			gridView.setFocusable(false);
			gridView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
			rootLayout.addView(gridView);
		}
		// The list is added after the grid so that, in the RelativeLayout, it is drawn above it.
		rootLayout.addView(lv);
		// The root's tag is the same string this screen passes to isFlagSet.
		rootLayout.setTag("SmartSearchOptionsFG");
		return rootLayout;
	}
}
