package com.dranetro.common.ui.activities;

import android.widget.ListAdapter;
import android.widget.ListView;

import com.dranetro.gsimobilewslib.search.headers.VosJobSearchHeader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.res3.ResourceIds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Job 10: the favourites from the menu carry the monitored posts' status (jsmith's 1003 has
 * changed its salary since it was saved, 1001 is unchanged).
 */
@RunWith(RobolectricTestRunner.class)
public class PostMonitoringJobTest {

    @Test
    public void favouritesShowThePostsStatus() throws Exception {
        StartActivity sa = ShellTestSupport.login();
        ShellTestSupport.clickMenuRow(sa, 17);
        assertTrue("favourites", ShellTestSupport.waitFor(() -> status(sa, "1003") >= 0 && status(sa, "1001") >= 0));
        assertEquals(2, status(sa, "1003"));
        assertEquals(0, status(sa, "1001"));
    }

    /** The post status of a job in the favourites list, -1 while it isn't listed. */
    private static int status(StartActivity sa, String id) {
        if (!sa.hasModule("ResultHistoryFG")) return -1;
        ListView list = sa.getSupportFragmentManager().findFragmentByTag("ResultHistoryFG").getView().findViewById(ResourceIds.resultsList);
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            Object o = adapter.getItem(i);
            if (o instanceof VosJobSearchHeader && id.equals(((VosJobSearchHeader) o).getId())) {
                return ((VosJobSearchHeader) o).getPostStatus();
            }
        }
        return -1;
    }
}
