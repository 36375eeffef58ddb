/*
 * Checks that a sort chosen in the search options reorders results already shown. After a "work"
 * search, the sort row opens a dialog read through ShadowDialog.getLatestDialog, and the choice at
 * index 3 of its list is clicked. Its label from OptionChoice must then show on the sort row, and
 * the results list must equal the first listed jobs sorted with JobSearchHeaderOrderByEmployer.
 */
package app.search;

import android.app.Dialog;
import android.widget.ListView;
import android.widget.TextView;

import com.dranetro.common.ui.activities.ShellTestSupport;
import com.dranetro.common.ui.activities.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.dialog3.OptionListDialog;
import app.res3.AppResources;
import jobsearch.criteria.OptionChoice;

import com.dranetro.gsimobilewslib.search.headers.VosJobSearchHeader;

import com.dranetro.gsimobilewslib.search.sort.JobSearchHeaderOrderByEmployer;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/**
 * The search options' sort row opens the sort dialog; the option chosen there is the search's sort,
 * shows on the row and orders the results.
 */
@RunWith(RobolectricTestRunner.class)
public class SortJobTest {

    @Test
    public void theSortChosenInItsDialogShowsOnTheSortRowAndOrdersTheResults() throws Exception {
        StartActivity sa = ShellTestSupport.login();
        // The jobs are copied out before the sort changes, so they keep the first order for
        // comparison.
        List<VosJobSearchHeader> shown = SearchTestSupport.jobs(SearchTestSupport.search(sa, "work"));
        SearchOptionsFragment options = SearchTestSupport.openOptions(sa);
        SearchTestSupport.click(options, AppResources.ResourceIds.sortRow);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof OptionListDialog && dialog.isShowing());

        // The choices list is searched for inside the dialog's decor view.
        ListView choices = ShellTestSupport.find(dialog.getWindow().getDecorView(), ListView.class);
        // Position 3 is clicked through the view the adapter draws; getOptionLabel(sa, 3) below
        // must label that same index.
        choices.getAdapter().getView(3, null, choices).performClick();
        ShellTestSupport.settle();
        TextView sort = options.getView().findViewById(AppResources.ResourceIds.sortValue);
        assertEquals(OptionChoice.getOptionLabel(sa, 3), sort.getText().toString());
        // the results are listed again, by employer
        List<VosJobSearchHeader> byEmployer = new ArrayList<>(shown);
        byEmployer.sort(new JobSearchHeaderOrderByEmployer());
        // If the first results already came in employer order, the final check would prove
        // nothing, so this is asserted first.
        assertNotEquals(shown, byEmployer);
        // Both lists hold only header type 2 rows, so header rows between jobs don't affect the
        // comparison.
        assertEquals(byEmployer, SearchTestSupport.jobs(SearchTestSupport.resultsList(sa)));
    }
}
