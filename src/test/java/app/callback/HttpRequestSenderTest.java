/*
 * Checks that HttpRequestSender, pointed at the in-process LocalServer, hands back a 503 as an
 * ordinary response with no stored exception. Setup switches the stored service mode to local
 * before resolving the base URL. The test marks the server's individual service unavailable around
 * one GET and restores it in finally.
 */
package app.callback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.dranetro.gsimobilewslib.services.requests.BaseHttpRequest;
import com.dranetro.gsimobilewslib.services.requests.VosUserConnectionRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;

import app.response2.HttpResponse;
import stubs.server.LocalServer;

/**
 * The transport rule against the local server, in service mode "local": a 503 keeps its reason
 * phrase, which the tasks (JobDetailTask, UpdateSearchTask, CoverLetterTask) turn into maintenance.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpRequestSenderTest {

    private String base;

    @Before
    public void setUp() throws Exception {
        LocalServer.shared();
        Context context = RuntimeEnvironment.getApplication();
        // getServiceUrl reads this preference on the next line, so the value is committed before
        // that call.
        context.getSharedPreferences("APP_MODE_FILE", Context.MODE_PRIVATE).edit()
                .putString("SERVICE_MODE_KEY", "local").commit();
        base = ServiceModeUtils.getServiceUrl(context, "01000000");
    }

    private VosUserConnectionRequest resumesRequest(String sid) {
        VosUserConnectionRequest request = new VosUserConnectionRequest(
                new BaseHttpRequest(base + "/individual/resumes?jobOrderID=-1", 30000, 25000));
        request.setSid(sid);
        return request;
    }

    @Test
    public void a503KeepsItsReasonPhraseAndReadsItsBody() throws Exception {
        LocalServer.shared().setUnavailable("individual", true);
        try {
            HttpResponse response = HttpRequestSender.sendGetRequest(resumesRequest(null));
            assertEquals(503, response.getResponseCode());
            // Compared in lower case so the phrase matches whatever capitalisation the server
            // sends.
            assertTrue(response.getResponseMessage().toLowerCase(Locale.US).contains("service unavailable"));
            // The 503 is reported through its code, message and body, not as an exception on the
            // response.
            assertNull(response.getException());
            assertTrue(response.getResponseData().contains("AppMaintenance"));
        } finally {
            // Reset in finally so a failed assertion does not leave the shared server unavailable
            // for later tests.
            LocalServer.shared().setUnavailable("individual", false);
        }
    }
}
