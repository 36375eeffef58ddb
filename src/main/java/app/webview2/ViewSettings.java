/*
 * Holds display and behaviour options for a web view screen as plain fields with default values.
 * Most fields have a getter and a setter with no validation. Some fields can only be set, with no
 * getter in this class. usingScripts, uiVeilEnabled, veilBackground, actionBarShown and helpPath
 * have getters but no setters, so they keep their initial values. retryCount also selects a screen
 * mode through isContactsMode and isAlternateCert.
 */
package app.webview2;

public class ViewSettings {
    /**
     * Flag defaults: autoPlay, enableSwipe, loadImages, showHeader and showToolbar start true, and
     * every other flag in this group starts false.
     */
    private boolean allowDownloads = false;
    private boolean allowFileAccess = false;
    private boolean allowPopups = false;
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
    /**
     * All five numbers start at 0. No setter checks a range, so any int, including a negative one,
     * is stored as given.
     */
    private int displayMode = 0;
    private int fontSize = 0;
    private int orientation = 0;
    private int retryCount = 0;
    private int scale = 0;
    /**
     * These strings start null, so getters such as getHomeUrl, getBaseUrl and getErrorPage return
     * null until a setter runs.
     */
    private String baseUrl = null;
    private String errorPage = null;
    private String extraHeader = null;
    private String footerText = null;
    private String homeUrl = null;
    private String loginUrl = null;
    private String postUrl = null;
    /**
     * referrer and userAgent start as empty strings instead of null, so their getters return
     * non-null values unless a caller explicitly sets null.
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
    /**
     * The later flags keyboardShown, pageStarted and showHeader2 start false, and the onet strings
     * start null.
     */
    private boolean keyboardShown = false;
    private boolean pageStarted = false;
    private boolean showHeader2 = false;
    private String helpPath = null;
    private String onetCode = null;
    private String onetTitle = null;

    /**
     * clearCache and cacheEnabled are independent fields; setting one does not change the other.
     */
    public void setClearCache(boolean clearCache) {
        this.clearCache = clearCache;
    }

    public void setHomeUrl(String homeUrl) {
        this.homeUrl = homeUrl;
    }

    public void setFontSize(int fontSize) {
        this.fontSize = fontSize;
    }

    public void setAllowDownloads(boolean allowDownloads) {
        this.allowDownloads = allowDownloads;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public void setLoadImages(boolean loadImages) {
        this.loadImages = loadImages;
    }

    public void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
    }

    public void setScale(int scale) {
        this.scale = scale;
    }

    public void setErrorPage(String errorPage) {
        this.errorPage = errorPage;
    }

    public void setSessionActive(boolean sessionActive) {
        this.sessionActive = sessionActive;
    }

    /**
     * Stored as given; a null argument replaces the empty default, and readers of getUserAgent
     * must then handle null.
     */
    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public void setPostUrl(String postUrl) {
        this.postUrl = postUrl;
    }

    public void setLoginUrl(String loginUrl) {
        this.loginUrl = loginUrl;
    }

    public void setReferrer(String referrer) {
        this.referrer = referrer;
    }

    public void setAllowPopups(boolean allowPopups) {
        this.allowPopups = allowPopups;
    }

    public void setHideStatusBar(boolean hideStatusBar) {
        this.hideStatusBar = hideStatusBar;
    }

    public void setAllowFileAccess(boolean allowFileAccess) {
        this.allowFileAccess = allowFileAccess;
    }

    public void setLockOrientation(boolean lockOrientation) {
        this.lockOrientation = lockOrientation;
    }

    public void setCacheEnabled(boolean cacheEnabled) {
        this.cacheEnabled = cacheEnabled;
    }

    /**
     * showHeader and showHeader2 are separate fields, and only showHeader has a getter.
     */
    public void setShowHeader(boolean showHeader) {
        this.showHeader = showHeader;
    }

    /**
     * retryCount is also read by isContactsMode and isAlternateCert, so setting it changes which
     * screen mode those report.
     */
    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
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

    public void setShowToolbar(boolean showToolbar) {
        this.showToolbar = showToolbar;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setShowProgress(boolean showProgress) {
        this.showProgress = showProgress;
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
        // Example: after setRetryCount(4) this returns true and isAlternateCert returns false; the
        // default 0 selects neither mode.
        return this.retryCount == 4;
    }

    /**
     * Retry count 5 marks the reemployment screen, the alternate certification.
     */
    public boolean isAlternateCert() {
        // Exact comparison, so 4 and 5 never match together, and a value such as 6 selects no
        // mode.
        return this.retryCount == 5;
    }

    public boolean isKeyboardShown() {
        return this.keyboardShown;
    }

    public void setKeyboardShown(boolean keyboardShown) {
        this.keyboardShown = keyboardShown;
    }

    public void setPageStarted(boolean pageStarted) {
        this.pageStarted = pageStarted;
    }

    public void setShowHeader2(boolean showHeader2) {
        this.showHeader2 = showHeader2;
    }

    /**
     * onetCode and onetTitle, like pageStarted and showHeader2, can be written here but have no
     * getter in this class.
     */
    public void setOnetCode(String onetCode) {
        this.onetCode = onetCode;
    }

    public void setOnetTitle(String onetTitle) {
        this.onetTitle = onetTitle;
    }

}
