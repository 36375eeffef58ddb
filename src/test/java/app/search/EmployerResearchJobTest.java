package app.search;

import android.app.Dialog;

import com.dranetro.common.ui.activities.StartActivity;
import com.dranetro.gsimobilewslib.search.headers.VosJobSearchHeader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.res3.ResourceIds;
import app.util2.SearchState;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Job 8: a job's detail opens the employer research: the employer's details and jobs from the
 * server, and the outside search pages offered with the employer's name.
 */
@RunWith(RobolectricTestRunner.class)
public class EmployerResearchJobTest {

    @Test
    public void researchShowsTheEmployerAndOffersItsOutsidePages() throws Exception {
        StartActivity sa = SearchTestSupport.launch();
        VosJobSearchHeader job = null;
        for (VosJobSearchHeader h : SearchTestSupport.jobs(SearchTestSupport.search(sa, "software"))) {
            if ("Lone Star Software".equals(h.getEmployer())) job = h;
        }
        sa.onJobHeaderLoaded(0, job);
        assertTrue(SearchTestSupport.waitFor(() -> sa.getSupportFragmentManager().findFragmentByTag("JobDetailFG") != null));
        sa.onJobDetailLoaded(20, SearchState.getInstance().getSelectedJobDetail());
        assertTrue("research", SearchTestSupport.waitFor(() -> sa.getSupportFragmentManager().findFragmentByTag("EmployerResearchFG") != null));

        EmployerResearchFragment research = (EmployerResearchFragment) sa.getSupportFragmentManager().findFragmentByTag("EmployerResearchFG");
        Object page = research.getView().findViewById(ResourceIds.glassdoorRow).getTag();
        assertTrue(String.valueOf(page), String.valueOf(page).contains("Lone"));
        SearchTestSupport.click(research, ResourceIds.glassdoorRow);
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertNotNull(prompt);
    }
}
