/*
 * Hosts a secure WebView screen that loads a remote site and, after each finished page, either
 * redirects it, injects a page script, or reveals the view. onCreate runs configureSession first,
 * builds the layout and progressController, then initializeWebView wraps that controller in an
 * SslAwareWebViewClient and installs the JavaScript bridge. handlePageFinished, addToWebPage and
 * the bridge callbacks share state through webUiConfig, whose allowDownloads and allowFileAccess
 * flags pick the path after each page. Back presses go through onTitleClick, which sends a UI
 * instructions request or shows the decision dialog, while onBackClick shows a reload/close/back
 * dialog.
 */
package com.dranetro.common.ui.activities;

import app.layout.DrawableUtils;
import app.callback.ServiceModeUtils;
import app.res3.ResourceIds;
import app.res3.StringIds;
import app.ui.WebAppActivity;
import app.util2.AppConfig;
import app.util2.DebugLogger;
import app.util2.DeviceUtils;
import app.util2.ResourceHelper;
import app.webview2.SslAwareWebViewClient;
import app.webview2.ViewSettings;
import app.webview.BaseWebViewClient;
import app.webview.ScriptBuilder;
import app.webview.WebBridgeHandler;
import app.webview.WebScripts;
import app.webview.WebViewHelper;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.Toast;

import java.util.Locale;

public class VosCertUiActivity extends WebAppActivity {
    /**
     * Called from progressController.onPageFinished with the real view and URL, and from the
     * evaluateJavascript callbacks with both arguments null. view is only used inside the
     * non-blank referrer branch, so the null view from those callbacks is never dereferenced; a
     * null referrer goes straight to the injection/visibility step below.
     */
    private void handlePageFinished(WebView view, String referrer) {
        DebugLogger.getInstance().logIfDebugWM("CUA", "handlePageFinished --- START, URL:"+(referrer!=null?referrer:""));
        webUiConfig.setReferrer(referrer);
        webUiConfig.setShowProgress(true);

        if (referrer != null &&
                !"".equals(referrer.trim())) {
            if (referrer.toLowerCase(Locale.US).contains("default.aspx") || referrer.toLowerCase(Locale.US).contains("default.asp")) {
                DebugLogger.getInstance().logIfDebugWM("CUA", "handlePageFinished --- START, URL:" + referrer);
                if (referrer.toLowerCase(Locale.US).contains("menu_start_page_dashboard")) {
                    DebugLogger.getInstance().logIfDebugWM("CUA", "handlePageFinished --- menu_start_page_dashboard");
                    // Redirect and return, so the injection and visibility steps below are skipped
                    // for this page; e.g. a referrer holding Default.aspx and
                    // MENU_START_PAGE_DASHBOARD matches both lowercased tests and lands here.
                    view.loadUrl(buildUrl(3005));
                    return;
                } else if (referrer.toLowerCase(Locale.US).contains("menu_start_page_reemp_strategy")) {
                    // The reemployment strategy and registration pages are only logged and fall
                    // through to the injection/visibility step like any other page.
                    DebugLogger.getInstance().logIfDebugWM("CUA", "handlePageFinished --- menu_start_page_reemp_strategy");
                } else if (referrer.toLowerCase(Locale.US).contains("vosnet/registration/ind/default")) {
                    DebugLogger.getInstance().logIfDebugWM("CUA", "handlePageFinished --- UIEXTEND - REGISTER FOR UI");
                } else {
                    // Any other default.asp(x) page turns image loading off and is replaced by
                    // buildUrl(3001), returning before the injection step.
                    webUiConfig.setLoadImages(false);
                    DebugLogger.getInstance().logIfDebugWM("CUA", "handlePageFinished --- MOBILE_VOS_CERT_RETRIEVAL");
                    view.loadUrl(buildUrl(3001));
                    return;
                }
            } else if (referrer.toLowerCase(Locale.US).contains("default")) {
                // configureSession sets displayMode to 3000, so the picker asset loads only after
                // something else has set 3006; this branch does not return, so the
                // injection/visibility step still runs for the current page.
                if (webUiConfig.getDisplayMode() == 3006) {
                    DebugLogger.getInstance().logIfDebugWM("CUA", "handlePageFinished --- picker");
                    view.loadUrl("file:///android_asset/web/picker.html");
                }
            }
        }

        // While allowDownloads is false the session is marked active and the page script is
        // injected through addToWebPage, whose callback re-enters this method with a null
        // referrer.
        if (!webUiConfig.isAllowDownloads())
        {
            DebugLogger.getInstance().logIfDebugWM("CUA", "handlePageFinished --- add CSS to page");
            webUiConfig.setSessionActive(true);
            addToWebPage(referrer);
            DebugLogger.getInstance().logIfDebugWM("CUA", "handlePageFinished --- add to web page called");
        }
        else
        {
            // Once allowDownloads is true, the veil is hidden and the WebView shown unless
            // allowFileAccess is set; the session, status bar and progress flags are cleared in
            // either case.
            if (webUiConfig == null || !webUiConfig.isAllowFileAccess())
            {
                DebugLogger.getInstance().logIfDebugWM("CUA", "handlePageFinished --- bDoNotShow:"+(webUiConfig!=null&&webUiConfig.isAllowFileAccess())+", hide Progress UI and Splash");
                hideUiVeil(1500);
                setWebViewVisibility(1, 1250);
            }
            webUiConfig.setSessionActive(false);
            webUiConfig.setHideStatusBar(false);
            webUiConfig.setShowProgress(false);
            DebugLogger.getInstance().logIfDebugWM("CUA", "handlePageFinished --- module config updated");
        }
    }

