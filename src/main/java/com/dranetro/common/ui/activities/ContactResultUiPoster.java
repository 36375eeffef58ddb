/*
 * Carries ContactResultCallback's result from the sessionHandler queue to the UI thread by
 * wrapping itself in a ContactResultUiApplier handed to runOnUiThread.
 */
package com.dranetro.common.ui.activities;

import messages.MessageCountResult;

class ContactResultUiPoster implements Runnable
{
    final ContactResultCallback callback;
    final MessageCountResult result;

    ContactResultUiPoster(ContactResultCallback callback, MessageCountResult result) {
        this.callback = callback;
        this.result = result;
    }

    @Override
    public void run() {
        this.callback.activity.runOnUiThread(new ContactResultUiApplier(this));
    }
}
