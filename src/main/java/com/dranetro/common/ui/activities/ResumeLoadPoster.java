/*
 * Takes the resume response off the handler and re-posts it to the UI thread through
 * ResumeLoadHandler, adding no finishing check.
 */
package com.dranetro.common.ui.activities;

import app.response.ResumeResponse;

class ResumeLoadPoster implements Runnable {

    final ResumeLoadCallback callback;
    final ResumeResponse response;

    ResumeLoadPoster(ResumeLoadCallback callback, ResumeResponse response) {
        this.callback = callback;
        this.response = response;
    }

    @Override
    public void run() {
        callback.activity.runOnUiThread(new ResumeLoadHandler(this));
    }
}
