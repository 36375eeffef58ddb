/*
 * Shows one list of filter values for the type given in the "filter_type" argument and reports the
 * user's choice to the host activity through CompositeListener. Types 2 and 3 build their options
 * locally, and onActivityCreated binds them at once. Type 4 starts a UserResumeTask. Its
 * ResumeCallback posts the result to the handler, ResumeResultRunnable moves it to the UI thread,
 * and ResumeUpdateRunnable runs handleResponseError before populateList merges the entries and
 * calls bindList. The resumed flag, kept by onResume and onPause, controls both posting and error
 * display.
 */
package app.search;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Locale;

import app.adapter2.ResultListAdapter;
import app.api2.ServiceRequests;
import app.apply.ResumeListResponse;
import app.async.UserResumeTask;
import app.callback.ResponseCallback;
import app.layout.DrawableUtils;
import app.login.BaseFragment;
import app.nav.CompositeListener;
import app.res3.ColorIds;
import app.res3.ResourceIds;
import app.res3.ResourceIds2;
import app.resume.ResumeFormatter;
import app.response2.BaseResponse;
import app.survey.SurveyEntry;
import app.ui3.LayoutFactory;
import app.util2.AppConfig;
import app.util2.DebugLogger;
import app.util2.LocaleUtils;
import app.util2.ResourceHelper;
import jobsearch.criteria.ExtendedSearchOptions;
import jobsearch.criteria.SearchOptions;

public class SearchFilterFragment extends BaseFragment {
	/**
	 * Set from the host Context in onAttach; every use is null-checked, so events that arrive
	 * before attach are dropped.
	 */
	private CompositeListener listener = null;
	/**
	 * Starts true so a response that arrives before the first onResume is still delivered; onPause
	 * clears it, after which deliverResult drops results and handleResponseError returns true
	 * without showing anything.
	 */
	private boolean resumed = true;
	/**
	 * Created with the fragment; deliverResult posts to it, and ResumeResultRunnable then forwards
	 * the work to the activity's UI thread.
	 */
	private Handler handler = new Handler();

	/**
	 * Starts from buildFilterItems, which gives an empty list for mode 4, then adds one option per
	 * valid SurveyEntry (its id as both numeric id and string value) and, for mode 4, a final
	 * default option with id 0 whose title and value are the same string. Example: headers holding
	 * one entry {7, "CV"} in mode 4 give [CV(7, "7"), default(0)].
	 */
	private void populateList(final ResumeListResponse result){
		int mode = 0;
		if(getArguments() != null){
			mode = getArguments().getInt("filter_type", 0);
		}

		ArrayList<SearchOptions> vItems = buildFilterItems(mode);
		String listTag;
		// A null result or empty headers skips straight to the mode-4 default, so a null response
		// still ends as a one-item list.
		if(result != null && result.getHeaders() != null &&
				result.getHeaders().size() > 0){
			// The cast is unchecked, so headers must hold SurveyEntry objects; any other element
			// type fails with ClassCastException inside the loop.
			for(SurveyEntry item : (ArrayList<SurveyEntry>) result.getHeaders()){
				if(item == null || !item.isValid()){
					continue;
				}

				final SearchOptions option = new SearchOptions(mode, true,
						item.getId(), item.getName(),
						String.valueOf(item.getId()));

				vItems.add(option);
			}
		}
		if(mode == 4){
			listTag = ResourceHelper.readString(getActivity(),
					ResourceIds2.resumeFilterDefault);
			final SearchOptions option = new SearchOptions(mode, true, 0,
					listTag, listTag);
			vItems.add(option);
		}

		bindList(mode, vItems);
	}

	/**
	 * Maps the mode to the control-bar caption; any other mode, including 0 when no argument is
	 * set, gets an empty title.
	 */
	private String getFilterTitle(final int mode){
		final String listTag;
		switch(mode) {
			case 4:
				listTag = ResourceHelper.readString(getActivity(),
						ResourceIds2.resumeFilterTitle);
				break;
			case 2:
				listTag = ResourceHelper.readString(getActivity(),
						ResourceIds2.veteranFilterTitle);
				break;
			case 3:
				listTag = ResourceHelper.readString(getActivity(),
						ResourceIds2.disabilityFilterTitle);
				break;
			default:
				listTag = "";
				break;
		}

		return listTag;
	}

