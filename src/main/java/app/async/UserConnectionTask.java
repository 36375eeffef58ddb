/*
 * Fetches one document with a GET on the background thread and returns it in a ResumeResponse. The
 * call order follows the AsyncTask callbacks: onPreExecute gives the listener's onError the tag,
 * doInBackground narrows the arguments and calls executeRequest, and onPostExecute reaches the
 * listener's onSuccess through deliverResult. A 200 reply with a JSON object body is parsed into a
 * DocumentPart. A 503 whose message says service unavailable marks the response as maintenance.
 */
package app.async;

import android.os.AsyncTask;

import com.dranetro.gsimobilewslib.services.requests.VosUserConnectionRequest;

import app.callback.HttpRequestSender;
import app.callback.ResponseCallback;
import app.error.ErrorReporter;
import app.model2.DocumentPart;
import app.response.ResumeResponse;
import app.response2.HttpResponse;

import java.net.HttpURLConnection;
import org.json.JSONObject;

public class UserConnectionTask extends AsyncTask {
    private final ResponseCallback listener;
    protected String tag;

    public UserConnectionTask(String tag, ResponseCallback listener) {
        this.tag = tag;
        this.listener = listener;
    }

    /**
     * A null or empty array, or a null first element, returns an empty ResumeResponse without
     * sending anything. Only the first request is ever sent.
     */
    protected ResumeResponse executeRequest(VosUserConnectionRequest... requests) {
            ResumeResponse response = new ResumeResponse();
            if (requests != null) {
                try {
                    if (requests.length > 0 && requests[0] != null) {

                        HttpResponse httpResponse = HttpRequestSender.sendGetRequestOptionalJson(requests[0], true);
                        response.setHttpResponse(httpResponse);
                        response.setRequest(requests[0]);

                        // RETURNING SIMPLE RESUME INFO
                        if (httpResponse != null && httpResponse.getResponseCode() == HttpURLConnection.HTTP_OK
                                && httpResponse.getResponseData() != null && !"".equals(httpResponse.getResponseData().trim())) {
                            // A body that is not a JSON object throws here and ends in the catch
                            // block, with the HTTP response already stored.
                            JSONObject jsonObject = new JSONObject(httpResponse.getResponseData().trim());

                            // names() is null for an empty object such as {}, so no parse is
                            // attempted and the resume stays unset.
                            if (jsonObject.names() != null) {
                                DocumentPart part = DocumentPart.parse(jsonObject);
                                if (part != null) {
                                    response.setResume(part);
                                }
                            }

                        } else {

                            // Both the code and the message text must match: a 503 whose message
                            // is, say, "Backend Down" does not set the maintenance flag.
                            // Locale.ROOT keeps the lowercase comparison independent of the device
                            // locale.
                            if (response.getHttpResponse() != null
                                    && response.getHttpResponse().getResponseCode() == HttpURLConnection.HTTP_UNAVAILABLE
                                    && response.getHttpResponse().getResponseMessage() != null
                                    && response.getHttpResponse().getResponseMessage().toLowerCase(java.util.Locale.ROOT).contains("service unavailable")){
                                response.setAppMaintenance(true);
                            }

                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Ensures recordException receives a non-null HttpResponse even when the send
                    // itself threw.
                    if (response.getHttpResponse() == null) {
                        response.setHttpResponse(new HttpResponse());
                    }
                    ErrorReporter.recordException(response.getHttpResponse(), e);
                    // Besides recording the exception, this task also passes the whole response to
                    // ErrorReporter.report.
                    ErrorReporter.report(response);
                }
            }
            return response;
    }

    protected void deliverResult(ResumeResponse response) {
        super.onPostExecute(response);
        if (listener != null) {
            listener.onSuccess(response);
        }
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        return executeRequest(java.util.Arrays.copyOf(objects, objects.length, VosUserConnectionRequest[].class));
    }

    @Override
    protected void onPostExecute(Object result) {
        deliverResult((ResumeResponse) result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (listener != null) {
            // Runs on the UI thread before doInBackground, and a null tag becomes an empty string.
            listener.onError(tag == null ? "" : tag);
        }
    }


}
