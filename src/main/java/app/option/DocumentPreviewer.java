/*
 * Downloads a document over HTTPS, stores it in app-private storage and returns a FileProvider
 * content Uri for it. getPreviewDocument calls getDocumentData, which derives a host from the URL
 * and makes a first request with redirects not followed. If that answer is a redirect that yielded
 * accepted cookies, it makes a second request to the redirect path carrying those cookies. Both
 * requests fill one shared HttpResult with status, location path, cookie list and body bytes. The
 * body is written to one fixed file, so each preview overwrites the previous one.
 */
package app.option;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import app.callback.DocumentUtils;

import app.log.Logger;
import app.net.HttpResult;
import app.net.UrlParts;
import app.text.JsonFields;

public class DocumentPreviewer {

    private final Context context;
    /**
     * Must name a FileProvider authority configured for this app, since getUriForFile rejects
     * files it cannot map under that authority.
     */
    private final String authority;

    public DocumentPreviewer(Context context, String authority) {
        this.context = context;
        this.authority = authority;
    }
    /**
     * Returns the fixed preview file inside a docs subfolder of the app files directory. The file
     * itself may not exist yet. mkdirs returns false when the folder already exists, so
     * isDirectory is checked as well. Null comes back only when the folder is absent and cannot be
     * created.
     */
    private File getDataFile() {

        File documentDir = new File(context.getFilesDir(), "docs/");

        if (!(documentDir.mkdirs() || documentDir.isDirectory())) {
            return null;
        }

        Logger.getInstance().log("SoDo", "getDataFile ---- is or is now directory");

        return new File(documentDir, "sotapreview.pdf");
    }

