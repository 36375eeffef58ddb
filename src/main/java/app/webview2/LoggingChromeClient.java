/*
 * Traces a WebView's browser-chrome callbacks: each override writes an entry line through
 * DebugLogger's chrome debug channel under the tag "WWCC", then passes the same arguments to the
 * WebChromeClient superclass and returns its result unchanged. No state is kept between calls, so
 * callbacks can arrive in any order without affecting one another. Apart from the log entry, the
 * WebView behaves as it would with the stock client.
 */
package app.webview2;

import app.util2.DebugLogger;

import android.graphics.Bitmap;
import android.os.Message;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Has no fields; every override differs from the superclass only by the log line it writes first.
 */
public class LoggingChromeClient extends WebChromeClient {

    /**
     * Takes no arguments because the logger is fetched through DebugLogger.getInstance() at each
     * call rather than stored.
     */
    public LoggingChromeClient(){}

    @Override
    public Bitmap getDefaultVideoPoster() {
        DebugLogger.getInstance().logIfDebugChrome("WWCC", "getDefaultVideoPoster --- START");
        return super.getDefaultVideoPoster();
    }

    @Override
    public View getVideoLoadingProgressView() {
        DebugLogger.getInstance().logIfDebugChrome("WWCC", "getVideoLoadingProgressView --- START");
        return super.getVideoLoadingProgressView();
    }

    @Override
    public void getVisitedHistory(ValueCallback callback) {
        DebugLogger.getInstance().logIfDebugChrome("WWCC", "getVisitedHistory --- START");
        super.getVisitedHistory(callback);
    }

    @Override
    public void onCloseWindow(WebView window) {
        DebugLogger.getInstance().logIfDebugChrome("WWCC", "onCloseWindow --- START");
        super.onCloseWindow(window);
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        DebugLogger.getInstance().logIfDebugChrome("WWCC", "onConsoleMessage --- START");
        // The super result is returned as is, so the default decides whether the console message
        // counts as handled; only the entry is logged, not the message text.
        return super.onConsoleMessage(consoleMessage);
    }

    @Override
    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        DebugLogger.getInstance().logIfDebugChrome("WWCC", "onCreateWindow --- START");
        // resultMsg goes to super untouched and no new WebView is supplied here, so popup handling
        // stays with the default.
        return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
    }

    @Override
    public void onGeolocationPermissionsHidePrompt() {
        DebugLogger.getInstance().logIfDebugChrome("WWCC", "onGeolocationPermissionsHidePrompt --- START");
        super.onGeolocationPermissionsHidePrompt();
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        DebugLogger.getInstance().logIfDebugChrome("WWCC", "onGeolocationPermissionsShowPrompt --- START");
        // The geolocation callback goes straight to super and is never invoked here, so any grant
        // or denial depends on the default.
        super.onGeolocationPermissionsShowPrompt(origin, callback);
    }

    @Override
    public void onHideCustomView() {
        DebugLogger.getInstance().logIfDebugChrome("WWCC", "onHideCustomView --- START");
        super.onHideCustomView();
    }

    /**
     * All four JavaScript dialog hooks (alert, beforeunload, confirm, prompt) follow the same
     * pattern: the result object goes to super and its boolean comes back unchanged, so the
     * WebView's own dialog handling stays in effect.
     */
    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        DebugLogger.getInstance().logIfDebugChrome("WWCC", "onJsAlert --- START");
        return super.onJsAlert(view, url, message, result);
    }

    @Override
    public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
        DebugLogger.getInstance().logIfDebugChrome("WWCC", "onJsBeforeUnload --- START");
        return super.onJsBeforeUnload(view, url, message, result);
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        DebugLogger.getInstance().logIfDebugChrome("WWCC", "onJsConfirm --- START");
        return super.onJsConfirm(view, url, message, result);
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        DebugLogger.getInstance().logIfDebugChrome("WWCC", "onJsPrompt --- START");
        return super.onJsPrompt(view, url, message, defaultValue, result);
    }

    @Override
    public void onPermissionRequest(PermissionRequest request) {
        DebugLogger.getInstance().logIfDebugChrome("WWCC", "onPermissionRequest --- START");
        // Permission requests and their cancellations are only logged and passed on, so any grant
        // or refusal comes from the superclass.
        super.onPermissionRequest(request);
    }

    @Override
    public void onPermissionRequestCanceled(PermissionRequest request) {
        DebugLogger.getInstance().logIfDebugChrome("WWCC", "onPermissionRequestCanceled --- START");
        super.onPermissionRequestCanceled(request);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // Called repeatedly while a page loads; each call writes one entry, and newProgress is not
        // included in the log text.
        DebugLogger.getInstance().logIfDebugChrome("WWCC", "onProgressChanged --- START");
        super.onProgressChanged(view, newProgress);
    }

    @Override
    public void onReceivedIcon(WebView view, Bitmap icon) {
        DebugLogger.getInstance().logIfDebugChrome("WWCC", "onReceivedIcon --- START");
        super.onReceivedIcon(view, icon);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        DebugLogger.getInstance().logIfDebugChrome("WWCC", "onReceivedTitle --- START");
        super.onReceivedTitle(view, title);
    }

    @Override
    public void onReceivedTouchIconUrl(WebView view, String url, boolean precomposed) {
        DebugLogger.getInstance().logIfDebugChrome("WWCC", "onReceivedTouchIconUrl --- START");
        super.onReceivedTouchIconUrl(view, url, precomposed);
    }

    @Override
    public void onRequestFocus(WebView view) {
        DebugLogger.getInstance().logIfDebugChrome("WWCC", "onRequestFocus --- START");
        super.onRequestFocus(view);
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        DebugLogger.getInstance().logIfDebugChrome("WWCC", "onShowCustomView --- START");
        super.onShowCustomView(view, callback);
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        DebugLogger.getInstance().logIfDebugChrome("WWCC", "onShowFileChooser --- START");
        // filePathCallback is forwarded without being invoked here, so the returned boolean from
        // super alone tells the WebView whether a chooser is being handled.
        return super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
    }
}
