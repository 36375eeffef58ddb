/*
 * Loads a resume list with one GET on the background thread and returns a ResumeListResponse built
 * from the reply's headers. executeRequest wraps fetchResumes so that any exception, including one
 * from an empty argument array, still produces a response that carries the recorded error. The
 * listener's onError receives the tag before the work and onSuccess receives the result
 * afterwards.
 */
package app.async;

import android.os.AsyncTask;
import java.net.HttpURLConnection;

import com.dranetro.gsimobilewslib.mobile_apply.requests.VosUserResumeRequest;

import app.apply.ResumeListResponse;
import app.callback.HttpRequestSender;
import app.callback.ResponseCallback;
import app.error.ErrorReporter;
import app.log.Logger;
import app.response2.HttpResponse;

public class UserResumeTask extends AsyncTask {
    private final ResponseCallback listener;
    private final String tag;

    /**
     * The one-argument form uses an empty tag.
     */
    public UserResumeTask(ResponseCallback listener) {
        this("", listener);
    }

    public UserResumeTask(String tag, ResponseCallback listener) {
        this.tag = tag;
        this.listener = listener;
    }

    /**
     * Without a request or its base HTTP request, nothing is sent and an empty response comes
     * back.
     */
    private ResumeListResponse fetchResumes(VosUserResumeRequest request) {
        Logger.getInstance().log("VosCSManager", "getUserResumes - request:"
                + (request != null ? request.toString() : ""));

        if (request != null && request.getBaseHttpRequest() != null) {
            HttpResponse httpResponse = HttpRequestSender.sendGetRequestOptionalJson(request, true);

            // parseHeaders may return null, so a fresh response is substituted; that way the HTTP
            // response, request and maintenance flag can still be set.
            ResumeListResponse response = ResumeListResponse.parseHeaders(httpResponse);

            if (response == null) response = new ResumeListResponse();

            response.setHttpResponse(httpResponse);
            response.setRequest(request);

            // Maintenance needs code 503 and a message containing "service unavailable" in any
            // letter case.
            if (response.getHttpResponse() != null
                    && response.getHttpResponse().getResponseCode() == HttpURLConnection.HTTP_UNAVAILABLE
                    && response.getHttpResponse().getResponseMessage() != null
                    && response.getHttpResponse().getResponseMessage().toLowerCase(java.util.Locale.ROOT).contains("service unavailable")){
                response.setAppMaintenance(true);
            }

            Logger.getInstance().log("", "getUserResumes - response:"+response );
            return response;
        }

        return new ResumeListResponse();
    }

    protected ResumeListResponse executeRequest(VosUserResumeRequest... requests) {
        try {
            // requests[0] is read inside the try, so an empty array yields an empty response with
            // the exception recorded instead of a crash.
            return fetchResumes(requests[0]);
        } catch (Exception e) {
            ResumeListResponse response = new ResumeListResponse();
            HttpResponse httpResponse = new HttpResponse();

            ErrorReporter.recordException(httpResponse, e);

            response.setHttpResponse(httpResponse);
            return response;
        }
    }

    protected void deliverResult(ResumeListResponse response) {
        super.onPostExecute(response);
        if (listener != null) {
            listener.onSuccess(response);
        }
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        return executeRequest(java.util.Arrays.copyOf(objects, objects.length, VosUserResumeRequest[].class));
    }

    @Override
    protected void onPostExecute(Object result) {
        deliverResult((ResumeListResponse) result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (listener != null) {
            listener.onError(tag);
        }
    }
}
