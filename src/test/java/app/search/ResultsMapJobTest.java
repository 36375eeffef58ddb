package app.search;

import com.dranetro.common.ui.activities.ShellTestSupport;
import com.dranetro.common.ui.activities.StartActivity;
import com.google.android.gms.maps.model.Marker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.Set;

import stubs.maps.StandInMapFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Job 3: the results map shows one pin per position of the results, and a pin of several jobs
 * opens the list of its jobs.
 */
@RunWith(RobolectricTestRunner.class)
public class ResultsMapJobTest {

    @Test
    public void pinsFollowTheResultsAndASharedPinListsItsJobs() throws Exception {
        StartActivity sa = ShellTestSupport.launch();
        Set<String> positions = new HashSet<>();
        for (com.dranetro.gsimobilewslib.search.headers.VosJobSearchHeader job
                : SearchTestSupport.jobs(SearchTestSupport.search(sa, ""))) {
            positions.add(job.getLatitude() + "," + job.getLongitude());
        }
        StandInMapFragment map = (StandInMapFragment) sa.getSupportFragmentManager().findFragmentByTag("SupportMapFragment");
        assertNotNull(map);
        assertTrue(ShellTestSupport.waitFor(() -> map.getMarkers().size() == positions.size()));

        Marker shared = null;
        for (Marker m : map.getMarkers()) {
            if (m.getPosition().latitude == 30.2751 && m.getPosition().longitude == -97.7377) shared = m;
        }
        assertNotNull(shared);
        assertEquals(false, map.clickMarker(shared));
        assertTrue("pin jobs list", ShellTestSupport.waitFor(() -> sa.getSupportFragmentManager().findFragmentByTag("JobPinDetailFG") != null));
    }
}
