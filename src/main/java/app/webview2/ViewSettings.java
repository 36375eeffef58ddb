package app.webview2;

/**
 * Plain container for view options. Setters store values as given with no range checks, so
 * negative retryCount, scale, fontSize or orientation values pass through unchanged.
 */
public class ViewSettings {
    private boolean allowDownloads = false;
    private boolean allowFileAccess = false;
    private boolean allowPopups = false;
    /**
     * autoPlay, enableSwipe, loadImages, showHeader and showToolbar start true. Every other flag
     * starts false and every int starts at 0.
     */
    private boolean autoPlay = true;
    private boolean cacheEnabled = false;
    private boolean clearCache = false;
    private boolean debugMode = false;
    private boolean enableSwipe = true;
    private boolean hideStatusBar = false;
    private boolean keepScreenOn = false;
    private boolean loadImages = true;
    private boolean lockOrientation = false;
    private boolean sessionActive = false;
    private boolean showHeader = true;
    private boolean showProgress = false;
    private boolean showToolbar = true;
    private int displayMode = 0;
    private int fontSize = 0;
    private int orientation = 0;
    private int retryCount = 0;
    private int scale = 0;
    private String baseUrl = null;
    private String errorPage = null;
    private String extraHeader = null;
    private String footerText = null;
    private String homeUrl = null;
    private String loginUrl = null;
    private String postUrl = null;
    /**
     * referrer and userAgent start as empty strings while the other strings start null. A null
     * test on these two therefore finds a value even when nothing was set.
     */
    private String referrer = "";
    private String userAgent = "";
    /**
     * Scripts are used and the UI veil is shown (with its background) unless changed; the action
     * bar stays hidden. The help path is unset, so no module help is offered.
     */
    private boolean usingScripts = true;
    private boolean uiVeilEnabled = true;
    private boolean veilBackground = true;
    private boolean actionBarShown = false;
    private boolean keyboardShown = false;
    private boolean pageStarted = false;
    private boolean showHeader2 = false;
    private String helpPath = null;
    private String onetCode = null;
    private String onetTitle = null;

    /**
     * clearCache and cacheEnabled are independent. Setting one leaves the other unchanged.
     */
    public void setClearCache(boolean paramBoolean) {
        this.clearCache = paramBoolean;
    }

    public void setHomeUrl(String paramString) {
        this.homeUrl = paramString;
    }

    public void setFontSize(int paramInt) {
        this.fontSize = paramInt;
    }

    public void setAllowDownloads(boolean paramBoolean) {
        this.allowDownloads = paramBoolean;
    }

    public void setOrientation(int paramInt) {
        this.orientation = paramInt;
    }

    public void setBaseUrl(String paramString) {
        this.baseUrl = paramString;
    }

    public void setLoadImages(boolean paramBoolean) {
        this.loadImages = paramBoolean;
    }

    public void setDisplayMode(int paramInt) {
        this.displayMode = paramInt;
    }

    public void setScale(int paramInt) {
        this.scale = paramInt;
    }

    public void setErrorPage(String paramString) {
        this.errorPage = paramString;
    }

    public void setSessionActive(boolean paramBoolean) {
        this.sessionActive = paramBoolean;
    }

    public void setUserAgent(String paramString) {
        this.userAgent = paramString;
    }

    public void setPostUrl(String paramString) {
        this.postUrl = paramString;
    }

    public void setLoginUrl(String paramString) {
        this.loginUrl = paramString;
    }

    public void setReferrer(String paramString) {
        this.referrer = paramString;
    }

    public void setAllowPopups(boolean paramBoolean) {
        this.allowPopups = paramBoolean;
    }

    public void setHideStatusBar(boolean paramBoolean) {
        this.hideStatusBar = paramBoolean;
    }

    public void setAllowFileAccess(boolean paramBoolean) {
        this.allowFileAccess = paramBoolean;
    }

    public void setLockOrientation(boolean paramBoolean) {
        this.lockOrientation = paramBoolean;
    }

    public void setCacheEnabled(boolean paramBoolean) {
        this.cacheEnabled = paramBoolean;
    }

    public void setShowHeader(boolean paramBoolean) {
        this.showHeader = paramBoolean;
    }

    public void setRetryCount(int paramInt) {
        this.retryCount = paramInt;
    }

    public void setDebugMode(boolean paramBoolean) {
        this.debugMode = paramBoolean;
    }

    public String getHomeUrl() {
        return this.homeUrl;
    }

    public int getOrientation() {
        return this.orientation;
    }

    public String getBaseUrl() {
        return this.baseUrl;
    }

    public int getDisplayMode() {
        return this.displayMode;
    }

    public int getScale() {
        return this.scale;
    }

    public String getErrorPage() {
        return this.errorPage;
    }

    public String getUserAgent() {
        return this.userAgent;
    }

    public String getReferrer() {
        return this.referrer;
    }

    public boolean isAllowFileAccess() {
        return this.allowFileAccess;
    }

    public boolean isCacheEnabled() {
        return this.cacheEnabled;
    }

    public int getRetryCount() {
        return this.retryCount;
    }

    public boolean isAutoPlay() {
        return this.autoPlay;
    }

    public boolean isShowProgress() {
        return this.showProgress;
    }

    public boolean isClearCache() {
        return this.clearCache;
    }

    public boolean isAllowDownloads() {
        return this.allowDownloads;
    }

    public boolean isKeepScreenOn() {
        return this.keepScreenOn;
    }

    public boolean isLoadImages() {
        return this.loadImages;
    }

    public boolean isSessionActive() {
        return this.sessionActive;
    }

    public boolean isAllowPopups() {
        return this.allowPopups;
    }

    public boolean isLockOrientation() {
        return this.lockOrientation;
    }

    public boolean isDebugMode() {
        return this.debugMode;
    }

    public boolean isShowToolbar() {
        return this.showToolbar;
    }

    public boolean isShowHeader() {
        return this.showHeader;
    }

    public void setShowToolbar(boolean paramBoolean) {
        this.showToolbar = paramBoolean;
    }

    public void setAutoPlay(boolean paramBoolean) {
        this.autoPlay = paramBoolean;
    }

    public void setShowProgress(boolean paramBoolean) {
        this.showProgress = paramBoolean;
    }

    public String getHelpPath() {
        return this.helpPath;
    }

    public boolean isUsingScripts() {
        return this.usingScripts;
    }

    public boolean isUiVeilEnabled() {
        return this.uiVeilEnabled;
    }

    public boolean hasVeilBackground() {
        return this.veilBackground;
    }

    public boolean isActionBarShown() {
        return this.actionBarShown;
    }

    /**
     * Retry count 4 marks the job contacts screen.
     */
    public boolean isContactsMode() {
        return this.retryCount == 4;
    }

    /**
     * Retry count 5 marks the reemployment screen, the alternate certification.
     */
    public boolean isAlternateCert() {
        return this.retryCount == 5;
    }

    public boolean isKeyboardShown() {
        return this.keyboardShown;
    }

    public void setKeyboardShown(boolean paramBoolean) {
        this.keyboardShown = paramBoolean;
    }

    public void setPageStarted(boolean paramBoolean) {
        this.pageStarted = paramBoolean;
    }

    public void setShowHeader2(boolean paramBoolean) {
        this.showHeader2 = paramBoolean;
    }

    public void setOnetCode(String paramString) {
        this.onetCode = paramString;
    }

    public void setOnetTitle(String paramString) {
        this.onetTitle = paramString;
    }

}