	/**
	 * Returns a new list of fixed options for modes 3 and 2, where each option's value string is
	 * its id in decimal; every other mode, including 4, gets an empty list that the caller fills.
	 */
	private ArrayList<SearchOptions> buildFilterItems(final int mode){
		ArrayList<SearchOptions> vItems =
				new ArrayList<SearchOptions>();
		switch(mode){
			case 3:
				SearchOptions option;
				// The five titles map to ids 0, 1, 2, 3 and 6, so the ids are not contiguous: the
				// fifth entry carries id 6 and value "6".
				final String[] titles = new String[5];
				titles[0] = ResourceHelper.readString(getActivity(), ResourceIds2.filterOptionNone);
				titles[1] = ResourceHelper.readString(getActivity(), ResourceIds2.disabilityOption1);
				titles[2] = ResourceHelper.readString(getActivity(), ResourceIds2.disabilityOption2);
				titles[3] = ResourceHelper.readString(getActivity(), ResourceIds2.disabilityOption3);
				titles[4] = ResourceHelper.readString(getActivity(), ResourceIds2.disabilityOption6);
				option = new SearchOptions(mode, true, 0, titles[0],
						String.valueOf(0));
				vItems.add(option);
				option = new SearchOptions(mode, true, 1, titles[1],
						String.valueOf(1));
				vItems.add(option);
				option = new SearchOptions(mode, true, 2, titles[2],
						String.valueOf(2));
				vItems.add(option);
				option = new SearchOptions(mode, true, 3, titles[3],
						String.valueOf(3));
				vItems.add(option);
				option = new SearchOptions(mode, true, 6, titles[4],
						String.valueOf(6));
				vItems.add(option);

				break;

			case 2:
				final ResumeFormatter formatter =
						new ResumeFormatter(null);

				// Labels come from ResumeFormatter for the current language; indexes 0 to 7 are
				// read below, so the returned array needs at least eight entries.
				final String[] values = formatter.getOptions(
						1, LocaleUtils.isSpanish());
				// A "none" entry with id 0 comes first, then values[i] gets id i+1; for example
				// values[3] becomes id 4 with value "4", giving nine options with ids 0 to 8.
				final SearchOptions noneOption = new SearchOptions(mode, true, 0,
						ResourceHelper.readString(getActivity(), ResourceIds2.filterOptionNone),
						String.valueOf(0));
				vItems.add(noneOption);
				final SearchOptions protectOption;
				protectOption = new SearchOptions(mode, true, 1,
						values[0],
						String.valueOf(1));
				vItems.add(protectOption);
				final SearchOptions activeOption;
				activeOption = new SearchOptions(mode, true, 2,
						values[1],
						String.valueOf(2));
				vItems.add(activeOption);

				final SearchOptions veteranOption;
				veteranOption = new SearchOptions(mode, true, 3,
						values[2],
						String.valueOf(3));
				vItems.add(veteranOption);

				final SearchOptions protectedOption;
				protectedOption = new SearchOptions(mode, true, 4,
						values[3],
						String.valueOf(4));
				vItems.add(protectedOption);

				final SearchOptions disabledOption;
				disabledOption = new SearchOptions(mode, true, 5,
						values[4],
						String.valueOf(5));
				vItems.add(disabledOption);

				final SearchOptions unspecifiedOption;
				unspecifiedOption = new SearchOptions(mode, true, 6,
						values[5],
						String.valueOf(6));
				vItems.add(unspecifiedOption);

				final SearchOptions specifiedOption;
				specifiedOption = new SearchOptions(mode, true, 7,
						values[6],
						String.valueOf(7));
				vItems.add(specifiedOption);

				final SearchOptions militaryOption;
				militaryOption = new SearchOptions(mode, true, 8,
						values[7],
						String.valueOf(8));
				vItems.add(militaryOption);

				break;

			default:
				DebugLogger.getInstance().
						log("SFVFG", "getItems --- resumes for filter selection");
				break;
		}

		return vItems;
	}

