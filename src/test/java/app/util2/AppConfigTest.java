package app.util2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.response2.AppConfigResponse;
import app.response2.HttpResponse;

@RunWith(RobolectricTestRunner.class)
public class AppConfigTest {

    @Test
    public void serverSwitchesAndLinksReadFromTheAppliedConfiguration() {
        HttpResponse http = new HttpResponse(200, "https://localhost/config");
        http.setResponseData("{\"CLIENTCOLOR1\":\"#1A2B3C\",\"SHOWRESUME\":true,\"SHOWMESSAGECENTER\":false,"
                + "\"SHOWMSGCENTER_ATTACHMENTS\":\"true\",\"TOUCHID\":false,\"PRIVACYPOLICY\":\"https://localhost/privacy\","
                + "\"REDBANNERBODY\":\"Closed today\",\"SHOWREDBANNER\":true}");
        AppConfigResponse config = new AppConfigResponse();
        AppConfigResponse.populateFromJson(config, http);

        SecurityHelper.applyConfig(RuntimeEnvironment.getApplication(), config);

        AppConfig app = AppConfig.getInstance();
        assertTrue(app.isResumeEnabled());
        assertFalse(app.getShowMessageCenter());
        assertTrue(app.hasAttachments());
        // Absent keys read false, so remember-me is off although the response starts it on.
        assertFalse(app.isRememberMeEnabled());
        assertFalse(app.isTouchIdEnabled());
        assertTrue(app.showRedBanner());
        assertEquals("Closed today", app.getRedBannerText());
        assertEquals("https://localhost/privacy", app.getPrivacyPolicyUrl());
        assertEquals("1A2B3C", app.getThemeColor());
        assertEquals(0xFF1A2B3C, app.getCustomColor());
    }
}
