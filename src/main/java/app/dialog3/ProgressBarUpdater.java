/*
 * Applies one progress value to the dialog's progress bar from the bar's own message queue, and
 * does nothing once the dialog is dismissed or stopped.
 */
package app.dialog3;

import android.view.View;

class ProgressBarUpdater implements Runnable {
    final ProgressRunnable runnable;
    
    ProgressBarUpdater(final ProgressRunnable runnable) {
        this.runnable = runnable;
    }
    
    @Override
    public void run() {
        if (!WebVosHelpDialog.isActive(this.runnable.chromeClient.dialog)) {
            return;
        }
        // Visibility changes only when it must: 40 on a hidden bar shows it, 100 on a visible bar
        // hides it, and the value is set either way.
        if (this.runnable.progress >= 100 && WebVosHelpDialog.getProgressBar(this.runnable.chromeClient.dialog).getVisibility() == View.VISIBLE) {
            WebVosHelpDialog.getProgressBar(this.runnable.chromeClient.dialog).setVisibility(View.GONE);
        }
        else if (this.runnable.progress < 100 && WebVosHelpDialog.getProgressBar(this.runnable.chromeClient.dialog).getVisibility() != View.VISIBLE) {
            WebVosHelpDialog.getProgressBar(this.runnable.chromeClient.dialog).setVisibility(View.VISIBLE);
        }
        WebVosHelpDialog.getProgressBar(this.runnable.chromeClient.dialog).setProgress(this.runnable.progress);
    }
}