    /**
     * Wraps the same fixed file in a content Uri and does not check that the file exists. Returns
     * null when getDataFile gives null or getUriForFile throws, for example when the docs folder
     * is not covered by the provider's path configuration.
     */
    private Uri getFileProviderUri() {

        Uri contentUri = null;
        try {
            File f = getDataFile();

            if (f != null) {
                contentUri = FileProvider.getUriForFile(context, authority, f);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.getInstance().log("SoDo", "getFileProviderUri ---- attempt failed");
        }

        return contentUri;
    }

    /**
     * Returns null only for a null or blank URL. Otherwise it always returns a result object, even
     * when both requests fail, so callers must inspect its data rather than rely on null.
     */
    private HttpResult getDocumentData(String urlString, String sessionId, boolean useSessionId) {

        Logger.getInstance().log("SoDo", "getDocumentData ---- START");

        if (urlString == null || "".equals(urlString.trim())) {
            return null;
        }


        HttpResult transactionResult = new HttpResult();
        transactionResult.setUrl(urlString);

        String strHost;
        if (urlString.contains("/vosnet")) {
            strHost = urlString.substring(0, urlString.indexOf("/vosnet")).replace("https://", "");
        } else {
            strHost = urlString.replace("https://", "").split("[/?#]", 2)[0];
        }

        Logger.getInstance().log("SoDo", "getDocumentData ---- strHost:" + strHost);

        // get first connection
        fetchPrimaryConnection(urlString, strHost, transactionResult, sessionId, useSessionId);


        // see if there is valid data to process in the second stage of the task
        if (transactionResult.isRedirect()
                && transactionResult.getConfig() != null
                && transactionResult.getConfig().size() > 0) {
            // The second stage runs only after a redirect that left a non-empty cookie list. The
            // host is stored first because fetchSecondaryConnection builds its URL from the host
            // and location path held in the result.
            Logger.getInstance().log("SoDo", "getDocumentData ---- attempt to process second part of task");
            transactionResult.setHost(strHost);
            fetchSecondaryConnection(strHost, transactionResult);
        }


        return transactionResult;

    }

    /**
     * Makes the first request and records status, location path and cookies in transactionResult
     * for getDocumentData to read. Every exception is printed and swallowed, so the result keeps
     * whatever fields were set before the failure.
     */
    private void fetchPrimaryConnection(String strUrl, String strHost, HttpResult transactionResult, String sessionId, boolean useSessionId) {

        Logger.getInstance().log("SoDo", "getPrimaryConnection ---- START, host:" + (strHost != null ? strHost : ""));


        HttpsURLConnection connection = null;

        try {
            URL url = new URL(strUrl);

            Logger.getInstance().log("SoDo", "getPrimaryConnection -- URL details:" + new UrlParts().parse(url) + ",SID:" + (sessionId != null ? "<redacted>" : "null"));

            // create connection
            connection = (HttpsURLConnection) url.openConnection();
            // Timeouts are in milliseconds: 50 s to connect, 25 s to read.
            connection.setConnectTimeout(50000);
            connection.setReadTimeout(25000);
            // Redirects are handled by hand so the 3xx response's Location and Set-Cookie headers
            // stay readable on this connection.
            connection.setInstanceFollowRedirects(false);

            // add request header
            connection.setRequestProperty("Accept", "text/html,application/xhtml+xml,application/xml;q=0.9,image/webp,image/apng,*/*;q=0.8,application/signed-exchange;v=b3");
            // Asking for the identity encoding keeps the body uncompressed, so the bytes saved to
            // the file are exactly what was sent.
            connection.setRequestProperty("Accept-Encoding", "identity");
            connection.setRequestProperty("Accept-Language", "en-US,en;q=0.9,es;q=0.8,fr;q=0.7");

            // The SID cookie is appended only when useSessionId is set. Logging above shows only
            // whether sessionId is null, never its value.
            if (useSessionId) {
                connection.setRequestProperty("Cookie", "_ga=GA1.2.GA_CLIENT_ID; _gid=GA1.2.GA_SESSION_ID; _gat_UA-TRACKING_ID=1; SID=" + sessionId);
            } else {
                connection.setRequestProperty("Cookie", "_ga=GA1.2.GA_CLIENT_ID; _gid=GA1.2.GA_SESSION_ID; _gat_UA-TRACKING_ID=1");
            }
            connection.setRequestProperty("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/80.0.3987.87 Safari/537.36");

            // Overrides the Host header with the derived host. All request properties must be set
            // before getResponseCode, which sends the request.
            if (strHost != null) {
                connection.setRequestProperty("Host", strHost);
            }

            // get HTTP responseCode
            boolean isRedirect = false;
            int responseCode = connection.getResponseCode();

            // The switch only logs and flags redirects. Only 301, 302 and 303 count as redirects,
            // so other 3xx codes such as 307 go to the default branch and never reach the second
            // stage.
            switch (responseCode) {
                case HttpURLConnection.HTTP_OK:
                    Logger.getInstance().log("SoDo", "getPrimaryConnection ---- responseCode:OK");
                    break;
                case HttpURLConnection.HTTP_BAD_REQUEST:
                    Logger.getInstance().log("SoDo", "getPrimaryConnection ---- responseCode:BAD_REQUEST");
                    break;
                case HttpURLConnection.HTTP_NOT_FOUND:
                    Logger.getInstance().log("SoDo", "getPrimaryConnection ---- responseCode:NOT_FOUND");
                    break;
                case HttpURLConnection.HTTP_FORBIDDEN:
                    Logger.getInstance().log("SoDo", "getPrimaryConnection ---- responseCode:FORBIDDEN");
                    break;
                case HttpURLConnection.HTTP_MOVED_TEMP:
                case HttpURLConnection.HTTP_MOVED_PERM:
                case HttpURLConnection.HTTP_SEE_OTHER:
                    isRedirect = true;
                    Logger.getInstance().log("SoDo", "getPrimaryConnection ---- is redirect:" + responseCode);
                    break;
                default:
                    Logger.getInstance().log("SoDo", "getPrimaryConnection ---- unsupported case, investigate:" + responseCode);
                    break;
            }

            // add response to transactionResult
            transactionResult.readResponse(responseCode, connection);

            // react to the type of response from connection
            if (responseCode == HttpURLConnection.HTTP_OK) {

                Logger.getInstance().log("SoDo", "getPrimaryConnection ---- 200");

                // A 200 body is stored directly. The location path is emptied, and
                // fetchSecondaryConnection returns at once on a blank path.
                transactionResult.setData(readResponseBytes(connection));

                transactionResult.setLocationPath("");

            } else if (isRedirect) {

                    Logger.getInstance().log("SoDo", "getPrimaryConnection ---- handle redirect");

                    // read the redirect target
                    String strLocation = connection.getHeaderField("Location");

                    Logger.getInstance().log("SoDo", "getPrimaryConnection ---- handle redirect, strLocation:" + (strLocation != null ? strLocation : ""));

                    if (strLocation.contains("lblErrorMessage=GSIPage L258 no AUS")) {
                        Logger.getInstance().log("SoDo", "getPrimaryConnection ---- handle redirect, strUrl:" + strUrl);
                        String strNewLocation = strUrl;
                        if (strUrl.contains("/vosnet")) {
                            strNewLocation = strUrl.replace("https://","");
                        }

                        Logger.getInstance().log("SoDo", "getPrimaryConnection ---- handle redirect, strNewLocation:" + strNewLocation);

                        // replace removes every occurrence of the host text, not only the leading
                        // one.
                        if (strNewLocation.contains(strHost)) {
                            strNewLocation = strNewLocation.replace(strHost,"");
                        }

                        Logger.getInstance().log("SoDo", "getPrimaryConnection ---- handle redirect, strNewLocation:" + strNewLocation);

                        // set updated location String
                        transactionResult.setLocationPath(strNewLocation);

                    } else {

                        // In every other case, the Location value is stored unchanged as the path
                        // for the second request.
                        Logger.getInstance().log("SoDo", "getPrimaryConnection ---- handle redirect, strLocation:" + strLocation);

                        // set location String
                        transactionResult.setLocationPath(strLocation);
                    }

                    // check to see if there are cookies to follow
                    if (strHost != null
                            && (strHost.contains("examplehost") || strHost.contains("workintexas"))) {

                        // Cookies are collected only when the host contains one of the two fixed
                        // substrings checked above. Otherwise no cookie list is set, and
                        // getDocumentData skips the second stage.
                        Map<String, List<String>> mapHeaders = connection.getHeaderFields();

                        List<String> listCookies = null;
                        if (mapHeaders != null
                                && mapHeaders.size() > 0) {

                            listCookies = mapHeaders.get("Set-Cookie");
                        }


                        if (listCookies != null
                                && listCookies.size() != 0) {

                            // This single header value is used only for logging, and only its
                            // presence is logged.
                            String strRef = connection.getHeaderField("Set-Cookie");

                            Logger.getInstance().log("SoDo", "getPrimaryConnection ---- redirect - has cookies, strRef:" + (strRef != null ? "<redacted>" : "null"));

                            ArrayList<String> cookies = new ArrayList<>();

                            // Blank entries are skipped and each remaining cookie must pass
                            // isBookmarkValid. If none passes, the list set below is empty, and
                            // getDocumentData treats that as nothing to follow.
                            for (String strCookie : listCookies) {
                                if (strCookie == null
                                        || "".equals(strCookie.trim())) {
                                    // nothing to attach to
                                } else {
                                    // clean it up a bit, get rid of "path=/; secure; HttpOnly"
                                    if (isBookmarkValid(strCookie, useSessionId)) {
                                        cookies.add(JsonFields.clean(strCookie.trim(),
                                                false));
                                    }
                                }
                            }


                            transactionResult.setConfig(cookies);

                            Logger.getInstance().log("SoDo", "getPrimaryConnection ---- redirect - has cookies, transactionResult.getConfig():" + transactionResult.getConfig());

                        } else {

                            // Fallback when the header map holds no Set-Cookie list: the single
                            // header value is checked and, if accepted, stored as a one-element
                            // ArrayList.
                            String strRef = connection.getHeaderField("Set-Cookie");

                            Logger.getInstance().log("SoDo", "getPrimaryConnection ---- redirect - no cookies, strRef:" + (strRef != null ? "<redacted>" : "null"));

                            if (isBookmarkValid(strRef, useSessionId)) {

                                // clean it up a bit, get rid of "path=/; secure; HttpOnly"
                                transactionResult.setConfig(new ArrayList<>(Collections.singletonList(JsonFields.clean(strRef.trim(),
                                        false))));

                                Logger.getInstance().log("SoDo", "getPrimaryConnection ---- redirect - no cookies, transactionResult.getConfig():" + transactionResult.getConfig());

                            }
                        }
                    }

                }


        } catch (Exception e) {
            // Failures are logged as a stack trace only, and the caller continues with the partly
            // filled result.
            e.printStackTrace();
        } finally {
            // clean up
            try {
                if (connection != null) {
                    // The connection is released in finally, so it is disconnected on success and
                    // on failure alike.
                    connection.disconnect();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Makes the follow-up request to the stored host and location path, sending the cookies
     * gathered by the first stage. It returns without any request when the path is null or blank.
     * As in the first stage, exceptions are printed and swallowed.
     */
    private void fetchSecondaryConnection(String strHost, HttpResult transactionResult) {

        Logger.getInstance().log("SoDo", "getSecondaryConnection ---- START, transaction:" + (transactionResult != null ? transactionResult.toString() : ""));

        if (transactionResult == null
                || transactionResult.getLocationPath() == null
                || "".equals(transactionResult.getLocationPath().trim())) {

            return;
        } else {
            // DocumentUtils.createSslContext is called before the connection is opened, so
            // whatever it configures is in place when openConnection runs.
            Logger.getInstance().log("SoDo", "getSecondaryConnection ---- has directions");
        }

        HttpsURLConnection connection = null;

        try {
            // create SSL context
            DocumentUtils.createSslContext(context);

            // buildUrl relies on the host that getDocumentData stored just before this call.
            String strUrl = transactionResult.buildUrl();

            Logger.getInstance().log("SoDo", "getSecondaryConnection ---- strUrl:" + strUrl);

            URL url = new URL(strUrl);

            Logger.getInstance().log("SoDo", "getPrimaryConnection -- URL details:" + new UrlParts().parse(url));

            // create connection
            connection = (HttpsURLConnection) url.openConnection();
            // Timeouts here are shorter: 30 s to connect and 15 s to read. Redirect following is
            // left at the connection's default.
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(15000);

            // add request header
            connection.setRequestProperty("Accept", "text/html,application/xhtml+xml,application/xml,application/pdf;q=0.9,image/webp,image/apng,*/*;q=0.8,application/signed-exchange;v=b3");
            connection.setRequestProperty("Accept-Encoding", "identity");
            connection.setRequestProperty("Accept-Language", "en-US,en;q=0.9,es;q=0.8,fr;q=0.7");

            // The cast holds because both places in fetchPrimaryConnection that set the cookie
            // list store an ArrayList.
            if (transactionResult.getConfig() != null && transactionResult.getConfig().size() > 0) {
                for (String strBookmark : (ArrayList<String>) transactionResult.getConfig()) {
                    if (strBookmark != null) {
                        Logger.getInstance().log("SoDo", "getSecondaryConnection ---- get bookmark:<redacted>");
                        // addRequestProperty adds each cookie as its own Cookie header value
                        // instead of replacing the previous one, so every stored cookie is sent.
                        connection.addRequestProperty("Cookie", JsonFields.clean(strBookmark,
                                false));
                    }
                }
            }

            if (strHost != null) {
                // The Host header is set from the same derived host the first request used.
                connection.setRequestProperty("Host", strHost);
            }
            connection.setRequestProperty("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/78.0.3904.87 Safari/537.36");

            // get HTTP responseCode
            int responseCode = connection.getResponseCode();

            // add response to transactionResult
            transactionResult.readResponse(responseCode, connection);

            // react to the type of response from connection
            if (responseCode == HttpURLConnection.HTTP_OK) {

                // Only a 200 response stores body bytes. This stage sets no data for other
                // statuses, so getPreviewDocument then finds nothing to write.
                Logger.getInstance().log("SoDo", "getSecondaryConnection ---- redirect 200 --- get bytes");

                transactionResult.setData(readResponseBytes(connection));
            }


        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // clean up
            try {
                if (connection != null) {
                    connection.disconnect();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Accepts a Set-Cookie string only if it contains the exact attribute text "path=/; secure;
     * HttpOnly", contains neither "HTTP/1.1" nor "200 OK", and starts with one of three cookie
     * names. For the matched name, the value runs from just after the name to the first ';' in the
     * whole string. The value must be letters or digits only, and Character.isLetter also accepts
     * non-ASCII letters. Every occurrence of the value is then removed, and the hash of what
     * remains is compared with fixed constants.
     */
    private boolean isBookmarkValid(String strSignature, boolean useSessionId) {

        if (strSignature == null) {
            return false;
        }


        if (strSignature.contains("path=/; secure; HttpOnly")) {

            // ensure that we didn't get the protocol response
            if (!strSignature.contains("HTTP/1.1") && !strSignature.contains("200 OK")) {
                if (strSignature.contains("SID=") && strSignature.contains(";")) {

                    // handle SID
                    Logger.getInstance().log("SoDo", "isBookmarkValid ---- 1 first check of signature");
                    // For SID=abc123; path=/; secure; HttpOnly, the segment is abc123 and the
                    // remainder compared below is SID=; path=/; secure; HttpOnly. Because the
                    // first ';' ends the value, the name must appear before it.
                    String segment = strSignature.substring(strSignature.indexOf("SID=") + 4, strSignature.indexOf(";"));
                    Logger.getInstance().log("SoDo", "isBookmarkValid ---- segment length:" + segment.length());

                    // everything but the SID
                    String strCompare = strSignature.replace(segment, "");

                    Logger.getInstance().log("SoDo", "isBookmarkValid ---- compare:" + strCompare);

                    // Any character that is neither a letter nor a digit rejects the cookie before
                    // the hash comparison.
                    for (char c : segment.toCharArray())
                        if (!Character.isDigit(c)
                                && !Character.isLetter(c)) {

                            Logger.getInstance().log("SoDo", "isBookmarkValid ---- NO second check of signature");

                            return false;
                        }

                    Logger.getInstance().log("SoDo", "isBookmarkValid ---- second check of signature");

                    // override response
                    switch (strCompare.hashCode()) {
                        // Only a remainder whose hashCode equals this constant is accepted for the
                        // SID form.
                        case 2031906368:
                            Logger.getInstance().log("SoDo", "isBookmarkValid ---- handle redirect, segment matches");
                            return true;
                        default:
                            Logger.getInstance().log("SoDo", "isBookmarkValid ---- moveOn, codeDefault:2031906368, liveCode:" + strCompare.hashCode());
                            return false;
                    }
                } else if (strSignature.contains("ASP.NET_SessionId=") && strSignature.contains(";")) {
                    // handle session id
                    Logger.getInstance().log("SoDo", "isBookmarkValid ---- 2 first check of signature");
                    // The offset of 18 is the length of the ASP.NET_SessionId= prefix, so the
                    // segment starts right after the '='.
                    String segment = strSignature.substring(strSignature.indexOf("ASP.NET_SessionId=") + 18, strSignature.indexOf(";"));
                    Logger.getInstance().log("SoDo", "isBookmarkValid ---- 2 segment length:" + segment.length());

                    // everything but the session id
                    String strCompare = strSignature.replace(segment, "");

                    Logger.getInstance().log("SoDo", "isBookmarkValid ---- 2 compare:" + strCompare);

                    for (char c : segment.toCharArray())
                        if (!Character.isDigit(c)
                                && !Character.isLetter(c)) {

                            Logger.getInstance().log("SoDo", "isBookmarkValid ---- 2 - NO second check of signature");

                            return false;
                        }

                    Logger.getInstance().log("SoDo", "isBookmarkValid ---- 2 - second check of signature");

                    // override response
                    switch (strCompare.hashCode()) {
                        // This constant is accepted whatever useSessionId is.
                        case 751361519:
                            Logger.getInstance().log("SoDo", "isBookmarkValid ---- 2 - handle redirect, segment matches");
                            return true;
                        case -211021305:
                            // This second constant is accepted only when the caller asked to use a
                            // session id. Otherwise control falls into default and the cookie is
                            // rejected.
                            if (useSessionId) {

                                Logger.getInstance().log("SoDo", "isBookmarkValid ---- 2 - handle redirect, segment matches");

                                return true;
                            }
                            // otherwise falls through to the default
                        default:
                            Logger.getInstance().log("SoDo", "isBookmarkValid ---- 2 - moveOn, codeDefault:751361519, liveCode:" + strCompare.hashCode());
                            return false;
                    }
                } else if (strSignature.contains("__AntiXsrfToken=") && strSignature.contains(";")) {

                    // handle anti-XSRF token
                    Logger.getInstance().log("SoDo", "isBookmarkValid ---- 3 first check of signature");
                    // The offset of 16 is the length of the __AntiXsrfToken= prefix, so the
                    // segment starts right after the '='.
                    String segment = strSignature.substring(strSignature.indexOf("__AntiXsrfToken=") + 16, strSignature.indexOf(";"));
                    Logger.getInstance().log("SoDo", "isBookmarkValid ---- 3 segment length:" + segment.length());

                    // everything but the token
                    String strCompare = strSignature.replace(segment, "");

                    Logger.getInstance().log("SoDo", "isBookmarkValid ---- 3 compare:" + strCompare);

                    for (char c : segment.toCharArray())
                        if (!Character.isDigit(c)
                                && !Character.isLetter(c)) {

                            Logger.getInstance().log("SoDo", "isBookmarkValid ---- 3 - NO second check of signature");

                            return false;
                        }

                    Logger.getInstance().log("SoDo", "isBookmarkValid ---- 3 - second check of signature");

                    // override response
                    switch (strCompare.hashCode()) {
                        // Only a remainder whose hashCode equals this constant is accepted for the
                        // token form.
                        case 1788088102:
                            Logger.getInstance().log("SoDo", "isBookmarkValid ---- 3 - handle redirect, segment matches");
                            return true;
                        default:
                            Logger.getInstance().log("SoDo", "isBookmarkValid ---- 3 - moveOn, codeDefault:1788088102, liveCode:" + strCompare.hashCode());
                            return false;
                    }
                }
            }
        }

        // A string that lacks the attribute text, contains a status-line fragment or matches none
        // of the three names ends up here and is rejected.
        return false;
    }

    /**
     * Overwrites the fixed preview file with the given bytes. Returns a file Uri on success, and
     * null when the bytes, context or file is null or the write throws. try-with-resources closes
     * the stream before the Uri is returned.
     */
    private Uri writePreviewFile(byte[] responseBytes) {

        File f = getDataFile();

        if (responseBytes == null
                || context == null
                || f == null) {
            return null;
        }

        try {
            try (FileOutputStream fos = new FileOutputStream(f)) {

                fos.write(responseBytes);
            }

            return Uri.fromFile(f);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Copies the whole response stream in 1024-byte chunks until read returns -1. On any exception
     * it returns an empty array rather than null, and getPreviewDocument treats an empty array the
     * same as no document.
     */
    private byte[] readResponseBytes(HttpsURLConnection connection) {

        Logger.getInstance().log("SoDo", "processDataStream ---- START");

        try {
            try (InputStream is = connection.getInputStream()) {
                int nRead;
                byte[] data = new byte[1024];

                ByteArrayOutputStream buffer = new ByteArrayOutputStream();

                while ((nRead = is.read(data, 0, data.length)) != -1) {
                    buffer.write(data, 0, nRead);
                }

                return buffer.toByteArray();
            }

        } catch (Exception e) {
            e.printStackTrace();
            return new byte[0];
        }
    }

    /**
     * Public entry point. It does blocking network and file I/O, so Android requires it to run off
     * the main thread. It returns a content Uri for the saved document, or null when nothing was
     * downloaded, written or mapped.
     */
    public Uri getPreviewDocument(String strUrl, String sessionId, boolean useSessionId) {

        HttpResult documentData = getDocumentData(strUrl, sessionId, useSessionId);

        Logger.getInstance().log("SoDo", "getPreviewDocument ---- " + (authority != null ? authority : "") + ", result:" + (documentData != null ? documentData.toString() : "") + ", has content type:" + (documentData != null && documentData.getContentType() != null ? documentData.getContentType() : ""));

        // Only a non-empty body is written, so a failed read that produced a zero-length array
        // never replaces the previous file.
        if (documentData != null && documentData.getData() != null && documentData.getData().length > 0) {
            Uri fileUri = writePreviewFile(documentData.getData());

            Logger.getInstance().log("SoDo", "getPreviewDocument ---- result: has data with a length greater than 0, uri:" + (fileUri != null ? fileUri.toString() : ""));

            // The file Uri from writePreviewFile only signals that the write succeeded. The Uri
            // returned is a FileProvider content Uri for the same fixed file, and it can still be
            // null if mapping fails.
            if (fileUri != null) {
                Logger.getInstance().log("SoDo", "getPreviewDocument ---- has file provider URI");
                return getFileProviderUri();
            } else {
                Logger.getInstance().log("SoDo", "getPreviewDocument ---- no file provider URI");
            }
        }

        Logger.getInstance().log("SoDo", "getPreviewDocument ---- check logs --- no URI");
        // Reached when there was no result, no data, an empty body or a failed write.
        return null;
    }
}
