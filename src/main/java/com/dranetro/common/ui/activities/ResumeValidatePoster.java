/*
 * Takes the resume list off the handler and re-posts it to the UI thread through
 * ResumeValidateHandler; the finishing check was done earlier, in the callback.
 */
package com.dranetro.common.ui.activities;

import app.apply.ResumeListResponse;

class ResumeValidatePoster implements Runnable {

    final ResumeValidateCallback callback;
    final ResumeListResponse response;

    ResumeValidatePoster(ResumeValidateCallback callback, ResumeListResponse response) {
        this.callback = callback;
        this.response = response;
    }

    @Override
    public void run() {
        callback.activity.runOnUiThread(new ResumeValidateHandler(this));
    }

}
