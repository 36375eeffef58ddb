/*
 * Takes a JobDetailResponse and, if sessionHandler exists and the activity is alive, posts it
 * through ProfileResultUiPoster and ProfileResultUiApplier. There it is applied as a job header
 * result.
 */
package com.dranetro.common.ui.activities;

import app.search2.JobDetailResponse;

import app.callback.ResponseCallback;

class ProfileResultCallback implements ResponseCallback
{
    final StartActivity activity;

    ProfileResultCallback(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object payload) {
        // A payload that is not a JobDetailResponse throws ClassCastException, while null passes
        // through.
        handleProfileResult((JobDetailResponse) payload);
    }

    @Override
    public void onError(String errorMessage) {
        this.activity.onStatus(true, false, "");
    }

    public void handleProfileResult(JobDetailResponse jobHeaderResponse) {
        if ((this.activity.sessionHandler == null) ||
                this.activity.isFinishingOrDestroyed()) {
            return;
        }

        this.activity.sessionHandler.post(new ProfileResultUiPoster(this, jobHeaderResponse));
    }
}
