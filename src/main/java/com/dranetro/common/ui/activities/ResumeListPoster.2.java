package com.dranetro.common.ui.activities;

import app.apply.ResumeListResponse;

import app.callback.ResponseCallback;

/**
 * Forwards a resume-list result to the activity's handler; failures go to onStatus.
 */
class ResumeListPoster
    implements ResponseCallback {

    final ResumeActivity activity;

    ResumeListPoster(ResumeActivity resumeActivityHost) {
        super();
        this.activity = resumeActivityHost;
    }

    @Override
    public void onSuccess(Object obj) {
        // Any other payload type throws ClassCastException; null passes through unchanged.
        ResumeListResponse response = (ResumeListResponse) obj;
        postResult(response);
    }

    @Override
    public void onError(String message) {
        // A null message becomes "" so onStatus never receives null.
        activity.onStatus(
            true, true, (message == null) ? "" : message
        );
    }

    public void postResult(ResumeListResponse resp) {
        // With no handler, or a closing activity, the result is silently dropped.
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
