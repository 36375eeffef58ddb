/*
 * Shows a cancelable dialog that hosts a WebView with a header, footer, progress bar and optional
 * back/forward buttons, and follows a landing page on to a configured page. The constructor turns
 * its boolean flags into the shared PageConfig and builds the views. configure() must run before
 * show(), because show() reads the default URL and configured URL it stores. Each page start hides
 * the page behind the overlay. handlePageFinished, reached from page finish and from the script
 * bridge, then redirects from the landing page, injects the style script once, reveals the page
 * and recolors the buttons. shouldOverrideUrl dismisses the dialog when navigation leaves the
 * allowed pages, and onStop clears the WebView.
 */
package app.dialog3;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Locale;

import app.callback.ServiceModeUtils;
import app.layout.DrawableUtils;
import app.res3.AppResources.ColorIds;
import app.res3.AppResources.ResourceIds;
import app.res3.AppResources.ResourceIds2;
import app.res3.AppResources.StringIds;
import app.ui3.LayoutFactory;
import app.util2.AppConfig;
import app.util2.DebugLogger;
import app.util2.DeviceUtils;
import app.util2.ResourceHelper;
import app.webview.ResultCallback;
import app.webview.WebBridgeHandler;
import app.webview.WebScripts;
import app.webview.WebViewHelper;
import app.webview.BaseWebViewClient;
import app.webview2.LoggingChromeClient;
import app.webview2.PageConfig;
import app.webview2.SslAwareWebViewClient;
import app.webview2.UrlBuilder;

public class RegistrationHelpDialog extends BaseDialog {
    /**
     * Created on the constructing thread; the visibility and progress updates are posted through
     * it and then again through each view's own queue.
     */
    private Handler mHandler = new Handler();
    private WebView mPageView = null;
    private ProgressBar mProgressBar = null;
    private RelativeLayout mViewOverlay = null;
    /**
     * Set false in onStop and back to true in show(); progress callbacks that arrive while it is
     * false leave the progress bar untouched.
     */
    private boolean mIsActive = true;
    private ResultCallback mListener;
    /**
     * Shared by every callback in this class: it holds the flags, the CSS, the configured, default
     * and key strings, and the per-navigation hideView and cssInjected states.
     */
    private PageConfig mConfig = new PageConfig();

    /********* Construction ***********/

    // Default title, empty URL and CSS
    public RegistrationHelpDialog(Context context, ResultCallback listener, boolean... args) {
        // Passes an empty URL and CSS, so until configure() runs, show() can only load
        // about:blank.
        this(context, StringIds.defaultTitle, "", "", listener, args);
    }

    // Optional flags in this order: within domain, add web controls, make responsive, zoom
    private RegistrationHelpDialog(
        Context context, int titleResourceId, String url, String css, ResultCallback listener, boolean... args) {
        super(context, titleResourceId);

        // A flag counts only when the array is long enough to hold it; missing flags are false.
        // For example, args {true, true} sets within-domain and web controls, while responsive and
        // zoom stay false. useDefault always starts true.
        mConfig.setAddWebControls(args != null && args.length >= 2 && args[1]);
        mConfig.setCss(css);
        mConfig.setUseDefault(true);
        mConfig.setMakeResponsive(args != null && args.length >= 3 && args[2]);
        mConfig.setUrl(url);
        mConfig.setWithinDomain(args != null && args.length >= 1 && args[0]);
        mConfig.setZoom(args != null && args.length >= 4 && args[3]);
        mListener = listener;

        setCancelable(true);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Must come after the config is filled, because building the content reads
        // isAddWebControls and isZoom.
        setContentView(createContentView());
    }

    /********* Helpers ****************/

