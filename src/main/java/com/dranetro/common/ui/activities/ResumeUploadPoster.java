/*
 * Takes the CipResponse off the handler and re-posts it to the UI thread through
 * ResumeUploadHandler, adding no finishing check.
 */
package com.dranetro.common.ui.activities;

import app.response.CipResponse;

class ResumeUploadPoster implements Runnable {

    final ResumeUploadCallback callback;
    final CipResponse response;

    ResumeUploadPoster(ResumeUploadCallback callback, CipResponse response) {
        this.callback = callback;
        this.response = response;
    }

    @Override
    public void run() {
        callback.activity.runOnUiThread(new ResumeUploadHandler(this));
    }
}
