/*
 * Receives the result of creating a cover letter: a CreateLetterResponse is posted to the
 * activity's handler and, through CoverLetterResultPoster and CoverLetterResultUiUpdate, reaches
 * relayCoverLetterUtilize on the UI thread.
 */
package com.dranetro.common.ui.activities;

import app.apply.CreateLetterResponse;

import app.callback.ResponseCallback;

import app.util2.DebugLogger;

class CoverLetterCallback implements ResponseCallback {
    final MobileAppActivity activity;

    CoverLetterCallback(MobileAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        postResult((CreateLetterResponse) result);
    }

    @Override
    public void onError(String error) {
        // The error text is discarded, so neither the log line nor the onStatus call carries any
        // detail of it.
        DebugLogger.getInstance().logIfMoap("MoAppA", "uploadCoverLetter --- RUN");
        activity.onStatus(true, false, "");
    }

    public void postResult(CreateLetterResponse createLetterResponse) {
        if (activity.isFinishingOrDestroyed() || activity.handler == null) {
            return;
        }
        activity.handler.post(new CoverLetterResultPoster(this, createLetterResponse));
    }
}
