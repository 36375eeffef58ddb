/*
 * Runs the single sign-on flow inside a WebView. The constructor picks the base and start URLs
 * from the environment field, onActivityCreated hides four host views, and onCreateView sets up
 * and loads the start page. The WebViewClient shows and dismisses a loading dialog, hides two page
 * elements on the login page, and saves a dashboard URL's "criteria=" value into static state.
 * When a dashboard URL containing "enc=" starts loading, skipLogin reads the SID cookie, hands
 * criteria, sid and header height to the activity, and shows two host views again.
 */
package app.login;

import app.callback.ServiceModeUtils;
import app.dialog3.LoadingDialog;
import app.log.Logger;
import app.res3.IdIds;
import app.res3.ResourceIds;
import app.ui.ModuleActivity;
import app.ui3.LayoutFactory;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.Toast;

public class SsoLoginFragment extends BaseFragment {
    private final String dashboardPath = "/vosnet/dashboards/default";
    String whatsNextPath = "/vosnet/Registration/Ind/WhatsNext.aspx";
    String logonSuccessPath = "/LogonSuccessInternal.ASPX";
    private final String navigatePath = "/Core/Navigate.ASPX";

    /**
     * Compared only in the constructor to choose baseUrl and ssoInboundPath; the value set here
     * selects the second branch.
     */
    String environment = "rest-mobile";
    String baseUrl = null;

    boolean longPressEnabled = false;

    /**
     * Static, so the saved criteria outlive this fragment and are shared by every instance.
     * shouldOverrideUrlLoading sets it only while it is null, and skipLogin passes it on.
     */
    private static String criteria;
    private static String ssoInboundPath;
    private static String ssoStartUrl;

    /**
     * Each construction rewrites the static ssoInboundPath and ssoStartUrl, so the most recently
     * created instance decides them for all instances.
     */
    public SsoLoginFragment() {

        if ("prod".equals(environment)) {
            baseUrl = "https://www.jobsportal.example";
            ssoInboundPath = "/vosnet/SSO/Inbound.aspx";
        } else if ("rest-mobile".equals(environment)) {
            baseUrl = "https://uat-sso.vendor.example";
            ssoInboundPath = "/vosnet/sso/inbound.aspx";
        }
        ssoStartUrl = baseUrl + "/vosnet/sso_02.aspx?usertype=C";
    }

    static String getCriteria() {
        return criteria;
    }

    static void setCriteria(String criteria) {
        SsoLoginFragment.criteria = criteria;
    }

    /**
     * Turns on cookie acceptance, including third-party cookies for this WebView. Then returns the
     * cookie string stored for the page's current URL.
     */
    public static  String getCookies(WebView webView) {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptThirdPartyCookies(webView, true);
        cookieManager.setAcceptCookie(true);

        return cookieManager.getCookie(webView.getUrl());
    }

    /**
     * For "A=1; SID=abc" and key "SID", the segment " SID=abc" matches and "abc" is returned. The
     * first segment containing the key wins, and null is returned when none does.
     */
    public static String getCookieValue(String cookie, String key) {
        String[] cookies = cookie.split(";");
        String cookieValue = null;

        for (String s : cookies) {
            if (s.contains(key)) {
                cookieValue = s.split("=")[1];
                break;
            }
        }

        return cookieValue;
    }

