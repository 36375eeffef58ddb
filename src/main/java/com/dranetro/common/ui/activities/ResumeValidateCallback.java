/*
 * Receives a ResumeListResponse and posts it to the activity's handler through
 * ResumeValidatePoster; errors go straight to the activity's onStatus.
 */
package com.dranetro.common.ui.activities;

import app.apply.ResumeListResponse;

import app.callback.ResponseCallback;

class ResumeValidateCallback implements ResponseCallback {

    final ResumeActivity activity;

    ResumeValidateCallback(ResumeActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onSuccess(Object object) {
        // A non-ResumeListResponse object throws ClassCastException, while null passes the cast.
        deliverResult((ResumeListResponse) object);
    }

    @Override
    public void onError(String state) {
        // A null state is shown as an empty string.
        this.activity.onStatus(true, true, state != null ? state : "");
    }

    public void deliverResult(ResumeListResponse response) {
        // Dropped when there is no handler or the activity is finishing or destroyed.
        if (activity.handler != null && !activity.isFinishingOrDestroyed()) {
            activity.handler.post(new ResumeValidatePoster(this, response));
        }
    }

}
