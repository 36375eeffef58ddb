/*
 * Runs a weekly certification status request off the main thread and hands a WeeklyCertResponse to
 * the listener. onPreExecute first calls the listener's onError with an empty string.
 * doInBackground copies the arguments into a VosUserConnectionRequest array. fetchCertStatus sends
 * a GET and maps the JSON body into a WeeklyCertStatusReport. onPostExecute then passes the result
 * to onSuccess. fetchCertStatus creates its result up front and returns it on every path, so send
 * and parse failures reach the listener as recorded errors on the response rather than as thrown
 * exceptions.
 */
package app.task;

import android.os.AsyncTask;

import com.dranetro.gsimobilewslib.services.model.WeeklyCertStatusReport;
import com.dranetro.gsimobilewslib.services.requests.VosUserConnectionRequest;

import org.json.JSONObject;

import app.callback.HttpRequestSender;
import app.callback.ResponseCallback;
import app.error.ErrorReporter;
import app.response2.HttpResponse;
import app.response2.WeeklyCertResponse;
import app.text.JsonFields;

public class CertStatusTask extends AsyncTask {

    //region fields
    private final ResponseCallback listener;
    //endregion

    public CertStatusTask(ResponseCallback listener) {
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        if (listener != null) {
            listener.onError("");
        }
    }

    @Override
    protected Object doInBackground(Object[] args) {

        // Arrays.copyOf with an array class throws ArrayStoreException if any argument is not a
        // VosUserConnectionRequest, and a null args array fails on args.length.
        return fetchCertStatus(java.util.Arrays.copyOf(args, args.length, VosUserConnectionRequest[].class));
    }

    @Override
    protected void onPostExecute(Object result) {
        deliverResult((WeeklyCertResponse) result);
    }

    /**
     * Fetches the weekly certification status report; answers 400 without a request.
     */
    protected WeeklyCertResponse fetchCertStatus(VosUserConnectionRequest... params) {

        final WeeklyCertResponse result = new WeeklyCertResponse();
        // A missing first request yields a response carrying a synthetic 400 code and no request,
        // without any network call; arguments after the first are ignored.
        if (params == null || params.length <= 0 || params[0] == null ) {

            HttpResponse response = new HttpResponse();
            response.setResponseCode(400);
            result.setHttpResponse(response);
            return result;
        }
        try {

            final HttpResponse response = HttpRequestSender.sendGetRequestOptionalJson(params[0], true);

            // The response and request are attached before parsing, so a JSON error caught below
            // is recorded against the real HttpResponse.
            result.setHttpResponse(response);
            result.setRequest(params[0]);


            // A null or blank body sets no report on the result, although the HTTP response and
            // request remain attached.
            if (response != null
                    && response.getResponseData() != null
                    && !"".equals(response.getResponseData().trim())) {

                final WeeklyCertStatusReport report = new WeeklyCertStatusReport();

                final JSONObject o = new JSONObject(response.getResponseData());

                result.setAppMaintenance(JsonFields.getBoolean(o, "AppMaintenance"));
                result.setMessage(JsonFields.getString(o, "Message"));

                report.setInstructions(JsonFields.getString(o, "ReemploymentStrategyInstructions"));
                report.setStats(JsonFields.getString(o, "ReemploymentStatistics"));
                report.setPeriodStats(JsonFields.getString(o, "Last7DaysStatistics"));
                report.setStatsToday(JsonFields.getString(o, "TodaysStatistics"));

                report.setUserState(JsonFields.getString(o, "UserState"));
                report.setUserZip(JsonFields.getString(o, "UserZip"));
                report.setUserOnet(JsonFields.getString(o, "UserOnet"));
                // Radius is copied only when the JSON value is an Integer; a string "25" or a
                // fractional 25.5 leaves the report's radius unset.
                if (o.has("Radius") && o.get("Radius") != null && o.get("Radius") instanceof Integer) {
                    report.setRadius((Integer) o.get("Radius"));
                }

                result.setReport(report);
            }
        } catch (Exception e) {
            e.printStackTrace();

            // If the send threw before any response was attached, an empty HttpResponse is created
            // so the exception has somewhere to be recorded.
            if (result.getHttpResponse() == null) {
                result.setHttpResponse(new HttpResponse());
            }
            ErrorReporter.recordException(result.getHttpResponse(), e);
            return result;
        }
        return result;
    }

    protected void deliverResult(WeeklyCertResponse result) {
        if (listener != null) {
            listener.onSuccess(result);
        }
    }
}
