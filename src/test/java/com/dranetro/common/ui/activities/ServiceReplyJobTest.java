package com.dranetro.common.ui.activities;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import app.login.LoginFragment;
import app.response2.BaseResponse;
import app.response2.HttpResponse;
import app.res3.ResourceIds;
import app.res3.ResourceIds2;
import app.util2.ResourceHelper;
import app.util2.SearchState;
import stubs.server.LocalServer;

import java.net.URL;
import javax.net.ssl.HttpsURLConnection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * A 401 ends the session (the dialog's button resets it; a started screen closes with 10010,
 * the launcher shows its login form),
 * a 503 shows the service-unavailable dialog; the other error replies pick their own dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceReplyJobTest {

    @Test
    public void unauthorizedReplyResetsTheSession() throws Exception {
        StartActivity sa = ShellTestSupport.login();
        // The server ends the session (it timed out there); the favourites then get 401.
        HttpsURLConnection c = (HttpsURLConnection) new URL(LocalServer.shared().baseUrl() + "/authentication").openConnection();
        c.setRequestMethod("DELETE");
        c.setRequestProperty("Authorization", SearchState.getInstance().getSid());
        assertEquals(200, c.getResponseCode());
        ShadowAlertDialog.reset();
        ShellTestSupport.clickMenuRow(sa, 17);
        assertTrue(ShellTestSupport.waitFor(ShellTestSupport::alertShowing));
        ShellTestSupport.pressAlert(AlertDialog.BUTTON_POSITIVE);
        // The launcher stays open and shows its login form again.
        assertFalse(sa.isFinishing());
        assertTrue(sa.hasModule(LoginFragment.class.getName()));
        assertEquals("", ResourceHelper.PrefsStore.loadUserRecord(sa).getSid());
    }

    @Test
    public void serviceUnavailableShowsTheMaintenanceDialog() throws Exception {
        StartActivity sa = ShellTestSupport.launch();
        LocalServer.shared().setUnavailable("authentication", true);
        try {
            ShellTestSupport.submitLogin(sa, "jsmith", "Summer2024!");
            // The 503 reply's body carries the maintenance notice, which the message dialog shows.
            assertTrue(ShellTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null
                    && ShadowDialog.getLatestDialog().isShowing()
                    && "The service is unavailable for maintenance.".equals(((TextView) ShadowDialog.getLatestDialog()
                            .findViewById(ResourceIds.messageText)).getText().toString())));
            assertTrue(sa.hasModule(LoginFragment.class.getName()));
        } finally {
            LocalServer.shared().setUnavailable("authentication", false);
        }
    }

    private static BaseResponse reply(int code, String exception) {
        HttpResponse http = new HttpResponse(code, "https://localhost:18443/api/x");
        http.setException(exception);
        BaseResponse r = new BaseResponse();
        r.setHttpResponse(http);
        return r;
    }

    private static String shown(StartActivity sa, String part) {
        return ((TextView) sa.progressDialog.findViewById(sa.getResources().getIdentifier(part, "id", "android")))
                .getText().toString();
    }

    @Test
    public void errorRepliesPickTheirDialog() throws Exception {
        StartActivity sa = ShellTestSupport.launch();
        ShellTestSupport.settle();
        // Shown but not handled: the caller goes on.
        assertFalse(sa.parseTaskResponse(reply(500, null), false, false));
        assertEquals(ResourceHelper.readString(sa, ResourceIds2.dialog2Title), shown(sa, "alertTitle"));
        assertFalse(sa.parseTaskResponse(reply(400, null), false, true));
        assertEquals(ResourceHelper.readString(sa, ResourceIds2.dialog13Message), shown(sa, "message"));
        assertFalse(sa.parseTaskResponse(reply(-1, "java.net.SocketException: socket closed"), false, false));
        assertEquals(ResourceHelper.readString(sa, ResourceIds2.dialog4Title), shown(sa, "alertTitle"));
        // Handled here: an upgrade notice stops the caller.
        BaseResponse upgrade = reply(200, null);
        upgrade.getHttpResponse().setAppExpired(true);
        assertTrue(sa.parseTaskResponse(upgrade, false, false));
    }
}
