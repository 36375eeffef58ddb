/*
 * Takes the CipResponse off the handler and re-posts it to the UI thread through
 * ResumeSubmitHandler, adding no finishing check.
 */
package com.dranetro.common.ui.activities;

import app.response.CipResponse;

class ResumeSubmitPoster implements Runnable {

    final ResumeSubmitCallback callback;
    final CipResponse response;

    ResumeSubmitPoster(ResumeSubmitCallback callback, CipResponse response) {
        this.callback = callback;
        this.response = response;
    }

    @Override
    public void run() {
        callback.activity.runOnUiThread(new ResumeSubmitHandler(this));
    }
}