    private TextView createNavButton(int id) {
        final TextView button = new TextView(getContext());
        button.setContentDescription(ResourceHelper.readString(
            getContext(), ResourceIds2.navDescription));
        LinearLayout.LayoutParams params =
            new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Margin and padding are dp values scaled by the density from AppConfig.
        params.rightMargin = DrawableUtils.scaleDimension(6, AppConfig.getInstance().getDensity());
        button.setLayoutParams(params);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        button.setPadding(DrawableUtils.scaleDimension(5, AppConfig.getInstance().getDensity()), 0,
            DrawableUtils.scaleDimension(5, AppConfig.getInstance().getDensity()), 0);
        // Id 0 builds the back button and 1 the forward button. Any other id returns a bare
        // TextView with no id, text or listener.
        switch (id) {
            case 0:
                button.setId(ResourceIds.navBackButton);
                button.setText("<");
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The null and history checks make a tap at either end of the history do
                        // nothing.
                        if (mPageView != null && mPageView.canGoBack()) {
                            mPageView.goBack();
                        }
                    }
                });
                break;

            case 1:
                button.setId(ResourceIds.navForwardButton);
                button.setText(">");
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mPageView != null && mPageView.canGoForward()) {
                            mPageView.goForward();
                        }
                    }
                });
                break;

            default:
                break;
        }

        return button;
    }

    /**
     * which 0 hides the page and shows the overlay. which 1 removes the overlay at once and shows
     * the page 2000 ms later. Any other value only logs.
     */
    private void adjustWebViewVisibility(int which) {
        DebugLogger.getInstance().logIfDebugWM("CPSD", "adjustWebViewVis --- START, which: "+ which);
        switch(which) {
            case 0:
                if (mHandler != null) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mPageView != null) {
                                mPageView.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        DebugLogger.getInstance().logIfDebugWM("CPSD", "post --- START");
                                        mPageView.setVisibility(View.INVISIBLE);
                                    }
                                });
                            }

                            if (mViewOverlay != null) {
                                mViewOverlay.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        mViewOverlay.setVisibility(View.VISIBLE);
                                    }
                                });
                            }
                        }
                    });
                }
                break;
            case 1:
                if (mHandler != null) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mPageView != null) {
                                // Because of this delay, the page stays invisible for 2 s after
                                // the overlay is removed.
                                mPageView.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        DebugLogger.getInstance().logIfDebugWM("CPSD", "postDelayed --- START");
                                        mPageView.setVisibility(View.VISIBLE);
                                    }
                                }, 2000);
                            }

                            if (mViewOverlay != null) {
                                mViewOverlay.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        mViewOverlay.setVisibility(View.GONE);
                                    }
                                });
                            }
                        }
                    });
                }
                break;
        }
    }

    /**
     * Appends "_UCON" when the stored state says the user is connected. configure() passes the
     * result to the service URL lookup.
     */
    public static String getHelpTitle(Context context) {
        if (ResourceHelper.PrefsStore.isUserConnected(context) ) {
            return ResourceHelper.readString(context, ResourceIds2.helpTitle) + "_UCON";
        } else {
            return ResourceHelper.readString(context, ResourceIds2.helpTitle);
        }
    }

    private WebView createWebView() {
        RelativeLayout.LayoutParams webParams =
            new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        // Below the progress bar, above the web controls when they are shown
        webParams.topMargin = DrawableUtils.scaleDimension(5, AppConfig.getInstance().getDensity());
        // The ABOVE rule is added only with the web controls, since it points at that view's id.
        webParams.addRule(RelativeLayout.BELOW, ResourceIds.progressBar);
        if (mConfig.isAddWebControls()) {
            webParams.addRule(RelativeLayout.ABOVE, ResourceIds.webControls);
        }

        final WebView browser = new WebView(getContext());
        browser.setLayoutParams( webParams);
        WebViewHelper.enableJavaScript(browser);

        if (DebugLogger.getInstance().isGeneralDebug()) {
            DebugLogger.getInstance().logIfDebugWM("CPSD", "SDK INT is greater than 18 and debugging can be enabled");
        }

        // The zoom flag picks 150% text zoom; otherwise the text is shrunk to 75%.
        browser.getSettings().setTextZoom(mConfig.isZoom() ? 150 : 75);
        WebViewHelper.refreshWebView(getContext(), browser, false, true);

        // Expand beyond bounds of viewport if CSS hasn't been adapted to mobile.
        browser.getSettings().setUseWideViewPort(true);
        browser.getSettings().setDomStorageEnabled(true);

        browser.setWebChromeClient(new ProgressChromeClient());

        // Based on the configuration settings, this determines what actions should be taken
        final BaseWebViewClient pageObserver =
                new BaseWebViewClient((mConfig.getUrl() != null && !"".equals(mConfig.getUrl())), true) {
                    @Override
                    public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);
                        // Frame id 0 marks a real page finish; the bridge passes 1 with a null
                        // URL.
                        handlePageFinished(url, 0);
                    }

                    @Override
                    public void onPageStarted(WebView view, String url, Bitmap favicon) {
                        super.onPageStarted(view, url, favicon);
                        DebugLogger.getInstance().logIfDebugWM("CPSD", "handlePageStarted --- START");
                        // Each navigation hides the page behind the overlay until
                        // handlePageFinished reveals it again.
                        adjustWebViewVisibility(0);
                    }

                    @Override
                    public void refresh() {
                        RegistrationHelpDialog.this.dismiss();
                    }

                    /**
                     * Dismisses the dialog and reports the configured URL when the target is outside
                     * the expected domain or is a PDF.
                     *
                     * @param view the Web view.
                     * @param url the URL.
                     * @return true if the URL should be overridden otherwise false.
                     */
                    @Override
                    public boolean shouldOverrideUrl(WebView view, String url) {
                        DebugLogger.getInstance().logIfDebugWM("CPSD", "shouldOverrideUrlLoading --- url=" + ((url != null) ? url : ""));
                        // Reset on each navigation so that an earlier block does not carry over.
                        mConfig.setHideView(false);
                        if (url != null && !"".equals(url.trim())) {
                            // The checks run in order. A URL without the domain name is blocked;
                            // otherwise a PDF is blocked; otherwise, when a default key is set, a
                            // URL lacking that key is blocked. For example, an in-domain ".pdf"
                            // link reports the configured URL, not the clicked one, to onError,
                            // then dismisses.
                            if (!url.toLowerCase(Locale.US).contains(ResourceHelper.readString(RegistrationHelpDialog.this.getContext(), ResourceIds2.domainName))) {
                                mConfig.setHideView(true);
                            } else if (url.toLowerCase(Locale.US).contains(".pdf")) {
                                mConfig.setHideView(true);
                            } else if (mConfig.isUseDefault()
                                    && mConfig.getDefaultKey() != null && !"".equals(mConfig.getDefaultKey().trim())) {

                                DebugLogger.getInstance().logIfDebugWM("CPSD", "shouldOverrideUrlLoading - mConfig.isWithinDomain():"+mConfig.isWithinDomain());
                                if (!url.toLowerCase(Locale.US).contains(mConfig.getDefaultKey())) {
                                    mConfig.setHideView(true);
                                }
                            }

                            if (mConfig.isHideView()) {
                                if (mListener != null) {
                                    mListener.onError(mConfig.getUrl());
                                }

                                RegistrationHelpDialog.this.dismiss();
                                return true;
                            }

                            return super.shouldOverrideUrl(view, url);
                        }

                        // A null or blank URL is consumed and nothing loads.
                        return true;
                    }

                    @Override
                    public void setLoading(boolean state) {
                        // Any loading-state change closes the dialog and reports "stop", whatever
                        // the state value is.
                        RegistrationHelpDialog.this.dismiss();
                        if (mListener != null) {
                            mListener.onResult("stop");
                        }
                    }
                };

        // The page observer is wrapped so that SSL handling sits in front of the overrides above.
        browser.setWebViewClient(new SslAwareWebViewClient(getContext(), pageObserver));
        WebScripts.addBridge(browser, new WebBridgeHandler() {
            @Override
            public void onAdded() {
                super.onAdded();
                // The null URL keeps the landing-page redirect branch from matching, so this call
                // only goes through the style, reveal and button steps.
                handlePageFinished(null, 1);
            }

            @Override
            public String getStyle() {
                this.logCall("getStyle");
                // Lets page script fetch the CSS stored in the config.
                return mConfig.getCss();
            }
        });

        return browser;
    }

    // Full layout with progress bar
    private View createContentView() {

        DebugLogger.getInstance().logIfDebugWM("CPSD", "getRegistrationHelpContentView --- START");

        // Transparent window background
        if (getWindow() != null)
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Used only for the slide-in animation below.
        DisplayMetrics metrics = DeviceUtils.getDisplayMetrics(getContext());

        RelativeLayout footer = createFieldRow(DrawableUtils.getDefaultColor(getContext()),
            ResourceIds2.titleText, AppConfig.getInstance().getConfigHeight(),
            DrawableUtils.getColorCompat(getContext(), ColorIds.dialogBackground),
            ResourceIds2.footerText);

        // The page view is built before the other views so that it exists when the layout adds it.
        mPageView = createWebView();

        RelativeLayout.LayoutParams progressParams =
            new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        // The progress bar sits under the header bar (the web controls, when they exist, are at the
        // bottom). The page view in turn sits below the progress bar.
        progressParams.addRule(
            RelativeLayout.BELOW, ResourceIds.headerBar);

        mProgressBar = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleHorizontal);
        mProgressBar.setId(ResourceIds.progressBar);
        mProgressBar.setLayoutParams(progressParams);
        mProgressBar.setMax(100);
        mProgressBar.setProgress(0);
        // Starts hidden; the first progress value under 100 shows it.
        mProgressBar.setVisibility(View.GONE);

        RelativeLayout view = new RelativeLayout(getContext());
        view.setLayoutParams( new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        view.setBackgroundColor(DrawableUtils.getColorCompat(getContext(), ColorIds.dialogBackground));
        view.addView(footer);
        view.addView(
            LayoutFactory.createPlainLayout(getContext(), ResourceIds.headerBar, ResourceIds.headerBarContent));
        if (mConfig.isAddWebControls()) {
            view.addView(createWebControls());
        }
        view.addView(mProgressBar);
        view.addView(mPageView);

        // Starts GONE; adjustWebViewVisibility toggles it, and its empty click listener consumes
        // taps that land on it.
        mViewOverlay = LayoutFactory.createSectionLayout(getContext(),
                0x01FFFFFF, 0, ViewGroup.LayoutParams.MATCH_PARENT, 0);
        mViewOverlay.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Do nothing here.
            }
        });
        mViewOverlay.setVisibility(View.GONE);

        view.startAnimation(DrawableUtils.createSlideFromBottom(getContext(), metrics,
            new int[]{500, 0, 0}));

        return view;
    }

    // Back + Forward buttons
    private LinearLayout createWebControls() {
        RelativeLayout.LayoutParams params =
            new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Pinned to the bottom; createWebView places the page above this layout's id.
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);

        LinearLayout layout = new LinearLayout(getContext());
        layout.setLayoutParams(params);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setId(ResourceIds.webControls);

        layout.addView(createNavButton(0));
        layout.addView(createNavButton(1));

        return layout;
    }

    /**
     * Example: with useDefault on, a finished URL containing "vosnet/default" and a non-blank
     * configured URL, the flag is cleared and the configured URL is loaded with referer headers.
     * Otherwise a responsive page first gets the script load and returns; a later call finds
     * cssInjected set and goes on to reveal the page.
     */
    private void handlePageFinished(String url, int frameId) {

        DebugLogger.getInstance().logIfDebugWM("CPSD", "handlePageFinished -- START --- mConfig.getUrl():" +
                ((mConfig.getUrl() != null) ? mConfig.getUrl() : "") +
                ", mConfig.isUsingDefault():" + mConfig.isUseDefault() + ", url:" + url);

        if (mConfig.isUseDefault()
                && url != null && !"".equals(url.trim())
                && (url.toLowerCase(Locale.US).contains("vosnet/default"))
                && (mConfig.getUrl() != null && !"".equals(mConfig.getUrl().trim()))) {

            DebugLogger.getInstance().logIfDebugWM("CPSD", "handlePageFinished --- is using default and url matches criteria for default");
            mConfig.setCssInjected(false);
            mPageView.loadUrl(mConfig.getUrl(),
                    WebViewHelper.refererHeaders(mConfig.getUrl()));
        } else {

            DebugLogger.getInstance().logIfDebugWM("CPSD", "handlePageFinished --- DOES NOT MEET DEFAULT CRITERIA");
            DebugLogger.getInstance().logIfDebugWM("CPSD", "handlePageFinished --- responsive:"+ mConfig.isMakeResponsive());
            if (mConfig.isMakeResponsive()) {

                DebugLogger.getInstance().logIfDebugWM("CPSD", "handlePageFinished --- proceed with responsive");
                if (!mConfig.isCssInjected()) {
                    DebugLogger.getInstance().logIfDebugWM("CPSD", "handlePageFinished --- injectCss");
                    mConfig.setCssInjected(true);
                    if (mPageView != null) {
                        mPageView.loadUrl(UrlBuilder.buildPageScript(mConfig.isWithinDomain(), mConfig.getCss()));
                    }

                    return;
                } else {
                    DebugLogger.getInstance().logIfDebugWM("CPSD", "handlePageFinished --- injectCss:true");
                }
            }

            // Cleared so that the next page gets its own injection pass.
            mConfig.setCssInjected(false);
            // A navigation blocked in shouldOverrideUrl leaves the page hidden.
            if (!mConfig.isHideView()) {
                DebugLogger.getInstance().logIfDebugWM("CPSD", "handlePageFinished --- isHidingView:false");
                adjustWebViewVisibility(1);
            }

            if (mConfig.isAddWebControls()) {
                DebugLogger.getInstance().logIfDebugWM("CPSD", "handlePageFinished --- isAddingWebControls");
                if (mPageView != null) {
                    // Each case brightens the buttons whose direction has history; only when
                    // neither direction has history are both dimmed to black.
                    if (mPageView.canGoBack() && mPageView.canGoForward()) {
                        setControlActive(ResourceIds.navForwardButton, true);
                        setControlActive(ResourceIds.navBackButton, true);
                    } else if (mPageView.canGoBack() && mPageView.canGoForward() == false) {
                        setControlActive(ResourceIds.navBackButton, true);
                    } else if (mPageView.canGoForward() && mPageView.canGoBack() == false) {
                        setControlActive(ResourceIds.navForwardButton, true);
                    } else if (mPageView.canGoForward() == false &&
                            mPageView.canGoBack() == false) {
                        setControlActive(ResourceIds.navForwardButton, false);
                        setControlActive(ResourceIds.navBackButton, false);
                    }
                }
            }
        }
    }

    /**
     * Active buttons take the default color and inactive ones black. Nothing happens when the id
     * is absent or the view is not a TextView, as when no web controls were added.
     */
    private void setControlActive(int id, boolean active) {
        if (findViewById(id) != null &&
                (findViewById(id)) instanceof TextView) {
            ((TextView)findViewById(id)).setTextColor(
                    (active ? DrawableUtils.getDefaultColor(getContext()) : Color.BLACK));
        }
    }

    /********* Available Methods *****/

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    protected void onStop() {
        // Stops progress updates before the page is refreshed and its history and cache cleared,
        // so the next show starts without old pages.
        mIsActive = false;
        if (mPageView != null) {
            WebViewHelper.refreshWebView(getContext(), mPageView, false);
            WebViewHelper.clearHistoryAndCache(mPageView);
        }

        super.onStop();
    }

    public void configure(String css, boolean useDefault, String url) {
        boolean serviceUrlEnabled = ResourceHelper.StatusText.isServiceUrlEnabled(getContext());
        boolean isProdMode = ServiceModeUtils.isProdMode(getContext());

        mConfig.setCss(css);
        mConfig.setUrl(!url.contains("?") ? url+"?pu=1&" : url);
        mConfig.setUseDefault(useDefault);

        if (isProdMode || !serviceUrlEnabled) {
            mConfig.setDefaultUrl((AppConfig.getInstance().isStaging()?"https://stagingta3.sitevendor.example/feature/gus2/vos47000000/" :
                    ResourceHelper.readString(getContext(), ResourceIds2.baseUrl) + "vosnet/default.aspx"));
        } else {
            mConfig.setDefaultUrl(
                    ServiceModeUtils.getServiceUrl(getContext(), getHelpTitle(getContext())) + "vosnet/default.aspx");
        }

        // shouldOverrideUrl uses this key to block in-domain URLs that lack it.
        mConfig.setDefaultKey(AppConfig.getInstance().isStaging() ? "sitevendor" :
                ResourceHelper.readString(getContext(), ResourceIds2.domainName));
    }

    @Override
    public void show() {
        // The dialog is shown before loading, and mIsActive is restored so progress shows again
        // after an earlier onStop.
        super.show();

        if (mPageView != null) {
            mIsActive = true;
            // Picks the default URL when useDefault is on and it is non-blank, else a non-blank
            // configured URL, else about:blank. After configure(css, true, url) the landing page
            // loads first, and handlePageFinished forwards to the configured URL.
            mPageView.loadUrl(mConfig.isUseDefault() &&
                    (mConfig.getDefaultUrl() != null && !"".equals(mConfig.getDefaultUrl().trim())) ?
                    mConfig.getDefaultUrl() : (mConfig.getUrl() != null && !"".equals(mConfig.getUrl().trim())) ?
                    mConfig.getUrl() : "about:blank");
        }
    }

    /********* Major Sub Components **/

    class ProgressChromeClient extends LoggingChromeClient {
        @Override
        public void onProgressChanged(final WebView view, final int progress) {
            super.onProgressChanged(view, progress);

            if (mHandler != null) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mProgressBar != null) {
                            mProgressBar.post(new Runnable() {
                                @Override
                                public void run() {

                                    if (!mIsActive) {
                                        return;
                                    }

                                    // For example, progress 40 shows the bar and sets it to 40,
                                    // while 100 hides it. Either way the value is stored.
                                    if (progress >= 100 && mProgressBar.getVisibility() == View.VISIBLE) {
                                        mProgressBar.setVisibility(View.GONE);
                                    } else if (progress < 100 && mProgressBar.getVisibility() != View.VISIBLE) {
                                        mProgressBar.setVisibility(View.VISIBLE);
                                    }

                                    mProgressBar.setProgress(progress);
                                }
                            });
                        }
                    }
                });
            }

        }
    }
}
