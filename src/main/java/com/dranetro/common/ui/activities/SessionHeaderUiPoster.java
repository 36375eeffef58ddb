/*
 * Run from sessionHandler, it builds a SessionHeaderUiApplier from itself and passes it to
 * runOnUiThread, so the result reaches the UI thread.
 */
package com.dranetro.common.ui.activities;

import messages.MessageCountResult;

class SessionHeaderUiPoster implements Runnable
{
    final SessionHeaderCallback callback;
    final MessageCountResult result;

    SessionHeaderUiPoster(SessionHeaderCallback callback, MessageCountResult result) {
        this.callback = callback;
        this.result = result;
    }

    @Override
    public void run() {
        this.callback.activity.runOnUiThread(new SessionHeaderUiApplier(this));
    }
}
