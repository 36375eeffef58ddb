package app.search;

import android.widget.ListView;
import android.widget.TextView;

import com.dranetro.common.services.core.menu.SlideMenuSearchItem;
import com.dranetro.common.ui.activities.ShellTestSupport;
import com.dranetro.common.ui.activities.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.res3.ResourceIds;
import app.storage.JobDatabaseFacade;
import app.util2.SearchState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A search is kept, the saved searches open from the menu (each search once, though the
 * server keeps it too), a saved search runs again, and the next session shows its new jobs.
 */
@RunWith(RobolectricTestRunner.class)
public class SavedSearchJobTest {

    @Test
    public void aSearchIsSavedListedOnceAndRunAgain() throws Exception {
        StartActivity sa = ShellTestSupport.login();
        SearchTestSupport.search(sa, "software");
        ShellTestSupport.clickMenuRow(sa, 18);
        assertTrue("saved searches", ShellTestSupport.waitFor(() -> rows(sa, "software").size() == 1));

        ListView list = list(sa);
        int row = rows(sa, "software").get(0);
        SearchState.getInstance().setVosJobSearchResponse(null);
        list.performItemClick(null, row, row);
        assertTrue("run again", ShellTestSupport.waitFor(() -> SearchState.getInstance().getVosJobSearchResponse() != null
                && !SearchState.getInstance().getVosJobSearchResponse().getResults().isEmpty()));
        // its results show in place of the saved searches and the menu they were opened from
        assertTrue(ShellTestSupport.waitFor(() -> !sa.hasModule("SearchHistoryFG") && !sa.hasModule("AppMenuFG")));
    }

    @Test
    public void theNextSessionShowsTheSavedSearchsNewJobs() throws Exception {
        SearchTestSupport.search(ShellTestSupport.login(), "software");
        // the next login asks the server for the saved searches' new jobs
        StartActivity sa = ShellTestSupport.login();
        assertTrue("counted", ShellTestSupport.waitFor(() -> {
            List<Object> saved = new ArrayList<>();
            JobDatabaseFacade.addSearchItems(sa, saved);
            return !saved.isEmpty() && ((SlideMenuSearchItem) saved.get(0)).getJobCount() > 0;
        }));
        ShellTestSupport.clickMenuRow(sa, 18);
        assertTrue("saved searches", ShellTestSupport.waitFor(() -> rows(sa, "software").size() == 1));
        ListView list = list(sa);
        TextView count = list.getAdapter().getView(rows(sa, "software").get(0), null, list).findViewById(ResourceIds.searchExtra);
        assertTrue(count.getText().toString(), count.getText().toString().matches("\\d+ new jobs? since this search last ran"));
    }

    private static ListView list(StartActivity sa) {
        SearchHistoryFragment f = (SearchHistoryFragment) sa.getSupportFragmentManager().findFragmentByTag("SearchHistoryFG");
        return f == null || f.getView() == null ? null : (ListView) f.getView().findViewById(ResourceIds.searchHistoryList);
    }

    /** The rows of the saved searches list that run a search for these keywords. */
    private static List<Integer> rows(StartActivity sa, String keywords) {
        List<Integer> rows = new ArrayList<>();
        ListView list = list(sa);
        for (int i = 0; list != null && list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            Object o = list.getAdapter().getItem(i);
            if (o instanceof SlideMenuSearchItem && keywords.equals(((SlideMenuSearchItem) o).getSearch().getKeywords())) rows.add(i);
        }
        return rows;
    }
}
