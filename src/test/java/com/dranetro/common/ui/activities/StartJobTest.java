/*
 * Robolectric tests that drive the app's launcher against the shared local stub server through
 * ShellTestSupport. They check three paths: a normal start applies the server configuration, an
 * unavailable configuration shows a maintenance dialog, and a login runs the launch search. Server
 * replies arrive asynchronously, so each outcome is polled with waitFor over the AppConfig and
 * SearchState singletons rather than asserted at once.
 */
package com.dranetro.common.ui.activities;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.R;
import app.dialog3.MessageDialog;
import app.res3.AppResources;
import app.login.LoginFragment;
import app.util2.AppConfig;
import app.util2.ResourceHelper;
import app.util2.SearchState;
import stubs.server.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The launcher opens the main screen, posts the configuration request and applies the reply;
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
    public void maintenanceNoticeOfTheConfigurationIsShown() throws Exception {
        // LocalServer.shared() is one instance shared by every test, so this outage must be undone
        // in the finally block below, or later tests would also see the configuration as
        // unavailable.
        LocalServer.shared().setUnavailable("configuration", true);
        try {
            StartActivity sa = ShellTestSupport.start().get();
            assertTrue(ShellTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof MessageDialog
                    && ShadowDialog.getLatestDialog().isShowing()));
            // The message view is looked up on the latest dialog, which the wait above has already
            // confirmed is a showing MessageDialog.
            TextView text = ShadowDialog.getLatestDialog().findViewById(AppResources.ResourceIds.messageText);
            // the reply's message is blank: the bundled maintenance text
            assertEquals(ResourceHelper.readString(sa, AppResources.ResourceIds2.maintenanceMessage), text.getText().toString());
            // A refused configuration leaves AppConfig unconfigured.
            assertFalse(AppConfig.getInstance().isConfigured());
        } finally {
            LocalServer.shared().setUnavailable("configuration", false);
        }
    }

    @Test
    public void launchSearchShowsJobsWhenTheUserEnters() throws Exception {
        StartActivity sa = ShellTestSupport.login();
        // The debug-data check ties the results to the launch search itself, so results from any
        // other search would not satisfy the wait.
        assertTrue(ShellTestSupport.waitFor(() -> sa.hasModule("SearchResultListFG") && SearchState.getInstance().hasResults()
                && "LaunchSearch".equals(SearchState.getInstance().getVosJobSearchResponse().getRequest().getDebugData())));
    }
}
