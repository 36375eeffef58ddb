/*
 * Sends a job detail request as either a POST or a DELETE, chosen by the mode given at
 * construction, and reports the outcome to the listener. fetchJobDetail wraps the reply in a
 * JobDetailResponse and flags app maintenance when the server answers with a 503 "service
 * unavailable" status. It returns null for a missing request or any exception, so the listener
 * gets null in both cases.
 */
package app.jobs.tasks;

import android.os.AsyncTask;

import app.callback.HttpRequestSender;
import app.callback.ResponseCallback;
import app.response2.HttpResponse;
import app.search2.JobDetailResponse;

import com.dranetro.gsimobilewslib.search.requests.VosJobDetailRequest;
import java.net.HttpURLConnection;

public class JobDetailTask extends AsyncTask {
    // 1 = POST request, anything else = DELETE request
    private final int mode;
    private final ResponseCallback listener;

    public JobDetailTask(final int mode, final ResponseCallback listener) {
        this.mode = mode;
        this.listener = listener;
    }

    protected JobDetailResponse fetchJobDetail(VosJobDetailRequest... params) {
        if (params == null || params.length == 0 || params[0] == null) {
            return null;
        }

        final JobDetailResponse response = new JobDetailResponse();
        response.setRequest(params[0]);

        try {
            final HttpResponse httpResponse;
            if (this.mode == 1) {
                // The POST is sent with a null body.
                httpResponse = HttpRequestSender.sendPostRequest(params[0], null);
            } else {
                httpResponse = HttpRequestSender.sendDeleteRequest(params[0]);
            }
            response.setHttpResponse(httpResponse);

            // A 503 with the message "Service Unavailable" lowercases to a match and sets
            // maintenance. A 503 with any other message, or a missing message, leaves the flag
            // untouched.
            if (response.getHttpResponse() != null
                    && response.getHttpResponse().getResponseCode() == HttpURLConnection.HTTP_UNAVAILABLE
                    && response.getHttpResponse().getResponseMessage() != null
                    && response.getHttpResponse().getResponseMessage().toLowerCase(java.util.Locale.ROOT).contains("service unavailable")) {
                response.setAppMaintenance(true);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }

        return response;
    }

    /**
     * Called from onPostExecute on the main thread with the background result, which may be null.
     */
    protected void deliverResult(final JobDetailResponse response) {
        super.onPostExecute(response);
        if (this.listener != null) {
            this.listener.onSuccess(response);
        }
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return this.fetchJobDetail(java.util.Arrays.copyOf(params, params.length, VosJobDetailRequest[].class));
    }

    @Override
    protected void onPostExecute(Object response) {
        this.deliverResult((JobDetailResponse) response);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (this.listener != null) {
            this.listener.onError("");
        }
    }
}
