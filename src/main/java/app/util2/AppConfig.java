package app.util2;

import android.content.res.Resources;

import app.response2.AppConfigResponse;

/**
 * The app's one configuration object: display density and sizes, the colours and links applied
 * from the server's configuration (SecurityHelper.applyConfig), and feature switches. Switches
 * the server sends are read from the stored AppConfigResponse; before one is stored they take
 * that response's own defaults. The static accessors all return the same instance.
 */
public class AppConfig {

    private static AppConfig instance;

    /** The last configuration applied from the server, or null. */
    private AppConfigResponse remoteConfig;

    /** Stored by the activities from their display metrics; 0 until then. */
    private float displayDensity;

    /** Measured height of the top bar (LayoutFactory.getViewHeight); 0 until measured. */
    private int configHeight;

    private boolean sessionActive;
    private boolean usingDefaultConfig;
    private String accountName;

    private int primaryColor;
    private int secondaryColor;
    private String primaryColorHex;
    private String headerColor;

    private String contactUrl, homeUrl, jobSearchUrl, loginUrl, rennoLinUrl, termsUrl, feedbackUrl, disclaimerText,
            faqUrl, newsUrl, siteName, siteTitle, siteUrl, supportEmail, supportPhone, helpUrl, logoutUrl, privacyUrl,
            aboutUrl, welcomeText, eventsUrl, resumeUrl, registerUrl, stateCode, appVersion, facebookUrl, twitterUrl;

    protected AppConfig() {
    }

    public static synchronized AppConfig getInstance() {
        if (instance == null) {
            instance = new AppConfig();
        }
        return instance;
    }

    // ---- display ----

    public float getDisplayDensity() {
        return displayDensity;
    }

    public void setDisplayDensity(float density) {
        this.displayDensity = density;
    }

    /**
     * The stored density, or the system's (at least 1.0) before an activity has stored one.
     */
    public float getDensity() {
        if (displayDensity > 0) {
            return displayDensity;
        }
        float density = Resources.getSystem().getDisplayMetrics().density;
        return density > 1.0f ? density : 1.0f;
    }

    public int getConfigHeight() {
        return configHeight;
    }

    public void setConfigHeight(int height) {
        this.configHeight = height;
    }

    /** Under 50 the loading panel wraps its content. */
    public int getDialogHeight() { return 0; }

    // ---- session ----

    /** True once a server configuration has been applied in the current session. */
    public boolean isConfigured() {
        return sessionActive && !usingDefaultConfig;
    }

    public void setSessionActive(boolean active) {
        this.sessionActive = active;
    }

