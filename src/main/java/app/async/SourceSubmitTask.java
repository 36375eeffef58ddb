/*
 * Posts a user application-source request off the UI thread and passes an
 * ApplicationSourceResponse to the listener. The response wraps the HTTP result and is flagged for
 * maintenance on a service-unavailable reply. doInBackground, runSubmit and submitSource run in
 * turn, and the result reaches onSuccess through onPostExecute. onPreExecute first calls onError
 * with an empty string.
 */
package app.async;

import android.os.AsyncTask;

import java.net.HttpURLConnection;
import java.util.Arrays;

import com.dranetro.gsimobilewslib.mobile_apply.requests.VosUserApplicationSourceRequest;

import app.apply.ApplicationSourceResponse;
import app.callback.HttpRequestSender;
import app.callback.ResponseCallback;
import app.log.Logger;
import app.error.ErrorReporter;
import app.response2.HttpResponse;

public class SourceSubmitTask extends AsyncTask {
    private final ResponseCallback listener;
    public SourceSubmitTask(ResponseCallback listener) {
        this.listener = listener;
    }

    /**
     * Posts a Vos User source application request and wraps the HTTP response.
     *
     * @param request
     *            VosUserApplicationSourceRequest carrying the application
     *            post body. Returns <b>NULL</b> if it or its base HTTP
     *            request is missing.
     */
    private ApplicationSourceResponse submitSource(VosUserApplicationSourceRequest request) {
        Logger.getInstance().log("VCSManager", "submitVosSourceApplication - request:" + (request != null ? request.toString() : ""));
        if(request == null || request.getBaseHttpRequest() == null) return null;

        HttpResponse httpResponse = HttpRequestSender.sendPostRequest(request, request.getApplicationPostBody());
        ApplicationSourceResponse response = ApplicationSourceResponse.fromHttpResponse(httpResponse);

        // If fromHttpResponse gives null, an empty response is used so the HTTP response and
        // request are still attached.
        if(response == null) response = new ApplicationSourceResponse();

        response.setHttpResponse(httpResponse);
        response.setRequest(request);

        // Only a 503 whose message contains "service unavailable" in any case sets the maintenance
        // flag; "Service Unavailable" matches after lower-casing with Locale.ROOT.
        if(response.getHttpResponse() != null
                && response.getHttpResponse().getResponseCode() == HttpURLConnection.HTTP_UNAVAILABLE
                && response.getHttpResponse().getResponseMessage() != null
                && response.getHttpResponse().getResponseMessage().toLowerCase(java.util.Locale.ROOT).contains("service unavailable"))
            response.setAppMaintenance(true);
        Logger.getInstance().log("VCSManager", "submitVosSourceApplication - response:" + (httpResponse != null ? httpResponse.toString() : ""));
        return response;
    }

    protected ApplicationSourceResponse runSubmit(VosUserApplicationSourceRequest... params) {
        ApplicationSourceResponse response;
        try
        {
            // An empty array or any exception from the submission falls into the catch, so the
            // result is then a fresh response rather than null.
            response = submitSource(params[0]);
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
            response = new ApplicationSourceResponse();
            ErrorReporter.recordException(new HttpResponse(), ex);
        }

        return response;
    }

    protected void deliverResult(ApplicationSourceResponse resp) {
        super.onPostExecute(resp);
        if(listener != null) listener.onSuccess(resp);
    }

    @Override
    protected Object doInBackground(Object[] p) {
        return runSubmit(Arrays.copyOf(p, p.length, VosUserApplicationSourceRequest[].class));
    }

    @Override
    protected void onPostExecute(Object result) {
        deliverResult((ApplicationSourceResponse)result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if(listener != null) listener.onError("");
    }
}
