/*
 * Fetches the user's profile flags with a GET request and parses the JSON reply into booleans, a
 * maintenance flag, and a message on a JobFlagsResponse. It uses the same listener order as the
 * other tasks: onError("") from onPreExecute, then onSuccess with the result. A failure in sending
 * is recorded on the response's HttpResponse instead of being thrown.
 */
package app.jobs.tasks;

import android.os.AsyncTask;

import app.callback.HttpRequestSender;
import app.callback.ResponseCallback;
import app.response2.HttpResponse;
import app.search2.JobFlagsResponse;
import app.text.JsonFields;
import com.dranetro.gsimobilewslib.services.requests.VosUserConnectionRequest;

import org.json.JSONObject;

import app.error.ErrorReporter;

public class UserFlagsTask extends AsyncTask<VosUserConnectionRequest, Void, JobFlagsResponse> {

	private final ResponseCallback listener;



	public UserFlagsTask(ResponseCallback listener) {
		this.listener = listener;
	}

	/**
	 * The HTTP response is attached before parsing, so it is present even when the body is blank
	 * or parsing fails. Blank or null data leaves every flag unset. Parse errors are printed and
	 * swallowed, and any flags set before the failure remain.
	 */
	private void parseUserFlags(JobFlagsResponse response, HttpResponse httpResponse) {
		response.setHttpResponse(httpResponse);
		if (httpResponse != null && httpResponse.getResponseData()!= null && !"".equals(httpResponse.getResponseData().trim())) {
			try {
				JSONObject jObj = new JSONObject(httpResponse.getResponseData());
				// Each flag is true only when the key exists and its value is a JSON boolean true.
				// For example, {"HasZip":"true"} gives HasZip false, and a missing key also gives
				// false.
				response.setHasEduLevel(jObj.has("HasEduLevel") && jObj.get("HasEduLevel") instanceof Boolean && jObj.getBoolean("HasEduLevel"));
				response.setHasGeoCode(jObj.has("HasGeoCode") && jObj.get("HasGeoCode") instanceof Boolean && jObj.getBoolean("HasGeoCode"));
				response.setHasIndEmpHistory(jObj.has("HasIndEmployerHistory") && jObj.get("HasIndEmployerHistory") instanceof Boolean && jObj.getBoolean("HasIndEmployerHistory"));
				response.setHasJobLooking(jObj.has("HasJobLooking") && jObj.get("HasJobLooking") instanceof Boolean && jObj.getBoolean("HasJobLooking"));
				response.setHasOnetCode(jObj.has("HasOnetCode") && jObj.get("HasOnetCode") instanceof Boolean && jObj.getBoolean("HasOnetCode"));
				response.setHasSalaryRange(jObj.has("HasSalaryRange") && jObj.get("HasSalaryRange") instanceof Boolean && jObj.getBoolean("HasSalaryRange"));
				response.setHasZip(jObj.has("HasZip") && jObj.get("HasZip") instanceof Boolean && jObj.getBoolean("HasZip"));

				response.setAppMaintenance(JsonFields.getBoolean(jObj, "AppMaintenance"));
				response.setMessage(JsonFields.getString(jObj, "Message"));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * params[0] is read directly, so a null or empty array throws; that exception is caught below
	 * and recorded.
	 */
	protected JobFlagsResponse fetchUserFlags(VosUserConnectionRequest... params) {
		HttpResponse httpResponse = null;
		JobFlagsResponse result = new JobFlagsResponse();
		try {
			httpResponse = HttpRequestSender.sendGetRequest(params[0]);
			parseUserFlags(result, httpResponse);
		} catch (Exception e) {
			e.printStackTrace();
			// When parsing already attached an HttpResponse, the exception is recorded on that one
			// instead of a new object.
			if (result.getHttpResponse() == null) {
				result.setHttpResponse(new HttpResponse());
			}
			ErrorReporter.recordException(result.getHttpResponse(), e);

		}
		return result;
	}


	protected void deliverResult(JobFlagsResponse result) {
		super.onPostExecute(result);

		if (listener != null) {
			listener.onSuccess(result);

		}
	}

	@Override
	protected JobFlagsResponse doInBackground(VosUserConnectionRequest... params) {
		return fetchUserFlags(params);
	}

	@Override
	protected void onPostExecute(JobFlagsResponse result) {
		deliverResult(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if (listener != null) {
			// Called with an empty message before every run, ahead of the background fetch.
			listener.onError("");
		}
	}


}
