/*
 * UI-thread end of the job detail relay, which drops the result if the activity is finishing.
 */
package app.ui;

class DetailResultUiRunnable implements Runnable {
    private final DetailResultRunnable parent;

    DetailResultUiRunnable(DetailResultRunnable p) {
        parent = p;
    }

    @Override
    public void run() {
        if(parent.callback.activity.isFinishingOrDestroyed()) return;

        ServiceCenterActivity.relayDetailResults(parent.callback.activity, parent.response);
    }
}
