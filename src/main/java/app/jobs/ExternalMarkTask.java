/*
 * Sends a PUT request that marks a job application on an AsyncTask background thread and returns
 * an ApplicationMarkedResponse holding the raw HttpResponse and the request. This class attaches
 * no callback and does not override onPostExecute, so its result is only what doInBackground
 * returns. A 503 reply with a "service unavailable" message sets the app-maintenance flag.
 * Exceptions become an empty response carrying a fresh HttpResponse.
 */
package app.jobs;

import android.os.AsyncTask;

import app.apply.ApplicationMarkedResponse;
import app.callback.HttpRequestSender;
import app.error.ErrorReporter;
import app.log.Logger;
import app.response2.HttpResponse;
import com.dranetro.gsimobilewslib.mobile_apply.requests.VosUserApplicationMarkedRequest;
import java.net.HttpURLConnection;

public class ExternalMarkTask extends AsyncTask<VosUserApplicationMarkedRequest, Void, ApplicationMarkedResponse> {

    private ApplicationMarkedResponse markApplication(VosUserApplicationMarkedRequest markRequest) {
        // No response body is parsed; a null request or a missing base HTTP request returns an
        // empty response without any network call.
        if (markRequest != null && markRequest.getBaseHttpRequest() != null) {

            Logger.getInstance().log("VCSManager", "externalMarkToApply - request:" + markRequest);

            HttpResponse httpResponse = HttpRequestSender.sendPutRequest(markRequest);

            ApplicationMarkedResponse response = new ApplicationMarkedResponse();
            response.setHttpResponse(httpResponse);
            response.setRequest(markRequest);

            if (response.getHttpResponse() != null
                    && response.getHttpResponse().getResponseCode() == HttpURLConnection.HTTP_UNAVAILABLE
                    && response.getHttpResponse().getResponseMessage() != null
                    && response.getHttpResponse().getResponseMessage().toLowerCase(java.util.Locale.ROOT).contains("service unavailable")) {
                response.setAppMaintenance(true);
            }

            Logger.getInstance().log("VCSManager", "externalMarkToApply - response:" + response);

            return response;
        }
        return new ApplicationMarkedResponse();
    }

    @Override
    protected ApplicationMarkedResponse doInBackground(VosUserApplicationMarkedRequest... request) {

        ApplicationMarkedResponse mReturn;
        try {
            // An empty argument array fails here and is handled by the catch block.
            mReturn = markApplication(request[0]);
        } catch (Exception e) {
            e.printStackTrace();
            mReturn = new ApplicationMarkedResponse();
            HttpResponse httpResponse = new HttpResponse();
            ErrorReporter.recordException(httpResponse, e);
            mReturn.setHttpResponse(httpResponse);
        }
        return mReturn;
    }
}
