package com.dranetro.common.ui.activities;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.dranetro.gsimobilewslib.search.headers.VosJobSearchHeader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.res3.ResourceIds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The favourites from the menu carry the monitored posts' status (jsmith's 1003 has
 * changed its salary since it was saved, 1001 is unchanged, 1020 has closed); the closed post's row
 * shows it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp") // all the favourites' rows show
public class PostMonitoringJobTest {

    @Test
    public void favouritesShowThePostsStatus() throws Exception {
        StartActivity sa = ShellTestSupport.login();
        ShellTestSupport.clickMenuRow(sa, 17);
        assertTrue("favourites", ShellTestSupport.waitFor(() -> status(sa, "1003") >= 0 && status(sa, "1001") >= 0
                && row(sa, "1020") != null));
        assertEquals(2, status(sa, "1003"));
        assertEquals(0, status(sa, "1001"));
        assertEquals(1, status(sa, "1020"));
        // the row's container takes the closed colour and shows it around the row
        View row = row(sa, "1020");
        View container = row.findViewById(ResourceIds.rlRowContainer);
        assertEquals(0xFFF99A9A, ((ColorDrawable) container.getBackground()).getColor());
        assertTrue(container.isShown() && container.getHeight() > row.findViewById(ResourceIds.rlRow).getHeight());
    }

    /** The row the list shows for a job, null while it isn't shown. */
    private static View row(StartActivity sa, String id) {
        if (!sa.hasModule("ResultHistoryFG")) return null;
        ListView list = sa.getSupportFragmentManager().findFragmentByTag("ResultHistoryFG").getView().findViewById(ResourceIds.resultsList);
        for (int i = 0; i < list.getChildCount(); i++) {
            Object o = list.getItemAtPosition(list.getFirstVisiblePosition() + i);
            if (o instanceof VosJobSearchHeader && id.equals(((VosJobSearchHeader) o).getId())) return list.getChildAt(i);
        }
        return null;
    }

    /** The post status of a job in the favourites list, -1 while it isn't listed. */
    private static int status(StartActivity sa, String id) {
        if (!sa.hasModule("ResultHistoryFG")) return -1;
        ListView list = sa.getSupportFragmentManager().findFragmentByTag("ResultHistoryFG").getView().findViewById(ResourceIds.resultsList);
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            Object o = adapter.getItem(i);
            if (o instanceof VosJobSearchHeader && id.equals(((VosJobSearchHeader) o).getId())) {
                return ((VosJobSearchHeader) o).getPostStatus();
            }
        }
        return -1;
    }
}
