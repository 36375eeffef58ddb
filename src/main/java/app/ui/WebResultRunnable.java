/*
 * Middle hop of the web path. It runs from sessionHandler and forwards the response to the UI
 * thread without a finishing check of its own.
 */
package app.ui;

import app.search2.OneStopCentersResponse;

class WebResultRunnable implements Runnable {
    final ServiceCenterWebCallback callback;
    final OneStopCentersResponse response;

    WebResultRunnable(ServiceCenterWebCallback cb, OneStopCentersResponse r) {
        callback = cb;
        response = r;
    }

    @Override
    public void run() {
        callback.activity.runOnUiThread(new WebResultUiRunnable(this));
    }
}
