/*
 * Exercises two menu lists for a logged-in user: recently viewed (menu row 27) and favourites
 * (menu row 17). Each test finds a job's row in the ResultHistoryFG list and removes it with a
 * long press and an alert button. It then leaves and reopens the list to see the server's copy.
 * The helpers look the list up again through the fragment manager on each call instead of keeping
 * one ListView.
 */
package app.search;

import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.ListView;

import com.dranetro.common.ui.activities.ShellTestSupport;
import com.dranetro.common.ui.activities.StartActivity;
import com.dranetro.gsimobilewslib.search.headers.VosJobSearchHeader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import app.res3.AppResources;
import app.res3.ResourceIds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The favourites and the recently viewed jobs open from the menu; a registered user's lists
 * are the server's (a viewed job is listed once), and an entry removed from the list is removed on
 * the server too.
 */
@RunWith(RobolectricTestRunner.class)
public class JobListsJobTest {

    @Test
    public void aViewedJobIsListedOnceAndItsRemovalReachesTheServer() throws Exception {
        StartActivity sa = ShellTestSupport.login();
        ShellTestSupport.clickMenuRow(sa, 0);
        assertTrue(ShellTestSupport.waitFor(() -> sa.hasModule("SearchOptionsFG")));
        SearchOptionsFragment options = (SearchOptionsFragment) sa.getSupportFragmentManager().findFragmentByTag("SearchOptionsFG");
        ((EditText) options.getView().findViewById(AppResources.ResourceIds.keywordField)).setText("nurse");
        SearchTestSupport.click(options, AppResources.ResourceIds.searchButton);
        // Polls until the results list holds at least one job, so get(0) below cannot fail on an
        // empty list.
        assertTrue(ShellTestSupport.waitFor(() -> !SearchTestSupport.jobs(SearchTestSupport.resultsList(sa)).isEmpty()));
        ListView results = SearchTestSupport.resultsList(sa);
        VosJobSearchHeader viewed = SearchTestSupport.jobs(results).get(0);
        // The row index is looked up rather than assumed to be 0, because row skips entries that
        // are not type 2 headers.
        int row = row(results, viewed.getId());
        results.performItemClick(null, row, row);
        assertTrue("detail", ShellTestSupport.waitFor(() -> sa.hasModule("JobDetailFG")));

        ShellTestSupport.clickMenuRow(sa, 27);
        assertTrue("recently viewed", ShellTestSupport.waitFor(() -> row(list(sa), viewed.getId()) >= 0));
        // count checks every row whatever its header type, so a duplicate entry for the viewed job
        // fails here.
        assertEquals(1, count(list(sa), viewed.getId()));
        remove(sa, viewed.getId());
        // Job 1014 must still be listed after reopening, which shows the reload finished before
        // the removed job's absence is checked.
        assertTrue("removed on the server", reopened(sa, 27, viewed.getId(), "1014"));
    }

    @Test
    public void aFavouriteRemovedFromTheListIsRemovedOnTheServer() throws Exception {
        StartActivity sa = ShellTestSupport.login();
        ShellTestSupport.clickMenuRow(sa, 17);
        assertTrue("favourites", ShellTestSupport.waitFor(() -> row(list(sa), "1001") >= 0));
        remove(sa, "1001");
        assertTrue("removed on the server", reopened(sa, 17, "1001", "1003"));
    }

    /** Long-presses the job's row and confirms the removal. */
    private static void remove(StartActivity sa, String id) {
        ListView list = list(sa);
        int row = row(list, id);
        // Calls the listener directly with a null view; row serves as both position and id.
        list.getOnItemLongClickListener().onItemLongClick(list, null, row, row);
        ShellTestSupport.pressAlert(AlertDialog.BUTTON_NEGATIVE);
    }

    /** Leaves the list by its back row and opens it again from the menu: gone is absent, kept is listed. */
    private static boolean reopened(StartActivity sa, int menuType, String gone, String kept) throws Exception {
        sa.getSupportFragmentManager().findFragmentByTag("ResultHistoryFG").getView().findViewById(ResourceIds.backIcon).performClick();
        assertTrue(ShellTestSupport.waitFor(() -> !sa.hasModule("ResultHistoryFG")));
        ShellTestSupport.clickMenuRow(sa, menuType);
        // The kept job is awaited first so the gone check runs on the reloaded list; the && skips
        // that check when the wait fails.
        return ShellTestSupport.waitFor(() -> row(list(sa), kept) >= 0) && row(list(sa), gone) < 0;
    }

    private static ListView list(StartActivity sa) {
        ResultHistoryFragment f = (ResultHistoryFragment) sa.getSupportFragmentManager().findFragmentByTag("ResultHistoryFG");
        // Returns null while the fragment or its view is absent, which row treats as not found.
        return f == null || f.getView() == null ? null : (ListView) f.getView().findViewById(ResourceIds.resultsList);
    }

    /** The first row showing the job, -1 while none does. */
    private static int row(ListView list, String id) {
        // A null list or adapter ends the loop at once with -1, so waitFor keeps polling until the
        // list exists.
        for (int i = 0; list != null && list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            Object o = list.getAdapter().getItem(i);
            if (o instanceof VosJobSearchHeader && ((VosJobSearchHeader) o).getHeaderType() == 2
                    && id.equals(((VosJobSearchHeader) o).getId())) return i;
        }
        return -1;
    }

    private static int count(ListView list, String id) {
        int n = 0;
        // Unlike row, this has no null checks; its one caller runs it only after row has found the
        // job.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object o = list.getAdapter().getItem(i);
            if (o instanceof VosJobSearchHeader && id.equals(((VosJobSearchHeader) o).getId())) n++;
        }
        return n;
    }
}
