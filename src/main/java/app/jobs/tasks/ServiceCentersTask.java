/*
 * Fetches service centers in the background, attaches each one's distance in miles from the user,
 * and hands the result to the listener on the main thread. doInBackground sends a GET through
 * requestServiceCenters and parses the body. It then turns each center's text latitude and
 * longitude into coordinates, computes distances, and sorts the list when the request carries a
 * user location. onPreExecute calls onError("") before the work starts, and onPostExecute later
 * passes the result to onSuccess. Exceptions during loading become an empty response whose
 * HttpResponse records the exception, so the listener gets an object rather than an exception.
 */
package app.jobs.tasks;

import android.os.AsyncTask;

import app.callback.HttpRequestSender;
import app.callback.ResponseCallback;
import app.log.Logger;
import app.response2.HttpResponse;
import app.search2.OneStopCentersResponse;
import app.util.DistanceUtils;
import com.dranetro.gsimobilewslib.geo.model.GeoCoordinates;
import com.dranetro.gsimobilewslib.services.requests.VosUserConnectionRequest;

import java.util.ArrayList;
import java.util.Collections;

import app.location.ServiceCenter;
import app.sorting.DistanceComparator;
import app.error.ErrorReporter;

public class ServiceCentersTask extends AsyncTask<VosUserConnectionRequest, Void, OneStopCentersResponse> {

	private final ResponseCallback listener;

	public ServiceCentersTask(ResponseCallback listener) {
		this.listener = listener;
	}

	/**
	 * Returns a new response object in every case. When the request or its base HTTP request is
	 * null, nothing is sent and the response stays empty. Parse failures are printed and
	 * swallowed, leaving whatever parseOneStopCenters had already filled in.
	 */
	private OneStopCentersResponse requestServiceCenters(VosUserConnectionRequest request) {
		Logger.getInstance().log("VGSManager", "getServiceCenters - request:" + (request != null ? request.toString() : ""));

		OneStopCentersResponse results = new OneStopCentersResponse();

		HttpResponse httpResponse = null;
		if (request != null && request.getBaseHttpRequest() != null) {
			httpResponse = HttpRequestSender.sendGetRequestOptionalJson(request, true);
			results.setHttpResponse(httpResponse);
			results.setRequest(request);
			try {
				OneStopCentersResponse.parseOneStopCenters(results);
			} catch (Exception e) {
				e.printStackTrace();
			}

			Logger.getInstance().log("VGSManager", "getServiceCenters - response:" + results);
		}
		return results;
	}

	/**
	 * Only entries with both latitude and longitude non-blank get coordinates. The try wraps the
	 * whole loop, so a value Double.valueOf cannot parse stops the loop at that entry; entries
	 * converted before it keep their coordinates.
	 */
	private void convertCoordinates(ArrayList<ServiceCenter> searchResults) {
		if (searchResults != null && searchResults.size() != 0) {
			try {
				for (ServiceCenter serviceCenter : searchResults) {
					if (serviceCenter != null && serviceCenter.getLatitude() != null && !"".equals(serviceCenter.getLatitude().trim())
							&& serviceCenter.getLongitude() != null && !"".equals(serviceCenter.getLongitude().trim())) {
						serviceCenter.setCoordinates(new GeoCoordinates(Double.valueOf(serviceCenter.getLatitude()), Double.valueOf(serviceCenter.getLongitude())));
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Only params[0] is used; any further requests are ignored. A null or empty array, or a null
	 * first element, yields an empty response without a network call.
	 */
	protected OneStopCentersResponse loadServiceCenters(VosUserConnectionRequest... params) {
		try {
			OneStopCentersResponse results;
			if (params != null && params.length != 0 && params[0] != null) {
				results = requestServiceCenters(params[0]);
				// requestServiceCenters attaches the request only when a base HTTP request exists,
				// so it is set again here to make the user location available to the distance
				// step.
				results.setRequest(params[0]);
                if (results.getSearchResults() != null && results.getSearchResults().size() > 0) {
                    convertCoordinates(results.getSearchResults());
                    OneStopCentersResponse gridResults = results;
                    // Without a user location, no distances are set and the list keeps the order
                    // it was parsed in.
                    if (gridResults.getRequest() != null && gridResults.getRequest().getUserLatLng() != null) {
                        for (ServiceCenter sc : gridResults.getSearchResults()) {
                            // A latitude or longitude of exactly 0.0 counts as no location. For
                            // example, a center at (0.0, 12.5) gets no distance.
                            if (sc != null && sc.getCoordinates() != null
                                    && sc.getCoordinates().getLat() != 0.0
                                    && sc.getCoordinates().getLng() != 0.0) {
                                // The distance is stored as text, using String.valueOf of the
                                // value distanceMiles returns.
                                sc.setDistance(String.valueOf(
                                        DistanceUtils.distanceMiles(
                                                sc.getCoordinates().getLat(),
                                                sc.getCoordinates().getLng(),
                                                gridResults.getRequest().getUserLatLng().getLat(),
                                                gridResults.getRequest().getUserLatLng().getLng())));
                            }
                        }
                        // Sorts the parsed list in place, so the response passed on to the
                        // listener holds the sorted order.
                        Collections.sort(gridResults.getSearchResults(), new DistanceComparator());
                    }
                }
			} else {
				results = new OneStopCentersResponse();
			}

            return results;
		} catch (Exception e) {
			// Any exception in loading is replaced by a fresh response whose new HttpResponse
			// carries the exception through ErrorReporter.
			OneStopCentersResponse result = new OneStopCentersResponse();
			HttpResponse httpResponse = new HttpResponse();
			ErrorReporter.recordException(httpResponse, e);
			result.setHttpResponse(httpResponse);
			return result;
		}
	}



	/**
	 * Runs on the main thread from onPostExecute and calls onSuccess even when the result carries
	 * a recorded exception.
	 */
	protected void deliverResult(OneStopCentersResponse results) {
		super.onPostExecute(results);

		if (listener != null) {
			listener.onSuccess(results);
		}
	}

	@Override
	protected OneStopCentersResponse doInBackground(VosUserConnectionRequest... params) {
		return loadServiceCenters(params);
	}

	@Override
	protected void onPostExecute(OneStopCentersResponse result) {
		deliverResult(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// The listener gets onError with an empty message before every run, ahead of the
		// background work.
		if (listener != null) {
			listener.onError("");
		}
	}
}
