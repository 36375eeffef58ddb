/*
 * Takes the ErrorResponse off the handler and re-posts it to the UI thread through
 * ResumeSyncHandler, adding no finishing check.
 */
package com.dranetro.common.ui.activities;

import app.response.ErrorResponse;

class ResumeSyncPoster implements Runnable {

    final ResumeSyncCallback callback;
    final ErrorResponse response;

    ResumeSyncPoster(ResumeSyncCallback callback, ErrorResponse response) {
        this.callback = callback;
        this.response = response;
    }

    @Override
    public void run() {
        callback.activity.runOnUiThread(new ResumeSyncHandler(this));
    }

}
