/*
 * Takes the ErrorResponse off the handler and re-posts it to the UI thread through
 * ResumeStatusHandler; the finishing check was done earlier, in the callback.
 */
package com.dranetro.common.ui.activities;

import app.response.ErrorResponse;

class ResumeStatusPoster implements Runnable {

    final ResumeStatusCallback callback;
    final ErrorResponse response;

    ResumeStatusPoster(ResumeStatusCallback callback, ErrorResponse response) {
        this.callback = callback;
        this.response = response;    }

    @Override
    public void run() {
        callback.activity.runOnUiThread(new ResumeStatusHandler(this));
    }

}
