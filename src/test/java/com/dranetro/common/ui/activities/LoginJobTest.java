package com.dranetro.common.ui.activities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.res.Resources;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowResources;
import org.robolectric.util.reflector.ForType;

import app.R;
import app.callback.ServiceModeUtils;
import app.dialog2.BooleanResultDialog;
import app.dialog2.YesNoDialog;
import app.dialog3.LoginOptionsDialog;
import app.login.LoginFragment;
import app.res3.ResourceIds;
import app.util2.AppConfig;
import app.util2.ResourceHelper;
import app.util2.SearchState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import java.net.URL;
import javax.net.ssl.HttpsURLConnection;

/**
 * The login form posts the credentials, the session is kept and shown, a refusal shows the
 * server's words, an empty field is refused by the form, logging out ends the session, and a
 * remembered login is offered on the next start; offline, the remembered credentials let the user
 * in; the developer switch sets the service mode; single sign-on takes the session its page hands
 * back.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginJobTest {

    private static Dialog shown(Class<? extends Dialog> type) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(d) && d.isShowing()) {
                return d;
            }
        }
        return null;
    }

    @Test
    public void loginKeepsTheSessionAndLeavingEndsIt() throws Exception {
        ActivityController<StartActivity> controller = ShellTestSupport.start();
        StartActivity sa = controller.get();
        ShellTestSupport.waitFor(() -> AppConfig.getInstance().isConfigured());
        ShellTestSupport.submitLogin(sa, "jsmith", "Summer2024!");
        assertTrue("logged in", ShellTestSupport.waitFor(() -> !sa.hasModule(LoginFragment.class.getName())));
        String sid = SearchState.getInstance().getSid();
        assertFalse(sid == null || sid.isEmpty());
        assertEquals(sid, ResourceHelper.PrefsStore.loadUserRecord(sa).getSid());

        sa.finish();
        controller.pause().stop().destroy();
        assertEquals("", ResourceHelper.PrefsStore.loadUserRecord(sa).getSid());
    }

    /** Logs jsmith in and keeps the login: the configuration has remember-me on, the options dialog offers it. */
    private static ActivityController<StartActivity> loginKept() throws Exception {
        ActivityController<StartActivity> first = ShellTestSupport.start();
        ShellTestSupport.waitFor(() -> AppConfig.getInstance().isConfigured());
        ShellTestSupport.submitLogin(first.get(), "jsmith", "Summer2024!");
        assertTrue(ShellTestSupport.waitFor(() -> shown(LoginOptionsDialog.class) != null));
        shown(LoginOptionsDialog.class).findViewById(ResourceIds.BUTTON_STYLE_2).performClick();
        return first;
    }

    @Test
    public void rememberedLoginIsOfferedOnTheNextStart() throws Exception {
        loginKept().pause().stop().destroy();

        StartActivity next = ShellTestSupport.launch();
        assertTrue(ShellTestSupport.waitFor(() -> shown(BooleanResultDialog.class) != null));
        ((AlertDialog) shown(BooleanResultDialog.class)).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Accepting logs in with the remembered name and password.
        assertTrue(ShellTestSupport.waitFor(() -> !next.hasModule(LoginFragment.class.getName())));
        assertFalse(ResourceHelper.PrefsStore.loadUserRecord(next).getSid().isEmpty());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() throws Exception {
        StartActivity sa = ShellTestSupport.launch();
        // a quote and a backslash reach the server as typed
        ShellTestSupport.submitLogin(sa, "jsmith", "Sum\"mer\\2024!");
        assertTrue(ShellTestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing()));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        TextView message = dialog.findViewById(android.R.id.message);
        assertEquals("Password does not match.", message.getText().toString());
        assertTrue(sa.hasModule(LoginFragment.class.getName()));
    }

    @Test
    public void emptyPasswordIsRefusedByTheForm() throws Exception {
        StartActivity sa = ShellTestSupport.launch();
        ShadowAlertDialog.reset();
        View form = ShellTestSupport.submitLogin(sa, "jsmith", "");
        // an accepted entry disables the button while the login is posted
        assertTrue(form.findViewById(ResourceIds.btnLoginSubmit).isEnabled());
        ShellTestSupport.settle();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(sa.hasModule(LoginFragment.class.getName()));
        assertEquals("", ResourceHelper.PrefsStore.loadUserRecord(sa).getSid());
    }

    @Test
    public void offlineLoginComparesTheRememberedCredentials() throws Exception {
        ActivityController<StartActivity> first = loginKept();
        // The credentials are kept, so offline login is offered.
        assertTrue(ShellTestSupport.waitFor(() -> shown(YesNoDialog.class) != null));
        ((AlertDialog) shown(YesNoDialog.class)).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertTrue(ShellTestSupport.waitFor(() -> ResourceHelper.PrefsStore.getBooleanPref(first.get(), "OFFLINE_ENABLED", false)));
        first.get().finish();
        first.pause().stop().destroy();

        StartActivity sa = ShellTestSupport.launch();
        // The service can't be reached any more: the entered credentials are compared with the kept ones.
        sa.getSharedPreferences("APP_MODE_FILE", 0).edit().putString("SERVICE_MODE_KEY", "STAGING").commit();
        ShellTestSupport.submitLogin(sa, "jsmith", "Autumn2024!");
        // Waits for this login's own answer: an earlier dialog may carry the same title.
        String noMatch = sa.getString(R.string.dialog1124Message);
        assertTrue(ShellTestSupport.waitFor(() -> ShellTestSupport.alertShowing() && noMatch.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())))
                || ShellTestSupport.waitFor(() -> ShellTestSupport.alertShowing() && noMatch.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()))));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(sa.hasModule(LoginFragment.class.getName()));
        ShellTestSupport.submitLogin(sa, "jsmith", "Summer2024!");
        // a loaded machine can outlast one wait
        assertTrue(ShellTestSupport.waitFor(() -> sa.hasModule("AppMenuFG") && !sa.hasModule(LoginFragment.class.getName()))
                || ShellTestSupport.waitFor(() -> sa.hasModule("AppMenuFG") && !sa.hasModule(LoginFragment.class.getName())));
        assertTrue(ResourceHelper.PrefsStore.loadUserRecord(sa).hasLoginType(2));
    }

    @Test
    public void developerSwitchSetsTheServiceMode() throws Exception {
        StartActivity sa = ShellTestSupport.launch();
        ShellTestSupport.submitLogin(sa, "qikkey", "82722");
        ShellTestSupport.settle();
        assertEquals("STAGING", ServiceModeUtils.getCurrentMode(sa));
        assertTrue(sa.hasModule(LoginFragment.class.getName()));
        // back to the local server, where the login goes through
        ShellTestSupport.submitLogin(sa, "qikkey", "1201");
        assertEquals("local", ServiceModeUtils.getCurrentMode(sa));
        ShellTestSupport.submitLogin(sa, "jsmith", "Summer2024!");
        assertTrue(ShellTestSupport.waitFor(() -> !sa.hasModule(LoginFragment.class.getName())));
    }

    /**
     * A site build whose login scheme (the string resource loginScheme) is a single-sign-on one;
     * every other resource reads as built.
     */
    @Implements(Resources.class)
    public static class SsoSite extends ShadowResources {
        static String scheme;
        @RealObject Resources real;

        @Implementation
        protected String getString(int id) {
            return id == R.string.loginScheme ? scheme : reflector(Direct.class, real).getString(id);
        }

        @ForType(Resources.class)
        interface Direct {
            @org.robolectric.util.reflector.Direct
            String getString(int id);
        }
    }

    /** The launcher of a site with this single-sign-on scheme: its sign-on screen opens first. */
    private static WebView ssoScreen(String scheme, String module, int webView) throws Exception {
        SsoSite.scheme = scheme;
        StartActivity sa = ShellTestSupport.launch();
        assertTrue(ShellTestSupport.waitFor(() -> sa.hasModule(module)));
        assertFalse(sa.hasModule(LoginFragment.class.getName()));
        return sa.getSupportFragmentManager().findFragmentByTag(module).getView().findViewById(webView);
    }

    /**
     * The sign-on page (the local server's copy) signs jsmith in: a redirect that sets the SID cookie. The
     * screen's web view goes on to the redirect; the launcher takes the session and closes the screen.
     */
    private static void signOnThrough(String module, WebView web, String page, String host) throws Exception {
        StartActivity sa = (StartActivity) web.getContext();
        HttpsURLConnection c = (HttpsURLConnection) new URL("https://localhost:18443/vosnet/sso_02.aspx?usertype=C").openConnection();
        c.setInstanceFollowRedirects(false);
        c.setDoOutput(true);
        c.getOutputStream().write("UserName=jsmith&Password=Summer2024%21".getBytes("UTF-8"));
        assertEquals(302, c.getResponseCode());
        CookieManager.getInstance().setCookie(page, c.getHeaderField("Set-Cookie"));
        shadowOf(web).getWebViewClient().onPageStarted(web, host + c.getHeaderField("Location"), null);
        String sid = c.getHeaderField("Set-Cookie").replaceAll("SID=([^;]*).*", "$1");
        assertTrue(ShellTestSupport.waitFor(() -> !sa.hasModule(module) && sid.equals(SearchState.getInstance().getSid())));
    }

    @Test
    @Config(shadows = SsoSite.class)
    public void portalSignOnHandsItsSessionToTheLogin() throws Exception {
        // the 02000000-sso scheme: the portal's login page, on its test service (the rest-mobile mode)
        WebView web = ssoScreen("02000000-sso", "SingleSignOnFG", ResourceIds.jobSearchWebView);
        assertEquals("rest-mobile", ServiceModeUtils.getCurrentMode(web.getContext()));
        String page = shadowOf(web).getLastLoadedUrl();
        assertEquals("https://portal-test.example/Core/Login.ASPX", page);
        signOnThrough("SingleSignOnFG", web, page, "https://portal-test.example");
    }

    @Test
    @Config(shadows = SsoSite.class)
    public void singleSignOnTakesTheSessionItsPageHandsBack() throws Exception {
        WebView web = ssoScreen("19000000-sso", "IowaSingleSignOnFG", ResourceIds.ssoWebView);
        String page = shadowOf(web).getLastLoadedUrl();
        assertEquals("https://uat-sso.vendor.example/vosnet/sso_02.aspx?usertype=C", page);
        // the session comes back as the page's SID cookie on the way to the dashboard
        signOnThrough("IowaSingleSignOnFG", web, page, "https://uat-sso.vendor.example");
    }

    @Test
    @Config(shadows = SsoSite.class)
    public void agencySignOnTakesTheSessionItsPageHandsBack() throws Exception {
        WebView web = ssoScreen("35000000-sso", "SingleSignOnFG", ResourceIds.webView);
        String page = shadowOf(web).getLastLoadedUrl();
        assertEquals("https://sso.example/vosnet/sso_02.aspx?usertype=C", page);
        signOnThrough("SingleSignOnFG", web, page, "https://sso.example");
    }
}