    public void setUsingDefaultConfig(boolean usingDefault) {
        this.usingDefaultConfig = usingDefault;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public AppConfig setRemoteConfig(AppConfigResponse config) {
        this.remoteConfig = config;
        return this;
    }

    private AppConfigResponse remote() {
        if (remoteConfig == null) {
            remoteConfig = new AppConfigResponse();
        }
        return remoteConfig;
    }

    // ---- colours ----

    /** Theme colour as hex digits without '#', e.g. "1A2B3C"; null when none is set. */
    public String getThemeColor() {
        return primaryColorHex;
    }

    public void setThemeColor(int color) {
        setPrimaryColor(color);
        this.primaryColorHex = String.format("%06X", color & 0xFFFFFF);
    }

    /** Theme colour as ARGB; 0 when none is set. */
    public int getCustomColor() { return primaryColor; }
    public int getDecorColor() { return secondaryColor; }
    public String getHighlightColor() { return headerColor; }

    public AppConfig setPrimaryColor(int color) { this.primaryColor = color; return this; }
    public AppConfig setSecondaryColor(int color) { this.secondaryColor = color; return this; }
    public AppConfig setPrimaryColorHex(String hex) { this.primaryColorHex = hex; return this; }
    public AppConfig setHeaderColor(String hex) { this.headerColor = hex; return this; }

    // ---- links and texts applied from the server ----

    public AppConfig setContactUrl(String v) { contactUrl = v; return this; }
    public AppConfig setHomeUrl(String v) { homeUrl = v; return this; }
    public AppConfig setJobSearchUrl(String v) { jobSearchUrl = v; return this; }
    public AppConfig setLoginUrl(String v) { loginUrl = v; return this; }
    public AppConfig setRennoLinUrl(String v) { rennoLinUrl = v; return this; }
    public AppConfig setTermsUrl(String v) { termsUrl = v; return this; }
    public AppConfig setFeedbackUrl(String v) { feedbackUrl = v; return this; }
    public AppConfig setDisclaimerText(String v) { disclaimerText = v; return this; }
    public AppConfig setFaqUrl(String v) { faqUrl = v; return this; }
    public AppConfig setNewsUrl(String v) { newsUrl = v; return this; }
    public AppConfig setSiteName(String v) { siteName = v; return this; }
    public AppConfig setSiteTitle(String v) { siteTitle = v; return this; }
    public AppConfig setSiteUrl(String v) { siteUrl = v; return this; }
    public AppConfig setSupportEmail(String v) { supportEmail = v; return this; }
    public AppConfig setSupportPhone(String v) { supportPhone = v; return this; }
    public AppConfig setHelpUrl(String v) { helpUrl = v; return this; }
    public AppConfig setLogoutUrl(String v) { logoutUrl = v; return this; }
    public AppConfig setPrivacyUrl(String v) { privacyUrl = v; return this; }
    public AppConfig setAboutUrl(String v) { aboutUrl = v; return this; }
    public AppConfig setWelcomeText(String v) { welcomeText = v; return this; }
    public AppConfig setEventsUrl(String v) { eventsUrl = v; return this; }
    public AppConfig setResumeUrl(String v) { resumeUrl = v; return this; }
    public AppConfig setRegisterUrl(String v) { registerUrl = v; return this; }
    public AppConfig setStateCode(String v) { stateCode = v; return this; }
    public AppConfig setAppVersion(String v) { appVersion = v; return this; }
    public AppConfig setFacebookUrl(String v) { facebookUrl = v; return this; }
    public AppConfig setTwitterUrl(String v) { twitterUrl = v; return this; }

    public String getPrivacyPolicyUrl() { return privacyUrl; }
    public String getFeedbackContact() { return contactUrl; }
    public String getTwitterHandle() { return twitterUrl; }

    public boolean isTwitterOptionEnabled() {
        return twitterUrl != null && !"".equals(twitterUrl.trim());
    }

    // ---- values of the stored server configuration ----

    public String getCustomTitle() { return remote().getCustomTitle(); }
    public String getAlertMessage() { return remote().getCustomMessage(); }
    /** Launch help texts, chunks separated by "|". */
    public String getHelpMessage() { return remote().getLaunchMessageE(); }
    public String getSpanishHelpMessage() { return remote().getLaunchMessageS(); }
    public String getSectionTitle() { return remote().getServiceCenterName(); }
    public String getRedBannerText() { return remote().getRedBannerBody(); }
    public String getRedBannerEsText() { return remote().getRedBannerBodyEs(); }
    public boolean showRedBanner() { return remote().isShowRedBanner(); }

    public String getOnetVersion() {
        return remote().getOnetVersion() != null ? remote().getOnetVersion() : "";
    }

    public boolean isResumeEnabled() { return remote().isShowResume(); }
    public boolean hasResumeUpload() { return remote().isShowResumeUpload(); }
    public boolean isMessageCenterEnabled() { return remote().isShowMessageCenter(); }
    public boolean hasAttachments() { return remote().isShowMsgCenterAttachments(); }
    public boolean getJobContacts() { return remote().isJobContacts(); }
    public boolean getReemploymentActivities() { return remote().isReemploymentActivities(); }
    public boolean getWeeklyCert() { return remote().isWeeklyCert(); }
    public boolean isRegistrationEnabled() { return remote().isRegistration(); }
    public boolean isRememberMeEnabled() { return remote().isRememberMe(); }
    public boolean isTouchIdEnabled() { return remote().isTouchId(); }
    public boolean isLaunchSearchEnabled() { return remote().isRunLaunchSearchFlag(); }
    /** Offline login checks the credentials that remember-me stores, so it rests on REMEMBERME. */
    public boolean isOfflineModeAvailable() { return remote().isRememberMe(); }
    public boolean isCalendarEnabled() { return remote().isEventCalendar(); }
    public boolean isStaffLoginEnabled() { return remote().isEmpMasterSwitch(); }
    public boolean isScanSupported() { return remote().isUseScanCard(); }
    public boolean isScanCardEnabled() { return remote().isShowQrCode(); }
    public boolean isScannerEnabled() { return remote().isCandidateQrScan(); }
    public boolean isFeatureEnabled() { return remote().isVetFeatures(); }
    /** Field intake quick registration (FIELD_INTAKE_QUICKREG): the native registration screens. */
    public boolean isNorneRelQuickReg() { return remote().isNorneRelQuickReg(); }
    /** The login services dialog's support row follows the configuration's FORGOTPASSWORD switch. */
    public boolean isAlternateLoginEnabled() { return remote().isForgotPassword(); }

    /** No configuration value carries a scan card id; the stored "rme_key_scid" preference does. */
    public String getScanCardId() { return null; }

    /** No configuration value carries extra links, so the links row stays hidden. */
    public String getLinks() { return null; }

    // ---- switches fixed in the app ----

    public boolean isEnabled() { return true; }
    public boolean isHelpEnabled() { return true; }
    public boolean isFilterEnabled() { return true; }
    public boolean isIconGridEnabled() { return true; }
    public boolean isLegendOptionEnabled() { return true; }
    public boolean isLocationSearchEnabled() { return true; }
    public boolean isStateSearchAllowed() { return true; }
    public boolean isAutoFlingEnabled() { return true; }
    public boolean isCacheEnabled() { return true; }
    public boolean isWideViewport() { return true; }
    public boolean isTouchIdSupported() { return true; }
    public boolean isVosSupportEnabled() { return true; }
    public boolean useLocalScripts() { return true; }
    /** Shows the employer research action in the job lists. */
    public boolean getListOptions() { return true; }
    public boolean getApplyConfiguration() { return false; }
    public boolean isIconStretchEnabled() { return false; }
    public boolean isScaleFit() { return false; }
    public boolean isDecorViewEnabled() { return false; }
    public boolean isSpanishDecorViewEnabled() { return false; }
    public boolean hideMenuNavigation() { return false; }
    public boolean requiresPlayServices() { return false; }
    public boolean isCertNotifyEnabled() { return false; }
    public boolean isDataReviewMode() { return false; }
    public boolean isLoginOptionEnabled() { return false; }
    public boolean isSharedAccess() { return false; }
    public boolean isStaging() { return false; }
    public boolean isGusTest() { return false; }
    public boolean isPremiumUser() { return false; }
    /** Help header version style: 1 gives "Name v3.1". */
    public int getUserManualId() { return 1; }
    public int getHelpContent() { return 1; }
    /** Support mail extras as "primary|secondary"; nothing in the app stores any. */
    public String getEmailData() { return null; }
    /** Kiosk footer line; none is configured. */
    public String getFooterText() { return null; }

    @Override
    public String toString() {
        return "AppConfig{density=" + getDensity() + ", configHeight=" + configHeight + ", account=" + accountName
                + ", configured=" + isConfigured() + ", site=" + siteName + ", remote=" + remoteConfig + "}";
    }
}
