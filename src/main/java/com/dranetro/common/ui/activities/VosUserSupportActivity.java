/*
 * Hosts a secure user-support WebView screen that redirects default.aspx pages to a support URL,
 * injects a page script into other pages and reveals the view once loading is done. onCreate
 * applies configureSession, builds the layout and progressController, then initializeWebView wraps
 * the controller in an SslAwareWebViewClient and installs the JavaScript bridge. Each finished
 * page reaches handlePageFinished, which reads allowDownloads and allowFileAccess from the shared
 * webUiConfig to choose between addToWebPage and showing the view. addToWebPage's script callback
 * re-enters handlePageFinished with no URL.
 */
package com.dranetro.common.ui.activities;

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
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.Toast;

import java.util.Locale;

public class VosUserSupportActivity extends WebAppActivity
{
    private void callSuperHelpLinkAction()
    {
        super.onBackClick();
    }

    /**
     * Fixed settings for this screen, creating webUiConfig on first use; it runs before
     * super.onCreate and again in every onResume, so fields it sets are reset on return. Being
     * private, subclasses cannot replace it.
     */
    private void configureSession()
    {
        DebugLogger.getInstance().logIfDebugWM("VUSA", "configureSession --- START");
        if (webUiConfig == null) webUiConfig = new ViewSettings();
        webUiConfig.setShowToolbar(false);
        webUiConfig.setAutoPlay(true);
        webUiConfig.setFontSize(2003);
        webUiConfig.setOrientation(2002);
        webUiConfig.setDisplayMode(2000);
        webUiConfig.setScale(2004);
        webUiConfig.setLockOrientation(false);
        webUiConfig.setCacheEnabled(AppConfig.getInstance().isCacheEnabled());
        webUiConfig.setRetryCount(2);
        webUiConfig.setShowHeader2(true);
        webUiConfig.setDebugMode(false);
    }

