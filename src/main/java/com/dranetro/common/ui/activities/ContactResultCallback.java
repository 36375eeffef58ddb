/*
 * Handles a MessageCountResult by calling onCancel on the activity first. It then posts the result
 * through ContactResultUiPoster and ContactResultUiApplier to the UI thread, where it is applied
 * with the flag false.
 */
package com.dranetro.common.ui.activities;

import messages.MessageCountResult;

import app.callback.ResponseCallback;

class ContactResultCallback implements ResponseCallback
{
    final StartActivity activity;

    ContactResultCallback(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object payload) {
        handleContactResult((MessageCountResult) payload);
    }

    @Override
    public void onError(String errorMessage) {
        this.activity.onStatus(true, false, "");
    }

    public void handleContactResult(MessageCountResult messageCountResult) {
        // onCancel runs before the guard, so it happens even when the activity is finishing and
        // nothing gets posted.
        this.activity.onCancel();
        if ((this.activity.sessionHandler == null) ||
                this.activity.isFinishingOrDestroyed()) {
            return;
        }

        this.activity.sessionHandler.post(new ContactResultUiPoster(this, messageCountResult));
    }
}
