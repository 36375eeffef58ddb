/*
 * Sends a cover-letter creation request as a POST on an AsyncTask background thread and hands the
 * resulting CreateLetterResponse to a ResponseCallback on the main thread. The calls run in this
 * order: onPreExecute calls the callback's onError with an empty string, then doInBackground calls
 * createCoverLetter, then onPostExecute passes the result through deliverResult to onSuccess. A
 * 503 reply with a matching message is flagged as app maintenance. An exception in the background
 * step becomes an empty response instead of propagating.
 */
package app.jobs;

import android.os.AsyncTask;

import app.apply.CreateLetterResponse;
import app.callback.HttpRequestSender;
import app.callback.ResponseCallback;
import app.error.ErrorReporter;
import app.log.Logger;
import app.response2.HttpResponse;
import com.dranetro.gsimobilewslib.mobile_apply.requests.VosUserCreateLetterRequest;
import java.net.HttpURLConnection;

public class CoverLetterTask extends AsyncTask<VosUserCreateLetterRequest, Void, CreateLetterResponse> {
    /**
     * May be null; every callback call below checks for that first.
     */
    private final ResponseCallback callback;

    public CoverLetterTask(ResponseCallback callback) {
        this.callback = callback;
    }

    private CreateLetterResponse createCoverLetter(VosUserCreateLetterRequest letterRequest) {
        // A null request, or one without a base HTTP request, yields an empty CreateLetterResponse
        // and sends nothing.
        if (letterRequest != null && letterRequest.getBaseHttpRequest() != null) {

            Logger.getInstance().log("VosCSManager", "createCoverLetter - request:" + letterRequest);

            HttpResponse httpResponse = HttpRequestSender.sendPostRequest(letterRequest, letterRequest.getPostBody());

            CreateLetterResponse response = new CreateLetterResponse();
            response.setHttpResponse(httpResponse);
            response.setRequest(letterRequest);

            // The flag needs status 503 and a message containing "service unavailable" in any
            // letter case, lowercased with the root locale so the device language cannot change
            // the match; 503 with "Service Unavailable" sets it, while 503 with a null message or
            // 500 with that message does not.
            if (response.getHttpResponse() != null
                    && response.getHttpResponse().getResponseCode() == HttpURLConnection.HTTP_UNAVAILABLE
                    && response.getHttpResponse().getResponseMessage() != null
                    && response.getHttpResponse().getResponseMessage().toLowerCase(java.util.Locale.ROOT).contains("service unavailable")) {
                response.setAppMaintenance(true);
            }

            Logger.getInstance().log("", "createCoverLetter - response:" + response);

            return response;
        }
        return new CreateLetterResponse();
    }

    @Override
    protected CreateLetterResponse doInBackground(VosUserCreateLetterRequest... request) {
        try {
            // An empty argument array throws here and is caught below, so it also ends as an empty
            // response.
            return createCoverLetter(request[0]);
        } catch (Exception e) {
            e.printStackTrace();
            CreateLetterResponse mReturn = new CreateLetterResponse();
            // The fresh HttpResponse only goes to the error reporter; the returned response has
            // none set.
            ErrorReporter.recordException(new HttpResponse(), e);
            return mReturn;
        }
    }

    protected void deliverResult(CreateLetterResponse responses) {
        super.onPostExecute(responses);
        if (callback != null) {
            callback.onSuccess(responses);
        }
    }

    @Override
    protected void onPostExecute(CreateLetterResponse responses) {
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
