/*
 * Abstract base activity that manages the chosen service center, location updates and job detail
 * results. Center lists come from a local asset through ServiceCenterSearchTask or from the web
 * through ServiceCentersTask and ServiceCenterWebCallback. Both paths go through sessionHandler
 * and then the UI thread into applyServiceCentersToSession, and each UI step checks
 * isFinishingOrDestroyed again. The applied response is kept in SearchState and the saved center
 * in ResourceHelper.PrefsStore, which openMenu and the default menu flow read.
 */
package app.ui;

import app.storage.OfficeLoader;

import app.dialog2.ActionDialog;
import app.dialog2.MessageDialogBuilder;

import app.ui3.LayoutFactory;

import app.nav.LocationSearchListener;
import app.nav.MessageListener;
import app.nav.ValueListener;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Location;
import android.location.LocationListener;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.util2.DebugLogger;
import app.util2.IntentLauncher;
import app.util2.LocationHelper;
import app.util2.ResourceHelper;
import app.util2.SearchState;

import app.res3.AppResources;
import app.res3.R;

import app.login.LoginFragment;
import app.location.LocationDetailFragment;
import app.location.SearchResultMapFragment;
import app.search.SmartSearchOptionsFragment;
import app.data.MenuActions;
import app.search2.JobDetailResponse;
import app.search2.OneStopCentersResponse;
import app.jobs.tasks.JobDetailTask;
import app.jobs.tasks.ServiceCentersTask;
import app.callback.HttpRequestSender;
import app.response2.HttpResponse;
import app.api2.ServiceRequests;
import app.location.ServiceCenter;
import jobsearch.criteria.JobSearchState;
import jobsearch.criteria.SearchHelper;
import geo.AddressDetails;
import geo.AddressResult;

import com.dranetro.common.services.geography.model.LocationData;
import com.dranetro.gsimobilewslib.geo.model.GeoCoordinates;
import com.dranetro.gsimobilewslib.search.requests.VosJobDetailRequest;
import com.dranetro.gsimobilewslib.services.requests.VosUserConnectionRequest;

import java.util.Locale;

public abstract class ServiceCenterActivity extends StartActivity implements LocationListener, LocationSearchListener, View.OnClickListener, ValueListener, MessageListener {

