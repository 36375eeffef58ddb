package com.dranetro.common.ui.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import app.dialog3.LoadingDialog;
import app.dialog3.LoginServicesDialog;
import app.login.LoginFragment;
import app.res3.ResourceIds;
import app.util2.SearchState;
import app.webview2.ScriptBridge;
import com.dranetro.gsimobilewslib.search.requests.VosJobSearchRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The web screens, started from the launcher's menu and login form against the
 * local server. Robolectric renders no page: what runs is the URL each screen loads and the bridge
 * calls and page links it handles.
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
    public void weeklyCertLoadsItsPortalPageAndRunsTheSearchOfItsReport() throws Exception {
        // bgarcia's report carries the ZIP of his registration
        StartActivity sa = ShellTestSupport.login("bgarcia", "Winter2024!");
        ShellTestSupport.clickMenuRow(sa, 12);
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

        // "Update report", then "Report": the screen closes with the search built from the report,
        // and the launcher runs it.
        ShellTestSupport.pressAlert(DialogInterface.BUTTON_NEUTRAL);
        ShellTestSupport.pressAlert(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(cert.isFinishing());
        VosJobSearchRequest report = SearchState.getInstance().getSearchRequest();
        assertEquals("77002", report.getZip());
        shadowOf(sa).receiveResult(cert.getIntent(), shadowOf(cert).getResultCode(), shadowOf(cert).getResultIntent());
        assertTrue("report search", ShellTestSupport.waitFor(() -> SearchState.getInstance().getVosJobSearchResponse() != null
                && SearchState.getInstance().getVosJobSearchResponse().getRequest() == report
                && SearchState.getInstance().hasResults()
                && sa.hasModule("SearchResultListFG") && !sa.hasModule("AppMenuFG")));
    }

    @Test
    public void jobContactsAndReemploymentLoadTheirOwnPages() throws Exception {
        StartActivity sa = ShellTestSupport.login();
        ShellTestSupport.clickMenuRow(sa, 11);
        VosJobContactsActivity contacts = start(sa, VosJobContactsActivity.class, "&action=application");
        ShadowAlertDialog.reset();
        contacts.onBackPressed();
        assertTrue(ShellTestSupport.alertShowing());

        // A page that logs off closes the screen after its notice and sends the launcher back to login (10010).
        WebView web = webView(contacts);
        ShadowAlertDialog.reset();
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://localhost:18443/vosnet/logoff.aspx"));
        ShellTestSupport.pressAlert(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(contacts.isFinishing());
        assertEquals(10010, shadowOf(contacts).getResultCode());

        ShellTestSupport.clickMenuRow(sa, 26);
        VosReemploymentActivity reemployment = start(sa, VosReemploymentActivity.class, "&action=reemployment");
        backAndLeave(reemployment);
    }

    @Test
    public void userSupportOpensFromTheLoginServicesDialog() throws Exception {
        // The login form's "More options" lists the support row once the configuration switches it on.
        StartActivity sa = ShellTestSupport.launch();
        sa.getSupportFragmentManager().findFragmentByTag(LoginFragment.class.getName()).getView()
                .findViewById(ResourceIds.tvMoreOptions).performClick();
        Dialog services = ShadowDialog.getLatestDialog();
        assertTrue(services instanceof LoginServicesDialog && services.isShowing());
        services.findViewById(ResourceIds.loginServicesSupport).performClick();
        VosUserSupportActivity support = start(sa, VosUserSupportActivity.class, "vosnet/Login.aspx");
        backAndLeave(support);
    }

    /** Its manual row opens the help manual; a search marks the word in the text, never inside a link's address. */
    @Test
    public void theManualsSearchMarksTheWordAndKeepsItsLinks() throws Exception {
        StartActivity sa = ShellTestSupport.launch();
        sa.getSupportFragmentManager().findFragmentByTag(LoginFragment.class.getName()).getView()
                .findViewById(ResourceIds.tvMoreOptions).performClick();
        ShadowDialog.getLatestDialog().findViewById(ResourceIds.loginServicesManual).performClick();
        Dialog manual = ShadowDialog.getLatestDialog();
        ShellTestSupport.find(manual.getWindow().getDecorView(), EditText.class).setText("job");
        String html = shadowOf((WebView) manual.findViewById(ResourceIds.manualWebView)).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("<a href=\"https://localhost:18443/vosnet/jobcenters.aspx\">your local <span style=\"background-color:yellow;\">job</span> center</a>"));
    }
}
