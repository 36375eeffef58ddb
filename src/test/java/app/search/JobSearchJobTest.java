package app.search;

import android.widget.ListView;
import android.widget.TextView;

import com.dranetro.common.ui.activities.ShellTestSupport;
import com.dranetro.common.ui.activities.StartActivity;
import com.dranetro.gsimobilewslib.search.headers.VosJobSearchHeader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.res3.ResourceIds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * From the launcher, the search options post a search to the server and the results list
 * shows the jobs found in their place, or says that none were found.
 */
@RunWith(RobolectricTestRunner.class)
public class JobSearchJobTest {

    @Test
    public void searchOptionsPostASearchAndTheListShowsTheJobs() throws Exception {
        StartActivity sa = ShellTestSupport.login();
        List<VosJobSearchHeader> jobs = SearchTestSupport.jobs(SearchTestSupport.search(sa, "software"));
        // the results show in place of the options that sent the search
        assertFalse(sa.hasModule("SearchOptionsFG"));
        boolean developer = false, nurse = false;
        for (VosJobSearchHeader job : jobs) {
            developer |= "Software Developer".equals(job.getJobTitle());
            nurse |= job.getJobTitle().contains("Nurse");
        }
        assertTrue(developer);
        assertFalse(nurse);
    }

    @Test
    public void anEmptyReplySaysNoResultsFound() throws Exception {
        StartActivity sa = ShellTestSupport.login();
        ListView list = SearchTestSupport.submit(sa, "zookeeper");
        assertEquals(1, list.getAdapter().getCount());
        TextView row = list.getAdapter().getView(0, null, list).findViewById(ResourceIds.tvTitle);
        assertEquals("No results found.", row.getText().toString());
    }
}
