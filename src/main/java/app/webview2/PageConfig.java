/*
 * Holds per-page loading options as a mutable bean: five strings (title, URL, fallback URL and
 * key, CSS) and seven flags. Each field has a plain getter and setter, and nothing checks or links
 * the values, so any combination can be stored. toString dumps every field in one line for
 * logging.
 */
package app.webview2;

public class PageConfig {
    /**
     * Flag defaults: withinDomain, makeResponsive and zoom start true, and the other four flags
     * start false.
     */
    private boolean addWebControls = false;

    private boolean cssInjected = false;

    private boolean hideView = false;

    private boolean withinDomain = true;

    private boolean makeResponsive = true;

    private boolean useDefault = false;

    private boolean zoom = true;

    /**
     * All five string options start null, so readers must handle null until the matching setter
     * has run.
     */
    private String defaultKey = null;
    private String defaultUrl = null;
    private String pageTitle = null;
    private String url = null;
    private String css = null;

    public String getCss() {
        return this.css;
    }

    public String getDefaultKey() {
        return this.defaultKey;
    }

    public String getDefaultUrl() {
        return this.defaultUrl;
    }

    public String getPageTitle() {
        return this.pageTitle;
    }

    public String getUrl() {
        return this.url;
    }

    public boolean isAddWebControls() {
        return this.addWebControls;
    }

    public boolean isCssInjected() {
        return this.cssInjected;
    }

    public boolean isHideView() {
        return this.hideView;
    }

    public boolean isMakeResponsive() {
        return this.makeResponsive;
    }

    public boolean isUseDefault() {
        return this.useDefault;
    }

    public boolean isWithinDomain() {
        return this.withinDomain;
    }

    public boolean isZoom() {
        return this.zoom;
    }

    public void setAddWebControls(boolean addWebControls) {
        this.addWebControls = addWebControls;
    }

    public void setCss(String css) {
        this.css = css;
    }

    public void setCssInjected(boolean cssInjected) {
        this.cssInjected = cssInjected;
    }

    public void setDefaultKey(String defaultKey) {
        this.defaultKey = defaultKey;
    }

    public void setDefaultUrl(String defaultUrl) {
        this.defaultUrl = defaultUrl;
    }

    public void setHideView(boolean hideView) {
        this.hideView = hideView;
    }

    public void setPageTitle(String pageTitle) {
        this.pageTitle = pageTitle;
    }

    public void setMakeResponsive(boolean makeResponsive) {
        this.makeResponsive = makeResponsive;
    }

    @Override
    public String toString() {
        // Labels use prefixed names that differ from the fields, for example withinDomain prints
        // as bIsWithinDomain. Null strings print as "null", and the whole CSS text is included, so
        // the output can be long.
        return getClass().getName() + "[strPageTitle=" + this.pageTitle + ",strUrl=" + this.url + ",strDefaultUrl=" + this.defaultUrl + ",strDefaultKey=" + this.defaultKey + ",bAddWebControls=" + this.addWebControls + ",bCssInjected=" + this.cssInjected + ",bHideView=" + this.hideView + ",bIsWithinDomain=" + this.withinDomain + ",bMakeResponsive=" + this.makeResponsive + ",bUseDefault=" + this.useDefault + ",bZoom=" + this.zoom + ",strCss=" + this.css + "]";
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUseDefault(boolean useDefault) {
        this.useDefault = useDefault;
    }

    public void setWithinDomain(boolean withinDomain) {
        this.withinDomain = withinDomain;
    }

    public void setZoom(boolean zoom) {
        this.zoom = zoom;
    }
}
