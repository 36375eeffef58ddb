/*
 * Reads and writes shared search state for menu actions. openDefaultServiceCenter takes the first
 * top-level service center from the one-stop-center results held by SearchState and saves it
 * through ResourceHelper.PrefsStore. updateLocation applies a location to the current search data,
 * building default search data first when none exists.
 */
package app.data;

import android.content.Context;

import app.location.ServiceCenter;

import com.dranetro.common.services.geography.model.LocationData;

import jobsearch.criteria.JobSearchState;

import app.util2.DebugLogger;
import app.util2.SearchState;
import app.util2.ResourceHelper;

public abstract class MenuActions {

    /**
     * Stores the first top level service center found in the current one stop center results.
     */
    public static void openDefaultServiceCenter(Context context) {

        ServiceCenter serviceCenter = null;
        DebugLogger.getInstance().log("SA", "proceedWithDefaultMenuAction --- find top level service center for menu card");

        // Each result is cast to ServiceCenter, so a result of any other type throws
        // ClassCastException. The loop stops at the first top-level result, so list order decides
        // which center is chosen.
        for (Object item : SearchState.getInstance().getOneStopCenterResponse().getSearchResults()) {
            ServiceCenter jc = (ServiceCenter) item;
            if (jc.isTopLevel()) {
                serviceCenter = jc;
                break;
            }
        }

        DebugLogger.getInstance().log("SA", "proceedWithDefaultMenuAction --- Set details of service center, including the Id of the office, header:" + (serviceCenter != null ? serviceCenter.toString() : ""));
        // With no top-level center, the log line gets an empty header and nothing is saved.
        if (serviceCenter != null) {
            ResourceHelper.PrefsStore.saveSelectedCenter(context, serviceCenter);
        }
    }

    /**
     * @see JobSearchState#applyLocation(int, LocationData)
     */
    public static void updateLocation(Context context, int index, LocationData locationData) {

        if (SearchState.getInstance().getSearchData() != null) {
            SearchState.getInstance().getSearchData().applyLocation(index, locationData);
        } else {
            // Only when no search data exists is a default built from the context; it gets the
            // location before it is installed in SearchState.
            JobSearchState jobSearchData = JobSearchState.createDefault(context);
            jobSearchData.applyLocation(index, locationData);
            SearchState.getInstance().setSearchData(jobSearchData);
        }
    }
}
