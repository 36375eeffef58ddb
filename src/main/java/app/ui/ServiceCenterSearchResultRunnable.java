/*
 * Middle hop of the local center load. It runs from sessionHandler and, unless the activity is
 * finishing, forwards the loaded response to the UI thread through ServiceCenterSearchUiRunnable.
 */
package app.ui;

import app.search2.OneStopCentersResponse;

class ServiceCenterSearchResultRunnable implements Runnable {
    final ServiceCenterSearchTask task;
    final OneStopCentersResponse response;

    ServiceCenterSearchResultRunnable(ServiceCenterSearchTask t, OneStopCentersResponse r) {
        task = t;
        response = r;
    }

    @Override
    public void run() {
        if (task.activity.isFinishingOrDestroyed()) return;
        task.activity.runOnUiThread(new ServiceCenterSearchUiRunnable(this));
    }
}
