/*
 * Forwards a WebView's page events to a BaseWebViewClient listener, logs request, response and
 * error details, and makes the decision on every SSL error itself. Construction reads the trusted
 * host resource and the production-mode flag to build one SecurityHelper.CertificateVerifier,
 * which the SSL path consults. onReceivedSslError first notifies the listener, then handleSslError
 * cancels every primary error except SSL_UNTRUSTED; an untrusted certificate proceeds only if it
 * parses and either passes trust-manager evaluation in canTrust or matches in certificatesMatch.
 * Every call to the listener is guarded, so a null listener only removes those notifications.
 */
package app.webview2;

import app.callback.ServiceModeUtils;
import app.res3.AppResources;
import app.util2.DebugLogger;
import app.util2.ResourceHelper;
import app.util2.SecurityHelper;
import app.webview.BaseWebViewClient;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.webkit.SafeBrowsingResponse;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class SslAwareWebViewClient extends WebViewClient {

    /**
     * Receives forwarded page events and the SSL outcome (setLoading, onShow, onHide, refresh);
     * may be null, in which case each call to it is skipped.
     */
    private BaseWebViewClient listener;
    /**
     * Supplies certificate parsing, trust-manager evaluation and comparison for the SSL path; set
     * once in the constructor.
     */
    private SecurityHelper.CertificateVerifier trustAgent;
    /**
     * Read from ResourceHelper.StatusText.isTexas at construction and used only in a log line, so
     * it never changes an SSL decision.
     */
    private boolean sosaApp;

    /**
     * Looks up the trusted host from the string resource AppResources.ResourceIds2.trusted_host
     * and chains to the private constructor.
     */
    public SslAwareWebViewClient(Context context, BaseWebViewClient listener){
        this(context, ResourceHelper.readString(context, AppResources.ResourceIds2.trusted_host), listener);
    }

    private SslAwareWebViewClient(Context context, String host, BaseWebViewClient listener) {
        super();
        sosaApp = ResourceHelper.StatusText.isTexas(context);
        // The verifier receives the context, the trusted host and whether ServiceModeUtils reports
        // production mode; all later certificate checks go through this one instance.
        trustAgent = new SecurityHelper.CertificateVerifier(context, host, ServiceModeUtils.isProdMode(context));
        this.listener = listener;
    }

    /**
     * compareCertificates runs once for the log line and again for the returned value; the result
     * is false whenever the verifier is absent.
     */
    private boolean certificatesMatch(SslError error){
        DebugLogger.getInstance().log("WWC",  "certificates are equal?" + (trustAgent != null && trustAgent.compareCertificates(error)));
        return trustAgent != null && trustAgent.compareCertificates(error);
    }

    /**
     * Lists each flag through hasError, so several SSL problems present at once are all visible; a
     * null error yields an empty string.
     */
    private String sslErrorDetails(SslError error){
        return (error != null) ?
                "SSL_DATE_INVALID=" + error.hasError(SslError.SSL_DATE_INVALID) + ", SSL_EXPIRED=" + error.hasError(SslError.SSL_EXPIRED) + ", SSL_IDMISMATCH=" + error.hasError(SslError.SSL_IDMISMATCH) + ", SSL_NOTYETVALID=" + error.hasError(SslError.SSL_NOTYETVALID) + ", SSL_INVALID=" + error.hasError(SslError.SSL_INVALID) + ", SSL_UNTRUSTED=" + error.hasError(SslError.SSL_UNTRUSTED) : "";
    }

    /**
     * A null response gives an empty string, and a null encoding, MIME type or reason phrase each
     * print as empty.
     */
    private String describeResponse(WebResourceResponse res){
        String details = "";
        if (res != null){
            details = res.getClass().getName() + "[encoding=" + (res.getEncoding() != null ? res.getEncoding() : "") + ",mimeType=" + (res.getMimeType() != null ? res.getMimeType() : "") + ",reasonPhrase=" + (res.getReasonPhrase() != null ? res.getReasonPhrase() : "") + ",statusCode=" + res.getStatusCode()  + "]";
        }
        return details;
    }

    /**
     * Serves both onReceivedError codes and onSafeBrowsingHit threat types; a code matching no
     * case returns an empty string.
     */
    private String describeErrorCode(int code){
        String details = "";
        switch (code)
        {
            case WebViewClient.ERROR_AUTHENTICATION:
                details = "ERROR_AUTHENTICATION";
                break;

            case WebViewClient.ERROR_BAD_URL:
                details = "ERROR_BAD_URL";
                break;

            case WebViewClient.ERROR_CONNECT:
                details = "ERROR_CONNECT";
                break;

            case WebViewClient.ERROR_FAILED_SSL_HANDSHAKE:
                details = "ERROR_FAILED_SSL_HANDSHAKE";
                break;

            case WebViewClient.ERROR_FILE:
                details = "ERROR_FILE";
                break;

            case WebViewClient.ERROR_FILE_NOT_FOUND:
                details = "ERROR_FILE_NOT_FOUND";
                break;

            case WebViewClient.ERROR_HOST_LOOKUP:
                details = "ERROR_HOST_LOOKUP";
                break;

            case WebViewClient.ERROR_IO:
                details = "ERROR_IO";
                break;

            case WebViewClient.ERROR_PROXY_AUTHENTICATION:
                details = "ERROR_PROXY_AUTHENTICATION";
                break;

            case WebViewClient.ERROR_REDIRECT_LOOP:
                details = "ERROR_REDIRECT_LOOP";
                break;

            case WebViewClient.ERROR_TIMEOUT:
                details = "ERROR_TIMEOUT";
                break;

            case WebViewClient.ERROR_TOO_MANY_REQUESTS:
                details = "ERROR_TOO_MANY_REQUESTS";
                break;

            case WebViewClient.ERROR_UNKNOWN:
                details = "ERROR_UNKNOWN";
                break;

            case WebViewClient.ERROR_UNSAFE_RESOURCE:
                details = "ERROR_UNSAFE_RESOURCE";
                break;

            case WebViewClient.ERROR_UNSUPPORTED_AUTH_SCHEME:
                details = "ERROR_UNSUPPORTED_AUTH_SCHEME";
                break;

            case WebViewClient.ERROR_UNSUPPORTED_SCHEME:
                details = "ERROR_UNSUPPORTED_SCHEME";
                break;

            case WebViewClient.SAFE_BROWSING_THREAT_UNKNOWN:
                details = "SAFE_BROWSING_THREAT_UNKNOWN";
                break;

            case WebViewClient.SAFE_BROWSING_THREAT_MALWARE:
                details = "SAFE_BROWSING_THREAT_MALWARE";
                break;

            case WebViewClient.SAFE_BROWSING_THREAT_PHISHING:
                details = "SAFE_BROWSING_THREAT_PHISHING";
                break;

            case WebViewClient.SAFE_BROWSING_THREAT_UNWANTED_SOFTWARE:
                details = "SAFE_BROWSING_THREAT_UNWANTED_SOFTWARE";
                break;
        }

        return details;
    }

    /**
     * errorCode is printed both as its number and as the name from describeErrorCode.
     */
    private String describeError(WebResourceError error){
        String details = "";
        if (error != null) {
             details = error.getClass().getName() + "[errorCode=" + error.getErrorCode() + ", errorCodeName=" + describeErrorCode(error.getErrorCode()) + ", errorDescription=" + (error.getDescription() != null ? error.getDescription() : "") + "]";
        }
        return details;
    }

    private String describeRequest(WebResourceRequest request){
        String details = "";
        if (request != null){
            details = request.getClass().getName() + "[isForMainFrame=" + request.isForMainFrame() + ",isRedirect=" + request.isRedirect() + ",hasGesture=" + request.hasGesture() + ",url=" + (request.getUrl() != null ? request.getUrl() : "") + ",method=" + (request.getMethod() != null ? request.getMethod() : "") + "]";
        }
        return details;
    }

    /**
     * Every path ends with exactly one handler.cancel() or handler.proceed(), which is the
     * decision the WebView waits on for this connection.
     */
    private void handleSslError(SslErrorHandler handler, SslError error){

        DebugLogger.getInstance().log("WWC",  "processReceivedSslError --- error details:" + sslErrorDetails(error));

        // A null error maps to -1; the empty cases fall through, so -1 and the five listed codes
        // all share the same cancel and setLoading(false), and nothing proceeds without an error
        // object.
        switch (error != null ? error.getPrimaryError() : -1){
            case -1:
                // No error given
            case SslError.SSL_IDMISMATCH:
                // ID Mismatch
            case SslError.SSL_NOTYETVALID:
                // Not Yet Valid Date
            case SslError.SSL_DATE_INVALID:
                // Invalid Date
            case SslError.SSL_EXPIRED:
                // Certificate is Expired
            case SslError.SSL_INVALID:
                // Certificate is Invalid
                handler.cancel();
                if (listener != null){
                    listener.setLoading(false);
                }
                break;
            case SslError.SSL_UNTRUSTED:
                // Cannot Verify a Trust Chain

                DebugLogger.getInstance().log("WWC",  "processReceivedSslError --- untrusted");
                // CHECK TO ENSURE FULL CERTIFICATE ISN'T MISSING AND/OR GARBLED
                int certStatus = (error != null && trustAgent != null) ? trustAgent.parseCertificate(error.getCertificate()) : -1;
                // A status of -1 (no error or no verifier) or any of 1 through 5 from
                // parseCertificate is treated as an incomplete certificate: cancel, show the
                // listener's view and stop loading. Any other status moves on to validation.
                switch (certStatus){
                    case -1:
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                        DebugLogger.getInstance().log("WWC",  "processReceivedSslError --- certificate is incomplete");
                        handler.cancel();
                        if (listener != null){
                            listener.onShow();
                            listener.setLoading(false);
                        }
                        break;
                    default:
                        DebugLogger.getInstance().log("WWC",  "processReceivedSslError --- basic validation");
                        DebugLogger.getInstance().log("WWC",  "processReceivedSslError --- is SOSA app:" + sosaApp);

                        // canTrust runs first and certificatesMatch only when it returns false,
                        // because || short-circuits. Example: the trust managers reject the chain
                        // but the comparison succeeds, so the handler proceeds.
                        if (error != null && (canTrust(error) || certificatesMatch(error))){
                            DebugLogger.getInstance().log("WWC",  "processReceivedSslError --- certificate path valid OR certifications are equal");
                            handler.proceed();
                        }
                        else{

                            // Both branches cancel; getEnabled only selects whether the listener
                            // is hidden, or shown and refreshed.
                            if (listener != null && listener.getEnabled()){
                                DebugLogger.getInstance().log("WWC",  "processReceivedSslError --- proceed flag has already been decided");
                                // An earlier choice to go on does not pass a certificate that failed
                                // validation and pinning: the connection stays cancelled
                                listener.onHide();
                                handler.cancel();
                            }
                            else{
                                DebugLogger.getInstance().log("WWC",  "processReceivedSslError --- prompt for input");
                                handler.cancel();

                                if (listener != null){
                                    listener.onShow();
                                    listener.refresh();
                                }
                            }
                        }
                }
                break;
            // Any primary error code not listed above also cancels and stops loading.
            default:
                DebugLogger.getInstance().log("WWC",  "processReceivedSslError --- default case condition");
                handler.cancel();
                if (listener != null){
                    listener.setLoading(false);
                }
        }
    }

    /**
     * Returns true only when the verifier has a non-empty trust-manager array, the primary error
     * is SSL_UNTRUSTED and evaluateCertificate accepts the certificate; any exception is printed
     * and leaves the result false.
     */
    private boolean canTrust(SslError error){

        boolean isValid = false;

        DebugLogger.getInstance().log("WWC",  "canTrust ---- START");
        if (trustAgent != null && trustAgent.getTrustManagerFactory() != null && trustAgent.getTrustManagerFactory().getTrustManagers() != null && trustAgent.getTrustManagerFactory().getTrustManagers().length != 0){

            DebugLogger.getInstance().log("WWC",  "canTrust ---- agent instance, has trust agent, trust agent has trust managers collection that is not null or empty");

            try{
                // Only SSL_UNTRUSTED is handled; every other primary error skips the switch and
                // keeps isValid false.
                switch (error.getPrimaryError()) {
                    case SslError.SSL_UNTRUSTED:
                        DebugLogger.getInstance().log("WWC",  "canTrust ---- not trusted");

                        SslCertificate cert = error.getCertificate();
                        DebugLogger.getInstance().log("WWC",  "canTrust ---- Has SSL Certificate, cert details:" + (cert != null ? cert.toString() : ""));

                        isValid = trustAgent.evaluateCertificate(cert);
                }
            }
            catch (Exception ex){
                ex.printStackTrace();
            }
        }

        return isValid;
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        DebugLogger.getInstance().logIfDebugWM("WWVC", "onLoadResource --- START, url:" + (url != null ? url : ""));
        // Forwarded only when a listener exists; no other work is done per resource.
        if (listener != null){
            listener.onLoadResource(view, url);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url){
        DebugLogger.getInstance().logIfDebugWM("WWVC", "onPageFinished --- START, url:" + (url != null ? url : ""));
        // After every finished page, runs a script that sets display to none on the element with
        // this id, before the listener hears of the finish.
        view.loadUrl("javascript:(function() { document.getElementById('ctl00_pnlPinToDashboardParent').style.display='none'; })()");
        if (listener != null){
            listener.onPageFinished(view, url);
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon){
        DebugLogger.getInstance().logIfDebugWM("WWVC", "onPageStarted --- START, url:" + (url != null ? url :""));
        if (listener != null){
            listener.onPageStarted(view, url, favicon);
        }
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error){
        // The error is described only when non-null; describeRequest handles a null request
        // itself.
        DebugLogger.getInstance().logIfDebugWM("WWVC", "onReceivedError --- START, request:" + describeRequest(request) + ", error:" + (error != null ? describeError(error) : ""));

        // Only a description containing ERR_CLEARTEXT_NOT_PERMITTED reaches the listener, as
        // setLoading(true); every other error is just logged.
        if ((error != null && error.getDescription() != null && error.getDescription().toString().contains("ERR_CLEARTEXT_NOT_PERMITTED")) && listener != null){
            listener.setLoading(true);
        }
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse response){
        // HTTP error responses are logged and nothing else; the listener is not told.
        DebugLogger.getInstance().logIfDebugWM("WWVC", "onReceivedHttpError --- START, request:" + describeRequest(request) + ", error:" + (response != null ? describeResponse(response) : ""));
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error){
        // The listener sees the error before the decision is made, and handleSslError runs whether
        // or not a listener exists.
        if (listener != null){
            listener.onReceivedSslError(view, handler, error);
        }

        handleSslError(handler, error);
    }

    @Override
    public void onSafeBrowsingHit (WebView view, WebResourceRequest request, int threatType, SafeBrowsingResponse callback){
        DebugLogger.getInstance().logIfDebugWM("WWVC", "onSafeBrowsingHit --- START, request:" + describeRequest(request) + ", threatType:" + describeErrorCode(threatType));
        // Every safe-browsing hit, whatever its threatType, shows the platform interstitial with
        // reporting allowed (true).
        callback.showInterstitial(true);
    }

    @Override
    public void onScaleChanged(WebView view, float oldScale, float newScale){
        DebugLogger.getInstance().logIfDebugWM("WWVC", "onScaleChanged --- START, oldScale:" + oldScale + ", newScale" + newScale);
        if (listener != null){
            listener.onScaleChanged(view, oldScale, newScale);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url){
        // Without a listener this returns false, so the WebView loads the URL itself.
        return (listener != null && listener.shouldOverrideUrl(view, url));
    }
}