	/**
	 * Gives the list created in onCreateView a new adapter and tap handler, then makes it visible.
	 * Does nothing when the fragment has no activity or view, for example when a response lands
	 * after the view is gone.
	 */
	private void bindList(final int mode, final ArrayList<SearchOptions>
			vItems){
		if(getActivity() != null && getView() != null &&
				getView().findViewById(ResourceIds.filterValuesList) != null){
			ListView list = getView().findViewById(
					ResourceIds.filterValuesList);
			final ResultListAdapter result =
					new ResultListAdapter(getActivity(), vItems);
			list.setAdapter(result);
			list.setVisibility(View.VISIBLE);

			list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View view,
										int position, long id)
				{
					if(parent != null && parent.getItemAtPosition(position)
							!= null){
						// ExtendedSearchOptions is tested first, so such an item never reaches
						// onAddressSelected; it only sends the same isFlagSet signal as
						// clearFilter, and only when marked as a clear selection. Any other
						// SearchOptions is passed to onAddressSelected as the chosen filter.
						if(parent.getItemAtPosition(position)
								instanceof ExtendedSearchOptions){
							if(((ExtendedSearchOptions) parent.
									getItemAtPosition(position)).isClearSelection()){
								if(listener != null){
									listener.isFlagSet("SearchFilterValuesFG");
								}
							}
						}else if(parent.getItemAtPosition(position)
								instanceof SearchOptions){
							if(listener != null){
								listener.
										onAddressSelected((SearchOptions) parent.
												getItemAtPosition(position));
							}
						}
					}
				}
			});
		}
	}

	/**
	 * Returns true, which stops populateList, when paused, on maintenance, on a blocked response
	 * and on 401, after raising an alert or a reset through the listener. The 400, 500 and 503
	 * codes, exceptions, and a null response or one without HTTP data only report a code through
	 * onCodeReceived and return false, so the list is still built from that response. An HTTP
	 * response that matches no branch also returns false.
	 */
	private boolean handleResponseError(final BaseResponse response){
		DebugLogger.getInstance().
				log("SA", "r:" + ((response != null) ? response.toString():""));
		// The response is logged even while paused, but returning true here keeps populateList off
		// the view.
		if(!resumed){
			return true;
		}
		if(response != null && response.getHttpResponse() != null){
			if(response.isAppMaintenance()){
				String msg;
				String title;
				msg = ResourceHelper.readString(getActivity(), ResourceIds2.maintenanceMessage);
				// A server message that is not blank replaces the default maintenance text.
				if(response.getMessage() != null &&
						!"".equals(response.getMessage().trim())){
					msg = response.getMessage();
				}
				title = ResourceHelper.readString(getActivity(),
						ResourceIds2.alertTitlePrefix) + " " +
						ResourceHelper.readString(getActivity(),
								ResourceIds2.alertTitleSuffix);
				if(listener != null){
					// Both alerts share this title; the blocked case differs only in passing true
					// as the third argument.
					listener.onEventLogged(msg, title, false, true);
				}
				return true;
			}else if(response.getHttpResponse().isBlocked()){
				String msg, title;
				msg = ResourceHelper.readString(getActivity(),
						ResourceIds2.serviceBlockedMessage);
				title =  ResourceHelper.readString(getActivity(),
						ResourceIds2.alertTitlePrefix) + " " +
						ResourceHelper.readString(getActivity(),
								ResourceIds2.alertTitleSuffix);
				if(listener != null){
					listener.onEventLogged(msg, title, true, true);
				}
				return true;
			}else if(response.getHttpResponse().getResponseCode() ==
					HttpURLConnection.HTTP_BAD_REQUEST){
				DebugLogger.getInstance().log("SA", "app --- 400");
				if(listener != null){
					listener.onCodeReceived(2);
				}
			}else if(response.getHttpResponse().getResponseCode() ==
					HttpURLConnection.HTTP_UNAUTHORIZED){
				DebugLogger.getInstance().log("SA", "app --- 401");
				if(listener != null){
					// Unauthorized: the listener gets the options-screen tag signal followed by
					// onReset, and the list is not built.
					listener.isFlagSet("SmartSearchOptionsFG");
					listener.onReset();
				}
				return true;
			}else if(response.getHttpResponse().getResponseCode() ==
					HttpURLConnection.HTTP_UNAVAILABLE){
				// Server not available.
				if(listener != null){
					listener.onCodeReceived(4);
				}
			}else if(response.getHttpResponse().getResponseCode() ==
					HttpURLConnection.HTTP_INTERNAL_ERROR){
				if(listener != null){
					listener.onCodeReceived(2);
				}
			}else if(response.getHttpResponse().getException() != null){
				if(response.getHttpResponse().getException().
						toLowerCase(Locale.US).contains("socket") ||
						response.getHttpResponse().getException().
								toLowerCase(Locale.US).contains("interrupted")){
					if(listener != null){
						listener.onCodeReceived(4);
					}
				}else{
					if(listener != null){
						listener.onCodeReceived(2);
					}
				}
			}
		}else{
			// A null response, or one without HTTP data, also reports 2 and still returns false.
			if(listener != null){
				listener.onCodeReceived(2);
			}
		}
		return false;
	}

	/**
	 * Runs on the handler's thread and forwards to the UI thread; it stops when the fragment has
	 * no activity, since getActivity is then null.
	 */
	private class ResumeResultRunnable implements Runnable{
		final ResumeListResponse result;
		final ResumeCallback callback;

		ResumeResultRunnable(final ResumeCallback aCallback,
							 final ResumeListResponse aResult){
			callback = aCallback;
			result = aResult;
		}

		@Override
		public void run(){
			if(callback.fragment.getActivity() == null){
				return;
			}
			callback.fragment.getActivity().runOnUiThread(new ResumeUpdateRunnable(this));
		}
	}

	/**
	 * Last step, on the UI thread: clears the progress status, then lets handleResponseError
	 * decide whether populateList runs.
	 */
	private class ResumeUpdateRunnable implements Runnable{
		final ResumeResultRunnable resultRunnable;

		ResumeUpdateRunnable(final ResumeResultRunnable aRunnable){
			resultRunnable = aRunnable;
		}

		@Override
		public void run(){
			if(listener != null){
				listener.onStatus(false, false, "");
			}
			if(handleResponseError(resultRunnable.result)){
				return;
			}
			populateList(resultRunnable.result);
		}
	}

	/**
	 * Receives the UserResumeTask outcome. A success is cast to ResumeListResponse and goes
	 * through deliverResult; an error only updates the status with its message (empty when null),
	 * and the list is never built.
	 */
	private class ResumeCallback implements ResponseCallback {
		final SearchFilterFragment fragment;

		ResumeCallback(final SearchFilterFragment aFragment){
			fragment = aFragment;
		}

		@Override
		public void onSuccess(final Object result){
			final ResumeListResponse response =
					(ResumeListResponse) result;
			deliverResult(response);
		}

		@Override
		public void onError(String errorMessage){
			if(listener != null){
				listener.onStatus(true, true,
						(errorMessage == null) ? "":errorMessage);
			}
		}

		/**
		 * While paused the result is dropped, not queued for a later onResume.
		 */
		public void deliverResult(final ResumeListResponse result){
			if(handler != null && resumed){
				handler.post(new ResumeResultRunnable(this, result));
			}
		}

	};

	/**
	 * Run by the back row of the control bar: signals the listener with this fragment's tag, then
	 * sends an ExtendedSearchOptions with empty strings and the current filter type to
	 * onAddressSelected.
	 */
	public void clearFilter(){
		if(listener != null){
			listener.isFlagSet("SearchFilterValuesFG");
		}
		int type = 0;
		if(getArguments() != null){
			type = getArguments().getInt("filter_type", 0);
		}
		DebugLogger.getInstance().
				log("SFVFG", "cleanup --- mode:" + type);
		final ExtendedSearchOptions search =
				new ExtendedSearchOptions("", "",
						true, type);
		if(listener != null){
			listener.onAddressSelected(search);
		}
	}

	/**
	 * Runs after onCreateView, so bindList can find the list. Mode 4 loads résumés asynchronously,
	 * passing -1 to getResumesRequest; every other mode binds its local options at once.
	 */
	@Override
	public  void onActivityCreated(final Bundle savedInstanceState){
		super.onActivityCreated(savedInstanceState);

		int mode = 0;
		if(getArguments() != null){
			mode = getArguments().getInt("filter_type", 0);
		}
		if(mode == 4){
			new UserResumeTask("Retrieving Résumé(s)",
					new ResumeCallback(this)).execute(ServiceRequests.
					getResumesRequest(getActivity(), -1));
		}else{
			bindList(mode, buildFilterItems(mode));
		}
	}

	@Override
	public void onAttach(Context context){
		super.onAttach(context);
		// The host must implement CompositeListener, or this cast throws ClassCastException during
		// attach.
		listener = (CompositeListener) context;
	}

	@Override
	public void onPause(){
		resumed = false;
		super.onPause();
	}

	@Override
	public void onResume(){
		resumed = true;
		super.onResume();
	}

	/**
	 * Builds a control bar with the mode's title and a back row, a divider below the bar whose
	 * thickness is 2 scaled by display density, and the list placed below that divider.
	 */
	public View onCreateView(final LayoutInflater inflater,
							 final ViewGroup container,
							 final Bundle savedInstanceState)
	{
		int mode = 0;
		if(getArguments() != null){
			mode = getArguments().getInt("filter_type", 0);
		}

		// Create the control bar.
		final ViewGroup controls = LayoutFactory.
				createBarLayout(getActivity(), ResourceIds.controlBar,
						DrawableUtils.getColorCompat(getActivity(), ColorIds.background),
						LayoutFactory.getViewHeight(getActivity(), ResourceIds.controlBarHeight),
						View.NO_ID);

		String caption = getFilterTitle(mode);

		// Create the title.
		View title = LayoutFactory.createCenteredText(getActivity(), 0,
				DrawableUtils.getDefaultColor(getActivity()), caption, 0);

		// Add controls.
		controls.addView(title);
		controls.addView(LayoutFactory.createListItemRow(getActivity(), ResourceHelper.readString(getActivity(),
				ResourceIds2.backButton), new OnClickListener(){
			public void onClick(View v){
				clearFilter();
			}
		}));

		// Create the list with the user defined options selections.
		final RelativeLayout.LayoutParams params =
				new RelativeLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.
						MATCH_PARENT);
		params.addRule(RelativeLayout.BELOW, ResourceIds.controlBarDivider);
		final ListView list = new ListView(getActivity());
		list.setBackgroundColor(DrawableUtils.getColorCompat(getActivity(), ColorIds.background));
		// bindList looks the list up by this id, and RelativeLayout rules place it through the
		// divider's id.
		list.setId(ResourceIds.filterValuesList);
		list.setLayoutParams(params);
		// Kept hidden until bindList sets an adapter, so no empty list shows while a résumé fetch
		// is pending.
		list.setVisibility(View.INVISIBLE);

		// Create the layout that contains the views.
		final ViewGroup layout = LayoutFactory.
				createColoredTaggedLayout(getActivity(),
						DrawableUtils.getColorCompat(getActivity(), ColorIds.background),
						new OnClickListener(){
							public void onClick(View v){}
						}, "SearchFilterValuesFG");
		layout.addView(controls);
		layout.addView(LayoutFactory.createLayoutWithParams(getActivity(), ResourceIds.controlBarDivider,
				ResourceIds.controlBar, DrawableUtils.getColorCompat(getActivity(), ColorIds.primary),
				DrawableUtils.scaleDimension(2, AppConfig.getInstance().getDisplayDensity()),
				LayoutParams.MATCH_PARENT, null, false));
		layout.addView(list);

		return layout;
	}

}