    /**
     * After the base handling, posts to handler and then to the UI thread to evaluate a
     * ScriptBuilder page script built with showToolbar, which configureSession sets false.
     * isFinishing and webView are re-checked at each hop because the activity may be finishing by
     * the time the work runs. The callback's handlePageFinished(null, null) skips the redirect and
     * goes straight to the injection/visibility choice.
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
                            DebugLogger.getInstance().logIfDebugWM("VUSA", "addToWebPage - what:"+script);
                            if (null == webView) return;
                            webView.evaluateJavascript(script, new ValueCallback<String>() {
                                @Override
                                public void onReceiveValue(String value) {
                                    handlePageFinished(null, null);
                                    DebugLogger.getInstance().logIfDebugWM("VUSA", "onReceiveValue - addToWebPage --- END");
                                }
                            });
                        }
                    });
                }
            });
        }
    }

    /**
     * Runs the base back-click handling first, then reports "|supportHelpLink" and shows a Reload
     * / Close / Back dialog kept in helpDialog; Reload falls back to the base handler only when
     * there is no WebView.
     */
    @Override
    protected void onBackClick()
    {
        super.onBackClick();
        // cleanupDialog(1) is applied even when finishing; only the event and the dialog are
        // skipped.
        cleanupDialog(1);
        if (isFinishing()) return;
        onResult(true, "|supportHelpLink");
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setPositiveButton(StringIds.reloadLabel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                if (webView != null)
                {
                    DebugLogger.getInstance().logIfDebugWM("VUSA", "HHLA --- RELOAD");
                    webView.reload();
                    webView.postInvalidate();
                }
                else
                {
                    DebugLogger.getInstance().logIfDebugWM("VUSA", "HHLA --- CONTINUE");
                    callSuperHelpLinkAction();
                }
                dialog.dismiss();
            }
        });
        builder.setNegativeButton(ResourceHelper.readString(this, StringIds.closeLabel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // With no close button in the layout, Close only dismisses the dialog.
                if (findViewById(ResourceIds.closeButton) != null)
                {
                    findViewById(ResourceIds.closeButton).callOnClick();
                }
            }
        });
        builder.setNeutralButton(StringIds.backLabel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                if (webView != null)
                {
                    if (webView.canGoBack()) {
                        DebugLogger.getInstance().logIfDebugWM("VUSA", "handleHelpLinkAction --- going back");
                        webView.goBack();
                    }
                    else
                    {
                        DebugLogger.getInstance().logIfDebugWM("VUSA", "handleHelpLinkAction --- window close attempt now");
                        // At the start of the history, a javascript: URL asks the page to run
                        // window.close().
                        webView.loadUrl("javascript:window.close();");
                    }
                }
                dialog.dismiss();
            }
        });
        helpDialog = builder.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Runs before super.onCreate so webUiConfig already exists and holds this screen's values
        // when the base class starts.
        configureSession();
        ServiceModeUtils.getCurrentMode(this);
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps the window's content out of screenshots and non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        DeviceUtils.hideKeyboard(this);
        View layout = createLayout(
                true, ResourceHelper.readString(this, StringIds.titleUserSupport), ResourceHelper.readString(this, StringIds.subtitle), ResourceHelper.readString(this, StringIds.footerLabel));
        setContentView(layout);
        // Created before initializeWebView, which wraps it in the SslAwareWebViewClient; it
        // forwards page start, finish and scale events to this activity's handlers.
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
                return !(url == null || "".equals(url.trim())) && VosUserSupportActivity.this.overrideUrl(url);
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
            public void setLoading(boolean loading)
            {
                // The loading flag is ignored; each call shows the system message.
                showSystemMessage();
            }

            @Override
            public void onScaleChanged(WebView view, float oldScale, float newScale)
            {
                super.onScaleChanged(view, oldScale, newScale);
                VosUserSupportActivity.this.handleScaleChanged(view, oldScale, newScale);
            }
        };
        initializeWebView();
        init();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        configureSession();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onTitleClick() {
        showDecisionDialog(new boolean[]{true,true,true,true,true});
    }

    /**
     * Does nothing without a WebView; content debugging is enabled process-wide only in general
     * debug mode. Settings go through applyWebSettings with a fixed flag array, then the chrome
     * client, the SslAwareWebViewClient around progressController, and last the JavaScript bridge.
     */
    private void initializeWebView() {
        if (null == webView) return;

        if (DebugLogger.getInstance().isGeneralDebug()) {
            WebView.setWebContentsDebuggingEnabled(true);
        }

        WebViewHelper.refreshWebView(this, webView, false);
        WebViewHelper.addScrollMode(webView);
        applyWebSettings(webView, new boolean[]{true, false, false, true});

        DebugLogger.getInstance().logIfDebugWM("VUSA", "initializeWebView --- addChromeClient");
        addChromeClient();
        webView.setWebViewClient(new SslAwareWebViewClient(this, progressController));
        setInterface();
    }

    /**
     * Registers a WebBridgeHandler whose getters return webUiConfig's errorPage and baseUrl as
     * stored, null included, and whose callbacks write page-reported values and the sessionActive
     * flag back into webUiConfig.
     */
    private void setInterface()
    {
        WebScripts.addBridge(webView, new WebBridgeHandler() {

            @Override
            public String getScript() {
                logCall("getScript");
                return webUiConfig.getErrorPage();
            }

            @Override
            public String getStyle() {
                logCall("getStyle");
                return webUiConfig.getBaseUrl();
            }

            @Override
            public void onAdded() {
                super.onAdded();
                webUiConfig.setSessionActive(true);
            }

            @Override
            public void onMessage(int type, String message) {
                logCall("receiveMessage");

                // Message types: 0 stores a user agent, 1 and 4 show a long toast unless
                // finishing, 2 stores the home URL, 3 starts a task for a non-blank message; other
                // types are ignored.
                switch (type) {
                    case 0:
                        // With two or more single quotes only the text between the first and last
                        // is kept, so "set 'abc' now" stores "abc"; otherwise the whole message is
                        // stored, with null turned into an empty string.
                        if (message != null && message.indexOf("'") != message.lastIndexOf("'")) {
                            String filtered = message.substring(message.indexOf("'") + 1, message.lastIndexOf("'"));
                            webUiConfig.setUserAgent(filtered);
                        } else {
                            webUiConfig.setUserAgent(message == null?"":message);
                        }
                        break;
                    case 1:
                        if (!isFinishing()) {
                            Toast.makeText(VosUserSupportActivity.this, message != null ? "Web Context Message:" + message : "No message", Toast.LENGTH_LONG).show();
                        }
                        break;
                    case 2:
                        webUiConfig.setHomeUrl(message);
                        break;
                    case 3:
                        // The lowercased, trimmed copy is only used for the blank test;
                        // onTaskStart receives the message unchanged.
                        if (message != null &&
                                !"".equals(message.toLowerCase(Locale.US).trim())) {
                            onTaskStart(message);
                        }
                        break;
                    case 4:
                        if (!isFinishing()) {
                            Toast.makeText(VosUserSupportActivity.this,
                                    message != null ? message : "window.navigator data unavailable", Toast.LENGTH_LONG).show();
                        }
                        break;
                }
            }

            @Override
            public void onStyleLoaded() {
                super.onStyleLoaded();
                webUiConfig.setSessionActive(true);
            }
        });
    }

    /**
     * Called from progressController.onPageFinished with the real view and URL, and from the
     * addToWebPage callback with both null. view is dereferenced only in the default.aspx branch,
     * which needs a non-null referrer, so the null view is never used; the log line relies on
     * configureSession having created webUiConfig.
     */
    private void handlePageFinished(WebView view, String referrer) {
        DebugLogger.getInstance().logIfDebugWM("VUSA", "handlePageFinished --- START, URL:"+(referrer!=null?referrer:"")+
                ", bCssLoaded:"+webUiConfig.isAllowDownloads()+", bDoNotShow:"+webUiConfig.isAllowFileAccess());
        webUiConfig.setReferrer(referrer);
        webUiConfig.setShowProgress(true);
        // A referrer containing default.aspx in any letter case, e.g. one ending in Default.ASPX,
        // clears the session flag and is replaced by buildUrl(2001), returning before injection.
        if (referrer != null &&
                referrer.toLowerCase(Locale.US).contains("default.aspx"))
        {
            webUiConfig.setSessionActive(false);
            DebugLogger.getInstance().logIfDebugWM("VUSA", "handlePageFinished --- MOBILE_VOS_SUPPORT_RETRIEVAL");
            view.loadUrl(buildUrl(2001));
            return;
        }
        // While allowDownloads is false the page script is injected through addToWebPage with the
        // session marked active.
        if (!webUiConfig.isAllowDownloads())
        {
            DebugLogger.getInstance().logIfDebugWM("VUSA", "handlePageFinished --- add CSS to page");
            webUiConfig.setSessionActive(true);
            addToWebPage(referrer);
        }
        else
        {
            // The veil stays up when allowFileAccess is set, but the WebView is made visible in
            // either case before the session flag is cleared.
            if (!webUiConfig.isAllowFileAccess())
            {
                DebugLogger.getInstance().logIfDebugWM("VUSA", "handlePageFinished --- hide Progress UI and Splash");
                hideUiVeil(1500);
            }
            setWebViewVisibility(1, 1250);//regardless of do not show
            webUiConfig.setSessionActive(false);
        }
    }
}
