/*
 * Callback for ServiceCentersTask on the web path of searchForServiceCenters. A successful result
 * is posted to sessionHandler and goes through WebResultRunnable and WebResultUiRunnable into
 * applyServiceCentersToSession with the stored tag.
 */
package app.ui;

import app.callback.ResponseCallback;

import app.search2.OneStopCentersResponse;

class ServiceCenterWebCallback implements ResponseCallback {
    final ServiceCenterActivity activity;
    final int tag;

    ServiceCenterWebCallback(ServiceCenterActivity a, int t) {
        activity = a;
        tag = t;
    }

    @Override
    public void onSuccess(Object data) {
        onWebResultReceived((OneStopCentersResponse)data);
    }

    @Override
    public void onError(String message) {
        // An error sets index 4 when the array has at least five entries and updates the status UI
        // without applying any result.
        if(activity.sessionFlags != null && activity.sessionFlags.length >= 5) {
            activity.sessionFlags[4] = true;
        }

        activity.onStatus(true, false, "");
    }

    public void onWebResultReceived(OneStopCentersResponse result) {
        if(activity.sessionHandler == null || activity.isFinishingOrDestroyed()) return;
        activity.sessionHandler.post(new WebResultRunnable(this, result));
    }
}
