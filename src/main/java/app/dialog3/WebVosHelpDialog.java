/*
 * Shows a help page in a non-cancelable dialog with a header (title and close button), an optional
 * back/forward bar, a horizontal progress bar and a WebView. Progress reports travel from
 * ProgressChromeClient through the handler and ProgressRunnable to a ProgressBarUpdater on the
 * bar. Callers store a URL and CSS with setHelpUrl and setHelpCss, and show then loads the URL.
 * One PageConfig holds those options plus per-page state (hide flag, CSS-injected flag, title)
 * that the WebView and bridge callbacks read and write. The WebView is hidden when a page starts
 * and shown again after it finishes, unless its URL was flagged to stay hidden.
 */
package app.dialog3;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Locale;

import app.layout.DrawableUtils;
import app.res3.ColorIds;
import app.res3.ResourceIds;
import app.res3.ResourceIds2;
import app.res3.StringIds;
import app.util2.AppConfig;
import app.util2.DebugLogger;
import app.util2.DeviceUtils;
import app.util2.ResourceHelper;
import app.webview.BaseWebViewClient;
import app.webview.ResultCallback;
import app.webview.WebBridgeHandler;
import app.webview.WebScripts;
import app.webview.WebViewHelper;
import app.webview2.PageConfig;
import app.webview2.SslAwareWebViewClient;
import app.webview2.UrlBuilder;

public class WebVosHelpDialog extends BaseDialog {
    /**
     * All options go into settings before the view is built, because createContentView and
     * createWebView read the web-controls flag, URL and zoom while they lay out the views.
     */
    private WebVosHelpDialog(final Context context, final int theme, final String url, final String css, final boolean isWithinDomain, final boolean isAddWebControls, final boolean isMakeResponsive, final boolean isZoom, final ResultCallback resultCallback) {
        super(context, theme);
        this.settings.setAddWebControls(isAddWebControls);
        this.settings.setCss(css);
        this.settings.setMakeResponsive(isMakeResponsive);
        this.settings.setUrl(url);
        this.settings.setWithinDomain(isWithinDomain);
        this.settings.setZoom(isZoom);
        this.listener = resultCallback;
        // Not cancelable and without a title bar, which must be requested before setContentView.
        this.setCancelable(false);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(this.createContentView());
    }
    
    /**
     * Starts with empty URL and CSS, no nav controls, no responsive script and 150% text zoom. The
     * URL arrives later through setHelpUrl and is loaded in show.
     */
    public WebVosHelpDialog(final Context context, final boolean isWithinDomain, final ResultCallback resultCallback) {
        this(context, StringIds.dialogTheme, "", "", isWithinDomain, false, false, true, resultCallback);
    }

    /**
     * These static accessors let the progress helper classes in this package read the dialog's
     * private active flag, handler and bar.
     */
    static boolean isActive(final WebVosHelpDialog dialog) {
        return dialog.active;
    }

    static Handler getHandler(final WebVosHelpDialog dialog) {
        return dialog.handler;
    }

    static ProgressBar getProgressBar(final WebVosHelpDialog dialog) {
        return dialog.progressBar;
    }
    
