/*
 * Loads leave reasons off the UI thread. fetch sends a GET through HttpRequestSender,
 * parseLeaveReasons turns the JSON array body into LeaveReason objects, and the list is stored in
 * a CipResponse through setCips. onPostExecute hands that response to the callback's onSuccess on
 * the UI thread. Exceptions are recorded on the response's HttpResponse rather than thrown, so
 * failures take the same onSuccess path.
 */
package app.lookup;

import app.util2.DebugLogger;

import android.os.AsyncTask;

import com.dranetro.common.services.resume.model.LeaveReason;
import com.dranetro.gsimobilewslib.services.requests.VosUserConnectionRequest;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.callback.HttpRequestSender;
import app.callback.ResponseCallback;
import app.response.CipResponse;
import app.response2.HttpResponse;

public class LeaveReasonLoadTask extends AsyncTask {

    private final ResponseCallback callback;

    protected String key;


    public LeaveReasonLoadTask(String key, ResponseCallback cb) {

        this.key = key;

        this.callback = cb;
    }


    /**
     * Each JSONObject element becomes a LeaveReason built with 5, keyed by Id with Description as
     * data. Unlike parseCips, a missing or non-string field is left unset instead of set to "",
     * and isValid decides whether the entry is kept. For {"Id":2} no key is set, because the
     * numeric Id fails the instanceof check.
     */
    private void parseLeaveReasons(String dat, ArrayList results) throws JSONException {

        DebugLogger.getInstance().log("RFDT", "pr --- dat:" + (dat != null ? dat : ""));

        JSONArray jArray = new JSONArray(dat);

        if (jArray.length() == 0) return;

        for (int i = 0; i < jArray.length(); i++) {

            Object obj = jArray.get(i);

            if (obj != null) {

                if (obj instanceof JSONObject) {

                    JSONObject jObj = (JSONObject) obj;

                    LeaveReason data = new LeaveReason(5);

                    if (jObj.has("Id") && jObj.get("Id") != null && jObj.get("Id") instanceof String)
                        data.setKey(jObj.getString("Id"));

                    if (jObj.has("Description") && jObj.get("Description") != null && jObj.get("Description") instanceof String)
                        data.setData(jObj.getString("Description"));

                    if (data.isValid()) results.add(data);
                }
            }
        }
    }


    /**
     * Uses only the first request and returns null when there is none. On success the response
     * holds the request, the HTTP response and a list that is empty rather than null when the body
     * is missing or blank.
     */
    protected CipResponse fetch(VosUserConnectionRequest... params) {

        // null request/response

        if (params == null || params[0] == null) return null;

        // submit request, if possible

        CipResponse cResponse = new CipResponse();
        cResponse.setRequest(params[0]);

        try {

            HttpResponse hResponse = HttpRequestSender.sendGetRequestOptionalJson(params[0], true);
            cResponse.setHttpResponse(hResponse);

            ArrayList data = new ArrayList();

            if (hResponse != null && hResponse.getResponseData() != null && !"".equals(hResponse.getResponseData()))
                parseLeaveReasons(hResponse.getResponseData(), data);

            cResponse.setCips(data);

            return cResponse;

        } catch (Exception ex) {

            // log exception

            ex.printStackTrace();

            // setup request, if needed

            if (cResponse.getRequest() == null) cResponse.setRequest(params[0]);

            // A failure inside the send leaves no HttpResponse set, so a blank one is created to
            // carry the exception class name and messages.
            if (cResponse.getHttpResponse() == null) cResponse.setHttpResponse(new HttpResponse());

            cResponse.getHttpResponse().setException(ex.getClass().getName());
            cResponse.getHttpResponse().setGeneralMessage(ex.getLocalizedMessage() != null ? ex.getLocalizedMessage() : "");
            cResponse.getHttpResponse().setResponseMessage(ex.getMessage() != null ? ex.getMessage() : "");
        }

        return cResponse;
    }


    /**
     * result is null when fetch had no request; the callback receives it as is.
     */
    protected void deliverResult(CipResponse result) {

        super.onPostExecute(result);

        if (callback != null) {
            callback.onSuccess(result);
        }
    }


    @Override
    protected Object doInBackground(Object[] objects) {

        // The typed array copy runs outside fetch's try block, so an element that is not a
        // VosUserConnectionRequest throws here instead of being recorded.
        return fetch(java.util.Arrays.copyOf(objects, objects.length, VosUserConnectionRequest[].class));
    }


    @Override
    protected void onPostExecute(Object result) {

        deliverResult((CipResponse) result);
    }


    @Override
    protected void onPreExecute() {

        super.onPreExecute();

        if (callback != null) {

            callback.onError(key != null ? key : "");
        }
    }

}
