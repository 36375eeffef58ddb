package app.search;

import android.app.Dialog;
import android.widget.ListView;
import android.widget.TextView;

import com.dranetro.common.ui.activities.ShellTestSupport;
import com.dranetro.common.ui.activities.StartActivity;
import com.dranetro.gsimobilewslib.search.headers.VosJobSearchHeader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.dialog2.OptionDialog;
import app.res3.ResourceIds;
import app.util2.SearchState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A job's detail (its apply button labelled) opens the employer research: the employer's details and jobs from the
 * server, the outside search pages offered with the employer's name, and a job of its list opens
 * its detail over the research (module 38).
 */
@RunWith(RobolectricTestRunner.class)
public class EmployerResearchJobTest {

    @Test
    public void researchShowsTheEmployerOffersItsOutsidePagesAndOpensItsJobs() throws Exception {
        StartActivity sa = ShellTestSupport.login();
        VosJobSearchHeader found = null;
        for (VosJobSearchHeader h : SearchTestSupport.jobs(SearchTestSupport.search(sa, "software"))) {
            if ("Lone Star Software".equals(h.getEmployer())) found = h;
        }
        VosJobSearchHeader job = found;
        JobDetailFragment detail = SearchTestSupport.openDetail(sa, job);
        // the detail's apply button, and its research button that opens the employer research
        assertEquals("How to apply", ((TextView) detail.getView().findViewById(ResourceIds.resId2131296356)).getText().toString());
        SearchTestSupport.click(detail, ResourceIds.resId2131296579);
        assertTrue("research", ShellTestSupport.waitFor(() -> sa.hasModule("EmployerResearchFG")));

        EmployerResearchFragment research = (EmployerResearchFragment) sa.getSupportFragmentManager().findFragmentByTag("EmployerResearchFG");
        Object page = research.getView().findViewById(ResourceIds.glassdoorRow).getTag();
        assertTrue(String.valueOf(page), String.valueOf(page).contains("Lone"));
        SearchTestSupport.click(research, ResourceIds.glassdoorRow);
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt instanceof OptionDialog && prompt.isShowing());
        prompt.dismiss();

        // another of the employer's jobs than the one whose detail is open
        ListView jobs = research.getView().findViewById(ResourceIds.jobsList);
        int other = 0;
        while (job.getId().equals(((VosJobSearchHeader) jobs.getAdapter().getItem(other)).getId())) other++;
        VosJobSearchHeader chosen = (VosJobSearchHeader) jobs.getAdapter().getItem(other);
        jobs.performItemClick(null, other, other);
        assertTrue("job detail", ShellTestSupport.waitFor(() -> sa.hasModule("EmployerResearchJobDetailFG")));
        assertEquals(chosen.getId(), SearchState.getInstance().getLastJobDetail().getId());
        // the research's Back row closes it
        SearchTestSupport.click(research, ResourceIds.backIcon);
        assertTrue(ShellTestSupport.waitFor(() -> !sa.hasModule("EmployerResearchFG")));
    }
}
