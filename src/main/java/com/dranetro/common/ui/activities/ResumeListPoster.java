/*
 * Serves two paths whose fields are filled by separate constructors, and each method reads only
 * the fields of its own path: run needs callback and response from the first constructor, while
 * onSuccess, onError and postResult need activity from the second.
 */
package com.dranetro.common.ui.activities;

import app.apply.ResumeListResponse;

import app.callback.ResponseCallback;

/**
 * Handler step forwarding the resume list to the UI thread (MobileAppActivity path), and the
 * ResumeActivity's resume-list callback: it forwards a result to the activity's handler;
 * failures go to onStatus.
 */
class ResumeListPoster implements Runnable, ResponseCallback {
    final ResumeListCallback callback;
    final ResumeListResponse response;

    final ResumeActivity activity;

    ResumeListPoster(ResumeListCallback callback, ResumeListResponse response) {
        this.callback = callback;
        this.response = response;
        this.activity = null;
    }

    ResumeListPoster(ResumeActivity resumeActivityHost) {
        super();
        this.activity = resumeActivityHost;
        this.callback = null;
        this.response = null;
    }

    @Override
    public void run() {
        callback.activity.runOnUiThread(new ResumeListUiUpdate(this));
    }

    @Override
    public void onSuccess(Object result) {
        postResult((ResumeListResponse) result);
    }

    @Override
    public void onError(String message) {
        // Unlike the MobileAppActivity callbacks, the error message is passed on, with null
        // replaced by an empty string, and the second flag is true.
        activity.onStatus(
            true, true, (message == null) ? "" : message
        );
    }

    public void postResult(ResumeListResponse resp) {
        // Posting needs both a handler and a live activity; otherwise the list is dropped
        // silently.
        if (activity.handler != null) {
            if (!activity.isFinishingOrDestroyed()) {
                activity.handler.post(
                    new PostResumeListTask(
                        ResumeListPoster.this, resp
                    )
                );
            }
        }
    }
}
