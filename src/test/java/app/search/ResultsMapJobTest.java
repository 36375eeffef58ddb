/*
 * Checks the map half of the search results after an empty-keyword search from a logged-in
 * launcher. The first test counts the distinct latitude and longitude pairs of the listed jobs and
 * waits until the map from StandInMaps.current() holds that many markers. It then checks that the
 * camera targets the first result's latitude, clicks the marker at one fixed position and waits
 * for the pin's job list fragment. The second test sets the search options' layout seek bar to 3
 * and compares the map and list heights with the screen height.
 */
package app.search;

import android.util.DisplayMetrics;
import android.view.View;
import android.widget.SeekBar;

import com.dranetro.common.ui.activities.ShellTestSupport;
import com.dranetro.common.ui.activities.StartActivity;
import com.dranetro.gsimobilewslib.search.headers.VosJobSearchHeader;
import com.google.android.gms.maps.model.Marker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.res3.AppResources;
import stubs.maps.StandInMaps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The results map shows one pin per position of the results and moves to the first one; a
 * pin of several jobs opens the list of its jobs; "mostly map" gives the map two thirds of the
 * screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ResultsMapJobTest {

    @Test
    public void pinsFollowTheResultsTheMapMovesToThemAndASharedPinListsItsJobs() throws Exception {
        StartActivity sa = ShellTestSupport.login();
        // An empty keyword string is submitted; search waits until the list shows at least one
        // job.
        List<VosJobSearchHeader> jobs = SearchTestSupport.jobs(SearchTestSupport.search(sa, ""));
        Set<String> positions = new HashSet<>();
        for (VosJobSearchHeader job : jobs) {
            // Jobs at the same spot give the same key, so two jobs at 30.2751,-97.7377 add one
            // entry and positions counts pins rather than jobs.
            positions.add(job.getLatitude() + "," + job.getLongitude());
        }
        StandInMaps map = StandInMaps.current();
        assertTrue(ShellTestSupport.waitFor(() -> map.getMarkers().size() == positions.size()));
        // The camera is compared with the first entry of the response held in SearchState, to
        // within 1e-9 degrees.
        assertEquals(app.util2.SearchState.getInstance().getVosJobSearchResponse().getResults().get(0).getLatitude(),
                map.getCamera().target.latitude, 1e-9);

        Marker shared = null;
        for (Marker m : map.getMarkers()) {
            // Exact double comparison finds the one marker placed at this position, which the test
            // takes to hold several jobs.
            if (m.getPosition().latitude == 30.2751 && m.getPosition().longitude == -97.7377) shared = m;
        }
        assertNotNull(shared);
        // clickMarker must return false for the shared pin, and the pin's job list is then
        // awaited.
        assertEquals(false, map.clickMarker(shared));
        assertTrue("pin jobs list", ShellTestSupport.waitFor(() -> sa.getSupportFragmentManager().findFragmentByTag("JobPinDetailFG") != null));
    }

    @Test
    public void mostlyMapGivesTheMapTwoThirdsOfTheScreen() throws Exception {
        StartActivity sa = ShellTestSupport.login();
        SearchTestSupport.search(sa, "");
        SearchOptionsFragment options = SearchTestSupport.openOptions(sa);
        ((SeekBar) options.getView().findViewById(AppResources.ResourceIds.layoutSeekBar)).setProgress(3);

        // Both fragments stay attached together; only their heights are checked.
        View map = sa.getSupportFragmentManager().findFragmentByTag("SearchResultMapFG").getView();
        View list = sa.getSupportFragmentManager().findFragmentByTag("SearchResultListFG").getView();
        DisplayMetrics metrics = new DisplayMetrics();
        sa.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        assertEquals(View.VISIBLE, map.getVisibility());
        // The list gets a third by integer division and the map the rest, so the two always sum to
        // the height: 800 pixels gives a list of 266 and a map of 534.
        assertEquals(metrics.heightPixels - metrics.heightPixels / 3, map.getLayoutParams().height);
        assertEquals(metrics.heightPixels / 3, list.getLayoutParams().height);
    }
}
