/*
 * Holds the outcome of one HTTP call: status code, url, date, length, content type, encoding, the
 * body text, any recorded exception text and flags for expiry and timeout. Callers fill it through
 * setters, and response classes such as AppConfigResponse then read the body and the expiry
 * checks. Expiry is known in two ways, a stored flag set by setAppExpired or a search of the body
 * for a marker string, and isBlocked combines both. toString and toJsonString write out every
 * field as text.
 */
package app.response2;

import app.text.StringSanitizer;

public class HttpResponse {

    private transient long    date               = 0;

    private transient long    length             = 0;

    private transient String  responseMessage    = null;

    private transient String  contentType        = null;

    private transient String  encoding           = null;

    private transient String  responseData       = null;

    private transient String  exception          = null;

    private transient String  generalMessage     = null;

    private transient boolean appExpired         = false;

    private transient boolean serviceUnavailable  = false;
    private transient boolean connectionTimeout   = false;
    private transient int     responseCode;
    private transient String  url;

    /**
     * A response built without arguments starts with code 500 and an empty url, so one that is
     * never filled in does not carry a success code.
     */
    public HttpResponse() {
        this(500, "");
    }

    public HttpResponse(final int responseCode, final String url) {
        this.responseCode = responseCode;
        this.url = url;
    }

    public boolean isAppExpired() {
        return appExpired;
    }

    public String getContentType() {
        return contentType;
    }

    public String getException() {
        return exception;
    }

    public String getGeneralMessage() {
        return generalMessage;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public String getResponseData() {
        return responseData;
    }

    public String getResponseMessage() {
        return responseMessage;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Searches the body, not the response message, for the marker, and a null body gives false;
     * AppConfigResponse.populateFromJson makes a second search of the response message when this
     * returns false.
     */
    public boolean isApplicationExpired() {
        final String compareText = "kSmessage\":\"APPLICATION EXPIRED";
        return responseData != null && responseData.contains(compareText);
    }

    /**
     * The recorded exception text (ErrorReporter), which the callers search for "socket" or
     * "interrupted"; null when the call did not fail with an exception.
     */

    public boolean isConnectionFailed() {
        // Reports only the flag from setConnectionTimeout; isNetworkError below returns the same
        // flag, so a failure recorded only in the exception text leaves both false.
        return connectionTimeout;
    }

    public boolean isNetworkError() {
        return connectionTimeout;
    }

    /** The server's "APPLICATION EXPIRED" marker: this version of the app may not be used. */
    public boolean isBlocked() {
        // True when the stored flag is set or the body carries the marker, so it holds even if
        // setAppExpired was never called.
        return appExpired || isApplicationExpired();
    }

    public void setAppExpired(final boolean appExpired) {
        this.appExpired = appExpired;
    }

    public void setConnectionTimeout(final boolean connectionTimeout) {
        this.connectionTimeout = connectionTimeout;
    }

    public void setContentType(final String strContentType) {
        contentType = strContentType;
    }

    public void setDate(final long date) {
        this.date = date;
    }

    public void setEncoding(final String strEncoding) {
        encoding = strEncoding;
    }

    public void setException(final String strException) {
        exception = strException;
    }

    public void setGeneralMessage(final String strGeneralMessage) {
        generalMessage = strGeneralMessage;
    }

    public void setLength(final long length) {
        this.length = length;
    }

    public void setResponseCode(final int responseCode) {
        this.responseCode = responseCode;
    }

    public void setResponseData(final String strResponseData) {
        responseData = strResponseData;
    }

    public void setResponseMessage(final String strResponseMessage) {
        responseMessage = strResponseMessage;
    }

    public void setUrl(final String url) {
        this.url = url;
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        // The whole body text comes last, so this string grows with the size of the payload.
        return getClass().getName() + "[" + "responseCode=" + responseCode + ", date=" + date + ", length="
               + length + ", strResponseMessage=" + responseMessage + ", strContentType="
               + contentType + ", strEncoding=" + encoding + ", strException=" + exception
               + ", strGeneralMessage=" + generalMessage + ", strUrl=" + url + ", bAppExpired="
               + appExpired + ", bServiceUnavailable=" + serviceUnavailable + ", bConnectionTO="
               + connectionTimeout + ", strResponseData=" + responseData + "]";

    }

    public String toJsonString() {
        // Builds the JSON text by hand: numbers and booleans go in bare, while each string field
        // goes through escapeJson and is wrapped in quotes. For example, code 404 with no message
        // gives "ResponseCode":404 and a ResponseMessage value built from the text null, not a
        // JSON null.
        return "{" + "\"ResponseCode\":" + responseCode + "," + "\"Content-Date\":" + date + ","
               + "\"Content-Length\":" + length + "," + "\"ResponseMessage\":\"" + escapeJson(responseMessage)
               + "\"," + "\"ContentType\":\"" + escapeJson(contentType) + "\"," + "\"Content-Encoding\":\""
               + escapeJson(encoding) + "\"," + "\"ResponseData\":\"" + escapeJson(responseData) + "\","
               + "\"Exception\":\"" + escapeJson(exception) + "\"," + "\"GeneralMessage\":\"" + escapeJson(generalMessage)
               + "\"," + "\"Url\":\"" + escapeJson(url) + "\"," +
               "\"AppExpired\":" + appExpired + "," + "\"ServiceUnavailable\":" + serviceUnavailable
               + "," + "\"ConnectionTO\":" + connectionTimeout + "}";
    }

    private static String escapeJson(final String value) {
        // String.valueOf turns a null field into the text null before quoting, so the sanitizer
        // never receives a null argument.
        return StringSanitizer.quoteJsonContent(String.valueOf(value));
    }

}
