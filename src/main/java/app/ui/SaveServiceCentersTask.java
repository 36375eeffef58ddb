/*
 * Background job that applyServiceCentersToSession starts when no center is saved. It computes
 * distances on the response, then posts PostSelectionRunnable, which picks and saves a center on
 * the UI thread.
 */
package app.ui;

import app.storage.OfficeLoader;

import app.search2.OneStopCentersResponse;

class SaveServiceCentersTask implements Runnable {
    final ServiceCenterActivity activity;
    final OneStopCentersResponse response;

    SaveServiceCentersTask(ServiceCenterActivity a, OneStopCentersResponse r) {
        activity = a;
        response = r;
    }

    @Override
    public void run() {
        OfficeLoader l = new OfficeLoader(null, null);
        l.computeDistances(response);

        if(activity.sessionHandler == null) return;
        activity.sessionHandler.post(new PostSelectionRunnable(this));
    }
}
