/*
 * Handler step of the ActivityResponseCallback chain: when the handler runs it, it moves to the UI
 * thread by wrapping itself in ActivityResponseUiUpdate.
 */
package com.dranetro.common.ui.activities;

import app.apply.ApplicationSourceResponse;

class ActivityResponsePoster implements Runnable {
    final ActivityResponseCallback callback;
    final ApplicationSourceResponse response;

    ActivityResponsePoster(ActivityResponseCallback callback, ApplicationSourceResponse response) {
        this.callback = callback;
        this.response = response;
    }

    @Override
    public void run() {
        callback.activity.runOnUiThread(new ActivityResponseUiUpdate(this));
    }
}
