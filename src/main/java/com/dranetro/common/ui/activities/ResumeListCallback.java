/*
 * Receives the resume list for MobileAppActivity: a ResumeListResponse is posted to the handler,
 * then ResumeListPoster and ResumeListUiUpdate bring it to relayResumeListResponse on the UI
 * thread.
 */
package com.dranetro.common.ui.activities;

import app.apply.ResumeListResponse;

import app.callback.ResponseCallback;

import app.util2.DebugLogger;

class ResumeListCallback implements ResponseCallback {

    final MobileAppActivity activity;

    ResumeListCallback(MobileAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        postResult((ResumeListResponse) result);
    }

    @Override
    public void onError(String error) {
        // The error text is dropped; only a fixed debug line and the onStatus call follow.
        DebugLogger.getInstance().logIfMoap("MoAppA", "requestResumeList --- RUN");
        activity.onStatus(true, false, "");
    }

    public void postResult(ResumeListResponse resumeListResponse) {
        if (activity.isFinishingOrDestroyed() || activity.handler == null) {
            return;
        }
        activity.handler.post(new ResumeListPoster(this, resumeListResponse));
    }
}
