/*
 * Takes the details response off the handler and re-posts it to the UI thread through
 * ResumeLogoutHandler; the finishing check was done in the callback.
 */
package com.dranetro.common.ui.activities;

import app.response.DetailsResponse;

class ResumeLogoutPoster implements Runnable {

    final ResumeLogoutCallback callback;
    final DetailsResponse response;

    ResumeLogoutPoster(ResumeLogoutCallback callback, DetailsResponse response) {
        this.callback = callback;
        this.response = response;
    }

    @Override
    public void run() {
        callback.activity.runOnUiThread(new ResumeLogoutHandler(this));
    }

}
