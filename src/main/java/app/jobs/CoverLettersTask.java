/*
 * Fetches the user's cover letters with a GET request on an AsyncTask background thread, parses
 * the reply into a CoverLettersResponse and passes it to a ResponseCallback on the main thread.
 * onPreExecute reports onError with an empty string, then doInBackground runs getCoverLetters,
 * then onPostExecute goes through deliverResult to onSuccess. A 503 reply whose message contains
 * "service unavailable" marks the response as app maintenance. Exceptions are caught and turned
 * into an empty response that still carries an HttpResponse.
 */
package app.jobs;

import android.os.AsyncTask;

import app.apply.CoverLettersResponse;
import app.callback.HttpRequestSender;
import app.callback.ResponseCallback;
import app.error.ErrorReporter;
import app.log.Logger;
import app.response2.HttpResponse;
import com.dranetro.gsimobilewslib.mobile_apply.requests.VosUserCoverLetterRequest;
import java.net.HttpURLConnection;

public class CoverLettersTask extends AsyncTask<VosUserCoverLetterRequest, Void, CoverLettersResponse> {
    private final ResponseCallback callback;

    public CoverLettersTask(ResponseCallback callback) {
        this.callback = callback;
    }

    private CoverLettersResponse getCoverLetters(VosUserCoverLetterRequest request) {
        // The request is logged before the null check, so a null request is logged as an empty
        // string.
        Logger.getInstance().log("VCSManager", "getCoverLetters - request:" + (request != null ? request.toString() : ""));

        if (request != null && request.getBaseHttpRequest() != null) {

            HttpResponse httpResponse = HttpRequestSender.sendGetRequestOptionalJson(request, true);

            // The parser can return null, so a new empty response is used instead and the HTTP
            // data and request are still attached to it.
            CoverLettersResponse response = CoverLettersResponse.parseCoverLetters(httpResponse, false);
            if (response == null) {
                response = new CoverLettersResponse();
            }
            response.setHttpResponse(httpResponse);
            response.setRequest(request);

            // Same rule as the other tasks: status 503 plus a case-insensitive "service
            // unavailable" in the message.
            if (response.getHttpResponse() != null
                    && response.getHttpResponse().getResponseCode() == HttpURLConnection.HTTP_UNAVAILABLE
                    && response.getHttpResponse().getResponseMessage() != null
                    && response.getHttpResponse().getResponseMessage().toLowerCase(java.util.Locale.ROOT).contains("service unavailable")) {
                response.setAppMaintenance(true);
            }

            Logger.getInstance().log("VCSManager", "getCoverLetters - response:" + response);

            return response;
        }
        return new CoverLettersResponse();
    }

    @Override
    protected CoverLettersResponse doInBackground(VosUserCoverLetterRequest... request) {

        CoverLettersResponse mReturn;
        try {
            // An empty argument array throws here and takes the catch path.
            mReturn = getCoverLetters(request[0]);
        } catch (Exception e) {
            e.printStackTrace();
            mReturn = new CoverLettersResponse();
            HttpResponse httpResponse = new HttpResponse();
            ErrorReporter.recordException(httpResponse, e);
            // The failure response keeps the HttpResponse passed to the error reporter, so on this
            // path it is never left without one.
            mReturn.setHttpResponse(httpResponse);
        }
        return mReturn;
    }

    protected void deliverResult(CoverLettersResponse responses) {
        super.onPostExecute(responses);
        if (callback != null) {
            callback.onSuccess(responses);
        }
    }

    @Override
    protected void onPostExecute(CoverLettersResponse responses) {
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
