/*
 * Combines several job search requests into one POST and parses the reply into a single
 * update-search response. buildSearchResult joins each request's body into a JSON array, using the
 * first request's connection settings. It parses the reply against the collected search keys and
 * flags maintenance on a 503 "service unavailable" reply. The task follows the same listener order
 * as the other tasks: onError("") before the work, then onSuccess with the result, including
 * results that only carry a recorded exception.
 */
package app.jobs.tasks;

import android.os.AsyncTask;

import app.callback.HttpRequestSender;
import app.callback.ResponseCallback;
import app.log.Logger;
import app.response2.HttpResponse;
import app.search2.UpdateSearchResponse;
import com.dranetro.gsimobilewslib.search.requests.VosJobSearchRequest;
import com.dranetro.gsimobilewslib.search.requests.VosUpdateSearchRequest;
import com.dranetro.gsimobilewslib.services.requests.VosUserConnectionRequest;

import java.net.HttpURLConnection;
import java.util.ArrayList;

import app.error.ErrorReporter;

public class UpdateSearchTask extends AsyncTask<VosUpdateSearchRequest, Void, UpdateSearchResponse> {

	private final ResponseCallback listener;

	public UpdateSearchTask(ResponseCallback listener) {
		this.listener = listener;
	}

	/**
	 * Null entries are skipped for bodies and keys. A null or empty array sends nothing, so
	 * parseUpdateSearch receives a null response and an empty key list. config[0] must be
	 * non-null; otherwise the NullPointerException at the connection setup is caught in
	 * runSearchUpdate.
	 */
	private UpdateSearchResponse buildSearchResult(VosUpdateSearchRequest[] config) {

		HttpResponse response = null;
		Logger.getInstance().log("VGSM", "UVJS - START");

		UpdateSearchResponse result;
		ArrayList<String> searchKeys = new ArrayList<String>();

		if (config != null && config.length > 0) {
			StringBuilder sb = new StringBuilder();
			for (VosJobSearchRequest cfg : config) {
				if (cfg != null) {
					searchKeys.add(cfg.getSearchKey());
					String body = VosJobSearchRequest.getJobSearchBody(cfg, false, false);

					Logger.getInstance().log("JSC", "getJobSearchBody - body:" + body);
					// Each body gets a leading comma, which is stripped below. For example, bodies
					// A and B build ",A,B", which becomes "[A,B]".
					sb.append(",");
					sb.append(body);
				}
			}
			String bodies = sb.toString();
			if (bodies.indexOf(",")==0) {
				bodies = "[" + bodies.substring(1) + "]";
			} else {
				// Reached when nothing was appended, because all entries were null; the body is
				// then "[]".
				bodies = "[" + bodies + "]";
			}
			// use first config to build connection config
			VosUserConnectionRequest connectionRequest = new VosUserConnectionRequest();
			connectionRequest.setBaseHttpRequest(config[0].getBaseHttpRequest());
			connectionRequest.setSid(config[0].getSid());
			// The session id and user location also come from the first request only.
			connectionRequest.setUserLatLng(config[0].getUserLatLng());

			response = HttpRequestSender.sendPostRequest(connectionRequest,bodies);
		}

		result = UpdateSearchResponse.parseUpdateSearch(response, searchKeys);
		// A null parse result is replaced, so the HTTP response can always be attached and the
		// listener always gets an object.
		if (result == null) {
			result = new UpdateSearchResponse();
		}
		result.setHttpResponse(response);

		// Maintenance is flagged only when the code is 503 and the message contains "service
		// unavailable" in any letter case. Locale.ROOT keeps the lowercasing independent of the
		// device locale.
		if (result.getHttpResponse()!= null && result.getHttpResponse().getResponseCode() == HttpURLConnection.HTTP_UNAVAILABLE &&
				result.getHttpResponse().getResponseMessage() != null && result.getHttpResponse().getResponseMessage().toLowerCase(java.util.Locale.ROOT).contains("service unavailable")) {
			result.setAppMaintenance(true);
		}

		return result;
	}

	/**
	 * Any exception from building or sending becomes a new response whose HttpResponse records it
	 * through ErrorReporter.
	 */
	protected UpdateSearchResponse runSearchUpdate(VosUpdateSearchRequest... params) {
		Logger.getInstance().log("VosUpdateSearchTask","doInBackground() --- START");
		try {
			Logger.getInstance().log("VosUpdateSearchTask","doInBackground --- params:" + (params != null ? "valid VosUpdateSearchRequest[]" : "NOT instance of update search array or it is blank"));

			UpdateSearchResponse result = buildSearchResult(params);

			Logger.getInstance().log("VosUpdateSearchTask","doInBackground --- response:" + (result!=null?result.toString():"null"));

			return result;
		} catch (Exception e) {
			e.printStackTrace();
			UpdateSearchResponse result = new UpdateSearchResponse();
			if (result.getHttpResponse() == null) {
				result.setHttpResponse(new HttpResponse());
			}
			ErrorReporter.recordException(result.getHttpResponse(), e);

			return result;
		}
	}

	protected void deliverResult(UpdateSearchResponse result) {
		super.onPostExecute(result);

		if (listener != null) {
			listener.onSuccess(result);
		}
	}

	@Override
	protected UpdateSearchResponse doInBackground(VosUpdateSearchRequest... params) {
		return runSearchUpdate(params);
	}

	@Override
	protected void onPostExecute(UpdateSearchResponse result) {
		deliverResult(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// Sends onError("") to the listener before every run, as the other tasks do.
		if (listener != null) {
			listener.onError("");
		}
	}
}
