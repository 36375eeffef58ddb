package com.dranetro.common.ui.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.api2.ServiceRequests;
import app.login.LoginFragment;
import app.res3.ResourceIds;
import app.storage.JobDatabaseFacade;
import app.util2.ResourceHelper;
import app.util2.SearchState;
import stubs.server.LocalServer;

import com.dranetro.common.services.core.menu.SlideMenuSearchItem;
import com.dranetro.gsimobilewslib.search.requests.VosJobSearchRequest;

import java.net.URL;
import javax.net.ssl.HttpsURLConnection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The menu button opens the app menu (a guest's after the login form's skip), and a menu item
 * opens its module or screen over it; a screen that ends the session logs the user out.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuJobTest {

    @Test
    public void menuItemsOpenTheirModuleOrScreen() throws Exception {
        StartActivity sa = ShellTestSupport.launch();
        ShellTestSupport.enterAsGuest(sa);
        ListView list = ShellTestSupport.openMenu(sa);
        // The first row of type 0 is the job search.
        int search = ShellTestSupport.menuRow(list, 0);
        // a row shows its icon, title and arrow side by side
        View row = list.getAdapter().getView(search, null, list);
        row.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        row.layout(0, 0, 480, row.getMeasuredHeight());
        assertTrue(row.findViewById(ResourceIds.title).getLeft() >= row.findViewById(ResourceIds.leftIcon).getRight()
                && row.findViewById(ResourceIds.title).getRight() <= row.findViewById(ResourceIds.rightIcon).getLeft());
        list.performItemClick(null, search, search);
        assertTrue("search", ShellTestSupport.waitFor(() -> sa.hasModule("SearchOptionsFG")));
        // The screen's back row closes it.
        sa.getSupportFragmentManager().findFragmentByTag("SearchOptionsFG").getView().findViewById(ResourceIds.backIcon).performClick();
        assertTrue("back", ShellTestSupport.waitFor(() -> !sa.hasModule("SearchOptionsFG")));

        // The app speaks the device's language: the language row opens its language settings.
        ShellTestSupport.clickMenuRow(sa, 7);
        Intent chooser = shadowOf(sa).getNextStartedActivity();
        assertEquals(Settings.ACTION_LOCALE_SETTINGS, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
    }

    @Test
    public void aScreenThatEndsTheSessionLogsOut() throws Exception {
        StartActivity sa = ShellTestSupport.login();
        String sid = SearchState.getInstance().getSid();
        ShellTestSupport.clickMenuRow(sa, 12);
        Intent started = shadowOf(sa).getNextStartedActivity();
        assertEquals(VosCertUiActivity.class.getName(), started.getComponent().getClassName());
        // The weekly certification reached the portal's logoff page: it closes with 10010.
        shadowOf(sa).receiveResult(started, 10010, null);
        assertTrue(ShellTestSupport.waitFor(() -> sa.hasModule(LoginFragment.class.getName())));
        assertEquals("", ResourceHelper.PrefsStore.loadUserRecord(sa).getSid());
        // the server's session is over too
        assertTrue(ShellTestSupport.waitFor(() -> newMessagesReply(sid) == 401));
    }

    private static int newMessagesReply(String sid) {
        try {
            HttpsURLConnection c = (HttpsURLConnection) new URL(LocalServer.shared().baseUrl() + "/communications/messages/new").openConnection();
            c.setRequestProperty("Authorization", sid);
            return c.getResponseCode();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void savedSearchIsDeletedFromTheHistory() throws Exception {
        StartActivity sa = ShellTestSupport.login();
        VosJobSearchRequest mine = ServiceRequests.getJobSearchRequest(sa);
        mine.setKeywords("welder");
        JobDatabaseFacade.saveSearchRequest(sa, mine);

        ShellTestSupport.clickMenuRow(sa, 18);
        assertTrue("saved searches", ShellTestSupport.waitFor(() -> sa.hasModule("SearchHistoryFG")));
        // It opens over the menu, on screen.
        View screen = sa.getSupportFragmentManager().findFragmentByTag("SearchHistoryFG").getView();
        assertTrue(ShellTestSupport.waitFor(() -> screen.getHeight() > 0
                && screen.getTop() == sa.getSupportFragmentManager().findFragmentByTag("AppMenuFG").getView().getTop()));
        ListView list = screen.findViewById(ResourceIds.searchHistoryList);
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
