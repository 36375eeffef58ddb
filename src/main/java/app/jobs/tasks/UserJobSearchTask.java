/*
 * Fetches a user's job list for a connection request on a background thread and delivers it as a
 * JobSearchResponse. fetchJobSearch builds a VosJobSearchRequest that carries the connection's
 * base HTTP request, the user location and the original request as its tag. It then sends a GET
 * and lets parseJobSearchResponse turn the top-level JSON array into job headers. The response is
 * always returned, even when sending fails, so the listener always receives a response object.
 */
package app.jobs.tasks;

import android.os.AsyncTask;

import app.callback.HttpRequestSender;
import app.callback.ResponseCallback;
import app.log.Logger;
import app.response2.HttpResponse;
import app.search2.JobSearchResponse;

import com.dranetro.gsimobilewslib.search.headers.VosJobSearchHeader;
import com.dranetro.gsimobilewslib.search.requests.VosJobSearchRequest;
import com.dranetro.gsimobilewslib.services.requests.VosUserConnectionRequest;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserJobSearchTask extends AsyncTask {
    private final ResponseCallback listener;

    public UserJobSearchTask(final ResponseCallback listener) {
        this.listener = listener;
    }

    //region vos job search response
    private void parseJobSearchResponse(final HttpResponse searchResponse, final JobSearchResponse response) {
        Logger.getInstance().log("SST", "getJobSearchResponse --- START, searchResponse:" + (searchResponse != null ? searchResponse.toString() : ""));
        if (searchResponse == null || searchResponse.getResponseData() == null || "".equals(searchResponse.getResponseData().trim())) {
            return;
        }

        // Lowercasing with Locale.US makes the text check case-insensitive; a 401 matches
        // regardless of body.
        if (searchResponse.getResponseData().toLowerCase(Locale.US).contains("unauthorized access") || searchResponse.getResponseCode() == HttpURLConnection.HTTP_UNAUTHORIZED) {
            return;
        }

        final JSONArray jsonArray;
        Logger.getInstance().log("SST", "getJobSearchResponse --- attempt to parse response data:" + searchResponse.getResponseData());
        try {
            jsonArray = new JSONArray(searchResponse.getResponseData());
            Logger.getInstance().log("SST", "getJobSearchResponse --- has array");
            if (jsonArray.length() > 0) {
                Logger.getInstance().log("SST", "getJobSearchResponse --- array has a population greater than 0");
                // jobsFound is the raw array length, taken before filtering, so it can exceed the
                // number of stored headers when entries fail to parse.
                response.setJobsFound(jsonArray.length());
                final ArrayList<VosJobSearchHeader> searchResults = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    if (!(jsonArray.get(i) == null)) {
                        final VosJobSearchHeader header = VosJobSearchHeader.parseJobHeader((JSONObject) jsonArray.get(i));
                        if (header != null) {
                            searchResults.add(header);
                        }
                    }
                }

                //check the size of the search results
                if (searchResults.size() > 500) {
                    Logger.getInstance().log("SST", "getJobSearchResponse --- size too large for client application, reduce");
                    final ArrayList reducedSearchResults = new ArrayList<>();
                    for (VosJobSearchHeader header : searchResults) {
                        if (header != null) {
                            reducedSearchResults.add(header.copy());
                        }
                    }

                    //discard the previous
                    response.setResults(reducedSearchResults);
                } else {
                    Logger.getInstance().log("SST", "getJobSearchResponse --- goldie locks");
                    response.setResults(searchResults);
                }
            } else {
                Logger.getInstance().log("SST", "getJobSearchResponse --- array is empty");
                response.setJobsFound(0);
                response.setResults(new ArrayList<>());
            }
        } catch (Exception ex) {
            // A parse failure drops any headers already built and stores zero found with an empty
            // list.
            ex.printStackTrace();
            Logger.getInstance().log("SST", "getJobSearchResponse --- catch on attempt to parse");
            //store empty results in the response
            response.setJobsFound(0);
            response.setResults(new ArrayList<>());
        }
    }
    //endregion

    protected JobSearchResponse fetchJobSearch(final VosUserConnectionRequest... params) {
        final JobSearchResponse response = new JobSearchResponse();
        final VosJobSearchRequest request = new VosJobSearchRequest();
        // The connection request's base HTTP request and location are copied so the response's
        // request can stand in for a search request later.
        request.setBaseHttpRequest(params[0].getBaseHttpRequest());
        request.setUserLatLng(params[0].getUserLatLng());

        // The original connection request is kept as the tag, so code holding the response can
        // reach it.
        request.setTag(params[0]);
        response.setRequest(request);

        try {
            Logger.getInstance().log("SST", "DIB --- request:" + (params[0] != null ? params[0].toString() : ""));
            final HttpResponse baseHttpResponse = HttpRequestSender.sendGetRequestOptionalJson(params[0], true);
            response.setHttpResponse(baseHttpResponse);
            // The user location is also on the attached request, which is where SortByDistanceTask
            // reads it.
            response.setUserLatLng(request.getUserLatLng());

            parseJobSearchResponse(baseHttpResponse, response);
        } catch (Exception ex) {
            // A send failure leaves the HttpResponse unset, but the request stays attached and the
            // response is still returned.
            ex.printStackTrace();
        }

        return response;
    }

    protected void deliverResult(final JobSearchResponse response) {
        super.onPostExecute(response);
        if (this.listener != null) {
            this.listener.onSuccess(response);
        }
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return this.fetchJobSearch(java.util.Arrays.copyOf(params, params.length, VosUserConnectionRequest[].class));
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
