package com.dranetro.common.ui.activities;

import android.graphics.drawable.ColorDrawable;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.R;
import app.login.LoginFragment;
import app.util2.AppConfig;
import app.util2.SearchState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Job 1: the launcher opens the main screen, posts the configuration request and applies the reply;
 * when the user enters, the launch search the configuration asks for shows the jobs around.
 */
@RunWith(RobolectricTestRunner.class)
public class StartJobTest {

    @Test
    public void launcherOpensMainScreenAndAppliesServerConfiguration() throws Exception {
        StartActivity sa = ShellTestSupport.launch();
        assertTrue(sa.findViewById(R.id.imgMenu).getVisibility() == View.VISIBLE);
        assertTrue(sa.hasModule(LoginFragment.class.getName()));
        assertTrue("configuration applied", ShellTestSupport.waitFor(() -> AppConfig.getInstance().isConfigured()));
        // The header takes the server's theme colour (config.json CLIENTCOLOR1 #1A5276).
        assertEquals(0xFF1A5276,
                ((ColorDrawable) sa.findViewById(R.id.headerView).getBackground()).getColor());
    }

    @Test
    public void launchSearchShowsJobsWhenTheUserEnters() throws Exception {
        StartActivity sa = ShellTestSupport.login();
        assertTrue(ShellTestSupport.waitFor(() -> sa.hasModule("SearchResultListFG") && SearchState.getInstance().hasResults()
                && "LaunchSearch".equals(SearchState.getInstance().getVosJobSearchResponse().getRequest().getDebugData())));
    }
}
