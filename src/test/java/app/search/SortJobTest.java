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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The search options' sort row opens the sort dialog; the option chosen there is the search's sort
 * and shows on the row.
 */
@RunWith(RobolectricTestRunner.class)
public class SortJobTest {

    @Test
    public void theSortChosenInItsDialogShowsOnTheSortRow() throws Exception {
        StartActivity sa = ShellTestSupport.login();
        ShellTestSupport.clickMenuRow(sa, 0);
        assertTrue(ShellTestSupport.waitFor(() -> sa.hasModule("SearchOptionsFG")));
        SearchOptionsFragment options = (SearchOptionsFragment) sa.getSupportFragmentManager().findFragmentByTag("SearchOptionsFG");
        SearchTestSupport.click(options, AppResources.ResourceIds.sortRow);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof OptionListDialog && dialog.isShowing());

        ListView choices = ShellTestSupport.find(dialog.getWindow().getDecorView(), ListView.class);
        choices.getAdapter().getView(2, null, choices).performClick();
        ShellTestSupport.settle();
        TextView sort = options.getView().findViewById(AppResources.ResourceIds.sortValue);
        assertEquals(OptionChoice.getOptionLabel(sa, 2), sort.getText().toString());
    }
}
