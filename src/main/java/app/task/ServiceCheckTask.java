/*
 * Sends a GET to a service URL in the background and returns a ServiceUrlResponse that carries the
 * constructor's service type and a URL to load. buildResult picks that URL: a non-blank preset
 * wins, then the trimmed endpoint, else an empty string. checkService builds this result before
 * sending, so the URL and service type are set even when the connection fails. A 503 whose message
 * mentions service unavailable sets the maintenance flag. The listener's onError is called with an
 * empty string before execution, and onSuccess receives the result afterwards.
 */
package app.task;

import android.os.AsyncTask;

import com.dranetro.gsimobilewslib.services.requests.BaseHttpRequest;
import com.dranetro.gsimobilewslib.services.requests.VosUserConnectionRequest;

import java.util.Locale;

import app.callback.HttpRequestSender;
import app.callback.ResponseCallback;
import app.response2.ServiceUrlResponse;

/**
 * Tool to check the connection to a service URL. Flags app
 * maintenance when the service answers 503 Service Unavailable.
 */
public class ServiceCheckTask extends AsyncTask {

    //region fields
    private final String presetValue;
    /**
     * Stored unchanged as the result's service type; the task never reads it otherwise.
     */
    private final int resultCode;

    private final ResponseCallback listener;
    //endregion

    public ServiceCheckTask(String presetValue,
                            int resultCode,
                            ResponseCallback listener) {

        this.presetValue = presetValue;
        this.resultCode = resultCode;
        this.listener = listener;
    }

    @Override protected void onPreExecute() {
        super.onPreExecute();
        if (listener != null) {
            listener.onError("");
        }
    }

    @Override protected Object doInBackground(Object[] args) {
        // The cast needs the arguments array itself to be a String[]; an Object[] holding strings
        // throws ClassCastException.
        return checkService((String[]) args);
    }

    @Override
    protected void onPostExecute(Object result) {
        deliverResult((ServiceUrlResponse) result);
    }

    /**
     * Builds the result holding the service type and the URL to load,
     * preferring the preset value over the given endpoint.
     */
    private ServiceUrlResponse buildResult(String endpoint) {

        final ServiceUrlResponse result = new ServiceUrlResponse();
        result.setServiceType(resultCode);

        // The preset is stored as given, untrimmed, while the endpoint below is trimmed;
        // lowercasing the endpoint affects only the blank test.
        if (presetValue != null && !"".equals(presetValue.trim())) {
            result.setUrlToLoad(presetValue);
        }
        else if (endpoint != null && !"".equals(endpoint.toLowerCase(Locale.US).trim())) {
            result.setUrlToLoad(endpoint.trim());
        }
        else {
            result.setUrlToLoad("");
        }

        return result;
    }

    /**
     * Sends a connection request to the first given URL.
     */
    protected ServiceUrlResponse checkService(String... params) {

        // A blank first URL skips the network entirely and returns the preset, or an empty string,
        // as the URL to load.
        if (params == null
                || params.length <= 0
                || params[0] == null
                || "".equals(params[0].trim()) ) {

            return buildResult("");
        }

        final ServiceUrlResponse result = buildResult(params[0].trim());

        try {
            // The request is built from the untrimmed argument, whereas the URL to load holds the
            // trimmed form.
            VosUserConnectionRequest request = new VosUserConnectionRequest(new BaseHttpRequest(params[0]));
            result.setHttpResponse(HttpRequestSender.sendGetRequestOptionalJson(request, false));
            // Look for App maintenance after a failed connection for the connector.
            if (result.getHttpResponse() != null
                    && result.getHttpResponse().getResponseCode() == 503
                    && result.getHttpResponse().getResponseMessage() != null
                    && result.getHttpResponse().getResponseMessage().toLowerCase(Locale.ROOT).contains("service unavailable")) {

                // The check ignores case, so a message reading "Service Unavailable" also matches;
                // a 503 with any other message leaves the flag false.
                result.setAppMaintenance(true);
            }
        } catch (Exception e) {
            // Exceptions here are only printed: the result still carries its URL and service type,
            // but may have no HttpResponse, and maintenance stays false.
            e.printStackTrace();
        }

        return result;
    }

    protected void deliverResult(ServiceUrlResponse result) {

        super.onPostExecute(result);
        if (listener != null ) {
            listener.onSuccess(result);
        }
    }
}
