/*
 * Loads a list of CipData entries off the UI thread. doInBackground hands the request to fetch,
 * which sends a GET through HttpRequestSender, parses the JSON array body with parseCips and wraps
 * the request, the HTTP response and the list in a CipResponse. onPostExecute then passes that
 * response to the callback's onSuccess on the UI thread. Exceptions raised while sending or
 * parsing are caught in fetch and recorded on the response's HttpResponse instead of propagating,
 * so a failure also arrives through onSuccess.
 */
package app.lookup;

import app.util2.DebugLogger;

import android.os.AsyncTask;

import com.dranetro.common.services.resume.model.CipData;
import com.dranetro.gsimobilewslib.services.requests.VosUserConnectionRequest;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.callback.HttpRequestSender;
import app.callback.ResponseCallback;
import app.response.CipResponse;
import app.response2.HttpResponse;

public class CipLoadTask extends AsyncTask {

    private final ResponseCallback callback;

    protected String key;


    public CipLoadTask(String key, ResponseCallback cb) {
        this.key = key;
        this.callback = cb;
    }


    /**
     * Each JSONObject element becomes a CipData with CipTitle as data and CipCode as key.
     * Non-object elements are skipped, a missing or non-string field becomes "", and only entries
     * passing isValid are kept, so [{"CipTitle":"A","CipCode":"01"}, 5] adds one entry. A body
     * that is not a JSON array throws JSONException, which fetch catches.
     */
    private void parseCips(String dat, ArrayList results) throws JSONException {

        DebugLogger.getInstance().log("CFDT", "pr --- dat:" + (dat != null ? dat : ""));

        JSONArray jArray = new JSONArray(dat);

        if (jArray.length() == 0) return;

        for (int i = 0; i < jArray.length(); i++) {
            Object obj = jArray.get(i);
            if (obj != null) {
                if (obj instanceof JSONObject) {

                    JSONObject jObj = (JSONObject) obj;
                    CipData data = new CipData();

                    data.setData(jObj.has("CipTitle") && jObj.get("CipTitle") instanceof String ? jObj.getString("CipTitle") : "");
                    data.setKey(jObj.has("CipCode") && jObj.get("CipCode") instanceof String ? jObj.getString("CipCode") : "");

                    if (data.isValid()) results.add(data);

                }
            }
        }

    }


    /**
     * Uses only the first request and returns null when there is none. Otherwise the response
     * always carries the request, and on success it carries a list that is empty rather than null
     * when the body is missing or blank.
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
                parseCips(hResponse.getResponseData(), data);

            cResponse.setCips(data);

            return cResponse;

        } catch (Exception ex) {

            // log exception

            ex.printStackTrace();

            // setup request, if needed

            if (cResponse.getRequest() == null) cResponse.setRequest(params[0]);

            // A failure inside the send leaves no HttpResponse set, so a blank one is created to
            // hold the exception class name and messages.
            if (cResponse.getHttpResponse() == null) cResponse.setHttpResponse(new HttpResponse());

            cResponse.getHttpResponse().setException(ex.getClass().getName());
            cResponse.getHttpResponse().setGeneralMessage(ex.getLocalizedMessage() != null ? ex.getLocalizedMessage() : "");
            cResponse.getHttpResponse().setResponseMessage(ex.getMessage() != null ? ex.getMessage() : "");
        }

        return cResponse;
    }


    protected void deliverResult(CipResponse result) {

        super.onPostExecute(result);

        if (callback != null) {
            callback.onSuccess(result);
        }
    }


    @Override
    protected Object doInBackground(Object[] objects) {

        // The copy into a VosUserConnectionRequest array runs before fetch's try block, so an
        // element of another type throws here rather than being recorded on the response.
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
