package com.dranetro.common.ui.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dranetro.gsimobilewslib.search.headers.VosJobSearchHeader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.res3.ResourceIds;
import app.util2.SearchState;
import jobsearch.criteria.PageState;
import jobsearch.criteria.SearchFilter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The smart search options follow the user's profile flags; an available one runs its
 * search (match: the user's occupation near home), an unavailable one lists what is missing, and
 * the salary chosen there goes to the user's profile on the server and leaves the list, whose
 * last option runs the search without the rest.
 */
@RunWith(RobolectricTestRunner.class)
public class SmartSearchJobTest {

    @Test
    public void matchSearchShowsJobsOfTheUsersOccupation() throws Exception {
        StartActivity sa = ShellTestSupport.login();
        // the smart search's Close row closes it
        openSmartSearch(sa);
        sa.getSupportFragmentManager().findFragmentByTag("SmartSearchOptionsFG").getView().findViewById(ResourceIds.backIcon).performClick();
        assertTrue(ShellTestSupport.waitFor(() -> !sa.hasModule("SmartSearchOptionsFG")));
        ListView options = openSmartSearch(sa);
        assertTrue("match available", ShellTestSupport.waitFor(() -> ((PageState) options.getAdapter().getItem(0)).isAscending()));
        // each option row shows its strategy's title and text
        View crowd = options.getAdapter().getView(1, null, options);
        assertEquals("Crowd", ((TextView) crowd.findViewById(ResourceIds.resId2131297416)).getText().toString());
        assertEquals("Jobs that other job seekers saved and viewed", ((TextView) crowd.findViewById(ResourceIds.resId2131297150)).getText().toString());
        SearchState.getInstance().setVosJobSearchResponse(null);
        choose(options, 0);
        assertTrue("results", ShellTestSupport.waitFor(() -> sa.hasModule("SearchResultListFG")
                && SearchState.getInstance().getVosJobSearchResponse() != null));
        assertFalse(SearchState.getInstance().getVosJobSearchResponse().getResults().isEmpty());
        assertFalse(sa.hasModule("SmartSearchOptionsFG"));
        for (VosJobSearchHeader job : SearchState.getInstance().getVosJobSearchResponse().getResults()) {
            assertTrue(job.getOnetCode(), job.getOnetCode().startsWith("15-1252"));
        }
    }

    @Test
    public void missingSalaryIsSentToTheProfile() throws Exception {
        StartActivity sa = ShellTestSupport.login("bgarcia", "Winter2024!");

        SearchState.getInstance().setApplyInfo(null);
        ListView options = openSmartSearch(sa);
        assertTrue("flags", ShellTestSupport.waitFor(() -> SearchState.getInstance().getApplyInfo() != null));
        assertFalse(((PageState) options.getAdapter().getItem(0)).isAscending());
        choose(options, 0);
        assertTrue("missing items", ShellTestSupport.waitFor(() -> sa.hasModule("SmartSearchValidationFG")));
        ListView missing = sa.getSupportFragmentManager().findFragmentByTag("SmartSearchValidationFG").getView().findViewById(ResourceIds.contentList);
        // the header row, then salary, education, employment history and the last option (his ZIP is on file)
        assertEquals("|0|4|3|8|9|", codes(missing));

        // salary: the dialog's choice (50% -> range "10") is sent, and the flags are asked again
        missing.performItemClick(null, 1, 1);
        AlertDialog salary = (AlertDialog) ShadowDialog.getLatestDialog();
        ((SeekBar) salary.findViewById(ResourceIds.salarySeekBar)).setProgress(10);
        salary.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue("salary sent", ShellTestSupport.waitFor(() -> SearchState.getInstance().getApplyInfo().getHasSalaryRange()));

        // the list of missing items follows: education, employment history and the last option
        assertTrue(codes(missing), ShellTestSupport.waitFor(() -> "|0|3|8|9|".equals(codes(missing))));

        // the last option runs the match search without them, and its results replace the list
        SearchState.getInstance().setVosJobSearchResponse(null);
        missing.performItemClick(null, 3, 3);
        assertTrue("results", ShellTestSupport.waitFor(() -> sa.hasModule("SearchResultListFG")
                && SearchState.getInstance().getVosJobSearchResponse() != null));
        assertFalse(sa.hasModule("SmartSearchValidationFG"));
        assertEquals("1011", SearchState.getInstance().getVosJobSearchResponse().getResults().get(0).getId());
    }

    /** The menu's search row opens the search options, whose saved row opens the smart search options. */
    private static ListView openSmartSearch(StartActivity sa) throws Exception {
        ShellTestSupport.clickMenuRow(sa, 0);
        assertTrue(ShellTestSupport.waitFor(() -> sa.hasModule("SearchOptionsFG")));
        sa.getSupportFragmentManager().findFragmentByTag("SearchOptionsFG").getView().findViewById(ResourceIds.savedRow).performClick();
        assertTrue(ShellTestSupport.waitFor(() -> sa.hasModule("SmartSearchOptionsFG")));
        Fragment f = sa.getSupportFragmentManager().findFragmentByTag("SmartSearchOptionsFG");
        return f.getView().findViewById(ResourceIds.contentList);
    }

    /** Presses an option's action button. */
    private static void choose(ListView options, int row) {
        options.getAdapter().getView(row, null, options).findViewById(ResourceIds.resId2131297412).performClick();
    }

    private static String codes(ListView list) {
        StringBuilder sb = new StringBuilder("|");
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object o = list.getAdapter().getItem(i);
            if (o instanceof SearchFilter) sb.append(((SearchFilter) o).getCount()).append('|');
        }
        return sb.toString();
    }
}
