/*
 * Handles a BaseResponse by reporting status first and then posting it through ErrorResultUiPoster
 * to ErrorResultUiApplier. Its onError passes true for both leading status flags, where most
 * callbacks here pass true then false.
 */
package com.dranetro.common.ui.activities;

import app.callback.ResponseCallback;

import app.response2.BaseResponse;

class ErrorResultCallback implements ResponseCallback
{
    final StartActivity activity;

    ErrorResultCallback(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object payload) {
        handleErrorResult((BaseResponse) payload);
    }

    @Override
    public void onError(String errorMessage) {
        this.activity.onStatus(true, true, "");
    }

    public void handleErrorResult(BaseResponse wsResponse) {
        // This status call runs even when the guard below stops the post.
        this.activity.onStatus(false, false, "");
        if ((this.activity.sessionHandler == null) ||
                this.activity.isFinishingOrDestroyed()) {
            return;
        }

        this.activity.sessionHandler.post(new ErrorResultUiPoster(this, wsResponse));
    }
}
