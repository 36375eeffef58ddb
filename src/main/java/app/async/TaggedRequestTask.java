/*
 * Runs one request on the AsyncTask background thread and wraps the outcome in an ErrorResponse.
 * onPreExecute passes the tag to the listener's onError on the UI thread. doInBackground narrows
 * the raw arguments to request objects and hands them to executeRequest, and onPostExecute passes
 * the result to deliverResult, which calls the listener's onSuccess. Only the first request is
 * used: it is sent as a DELETE or a POST depending on its debug data, and for a POST the JSON
 * error body is read into an error ID and message.
 */
package app.async;

import android.os.AsyncTask;

import com.dranetro.gsimobilewslib.services.requests.VosUserConnectionRequest;

import app.callback.HttpRequestSender;
import app.callback.ResponseCallback;
import app.error.ErrorReporter;
import app.log.Logger;
import app.response.ErrorResponse;
import app.response2.HttpResponse;
import app.text.TextChecks;

import java.util.Locale;

import org.json.JSONObject;

public class TaggedRequestTask extends AsyncTask {
    protected String tag;

    private boolean isDelete;
    private final ResponseCallback listener;

    public TaggedRequestTask(boolean isDelete, String tag, ResponseCallback listener) {
        this.isDelete = isDelete;
        this.tag = tag;
        this.listener = listener;
    }

    /**
     * Needs at least one element, because requests[0] is read before the try block, so an empty
     * array throws out of this method instead of being recorded. Nothing is sent unless the first
     * request carries a non-blank String tag; otherwise the response holds only the request.
     */
    protected ErrorResponse executeRequest(VosUserConnectionRequest... requests) {
            ErrorResponse response = new ErrorResponse();
            response.setRequest(requests[0]);

                try {

                    if (requests[0] != null && requests[0].getTag() != null
                            && requests[0].getTag() instanceof String) {

                        String attachmentTag = (String) requests[0].getTag();
                        Logger.getInstance().log("URAT", "dib --- daT:" + attachmentTag);

                        // The tag checked here comes from the request itself, not from the tag
                        // field, and it is passed to the POST as its second argument.
                        if (!"".equals(attachmentTag.trim())) {

                            // Locale.US keeps the lowercase match stable on devices with other
                            // default locales. Debug data such as "DELETE user" selects the DELETE
                            // path, which does not parse an error body.
                            if (requests[0].getDebugData() != null && requests[0].getDebugData().toLowerCase(Locale.US).contains("delete" )) {

                                HttpResponse httpResponse = HttpRequestSender.sendDeleteRequest(requests[0]);

                                response.setHttpResponse(httpResponse);
                                response.setRequest(requests[0]);

                            } else {


                                HttpResponse httpResponse = HttpRequestSender.sendPostRequest(requests[0], attachmentTag);
                                response.setHttpResponse(httpResponse);

                                String[] errorInfo = parseErrorResponse(httpResponse);

                                // parseErrorResponse always returns a two-entry array, so this
                                // guard only matters if that method changes.
                                if (errorInfo != null && errorInfo.length >= 2) {
                                    // CHECK FOR INT ERROR ID AND POPULATE BASED ON THAT
                                    if (errorInfo[0] != null && TextChecks.isNumeric(errorInfo[0].trim())) {
                                        response.setErrorID(Integer.valueOf(errorInfo[0].trim()));
                                    }
                                    if (errorInfo[1] != null) {
                                        response.setErrorMessage(errorInfo[1]);
                                    }
                                }

                            }

                        }


                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // When the send itself throws, no HttpResponse has been stored yet, so an
                    // empty one is created to give recordException something to attach the
                    // exception to.
                    if (response.getHttpResponse() == null) {
                        response.setHttpResponse(new HttpResponse());
                    }
                    ErrorReporter.recordException(response.getHttpResponse(), e);
                }
            return response;
    }


    /**
     * Returns {ErrorID as text, ErrorMessage}. It falls back to {"", "FAILED TO READ JSON"} when
     * the response or its body is null or blank, or when the body is not a JSON object.
     */
    public String[] parseErrorResponse(HttpResponse response) {
        String[] strReturn = new String[] {"", "FAILED TO READ JSON"};
        // JSON PARSING
        if (response != null && response.getResponseData() != null && !"".equals(response.getResponseData().trim())) {

            try {
                String[] errorInfo = new String[2];
                JSONObject jsonObj = new JSONObject(response.getResponseData().trim());

                // Only a JSON integer counts: {"ErrorID":"42"} yields "" here, so executeRequest
                // leaves the error ID unset.
                if (jsonObj.has("ErrorID") && jsonObj.get("ErrorID") != null
                        && jsonObj.get("ErrorID") instanceof Integer) {
                    errorInfo[0] = String.valueOf((Integer) jsonObj.get("ErrorID"));
                } else errorInfo[0] = "";

                if (jsonObj.has("ErrorMessage") && jsonObj.get("ErrorMessage") != null
                        && jsonObj.get("ErrorMessage") instanceof String) {
                    errorInfo[1] = (String) jsonObj.get("ErrorMessage");
                } else {
                    // A parsed body without a string ErrorMessage still yields a message, so
                    // callers can tell a readable body from an unreadable one.
                    errorInfo[1] = "No message body";
                }

                return errorInfo;

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return strReturn;
    }

    protected void deliverResult(ErrorResponse response) {
        super.onPostExecute(response);
        if (listener != null) {
            listener.onSuccess(response);
        }
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        // Arrays.copyOf with a target array type throws ArrayStoreException if any argument is not
        // a VosUserConnectionRequest.
        return executeRequest(java.util.Arrays.copyOf(objects, objects.length, VosUserConnectionRequest[].class));
    }

    @Override
    protected void onPostExecute(Object result) {
        deliverResult((ErrorResponse) result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (listener != null) {
            // A null tag is passed as "" so the listener never receives null.
            listener.onError(tag == null ? "" : tag);
        }
    }


}
