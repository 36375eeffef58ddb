package app.webview;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import app.util2.DebugLogger;

/**
 * Abstract base class for custom view clients
 */
public abstract class BaseWebViewClient {

    /** on or off */
    private boolean enabled;
    private boolean logEnabled;

    /**
     *  Constructor
     *  @param enable turn on/off view client
     *  @param enableLog second flag, stored only
     */
    public BaseWebViewClient(boolean enable, boolean enableLog) {
      // Both flags are set only here; only enabled can change later, through setEnabled.
      enabled = enable;
      logEnabled = enableLog;
    }
    
    /**
     * Accessor for enabled flag
     * @return enabled flag
     */
    public boolean getEnabled() {
      return enabled;
    }

    /**
    * Enable or disable the view client
    * @param enabled new enabled state
    */
    public void setEnabled(boolean enabled) {
      this.enabled = enabled;
    }

    /**
     * Hook for subclasses when the view is hidden; does nothing here
     */
    public void onHide() {
    }

    /**
    * Hook for subclasses when the view is shown; does nothing here
    */
    public void onShow() {
    }

    /**
    * Set loading state
    * notes: To be overridden
    * @param value boolean
    */
    abstract public void setLoading(boolean value);

    /**
     * Refresh the content
     * notes: To be overridden
     */
    abstract public void refresh();

    /**
     * Called before a new url is loaded.
     * @param view: the WebView
     * @param url: the url to be loaded
     * @return boolean: always false here
     */
    public boolean shouldOverrideUrl(WebView view, String url) {

      // Logs whether or not the client is enabled. A null url is logged as empty text.
      DebugLogger.getInstance().log("WVCM", new StringBuilder()
              .append("shouldOverrideUrlLoading --- START, url:")
              .append(url == null?"":url).toString() );

      // This base never claims a url; a subclass overrides this to return true for urls it handles
      // itself.
      return false;
    }


    /**
     * This is called when the lifecycle event of Page Started is Fired.
     * @param view: the WebView
     * @param url: the url to be loaded
     * @param favicon: the page icon
     */
    public void onPageStarted(WebView view, String url, Bitmap favicon) {

      // Every callback logs under the WVCM tag, so one filter shows a page's whole lifecycle.
      DebugLogger.getInstance().log("WVCM", new StringBuilder()
                .append("onPageStarted --- START, url:")
                .append(url == null?"":url).toString() );
    }


    /**
     * This is called when the lifecycle event of Load Resource is Fired.
     * @param view: the WebView
     * @param url: the url to be loaded
     */
    public void onLoadResource(WebView view, String url) {

      DebugLogger.getInstance().log("WVCM", new StringBuilder()
                .append("onLoadResource --- START, url:")
                .append(url == null?"":url).toString());
    }


    /**
     * This is called when the lifecycle event of Page Finished is Fired.
     * @param view: the WebView
     * @param url: the url that was loaded
     */
    public void onPageFinished(WebView view, String url) {

      DebugLogger.getInstance().log("WVCM", new StringBuilder()
                .append("onPageFinished --- START, url:")
                .append(url == null?"":url).toString());
    }

    /**
     * This is called when there is an SSL error while establishing a secure connection.
     * Only logs the error.
     *
     * @param view: the WebView
     * @param handler: the error handler
     * @param error: the error
     */
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {

      // A null error is logged as empty text.
      DebugLogger.getInstance().log("WVCM", new StringBuilder()
              .append("onReceivedSslError --- START, error:")
              .append(error != null?error.toString():"").toString());
    }

    /**
     * This is called to notify when scaling factor of the WebView has been changed.
     * @param view The WebView that was initiated
     * @param oldScale The original scale
     * @param newScale The new detected scale
     */
    public void onScaleChanged(WebView view, float oldScale, float newScale) {

      // Output reads like "old scale1.0, new scale1.5", with no separator after either label.
      DebugLogger.getInstance().log("WVCM", "onScaleChanged --- START, old scale" + oldScale + ", new scale" + newScale );

    }
    
}