    /**
     * direction 0 builds the back button and 1 the forward button. Any other value returns a bare button
     * with no id, text or click handler. Both buttons share the back-button content description.
     */
    private TextView createNavButton(final int direction) {
        final TextView button = new TextView(this.getContext());
        button.setContentDescription(ResourceHelper.readString(this.getContext(), ResourceIds2.backButtonDescription));
        final LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Margin and side padding pass through DrawableUtils.scaleDimension with the app density,
        // so 6 and 5 are unscaled units.
        buttonParams.rightMargin = DrawableUtils.scaleDimension(6, AppConfig.getInstance().getDensity());
        button.setLayoutParams(buttonParams);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20.0F);
        button.setPadding(DrawableUtils.scaleDimension(5, AppConfig.getInstance().getDensity()), 0, DrawableUtils.scaleDimension(5, AppConfig.getInstance().getDensity()), 0);
        switch (direction) {
            case 0: {
                button.setId(ResourceIds.navBackButton);
                button.setText("<");
                button.setOnClickListener(new View.OnClickListener() {
                    public void onClick(final View view) {
                        // The listener hears "|goBackWeb" only when a back step exists, and it
                        // hears it before the WebView moves.
                        if (WebVosHelpDialog.this.webView != null && WebVosHelpDialog.this.webView.canGoBack()) {
                            WebVosHelpDialog.this.listener.onResult("|goBackWeb");
                            WebVosHelpDialog.this.webView.goBack();
                        }
                    }
                });
                break;
            }
            case 1: {
                button.setId(ResourceIds.navForwardButton);
                button.setText(">");
                button.setOnClickListener(new View.OnClickListener() {
                    public void onClick(final View view) {
                        // The same pattern applies to forward: the listener gets "|goForwardWeb"
                        // only when forward history exists.
                        if (WebVosHelpDialog.this.webView != null && WebVosHelpDialog.this.webView.canGoForward()) {
                            WebVosHelpDialog.this.listener.onResult("|goForwardWeb");
                            WebVosHelpDialog.this.webView.goForward();
                        }
                    }
                });
                break;
            }
        }
        return button;
    }
    
    private WebView createWebView() {
        final WebView webView = new WebView(this.getContext());
        final RelativeLayout.LayoutParams webViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // The view fills the space below the header and, when nav controls exist, above the bottom
        // nav bar.
        webViewParams.addRule(RelativeLayout.BELOW, ResourceIds.headerLayout);
        if (this.settings.isAddWebControls()) {
            webViewParams.addRule(RelativeLayout.ABOVE, ResourceIds.navBar);
        }
        if (DebugLogger.getInstance().isGeneralDebug()) {
            DebugLogger.getInstance().logIfDebugWM("RHD", "SDK INT is greater than 18 and debugging can be enabled");
        }
        // With zoom on, text is shown at 150 percent; with zoom off, at 75 percent.
        webView.getSettings().setTextZoom(this.settings.isZoom() ? 150 : 75);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setLayoutParams(webViewParams);
        webView.getSettings().setUseWideViewPort(true);
        // Page progress from this client reaches the progress bar through the handler chain
        // described above.
        webView.setWebChromeClient(new ProgressChromeClient(this));
        // The first flag is computed once here, so a URL set later through setHelpUrl does not
        // change it.
        webView.setWebViewClient(new SslAwareWebViewClient(this.getContext(), new BaseWebViewClient(this.settings.getUrl() != null && !"".equals(this.settings.getUrl().trim()), true) {
            public void onPageFinished(final WebView webView, final String url) {
                super.onPageFinished(webView, url);
                // Marks a page as finished, with source 0; the bridge's onAdded makes the same
                // call with source 1.
                WebVosHelpDialog.this.handlePageFinished(0);
            }
            
            public void onPageStarted(final WebView webView, final String url, final Bitmap bitmap) {
                super.onPageStarted(webView, url, bitmap);
                DebugLogger.getInstance().logIfDebugWM("RHD", "handlePageStarted --- START");
                // The WebView is hidden as each page starts, so a half-loaded page is not seen
                // until handlePageFinished shows it again.
                WebVosHelpDialog.this.adjustWebViewVisibility(0);
            }
            
            // Both refresh and setLoading close the dialog instead of reloading.
            public void refresh() {
                WebVosHelpDialog.this.dismiss();
            }
            
            public boolean shouldOverrideUrl(final WebView webView, final String url) {
                DebugLogger.getInstance().logIfDebugWM("RHD", "shouldOverrideUrlLoading --- url=" + ((url != null) ? url : ""));
                // The hide flag is cleared for each URL, so only the URL now being checked decides
                // it.
                WebVosHelpDialog.this.settings.setHideView(false);
                // Matching URLs are not loaded here; PDF links are handed to the callback
                Label_0284: {
                    // Matches ignore case through Locale.US lowercasing, and the first substring
                    // found wins; for example, ".../Logoff" hits "logoff", sets the hide flag and
                    // returns true, so the WebView does not load it.
                    if (url != null && !"".equals(url.trim())) {
                        if (url.toLowerCase(Locale.US).contains("facebook")) {
                            WebVosHelpDialog.this.settings.setHideView(true);
                            break Label_0284;
                        }
                        if (url.toLowerCase(Locale.US).contains("multi-session")) {
                            WebVosHelpDialog.this.settings.setHideView(true);
                            break Label_0284;
                        }
                        if (url.toLowerCase(Locale.US).contains("multisession")) {
                            WebVosHelpDialog.this.settings.setHideView(true);
                            break Label_0284;
                        }
                        if (url.toLowerCase(Locale.US).contains("timeout")) {
                            WebVosHelpDialog.this.settings.setHideView(true);
                            break Label_0284;
                        }
                        if (url.toLowerCase(Locale.US).contains("logoff")) {
                            WebVosHelpDialog.this.settings.setHideView(true);
                            break Label_0284;
                        }
                        if (url.toLowerCase(Locale.US).contains("occupation_onet")) {
                            WebVosHelpDialog.this.settings.setHideView(true);
                            break Label_0284;
                        }
                        if (url.toLowerCase(Locale.US).contains(".pdf")) {
                            WebVosHelpDialog.this.settings.setHideView(true);
                            if (WebVosHelpDialog.this.listener != null) {
                                // A PDF link is reported through onError with its URL; with no
                                // listener, the link is only blocked.
                                WebVosHelpDialog.this.listener.onError(url);
                                break Label_0284;
                            }
                            break Label_0284;
                        }
                    }
                    else {
                        // A null or blank URL goes straight to the base class and bypasses the
                        // hide flag.
                        return super.shouldOverrideUrl(webView, url);
                    }
                }
                // A URL with no match returns whatever the base class decides (false lets the
                // WebView load it), and a matching URL always returns true.
                if (!WebVosHelpDialog.this.settings.isHideView() && !super.shouldOverrideUrl(webView, url)) {
                    return false;
                }
                return true;
            }
            
            public void setLoading(final boolean loading) {
                WebVosHelpDialog.this.dismiss();
            }
        }));
        // JavaScript is turned on before the bridge is added, so the page scripts can call
        // getStyle, onAdded and onSetTitle.
        WebViewHelper.enableJavaScript(webView);
        WebScripts.addBridge(webView, new WebBridgeHandler() {
            // The page script fetches the CSS stored by setHelpCss through this call.
            public String getStyle() {
                this.logCall("getStyle");
                return WebVosHelpDialog.this.settings.getCss();
            }
            
            public void onAdded() {
                super.onAdded();
                DebugLogger.getInstance().logIfDebugWM("RHD", "isAdded --- START");
                // The bridge reporting itself added counts as a second page-finished signal; the
                // two-step CSS logic in handlePageFinished depends on there being more than one
                // call.
                WebVosHelpDialog.this.handlePageFinished(1);
            }
            
            public void onSetTitle(final String pageTitle) {
                super.onSetTitle(pageTitle);
                // Blank titles are ignored, so the header keeps the last real title.
                if (pageTitle == null || "".equals(pageTitle.trim())) {
                    return;
                }
                DebugLogger.getInstance().logIfDebugWM("RHD", "setTitle --- pageTitle:" + pageTitle);
                WebVosHelpDialog.this.settings.setPageTitle(pageTitle);
                WebVosHelpDialog.this.setPageTitle();
            }
        });
        return webView;
    }
    
    private View createContentView() {
        DebugLogger.getInstance().logIfDebugWM("RHD", "getRegistrationHelpContentView --- START");
        // With a transparent window background, only the views built here are drawn.
        if (this.getWindow() != null) {
            this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        final RelativeLayout header = new RelativeLayout(this.getContext());
        final RelativeLayout.LayoutParams headerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        header.setPadding(0, DrawableUtils.scaleDimension(10, AppConfig.getInstance().getDensity()), 0, DrawableUtils.scaleDimension(10, AppConfig.getInstance().getDensity()));
        header.setLayoutParams(headerParams);
        header.setBackgroundColor(DrawableUtils.getDefaultColor(this.getContext()));
        // The header's id is the anchor the WebView and progress bar use to place themselves below
        // it.
        header.setId(ResourceIds.headerLayout);
        final RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        titleParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        titleParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        (this.titleView = new TextView(this.getContext())).setContentDescription(ResourceHelper.readString(this.getContext(), ResourceIds2.titleDescription));
        this.titleView.setEllipsize(TextUtils.TruncateAt.END);
        this.titleView.setId(ResourceIds.titleText);
        this.titleView.setLayoutParams(titleParams);
        this.titleView.setPadding(0, DrawableUtils.scaleDimension(10, AppConfig.getInstance().getDensity()), 0, DrawableUtils.scaleDimension(10, AppConfig.getInstance().getDensity()));
        this.titleView.setTextColor(DrawableUtils.getColorCompat(this.getContext(), ColorIds.contrastColor));
        this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
        final RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        closeParams.rightMargin = DrawableUtils.scaleDimension(5, AppConfig.getInstance().getDensity());
        closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        closeParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        final TextView closeButton = new TextView(this.getContext());
        closeButton.setContentDescription(ResourceHelper.readString(this.getContext(), ResourceIds2.closeDescription));
        closeButton.setId(ResourceIds.closeButton);
        closeButton.setLayoutParams(closeParams);
        closeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View view) {
                // The close button walks back through history first and dismisses the dialog only
                // when there is no back step.
                if (WebVosHelpDialog.this.webView != null && WebVosHelpDialog.this.webView.canGoBack()) {
                    WebVosHelpDialog.this.webView.goBack();
                }
                else {
                    WebVosHelpDialog.this.dismiss();
                }
            }
        });
        closeButton.setText("X");
        closeButton.setTextColor(DrawableUtils.getColorCompat(this.getContext(), ColorIds.contrastColor));
        closeButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24.0f);
        DrawableUtils.setPaddingScaled(closeButton, 5, AppConfig.getInstance().getDensity());
        header.addView(this.titleView);
        header.addView(closeButton);
        this.webView = this.createWebView();
        final RelativeLayout.LayoutParams progressParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        int anchorId;
        // The progress bar is anchored below the nav bar when nav controls exist, and otherwise
        // below the header.
        if (this.settings.isAddWebControls()) {
            anchorId = ResourceIds.navBar;
        }
        else {
            anchorId = ResourceIds.headerLayout;
        }
        progressParams.addRule(RelativeLayout.BELOW, anchorId);
        (this.progressBar = new ProgressBar(this.getContext(), null, android.R.attr.progressBarStyleHorizontal)).setId(ResourceIds.progressBar);
        this.progressBar.setLayoutParams(progressParams);
        // A range of 0 to 100 matches the progress values the WebView reports, so
        // ProgressBarUpdater treats 100 as done.
        this.progressBar.setMax(100);
        this.progressBar.setProgress(0);
        // Starts hidden at 0 of 100. ProgressBarUpdater shows it while a page loads.
        this.progressBar.setVisibility(View.GONE);
        final DisplayMetrics displayMetrics = DeviceUtils.getDisplayMetrics(this.getContext());
        final RelativeLayout root = new RelativeLayout(this.getContext());
        root.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        root.setBackgroundColor(DrawableUtils.getColorCompat(this.getContext(), ColorIds.contrastColor));
        root.addView(header);
        if (this.settings.isAddWebControls()) {
            root.addView(this.createNavBar());
        }
        root.addView(this.progressBar);
        root.addView(this.webView);
        root.startAnimation(DrawableUtils.createSlideFromBottom(this.getContext(), displayMetrics, new int[] { 500, 0, 0 }));
        return root;
    }
    
    private LinearLayout createNavBar() {
        final RelativeLayout.LayoutParams navBarParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Pinned to the parent's bottom edge.
        navBarParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        final LinearLayout navBar = new LinearLayout(this.getContext());
        navBar.setLayoutParams(navBarParams);
        navBar.setOrientation(LinearLayout.HORIZONTAL);
        navBar.setId(ResourceIds.navBar);
        // Direction 0 adds the back button, then direction 1 adds the forward button, in that
        // order.
        navBar.addView(this.createNavButton(0));
        navBar.addView(this.createNavButton(1));
        return navBar;
    }
    
    /**
     * source only appears in the log: 0 when the WebView finishes a page, 1 when the bridge reports
     * itself added.
     */
    private void handlePageFinished(final int source) {
        DebugLogger.getInstance().logIfDebugWM("RHD", "handlePageFinished --- START location=" + source + ", config=" + this.settings.toString());
        // With responsive mode on, the first call only injects the script and sets the flag; the
        // next call (page finish or bridge added) takes the branch below and clears it, so each
        // page gets one injection.
        if (this.settings.isMakeResponsive() && !this.settings.isCssInjected()) {
            this.settings.setCssInjected(true);
            DebugLogger.getInstance().logIfDebugWM("RHD", "handlePageFinished --- injectCss --- START");
            if (this.webView != null) {
                // This loads a script from UrlBuilder, chosen by the within-domain flag, and
                // returns without showing the view; the following call shows it.
                this.webView.loadUrl(UrlBuilder.buildLoadScript(this.settings.isWithinDomain()));
            }
            return;
        }
        // A page whose URL set the hide flag stays invisible, because onPageStarted hid it.
        if (!this.settings.isHideView()) {
            this.adjustWebViewVisibility(1);
        }
        // Clearing the flag lets the next page inject the script again.
        this.settings.setCssInjected(false);
        // If both steps are possible, both buttons get the default colour; back only gives back
        // the default colour; forward only gives forward the default colour; neither makes both
        // black. In the one-way cases the other button keeps its last colour.
        if (this.settings.isAddWebControls() && this.webView != null) {
            if (this.webView.canGoBack() && this.webView.canGoForward()) {
                this.updateNavButtonColors(2, true);
                return;
            }
            if (this.webView.canGoBack() && !this.webView.canGoForward()) {
                this.updateNavButtonColors(0, true);
                return;
            }
            if (this.webView.canGoForward() && !this.webView.canGoBack()) {
                this.updateNavButtonColors(1, true);
                return;
            }
            this.updateNavButtonColors(2, false);
        }
    }
    
    private void setPageTitle() {
        DebugLogger.getInstance().logIfDebugWM("RHD", "setPageTitle --- START");
        // With no stored title the header text is left unchanged.
        if (this.settings.getPageTitle() == null || "".equals(this.settings.getPageTitle().trim())) {
            DebugLogger.getInstance().logIfDebugWM("RHD", "setPageTitle --- strPageTitle is null, blank, or just whitespaces");
            return;
        }
        DebugLogger.getInstance().logIfDebugWM("RHD", "setPageTitle --- strPageTitle:" + this.settings.getPageTitle());
        if (this.titleView == null) {
            return;
        }
        // The text is set on the title view's thread, not on the thread that called setPageTitle.
        this.titleView.post(new Runnable() {
            @Override
            public void run() {
                // The title is read again when the runnable runs, so the latest stored title wins,
                // and null becomes an empty string.
                WebVosHelpDialog.this.titleView.setText((WebVosHelpDialog.this.settings.getPageTitle() != null) ? WebVosHelpDialog.this.settings.getPageTitle() : "");
            }
        });
    }
    
    /**
     * buttons is 0 for back, 1 for forward and 2 for both; other values change nothing. Only the
     * named buttons are recoloured. enabled picks the default colour, otherwise opaque black.
     */
    private void updateNavButtonColors(final int buttons, final boolean enabled) {
        TextView backButton = null;
        TextView forwardButton;
        switch (buttons) {
            default: {
                forwardButton = null;
                break;
            }
            case 2: {
                forwardButton = (TextView)this.findViewById(ResourceIds.navForwardButton);
                backButton = (TextView)this.findViewById(ResourceIds.navBackButton);
                break;
            }
            case 1: {
                forwardButton = (TextView)this.findViewById(ResourceIds.navForwardButton);
                break;
            }
            case 0: {
                forwardButton = null;
                backButton = (TextView)this.findViewById(ResourceIds.navBackButton);
                break;
            }
        }
        if (backButton != null) {
            // A button that is not enabled is drawn opaque black.
            int backColor = Color.BLACK;
            if (enabled) {
                backColor = DrawableUtils.getDefaultColor(this.getContext());
            }
            backButton.setTextColor(backColor);
        }
        if (forwardButton != null) {
            int forwardColor = Color.BLACK;
            if (enabled) {
                forwardColor = DrawableUtils.getDefaultColor(this.getContext());
            }
            forwardButton.setTextColor(forwardColor);
        }
    }
    
    /**
     * which 0 hides the WebView on its next queue turn, which 1 shows it 2200 ms later, and any
     * other value does nothing.
     */
    private void adjustWebViewVisibility(final int which) {
        DebugLogger.getInstance().logIfDebugWM("RHD", "adjustWebViewVis --- START, which: " + which);
        WebView view = null;
        switch (which) {
            case 0: {
                view = this.webView;
                if (view != null) {
                    view.post(new Runnable() {
                        @Override
                        public void run() {
                            WebVosHelpDialog.this.webView.setVisibility(View.INVISIBLE);
                        }
                    });
                    return;
                }
                break;
            }
            case 1: {
                view = this.webView;
                if (view != null) {
                    // Because of the delay, the page becomes visible 2.2 s after the finish, which
                    // gives an injected script time to run first.
                    view.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            WebVosHelpDialog.this.webView.setVisibility(View.VISIBLE);
                        }
                    }, 2200L);
                    break;
                }
                break;
            }
        }
    }
    
    public void dismiss() {
        // Clearing active first makes any ProgressBarUpdater still queued return without touching
        // the bar.
        this.active = false;
        super.dismiss();
    }
    
    public void onBackPressed() {
        // Since the dialog is not cancelable, Dialog's default back handling does not close it, so
        // at the start of history the back key leaves it open.
        if (this.webView != null && this.webView.canGoBack()) {
            this.webView.goBack();
            return;
        }
        super.onBackPressed();
    }
    
    protected void onStop() {
        // Stopping also clears active, so queued progress updates do nothing after onStop.
        this.active = false;
        super.onStop();
    }
    
    public void setHelpCss(final String css) {
        // The CSS is read through the bridge's getStyle at page time, so it can be set after
        // construction.
        this.settings.setCss(css);
    }
    
    public void setMakeResponsive(final boolean makeResponsive) {
        // The new value takes effect at the next handlePageFinished.
        this.settings.setMakeResponsive(makeResponsive);
    }
    
    public void setHelpUrl(final String url) {
        // The URL is only stored here; show loads it, so it must be set before show.
        this.settings.setUrl(url);
        // If the URL equals the helpTitleKey string (case ignored), the header shows the
        // helpTitleText string as its title.
        if (url != null && !"".equals(url.trim()) && this.titleView != null && url.equalsIgnoreCase(ResourceHelper.readString(this.getContext(), ResourceIds2.helpTitleKey))) {
            this.titleView.setText(ResourceHelper.readString(this.getContext(), ResourceIds2.helpTitleText));
        }
    }
    
    @Override
    public void show() {
        super.show();
        // When the URL is null or blank, the dialog opens with nothing loaded.
        if (this.settings.getUrl() != null && !"".equals(this.settings.getUrl().trim()) && this.webView != null) {
            this.webView.loadUrl(this.settings.getUrl());
        }
    }
    
    /**
     * active starts true, is read by ProgressBarUpdater, and is cleared by dismiss and onStop.
     */
    private boolean active = true;
    /**
     * The no-argument Handler is bound to the Looper of the thread that builds the dialog, and
     * ProgressChromeClient posts progress to it.
     */
    private Handler handler = new Handler();
    private ResultCallback listener;
    private ProgressBar progressBar;
    /**
     * One shared PageConfig holds the options and the per-page flags used by every callback above.
     */
    private PageConfig settings = new PageConfig();
    private TextView titleView;
    private WebView webView;
}
