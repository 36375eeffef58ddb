package app.model;

/**
 * What a content dialog shows (CustomContentDialog): the page url, the url last loaded, the content
 * code the page is checked against, the contact page, the style to inject, and whether the page
 * uses a wide viewport and the style is already applied.
 */
public class DisabilityOption {

    private String url;
    private String currentUrl;
    private String contentCode;
    private String contactUrl;
    private String style;
    private boolean wideViewPort;
    private boolean styleApplied;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setCurrentUrl(String currentUrl) {
        this.currentUrl = currentUrl;
    }

    public String getContentCode() {
        return contentCode;
    }

    public void setContentCode(String contentCode) {
        this.contentCode = contentCode;
    }

    public String getContactUrl() {
        return contactUrl;
    }

    public void setContactUrl(String contactUrl) {
        this.contactUrl = contactUrl;
    }

    public String getStyle() {
        return style;
    }

    public boolean isWideViewPort() {
        return wideViewPort;
    }

    public void setWideViewPort(boolean wideViewPort) {
        this.wideViewPort = wideViewPort;
    }

    public boolean isStyleApplied() {
        return styleApplied;
    }

    public void setStyleApplied(boolean styleApplied) {
        this.styleApplied = styleApplied;
    }
}
