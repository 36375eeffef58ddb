/*
 * A full-window dialog that opens a profile page for the configured handle in an embedded WebView,
 * restyles the page with injected CSS and script, and keeps it hidden until that restyling reports
 * back. onStart loads the URL. onPageStarted hides the WebView and turns progress on.
 * onPageFinished hands off to handlePageFinished, which injects the styles on its first pass. The
 * bridge callback then sets scriptInjected and runs handlePageFinished again, and this second pass
 * turns the listener's progress off, clears the flag and shows the WebView. Links that do not
 * point at the handle are passed to the hosting CompositeListener instead of being loaded.
 */
package app.dialog3;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.ConsoleMessage;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Locale;

import app.layout.DrawableUtils;
import app.nav.CompositeListener;
import app.res3.Colors;
import app.res3.Drawables;
import app.res3.Ids;
import app.res3.Strings;
import app.res3.Styles;
import app.ui3.LayoutFactory;
import app.util2.AppConfig;
import app.util2.DebugLogger;
import app.util2.ResourceHelper;
import app.webview.WebBridgeHandler;
import app.webview.WebScripts;
import app.webview.WebViewHelper;
import app.webview2.LoggingChromeClient;

/**
 * The WebView is built once in the constructor and reused on each start, so its history and cache
 * are cleared in dismiss.
 */
