package app.callback;

import android.content.Context;
import android.net.Uri;
import android.webkit.CookieManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import app.storage.FileStore;
import app.util2.DebugLogger;

/**
 * Fetches a document a web page links to, with the page's session cookies, into the app's docs
 * folder and gives its content Uri (through the FileProvider of the given authority).
 */
public class RemoteDocuments {

    /**
     * Sends the cookies the web view holds for cookieUrl. Returns null when nothing was fetched.
     */
    public static Uri downloadWithCookie(Context context, String cookieUrl, String url, String authority) {
        return fetch(context, url, cookieFor(cookieUrl != null && !"".equals(cookieUrl.trim()) ? cookieUrl : url), authority);
    }

    /**
     * Returns the Uri as a string, or "" when nothing was fetched.
     */
    public static String requestUrlToUri(Context context, String url, String authority) {
        Uri uri = fetch(context, url, cookieFor(url), authority);
        return uri != null ? uri.toString() : "";
    }

    /**
     * Returns the Uri as a string, or "" when nothing was fetched.
     */
    public static String getDocumentUri(Context context, String url, String authority) {
        return requestUrlToUri(context, url, authority);
    }

    private static String cookieFor(String url) {
        try {
            return CookieManager.getInstance().getCookie(url);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static Uri fetch(Context context, String url, String cookie, String authority) {
        if (context == null || url == null || "".equals(url.trim())) {
            return null;
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url.trim()).openConnection();
            if (cookie != null) {
                connection.setRequestProperty("Cookie", cookie);
            }
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                DebugLogger.getInstance().log("RD", "fetch --- code:" + connection.getResponseCode());
                return null;
            }
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            try (InputStream is = connection.getInputStream()) {
                byte[] buffer = new byte[4096];
                int n;
                while ((n = is.read(buffer)) != -1) {
                    bos.write(buffer, 0, n);
                }
            }
            String name = Uri.parse(url.trim()).getLastPathSegment();
            if (name == null || !name.contains(".")) {
                name = System.currentTimeMillis() + ".pdf";
            }
            Uri fileUri = new FileStore(context).saveBytesToFilesDir(name, bos.toByteArray());
            return (fileUri != null && fileUri.getPath() != null)
                    ? DocumentUtils.getFileUri(context, new File(fileUri.getPath()), authority) : null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
