package app.search;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.dranetro.common.ui.activities.ShellTestSupport;
import com.dranetro.common.ui.activities.StartActivity;
import com.dranetro.gsimobilewslib.search.headers.VosJobSearchHeader;

import app.res3.AppResources;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Opens search modules of the launcher (ShellTestSupport.launch) the way the app's own screens do.
 */
final class SearchTestSupport {

    private SearchTestSupport() {
    }

    static Fragment open(StartActivity sa, int module, Bundle args, String tag) throws Exception {
        sa.onBundleReceived(module, args != null ? args : new Bundle());
        ShellTestSupport.waitFor(() -> sa.getSupportFragmentManager().findFragmentByTag(tag) != null);
        return sa.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** A chosen result, as the results list hands it on: its detail loads and shows. */
    static JobDetailFragment openDetail(StartActivity sa, VosJobSearchHeader job) throws Exception {
        sa.onJobHeaderLoaded(0, job);
        assertTrue("detail", ShellTestSupport.waitFor(() -> sa.getSupportFragmentManager().findFragmentByTag("JobDetailFG") != null));
        return (JobDetailFragment) sa.getSupportFragmentManager().findFragmentByTag("JobDetailFG");
    }

    static void click(Fragment f, int id) {
        View v = f.getView().findViewById(id);
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types the keywords into the search options, presses Search and waits for the results list. */
    static ListView search(StartActivity sa, String keywords) throws Exception {
        SearchOptionsFragment options = (SearchOptionsFragment) open(sa, 2, null, "SearchOptionsFG");
        ((EditText) options.getView().findViewById(AppResources.ResourceIds.keywordField)).setText(keywords);
        click(options, AppResources.ResourceIds.searchButton);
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
