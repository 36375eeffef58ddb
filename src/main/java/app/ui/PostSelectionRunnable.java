/*
 * Bridges SaveServiceCentersTask back to the UI thread, skipping the hop for a finishing activity.
 */
package app.ui;

class PostSelectionRunnable implements Runnable {
    final SaveServiceCentersTask task;

    PostSelectionRunnable(SaveServiceCentersTask t) {
        task = t;
    }

    @Override
    public void run() {
        if(task.activity.isFinishingOrDestroyed()) return;
        task.activity.runOnUiThread(new ApplySelectionOnUiRunnable(this));
    }
}
