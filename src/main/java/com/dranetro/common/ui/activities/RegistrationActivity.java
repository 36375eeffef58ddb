/*
 * Runs a registration page in a WebView inside a screen-capture-protected window, steering it with
 * flags kept in the shared webUiConfig. onCreate fills webUiConfig, builds the layout and a
 * progressController whose page callbacks lead into handlePageFinished, then attaches that
 * controller and a script bridge to the WebView. Bridge messages write the user agent, home URL
 * and session flag back into webUiConfig. Each finished page is either redirected away from a
 * default page, given an injected script whose completion re-enters handlePageFinished, or
 * revealed once isAllowDownloads() is true. Back presses open a help dialog offering reload, close
 * or go back.
 */
package com.dranetro.common.ui.activities;

import app.callback.ServiceModeUtils;
import app.res3.StringIds;
import app.ids2.ViewIds;
import app.ui.WebAppActivity;
import app.util2.AppConfig;
import app.util2.DebugLogger;
import app.util2.DeviceUtils;
import app.util2.ResourceHelper;
import app.webview.BaseWebViewClient;
import app.webview.ScriptBuilder;
import app.webview.WebBridgeHandler;
import app.webview.WebScripts;
import app.webview.WebViewHelper;
import app.webview2.SslAwareWebViewClient;
import app.webview2.ViewSettings;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.Toast;

import java.util.Locale;

public class RegistrationActivity extends WebAppActivity {

    /**
     * Used by the help dialog's positive button when there is no WebView, so the inherited back
     * handling runs instead of this class's dialog.
     */
    static void continueHelpLinkAction(RegistrationActivity sra){
        //let base class handle the help link code
        sra.callSuperHandleHelpLink();
    }

    /**
     * Creates webUiConfig if needed and overwrites these fields. This runs in onCreate and again
     * in every onResume, so runtime changes to these fields are lost on resume.
     */
    private void configureSession()
    {
        DebugLogger.getInstance().logIfDebugWM("RA", "configureSession --- START");
        if (webUiConfig == null)
            webUiConfig = new ViewSettings();

        webUiConfig.setShowToolbar(false);
        webUiConfig.setAutoPlay(true);
        webUiConfig.setFontSize(1003);
        webUiConfig.setOrientation(1002);
        webUiConfig.setDisplayMode(1000);
        webUiConfig.setScale(1004);
        webUiConfig.setLockOrientation(false);
        // Read from AppConfig on every call, so a changed cache setting takes effect at the next
        // resume.
        webUiConfig.setCacheEnabled(AppConfig.getInstance().isCacheEnabled());
        webUiConfig.setRetryCount(1);
        webUiConfig.setShowHeader2(true);
        webUiConfig.setDebugMode(false);

        configured = true;
    }

    /**
     * Calls the base onBackClick directly, skipping this class's override, which would otherwise
     * open the help dialog again.
     */
    private void callSuperHandleHelpLink(){
        super.onBackClick();
    }

    private void initializeWebView() {
        // progressController must already be assigned when this runs, because it is passed to the
        // SslAwareWebViewClient below; onCreate creates it first.
        if (webView == null)
            return;

        WebViewHelper.refreshWebView(this, webView, false);
        WebViewHelper.addScrollMode(webView);
        applyWebSettings(webView, new boolean[] { true, false, false, true });

        DebugLogger.getInstance().logIfDebugWM("RA", "initializeWebView --- addChromeClient");
        addChromeClient();
        webView.setWebViewClient(new SslAwareWebViewClient(this, progressController));
        registerWebCallbacks();
    }

    private void registerWebCallbacks() {
        // The bridge only writes webUiConfig fields or starts tasks and toasts; which fields it
        // changes depends on the numeric message code.
        WebScripts.addBridge(webView, new WebBridgeHandler() {
            @Override
            public void onAdded() {
                super.onAdded();
                webUiConfig.setSessionActive(true);
            }

            @Override
            public void onMessage(int theCode, String theMessage) {
                super.onMessage(theCode, theMessage);

                // Codes other than 0 to 4 are ignored.
                switch (theCode) {
                    case 1:
                        if (!isFinishing())
                            Toast.makeText(RegistrationActivity.this, (theMessage != null? "Web Context Message:" + theMessage:"No message"), Toast.LENGTH_LONG).show();
                        break;
                    case 3:
                        // Lower-casing and trimming serve only the blank test; whitespace-only
                        // messages are dropped, and the untrimmed message goes to onTaskStart.
                        if (theMessage != null &&  !"".equals(theMessage.toLowerCase(Locale.US).trim())) {
                            onTaskStart(theMessage);
                        }
                        break;
                    case 0:
                        // The two indexes differ only when the message has at least two quotes,
                        // since with none both are -1. For example, ua='abc' stores abc; a message
                        // with one quote or none is stored whole.
                        if (theMessage!=null && theMessage.indexOf("'") != theMessage.lastIndexOf("'"))
                            webUiConfig.setUserAgent(theMessage.substring(theMessage.indexOf("'") + 1, theMessage.lastIndexOf("'")));
                        else
                            webUiConfig.setUserAgent(theMessage == null?"" : theMessage);
                        break;
                    case 4:
                        if (!isFinishing())
                            Toast.makeText(RegistrationActivity.this, (theMessage == null? "window.navigator data unavailable" : theMessage), Toast.LENGTH_LONG).show();
                        break;
                    case 2:
                        // A null home URL is stored as an empty string instead of null.
                        webUiConfig.setHomeUrl(theMessage == null? "":theMessage);
                        break;
                }
            }

            @Override
            public String getStyle() {
                logCall("getStyle");
                // Hands the bridge the base URL as its style and the error page as its script,
                // each as an empty string when unset.
                return (webUiConfig.getBaseUrl() != null? webUiConfig.getBaseUrl():"" );
            }

            @Override
            public String getScript() {
                logCall("getScript");
                return (webUiConfig.getErrorPage() != null? webUiConfig.getErrorPage():"");
            }
        });
    }

