package app.dialog3;

import android.webkit.WebView;

import app.webview2.LoggingChromeClient;

class ProgressChromeClient extends LoggingChromeClient
{
    final RegistrationHelpDialog2 dialog;
    
    ProgressChromeClient(final RegistrationHelpDialog2 dialog) {
        this.dialog = dialog;
    }
    
    /**
     * Each progress value is posted through the dialog's handler instead of touching the bar from
     * this callback.
     */
    public void onProgressChanged(final WebView webView, final int n) {
        super.onProgressChanged(webView, n);
        if (RegistrationHelpDialog2.getHandler(this.dialog) != null) {
            RegistrationHelpDialog2.getHandler(this.dialog).post(new ProgressRunnable(this, n));
        }
    }
}
