/*
 * Receives a CipResponse and posts it to the activity's handler through ResumeUploadPoster; errors
 * go straight to the activity's onStatus.
 */
package com.dranetro.common.ui.activities;

import app.response.CipResponse;

import app.callback.ResponseCallback;

class ResumeUploadCallback implements ResponseCallback {

    final ResumeActivity activity;

    ResumeUploadCallback(ResumeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object object) {
        // A non-CipResponse object throws ClassCastException, while null passes the cast.
        deliverResult((CipResponse) object);
    }

    @Override
    public void onError(String state) {
        // A null state is shown as an empty string.
        this.activity.onStatus(true, true, state != null ? state : "");
    }

    public void deliverResult(CipResponse response) {
        // Dropped when there is no handler or the activity is finishing or destroyed.
        if (activity.handler != null && !activity.isFinishingOrDestroyed()) {
            activity.handler.post(new ResumeUploadPoster(this, response));
        }
    }
}
