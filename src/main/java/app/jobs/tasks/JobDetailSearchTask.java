/*
 * Loads one job's details on a background thread and delivers them to the listener. runJobDetail
 * takes the first VosJobDetailRequest and calls searchJobDetails, which sends a GET and attaches
 * the request and raw HttpResponse to a JobDetailResponse. parseJobDetail then turns the JSON body
 * into a single VosJobDetailHeader, copies the request's data and favorite flag onto it, and
 * stores it as a one-item result list. Exceptions from the whole chain are caught in runJobDetail,
 * which returns a bare error response instead.
 */
package app.jobs.tasks;

import android.os.AsyncTask;

import app.callback.HttpRequestSender;
import app.callback.ResponseCallback;
import app.error.ErrorReporter;
import app.log.Logger;
import app.response2.HttpResponse;
import app.search2.JobDetailResponse;
import app.text.JsonFields;

import com.dranetro.gsimobilewslib.search.headers.VosJobDetailHeader;
import com.dranetro.gsimobilewslib.search.requests.VosJobDetailRequest;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONObject;

public class JobDetailSearchTask extends AsyncTask {
    private final ResponseCallback listener;

    public JobDetailSearchTask(final ResponseCallback listener) {
        this.listener = listener;
    }

    /**
     * A blank body or an unauthorized reply sets an empty result list, so callers see zero results
     * rather than null in those cases.
     */
    private static void parseJobDetail(final VosJobDetailRequest request, final HttpResponse httpResponse, final JobDetailResponse response) {
        if (httpResponse == null || httpResponse.getResponseData() == null || "".equals(httpResponse.getResponseData().trim())) {
            response.setSearchResults(new ArrayList<>());
            return;
        }

        // The text check lowercases with Locale.US, so "Unauthorized Access" in the body matches
        // even with a 200 code; a 401 matches whatever the body says.
        if (httpResponse.getResponseData().toLowerCase(Locale.US).contains("unauthorized access") || httpResponse.getResponseCode() == HttpURLConnection.HTTP_UNAUTHORIZED) {
            response.setSearchResults(new ArrayList<>());
            return;
        }

        final JSONObject jsonObject;
        Logger.getInstance().log("GJDT", "response:" + httpResponse.getResponseData());
        try {
            jsonObject = new JSONObject(httpResponse.getResponseData());
            response.setAppMaintenance(JsonFields.getBoolean(jsonObject, "AppMaintenance"));
            response.setMessage(JsonFields.getString(jsonObject, "Message"));
            final VosJobDetailHeader detailHeader = VosJobDetailHeader.parseDetailHeader(jsonObject);
            // When parsing yields no header, setSearchResults is not called, just as when an
            // exception is caught below.
            if (detailHeader != null) {
                if (request != null) {
                    detailHeader.populate(request);
                }

                if (request != null) {
                    detailHeader.setAsFavorite(request.getIsFavorite());
                }

                // The list always holds exactly the one parsed header, which searchJobDetails
                // later reads back at index 0.
                final ArrayList results = new ArrayList<>();
                Logger.getInstance().log("GJDT", "detail:" + detailHeader);
                results.add(detailHeader);
                response.setSearchResults(results);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * There is no try here, so exceptions from sending or logging propagate to runJobDetail.
     */
    private static JobDetailResponse searchJobDetails(final VosJobDetailRequest request) {
        final JobDetailResponse response = new JobDetailResponse();

        final HttpResponse httpResponse = HttpRequestSender.sendGetRequestOptionalJson(request, true);
        response.setRequest(request);
        response.setHttpResponse(httpResponse);

        Logger.getInstance().log("JSM", "searchVosForJobDetails request:" + (request != null ? request.toString() : "null") + ", " + response);
        parseJobDetail(request, httpResponse, response);

        //update the resolved search
        if (response.getSearchResults() != null && response.getSearchResults().size() > 0 && request != null) {
            ((VosJobDetailHeader) response.getSearchResults().get(0)).setAsFavorite(request.getIsFavorite());
        }

        return response;
    }

    protected JobDetailResponse runJobDetail(final VosJobDetailRequest... requests) {
        final JobDetailResponse response;
        try {
            if (requests == null || requests.length <= 0) {
                return null;
            }

            final VosJobDetailRequest request = requests[0];
            if (request == null) {
                return null;
            }

            // A null request or empty array returns null before any network call.
            response = searchJobDetails(request);
        } catch (Exception ex) {
            ex.printStackTrace();

            // The error response has neither the request nor an HttpResponse attached; the
            // HttpResponse passed to recordException is not kept.
            final JobDetailResponse errorResponse = new JobDetailResponse();
            ErrorReporter.recordException(new HttpResponse(), ex);
            return errorResponse;
        }

        return response;
    }

    protected void deliverResult(final JobDetailResponse response) {
        super.onPostExecute(response);
        if (this.listener != null) {
            this.listener.onSuccess(response);
        }
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return this.runJobDetail(java.util.Arrays.copyOf(params, params.length, VosJobDetailRequest[].class));
    }

    @Override
    protected void onPostExecute(Object response) {
        this.deliverResult((JobDetailResponse) response);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (this.listener != null) {
            this.listener.onError("");
        }
    }
}
