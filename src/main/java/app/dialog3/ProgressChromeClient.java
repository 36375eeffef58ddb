/*
 * Passes each WebView progress report to the dialog's handler as a ProgressRunnable; if the dialog
 * has no handler, the report is dropped.
 */
package app.dialog3;

import android.webkit.WebView;

import app.webview2.LoggingChromeClient;

class ProgressChromeClient extends LoggingChromeClient
{
    final WebVosHelpDialog dialog;
    
    ProgressChromeClient(final WebVosHelpDialog dialog) {
        this.dialog = dialog;
    }
    
    public void onProgressChanged(final WebView webView, final int n) {
        super.onProgressChanged(webView, n);
        // The logging superclass still sees every report, even when no handler is present.
        if (WebVosHelpDialog.getHandler(this.dialog) != null) {
            WebVosHelpDialog.getHandler(this.dialog).post(new ProgressRunnable(this, n));
        }
    }
}
