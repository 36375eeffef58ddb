/*
 * Receives the JobDetailTask result and starts its relay to the UI thread: a post to the
 * activity's sessionHandler, then DetailResultRunnable and DetailResultUiRunnable, ending in
 * relayDetailResults.
 */
package app.ui;

import app.callback.ResponseCallback;

import app.search2.JobDetailResponse;

class DetailCallback implements ResponseCallback {
    final ServiceCenterActivity activity;

    DetailCallback(ServiceCenterActivity a) {
        activity = a;
    }

    @Override
    public void onSuccess(Object data) {
        onDetailResultReceived((JobDetailResponse)data);
    }

    @Override
    public void onError(String message) {
        // On error only the status UI changes and nothing is relayed.
        activity.onStatus(true, false, "");
    }

    public void onDetailResultReceived(JobDetailResponse result) {
        if(activity.sessionHandler == null || activity.isFinishingOrDestroyed()) return;
        activity.sessionHandler.post(new DetailResultRunnable(this, result));
    }
}
