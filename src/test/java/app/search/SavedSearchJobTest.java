package app.search;

import android.widget.ListView;

import com.dranetro.common.services.core.menu.SlideMenuSearchItem;
import com.dranetro.common.ui.activities.ShellTestSupport;
import com.dranetro.common.ui.activities.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.res3.ResourceIds;
import app.util2.SearchState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Job 6: a search is kept, the saved searches open from the menu, and a saved search runs again.
 */
@RunWith(RobolectricTestRunner.class)
public class SavedSearchJobTest {

    @Test
    public void aSearchIsSavedListedAndRunAgain() throws Exception {
        StartActivity sa = ShellTestSupport.launch();
        SearchTestSupport.search(sa, "software");
        sa.isFlagSet("SearchOptionsFG");
        sa.onDimensionsChanged(18, 0);
        assertTrue("saved searches", ShellTestSupport.waitFor(() -> row(sa) >= 0));

        ListView list = list(sa);
        int row = row(sa);
        assertEquals("software", ((SlideMenuSearchItem) list.getAdapter().getItem(row)).getSearch().getKeywords());
        SearchState.getInstance().setVosJobSearchResponse(null);
        list.performItemClick(null, row, row);
        assertTrue("run again", ShellTestSupport.waitFor(() -> SearchState.getInstance().getVosJobSearchResponse() != null
                && !SearchState.getInstance().getVosJobSearchResponse().getResults().isEmpty()));
    }

    private static ListView list(StartActivity sa) {
        SearchHistoryFragment f = (SearchHistoryFragment) sa.getSupportFragmentManager().findFragmentByTag("SearchHistoryFG");
        return f == null || f.getView() == null ? null : (ListView) f.getView().findViewById(ResourceIds.searchHistoryList);
    }

    private static int row(StartActivity sa) {
        ListView list = list(sa);
        for (int i = 0; list != null && list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) instanceof SlideMenuSearchItem) return i;
        }
        return -1;
    }
}
