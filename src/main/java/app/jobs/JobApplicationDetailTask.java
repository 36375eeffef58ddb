/*
 * Fetches the details of one job application with a GET request on an AsyncTask background thread
 * and delivers the parsed VosJobApplicationDetailResponse to a ResponseCallback on the main
 * thread. onPreExecute calls onError with an empty string, doInBackground runs
 * getApplicationDetails, and onPostExecute passes the result through deliverResult to onSuccess. A
 * 503 reply whose message contains "service unavailable" is flagged as app maintenance. Bad
 * arguments and exceptions both end as an empty response.
 */
package app.jobs;

import android.os.AsyncTask;

import app.callback.HttpRequestSender;
import app.callback.ResponseCallback;
import app.error.ErrorReporter;
import app.log.Logger;
import app.response2.HttpResponse;
import com.dranetro.gsimobilewslib.mobile_apply.requests.VosUserApplicationDetailRequest;
import com.dranetro.gsimobilewslib.mobile_apply.responses.VosJobApplicationDetailResponse;
import java.net.HttpURLConnection;

public class JobApplicationDetailTask extends AsyncTask<VosUserApplicationDetailRequest, Void, VosJobApplicationDetailResponse> {
    private final ResponseCallback callback;

    public JobApplicationDetailTask(ResponseCallback callback) {
        this.callback = callback;
    }

    private VosJobApplicationDetailResponse getApplicationDetails(VosUserApplicationDetailRequest request) {
        if (request != null && request.getBaseHttpRequest() != null) {
            Logger.getInstance().log("VCSManager", "getJobApplicationDetails - request:" + request);
            HttpResponse httpResponse = HttpRequestSender.sendGetRequestOptionalJson(request, true);
            // The parser may return null; an empty response then takes its place so the HTTP data
            // and request are still attached.
            VosJobApplicationDetailResponse vosResponse = VosJobApplicationDetailResponse.getVosJobApplicationResponse(httpResponse);
            if (vosResponse == null) {
                vosResponse = new VosJobApplicationDetailResponse();
            }
            vosResponse.setHttpResponse(httpResponse);
            vosResponse.setSearchRequest(request);

            // Status 503 plus a case-insensitive "service unavailable" in the message sets the
            // maintenance flag; either condition alone does not.
            if (vosResponse.getHttpResponse() != null
                    && vosResponse.getHttpResponse().getResponseCode() == HttpURLConnection.HTTP_UNAVAILABLE
                    && vosResponse.getHttpResponse().getResponseMessage() != null
                    && vosResponse.getHttpResponse().getResponseMessage().toLowerCase(java.util.Locale.ROOT).contains("service unavailable")) {
                vosResponse.setAppMaintenance(true);
            }

            // The question-set size is logged only when the set is non-null; otherwise an empty
            // string is appended.
            Logger.getInstance().log("VCSManager", "getJobApplicationDetails - response:" + vosResponse + "question set:" + (vosResponse.getQuestionSet() != null ? vosResponse.getQuestionSet().size() : ""));
            return vosResponse;
        }
        return new VosJobApplicationDetailResponse();
    }

    @Override
    protected VosJobApplicationDetailResponse doInBackground(VosUserApplicationDetailRequest... request) {
        // A null or empty argument array, or a null first element, is rejected before the try
        // block and returns an empty response without reporting an error.
        if (request != null && request.length != 0 && request[0] != null) {
            try {
                return getApplicationDetails(request[0]);
            } catch (Exception e) {
                // No stack trace is printed here; the exception only goes to the error reporter,
                // and the returned response has no HttpResponse set.
                VosJobApplicationDetailResponse mReturn = new VosJobApplicationDetailResponse();
                ErrorReporter.recordException(new HttpResponse(), e);
                return mReturn;
            }
        }
        return new VosJobApplicationDetailResponse();
    }

    protected void deliverResult(VosJobApplicationDetailResponse responses) {
        super.onPostExecute(responses);
        if (callback != null) {
            callback.onSuccess(responses);
        }
    }

    @Override
    protected void onPostExecute(VosJobApplicationDetailResponse responses) {
        deliverResult(responses);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (callback != null) {
            callback.onError("");
        }
    }
}
