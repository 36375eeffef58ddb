/*
 * Handles a MessageCountResult the same way ContactResultCallback does, calling onCancel first. It
 * then posts through SessionHeaderUiPoster and SessionHeaderUiApplier, which applies the result
 * with the flag true.
 */
package com.dranetro.common.ui.activities;

import messages.MessageCountResult;

import app.callback.ResponseCallback;

class SessionHeaderCallback implements ResponseCallback
{
    final StartActivity activity;

    SessionHeaderCallback(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object payload) {
        handleSessionHeader((MessageCountResult) payload);
    }

    @Override
    public void onError(String errorMessage) {
        this.activity.onStatus(true, false, "");
    }

    public void handleSessionHeader(MessageCountResult messageCountResult) {
        // onCancel runs before the guard, so the cancel happens even when nothing gets posted.
        this.activity.onCancel();
        if ((this.activity.sessionHandler == null) ||
                this.activity.isFinishingOrDestroyed()) {
            return;
        }

        this.activity.sessionHandler.post(new SessionHeaderUiPoster(this, messageCountResult));
    }
}