    /**
     * The argument is not used; the script is always built from webUiConfig.isShowToolbar().
     */
    @Override
    protected void addToWebPage(final String what) {
        super.addToWebPage(what);

        if (webView == null)
            return;

        // Nothing is scheduled without a handler or once the activity is finishing.
        if (handler != null && !isFinishing())
        {
            // The work passes through the handler and then onto the UI thread, and isFinishing is
            // checked again at each hop because the activity can start finishing in between.
            handler.post(new Runnable() {
                @Override
                public void run() {
                  if (!isFinishing())
                  {
                      runOnUiThread(new Runnable() { //run on ui thread...
                          @Override
                          public void run() {
                              String s = (new ScriptBuilder()).buildPageScript(webUiConfig.isShowToolbar());
                              DebugLogger.getInstance().logIfDebugWM("RAY", "addToWebPage - what:" + s);
                              // Checked again because the WebView may have been cleared by the
                              // time this runnable runs.
                              if (webView == null)
                                  return;

                              webView.evaluateJavascript(s, new ValueCallback<String>() {

                                  @Override
                                  public void onReceiveValue(String value) {
                                      // Re-enters the page-finished logic with a null URL, so the
                                      // redirect branch is skipped and only the flag checks decide
                                      // the next step.
                                      handlePageFinished(null , null);
                                      DebugLogger.getInstance().logIfDebugWM("RAY", "onReceiveValue - addToWebPage --- END");
                                  }
                              });
                          }
                      });

                  }
                }
            });
        }
    }

    /**
     * Called with a real view and URL from progressController and with nulls after injected
     * scripts finish. The URL is checked first, then isAllowDownloads(), to pick redirect, script
     * injection or reveal.
     */
    protected void handlePageFinished(final android.webkit.WebView view, String url){
        DebugLogger.getInstance().logIfDebugWM("RAY", "HPFD --- START, URL:" + (url != null ? url : "") + ", bFirstStart:" +
                (webUiConfig.isLoadImages()) + ", bComplete:" +
                (webUiConfig.isShowProgress()) + ", bCssLoaded:" +
                (webUiConfig.isAllowDownloads()));

        // The referrer is overwritten on every call, including with null from script callbacks.
        webUiConfig.setReferrer(url);
        webUiConfig.setShowProgress(true);

        // A match ignores case. For example, a URL ending in /VOSNET/Default.aspx lowercases to
        // contain vosnet/default and is redirected.
        if (url != null && url.toLowerCase(Locale.US).contains("vosnet/default"))
        {
            DebugLogger.getInstance().logIfDebugWM("RAY", "HPFD --- default --- redirect to next page");

            if (webUiConfig.isLoadImages())
                webUiConfig.setLoadImages(false);

            webUiConfig.setSessionActive(false);
            url = buildUrl(1001);
            // view is non-null here because only onPageFinished passes a non-null URL, and it
            // always passes its WebView.
            view.loadUrl(url, WebViewHelper.refererHeaders(url));
            return;
        }
        else
        if (!webUiConfig.isAllowDownloads())
        {
            DebugLogger.getInstance().logIfDebugWM("RAY", "HPFD --- bCssLoaded:false, addToWebPage");
            webUiConfig.setSessionActive(true);
            // addToWebPage's callback calls this method again with nulls, so injection repeats
            // until isAllowDownloads() returns true.
            addToWebPage(url);
        }
        else
        {
            DebugLogger.getInstance().logIfDebugWM("RAY", "HPFD --- bDoNotShow:" + webUiConfig.isAllowFileAccess());
            if (webUiConfig == null || !webUiConfig.isAllowFileAccess())
            {
                // The veil is hidden after 1500 unless file access is allowed; the WebView
                // visibility call below runs either way.
                hideUiVeil(1500);
            }

            setWebViewVisibility(1, 1250);
            webUiConfig.setSessionActive(false);
        }
    }