	/**
	 * Handles the menu button. If the saved center has a non-blank id, the menu opens at once when
	 * a search is pending, or else after the nearest offices are fetched again. A center that is
	 * missing, or whose id is null or whitespace only, sends control to
	 * proceedWithDefaultMenuAction.
	 */
	protected void openMenu() {
		DebugLogger.getInstance().log("SCFA", "openMenu --- START");

		ServiceCenter sc;
		sc = ResourceHelper.PrefsStore.getSelectedCenter(this);

		DebugLogger.getInstance().log("SCFA", "openMenu --- service center:" + (sc != null? sc.toString():""));

		if(sc != null && sc.getId() != null && !"".equals(sc.getId().trim())) {
			if (SearchState.getInstance().getSearchPending()) {
				DebugLogger.getInstance().log("SCFA", "openMenu --- addMenuFragment");
				onBundleReceived(1, null);
			} else {
				DebugLogger.getInstance().log("SCFA", "openMenu --- get center to select");
				onStatus(true, true, "");

				// The request is built on the UI thread and captured as final so the worker thread
				// can send it.
				final VosUserConnectionRequest req = ServiceRequests.getNearestOfficesRequest(this, "");
				Thread th = new Thread(new Runnable() {
					@Override
					public void run() {
						final OneStopCentersResponse result = OfficeLoader.fetchOffices(req);
						if (sessionHandler == null) return;
						sessionHandler.post(new Runnable() {
							@Override
							public void run() {
								if (isFinishingOrDestroyed()) return;
								DebugLogger.getInstance().log("SCFA", "openMenu --- data:" + (result != null ? result.toString() : ""));

								// Only the first result counts. It must exist and have a non-blank
								// id before it is saved and the search is marked pending.
								if (result != null && result.getSearchResults() != null && result.getSearchResults().size() > 0 && result.getSearchResults().get(0) != null) {
									if (result.getSearchResults().get(0).getId() != null && !"".equals(result.getSearchResults().get(0).getId().trim())) {
										SearchState.getInstance().setSearchPending(true);

										// The pending flag is set even without a context; only the
										// save is skipped.
										if(!isContextMissing()) {
											ResourceHelper.PrefsStore.saveSelectedCenter(getApplicationContext(), result.getSearchResults().get(0));
										}
									}
								}

								// onCancel and the menu bundle run whether or not a center was
								// saved, so the menu opens even after an empty or failed lookup.
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										if (isFinishingOrDestroyed()) return;
										onCancel();
										onBundleReceived(1, null);
									}
								});
							}
						});
					}
				});
				th.start();
			}
		} else {
			DebugLogger.getInstance().log("SCFA", "openMenu --- proceed with default, no action necessary");
			proceedWithDefaultMenuAction();
		}
	}

	/**
	 * Opens the default center when SearchState already holds a response with results. Otherwise
	 * it loads centers with tag -1, which is neither 53 nor 54, so an empty or unparsed load still
	 * sends the menu bundle.
	 */
	protected void proceedWithDefaultMenuAction() {
		DebugLogger.getInstance().log("SCFA", "proceedWithDefaultMenuAction --- START");
		if(SearchState.getInstance().getOneStopCenterResponse() != null
				&& SearchState.getInstance().getOneStopCenterResponse().getSearchResults() != null
				&& SearchState.getInstance().getOneStopCenterResponse().getSearchResults().size() > 0) {
			MenuActions.openDefaultServiceCenter(this);
			onBundleReceived(1, null);
		} else {
			DebugLogger.getInstance().log("SCFA", "proceedWithDefaultMenuAction --- searchForServiceCenters NEXT");
			searchForServiceCenters(-1);
		}
	}

	/**
	 * This package-private static entry point lets DetailResultUiRunnable, a separate class, reach
	 * the private applyDetailTaskResults.
	 */
	static void relayDetailResults(ServiceCenterActivity activity, JobDetailResponse response) {
		activity.applyDetailTaskResults(response);
	}

	/**
	 * onCancel runs before the finishing check. The response is processed only when
	 * parseTaskResponse returns false, the HTTP code is 200 and the debug data is non-blank; that
	 * data is then trimmed and shown with updateListUI(12). Every other response changes nothing
	 * more.
	 */
	private void applyDetailTaskResults(JobDetailResponse response) {
		onCancel();

		if(isFinishingOrDestroyed()) return;

		DebugLogger.getInstance().log("SCFA", "applyDetailTaskResults --- START");

		if(!parseTaskResponse(response, false, false)) {
			if(response != null && response.getHttpResponse() != null && response.getHttpResponse().getResponseCode() == 200) {
				DebugLogger.getInstance().log("SCFA", "applyDetailTaskResults ---- getDetailWorker --- system");

				if(response.getDetail() != null && response.getDetail().getDebugData() != null && !"".equals(response.getDetail().getDebugData())) {
					updateListUI(12, response.getDetail().getDebugData().trim(), false);
				}
			}
		}
	}

	@Override
	public void onLocationLoaded(int requestId, boolean result, LocationData pd) {

		// A successful request 13 writes pd's data into the job search state, creating the state
		// if it is absent, and sends the profile through updateSystemEntries(false). Any other
		// request, or a failed request 13, updates the menu location, refreshes the fragment UI
		// and passes the text to LocationDetailFragment when it is present. A null pd becomes an
		// empty string in both branches.
		if(requestId == 13 && result) {
			if(SearchState.getInstance().getSearchData() == null) {
				SearchState.getInstance().setSearchData(new JobSearchState());
			}

			SearchState.getInstance().getSearchData().setStateName(pd != null? pd.getData():"");

			updateSystemEntries(false);
		} else {
			DebugLogger.getInstance().log("SCFA", "onUpdateLocationSelection --- pd:" + (pd != null ? pd.toString() : ""));
			MenuActions.updateLocation(this, requestId, pd);

			updateFragmentUI(2, 46);

			// defer to location detail fragment
			if (hasModule("LocationDetailFG")) {
				LocationDetailFragment frag = (LocationDetailFragment) getSupportFragmentManager().findFragmentByTag("LocationDetailFG");
				if (frag != null) frag.setFieldText(requestId, pd != null ? pd.getData() : "");
			}
		}
	}

	/**
	 * update location on map, or set current location detected as user location
	 *
	 * @param requestId     location type
	 * @param coordinates   geo coordinate values
	 */
	@Override
	public void onCoordinatesLoaded(int requestId, GeoCoordinates coordinates) {
		DebugLogger.getInstance().log("SCFA", "updateLocationDetails --- type:" + requestId + ", coordinates" + (coordinates != null ? coordinates.toString() : "") + " --- START");

		switch(requestId) {
			// Id 5 moves the result map camera with mode 3, the true flag and zoom 16, but only
			// while no LoginFragment module is present.
			case 5: {
				if (!hasModule(LoginFragment.class.getName()) && hasModule("SearchResultMapFG")) {
					SearchResultMapFragment frag = ((SearchResultMapFragment) getSupportFragmentManager().findFragmentByTag("SearchResultMapFG"));
					if (frag != null) frag.moveCamera(3, coordinates, true, 16.0f);
				}
			}
			break;
			// Ids 0, 2 and 3 pass their own id as the camera mode, with the false flag and the
			// same zoom 16.
			case 0:
			case 2:
			case 3: {
				if (hasModule("SearchResultMapFG")) {
					SearchResultMapFragment frag = ((SearchResultMapFragment) getSupportFragmentManager().findFragmentByTag("SearchResultMapFG"));
					if (frag != null) frag.moveCamera(requestId, coordinates, false, 16.0f);
				}
			}
			break;
			// Id 4 wraps the coordinates in an Address so they can be stored as pending location
			// details. Null coordinates do nothing.
			case 4: {
				if(coordinates != null) {
					Address a = new Address(Locale.US);
					a.setLatitude(coordinates.getLat());
					a.setLongitude(coordinates.getLng());
					SearchState.getInstance().setPendingLocationDetails(new AddressDetails(new AddressResult(a, 4)));

					LocationHelper.storeCoordinates(requestId, coordinates);
				}
			}
			break;
			// Id 6, which onLocationChanged also uses, is stored only for valid coordinates while
			// LocationHelper reports that a default location is still needed. Any id not listed is
			// only logged.
			case 6: {
				if(LocationHelper.isValidCoordinates(coordinates) && LocationHelper.needsDefaultLocation(this)) {
					DebugLogger.getInstance().log("SCFA", "updateLocationDetails --- coordinates are different - c:" + (coordinates != null ? coordinates.toString() : "") + ", uc:" + (SearchState.getInstance().getUserCoordinates() != null ? SearchState.getInstance().getUserCoordinates().toString():""));
					LocationHelper.storeCoordinates(requestId, coordinates);
				}
			}
			break;
		}
	}

    /**
     * Applies a center list from either load path on the UI thread. Index 4 of sessionFlags is set
     * on the local path and on web errors; it is cleared here first, when the array has at least
     * five entries.
     */
    protected void applyServiceCentersToSession(final OneStopCentersResponse result, int tag) {
        DebugLogger.getInstance().log("SCFA", "applyServiceCentersToSession --- START, result:" + (result != null? result.toString() : ""));

		if(sessionFlags != null && sessionFlags.length >= 5) {
			sessionFlags[4] = false;
		}

        onCancel();

		if(isFinishingOrDestroyed()) return;

		// The list is applied only when parseTaskResponse returns false. Otherwise only
		// logSessionAction(0) runs, plus the menu bundle for tags other than 53 and 54.
		if(!parseTaskResponse(result, false, false)) {
			logSessionAction(1);

			if(result != null && result.getSearchResults() != null && result.getSearchResults().size() > 0) {
				if(DebugLogger.getInstance().isGeneralDebug()) {
					for (ServiceCenter sc : result.getSearchResults()){
						DebugLogger.getInstance().log("SCFA", "applyServiceCentersToSession --- center:" + (sc != null ? sc.toString() : ""));
					}
				}

				ServiceCenter saved = ResourceHelper.PrefsStore.getSelectedCenter(this);

				// Without a saved center that has a non-blank id, SaveServiceCentersTask computes
				// distances in the background and then selects and saves the first valid center.
				if(saved == null || saved.getId() == null || "".equals(saved.getId().trim())) {
					onStatus(true, true, "");
					Thread th = new Thread(new SaveServiceCentersTask(this, result));
					th.start();
				} else {
					// Ids are compared trimmed and ignoring case, so a saved " ab12 " matches a
					// center with id "AB12". Only the first match is marked.
					String selectedId = saved.getId().trim();
					DebugLogger.getInstance().log("SCFA", "applyServiceCentersToSession --- has selection");
					for(ServiceCenter sc:result.getSearchResults()) {
						if(sc != null && sc.getId() != null && !"".equals(sc.getId()) && sc.getId().trim().equalsIgnoreCase(selectedId)) {
							sc.setSelected(true);
							break;
						}
					}
					selectServiceCenterUI(result);
				}
			} else {
				// An empty list sends no menu bundle for tag 53 or 54, but does for any other tag,
				// such as -1.
				if(tag != 54 && tag != 53) onBundleReceived(1, null);
			}
		} else {
			logSessionAction(0);

			if(tag != 54 && tag != 53) onBundleReceived(1, null);
		}
    }

    /**
     * Location detection starts when no location data exists or when only the default location is
     * stored.
     */
    protected void startLocationUpdates() {
		boolean shouldUpdate = !LocationHelper.hasLocationData() || LocationHelper.hasDefaultLocationData(this);

    	if(shouldUpdate) {
			DebugLogger.getInstance().log("SCFA", "onStart ---- starting loc");
			LocationHelper.detectUserLocation(this);
		}
    }

    /**
     * Acts only on a stored center response that has results. If user coordinates are missing, the
     * default latitude and longitude resources are stored as type 6, or 0, 0 if either cannot be
     * read or parsed, before generateSessionDialog(1) runs.
     */
    protected void displayServiceCenters() {
    	DebugLogger.getInstance().log("SCFA", "displayServiceCenters --- START");
        if (SearchState.getInstance().getOneStopCenterResponse() != null &&
                SearchState.getInstance().getOneStopCenterResponse().getSearchResults() != null &&
                SearchState.getInstance().getOneStopCenterResponse().getSearchResults().size() != 0) {
			if(SearchState.getInstance().getUserCoordinates() == null) {
				// fall back to the configured default coordinates, or 0/0 if they cannot be read
				try {
					double lat = Double.parseDouble(ResourceHelper.readString(this, AppResources.ResourceIds2.latitudeResId));
					double lng = Double.parseDouble(ResourceHelper.readString(this, AppResources.ResourceIds2.longitudeResId));
					LocationHelper.storeCoordinates(6, new GeoCoordinates(lat, lng));
				} catch(Exception ee) {
					ee.printStackTrace();
					LocationHelper.storeCoordinates(6, new GeoCoordinates(0, 0));
				}
			}

			if (SearchState.getInstance().getOneStopCenterResponse() != null &&
					SearchState.getInstance().getOneStopCenterResponse().getSearchResults() != null &&
					SearchState.getInstance().getOneStopCenterResponse().getSearchResults().size() != 0) {
				generateSessionDialog(1);
			}
		}
    }

    /**
     * DetailCallback relays the answer through sessionHandler and the UI thread to
     * applyDetailTaskResults.
     */
    protected void fetchJobDetail(VosJobDetailRequest req) {
    	DebugLogger.getInstance().log("SCFA", "getDetailWorker --- START");
		new JobDetailTask(1, new DetailCallback(this)).execute(req);
	}

    /**
     * Both branches build the offices request with the same tag and end in
     * applyServiceCentersToSession on the UI thread, which gets that tag back.
     */
    protected void searchForServiceCenters(int tag) {
        DebugLogger.getInstance().log("SCFA", "searchForServiceCenters --- START");

        onResult(true, "|searchForServiceCenters");

        // use the local service center resource if there is one, otherwise request data from the web service
        if (ResourceHelper.StatusText.hasLocalServiceCenters(this)) {
            DebugLogger.getInstance().log("SCFA", "searchForServiceCenters --- has local service center resource");

			// Index 4 is set here and cleared when applyServiceCentersToSession receives the local
			// list.
			if(sessionFlags != null && sessionFlags.length >= 5) {
				sessionFlags[4] = true;
			}

			onStatus(true, false, "");
            VosUserConnectionRequest request = ServiceRequests.getOfficesRequest(this, tag);
            Thread th = new Thread(new ServiceCenterSearchTask(this, request, tag));
            th.start();
        } else {
            DebugLogger.getInstance().log("SCFA", "searchForServiceCenters --- service centers via web resource");
            VosUserConnectionRequest request = ServiceRequests.getOfficesRequest(this, tag);

			ServiceCentersTask task = new ServiceCentersTask(new ServiceCenterWebCallback(this, tag));
			// THREAD_POOL_EXECUTOR lets this task run in parallel with other AsyncTasks instead of
			// waiting in the default serial queue.
			task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
        }
    }

	/**
	 * det must be non-null because getRequest is called on it. It is stored in SearchState first
	 * so that displayServiceCenters can read it. Only an Integer request tag of 53 or 54 shows the
	 * centers screen, and the menu bundle is always sent.
	 */
	protected void selectServiceCenterUI(OneStopCentersResponse det) {
		SearchState.getInstance().setOneStopCenterResponse(det);

		if (det.getRequest() != null && det.getRequest().getTag() != null && det.getRequest().getTag() instanceof Integer) {
			int tag = (Integer)det.getRequest().getTag();

			if (tag == 54 || tag == 53) {
				DebugLogger.getInstance().log("SCFA", "selectServiceCenterUI ---- displayServiceCenters screen now");
				displayServiceCenters();
			}
		}

		onBundleReceived(1, null);
	}

	/**
	 * Sends the profile JSON with a PUT on a worker thread, and sends nothing when the JSON is
	 * null or blank. The third argument is 1 when clear is false and 0 when it is true. The reply
	 * returns through sessionHandler and then the UI thread, with a finishing check at each step.
	 * The status UI resets on every reply, but only HTTP 200 makes SmartSearchOptionsFragment
	 * submit its selection.
	 */
	protected void updateSystemEntries(boolean clear) {
		final String text = SearchHelper.buildProfileJson(clear);

		if( text != null && !"".equals(text.trim()) ) {
			final VosUserConnectionRequest task = ServiceRequests.getGeoOrSalaryInputRequest(this, text, (!clear? 1:0) );
			DebugLogger.getInstance().log("SCFA", "updateSystemEntries ---- " + task.toString());

			onStatus(true, true, "");

			Thread th = new Thread(new Runnable() {
				@Override
				public void run() {
					final HttpResponse response = HttpRequestSender.sendPutRequest(task);

					if(sessionHandler == null) return;
					sessionHandler.post(new Runnable() {
						@Override
						public void run() {
							if(isFinishingOrDestroyed()) return;

							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									if(isFinishingOrDestroyed()) return;

									onStatus(false, false, "");

									DebugLogger.getInstance().log("SCFA", "runOnUiThread --- response:" + response.toString());

									if (hasModule("LocationSelectionFG")) {
										isFlagSet("LocationSelectionFG");
									}

									if(response.getResponseCode() == 200) {
										if (hasModule("SmartSearchOptionsFG")) {
											SmartSearchOptionsFragment frag = (SmartSearchOptionsFragment) getSupportFragmentManager().findFragmentByTag("SmartSearchOptionsFG");
											if (frag != null) frag.submitOnetSelection();
										}
									}
								}
							});
						}
					});
				}
			}
			);
			th.start();
		}
	}

	@Override
	public ServiceCenter getLocationCallback() {
		DebugLogger.getInstance().log("SCFA", "requestServicesLocationData --- START");

		ServiceCenter sc = ResourceHelper.PrefsStore.getSelectedOrFirstCenter(this);
		return sc;
	}

	@Override
	public void onMessageReceived(int type, String title) {
		DebugLogger.getInstance().log("", "processIntentRequest --- mode:" + type + ", option string:" + (title != null ? title : ""));

		// Types 0 to 2 launch a contact action with title as its argument. Type 3000 shows the
		// help dialog only while no tipDialog exists.
		if (type == 0 || type == 1 || type == 2) {
			IntentLauncher.openContactAction(this, title, type);
		} else if(type == 3000) {
			if(isFinishingOrDestroyed()) return;
			if(tipDialog == null) {
				tipDialog = new ActionDialog(this, title);
				tipDialog.show();
			}
		}
	}

	@Override
	public void onLocationChanged(Location location) {
		DebugLogger.getInstance().log("SCFA", "onLocationChanged --- START --- " + (location != null? location.toString():""));

		if(location == null) return;

		// Non-null fixes go through onCoordinatesLoaded as id 6, so they are stored only if that
		// branch's validity and default-location checks pass.
		onCoordinatesLoaded(6, new GeoCoordinates(location.getLatitude(), location.getLongitude()));
	}

	@Override
	public void onProviderDisabled(String provider) {
		DebugLogger.getInstance().log("SCFA", "onProviderDisabled --- START, p:" + (provider == null? "" : provider));
	}

	@Override
	public void onProviderEnabled(String provider) {
		DebugLogger.getInstance().log("SCFA", "onProviderEnabled --- START, p:" + (provider == null? "" : provider));
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
		DebugLogger.getInstance().log("SCFA", "onStatusChanged --- START, p:" + (provider == null? "" : provider) + ", s:" + (status));
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		// Empty permission or result arrays, as on an interrupted request, return before
		// updateLoginUI(24). Request 5555 only logs each result. For 4114, the first granted entry
		// starts location updates once. Every other non-empty result still reaches
		// updateLoginUI(24).
		if(grantResults.length == 0 || permissions.length == 0) return;

		if(requestCode == 5555) {
			for(Integer i:grantResults) {
				DebugLogger.getInstance().log("SCFA", "onRequestPermissionsResult " + i + ":" + (i == PackageManager.PERMISSION_GRANTED? "GRANTED" : "DENIED"));
			}
		} else if(requestCode == 4114) {
			for(int i:grantResults) {
				if(i == PackageManager.PERMISSION_GRANTED) {
					 startLocationUpdates();
					 break;
				}
			}
		}

		updateLoginUI(24);
	}

	/**
	 * Shows nothing for a null title, or for a blank title with blank text. Otherwise any previous
	 * mainDialog is dismissed first, and the new dialog replaces it.
	 */
	@Override
	public void onValueUpdate(String strTitle, String strOptional) {
		DebugLogger.getInstance().log("SCFA", "showDetailInfo --- START");
		if (strTitle == null) return;
		if ("".equals(strTitle.trim()) && (strOptional == null || "".equals(strOptional.trim()))) return;

		dismissDialog(mainDialog);

		if(isFinishingOrDestroyed()) return;

		onResult(true, "|showJobDetailInfo|viewResultLegend");

		AlertDialog.Builder builder = new MessageDialogBuilder(this);

		// When the text appears inside the title, the title is cut just before it. For example,
		// "Engineer - Full time" with "Full time" gives index 11 and the title "Engineer - ". Text
		// that is not found, or found at index 0, leaves the title unchanged.
		int index = strOptional != null ? strTitle.indexOf(strOptional) : -1;
		String strTitleOutput = "";

		if (index != -1) {
			strTitleOutput = strTitle.substring(0, index);
		}

		if (!strTitleOutput.equals("")){
			strTitle = strTitleOutput;
		}

		DebugLogger.getInstance().log("SCFA", "showDetailInfo --- strTitle:" + strTitle + ", strTitleOutput:" + strTitleOutput + ", strOptional:" + strOptional);

		// The literal "<Title>" counts as no title, and blank text gives no message.
		if (!"<Title>".equals(strTitle.trim())) {
			builder.setTitle(strTitle);
		}

		if (strOptional != null && !"".equals(strOptional.trim())) {
			builder.setMessage(strOptional);
		}

		builder.setPositiveButton(ResourceHelper.readString(this, AppResources.ResourceIds2.okResId), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});

		builder.setCancelable(true);

		mainDialog = builder.show();
	}

	@Override
	public void onClick(View v) {
		// Clicks on a null view, or while LoginFragment is visible, are ignored. imgMenu reacts
		// only while visible, and txtNearMe sends bundle 2 with the page header height under
		// header_height.
		if(v == null) return;

		Fragment lm = getSupportFragmentManager().findFragmentByTag(LoginFragment.class.getName());
		// Clicks are ignored while the login fragment exists and it is visible.
		if(lm != null && lm.isVisible()) return;

		if(v.getId() == R.id.imgMenu && v.getVisibility() == View.VISIBLE) {
			DebugLogger.getInstance().log("SCFA", "onClick --- imgMenu");

			System.out.println("Got you sucka");

			onResult(true, "|SlideMenuBtn Touched");
			openMenu();

			updateListUI(15, "", false);
			updateCoreLayoutParams(5);
		} else if(v.getId() == R.id.txtNearMe) {
			onResult(true, "|OpenSearchFGBtn Touched");

			Bundle b = new Bundle();
			b.putInt("header_height", LayoutFactory.getViewHeight(this, R.id.pageHeader));
			onBundleReceived(2, b);

			updateCoreLayoutParams(5);
		}
	}
}
