/*
 * Runs a web single sign-on flow in a WebView and hands the resulting session to the host
 * activity. onCreateView sets up the WebView, loads the start address and installs a client whose
 * onPageStarted watches for the dashboard address. The back and reload buttons reach the same
 * WebView through their root view. The static addresses are assigned in the constructor, so every
 * new instance sets them again.
 */
package app.login;

import app.dialog3.LoadingDialog;
import app.log.Logger;
import app.res3.AppResources;
import app.ui.ModuleActivity;
import app.ui3.LayoutFactory;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

public class SsoWebFragment extends BaseFragment {
    /**
     * Path fragments that are compared with page URLs; onPageStarted checks dashboardPath.
     */
    private final String dashboardPath = "/vosnet/dashboards/default";
    String whatsNextPath = "/vosnet/Registration/Ind/WhatsNext.aspx";
    String logonSuccessPath = "/LogonSuccessInternal.ASPX";
    private final String navigatePath = "/Core/Navigate.ASPX";
    /**
     * Static but assigned only in the constructor, so both stay null until an instance has been
     * created.
     */
    private static String ssoInboundPath;
    private static String ssoStartUrl;

    public SsoWebFragment() {
        ssoInboundPath = "/vosnet/sso/inbound.aspx";
        ssoStartUrl = new StringBuilder().append("https://sso.example").append("/vosnet/sso_02.aspx?usertype=C").toString();
    }

    /**
     * Finds the WebView through the clicked view's root; it goes back only when there is history
     * and does nothing otherwise.
     */
    private static void goBack(View view) {
        WebView wv = (WebView)view.getRootView().findViewById(AppResources.ResourceIds.webView);
        if (wv.canGoBack()) {
            wv.goBack();
        }

    }

    /**
     * Reloads by requesting the WebView's current URL again.
     */
    private static void reload(View view) {
        WebView wv = (WebView)view.getRootView().findViewById(AppResources.ResourceIds.webView);
        wv.loadUrl(wv.getUrl());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup vg, Bundle savedInstanceState) {
        View v = inflater.inflate(AppResources.IdIds.fragmentSsoWeb, vg, false);
        WebView wv = (WebView)v.findViewById(AppResources.ResourceIds.webView);
        // The pages need JavaScript, automatic window opening and DOM storage enabled; the user
        // agent is set to the system default string.
        wv.getSettings().setJavaScriptEnabled(true);
        wv.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        wv.getSettings().setDomStorageEnabled(true);
        wv.getSettings().setUserAgentString(WebSettings.getDefaultUserAgent(v.getContext()));
        wv.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        new LoadingDialog(this.getContext(), true, true, "Connecting to Example Portal");
        wv.loadUrl(ssoStartUrl);
        wv.setWebViewClient(new WebViewClient() {
            // A dashboard URL with an "enc=" parameter marks a completed login: the session is
            // handed to the login module, as SsoLoginFragment does.
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                ModuleActivity activity = (ModuleActivity) getActivity();
                // A dashboard URL such as ".../dashboards/default?enc=abc" splits on "enc=" into 2
                // parts, so the length is greater than 1 and the handoff runs. Without "enc=" the
                // split yields 1 part and nothing happens.
                if (activity != null && url.contains(dashboardPath) && url.split("enc=").length > 1) {
                    Bundle bundle = new Bundle();
                    // The SID cookie is read with SsoLoginFragment's helpers and sent as "sid"
                    // together with the header height. isFlagSet is called with this flow's tag
                    // before onBundleReceived with code 0.
                    bundle.putString("sid", SsoLoginFragment.getCookieValue(SsoLoginFragment.getCookies(view), "SID"));
                    bundle.putInt("header_height", LayoutFactory.getViewHeight(activity, AppResources.ResourceIds.header));
                    activity.isFlagSet("SingleSignOnFG");
                    activity.onBundleReceived(0, bundle);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            // Logged, and the request is cancelled.
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                Logger.getInstance().log("onReceivedSslError", error.getUrl());
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Only logs each navigation; returning the superclass result leaves loading to the
                // WebView.
                request.getUrl().getPath();
                String link = request.getUrl().toString();
                Logger.getInstance().log("shouldOverrideUrlLoading", link);
                return super.shouldOverrideUrlLoading(view, request);
            }
        });
        ((Button)v.findViewById(AppResources.ResourceIds.backButton)).setOnClickListener((b) -> {
            goBack(b);
        });
        ((Button)v.findViewById(AppResources.ResourceIds.reloadButton)).setOnClickListener((b) -> {
            reload(b);
        });
        return v;
    }
}
