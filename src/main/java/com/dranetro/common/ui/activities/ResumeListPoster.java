package com.dranetro.common.ui.activities;

import app.apply.ResumeListResponse;

/**
 * Handler step forwarding the resume list to the UI thread.
 */
class ResumeListPoster implements Runnable {
    final ResumeListCallback callback;
    final ResumeListResponse response;

    ResumeListPoster(ResumeListCallback callback, ResumeListResponse response) {
        this.callback = callback;
        this.response = response;
    }

    @Override
    public void run() {
        callback.activity.runOnUiThread(new ResumeListUiUpdate(this));
    }
}
