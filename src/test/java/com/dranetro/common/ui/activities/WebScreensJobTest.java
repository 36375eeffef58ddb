package com.dranetro.common.ui.activities;

import android.app.Activity;
import android.content.DialogInterface;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import app.dialog3.LoadingDialog;
import app.res3.ResourceIds;
import app.util2.SearchState;
import app.webview2.ScriptBridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Issue 10: the web screens, started from the launcher against the local server. Robolectric renders
 * no page: what runs is the URL each screen loads and the bridge calls and page links it handles.
 */
@RunWith(RobolectricTestRunner.class)
public class WebScreensJobTest {

    /** Builds the screen the launcher started and waits until it loads a page containing the given text. */
    private static <T extends Activity> T start(StartActivity sa, Class<T> screen, String page) throws Exception {
        T activity = ShellTestSupport.started(sa, screen);
        WebView web = webView(activity);
        assertTrue(page, ShellTestSupport.waitFor(() -> shadowOf(web).getLastLoadedUrl() != null
                && shadowOf(web).getLastLoadedUrl().contains(page)));
        return activity;
    }

    private static WebView webView(Activity activity) {
        return ShellTestSupport.find(activity.getWindow().getDecorView(), WebView.class);
    }

    /** Back shows the screen's leave notice; leaving closes the screen. */
    private static void backAndLeave(Activity screen) {
        ShadowAlertDialog.reset();
        screen.onBackPressed();
        assertTrue(ShellTestSupport.alertShowing());
        ShellTestSupport.pressAlert(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void weeklyCertLoadsItsPortalPageAndActsOnThePage() throws Exception {
        StartActivity sa = ShellTestSupport.login();
        sa.onDimensionsChanged(12, 0);
        VosCertUiActivity cert = start(sa, VosCertUiActivity.class,
                "MobilePassthrough.aspx?pu=1&strSID=" + SearchState.getInstance().getSid() + "&action=weeklycert");
        WebView web = webView(cert);

        // The page asks for the loading dialog through the bridge.
        ScriptBridge bridge = (ScriptBridge) shadowOf(web).getJavascriptInterface("GSI_JS_BRIDGE");
        bridge.receiveMessage(3, "Saving your certification");
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoadingDialog && ShadowDialog.getLatestDialog().isShowing());

        // An upload field opens the file chooser (Robolectric has no WebView provider to parse its result).
        ValueCallback<Uri[]> callback = value -> { };
        assertTrue(shadowOf(web).getWebChromeClient().onShowFileChooser(web, callback, null));
        assertEquals(41819, shadowOf(cert).getNextStartedActivityForResult().requestCode);

        // Back asks the server for the certification status and shows what it says.
        ShadowAlertDialog.reset();
        cert.onBackPressed();
        assertTrue("status", ShellTestSupport.waitFor(ShellTestSupport::alertShowing));
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("Search for work every week"));

        // A page that logs off closes the screen after its notice and sends the launcher back to login (10010).
        ShadowAlertDialog.reset();
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://localhost:18443/vosnet/logoff.aspx"));
        ShellTestSupport.pressAlert(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(cert.isFinishing());
        assertEquals(10010, shadowOf(cert).getResultCode());
    }

    @Test
    public void jobContactsAndReemploymentLoadTheirOwnPages() throws Exception {
        StartActivity sa = ShellTestSupport.login();
        sa.onDimensionsChanged(11, 0);
        VosJobContactsActivity contacts = start(sa, VosJobContactsActivity.class, "&action=application");
        ShadowAlertDialog.reset();
        contacts.onBackPressed();
        assertTrue(ShellTestSupport.alertShowing());

        sa.onDimensionsChanged(26, 0);
        VosReemploymentActivity reemployment = start(sa, VosReemploymentActivity.class, "&action=reemployment");
        backAndLeave(reemployment);
    }

    /** Opens the mini login (as a 401 does) and clicks one of its links. */
    private static void miniLoginLink(StartActivity sa, int link) throws Exception {
        android.os.Bundle mini = new android.os.Bundle();
        mini.putInt("mode", 401);
        sa.onBundleReceived(5, mini);
        assertTrue("mini login", ShellTestSupport.waitFor(() -> sa.hasModule("MiniLoginFG")));
        sa.getSupportFragmentManager().findFragmentByTag("MiniLoginFG").getView().findViewById(link).performClick();
    }

    @Test
    public void registrationAndUserSupportOpenFromTheMiniLogin() throws Exception {
        // The login services dialog never shows these two rows (CoreUiActivity passes their flags as
        // false); the mini login's links reach the same onStepSelected(4 / 5).
        StartActivity sa = ShellTestSupport.launch();

        miniLoginLink(sa, ResourceIds.registrationLink);
        RegistrationActivity registration = start(sa, RegistrationActivity.class, "vosnet/Default.aspx");
        WebView web = webView(registration);
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("vosnet/Registration/Default.aspx"));

        // The help link offers reload, close and back.
        ShadowAlertDialog.reset();
        registration.findViewById(ResourceIds.tvClose).performClick();
        assertTrue(ShellTestSupport.alertShowing());
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL));

        miniLoginLink(sa, ResourceIds.vosSupportLayout);
        VosUserSupportActivity support = start(sa, VosUserSupportActivity.class, "vosnet/Login.aspx");
        backAndLeave(support);
    }
}
