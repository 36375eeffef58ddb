/*
 * Computes each job's distance from the user and sorts the search results by it on a background
 * thread. sortByDistance reads the user's coordinates from the response's request and writes a
 * mile distance onto every header that has coordinates. It then sorts the result list in place
 * with JobSearchHeaderOrderByDistance and returns the same response object to the listener.
 */
package app.jobs.tasks;

import android.os.AsyncTask;

import app.callback.ResponseCallback;
import app.search2.JobSearchResponse;
import app.util.DistanceUtils;

import com.dranetro.gsimobilewslib.geo.model.GeoCoordinates;
import com.dranetro.gsimobilewslib.search.headers.VosJobSearchHeader;
import com.dranetro.gsimobilewslib.search.sort.JobSearchHeaderOrderByDistance;

import java.util.ArrayList;
import java.util.Collections;

public class SortByDistanceTask extends AsyncTask {
    private final ResponseCallback listener;

    public SortByDistanceTask(final ResponseCallback listener) {
        this.listener = listener;
    }

    /**
     * Returns the input unchanged when there are no results or no usable user location; only a
     * missing response returns null.
     */
    protected JobSearchResponse sortByDistance(final JobSearchResponse... params) {
        if (params == null || params.length == 0 || params[0] == null) {
            return null;
        }

        if (params[0].getResults() == null || params[0].getResults().size() == 0) {
            return params[0];
        }

        final GeoCoordinates userLatLng = params[0].getRequest() != null ? params[0].getRequest().getUserLatLng() : null;
        // A zero latitude or longitude counts as no location, so a user at (0, -80) gets no
        // sorting at all.
        if (userLatLng == null || userLatLng.getLat() == 0d || userLatLng.getLng() == 0d) {
            return params[0];
        }

        //sort the jobs by distance
        for (VosJobSearchHeader header : (ArrayList<VosJobSearchHeader>) params[0].getResults()) {
            if (header != null) {
                // Headers with a zero coordinate keep whatever distance they already had, yet they
                // are still sorted with the rest.
                if (header.getLatitude() != 0f && header.getLongitude() != 0f) {
                    final double distance = DistanceUtils.distanceMiles(userLatLng.getLat(), userLatLng.getLng(), header.getLatitude(), header.getLongitude());

                    // The distance is stored as the text of a double, so 3.5 miles becomes "3.5",
                    // and the comparator reads that value.
                    header.setDistance(String.valueOf(distance));
                }
            }
        }

        // This sorts the response's own list, so any holder of that list sees the new order.
        Collections.sort(params[0].getResults(), new JobSearchHeaderOrderByDistance());

        return params[0];
    }

    protected void deliverResult(final JobSearchResponse response) {
        super.onPostExecute(response);
        if (this.listener != null) {
            this.listener.onSuccess(response);
        }
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return this.sortByDistance(java.util.Arrays.copyOf(params, params.length, JobSearchResponse[].class));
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
