/*
 * Runs a login inside an embedded WebView and passes the outcome to the hosting activity. onCreate
 * picks the SSO path and URL prefix for the current service mode and stores the login and home
 * URLs in static fields. onCreateView sets up the WebView, loads the login URL and installs a
 * client that reacts to URLs as they load. On the home page it clicks a button by script, hides
 * the page and checks for an account header, which leads to an error dialog. It captures a
 * criteria value from the SSO or dashboard request, and when the dashboard starts loading it sends
 * criteria and the SID cookie to the activity through launchJobSearch.
 */
package app.login;

import app.callback.ServiceModeUtils;
import app.dialog3.LoadingDialog;
import app.log.Logger;
import app.res3.AppResources;
import app.ui.ModuleActivity;
import app.ui3.LayoutFactory;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class JobSearchWebFragment extends BaseFragment {

    /**
     * Static, so the latest onCreate sets it for every instance; a mode other than the two handled
     * in onCreate leaves the earlier value in place.
     */
    private static String ssoPath;
    /**
     * Matched with contains, against full URLs in onPageStarted and against request paths in
     * shouldOverrideUrlLoading, so any URL holding this text counts as the dashboard.
     */
    private final String dashboardPath = "/vosnet/dashboards/default";
    String registrationPath = "/vosnet/Registration/Ind/WhatsNext.aspx";
    String logonPath = "/LogonSuccessInternal.ASPX";
    private final String navigatePath = "/Core/Navigate.ASPX";

    private static String homeUrl;
    private static String loginUrl;

    /**
     * Set at most once per login: it is assigned only while null, and onCreate resets it.
     */
    private static String criteria;
    /**
     * Copy of the service mode read in onCreate; shouldOverrideUrlLoading compares it to choose
     * which criteria-capture rule applies.
     */
    String environment = null;


    /**
     * The script returns the header element's outerHTML when it exists and nothing otherwise; the
     * callback gets a JSON-encoded string, and checkHeaderResult only looks for the element id
     * inside it.
     */
    private String headerCheckScript() {
        return "(function() { "+
        "var checkAccountPage = document.getElementById('cphMain_cphMain_CFPE_Header'); "+
        "if (checkAccountPage) return checkAccountPage.outerHTML; })();";
    }

    /**
     * Cookies are cleared before the dialog opens, so the next attempt does not carry this
     * session. Both buttons send the WebView back to the login URL; "Visit Website" first opens
     * the external site.
     */
    private void showLoginError(WebView webView) {
        JobSearchWebFragment.clearCookies();
        ModuleActivity mActivity = (ModuleActivity) getActivity();

        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setTitle("Login Error");
        builder.setMessage(AppResources.ResourceIds2.loginErrorMessage);
        builder.setNegativeButton("Visit Website", (dialog, which) -> openJobsSite(mActivity, webView, dialog, which));
        builder.setPositiveButton("Go back", (dialog, which) -> JobSearchWebFragment.reloadLogin(webView, dialog, which));
        builder.show();
    }

    /**
     * Clicks the button only if it exists, so running it on a page without the button does
     * nothing.
     */
    private String homeButtonScript() {
        return "var homeBtn = document.getElementById('cphMain_cphMain_btnWCOS'); "+
                "if (homeBtn) homeBtn.click();";
    }

    public JobSearchWebFragment() {
        super();
    }

    /**
     * Runs only when cookies exist. It flushes, then removes all cookies and session cookies; the
     * null callbacks mean removal finishes asynchronously with no notice.
     */
    public static void clearCookies() {
        CookieManager cookieManager = CookieManager.getInstance();

        if (cookieManager.hasCookies()) {
            cookieManager.flush();
            cookieManager.removeAllCookies(null);
            cookieManager.removeSessionCookies(null);
        }
    }

    /**
     * Cookie acceptance, third-party included, is turned on for this WebView before reading.
     * Returns the cookie header string for the WebView's current URL.
     */
    public static String getCookies(WebView webView) {
        CookieManager cookieManager = CookieManager.getInstance();

        cookieManager.setAcceptThirdPartyCookies(webView, true);
        cookieManager.setAcceptCookie(true);
        return cookieManager.getCookie(webView.getUrl());
    }

    /**
     * Returns the text after the first '=' of the first ';'-separated part that contains key
     * anywhere. For example, "a=1; SID=xyz" with key "SID" gives "xyz". Because this is a
     * substring test, a part such as "XSID=q" also matches "SID". A value that itself contains '='
     * is cut at it: "SID=a=b" gives "a". Returns null when no part contains the key.
     */
    public static String findCookieValue(String cookies, String key) {
        String[] parts = cookies.split(";");

        for (String part : parts) {
            if (part.contains(key)) {
                String[] keyVal = part.split("=");
                return keyVal[1];
            }
        }
        return null;
    }

    /**
     * Hides the first element with these classes; no callback is passed, so the script's outcome
     * is ignored.
     */
    private void hideChatbox(WebView webView) {
        String hideChatboxJavascript = "document.getElementsByClassName('chatbox chatbox22 chatbox--tray')[0].style.display='none';";
        webView.evaluateJavascript(hideChatboxJavascript, null);
    }

    /**
     * Opens the external site with ACTION_VIEW. While the activity exists, the WebView then goes
     * back to the login page.
     */
    private void openJobsSite(ModuleActivity mActivity, WebView webView, DialogInterface dialog, int which) {
        String jobsUrl = "https://jobs.example";

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(jobsUrl));
        startActivity(intent);

        if (mActivity != null)
            webView.loadUrl(loginUrl);
    }

    private static void reloadLogin(WebView webView, DialogInterface dialog, int which) {
        webView.loadUrl(loginUrl);
    }

    /**
     * Looks up the WebView by id from the root view, so any view in the same hierarchy can serve
     * as the click source.
     */
    private static void goBack(View view) {
        WebView webView = view.getRootView().findViewById(AppResources.ResourceIds.jobSearchWebView);
        if (webView.canGoBack()) {
            webView.goBack();
        }
    }

    private static void reloadPage(View view) {
        WebView webView = view.getRootView().findViewById(AppResources.ResourceIds.jobSearchWebView);
        webView.loadUrl(webView.getUrl());
    }

    /**
     * Does nothing unless the fragment is attached to an activity. It bundles the captured
     * criteria, the SID cookie of the current page and the header view's height, hands them to the
     * activity with code 0, and then makes the navigation and toolbar views visible again.
     */
    private void launchJobSearch(WebView webView) {
        ModuleActivity mActivity = (ModuleActivity) getActivity();

        if (mActivity != null) {
            String cookies = JobSearchWebFragment.getCookies(webView);
            String SID = JobSearchWebFragment.findCookieValue(cookies,"SID");
            Logger.getInstance().log("ssoToJobSearch", "criteria: " + criteria);
            Bundle bundle = new Bundle();
            bundle.putString("criteria", criteria);
            bundle.putString("sid", SID);

            bundle.putInt("header_height", LayoutFactory.getViewHeight(mActivity, AppResources.ResourceIds.headerView));

            // The return value is not used.
            mActivity.isFlagSet("SingleSignOnFG");
            addFragmentTrace("|SkipLoginBtn Pressed");
            mActivity.onBundleReceived(0, bundle);

            if (mActivity.findViewById(AppResources.ResourceIds.activityNavigationView) != null)
                mActivity.findViewById(AppResources.ResourceIds.activityNavigationView).setVisibility(View.VISIBLE);

            if (mActivity.findViewById(AppResources.ResourceIds.activityToolbarView) != null)
                mActivity.findViewById(AppResources.ResourceIds.activityToolbarView).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ModuleActivity mActivity = (ModuleActivity) getActivity();

        ServiceModeUtils.changeServiceMode(mActivity, "qikkey", "rest-mobile");
        criteria = null;

        String urlPrefix = null;
        String mode = ServiceModeUtils.getCurrentMode(mActivity);
        environment = mode;

        // Only "rest-mobile" and "PROD" are handled. For "PROD", ssoPath becomes
        // "/vosnet/SSO/Inbound.aspx" and loginUrl becomes the PROD prefix plus "/Core/Login.ASPX".
        switch(mode) {
            case "rest-mobile":
                ssoPath = "/vosnet/sso/inbound.aspx";
                urlPrefix = "https://portal-test.example";
                break;
            case "PROD":
                ssoPath = "/vosnet/SSO/Inbound.aspx";
                urlPrefix = "https://portal.example";
                break;
        }

        loginUrl = urlPrefix+"/Core/Login.ASPX";
        homeUrl = urlPrefix+"/Citizen/Home.ASPX";
    }

    @Override
    public View onCreateView (LayoutInflater inflater,
                          ViewGroup container,
                          Bundle savedInstanceState) {
        View theView;

        theView = inflater.inflate(AppResources.IdIds.layoutJobSearchWeb, container,false);

        WebView webView = (WebView) theView.findViewById(AppResources.ResourceIds.jobSearchWebView);
        // JavaScript must be on for the injected home-button, header-check and chatbox scripts to
        // run.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setUserAgentString(WebSettings.getDefaultUserAgent(theView.getContext()));
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);

        // Create an instance of LoadingDialog
        LoadingDialog loadingDialog = new LoadingDialog(getContext(), true, true, "Connecting to Career Portal");
        webView.loadUrl(loginUrl);
        // The single loading dialog is shared by the client callbacks: a Navigate request shows
        // it, and the dashboard start or a login error dismisses it.
        webView.setWebViewClient(new WebViewClient() {

            // A header match means the home page showed the account page instead of going on to
            // the dashboard. The view is made visible again, because onPageStarted set its alpha
            // to 0, and then the error dialog opens.
            private void checkHeaderResult(WebView webView, LoadingDialog loadingDialog, String headerResult) {
                if (headerResult.contains("cphMain_cphMain_CFPE_Header")) {
                    webView.setAlpha(1f);
                    JobSearchWebFragment.this.showLoginError(webView);
                    loadingDialog.dismiss();
                }
            }

            // Override method onPageFinished
            @Override
            public void onPageFinished(WebView view, String url) {
                // Checks use contains on the full URL, so a URL that carries a query string or
                // fragment still matches.
                super.onPageFinished(view, url);

                if (url.contains(loginUrl)) { // If page is on login page...
                    JobSearchWebFragment.this.hideChatbox(view); // Hide chatbox on login page
                }

                // On the home page the button is clicked again after the load. The header check
                // then decides whether to show the login error.
                if (url.contains(homeUrl)) { // If page is on home page...
                    view.evaluateJavascript(JobSearchWebFragment.this.homeButtonScript(), null); // Click home button
                    view.evaluateJavascript(JobSearchWebFragment.this.headerCheckScript(), // Check if header result contains 'cphMain_cphMain_CFPE_Header'
                            result -> checkHeaderResult(view, loadingDialog, result));
                }
            }

            // Override method onPageStarted
            // This method is called whenever a new page starts loading
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {

                // If page is on home page...
                if (url.contains(homeUrl)) {
                    // Alpha 0 hides the home page while it redirects. In this code only
                    // checkHeaderResult sets alpha back to 1.
                    view.setAlpha(0f);
                    view.evaluateJavascript(JobSearchWebFragment.this.homeButtonScript(), null); // Click home button
                }

                // The dashboard starting to load marks a finished login: the results go to the
                // activity and the dialog closes.
                if (url.contains(dashboardPath)) {
                    JobSearchWebFragment.this.launchJobSearch(view);
                    loadingDialog.dismiss();
                }
            }


            // Passes to the default WebViewClient handling.
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
            }

            // Override the shouldOverrideUrlLoading method
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Get the requested URL path
                String requestedPath = request.getUrl().getPath();
                String requestedUrl = request.getUrl().toString();

                Logger.getInstance().log("shouldOverrideUrlLoading", requestedUrl);

                // In PROD, the first "criteria" query value of the SSO request is kept; a request
                // without one leaves criteria unset.
                if (environment.equals("PROD") && requestedPath.contains(ssoPath)) { // If page is on SSO path, save criteria for that session
                    if (criteria == null && !request.getUrl().getQueryParameters("criteria").isEmpty())
                        criteria = request.getUrl().getQueryParameters("criteria").get(0);
                }

                // In rest-mobile, criteria is everything after the first "criteria=" in the full
                // URL, URL-decoded, so later parameters are included. For example,
                // "...?criteria=a%20b&x=1" gives "a b&x=1".
                if (environment.equals("rest-mobile") && requestedPath.contains(dashboardPath)) { // If page is on the dashboard...
                    String[] decodedArray = requestedUrl.split("criteria=");
                    if (criteria == null && decodedArray.length > 1) {
                        try { // Decode the criteria from the URL
                            criteria = URLDecoder.decode(decodedArray[1], "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }
                }

                // A request for the Navigate path shows the loading dialog, which stays up until
                // the dashboard or an error dismisses it.
                if (requestedPath.contains(navigatePath))
                    loadingDialog.show();

                // Returns the default result, so the WebView loads every URL itself; this method
                // only observes requests.
                return super.shouldOverrideUrlLoading(view, request);
            }
        });

        // Despite the variable name, this button goes back in the WebView history when it can.
        Button btnJobSearchHome = (Button) theView.findViewById(AppResources.ResourceIds.backButton);
        btnJobSearchHome.setOnClickListener(view -> JobSearchWebFragment.goBack(view));

        Button btnJobSearchRefresh = (Button) theView.findViewById(AppResources.ResourceIds.refreshButton);
        btnJobSearchRefresh.setOnClickListener(view -> JobSearchWebFragment.reloadPage(view));

        return theView;
    }
}
