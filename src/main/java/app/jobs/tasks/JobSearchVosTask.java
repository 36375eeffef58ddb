/*
 * Sends a job search request and converts the raw HTTP reply into a JobSearchResponse. The static
 * searchVosForJobs is shared: JobSearchTask calls it with type 0 for a POST with a JSON body,
 * while this task's own background path uses type 1 for a GET. The parsed or fallback response is
 * handed to the listener on the main thread.
 */
package app.jobs.tasks;

import android.os.AsyncTask;

import app.callback.HttpRequestSender;
import app.callback.ResponseCallback;
import app.log.Logger;
import app.response2.HttpResponse;
import app.search2.JobSearchResponse;

import com.dranetro.gsimobilewslib.search.requests.VosJobSearchRequest;

public class JobSearchVosTask extends AsyncTask {
    private final ResponseCallback listener;

    public JobSearchVosTask(final ResponseCallback listener) {
        this.listener = listener;
    }

    //region vos job search response
    public static JobSearchResponse searchVosForJobs(final VosJobSearchRequest request, final int type) {
        if (request == null) {
            return new JobSearchResponse();
        }

        Logger.getInstance().log("VGSM", "searchVosForJobs --- job search request:" + request);

        final HttpResponse baseHttpResponse;
        //type of search - default is POST
        if (type == 1) {
            baseHttpResponse = HttpRequestSender.sendGetRequestOptionalJson(request, true);
        } else {
            // Any type other than 1, including 0, takes this POST path with the body built from
            // the request.
            baseHttpResponse = HttpRequestSender.sendPostRequest(request, VosJobSearchRequest.getJobSearchBody(request, false, true));
        }

        Logger.getInstance().log("VGSM", "searchVosForJobs --- baseHttpResponse:" + (baseHttpResponse != null ? baseHttpResponse.toString() : ""));

        JobSearchResponse response = JobSearchResponse.fromHttpResponse(baseHttpResponse, request);

        // When fromHttpResponse returns null, a fallback still carries the request and raw HTTP
        // reply, so callers never get null from this method.
        if (response == null) {
            response = new JobSearchResponse();
            response.setRequest(request);
            response.setHttpResponse(baseHttpResponse);
        }

        Logger.getInstance().log("VGSM", "searchVosForJobs --- response:" + response);

        return response;
    }
    //endregion

    protected JobSearchResponse fetchJobs(final VosJobSearchRequest... params) {
        if (params == null || params.length == 0 || params[0] == null) {
            return new JobSearchResponse();
        }

        final VosJobSearchRequest request = params[0];

        try {
            return searchVosForJobs(request, 1);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return null;
    }

    protected void deliverResult(final JobSearchResponse response) {
        super.onPostExecute(response);
        if (this.listener != null) {
            this.listener.onSuccess(response);
        }
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return this.fetchJobs(java.util.Arrays.copyOf(params, params.length, VosJobSearchRequest[].class));
    }

    @Override
    protected void onPostExecute(Object response) {
        this.deliverResult((JobSearchResponse) response);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (this.listener != null) {
            this.listener.onError("");
        }
    }
}
