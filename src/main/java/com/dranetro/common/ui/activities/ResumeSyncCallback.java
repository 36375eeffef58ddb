/*
 * Receives an ErrorResponse and posts it to the activity's handler through ResumeSyncPoster;
 * errors go straight to the activity's onStatus.
 */
package com.dranetro.common.ui.activities;

import app.response.ErrorResponse;

import app.callback.ResponseCallback;

class ResumeSyncCallback implements ResponseCallback {

    final ResumeActivity activity;

    ResumeSyncCallback(ResumeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object object) {
        // A non-ErrorResponse object throws ClassCastException, while null passes the cast.
        deliverResult((ErrorResponse) object);
    }

    @Override
    public void onError(String state) {
        // A null state is shown as an empty string.
        this.activity.onStatus(true, true,
                state != null ? state : "");
    }

    public void deliverResult(ErrorResponse response) {
        // Dropped when there is no handler or the activity is finishing or destroyed.
        if (activity.handler != null && !activity.isFinishingOrDestroyed()) {
            activity.handler.post(new ResumeSyncPoster(this, response));
        }
    }

}
