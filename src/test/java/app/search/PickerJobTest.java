package app.search;

import android.widget.ListView;

import com.dranetro.common.services.core.detail.DetailData;
import com.dranetro.common.ui.activities.ShellTestSupport;
import com.dranetro.common.ui.activities.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.location.LocationDetailFragment;
import app.res3.AppResources;
import app.res3.ResourceIds;

import static org.junit.Assert.assertTrue;

/**
 * The place picker opened from the search options lists the cities of the chosen state
 * from the bundled lists; the picker's Close row closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class PickerJobTest {

    @Test
    public void cityPickerListsTheBundledCitiesOfTheStateAndItsCloseRowClosesIt() throws Exception {
        StartActivity sa = ShellTestSupport.login();
        SearchTestSupport.click(SearchTestSupport.openOptions(sa), AppResources.ResourceIds.locationRow);
        assertTrue(ShellTestSupport.waitFor(() -> sa.getSupportFragmentManager().findFragmentByTag("LocationDetailFG") != null));
        LocationDetailFragment place = (LocationDetailFragment) sa.getSupportFragmentManager().findFragmentByTag("LocationDetailFG");
        SearchTestSupport.click(place, ResourceIds.resId2131296885);
        assertTrue("city list", ShellTestSupport.waitFor(() -> cities(sa).contains("|Round Rock|")));

        SearchTestSupport.click(sa.getSupportFragmentManager().findFragmentByTag("LocationSelectionFG"), ResourceIds.backIcon);
        assertTrue("closed", ShellTestSupport.waitFor(() -> !sa.hasModule("LocationSelectionFG")));
    }

    private static String cities(StartActivity sa) {
        DataSelectionFragment f = (DataSelectionFragment) sa.getSupportFragmentManager().findFragmentByTag("LocationSelectionFG");
        if (f == null || f.getView() == null) return "";
        ListView list = f.getView().findViewById(app.R.id.root_scroll_view_id);
        StringBuilder sb = new StringBuilder("|");
        for (int i = 0; list != null && list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            Object o = list.getAdapter().getItem(i);
            if (o instanceof DetailData) sb.append(((DetailData) o).getKey()).append('|');
        }
        return sb.toString();
    }
}
