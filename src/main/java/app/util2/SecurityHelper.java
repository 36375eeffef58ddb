/*
 * Groups static helpers for app setup and connection checks. They cover debug and StrictMode
 * switches, a text report of active debug flags, a typed service-mode command, copying a remote
 * configuration into the AppConfig singleton, fingerprint callback forwarding, and certificate
 * checks. State is shared only through the Logger, DebugLogger and AppConfig singletons, which
 * several methods read and write. CertificateVerifier loads its bundled certificates and trust
 * manager in its constructor, so its compare and evaluate methods only work after that load has
 * succeeded; if it failed, they return false.
 */
package app.util2;

import android.content.Context;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.StrictMode;
import android.widget.Toast;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;

import app.callback.ServiceModeUtils;
import app.log.Logger;
import app.api2.ServiceRequests;
import app.res3.AppResources;
import app.response2.AppConfigResponse;
import app.text.TextChecks;
import app.layout.DrawableUtils;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Locale;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public abstract class SecurityHelper {
    /**
     * Reads flags by position: index 0 switches the Logger, index 1 a thread StrictMode policy,
     * index 2 a VM StrictMode policy. A null array or one shorter than 3 is ignored entirely, so
     * no flag is applied partially. A false flag at index 1 or 2 leaves any existing policy in
     * place rather than clearing it.
     */
    public static void applyDebugSettings(boolean[] bData) {
        if (bData == null || bData.length < 3) {
            return;
        }

        // Always applied, so passing false here turns the Logger off as well as on.
        Logger.getInstance().setEnabled(bData[0]);
        if (bData[1]) {
            // Applies only to the calling thread, and violations are logged, not thrown.
            StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
                    .detectCustomSlowCalls()
                    .detectDiskReads()
                    .detectDiskWrites()
                    .detectNetwork()
                    .penaltyLog()
                    .build());
        }
        if (bData[2]) {
            // Process-wide policy; violations are likewise only logged.
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
                    .detectLeakedSqlLiteObjects()
                    .detectLeakedClosableObjects()
                    .detectActivityLeaks()
                    .penaltyLog()
                    .detectLeakedRegistrationObjects()
                    .detectFileUriExposure()
                    .build());
        }
    }

    /**
     * Returns "" when the site code ends in "sso". Otherwise it builds one line per condition that
     * holds, in a fixed order, and returns "" if none holds. For example, a site code "abcUCON"
     * with only web service debugging on yields "Check site code\nDebugging Web Services\n".
     */
    public static String buildDebugReport(Context context) {
        DebugLogger.getInstance().log("CoreUiFA", "verifyClient --- START");

        // The result is used directly with endsWith, so this method requires a non-null site code.
        String siteCode = ServiceRequests.getSiteCode(context);
        if (siteCode.endsWith("sso")) {
            return "";
        }
        boolean bCheckSecurity;
        // Lowercasing with Locale.US keeps the "ucon" match independent of the device locale; the
        // site code is flagged whenever it contains "ucon" in any case.
        bCheckSecurity = siteCode.toLowerCase(Locale.US).contains("ucon");
        if (!bCheckSecurity) {
            // The validator runs only when "ucon" was not found; a site code it rejects is also
            // flagged.
            bCheckSecurity = !TextChecks.isValidSiteCode(siteCode);
        }

        return (bCheckSecurity ? "Check site code\n" : "") +
                (DebugLogger.getInstance().isGeneralDebug() ? "Debugging in general\n" : "") +
                (DebugLogger.getInstance().isDebugDetails() ? "Debugging Job Details is on\n" : "") +
                (DebugLogger.getInstance().isLogResumeModule() ? "Debugging Resume Builder \n" : "") +
                (DebugLogger.getInstance().isDebugWs() ? "Debugging Web Services\n" : "") +
                (DebugLogger.getInstance().isDebugChrome() ? "Debugging WebView\n" : "") +
                (DebugLogger.getInstance().isMoap() ? "Debugging Mobile Apply\n" : "") +
                (DebugLogger.getInstance().isDebugWM() ? "Debugging Web Modules\n" : "") +
                (Logger.getInstance().isEnabled() ? "Debugging Acme Lib\n" : "");
    }

    /**
     * Two inputs reach the service-mode change. A loadUrl that trims and lowercases to "qikkey"
     * with a non-blank pluginName takes the lower path. Any other input goes into the first block,
     * which returns at once unless the loadUrl normalises to "qikkey ucon"; in that case the
     * change runs with pluginName as given, even when it is null or blank. All other input does
     * nothing.
     */
    public static void handleQikkeyCommand(Context context, String loadUrl, String pluginName) {
        if (loadUrl == null || "".equals(loadUrl.trim()) ||
                !"qikkey".equals(loadUrl.toLowerCase(Locale.US).trim()) || pluginName == null ||
                "".equals(pluginName.trim())) {
            if (loadUrl == null ||
                    "".equals(loadUrl.toLowerCase(Locale.US).trim()) ||
                    !"qikkey ucon".equals(loadUrl.toLowerCase(Locale.US).trim())) {
                return;
            }

            // The site code is read after the change call, so the toast shows the value current at
            // that point.
            String result = ServiceModeUtils.changeServiceMode(context, loadUrl, pluginName);
            String siteCode = ServiceRequests.getSiteCode(context);
            // This path always shows both parts, e.g. result "OK" and site code "abc" give
            // "OK\nabc".
            Toast.makeText(context, (result == null ? "" : result) + "\n" + siteCode, Toast.LENGTH_SHORT).show();
            return;
        }
        String result = ServiceModeUtils.changeServiceMode(context, loadUrl, pluginName);
        String siteCode = ServiceRequests.getSiteCode(context);
        // Here the site code is shown only when the result is null; a non-null result is shown
        // alone.
        Toast.makeText(context, result == null ? "\n" + siteCode : result, Toast.LENGTH_SHORT).show();
    }

    /**
     * A null config is ignored. URLs and texts are copied unconditionally, so null values from the
     * config also overwrite AppConfig. Social links are copied only when non-blank. Colors come
     * either from local resources or from the config, depending on a stored preference.
     */
    public static void applyConfig(Context context, AppConfigResponse config) {
        if (config == null) {
            return;
        }
        // The chain works only because each setter returns the AppConfig instance it was called
        // on.
        AppConfig.getInstance().setRemoteConfig(config).setContactUrl(config.getContactUs()).setHomeUrl(config.getHomeUrl()).
                setJobSearchUrl(config.getJobSearchUrl()).setLoginUrl(config.getLoginUrl()).setRennoLinUrl(config.getRennoLinUrl()).
                setTermsUrl(config.getTermsUrl()).setFeedbackUrl(config.getFeedbackUrl()).setDisclaimerText(config.getDisclaimerText()).
                setFaqUrl(config.getFaqUrl()).setNewsUrl(config.getNewsUrl()).setSiteName(config.getSiteName()).
                setSiteTitle(config.getSiteTitle()).setSiteUrl(config.getSiteUrl()).setSupportEmail(config.getSupportEmail()).
                setSupportPhone(config.getSupportPhone()).setHelpUrl(config.getHelpUrl()).setLogoutUrl(config.getLogoutUrl()).
                setPrivacyUrl(config.getPrivacyPolicyUrl()).setAboutUrl(config.getAboutUrl()).setWelcomeText(config.getWelcomeText()).
                setEventsUrl(config.getEventsUrl()).setResumeUrl(config.getResumeUrl()).setRegisterUrl(config.getRegisterUrl()).
                setStateCode(config.getStateCode()).setAppVersion(config.getAppVersion()).setAboutUrl(config.getAboutUrl());
        // Blank or null values leave the previously stored link untouched.
        if (config.getFacebookUrl() != null && !"".equals(config.getFacebookUrl().trim())) {
            AppConfig.getInstance().setFacebookUrl(config.getFacebookUrl());
        }
        if (config.getTwitterHandle() != null && !"".equals(config.getTwitterHandle().trim())) {
            // The handle value is passed through unchanged.
            AppConfig.getInstance().setTwitterUrl(config.getTwitterHandle());
        }


        // The preference defaults to false when unset. When true, resource colors replace the
        // remote ones and none of the config's color fields are read.
        if (ResourceHelper.PrefsStore.getBooleanByResId(context, AppResources.ResourceIds2.useLocalTheme, false)) {
            AppConfig.getInstance().setHeaderColor(ResourceHelper.readString(context, AppResources.ResourceIds2.defaultHeaderColor));
            AppConfig.getInstance().setPrimaryColorHex(ResourceHelper.readString(context, AppResources.ResourceIds2.defaultPrimaryColor));
            AppConfig.getInstance().setPrimaryColor(DrawableUtils.getColorCompat(context, AppResources.ColorIds.primaryColor));
        } else {
            if (config.getHeaderColor() != null && !"".equals(config.getHeaderColor().trim())) {
                // Removes every "#", e.g. "#1A2B3C" becomes "1A2B3C"; values without "#" are
                // stored as given.
                AppConfig.getInstance().setHeaderColor(config.getHeaderColor().contains("#") ? config.getHeaderColor().replace("#", "") : config.getHeaderColor());
            } else {
                AppConfig.getInstance().setHeaderColor(ResourceHelper.readString(context, AppResources.ResourceIds2.defaultHeaderColor));
            }
            // 0 marks "no configured color". A configured value that parses to 0 therefore also
            // falls back to the resource color below.
            int iARGBColor = 0;
            int iARGBColor2 = 0;

            if (config.getUiColor1() != null && !"".equals(config.getUiColor1().trim())) {
                // The hex string is only updated for values of 6 or more characters; shorter
                // values still go through the integer parse below.
                if (config.getUiColor1().length() >= 6) {
                    DebugLogger.getInstance().log("SAC", "ope --- UI Color 1:" + config.getUiColor1());
                    if (config.getUiColor1().contains("0x")) {
                        String strRGB = config.getUiColor1().replace("0x", "");
                        DebugLogger.getInstance().log("SAC", "ope --- strRGB:" + strRGB);
                        // After removing "0x", strings of 8 or more characters keep characters 2
                        // to 7. For example "0xFF1A2B3C" becomes "FF1A2B3C", and then "1A2B3C",
                        // dropping the leading alpha pair.
                        AppConfig.getInstance().setPrimaryColorHex(strRGB.length() >= 8 ? strRGB.substring(2, 8) : strRGB);
                    } else if (config.getUiColor1().contains("#")) {
                        String strRGB = config.getUiColor1().replace("#", "");
                        DebugLogger.getInstance().log("SAC", "ope --- strRGB:" + strRGB);
                        // Same trimming after removing "#": "#FF1A2B3C" gives "1A2B3C", while
                        // "#1A2B3C" stays "1A2B3C".
                        AppConfig.getInstance().setPrimaryColorHex(strRGB.length() >= 8 ? strRGB.substring(2, 8) : strRGB);
                    } else {
                        String strRGB = config.getUiColor1();
                        DebugLogger.getInstance().log("SAC", "ope --- strRGB:" + strRGB);
                        // Without a prefix, "FF1A2B3C" gives "1A2B3C" and a 6-character value is
                        // kept whole.
                        AppConfig.getInstance().setPrimaryColorHex(strRGB.length() >= 8 ? strRGB.substring(2, 8) : strRGB);
                    }
                }
                // The integer color is parsed from the trimmed original string, prefix included,
                // independently of the hex string chosen above.
                iARGBColor = DrawableUtils.parseColor(config.getUiColor1().trim(), false);
            }
            if (config.getUiColor2() != null && !"".equals(config.getUiColor2().trim())) {
                iARGBColor2 = DrawableUtils.parseColor(config.getUiColor2().trim(), false);
            }

            // Either the parsed color or the resource color is always stored, so AppConfig never
            // keeps a stale primary color from an earlier config in this branch.
            if (iARGBColor != 0) {
                AppConfig.getInstance().setPrimaryColor(iARGBColor);
            } else {
                AppConfig.getInstance().setPrimaryColor(DrawableUtils.getColorCompat(context, AppResources.ColorIds.primaryColor));
            }
            if (iARGBColor2 != 0) {
                AppConfig.getInstance().setSecondaryColor(iARGBColor2);
            } else {
                AppConfig.getInstance().setSecondaryColor(DrawableUtils.getColorCompat(context, AppResources.ColorIds.secondaryColor));
            }
        }
    }

    /**
     * Logs each fingerprint event and forwards it to the listener. A null listener is allowed;
     * events are then only logged.
     */
    public static class FingerprintCallback extends FingerprintManagerCompat.AuthenticationCallback {
        private AuthListener listener;

        public FingerprintCallback(AuthListener listener) {
            this.listener = listener;
        }

        @Override
        public void onAuthenticationError(int errMsgId, CharSequence errString) {
            super.onAuthenticationError(errMsgId, errString);
            // errString is appended only when non-null, so a null message adds nothing after the
            // code.
            DebugLogger.getInstance().log(
                    "WIT", "onError --- errorCode:" + errMsgId + ", errString"
                            + (errString == null ? "" : errString));
            if (listener != null) {
                listener.onError(errMsgId, errString);
            }
        }

        @Override
        public void onAuthenticationFailed() {
            DebugLogger.getInstance().log(
                    "WIT", "onFailed --- START");
            super.onAuthenticationFailed();
            if (listener != null) {
                listener.onFailed();
            }
        }

        @Override
        public void onAuthenticationSucceeded(FingerprintManagerCompat.AuthenticationResult result) {
            super.onAuthenticationSucceeded(result);
            DebugLogger.getInstance().log(
                    "WIT", "onSucceeded --- START");
            if (listener != null) {
                listener.onSucceeded(result);
            }
        }

        /**
         * One method per callback; each receives the same arguments the framework passed in.
         */
        public interface AuthListener {
            void onError(int errorCode, CharSequence errString);

            void onFailed();

            void onSucceeded(FingerprintManagerCompat.AuthenticationResult result);
        }
    }

    @SuppressWarnings({"ForLoopReplaceableByForEach"})
    public static class CertificateVerifier {
        private Certificate clientCert = null;
        private Certificate fallbackCert = null;
        private TrustManagerFactory trustManagerFactory = null;
        private String host;

        public CertificateVerifier(Context context, String host, boolean bClient) {
            this.host = host;
            // Load errors are printed and swallowed, so construction always succeeds; callers find
            // out only through false results or a null factory.
            initTrustManager(context, bClient);
        }

        /**
         * Generate a certificate from the SslCertificate.
         */
        private Certificate toCertificate(SslCertificate sslCertificate) throws CertificateException {
            DebugLogger.getInstance().log("TMA", "generateHostCert ---- START");
            // The bytes stored under "x509-certificate" in the saved bundle are parsed as X.509.
            // If they are absent or empty, null is returned instead of throwing.
            Bundle bundle = SslCertificate.saveState(sslCertificate);
            byte[] certData = bundle.getByteArray("x509-certificate");
            if (certData == null || certData.length == 0) {
                return null;
            }
            DebugLogger.getInstance().log("TMA", "generateHostCert ---- has bytes");
            CertificateFactory cf = CertificateFactory.getInstance("X.509");
            DebugLogger.getInstance().log("TMA", "generateHostCert ---- generate certificate");
            return cf.generateCertificate(new ByteArrayInputStream(certData));
        }

        /**
         * Init certificate
         */
        private void initTrustManager(Context context, boolean bClient) {
            DebugLogger.getInstance().log("TMA", "init ---- START");

            InputStream caInput = null;
            InputStream fallbackInput = null;
            try {
                CertificateFactory cf = CertificateFactory.getInstance("X.509");

                // Assets are loaded in order, so a failure on the first skips the second and
                // leaves the factory unbuilt.
                caInput = context.getAssets().open("dranetro_com_mobile.cer");
                DebugLogger.getInstance().log("TMA", "init ---- open asset");
                clientCert = cf.generateCertificate(caInput);
                DebugLogger.getInstance().log("TMA", "init ---- generate certificate");


                fallbackInput = context.getAssets().open("geosol_from_server.cer");
                fallbackCert = cf.generateCertificate(fallbackInput);

                String keyStoreType = KeyStore.getDefaultType();
                KeyStore keyStore = KeyStore.getInstance(keyStoreType);
                // Loading with null creates an empty in-memory store; a KeyStore must be loaded
                // before entries can be added.
                keyStore.load(null, null);
                // Only the alias depends on bClient; the same certificate is stored either way.
                keyStore.setCertificateEntry(bClient ? "client_ca" : "client_debug_ca", clientCert);
                keyStore.setCertificateEntry("fallback_ca", fallbackCert);


                //Create a TrustManager that trusts the CAs in our KeyStore
                String tmfAlgorithm = TrustManagerFactory.getDefaultAlgorithm();
                trustManagerFactory = TrustManagerFactory.getInstance(tmfAlgorithm);
                // The factory's trust anchors are only these two entries, not the system CAs.
                trustManagerFactory.init(keyStore);
                DebugLogger.getInstance().log("TMA", "init ---- init factory");
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    if (caInput != null) {
                        caInput.close();
                    }
                    if (fallbackInput != null) {
                        fallbackInput.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // Treats a null name or a CName exactly equal to "" as empty. A null CName counts as not
        // empty, because "".equals(null) is false.
        private boolean isEmptyName(SslCertificate.DName p) {
            if (p == null) {
                return true;
            }
            String cName = p.getCName();
            return "".equals(cName);
        }

        // Returns "" for a null name; null parts are printed as "null" by string concatenation.
        private String describeName(SslCertificate.DName p) {
            String details = "";
            if (p != null) {
                String issuedCName = p.getCName();
                String issuedDName = p.getDName();
                String issuedOName = p.getOName();
                String issuedUName = p.getUName();

                details = "CName=" + issuedCName +
                        ", DName=" + issuedDName +
                        ", OName=" + issuedOName +
                        ", UName=" + issuedUName;
            }
            return details;
        }

        /**
         * Compares the received certificate with the bundled certificates.
         */
        public boolean compareCertificates(SslError error) {
            // Returns true only when the server certificate equals the first bundled certificate
            // or the fallback one; Certificate.equals compares encoded forms. It returns false
            // when the server certificate cannot be rebuilt, when clientCert failed to load, or on
            // any exception.
            DebugLogger.getInstance().log("TMA", "compareCertificates ---- START");
            try {
                //get certificate from server
                Certificate siteCert = toCertificate(error.getCertificate());

                DebugLogger.getInstance().log("TMA", "compareCertificates ---- siteCert:" +
                        (siteCert != null) + ", cert:" + (clientCert != null));

                //has values
                if (siteCert == null || clientCert == null) {
                    return false;
                }

                DebugLogger.getInstance().log("TMA", "compareCertificates ----siteCert and cert are not null");

                //compares certificates
                boolean valid = siteCert.equals(clientCert);
                if (!valid) {
                    //check fallback
                    valid = fallbackCert != null && siteCert.equals(fallbackCert);
                } else {
                    return true;
                }
                return valid;
            } catch (Exception e) {
                e.printStackTrace();
                DebugLogger.getInstance().logAlways("TMA", e.toString());
                return false;
            }
        }

        /**
         * Checks the certificate against the first X509 trust manager built from the bundled certificates.
         */
        public boolean evaluateCertificate(SslCertificate certificate)
                throws IllegalAccessException, NoSuchFieldException, CertificateException {
            // Reads the private X509 certificate inside the SslCertificate by reflection and
            // checks it as a one-element chain with auth type "RSA". An untrusted chain makes
            // checkServerTrusted throw CertificateException, which reaches the caller instead of a
            // false return.
            if (certificate == null) {
                return false;
            }

            Field field = certificate.getClass().getDeclaredField("mX509Certificate");
            if (field == null) {
                return false;
            }
            DebugLogger.getInstance().log("TMA", "evaluateSslCertificate ---- contains field mX509Certificate");
            // Needed because the field is private; without it, field.get throws
            // IllegalAccessException.
            field.setAccessible(true);
            X509Certificate[] x509Certificates = new X509Certificate[]{
                    (X509Certificate) field.get(certificate)
            };
            if (trustManagerFactory == null || trustManagerFactory.getTrustManagers() == null
                    || trustManagerFactory.getTrustManagers().length <= 0) {
                return false;
            }
            // Returns at the first X509TrustManager found, so later managers are never consulted;
            // non-X509 managers are skipped.
            for (int j = 0; j < trustManagerFactory.getTrustManagers().length; j++) {
                TrustManager trustManager = trustManagerFactory.getTrustManagers()[j];
                if (trustManager == null || !(trustManager instanceof X509TrustManager)) {
                    continue;
                }
                DebugLogger.getInstance().log("TMA", "evaluateSslCertificate ---- found X509TrustManager");
                // Found an X509TrustManager
                X509TrustManager x509TrustManager = (X509TrustManager) trustManager;
                // Throws when the chain is not trusted, so the true below means the chain was
                // accepted.
                x509TrustManager.checkServerTrusted(x509Certificates, "RSA");
                DebugLogger.getInstance().log("TMA", "evaluateSslCertificate ---- server is trusted");

                return true;
            }
            return false;
        }

        // Null when initTrustManager failed before building the factory.
        public TrustManagerFactory getTrustManagerFactory() {
            return trustManagerFactory;
        }

        /**
         * Returns an error code for the certificate, or 0 when no problem is found.
         */
        @SuppressWarnings("all")
        public int parseCertificate(SslCertificate certificate) {
            // Checks run in this order. With a non-null certificate, an empty issued-to or
            // issued-by name gives 5, because isEmptyName also counts null names; missing X509
            // bytes then give 3. A null certificate gives 4. For example, a certificate whose
            // issued-to CName is "" returns 5 before its bytes are read.
            int errorCode = 0;
            // Name details are only built when general debugging is on, so this logging costs
            // nothing otherwise.
            if (DebugLogger.getInstance().isGeneralDebug()) {
                DebugLogger.getInstance().log("TMA", "parseCertificate --- end date:" +
                        (certificate != null ? certificate.getValidNotAfterDate() : 0)
                        + ", start date:"
                        + (certificate != null ? certificate.getValidNotBeforeDate() : 0));


                DebugLogger.getInstance().log("TMA", "parseCertificate --- issuer, DName details:" +
                        ((certificate != null && certificate.getIssuedBy() != null) ?
                                describeName(certificate.getIssuedBy()) : ""));

                DebugLogger.getInstance().log("TMA", "parseCertificate --- issuer recipient, DName details:" +
                        ((certificate != null && certificate.getIssuedTo() != null) ?
                                describeName(certificate.getIssuedTo()) : ""));
            }
            if (certificate != null) {
                if (isEmptyName(certificate.getIssuedTo()) || isEmptyName(certificate.getIssuedBy())) {
                    return 5;
                }
                final Bundle bundle = SslCertificate.saveState(certificate);
                final byte[] certData = bundle.getByteArray("x509-certificate");
                if (certData == null || certData.length == 0) {
                    DebugLogger.getInstance().log("TMA", "parseCertificate --- no X509 data");
                    return 3;
                }
            }
            // A null certificate skips the block above and ends here with 4.
            if (certificate == null) {
                errorCode = 4;
            } else if (certificate.getIssuedBy() == null) {
                errorCode = 2;
            } else if (certificate.getIssuedTo() == null) {
                errorCode = 1;
            }
            return errorCode;
        }
    }
}
