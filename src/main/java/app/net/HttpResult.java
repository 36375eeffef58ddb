/*
 * Holds the outcome of one HTTPS exchange. readResponse copies the status line and header metadata
 * from an HttpsURLConnection. The body bytes, host, path, URL and config list are supplied through
 * separate setters. Callers then use isRedirect, buildUrl and the getters, and toString gives a
 * summary that reports the body only by its length.
 */
package app.net;

import java.io.IOException;
import java.util.ArrayList;

import javax.net.ssl.HttpsURLConnection;

public class HttpResult {

    /**
     * Stays -1 until a code is set, so isRedirect returns false for a result that has not been
     * read.
     */
    private int responseCode = -1;
    private String strContentType = null;
    private int contentLength = 0;
    private String strContentEncoding = null;
    private long contentDate = 0L;
    private byte[] data = null;
    private ArrayList config = null;
    private String strUrl = null;
    private UrlParts details = null;
    private String strLocationPath = null;
    private String strHost = null;
    private String strResponseMessage = null;
    private long expiration = 0L;
    private String strException = null;

    public String buildUrl() {
        return "https://" + (this.strHost != null ? this.strHost : "") + (this.strLocationPath != null ? this.strLocationPath : "");
    }

    public ArrayList getConfig() {
        return this.config;
    }

    /**
     * Get content type.
     */
    public String getContentType() {
        return this.strContentType;
    }

    public byte[] getData() {
        return this.data;
    }

    public String getLocationPath() {
        return this.strLocationPath;
    }

    public boolean isRedirect() {
        // Covers the whole 3xx range: 302 gives true, while 299 and 400 give false.
        return this.responseCode >= 300 && this.responseCode < 400;
    }

    public void readResponse(int responseCode, HttpsURLConnection c) throws IOException {

        // The code comes from the caller rather than from the connection. getResponseMessage can
        // throw IOException, which leaves only the code set.
        this.setResponseCode(responseCode);
        this.setResponseMessage(c.getResponseMessage());
        this.setContentType(c.getContentType());
        // HttpURLConnection reports -1 when the length is unknown, and 0 when the date or
        // expiration header is missing.
        this.setContentLength(c.getContentLength());
        this.setContentEncoding(c.getContentEncoding());
        this.setContentDate(c.getDate());
        this.setExpiration(c.getExpiration());

    }

    public void setConfig(ArrayList config) {
        this.config = config;
    }

    public void setContentEncoding(String contentEncoding) {
        this.strContentEncoding = contentEncoding;
    }

    public void setContentLength(int contentLength) {
        this.contentLength = contentLength;
    }

    public void setContentType(String contentType) {
        this.strContentType = contentType;
    }

    public void setData(byte[] data) {
        this.data = data;	// Binary data of the response
    }

    public void setContentDate(long date) {
        this.contentDate = date;
    }

    public void setExpiration(long expiration) {
        this.expiration = expiration;
    }

    public void setHost(String strHost) {
        this.strHost = strHost;
    }

    public void setLocationPath(String strLocationPath) {
        this.strLocationPath = strLocationPath;
    }

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    public void setResponseMessage(String strResponseMessage) {
        this.strResponseMessage = strResponseMessage;
    }

    public void setUrl(String strUrl) {
        this.strUrl = strUrl;
    }

    @Override
    public String toString() {
        // The body appears as its byte count, or as [] when it is null or empty.
        return this.getClass().getName() + "[responseCode=" + this.responseCode + ",strResponseMessage=" + this.strResponseMessage + ",contentType=" + this.strContentType + ",contentLength=" + this.contentLength + ",contentEncoding=" + this.strContentEncoding + ",contentDate=" + this.contentDate + ",strException=" + this.strException + ",details=" + this.details + ",strUrl=" + this.strUrl + ",strLocationPath=" + this.strLocationPath + ",expiration=" + this.expiration + ",strHost=" + this.strHost + ",data=" + (this.data != null && this.data.length > 0 ? this.data.length : "[]") + ",config=" + this.config + "]";
    }
}
