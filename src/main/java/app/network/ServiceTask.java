/*
 * Runs one form post off the main thread and turns the reply into a UserConnectionResponse that
 * the listener gets on the main thread. doInBackground sends the first request through
 * HttpRequestSender, then reads the fields out of the body when it is a JSON object, or flags
 * maintenance from a 503 status. readTexts turns the Errors and Results arrays into string lists.
 * The listener always receives a response, even an empty one, so it must look at its contents to
 * tell success from failure.
 */
package app.network;

import android.os.AsyncTask;

import com.dranetro.gsimobilewslib.services.requests.VosUserConnectionRequest;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.HttpURLConnection;
import java.util.ArrayList;

import app.callback.HttpRequestSender;
import app.callback.ResponseCallback;
import app.error.ErrorReporter;
import app.network.response.UserConnectionResponse;
import app.response2.HttpResponse;
import app.text.JsonFields;

/**
 * Posts a form (the request's tag, e.g. ServiceRequests.getQuickRegistrationRequest) and hands the
 * service's reply {Errors[], Results[], Reference, Message, AppMaintenance} to the listener as a
 * UserConnectionResponse. A 503 whose message says "service unavailable" means maintenance.
 */
public class ServiceTask extends AsyncTask<VosUserConnectionRequest, Void, UserConnectionResponse> {

    /**
     * May be null, in which case the result is dropped.
     */
    private final ResponseCallback listener;

    public ServiceTask(ResponseCallback listener) {
        this.listener = listener;
    }

    @Override
    protected UserConnectionResponse doInBackground(VosUserConnectionRequest... requests) {
        UserConnectionResponse response = new UserConnectionResponse();
        // Without a usable request no network call is made, and the listener gets an empty
        // response with no HTTP response set.
        if (requests == null || requests.length == 0 || requests[0] == null) {
            return response;
        }
        try {
            // A tag that is not a String, including a null tag, is passed as "".
            HttpResponse httpResponse = HttpRequestSender.sendPostRequest(requests[0],
                    requests[0].getTag() instanceof String ? (String) requests[0].getTag() : "");
            response.setHttpResponse(httpResponse);
            // Only a body whose trimmed text starts with "{" is parsed; any other body leaves
            // errors, results and message unset.
            if (httpResponse.getResponseData() != null && httpResponse.getResponseData().trim().startsWith("{")) {
                JSONObject json = new JSONObject(httpResponse.getResponseData().trim());
                response.setErrors(readTexts(json, "Errors"));
                response.setResults(readTexts(json, "Results"));
                response.setIndGuid(JsonFields.getString(json, "Reference"));
                response.setMessage(JsonFields.getString(json, "Message"));
                response.setAppMaintenance(JsonFields.getBoolean(json, "AppMaintenance"));
            } else if (httpResponse.getResponseCode() == HttpURLConnection.HTTP_UNAVAILABLE && httpResponse.getResponseMessage() != null
                    && httpResponse.getResponseMessage().toLowerCase(java.util.Locale.ROOT).contains("service unavailable")) {
                // Locale.ROOT keeps the lower-casing independent of the device language, so the
                // match is the same in every locale.
                response.setAppMaintenance(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (response.getHttpResponse() == null) {
                // Keeps an HTTP response that was already stored, and otherwise supplies an empty
                // one so the error reporter always receives an object.
                response.setHttpResponse(new HttpResponse());
            }
            ErrorReporter.recordException(response.getHttpResponse(), e);
        }
        return response;
    }

    private static ArrayList<String> readTexts(JSONObject json, String key) throws Exception {
        ArrayList<String> texts = new ArrayList<>();
        // A missing key or a value that is not an array gives an empty list, not an error.
        if (json.has(key) && json.get(key) instanceof JSONArray) {
            JSONArray array = json.getJSONArray(key);
            for (int i = 0; i < array.length(); i++) {
                // Entries that are JSON null come out as null in the list.
                texts.add(array.optString(i, null));
            }
        }
        return texts;
    }

    @Override
    protected void onPostExecute(UserConnectionResponse result) {
        super.onPostExecute(result);
        if (listener != null) {
            // Called on success and on failure alike; there is no separate error callback.
            listener.onSuccess(result);
        }
    }
}
