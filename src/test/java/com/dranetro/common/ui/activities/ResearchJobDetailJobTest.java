package com.dranetro.common.ui.activities;

import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.res3.ResourceIds;
import app.util2.AppConfig;
import app.util2.SearchState;

import com.dranetro.gsimobilewslib.search.headers.VosJobDetailHeader;
import com.dranetro.gsimobilewslib.search.headers.VosJobSearchHeader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A job of the employer research's list opens its detail over the research (module 38).
 */
@RunWith(RobolectricTestRunner.class)
public class ResearchJobDetailJobTest {

    @Test
    public void employersJobOpensItsDetailOverTheResearch() throws Exception {
        StartActivity sa = ShellTestSupport.launch();
        ShellTestSupport.waitFor(() -> AppConfig.getInstance().isConfigured());
        VosJobDetailHeader job = new VosJobDetailHeader();
        job.setId("1001");
        sa.onJobDetailLoaded(20, job);
        assertTrue("research", ShellTestSupport.waitFor(() -> sa.hasModule("EmployerResearchFG")));

        ListView jobs = sa.getSupportFragmentManager().findFragmentByTag("EmployerResearchFG").getView().findViewById(ResourceIds.jobsList);
        assertTrue(jobs.getAdapter().getCount() > 0);
        VosJobSearchHeader first = (VosJobSearchHeader) jobs.getAdapter().getItem(0);
        jobs.performItemClick(null, 0, 0);
        assertTrue("detail", ShellTestSupport.waitFor(() -> sa.hasModule("EmployerResearchJobDetailFG")));
        assertEquals(first.getId(), SearchState.getInstance().getSelectedJobDetail().getId());
    }
}
