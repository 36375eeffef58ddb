/*
 * Waits on sessionHandler with the callback and response, then uses runOnUiThread to run
 * ProfileResultUiApplier, so the result is applied on the UI thread.
 */
package com.dranetro.common.ui.activities;

import app.search2.JobDetailResponse;

class ProfileResultUiPoster implements Runnable
{
    final ProfileResultCallback callback;
    final JobDetailResponse response;

    ProfileResultUiPoster(ProfileResultCallback callback, JobDetailResponse response) {
        this.callback = callback;
        this.response = response;
    }

    @Override
    public void run() {
        this.callback.activity.runOnUiThread(new ProfileResultUiApplier(this));
    }
}
