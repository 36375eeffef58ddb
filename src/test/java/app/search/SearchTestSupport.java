package app.search;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.dranetro.common.ui.activities.StartActivity;
import com.dranetro.gsimobilewslib.search.headers.VosJobSearchHeader;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import app.res3.AppResources;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.server.LocalServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the launcher against the local server (service mode "local"), opens search modules the
 * way the app's own screens do, and runs the main looper while the app's tasks talk to the server.
 */
final class SearchTestSupport {

    private SearchTestSupport() {
    }

    static StartActivity launch() throws Exception {
        LocalServer.shared();
        Context ctx = RuntimeEnvironment.getApplication();
        ctx.getSharedPreferences("APP_MODE_FILE", 0).edit().putString("SERVICE_MODE_KEY", "local").commit();
        StartActivity sa = Robolectric.buildActivity(StartActivity.class).setup().get();
        waitFor(() -> false, 20);
        return sa;
    }

    static Fragment open(StartActivity sa, int module, Bundle args, String tag) throws Exception {
        sa.onBundleReceived(module, args != null ? args : new Bundle());
        waitFor(() -> sa.getSupportFragmentManager().findFragmentByTag(tag) != null, 100);
        return sa.getSupportFragmentManager().findFragmentByTag(tag);
    }

    static boolean waitFor(BooleanSupplier done) throws InterruptedException {
        return waitFor(done, 400);
    }

    static boolean waitFor(BooleanSupplier done, int rounds) throws InterruptedException {
        for (int i = 0; i < rounds; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return true;
            }
            Thread.sleep(25);
        }
        return false;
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
        waitFor(() -> !jobs(resultsList(sa)).isEmpty());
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
