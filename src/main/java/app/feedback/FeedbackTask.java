/*
 * Sends one feedback post off the UI thread. doInBackground takes the request from the first
 * argument, posts its body and reads Message from a JSON reply, and onPostExecute then passes the
 * FeedbackResponse to the listener.
 */
package app.feedback;

import android.os.AsyncTask;

import org.json.JSONObject;

import com.dranetro.gsimobilewslib.feedback.requests.VosUserFeedbackRequest;

import app.callback.HttpRequestSender;
import app.callback.ResponseCallback;
import app.error.ErrorReporter;
import app.response2.HttpResponse;
import app.text.JsonFields;
import feedback.FeedbackResponse;

/**
 * Posts the user's feedback (ServiceRequests.getFeedbackRequest) and hands the FeedbackResponse
 * to the listener on the UI thread.
 */
public class FeedbackTask extends AsyncTask {

    private final ResponseCallback listener;

    public FeedbackTask(ResponseCallback listener) {
        this.listener = listener;
    }

    @Override
    protected Object doInBackground(Object[] args) {
        FeedbackResponse result = new FeedbackResponse();
        // If the argument is missing or of the wrong type, an empty response with no request is
        // returned.
        if (args == null || args.length == 0 || !(args[0] instanceof VosUserFeedbackRequest)) {
            return result;
        }
        VosUserFeedbackRequest request = (VosUserFeedbackRequest) args[0];
        result.setFeedbackRequest(request);
        try {
            if (request.getBaseHttpRequest() != null) {
                HttpResponse response = HttpRequestSender.sendPostRequest(request, request.getBody());
                result.setHttpResponse(response);
                // Only a reply that starts with "{" after trimming is parsed, so a plain-text body
                // leaves the message unset.
                if (response != null && response.getResponseData() != null
                        && response.getResponseData().trim().startsWith("{")) {
                    result.setMessage(JsonFields.getString(new JSONObject(response.getResponseData().trim()), "Message"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // If the exception came before a response was stored, a blank HttpResponse is created
            // to carry the exception text. A later JSON parse failure keeps the real response.
            if (result.getHttpResponse() == null) {
                result.setHttpResponse(new HttpResponse());
            }
            ErrorReporter.recordException(result.getHttpResponse(), e);
        }
        return result;
    }

    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);
        if (listener != null) {
            // onSuccess receives every result, failed or rejected ones included, so the listener
            // must check the response itself.
            listener.onSuccess(result);
        }
    }
}