    /**
     * Runs page scripts that hide the first element of each of two CSS classes, pausing 500 ms
     * after each. An interrupt is only printed, and it skips whatever steps remain.
     */
    private void hideSsoPromptElements(WebView webView) {

        try {
            webView.evaluateJavascript("javascript:(function() { document.getElementsByClassName('custom-checkbox')[0].style.display='none'; })()", null);
            Thread.sleep(500);

            webView.evaluateJavascript("javascript:(function() { document.getElementsByClassName('link js-help')[0].style.display='none'; })()", null);
            Thread.sleep(500);

        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * The host must be a ModuleActivity; with no activity nothing happens.
     */
    private void skipLogin(WebView webView) {

        ModuleActivity activity = (ModuleActivity) getActivity();

        if (activity != null) {

            String cookiesString = getCookies(webView);
            // sid is null when no cookie segment contains "SID", and the bundle then carries null
            // for it.
            String sid = getCookieValue(cookiesString, "SID");
            Logger.getInstance().log("ssoToJobSearch", "criteria: " + criteria);

            Bundle bundle = new Bundle();
            bundle.putString("criteria",criteria);
            bundle.putString("sid",sid);

            bundle.putInt("header_height",
                    LayoutFactory.getViewHeight(activity, ResourceIds.header));

            // Called before the bundle is delivered with code 0; its return value is ignored.
            activity.isFlagSet("IowaSingleSignOnFG");

            addFragmentTrace("|SkipLoginBtn Pressed");
            activity.onBundleReceived(0, bundle);

            // Makes visible again two of the four host views that onActivityCreated hid; the host
            // button and icon stay invisible.
            if (activity.findViewById(ResourceIds.hostBar) != null) {
                activity.findViewById(ResourceIds.hostBar).setVisibility(View.VISIBLE);
            }
            if (activity.findViewById(ResourceIds.hostPanel) != null) {
                activity.findViewById(ResourceIds.hostPanel).setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);

        ModuleActivity activity = (ModuleActivity) getActivity();

        if (activity != null) {

            // Hides the host bar, panel, button and icon while the sign-in page is showing. Any
            // view not found in the activity's layout is skipped.
            if (activity.findViewById(ResourceIds.hostBar) != null) {
                activity.findViewById(ResourceIds.hostBar).setVisibility(View.INVISIBLE);
            }
            if (activity.findViewById(ResourceIds.hostPanel) != null) {
                activity.findViewById(ResourceIds.hostPanel).setVisibility(View.INVISIBLE);
            }
            if (activity.findViewById(ResourceIds.hostButton) != null) {
                activity.findViewById(ResourceIds.hostButton).setVisibility(View.INVISIBLE);
            }
            if (activity.findViewById(ResourceIds.hostIcon) != null) {
                activity.findViewById(ResourceIds.hostIcon).setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View layout = inflater.inflate(IdIds.fragmentSsoLogin, container, false);
        WebView webView = (WebView) layout.findViewById(ResourceIds.ssoWebView);

        // JavaScript must stay enabled, or the element-hiding scripts in hideSsoPromptElements
        // cannot run.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setUserAgentString(WebSettings.getDefaultUserAgent(layout.getContext()));
        // With LOAD_NO_CACHE, every load goes to the network instead of the cache.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        // One dialog per created view. It is shown when the start page loads and dismissed when
        // the discovery frame loads.
        LoadingDialog loadingDialog = new LoadingDialog(getContext(), true, true,"Connecting to Jobs Portal");

        webView.loadUrl(ssoStartUrl);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView webView, String url, Bitmap favicon) {

                // A start of the dashboard path with "?enc=abc" splits into two parts, so login is
                // handed off. Without "enc=" nothing happens.
                if (url.contains(dashboardPath)) {

                    String[] parts = url.split("enc=");

                    if(parts.length > 1 && parts[1] != null) {
                        skipLoginFromWebView(SsoLoginFragment.this, webView);
                    }
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                String url = error.getUrl();
                Logger.getInstance().log("onReceivedSslError", url);
                // Any page with a certificate error stops loading; its URL is only logged.
                handler.cancel();
            }

            private void hideOnSsoPage(WebView webView) {
                // Hiding is triggered only when the current URL exactly equals the login page URL;
                // a different path or query does not match.
                String url = webView.getUrl();

                // On the login page
                if (url.equals("https://idp-preview.identity.example/app/claimant-saml-app/APP_ID_PLACEHOLDER/sso/saml")) {
                    hidePromptForWebView(SsoLoginFragment.this, webView);
                }
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest request) {

                // Called off the UI thread, so the page check is posted back to the WebView
                webView.post(() -> {
                    hideOnSsoPage(webView);
                });

                return super.shouldInterceptRequest(webView, request);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String path = request.getUrl().getPath();
                String url = request.getUrl().toString();

                // The path is checked, but the full URL is split. So "...?criteria=x&y=1" saves
                // "x&y=1": everything after the first "criteria=" is kept. Loading then continues
                // normally through super.
                if (path != null && path.contains(dashboardPath)) {
                    String[] parts = url.split("criteria=");
                    String savedCriteria = SsoLoginFragment.getCriteria();

                    if (savedCriteria == null && parts.length > 1) {
                        SsoLoginFragment.setCriteria(parts[1]);
                    }
                }

                return super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);

                // Matches the same start path that the constructor placed in ssoStartUrl.
                if (url.contains("/vosnet/sso_02.aspx?usertype=C")) {
                    loadingDialog.show();
                }

                if (url.contains("/discovery/iframe.html")) {
                    loadingDialog.dismiss();
                }

                // Loads of these identity endpoints also run the element-hiding scripts on the
                // current page.
                if (url.contains("/idp/idx/identify/select") || url.contains("/idp/idx/cancel")) {
                    hidePromptForWebView(SsoLoginFragment.this, view);
                }
            }
        });

        // When active, switches the stored mode under "qikkey" between "PROD" and "rest-mobile",
        // reloads the start path on baseUrl and shows the resulting mode. Returning false leaves
        // the long click unconsumed.
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                String currentMode = ServiceModeUtils.getCurrentMode(view.getContext());

                if (currentMode.equals("PROD")) {
                    ServiceModeUtils.changeServiceMode(view.getContext(), "qikkey", "rest-mobile");
                    ((WebView) view).loadUrl(baseUrl + "/vosnet/sso_02.aspx?usertype=C");
                } else {
                    ServiceModeUtils.changeServiceMode(view.getContext(), "qikkey", "PROD");
                    ((WebView) view).loadUrl(baseUrl + "/vosnet/sso_02.aspx?usertype=C");
                }

                String mode = ServiceModeUtils.getCurrentMode(view.getContext());

                Toast.makeText(view.getContext(), "Current Mode is: " + mode, Toast.LENGTH_SHORT).show();
                return false;
            }
        });

        // Set longPressEnabled to true to enable long press to switch between UAT and PROD
        if (!longPressEnabled) {
            // With the default false, the long-click listener set just above is removed again.
            webView.setOnLongClickListener(null);
        }

        // Both skip buttons are hidden, so leaving this screen depends on the dashboard redirect
        // reaching skipLogin.
        Button flgSkipSSOBtn = (Button) layout.findViewById(ResourceIds.skipSsoButton);
        flgSkipSSOBtn.setVisibility(View.GONE);

        Button bSkipLoginBtn = layout.findViewById(ResourceIds.skipLoginButton);
        bSkipLoginBtn.setVisibility(View.GONE);

        return layout;
    }

    /**
     * Static entry points that forward to the given fragment's private methods; the client passes
     * SsoLoginFragment.this.
     */
    static void hidePromptForWebView(SsoLoginFragment ssoLoginFragment, WebView webView) {
        ssoLoginFragment.hideSsoPromptElements(webView);
    }

    static void skipLoginFromWebView(SsoLoginFragment ssoLoginFragment, WebView webView) {
        ssoLoginFragment.skipLogin(webView);
    }
}
