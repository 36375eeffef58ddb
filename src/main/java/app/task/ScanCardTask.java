/*
 * Requests a ScanCard id in the background and passes a BaseResponse to the listener. Before the
 * work starts, the listener's onError is called with an empty string. requestScanCard sends a GET
 * with sendGetRequestOptionalJson, and parseResponse then reads the id, the maintenance flag and
 * the message from the JSON body. Send failures and parse failures are both recorded on the
 * result's HttpResponse, so onSuccess always receives a non-null object.
 */
package app.task;

import android.os.AsyncTask;

import com.dranetro.gsimobilewslib.services.requests.VosUserConnectionRequest;

import org.json.JSONObject;

import app.callback.HttpRequestSender;
import app.callback.ResponseCallback;
import app.error.ErrorReporter;
import app.response2.BaseResponse;
import app.response2.HttpResponse;
import app.text.JsonFields;

/**
 * A Task class that requests a ScanCard id for a user and stores it
 * as the tag of the result object.
 */
public class ScanCardTask extends AsyncTask {

    //region fields
    final ResponseCallback listener;
    //endregion

    public ScanCardTask(ResponseCallback listener) {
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
        // The copy into a VosUserConnectionRequest array throws ArrayStoreException if any
        // argument has another type.
        return requestScanCard(java.util.Arrays.copyOf(args, args.length, VosUserConnectionRequest[].class));
    }

    @Override
    protected void onPostExecute(Object result) {
        deliverResult((BaseResponse) result);
    }

    private void parseResponse(BaseResponse result) {

        if (result != null
                && result.getHttpResponse() != null
                && result.getHttpResponse().getResponseData() != null) {

            // The body is trimmed only to detect blank data; a blank body leaves the tag,
            // maintenance flag and message untouched.
            final String responseData = result.getHttpResponse().getResponseData().trim();
            if (!"".equals(responseData)) {
                try {

                    final JSONObject json = new JSONObject(result.getHttpResponse().getResponseData());
                    // A non-string id, for example {"ScanCardId":123}, or a missing key stores an
                    // empty-string tag rather than null.
                    result.setTag(json.has("ScanCardId") && json.get("ScanCardId") instanceof String ? json.getString("ScanCardId") : "");
                    result.setAppMaintenance(JsonFields.getBoolean(json, "AppMaintenance"));
                    result.setMessage(JsonFields.getString(json, "Message"));
                } catch (Exception e) {
                    // A malformed body is printed and recorded with ErrorReporter, like a send
                    // failure.
                    e.printStackTrace();
                    ErrorReporter.recordException(result.getHttpResponse(), e);
                }
            }
        }
    }

    protected BaseResponse requestScanCard(VosUserConnectionRequest... params) {

        final BaseResponse result = new BaseResponse();
        try {
            // An empty argument array makes params[0] throw here, inside the try, so it is caught
            // and recorded like a failed send.
            result.setHttpResponse(HttpRequestSender.sendGetRequestOptionalJson(params[0], true));
            parseResponse(result);
        } catch (Exception e) {
            e.printStackTrace();

            // Creating an empty HttpResponse when none was attached gives recordException a
            // non-null target.
            if (result.getHttpResponse() == null) {
                result.setHttpResponse(new HttpResponse());
            }
            ErrorReporter.recordException(result.getHttpResponse(), e);
        }
        return result;
    }

    protected void deliverResult(BaseResponse result) {

        super.onPostExecute(result);
        if (listener != null) {
            listener.onSuccess(result);
        }
    }
}
