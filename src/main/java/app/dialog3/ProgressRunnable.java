/*
 * Carries one progress value from the dialog's handler to the progress bar's queue by wrapping
 * itself in a ProgressBarUpdater.
 */
package app.dialog3;

class ProgressRunnable implements Runnable
{
    final ProgressChromeClient chromeClient;
    final int progress;
    
    ProgressRunnable(final ProgressChromeClient chromeClient, final int progress) {
        this.chromeClient = chromeClient;
        this.progress = progress;
    }
    
    @Override
    public void run() {
        // Skipped while the dialog has no progress bar yet.
        if (WebVosHelpDialog.getProgressBar(this.chromeClient.dialog) != null) {
            WebVosHelpDialog.getProgressBar(this.chromeClient.dialog).post(new ProgressBarUpdater(this));
        }
    }
}
