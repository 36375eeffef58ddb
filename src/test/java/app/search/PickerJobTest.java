/*
 * Drives two pickers reached from the search options of a logged-in launcher, finding each screen
 * by its fragment tag and waiting on it with ShellTestSupport.waitFor. The city test opens the
 * location detail and clicks the view under resId2131296885, which brings up the
 * LocationSelectionFG list. It checks through cities that a known city is listed, then presses
 * that list's back icon and waits for the list to be gone. The SOC test opens the occupation
 * detail, waits for socRow to find a real group, clicks that row's title and compares the group's
 * key with the text now on the occupation screen.
 */
package app.search;

import android.widget.ListView;
import android.widget.TextView;

import com.dranetro.common.services.core.detail.DetailData;
import com.dranetro.common.services.occ.model.SocData;
import com.dranetro.common.ui.activities.ShellTestSupport;
import com.dranetro.common.ui.activities.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.location.LocationDetailFragment;
import app.res3.AppResources;
import app.res3.ResourceIds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The place picker opened from the search options lists the cities of the chosen state
 * from the bundled lists; the picker's Close row closes it. A SOC group chosen in the occupation
 * picker shows in its civilian occupation row.
 */
@RunWith(RobolectricTestRunner.class)
public class PickerJobTest {

    @Test
    public void cityPickerListsTheBundledCitiesOfTheStateAndItsCloseRowClosesIt() throws Exception {
        StartActivity sa = ShellTestSupport.login();
        // openOptions already waits for SearchOptionsFG, so the location row exists when it is
        // clicked; click idles the main looper afterwards so the click's queued work runs.
        SearchTestSupport.click(SearchTestSupport.openOptions(sa), AppResources.ResourceIds.locationRow);
        assertTrue(ShellTestSupport.waitFor(() -> sa.getSupportFragmentManager().findFragmentByTag("LocationDetailFG") != null));
        LocationDetailFragment place = (LocationDetailFragment) sa.getSupportFragmentManager().findFragmentByTag("LocationDetailFG");
        SearchTestSupport.click(place, ResourceIds.resId2131296885);
        // cities puts a bar on both sides of every key, so matching "|Round Rock|" accepts only a
        // whole key and not a longer name that merely contains it.
        assertTrue("city list", ShellTestSupport.waitFor(() -> cities(sa).contains("|Round Rock|")));

        // The back icon is looked up on the selection fragment itself, not on the location detail
        // that opened it.
        SearchTestSupport.click(sa.getSupportFragmentManager().findFragmentByTag("LocationSelectionFG"), ResourceIds.backIcon);
        assertTrue("closed", ShellTestSupport.waitFor(() -> !sa.hasModule("LocationSelectionFG")));
    }

    @Test
    public void aChosenSocGroupShowsInTheCivilianOccupationRow() throws Exception {
        StartActivity sa = ShellTestSupport.login();
        SearchTestSupport.click(SearchTestSupport.openOptions(sa), AppResources.ResourceIds.occupationRow);
        assertTrue(ShellTestSupport.waitFor(() -> sa.hasModule("OccupationDetailFG")));
        OccupationDetailFragment occupation = (OccupationDetailFragment) sa.getSupportFragmentManager().findFragmentByTag("OccupationDetailFG");
        SearchTestSupport.click(occupation, ResourceIds.socRow);
        // socRow stays -1 until the list holds a valid group other than All, so this wait also
        // covers the adapter still being filled.
        assertTrue("soc list", ShellTestSupport.waitFor(() -> socRow(sa) >= 0));
        ListView list = sa.getSupportFragmentManager().findFragmentByTag("SocSelectionFG").getView().findViewById(app.R.id.root_scroll_view_id);
        // The item is read before the click, so its key can be compared even if the selection
        // screen closes after the choice.
        SocData soc = (SocData) list.getAdapter().getItem(socRow(sa));
        // The row is chosen by clicking the title view the adapter draws for it, not through
        // performItemClick on the list.
        list.getAdapter().getView(socRow(sa), null, list).findViewById(app.R.id.tv_data_row_title).performClick();
        ShellTestSupport.settle();
        // The occupation screen's text is read only after settle, so it reflects the click's
        // queued work.
        assertEquals(soc.getKey(), ((TextView) occupation.getView().findViewById(ResourceIds.socTitle)).getText().toString());
    }

    /** The first SOC group of the open SOC list other than "All", -1 while none shows. */
    private static int socRow(StartActivity sa) {
        DataSelectionFragment f = (DataSelectionFragment) sa.getSupportFragmentManager().findFragmentByTag("SocSelectionFG");
        // A missing fragment or view gives a null list; the loop guard then fails at once and -1
        // is returned.
        ListView list = f == null || f.getView() == null ? null : f.getView().findViewById(app.R.id.root_scroll_view_id);
        for (int i = 0; list != null && list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            Object o = list.getAdapter().getItem(i);
            // Only valid SocData whose trimmed key is not "all" in any letter case counts; a key
            // of " All " is skipped.
            if (o instanceof SocData && ((SocData) o).isValid() && !"all".equalsIgnoreCase(((SocData) o).getKey().trim())) return i;
        }
        return -1;
    }

    private static String cities(StartActivity sa) {
        // The same walk as socRow, but over the city list, collecting every DetailData key.
        DataSelectionFragment f = (DataSelectionFragment) sa.getSupportFragmentManager().findFragmentByTag("LocationSelectionFG");
        // Returns "" while the selection screen or its view is absent, which contains no
        // bar-wrapped city.
        if (f == null || f.getView() == null) return "";
        ListView list = f.getView().findViewById(app.R.id.root_scroll_view_id);
        // Starting with a bar and adding one after each key gives "|Austin|Round Rock|" for two
        // cities.
        StringBuilder sb = new StringBuilder("|");
        for (int i = 0; list != null && list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            Object o = list.getAdapter().getItem(i);
            if (o instanceof DetailData) sb.append(((DetailData) o).getKey()).append('|');
        }
        return sb.toString();
    }
}
