package app.search;

import android.app.AlertDialog;
import android.widget.ListView;

import com.dranetro.common.ui.activities.ShellTestSupport;
import com.dranetro.common.ui.activities.StartActivity;
import com.dranetro.gsimobilewslib.search.headers.VosJobSearchHeader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import app.res3.ResourceIds;
import app.storage.JobDatabaseFacade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Job 5: the recently viewed jobs open from the menu and an entry can be removed from the list.
 */
@RunWith(RobolectricTestRunner.class)
public class JobListsJobTest {

    @Test
    public void recentlyViewedOpensFromTheMenuAndAnEntryIsRemoved() throws Exception {
        StartActivity sa = ShellTestSupport.launch();
        VosJobSearchHeader viewed = SearchTestSupport.jobs(SearchTestSupport.search(sa, "nurse")).get(0);
        SearchTestSupport.openDetail(sa, viewed);
        assertTrue(ShellTestSupport.waitFor(() -> JobDatabaseFacade.getRecentlyViewedJobs(sa, true).size() == 1));

        sa.onDimensionsChanged(27, 0);
        assertTrue("recently viewed", ShellTestSupport.waitFor(() -> SearchTestSupport.jobs(list(sa)).size() == 1));
        assertEquals(viewed.getId(), SearchTestSupport.jobs(list(sa)).get(0).getId());

        ListView list = list(sa);
        int row = 0;
        while (!(list.getAdapter().getItem(row) instanceof VosJobSearchHeader)
                || ((VosJobSearchHeader) list.getAdapter().getItem(row)).getHeaderType() != 2) row++;
        list.getOnItemLongClickListener().onItemLongClick(list, null, row, row);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertTrue("removed", ShellTestSupport.waitFor(() -> JobDatabaseFacade.getRecentlyViewedJobs(sa, true).isEmpty()));
    }

    private static ListView list(StartActivity sa) {
        ResultHistoryFragment f = (ResultHistoryFragment) sa.getSupportFragmentManager().findFragmentByTag("ResultHistoryFG");
        return f == null || f.getView() == null ? null : (ListView) f.getView().findViewById(ResourceIds.resultsList);
    }
}
