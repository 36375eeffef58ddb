package app.search;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.dranetro.common.ui.activities.ShellTestSupport;
import com.dranetro.common.ui.activities.StartActivity;
import com.dranetro.gsimobilewslib.search.headers.VosJobSearchHeader;

import app.res3.AppResources;
import app.search2.JobSearchResponse;
import app.util2.SearchState;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Reaches the search screens of the launcher (ShellTestSupport.launch / login) as a user does:
 * the menu's search row, typed keywords, the Search button and the result rows.
 */
final class SearchTestSupport {

    private SearchTestSupport() {
    }

    /** The menu's search row opens the search options. */
    static SearchOptionsFragment openOptions(StartActivity sa) throws Exception {
        ShellTestSupport.clickMenuRow(sa, 0);
        assertTrue("search options", ShellTestSupport.waitFor(() -> sa.hasModule("SearchOptionsFG")));
        return (SearchOptionsFragment) sa.getSupportFragmentManager().findFragmentByTag("SearchOptionsFG");
    }

    /** A click on the job's row in the results list: its detail loads and shows. */
    static JobDetailFragment openDetail(StartActivity sa, VosJobSearchHeader job) throws Exception {
        ListView list = resultsList(sa);
        int row = 0;
        while (!(list.getAdapter().getItem(row) instanceof VosJobSearchHeader)
                || !job.getId().equals(((VosJobSearchHeader) list.getAdapter().getItem(row)).getId())) row++;
        list.performItemClick(null, row, row);
        assertTrue("detail", ShellTestSupport.waitFor(() -> sa.getSupportFragmentManager().findFragmentByTag("JobDetailFG") != null));
        return (JobDetailFragment) sa.getSupportFragmentManager().findFragmentByTag("JobDetailFG");
    }

    static void click(Fragment f, int id) {
        View v = f.getView().findViewById(id);
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types the keywords into the search options and presses Search; the results list, once shown. */
    static ListView submit(StartActivity sa, String keywords) throws Exception {
        // A logged-in launcher shows its launch search's results first.
        String sid = SearchState.getInstance().getSid();
        assertTrue("launch search", sid == null || sid.isEmpty() || ShellTestSupport.waitFor(() -> resultsList(sa) != null));
        SearchOptionsFragment options = openOptions(sa);
        ((EditText) options.getView().findViewById(AppResources.ResourceIds.keywordField)).setText(keywords);
        click(options, AppResources.ResourceIds.searchButton);
        assertTrue("results", ShellTestSupport.waitFor(() -> {
            JobSearchResponse r = SearchState.getInstance().getVosJobSearchResponse();
            return r != null && r.getRequest() != null && !"LaunchSearch".equals(r.getRequest().getDebugData())
                    && keywords.equals(r.getRequest().getKeywords() == null ? "" : r.getRequest().getKeywords().trim());
        }));
        return resultsList(sa);
    }

    /** A search that finds jobs: the results list once its jobs show. */
    static ListView search(StartActivity sa, String keywords) throws Exception {
        submit(sa, keywords);
        ShellTestSupport.waitFor(() -> !jobs(resultsList(sa)).isEmpty());
        return resultsList(sa);
    }

    static ListView resultsList(StartActivity sa) {
        Fragment l = sa.getSupportFragmentManager().findFragmentByTag("SearchResultListFG");
        return l == null || l.getView() == null ? null : (ListView) l.getView().findViewById(AppResources.ResourceIds.search_results_list);
    }

    /** The jobs (header type 2) a list shows, in order. */
    static List<VosJobSearchHeader> jobs(ListView list) {
        List<VosJobSearchHeader> jobs = new ArrayList<>();
        if (list == null || list.getAdapter() == null) return jobs;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object o = list.getAdapter().getItem(i);
            if (o instanceof VosJobSearchHeader && ((VosJobSearchHeader) o).getHeaderType() == 2) {
                jobs.add((VosJobSearchHeader) o);
            }
        }
        return jobs;
    }
}
