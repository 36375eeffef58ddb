package com.dranetro.common.ui.activities;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.R;
import app.login.LoginFragment;
import app.menu.MenuOptionTypes;
import app.res3.ResourceIds;
import app.util2.AppConfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 3: the menu button opens the app menu, and a menu item opens its module or screen.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuJobTest {

    @Test
    public void menuItemsOpenTheirModuleOrScreen() throws Exception {
        StartActivity sa = ShellTestSupport.launch();
        ShellTestSupport.waitFor(() -> AppConfig.getInstance().isConfigured());
        sa.isFlagSet(LoginFragment.class.getName());
        ShellTestSupport.settle();
        sa.findViewById(R.id.imgMenu).performClick();
        assertTrue("menu", ShellTestSupport.waitFor(() -> sa.hasModule("AppMenuFG")));

        // The first row of type 0 is the job search.
        ListView list = sa.getSupportFragmentManager().findFragmentByTag("AppMenuFG").getView().findViewById(ResourceIds.menuList);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof MenuOptionTypes && ((MenuOptionTypes) item).getType() == 0) {
                list.performItemClick(null, i, i);
                break;
            }
        }
        assertTrue("search", ShellTestSupport.waitFor(() -> sa.hasModule("SearchOptionsFG")));

        sa.onDimensionsChanged(12, 0);
        Intent started = shadowOf(sa).getNextStartedActivity();
        assertEquals(VosCertUiActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void favouritesAndSavedSearchesOpenFromTheMenu() throws Exception {
        StartActivity sa = ShellTestSupport.login();

        sa.onDimensionsChanged(17, 0);
        assertTrue("favourites", ShellTestSupport.waitFor(() -> sa.hasModule("ResultHistoryFG")));
        sa.isFlagSet("ResultHistoryFG");
        sa.onDimensionsChanged(18, 0);
        assertTrue("saved searches", ShellTestSupport.waitFor(() -> sa.hasModule("SearchHistoryFG")));
    }
}
