/*
 * Runs a job search in the background after validating where the search should apply, then
 * delivers the response to the listener. executeSearch confirms the request input, and
 * saveSearchResponse asks resolveSearch whether the location is usable. getJobSearchResponse then
 * either posts the search through JobSearchVosTask.searchVosForJobs or builds a fixed
 * invalid-location response. Before returning, the request is attached to the response, generating
 * a search key if it lacks one. Any exception becomes an error response that carries the request.
 */
package app.jobs.tasks;

import android.os.AsyncTask;

import app.callback.ResponseCallback;
import app.error.ErrorReporter;
import app.log.Logger;
import app.response2.HttpResponse;
import app.search2.JobSearchResponse;

import com.dranetro.gsimobilewslib.search.requests.VosJobSearchRequest;

import java.util.Locale;

public class JobSearchTask extends AsyncTask {
    private final ResponseCallback listener;

    public JobSearchTask(final ResponseCallback listener) {
        this.listener = listener;
    }

    /**
     * Runs the job search against the service, or returns an invalid location response.
     *
     * @param bUseService whether the service should be queried
     * @param request     job search request
     * @return job search response
     */
    private JobSearchResponse getJobSearchResponse(final boolean bUseService, final VosJobSearchRequest request) {
        Logger.getInstance().log("VJST", "getJobSearchResponse --- bUseService:" + bUseService + ", request:" + (request != null ? request.toString() : "NULL OR BLANK"));
        if (bUseService) {
            final JobSearchResponse response;
            Logger.getInstance().log("VJST", "getJobSearchResponse --- get response");

            //get the response
            response = JobSearchVosTask.searchVosForJobs(request, 0);

            return response;
        } else {
            Logger.getInstance().log("VJST", "getJobSearchResponse --- INVALID LOCATION");

            final JobSearchResponse response = new JobSearchResponse();

            //default the http response
            final HttpResponse httpResponse = new HttpResponse();
            httpResponse.setConnectionTimeout(false);
            httpResponse.setException("INVALID_LOCATION_DATA_EXCEPTION");
            // The invalid-location marker is this fixed code plus the INVALID_LOCATION_DATA
            // strings; no request is attached here, so saveSearchResponse adds it.
            httpResponse.setResponseCode(418);
            httpResponse.setResponseMessage("INVALID_LOCATION_DATA");
            httpResponse.setGeneralMessage("INVALID_LOCATION_DATA");
            response.setHttpResponse(httpResponse);

            return response;
        }
    }

    /**
     * The request must be non-null, because getSearchArea is called unguarded. A state search
     * (area 1, state searches allowed, non-blank state) skips confirmSearchArea. Other requests
     * either bypass validation on startup via the tag, or are decided by confirmSearchArea.
     */
    private JobSearchResponse resolveSearch(final VosJobSearchRequest request) {
        Logger.getInstance().log("VJST", "getJobSearchResponse --- START");
        //check if the search is state
        if (request.getSearchArea() == 1 && request.getAllowStateSearches() && request.getState() != null && !"".equals(request.getState().trim())) {
            // return response

            final boolean bResolve;
            // This is always true here, because the enclosing condition already requires
            // getAllowStateSearches.
            bResolve = request.getAllowStateSearches();

            final JobSearchResponse response = getJobSearchResponse(bResolve, request);
            return response;
        }

        //booleans
        final boolean bResolve;

        //fetch based on location
        if (request.isStartup()) {
            // The tag check trims and lowercases, so a startup request tagged " IGNORE_Validation
            // " skips validation, while a non-String tag falls back to confirmSearchArea.
            if (request.getTag() != null && request.getTag() instanceof String && "ignore_validation".equals(((String) request.getTag()).toLowerCase(Locale.US).trim())) {
                //means to ignore validation and just return the jobs
                bResolve = true;
            } else {
                //force some validation of the data
                bResolve = request.confirmSearchArea();
            }

            //execute inside the validated block
            final JobSearchResponse response = getJobSearchResponse(bResolve, request);

            return response;
        } else {
            //execute outside of the validation
            bResolve = request.confirmSearchArea();
            final JobSearchResponse response = getJobSearchResponse(bResolve, request);

            return response;
        }
    }

    private JobSearchResponse saveSearchResponse(final VosJobSearchRequest request) {
        Logger.getInstance().log("VJST", "DIB --- ptk --- START");
        final JobSearchResponse response = resolveSearch(request);

        if (response != null) {
            Logger.getInstance().log("VJST", "doInBackground --- response is not null, attempt to save");
            // Only responses without a request are touched, which includes the invalid-location
            // response and any fallback that lacks one.
            if (response.getRequest() == null) {
                // attach the request to the response, generating a search key if missing
                if (request.getSearchKey() == null || "".equals(request.getSearchKey().trim())) {
                    // A blank or null search key is generated before the request is attached, so
                    // the returned request has a key.
                    request.generateSearchKey(true);
                }

                response.setRequest(request);
            }
        }

        Logger.getInstance().log("VJST", "doInBackground --- no exception");
        return response;
    }

    /**
     * Only the first request is used. A missing one returns null, and the listener receives that
     * null.
     */
    protected JobSearchResponse executeSearch(final VosJobSearchRequest... params) {
        if (params == null || params.length == 0 || params[0] == null) {
            return null;
        }

        Logger.getInstance().log("VJST", "doInBackground --- request" + (params[0] != null ? params[0].toString() : ""));
        final JobSearchResponse response;

        try {
            //confirm the input for job search request
            params[0].confirmInput();

            //save response
            response = saveSearchResponse(params[0]);

            return response;
        } catch (Exception ex) {
            ex.printStackTrace();

            final JobSearchResponse errorResponse = new JobSearchResponse();

            //default the http response
            final HttpResponse httpResponse = new HttpResponse();

            // recordException gets the fresh HttpResponse before it is attached, so the error
            // response carries whatever that call stores on it.
            ErrorReporter.recordException(httpResponse, ex);

            errorResponse.setHttpResponse(httpResponse);
            errorResponse.setRequest(params[0]);

            return errorResponse;
        }
    }

    protected void deliverResult(final JobSearchResponse response) {
        super.onPostExecute(response);
        if (this.listener != null) {
            this.listener.onSuccess(response);
        }
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return this.executeSearch(java.util.Arrays.copyOf(params, params.length, VosJobSearchRequest[].class));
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