    /**
     * Lets the base class handle the page first, then evaluates a ScriptBuilder page script built
     * from showToolbar (true after configureSession). The work is posted to handler and then moved
     * onto the UI thread, where WebView calls must run; isFinishing and webView are re-checked at
     * each hop because the activity may start finishing between the post and the run. When the
     * script returns, handlePageFinished(null, null) re-runs the post-page decision without a URL.
     */
    @Override
    protected void addToWebPage(String webPage)
    {
        super.addToWebPage(webPage);

        if (null == webView) return;

        if (null != handler && !isFinishing())
        {
            handler.post(new Runnable() {
                @Override
                public void run()
                {
                    if (isFinishing()) return;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            String script = (new ScriptBuilder()).buildPageScript(webUiConfig.isShowToolbar());
                            DebugLogger.getInstance().logIfDebugWM("VCUA", "addToWebPage - what:"+script);
                            if (null == webView) return;
                            webView.evaluateJavascript(script, new ValueCallback<String>() {
                                @Override
                                public void onReceiveValue(String value) {
                                    DebugLogger.getInstance().logIfDebugWM("VCUA", "onReceiveValue - value: "+value);
                                    handlePageFinished(null, null);
                                    DebugLogger.getInstance().logIfDebugWM("VCUA", "onReceiveValue - addToWebPage --- END");
                                }
                            });
                        }
                    });
                }
            });
        }
    }

    /**
     * Writes this screen's fixed settings into webUiConfig, creating it on first use; it runs from
     * onCreate and again in every onResume, so fields set here are reset on return. retryCount 3
     * is the value onTitleClick tests; subclasses call super and then replace it.
     */
    protected void configureSession() {
        DebugLogger.getInstance().logIfDebugWM("VCUA", "configureSession --- START");
        if (webUiConfig == null) webUiConfig = new ViewSettings();
        webUiConfig.setShowToolbar(true);
        webUiConfig.setAutoPlay(true);
        webUiConfig.setFontSize(3003);
        webUiConfig.setOrientation(3002);
        webUiConfig.setDisplayMode(3000);
        webUiConfig.setScale(3004);
        webUiConfig.setLockOrientation(false);
        webUiConfig.setCacheEnabled(AppConfig.getInstance().isCacheEnabled());
        webUiConfig.setRetryCount(3);
        webUiConfig.setShowHeader2(true);
        webUiConfig.setDebugMode(false);
        configured = true;
    }

    /**
     * Gives the dialog listeners in onBackClick a way to reach WebAppActivity's onBackClick, which
     * this class overrides with the dialog.
     */
    private void callSuperHelpLinkAction()
    {
        super.onBackClick();
    }

    /**
     * Does nothing without a WebView. It must run after progressController is created in onCreate,
     * because the SslAwareWebViewClient installed here wraps that controller; the chrome client
     * goes on first and the JavaScript bridge last.
     */
    private void initializeWebView()
    {
        DebugLogger.getInstance().logIfDebugWM("VCUA", "initializeWebView --- START");
        if (null == webView) return;

        // WebView.setWebContentsDebuggingEnabled is static, so content debugging is switched on
        // process-wide, and only when the general debug flag is set.
        if (DebugLogger.getInstance().isGeneralDebug()) {
            DebugLogger.getInstance().logIfDebugWM("VCUA", "SDK INT is greater than 18 and debugging can be enabled");
            WebView.setWebContentsDebuggingEnabled(true);
        }
        WebViewHelper.refreshWebView(this, webView, false);
        WebViewHelper.addScrollMode(webView);
        webView.getSettings().setUseWideViewPort(true);
        DrawableUtils.setLayerTypeSafely(webView, View.LAYER_TYPE_HARDWARE);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setAllowContentAccess(true);
        DebugLogger.getInstance().logIfDebugWM("VCUA", "initializeWebView --- addChromeClient");
        addChromeClient();
        webView.setWebViewClient(new SslAwareWebViewClient(this, progressController));
        setInterface();
    }

    /**
     * Registers a WebBridgeHandler whose getters hand webUiConfig's errorPage and baseUrl to the
     * bridge and whose callbacks store page-reported values and flags back into webUiConfig.
     */
    private void setInterface()
    {
        DebugLogger.getInstance().logIfDebugWM("VCUA", "setInterface --- START");

        WebScripts.addBridge(webView, new WebBridgeHandler() {

            @Override
            public String getScript() {
                logCall("getScript");
                // Returns an empty string instead of null when there are no settings or no error
                // page; getStyle follows the same rule for baseUrl.
                if (webUiConfig != null && webUiConfig.getErrorPage() != null) {
                    return webUiConfig.getErrorPage();
                } else {
                    return "";
                }
            }

            @Override
            public String getStyle() {
                logCall("getStyle");
                if (webUiConfig != null && webUiConfig.getBaseUrl() != null) {
                    return webUiConfig.getBaseUrl();
                } else {
                    return "";
                }
            }

            @Override
            public void onAdded() {
                super.onAdded();
                webUiConfig.setShowProgress(true);
            }

            @Override
            public void onMessage(int type, String message) {
                logCall("receiveMessage");

                // Message types: 0 stores a user agent, 1 and 4 show a long toast unless
                // finishing, 2 stores the home URL, 3 starts a task; any other type is ignored.
                switch (type) {
                    case 0:
                        // With two or more single quotes only the text between the first and last
                        // quote is kept, so "set 'abc' now" stores "abc"; with zero or one quote
                        // indexOf equals lastIndexOf and the whole message, null included, is
                        // stored.
                        if (message != null && message.indexOf("'") != message.lastIndexOf("'")) {
                            String filtered = message.substring(message.indexOf("'") + 1, message.lastIndexOf("'"));
                            webUiConfig.setUserAgent(filtered);
                        } else {
                            webUiConfig.setUserAgent(message);
                        }
                        break;
                    case 1:
                        if (!isFinishing()) {
                            Toast.makeText(VosCertUiActivity.this, message != null ? "Web Context Message:" + message : "No message", Toast.LENGTH_LONG).show();
                        }
                        break;
                    case 2:
                        webUiConfig.setHomeUrl(message);
                        break;
                    case 3:
                        // The trimmed, lowercased copy is only used for the blank test;
                        // onTaskStart receives the message unchanged.
                        if (message != null &&
                                !"".equals(message.toLowerCase(Locale.US).trim())) {
                            onTaskStart(message);
                        }
                        break;
                    case 4:
                        if (!isFinishing()) {
                            Toast.makeText(VosCertUiActivity.this,
                                    message != null ? message : "window.navigator data unavailable", Toast.LENGTH_LONG).show();
                        }
                        break;
                }
            }

            @Override
            public void onScriptLoaded() {
                super.onScriptLoaded();
                // A loaded script sets hideStatusBar; handlePageFinished clears it again on the
                // allowDownloads path.
                webUiConfig.setHideStatusBar(true);
            }

            @Override
            public void onStyleLoaded() {
                DebugLogger.getInstance().logIfDebugWM("CUA", "styleLoaded --- START");
                // A loaded style marks the session active; handlePageFinished sets it back to
                // false on the allowDownloads path.
                webUiConfig.setSessionActive(true);
            }
        });
    }

    /**
     * Replaces the base back-click handling with a three-button dialog: Reload reloads the page,
     * or falls back to the base handler when there is no WebView; Close dismisses and clicks the
     * layout's close button if present; Back steps back in history or asks the page to close its
     * window. The "|helpLinkUI" result is reported before the dialog is shown, and the dialog is
     * kept in helpDialog.
     */
    @Override
    protected void onBackClick() {
        DebugLogger.getInstance().logIfDebugWM("VCUA", "handleHelpLinkAction --- START");

        cleanupDialog(1);

        // cleanupDialog(1) is applied even when finishing; only the event and the dialog are
        // skipped.
        if (isFinishing()) return;

        onResult(true, "|helpLinkUI");

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setPositiveButton(StringIds.reloadLabel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                if (webView != null)
                {
                    DebugLogger.getInstance().logIfDebugWM("CUA", "handleHelpLinkAction --- RELOAD");
                    webView.reload();
                    webView.postInvalidate();
                }
                else
                {
                    DebugLogger.getInstance().logIfDebugWM("CUA", "handleHelpLinkAction --- CONTINUE");
                    callSuperHelpLinkAction();
                }
                dialog.dismiss();
            }
        });
        builder.setNegativeButton(ResourceHelper.readString(this, StringIds.closeLabel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (findViewById(ResourceIds.closeButton) != null)
                {
                    findViewById(ResourceIds.closeButton).callOnClick();
                }
            }
        });
        builder.setNeutralButton(ResourceHelper.readString(this, StringIds.backLabel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                if (webView != null)
                {
                    if (webView.canGoBack()) {
                        DebugLogger.getInstance().logIfDebugWM("CUA", "handleHelpLinkAction --- going back");
                        webView.goBack();
                    }
                    else
                    {
                        DebugLogger.getInstance().logIfDebugWM("CUA", "handleHelpLinkAction --- window close attempt now");
                        // With no history left, a javascript: URL runs window.close() in the page
                        // rather than leaving the activity.
                        webView.loadUrl("javascript:window.close();");
                    }
                }
                dialog.dismiss();
            }
        });
        helpDialog = builder.show();
    }

    /**
     * Does not call the Activity default, so the back key always goes through onTitleClick and
     * subclasses that override onTitleClick change back-key behaviour too.
     */
    @Override
    public void onBackPressed()
    {
        DebugLogger.getInstance().logIfDebugWM("VCUA", "onBackPressed --- START");
        onTitleClick();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Must run before super.onCreate so webUiConfig exists and holds this screen's values;
        // subclass overrides run here too. Subclasses set showHeader and allowPopups before this
        // method runs, and configureSession leaves those two fields unchanged.
        configureSession();
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        DeviceUtils.hideKeyboard(this);
        DebugLogger.getInstance().logIfDebugWM("CUA", "isProd --- START");
        ServiceModeUtils.getCurrentMode(this);
        // Header title: titleDefault when clearCache is set, otherwise titleAlternate if
        // allowPopups is set and titleFallback if not. E.g. VosReemploymentActivity sets
        // allowPopups true and, with clearCache false, shows titleAlternate;
        // VosJobContactsActivity sets it false and shows titleFallback.
        boolean clearCache = webUiConfig.isClearCache(), allowPopups = webUiConfig.isAllowPopups();
        String headerTitle = ResourceHelper.readString(this, StringIds.titleDefault), altHeaderTitle = ResourceHelper.readString(this, StringIds.titleAlternate);
        if (!clearCache)
        {
            headerTitle = allowPopups?altHeaderTitle:ResourceHelper.readString(this, StringIds.titleFallback);
        }
        View layout = createLayout(
                true, headerTitle, ResourceHelper.readString(this, StringIds.subtitle), ResourceHelper.readString(this, StringIds.footerLabel));
        setContentView(layout);
        // Must exist before initializeWebView wraps it in the SslAwareWebViewClient; its callbacks
        // forward page start, finish and scale events to this activity's handlers.
        progressController = new BaseWebViewClient(false, true)
        {
            @Override
            public void refresh() {
                resetScale();
            }

            @Override
            public boolean shouldOverrideUrl(WebView view, String url)
            {
                // Null or blank URLs return false without consulting overrideUrl.
                return !(url == null || "".equals(url.trim())) && VosCertUiActivity.this.overrideUrl(url);
            }

            @Override
            public void onLoadResource(WebView view, String url)
            {
                DebugLogger.getInstance().logIfDebugWM("VCUA", "onLoadResource --- START");

                // A request for android-weberror.png is only logged; it still goes on to the base
                // handler.
                if (url != null && url.toLowerCase(Locale.US).contains("android-weberror.png"))
                {
                    DebugLogger.getInstance().logIfDebugWM("VCUA", "onLoadResource --- can't find android-weberror.png");
                }
                super.onLoadResource(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url)
            {
                super.onPageFinished(view, url);
                handlePageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon)
            {
                super.onPageStarted(view, url, favicon);
                handlePageStarted(view, url);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error)
            {
                super.onReceivedSslError(view, handler, error);
            }

            @Override
            public void setLoading(boolean loading)
            {
                showSystemMessage();
            }

            @Override
            public void onScaleChanged(WebView view, float oldScale, float newScale)
            {
                super.onScaleChanged(view, oldScale, newScale);
                VosCertUiActivity.this.handleScaleChanged(view, oldScale, newScale);
            }
        };
        initializeWebView();
        init();
    }

    @Override
    protected void onPause()
    {
        if (webView != null) {
            // Logs unconditionally through log, with the layer type set in initializeWebView and
            // whether the view is hardware accelerated.
            DebugLogger.getInstance().log("VCUA", "onPause --- layer type:" + webView.getLayerType()+", window HWA state:"+webView.isHardwareAccelerated());
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-applies configureSession, the subclass version when overridden, so settings changed
        // while away are reset.
        configureSession();
        if (webView != null) {
            DebugLogger.getInstance().log("VCUA", "onResume --- webviewReloadFlag:" + webViewReloadFlag);
            // When webViewReloadFlag is set, the page's idMeOnVerify function is called with true
            // and its callback re-runs handlePageFinished(null, null) without a URL.
            if (webViewReloadFlag) {
                DebugLogger.getInstance().log("VCUA", "onResume --- mWebView.loadjs");
                webView.evaluateJavascript("idMeOnVerify(true);", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        handlePageFinished(null, null);
                        DebugLogger.getInstance().logIfDebugWM("VCUA", "onReceiveValue - add js --- END");
                    }
                });
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Handles a back press: notifies the UI on the weekly certification result page or for the
     * weekly certification config code, otherwise shows the decision dialog.
     */
    @Override
    protected void onTitleClick()
    {
        DebugLogger.getInstance().logIfDebugWM("CUA", "processBackPressEvent --- START -- url:"+((webView != null&&webView.getUrl()!=null )?webView.getUrl():"")+", config code:"+(webUiConfig!=null?webUiConfig.getRetryCount():-1));
        // A current URL containing weeklycertificationsresult.asp, in any letter case, sends the
        // UI instructions request instead of a dialog.
        if (webView != null &&
                webView.getUrl() != null &&
                webView.getUrl().toLowerCase(Locale.US).contains("weeklycertificationsresult.asp"))
        {
            DebugLogger.getInstance().logIfDebugWM("VCUA", "processBackPressEvent --- uiNotify, weeklycertificationsresult");
            sendUiInstructionsRequest();
        }
        else
        {
            // retryCount 3 is what configureSession sets for this class, so this screen sends the
            // request unless the count was changed; subclasses set other counts and override this
            // method.
            if (webUiConfig != null && webUiConfig.getRetryCount() == 3)
            {
                DebugLogger.getInstance().logIfDebugWM("VCUA", "processBackPressEvent --- uiNotify, WEB_WEEKLY_CERTIFICATION_ACTIVITY");
                sendUiInstructionsRequest();
            }
            else
            {
                DebugLogger.getInstance().logIfDebugWM("VCUA", "processBackPressEvent --- standard");
                showDecisionDialog(new boolean[]{true,true,true,true,true});
            }
        }
    }
}
