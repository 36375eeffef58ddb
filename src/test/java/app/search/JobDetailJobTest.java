package app.search;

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
 * Job 4: a chosen result loads its detail from the server, is stored as recently viewed, and the
 * detail's favourite button adds and removes it from the favourites.
 */
@RunWith(RobolectricTestRunner.class)
public class JobDetailJobTest {

    @Test
    public void chosenResultLoadsItsDetailAndTogglesAsFavourite() throws Exception {
        StartActivity sa = SearchTestSupport.launch();
        VosJobSearchHeader chosen = SearchTestSupport.jobs(SearchTestSupport.search(sa, "nurse")).get(0);
        sa.onJobHeaderLoaded(0, chosen);
        assertTrue("detail", SearchTestSupport.waitFor(() -> sa.getSupportFragmentManager().findFragmentByTag("JobDetailFG") != null));
        assertEquals(chosen.getId(), SearchState.getInstance().getSelectedJobDetail().getId());
        assertTrue(SearchState.getInstance().getSelectedJobDetail().getJobDescription().length() > 0);
        assertTrue("recently viewed", SearchTestSupport.waitFor(() -> ids(JobDatabaseFacade.getRecentlyViewedJobs(sa, true)).contains(" " + chosen.getId() + " ")));

        JobDetailFragment detail = (JobDetailFragment) sa.getSupportFragmentManager().findFragmentByTag("JobDetailFG");
        SearchTestSupport.click(detail, ResourceIds.resId2131297228);
        assertTrue("favourite added", SearchTestSupport.waitFor(() -> ids(JobDatabaseFacade.getFavoriteJobs(sa)).contains(" " + chosen.getId() + " ")));
        SearchTestSupport.click(detail, ResourceIds.resId2131297228);
        assertTrue("favourite removed", SearchTestSupport.waitFor(() -> !ids(JobDatabaseFacade.getFavoriteJobs(sa)).contains(" " + chosen.getId() + " ")));
    }

    private static String ids(List jobs) {
        StringBuilder sb = new StringBuilder(" ");
        for (Object o : jobs) sb.append(((VosJobSearchHeader) o).getId()).append(' ');
        return sb.toString();
    }
}
