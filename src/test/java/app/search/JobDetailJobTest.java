/*
 * Drives one guest session: it searches, opens the first result, then checks the shared
 * SearchState and the on-device job database. Storage checks poll with waitFor rather than reading
 * once. The same favourite button is clicked twice, to check adding and then removing.
 */
package app.search;

import com.dranetro.common.ui.activities.ShellTestSupport;
import com.dranetro.common.ui.activities.StartActivity;
import com.dranetro.gsimobilewslib.search.headers.VosJobSearchHeader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.res3.ResourceIds;
import app.storage.JobDatabaseFacade;
import app.util2.SearchState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A chosen result loads its detail from the server, is stored as recently viewed, and the
 * detail's favourite button adds and removes it from the favourites.
 */
@RunWith(RobolectricTestRunner.class)
public class JobDetailJobTest {

    @Test
    public void chosenResultLoadsItsDetailAndTogglesAsFavourite() throws Exception {
        // A guest's viewed jobs and favourites are kept on the device.
        StartActivity sa = ShellTestSupport.launch();
        ShellTestSupport.enterAsGuest(sa);
        VosJobSearchHeader chosen = SearchTestSupport.jobs(SearchTestSupport.search(sa, "nurse")).get(0);
        JobDetailFragment detail = SearchTestSupport.openDetail(sa, chosen);
        assertEquals(chosen.getId(), SearchState.getInstance().getLastJobDetail().getId());
        assertTrue(SearchState.getInstance().getLastJobDetail().getJobDescription().length() > 0);
        // ids wraps every id in spaces, so looking for " id " cannot falsely match a longer id, as
        // 1001 would inside 10011.
        assertTrue("recently viewed", ShellTestSupport.waitFor(() -> ids(JobDatabaseFacade.getRecentlyViewedJobs(sa, true)).contains(" " + chosen.getId() + " ")));

        SearchTestSupport.click(detail, ResourceIds.resId2131297228);
        assertTrue("favourite added", ShellTestSupport.waitFor(() -> ids(JobDatabaseFacade.getFavoriteJobs(sa)).contains(" " + chosen.getId() + " ")));
        // A second click on the same button toggles the favourite back off.
        SearchTestSupport.click(detail, ResourceIds.resId2131297228);
        assertTrue("favourite removed", ShellTestSupport.waitFor(() -> !ids(JobDatabaseFacade.getFavoriteJobs(sa)).contains(" " + chosen.getId() + " ")));
    }

    private static String ids(List jobs) {
        // The leading space and a space after each id give " 1001 1003 " for ids 1001 and 1003.
        // Each element is cast, so a list holding anything other than headers throws
        // ClassCastException.
        StringBuilder sb = new StringBuilder(" ");
        for (Object o : jobs) sb.append(((VosJobSearchHeader) o).getId()).append(' ');
        return sb.toString();
    }
}
