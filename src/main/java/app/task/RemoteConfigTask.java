/*
 * Posts a RemoteAppConfigRequest in the background and delivers the resulting AppConfigResponse to
 * the listener. The first argument is the request; an optional second argument is an ArrayList,
 * which switches sending to sendPostRequestWithList. After the send, the response is parsed into
 * the result with populateFromJson and passed to ErrorReporter.report. The exception path also
 * reports the result, once the exception has been recorded on its HttpResponse.
 */
package app.task;

import android.os.AsyncTask;

import com.dranetro.gsimobilewslib.services.requests.RemoteAppConfigRequest;

import java.util.ArrayList;

import app.callback.HttpRequestSender;
import app.callback.ResponseCallback;
import app.error.ErrorReporter;
import app.log.Logger;
import app.response2.AppConfigResponse;
import app.response2.HttpResponse;

public class RemoteConfigTask extends AsyncTask {

    //region fields
    private final ResponseCallback listener;
    //endregion

    public RemoteConfigTask(ResponseCallback listener) {
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (listener != null ) {
            listener.onError("");
        }
    }

    @Override
    protected Object doInBackground(Object[] args) {
        return fetchRemoteConfig(args);
    }

    @Override
    protected void onPostExecute(Object result) {
        deliverResult((AppConfigResponse) result);
    }

    protected AppConfigResponse fetchRemoteConfig(Object... params) {

        // With no request the task returns null, so onPostExecute hands null to the listener's
        // onSuccess.
        if (params == null || params.length == 0 || params[0] == null) {
            return null;
        }
        final AppConfigResponse result = new AppConfigResponse();
        final RemoteAppConfigRequest request = (RemoteAppConfigRequest) params[0];

        try {
            Logger.getInstance().log("RCT", "GCS - daT1:" + request.toString());
            // A request without a base HTTP request returns a fresh, empty response and skips the
            // send, the parsing and ErrorReporter.report.
            if (request.getBaseHttpRequest() == null) {
                return new AppConfigResponse();
            }
            String data = request.getBody();
            Logger.getInstance().log("RCT", "GCS -- daT2: " + (data != null ? data : ""));

            HttpResponse response = null;
            // With a second argument that is null, nothing is sent and response stays null, yet it
            // is still attached and passed to populateFromJson.
            if (params.length > 1) {
                if (params[1] != null) {
                    response = HttpRequestSender.sendPostRequestWithList(request, request.getBody(), (ArrayList) params[1]);
                }
            }
            else {
                response = HttpRequestSender.sendPostRequest(request, request.getBody());
            }
            result.setHttpResponse(response);
            result.setRequest(request);
            // Parsing runs after the response and request are attached, so report logs that response.
            AppConfigResponse.populateFromJson(result, response);
            ErrorReporter.report(result);

            Logger.getInstance().log("RCT", "GCS -- daT3: " + result);
        } catch (Exception e) {
            e.printStackTrace();

            // An empty HttpResponse is substituted when the failure happened before any response
            // was attached, so recordException has a target.
            if (result.getHttpResponse() == null) {
                Logger.getInstance().log("RCT", "GCS - no base HTTP response");
                result.setHttpResponse(new HttpResponse());
            }
            ErrorReporter.recordException(result.getHttpResponse(), e);
            ErrorReporter.report(result);

            return result;
        }
        return result;
    }

    protected void deliverResult(AppConfigResponse result) {
        // The base AsyncTask onPostExecute does nothing, so this call only precedes the listener
        // hand-off.
        super.onPostExecute(result);
        if (listener != null) {
            listener.onSuccess(result);
        }
    }
}
