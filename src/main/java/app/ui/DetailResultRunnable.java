/*
 * Middle hop of the job detail relay: it runs from sessionHandler and forwards the result to the
 * UI thread.
 */
package app.ui;

import app.search2.JobDetailResponse;

class DetailResultRunnable implements Runnable {
    final DetailCallback callback;
    final JobDetailResponse response;

    DetailResultRunnable(DetailCallback cb, JobDetailResponse r) {
        callback = cb;
        response = r;
    }

    @Override
    public void run() {
        callback.activity.runOnUiThread(new DetailResultUiRunnable(this));
    }
}
