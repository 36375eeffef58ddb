/*
 * Takes an EmployerInfoResponse from a request and posts it when the activity is alive and
 * sessionHandler exists. EmployerInfoUiPoster and EmployerInfoUiApplier then apply it on the UI
 * thread.
 */
package com.dranetro.common.ui.activities;

import com.dranetro.gsimobilewslib.resumes.responses.EmployerInfoResponse;

import app.callback.ResponseCallback;

class EmployerInfoCallback implements ResponseCallback
{
    final StartActivity activity;

    EmployerInfoCallback(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object payload) {
        handleEmployerInfo((EmployerInfoResponse) payload);
    }

    @Override
    public void onError(String errorMessage) {
        this.activity.onStatus(true, false, "");
    }

    public void handleEmployerInfo(EmployerInfoResponse employerInfoResponse) {
        // A null sessionHandler or a finishing activity drops the response silently, and no status
        // is reported in that case.
        if ((this.activity.sessionHandler == null) ||
                this.activity.isFinishingOrDestroyed()) {
            return;
        }

        this.activity.sessionHandler.post(new EmployerInfoUiPoster(this, employerInfoResponse));
    }
}
