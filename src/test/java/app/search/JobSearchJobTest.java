package app.search;

import com.dranetro.common.ui.activities.ShellTestSupport;
import com.dranetro.common.ui.activities.StartActivity;
import com.dranetro.gsimobilewslib.search.headers.VosJobSearchHeader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Job 1: from the launcher, the search options post a search to the server and the results list
 * shows the jobs found.
 */
@RunWith(RobolectricTestRunner.class)
public class JobSearchJobTest {

    @Test
    public void searchOptionsPostASearchAndTheListShowsTheJobs() throws Exception {
        StartActivity sa = ShellTestSupport.launch();
        List<VosJobSearchHeader> jobs = SearchTestSupport.jobs(SearchTestSupport.search(sa, "software"));
        boolean developer = false, nurse = false;
        for (VosJobSearchHeader job : jobs) {
            developer |= "Software Developer".equals(job.getJobTitle());
            nurse |= job.getJobTitle().contains("Nurse");
        }
        assertTrue(developer);
        assertFalse(nurse);
    }
}
