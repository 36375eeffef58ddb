/*
 * Splits a java.net.URL into eight string parts and returns them as one summary line.
 */
package app.net;

import java.net.URL;

public class UrlParts {
    private String strPath = null;
    private String strHost = null;
    private String strAuthority = null;
    private String strFile = null;
    private String strQuery = null;
    private String strProtocol = null;
    private String strRef = null;
    private String strUserInfo = null;

    public String parse(URL url) {
        // Each null part becomes "". For a URL with path /p, query q=1 and ref r, file becomes
        // /p?q=1. A null url throws at the first read, and the exception is caught, so every field
        // keeps its earlier value.
        try {
            this.strPath = url.getPath() != null ? url.getPath() : "";
            this.strHost = url.getHost() != null ? url.getHost() : "";
            this.strAuthority = url.getAuthority() != null ? url.getAuthority() : "";
            this.strFile = url.getFile() != null ? url.getFile() : "";
            this.strProtocol = url.getProtocol() != null ? url.getProtocol() : "";
            this.strQuery = url.getQuery() != null ? url.getQuery() : "";
            this.strRef = url.getRef() != null ? url.getRef() : "";
            this.strUserInfo = url.getUserInfo() != null ? url.getUserInfo() : "";
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return this.toString();
    }

    @Override
    public String toString() {
        return this.getClass().getName() + "[strPath=" + this.strPath + ",strHost=" + this.strHost + ",strAuthority=" + this.strAuthority + ",strFile=" + this.strFile + ",strQuery=" + this.strQuery + ",strProtocol=" + this.strProtocol + ",strRef=" + this.strRef + ",strUserInfo=" + this.strUserInfo + "]";
    }
}