    @Override
    protected void onBackClick() {

        DebugLogger.getInstance().logIfDebugWM("RAY", "handleHelpLinkAction --- START");
        // Any earlier dialog is cleaned up before the finishing check, so it is closed even when
        // no new dialog follows.
        cleanupDialog(1);
        if (isFinishing())
            return;

        // The result is reported before the dialog is built, so it is sent whichever button is
        // later chosen.
        onResult(true, "|helpLinkRegistration");
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setPositiveButton(StringIds.helpPositiveLabel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int which) {
                // The positive button reloads the page when a WebView exists, otherwise it falls
                // back to the inherited back handling.
                if (webView != null)
                {
                    DebugLogger.getInstance().logIfDebugWM("RAY", "HHLA --- RELOAD");
                    webView.reload();
                    webView.postInvalidate();
                }
                else
                {
                    DebugLogger.getInstance().logIfDebugWM("RAY", "HHLA --- CONTINUE");
                    continueHelpLinkAction(RegistrationActivity.this);
                }

                dialog.dismiss();
            }
        });

        // Unlike the other two buttons, this label is read through ResourceHelper before being
        // set.
        builder.setNegativeButton(ResourceHelper.readString(this, StringIds.helpNegativeLabel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int which) {
                dialog.dismiss();
                // The close button is looked up at click time and clicked only if the current
                // layout has it.
                if (findViewById(ViewIds.closeButton) != null)
                    findViewById(ViewIds.closeButton).callOnClick();
            }
        });

        builder.setNeutralButton(StringIds.helpNeutralLabel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int which) {
                if (webView != null) {

                    // The neutral button steps back in page history, or asks the page to close its
                    // window when there is no history.
                    if (webView.canGoBack())
                    {
                        DebugLogger.getInstance().logIfDebugWM("RAY", "HHLA --- going back");
                        webView.goBack();
                    }
                    else
                    {
                        DebugLogger.getInstance().logIfDebugWM("RAY", "HHLA --- window close attempt now");
                        webView.loadUrl("javascript:window.close();");
                    }
                }

                dialog.dismiss();
            }
        });

        // Kept in helpDialog so a later cleanupDialog call can close it.
        helpDialog = builder.show();
    }

    /**
     * webUiConfig is filled before super.onCreate runs.
     */
    @Override
    protected void onCreate(final Bundle theBundle) {

        configureSession();
        // The returned mode is not stored; only the call itself happens here.
        ServiceModeUtils.getCurrentMode(this);
        super.onCreate(theBundle);
        // FLAG_SECURE blocks screenshots and display of the window on non-secure screens.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        DeviceUtils.hideKeyboard(RegistrationActivity.this);
        setContentView(createLayout(true, ResourceHelper.readString(this, StringIds.layoutTitle), ResourceHelper.readString(this, StringIds.layoutSubtitle),
                ResourceHelper.readString(this, StringIds.layoutCaption)));
        // Must be assigned before initializeWebView, which hands it to the WebView client.
        progressController = new BaseWebViewClient(false, true)
        {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                handlePageFinished(view , url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                handlePageStarted(view, url);
            }

            @Override
            public void onScaleChanged(WebView view, float oldScale, float newScale) {
                super.onScaleChanged(view, oldScale, newScale);
                RegistrationActivity.this.handleScaleChanged(view, oldScale, newScale);
            }

            @Override
            public void refresh() {
                // Resets the scale without calling the base refresh.
                resetScale();
            }

            @Override
            public boolean shouldOverrideUrl(WebView view, String url) {
                // Null or blank URLs are never overridden. For example, a URL of three spaces
                // returns false without calling overrideUrl.
                return (url !=null && !"".equals(url.trim()) &&RegistrationActivity.this.overrideUrl(url));
            }

            @Override
            public void setLoading(boolean theLoading) {
                // The loading flag is ignored; every change shows the system message.
                showSystemMessage();
            }
        };

        //prepare the web display at this point
        initializeWebView();
        // Runs after the WebView is prepared.
        init();
    }

    @Override
    protected void onPause() {
        if (webView != null)
        {
            // Logs only the WebView's layer type and hardware acceleration before pausing.
            DebugLogger.getInstance().log("RA", "onPause --- layer type:" + webView.getLayerType() + ", window HWA state:" + webView.isHardwareAccelerated());
        }

        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after super.onResume, so these values replace any webUiConfig changes made during
        // the pause or by the base resume.
        configureSession();

        if (webView != null)
        {

            DebugLogger.getInstance().log("RA", "onResume --- webviewReloadFlag:" + webViewReloadFlag);
            // The script runs only when the reload flag is set; otherwise resuming leaves the page
            // untouched.
            if (webViewReloadFlag) {

                DebugLogger.getInstance().log("RA", "onResume --- mWebView.loadjs");
                webView.evaluateJavascript("idMeOnVerify(true);", new ValueCallback<String>() {

                    @Override
                    public void onReceiveValue(String value) {
                        // As in addToWebPage, completion re-enters handlePageFinished with nulls,
                        // so the flag-driven cycle continues after the script.
                        handlePageFinished(null , null);
                        DebugLogger.getInstance().logIfDebugWM("RA", "onReceiveValue - add js --- END");
                    }
                });
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onTitleClick() {
        // Shows the decision dialog with all five of its flags set to true.
        showDecisionDialog(new boolean[] { true, true, true, true, true });
    }
}
