/*
 * Worker-thread body for the local path of searchForServiceCenters. It loads centers from assets
 * with OfficeLoader and posts the response, with this task's tag, to sessionHandler through
 * ServiceCenterSearchResultRunnable.
 */
package app.ui;

import app.storage.OfficeLoader;

import app.search2.OneStopCentersResponse;

import com.dranetro.gsimobilewslib.services.requests.VosUserConnectionRequest;

class ServiceCenterSearchTask implements Runnable {
    final ServiceCenterActivity activity;
    private final VosUserConnectionRequest request;
    final int tag;

    ServiceCenterSearchTask(ServiceCenterActivity a, VosUserConnectionRequest r, int t) {
        activity = a;
        request = r;
        tag = t;
    }

    @Override
    public void run() {
        if(activity.sessionHandler == null || activity.isFinishingOrDestroyed()) return;
        // Without a context an empty OneStopCentersResponse is posted instead, so
        // applyServiceCentersToSession is still reached.
        OneStopCentersResponse resp = !activity.isContextMissing() ? new OfficeLoader(activity.getApplicationContext(), request).loadOfficesFromAssets() : new OneStopCentersResponse();
        activity.sessionHandler.post(new ServiceCenterSearchResultRunnable(this, resp));
    }
}
