package com.dranetro.common.ui.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.api2.ServiceRequests;
import app.login.LoginFragment;
import app.res3.ResourceIds;
import app.storage.JobDatabaseFacade;

import com.dranetro.common.services.core.menu.SlideMenuSearchItem;
import com.dranetro.gsimobilewslib.search.requests.VosJobSearchRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Job 3: the menu button opens the app menu, and a menu item opens its module or screen.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuJobTest {

    @Test
    public void menuItemsOpenTheirModuleOrScreen() throws Exception {
        StartActivity sa = ShellTestSupport.launch();
        sa.isFlagSet(LoginFragment.class.getName());
        ShellTestSupport.settle();
        ListView list = ShellTestSupport.openMenu(sa);
        // The first row of type 0 is the job search.
        int search = ShellTestSupport.menuRow(list, 0);
        list.performItemClick(null, search, search);
        assertTrue("search", ShellTestSupport.waitFor(() -> sa.hasModule("SearchOptionsFG")));
        // The screen's back row closes it.
        sa.getSupportFragmentManager().findFragmentByTag("SearchOptionsFG").getView().findViewById(ResourceIds.backIcon).performClick();
        assertTrue("back", ShellTestSupport.waitFor(() -> !sa.hasModule("SearchOptionsFG")));

        sa.onDimensionsChanged(12, 0);
        Intent started = shadowOf(sa).getNextStartedActivity();
        assertEquals(VosCertUiActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void savedSearchIsDeletedFromTheHistory() throws Exception {
        StartActivity sa = ShellTestSupport.login();
        VosJobSearchRequest mine = ServiceRequests.getJobSearchRequest(sa);
        mine.setKeywords("welder");
        JobDatabaseFacade.saveSearchRequest(sa, mine);

        sa.onDimensionsChanged(18, 0);
        assertTrue("saved searches", ShellTestSupport.waitFor(() -> sa.hasModule("SearchHistoryFG")));
        ListView list = sa.getSupportFragmentManager().findFragmentByTag("SearchHistoryFG").getView().findViewById(ResourceIds.searchHistoryList);
        int row = -1;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof SlideMenuSearchItem && "welder".equals(((SlideMenuSearchItem) item).getSearch().getKeywords())) {
                row = i;
            }
        }
        assertTrue("listed", row >= 0);
        // a long press offers to delete it
        list.getOnItemLongClickListener().onItemLongClick(list, null, row, row);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShellTestSupport.settle();
        for (Object kept : JobDatabaseFacade.getSearchRequestsOrEmpty(sa)) {
            assertFalse("welder".equals(((VosJobSearchRequest) kept).getKeywords()));
        }
    }
}