public class TwitterWebDialog extends BaseDialog {
    private String handle;
    private String url;
    private ProgressBar progressBar;
    private CompositeListener listener;
    /**
     * Created on the thread that builds the dialog, so runnables posted to it run on that thread's
     * looper; bridge and progress callbacks go through it before they touch views.
     */
    private final Handler handler = new Handler();
    private WebView webView = null;
    /**
     * True only between the bridge's onScriptLoaded and the second handlePageFinished pass, which
     * resets it so the next page load injects again.
     */
    private boolean scriptInjected = false;
    /**
     * The noProgress flag reaches setupWebView, where true keeps the horizontal bar from being
     * shown when a page starts.
     */
    public TwitterWebDialog(final Context context, final String strUrl, final boolean noProgress, final int theme){
       this(context, Styles.dialog, strUrl, noProgress, theme);
    }
    private TwitterWebDialog(final Context context, final int windowStyle, final String strUrl, final boolean noProgress, final int theme){
        super(context, windowStyle);
        // The Context must implement CompositeListener, or this cast throws ClassCastException.
        listener = (CompositeListener) context;
        handle = AppConfig.getInstance().getTwitterHandle();
        // A null or blank strUrl becomes "" and a null handle adds nothing. For example, "base/"
        // with handle "abc" gives "base/abc", and a blank strUrl with "abc" gives just "abc".
        url = (strUrl == null || "".equals(strUrl.trim()) ? "" : strUrl)+(handle == null ? "" : handle);
        DebugLogger.getInstance().logIfDebugWM("TFD", "init --- "+"complete url:"+(url == null ?"":url));
        // Must be requested before setContentView at the end of the constructor, or the window
        // feature call fails.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if(getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        final RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        textParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        final TextView text = new TextView(getContext());
        text.setText(ResourceHelper.readString(getContext(), Strings.loadingMessage));
        text.setGravity(Gravity.CENTER);
        text.setLayoutParams(textParams);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        // When a listener is present it shows its own progress through onIndexSelected, so the
        // loading text stays hidden.
        if(listener != null){
            text.setVisibility(View.INVISIBLE);
        }
        final RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        closeParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        // Both margins are 5 units passed through scaleDimension with the device density, so the
        // gap follows screen density.
        closeParams.leftMargin = DrawableUtils.scaleDimension(5, AppConfig.getInstance().getDensity());
        closeParams.bottomMargin = DrawableUtils.scaleDimension(5, AppConfig.getInstance().getDensity());
        final View closeButton = new ImageView(getContext());
        closeButton.setId(Ids.backButton);
        closeButton.setLayoutParams(closeParams);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view){
                // false means a tap only steps back through the page history; with no history this
                // button does nothing.
                goBackOrDismiss(false);
            }
        });
        DrawableUtils.setBackgroundSafely(closeButton, DrawableUtils.loadScaledDrawable(getContext(), Drawables.backArrow, DrawableUtils.getDefaultColor(getContext()), 1, 1, true));
        closeButton.setContentDescription(ResourceHelper.readString(getContext(), Strings.close));
        // The "@" prefix is added only when the handle is non-blank; otherwise the label is empty.
        final View label = LayoutFactory.createCenteredText(getContext(), Ids.handleLabel, DrawableUtils.getDefaultColor(getContext()),
                (handle != null && !"".equals(handle.trim()) ? "@"+handle :"" ),
                DrawableUtils.getColorCompat(getContext(), Colors.background));
        label.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view){
                DebugLogger.getInstance().logIfDebugWM("Twitter", "onClick --- "+"URL:"+(webView == null || webView.getUrl() == null ? "" : webView.getUrl()));
            }
        });
        label.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view){
                if(webView != null){
                    // Writes the page's whole HTML to the console, which onConsoleMessage logs
                    // only while isDebugChrome is on.
                    webView.loadUrl("javascript:var htmlData=document.getElementsByTagName(\"html\"); if(htmlData!=null){console.log(htmlData[0].innerHTML);}");
                }
                return true;
            }
        });
        // Uses Ids.headerBar so the divider below can anchor to it, and the divider in turn
        // anchors the progress bar and WebView.
        final ViewGroup twitter = LayoutFactory.createBarLayout(getContext(), Ids.headerBar, DrawableUtils.getColorCompat(getContext(), Colors.background), theme, View.NO_ID);
        twitter.addView(label);
        twitter.addView(LayoutFactory.createListItemRow(getContext(), ResourceHelper.readString(getContext(), Strings.close), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // true means that once there is no page history left, this row closes the
                        // dialog.
                        goBackOrDismiss(true);
                    }
                }));
        final RelativeLayout.LayoutParams progressParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The bar sits just under the header divider; it starts hidden at 0 of 100 and is shown by
        // updateProgress when a page starts.
        progressParams.addRule(RelativeLayout.BELOW, Ids.headerDivider);
        progressBar = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setId(Ids.progressBar);
        progressBar.setLayoutParams(progressParams);
        progressBar.setProgress(0);
        progressBar.setMax(100);
        progressBar.setVisibility(View.INVISIBLE);
        progressBar.setIndeterminate(false);
        // Must run after progressBar exists, since the WebView callbacks built here read it, and
        // before the layout below adds webView.
        setupWebView(noProgress);
        final RelativeLayout bkg = new RelativeLayout(getContext());
        bkg.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        bkg.setBackgroundColor(DrawableUtils.getColorCompat(getContext(), Colors.background));
        bkg.addView(text);
        bkg.addView(twitter);
        // The divider is 1 unit scaled by density, placed below the header bar and as wide as the
        // parent.
        final int maxBorderHeight = DrawableUtils.scaleDimension(1, AppConfig.getInstance().getDensity());
        bkg.addView(LayoutFactory.createLayoutWithParams(getContext(), Ids.headerDivider, Ids.headerBar,
                DrawableUtils.getColorCompat(getContext(), Colors.divider),
                maxBorderHeight, ViewGroup.LayoutParams.MATCH_PARENT, null, false));
        bkg.addView(progressBar);
        bkg.addView(webView);
        // Children are drawn in the order added, so the close button, added last, lies over the
        // bottom of the WebView.
        bkg.addView(closeButton);
        // duration, delay, background colour
        bkg.startAnimation(DrawableUtils.createSlideFromRight(getContext(), null,
                new int[]{750, 0, DrawableUtils.getColorCompat(getContext(), Colors.slideBackground)}));
        setContentView(bkg);
    }
    private Handler getHandler(){
        return handler;
    }
    private CompositeListener getListener(){
        return listener;
    }
    private WebView getWebView(){
        return webView;
    }
    private ProgressBar getProgressBar(){
        return progressBar;
    }
    private String getHandle(){
        return handle;
    }
    private void setScriptInjected(final boolean injected){
        scriptInjected = injected;
    }
    /**
     * Posts through the handler because page callbacks can arrive off the view thread; showing
     * also resets the bar to 0 so a new page does not start from the old value.
     */
    private void updateProgress(final boolean visible){
        if(getHandler() == null){
            return;
        }
        if(getProgressBar() != null){
            if(visible){
                getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        getProgressBar().setProgress(0);
                        getProgressBar().setVisibility(ProgressBar.VISIBLE);
                    }
                });
            }
            else {
                getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        getProgressBar().setVisibility(ProgressBar.INVISIBLE);
                    }
                });
            }
        }
    }
    /**
     * Runs twice for each page load. Called from onPageFinished with scriptInjected false, it
     * injects the styles and returns. Called again from the bridge callback with the flag true, it
     * ends the load.
     */
    private void handlePageFinished(){
        DebugLogger.getInstance().logIfDebugWM("TFD", "handleOnPageFinished --- START");
        if(!scriptInjected){
            DebugLogger.getInstance().logIfDebugWM("TFD", "handleOnPageFinished --- add styles");
            injectStyles();
            return;
        }
        else {
            DebugLogger.getInstance().logIfDebugWM("TFD", "handleOnPageFinished --- injected");
            if(getListener() != null){
                DebugLogger.getInstance().logIfDebugWM("TFD", "hide progress");
                // Index 0 is the counterpart of onIndexSelected(1) in onPageStarted.
                getListener().onIndexSelected(0);
            }
            // Cleared before the WebView is shown, so the next page's onPageFinished starts over
            // and injects again.
            setScriptInjected(false);
            if(getWebView() != null){
                // The 500 ms delay gives the injected CSS time to apply before the page is
                // revealed, since onPageStarted hid the WebView.
                getWebView().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getWebView().setVisibility(View.VISIBLE);
                    }
                }, 500);
            }
        }
        DebugLogger.getInstance().logIfDebugWM("TFD", "handleOnPageFinished --- END");
    }
    /**
     * Configures the WebView and its three callback objects. is_first_url is the constructor's
     * noProgress value; when true the progress bar stays hidden on page start, although
     * onProgressChanged still updates its value.
     */
    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    private void setupWebView(final boolean is_first_url){
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.ABOVE, Ids.footerBar);
        params.addRule(RelativeLayout.BELOW, Ids.headerDivider);
        webView = new WebView(getContext());
        webView.setLayoutParams(params);
        // A fixed desktop browser user agent, so the site serves its desktop layout to this view.
        webView.getSettings().setUserAgentString("Mozilla/5.0(Macintosh;IntelMacOSX10_15_7)AppleWebKit/537.36(KHTML,likeGecko)Chrome/96.0.4664.110Safari/537.36");
        if(DebugLogger.getInstance().isGeneralDebug()){
            DebugLogger.getInstance().logIfDebugWM("TFD", "SDK INT is greater than 18 and debugging can be enabled");
        }
        // DOM storage is turned on because the page may depend on it, and the cache follows normal
        // HTTP rules.
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        WebViewHelper.enableJavaScript(webView);
        DrawableUtils.setLayerTypeSafely(webView, View.LAYER_TYPE_NONE);
        webView.setWebViewClient(new WebViewClient(){
            // Pages of the configured handle stay in the view; other links are passed to the listener.
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                DebugLogger.getInstance().logIfDebugWM("Twitter", "shouldOverrideUrlLoading --- "+"START");
                // A null or blank URL is swallowed: true cancels the load and nothing is passed
                // on.
                if(url == null || "".equals(url.trim())){
                    return true;
                }
                DebugLogger.getInstance().logIfDebugWM("Twitter", "shouldOverrideUrlLoading --- "+"URL is null or blank");
                // With no handle to match against, false lets the WebView load every link itself.
                if(getHandle() == null || "".equals(getHandle().trim())){
                    return false;
                }
                DebugLogger.getInstance().logIfDebugWM("Twitter", "shouldOverrideUrlLoading --- "+"strHandle was not null or blank");
                // The match is case-insensitive on a trimmed handle. Handle "Abc" keeps
                // ".../abc/status/1" in the view, while any URL containing "login" or "signup"
                // goes to the listener even if it holds the handle.
                if(!url.toLowerCase(Locale.US).contains("login") && !url.toLowerCase(Locale.US).contains("signup") &&
                        url.toLowerCase(Locale.US).contains(getHandle().toLowerCase(Locale.US).trim())){
                    DebugLogger.getInstance().logIfDebugWM("Twitter", "shouldOverrideUrlLoading --- "+"contains twitter handle, keep in web view");
                    return super.shouldOverrideUrlLoading(webView, url);
                }
                else {
                    DebugLogger.getInstance().logIfDebugWM("Twitter", "shouldOverrideUrlLoading --- "+"does not contain handle");
                    if(getListener() != null) {
                        // Every non-matching URL is passed to the listener with code 3000, and
                        // true keeps the WebView from loading it.
                        getListener().onMessageReceived(3000, url);
                    }
                }
                return true;
            }
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if(DebugLogger.getInstance().isGeneralDebug()) {
                    DebugLogger.getInstance().logIfDebugWM("TFD", "onPageStarted---START" + " - URL: " + url);
                }
                if(getListener() != null){
                    DebugLogger.getInstance().logIfDebugWM("TFD", "show progress");
                    // Paired with onIndexSelected(0) in handlePageFinished. If the injected script
                    // never calls back, the listener's progress stays on.
                    getListener().onIndexSelected(1);
                }
                // When is_first_url is true, this skips only the progress bar; the listener's
                // progress and the hiding below still run.
                if(!is_first_url){
                    updateProgress(true);
                }
                // The view stays invisible until the second handlePageFinished pass reveals it, so
                // the unstyled page is not seen.
                if(getWebView() != null){
                    getWebView().post(new Runnable() {
                        @Override
                        public void run() {
                            getWebView().setVisibility(View.INVISIBLE);
                        }
                    });
                }
                super.onPageStarted(view, url, favicon);
            }
            @Override
            public void onPageFinished(WebView view, String url) {
                // Hides the bar even if onProgressChanged never reported 100.
                updateProgress(false);
                handlePageFinished();
                super.onPageFinished(view, url);
            }
        });
        // Handles console logging and drives the horizontal progress bar.
        webView.setWebChromeClient(new LoggingChromeClient() {
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                if(DebugLogger.getInstance().isGeneralDebug()) {
                    DebugLogger.getInstance().logIfDebugWM("TFD", "onConsoleMessage - START");
                }
                // Logged only when isDebugChrome is on; the html dump from the label's long-click
                // arrives here.
                if(consoleMessage != null && DebugLogger.getInstance().isDebugChrome()) {
                    DebugLogger.getInstance().logIfDebugWM("TFD", "onConsoleMessage:" + ((consoleMessage.message() != null) ? consoleMessage.message() : "")
                            + ", line number:" + consoleMessage.lineNumber());
                }
                return super.onConsoleMessage(consoleMessage);
            }
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if(DebugLogger.getInstance().isGeneralDebug()){
                    DebugLogger.getInstance().logIfDebugWM("TFD", "onProgressChanged - progress:" + newProgress);
                }
                if(getHandler() != null && getProgressBar() != null) {
                    final int progress = newProgress;
                    getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            getProgressBar().setProgress(progress);
                            // Reaching 100 hides the bar here too, so it disappears even before
                            // onPageFinished.
                            if (progress == 100) {
                                getProgressBar().setVisibility(View.INVISIBLE);
                            }
                        }
                    });
                }
                super.onProgressChanged(view, newProgress);
            }
        });
        // The bridge's onScriptLoaded is what moves handlePageFinished into its second pass.
        WebScripts.addBridge(webView, new WebBridgeHandler() {
            @Override
            public void onScriptLoaded(){
                logCall("scriptLoaded");
                // Set before posting, so the posted handlePageFinished takes the injected branch.
                setScriptInjected(true);
                // Posting moves the second pass onto the handler's thread, where the WebView and
                // progress calls in handlePageFinished are made.
                getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        DebugLogger.getInstance().logIfDebugWM("TFD", "scriptLoaded --- RUN --- START");
                        handlePageFinished();
                    }
                });
            }
        });
    }
    /**
     * Runs a script in the loaded page. It adds a fixed viewport meta tag and a style block that
     * hides headers, footers, action bars and sign-up prompts, and hides each header whose role is
     * banner. It also registers a click listener that logs event targets. Its last statement calls
     * scriptLoaded on the bridge object, which starts the second handlePageFinished pass.
     */
    private void injectStyles(){
        DebugLogger.getInstance().logIfDebugWM("TFD", "style page ---- START");
        if(getWebView() == null){
            return;
        }
        // If the script fails before its last statement, scriptLoaded is not called, so the
        // WebView stays hidden and the listener's progress stays on.
        getWebView().loadUrl("javascript: " +
                "javascript:console.log(\"handleOnPageFinished - injecting changes now\");var meta = document.createElement(" +
                "\"meta\"); meta.setAttribute(\"name\",\"viewport\");meta.setAttribute(\"content\",\"initial-scale=1.0, width=device-width, " +
                "user-scalable=no, minimum-scale=1.0, maximum-scale=1.0\"); document.head.appendChild(meta);var tnode=document." +
                "createTextNode(\".CoreLayout--fixedHeader.CoreLayout--withSignupPrompt{margin-top: 0 !important;}" +
                " .CoreLayout-content{margin-top: 0 !important;}.UserProfileHeader-buttons{display:none;} " +
                ".UserActions{display:none;} .stream-item-footer{display:none;} .u-size1of3{display:none;}" +
                " .ProfileCanopy-nav{display:none;} .ProfileTweet-actionList{display:none;} .TweetActionsBar{display:none;}" +
                " .TweetActionsBar-container{display:none;} #brand-bar{display:none;} #brand_bar{display:none;}" +
                "#footer{display:none;} #topbar{display:none;}#js-topbar{display:none;}.SignUpBar{display:none;}" +
                ".AppHeader{display:none;}\");var style=document.createElement(\"style\");" +
                "style.setAttribute(\"type\",\"text/css\");style.appendChild(tnode);" +
                "document.head.appendChild(style);var hdrs=document.getElementsByTagName(\"header\");" +
                "if(hdrs!=null){for(var i=0;i<hdrs.length;i++){if(hdrs[i]!=null&&hdrs[i].getAttribute(\"role\")==\"banner\"){" +
                "hdrs[i].style.display=\"none\";}}} " +
                "function getAnchors(){var aCollec=document.getElementsByTagName(\"a\");if(aCollec!=null&&" +
                "aCollec.length>0){for(var i=0;i<aCollec.length;i++){try{console.log(aCollec[i].href);}" +
                "catch(erro){console.log(erro);}}}}function checkId(e){if(e!=null && e!=undefined){" +
                "console.log(\"event args are not null or undefined.\");if(e.target!=null && e.target!=undefined){" +
                "console.log(\"event target is not null or undefined\");console.log(e.target);if(e.target.id!==null){" +
                "console.log(e.target.id);}}}console.log(\"finish\");}" +
                "document.addEventListener(\"click\", checkId, false);" +
                " console.log(\""+"GSI_JS_BRIDGE"+" finished\"); "+"GSI_JS_BRIDGE"+".scriptLoaded();");
    }
    /**
     * Going back through WebView history comes first in both cases; only when there is none does
     * the flag decide between closing and doing nothing.
     */
    private void goBackOrDismiss(final boolean dismissOnChildNotActive) {
        if (getWebView() != null && getWebView().canGoBack()) {
            getWebView().goBack();
        } else if (dismissOnChildNotActive) {
            dismiss();
        }
    }
    /**
     * Clears form data, history and cache before closing, then loads about:blank so the page stops
     * running; the next onStart reloads url from scratch.
     */
    @Override
    public void dismiss() {
        if (getWebView() != null) {
            getWebView().clearFormData();
            getWebView().clearHistory();
            getWebView().clearCache(true);
            getWebView().loadUrl("about:blank");
        }
        super.dismiss();
    }
    /**
     * The back key walks the page history first and only falls through to the dialog's own
     * handling, which normally closes it, once no earlier page is left.
     */
    @Override
    public void onBackPressed(){
        if (getWebView() != null && getWebView().canGoBack()) {
            getWebView().goBack();
        } else {
            super.onBackPressed();
        }
    }
    /**
     * Loads url each time the dialog starts, before super.onStart, which begins the page load
     * sequence described above.
     */
    @Override
    protected void onStart(){
        if(getWebView() != null) {
            getWebView().loadUrl(url != null ? url: "about:blank");
        }
        super.onStart();
    }
}
