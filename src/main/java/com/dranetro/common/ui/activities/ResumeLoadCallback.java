/*
 * Receives a single resume response and posts it to the activity's handler through
 * ResumeLoadPoster; errors go straight to the activity's onStatus.
 */
package com.dranetro.common.ui.activities;

import app.callback.ResponseCallback;

import app.response.ResumeResponse;

class ResumeLoadCallback implements ResponseCallback {

    final ResumeActivity activity;

    ResumeLoadCallback(ResumeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object object) {
        // A non-ResumeResponse object throws ClassCastException, while null passes the cast.
        deliverResult((ResumeResponse) object);
    }

    @Override
    public void onError(String state) {
        // A null state is shown as an empty string.
        this.activity.onStatus(true, true, state != null ? state : "");
    }

    public void deliverResult(ResumeResponse response) {
        // Dropped when there is no handler or the activity is finishing or destroyed.
        if (activity.handler != null && !activity.isFinishingOrDestroyed()) {
            activity.handler.post(new ResumeLoadPoster(this, response));
        }
    }
}
