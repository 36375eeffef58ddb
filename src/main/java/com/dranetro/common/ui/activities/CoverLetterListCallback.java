/*
 * Receives a fetched list of cover letters: a CoverLettersResponse goes to the activity's handler
 * and then, through CoverLetterListPoster and CoverLetterListUiUpdate, to
 * relayProcuredLetterResults on the UI thread.
 */
package com.dranetro.common.ui.activities;

import app.apply.CoverLettersResponse;

import app.callback.ResponseCallback;

import app.util2.DebugLogger;

class CoverLetterListCallback implements ResponseCallback {
    final MobileAppActivity activity;

    CoverLetterListCallback(MobileAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        postResult((CoverLettersResponse) result);
    }

    @Override
    public void onError(String error) {
        DebugLogger.getInstance().logIfMoap("MoAppA", "fetchCoverLetters --- RUN");
        activity.onStatus(true, false, "");
    }

    public void postResult(CoverLettersResponse coverLettersResponse) {
        // Once the activity is finishing or destroyed or lacks a handler, the list is lost without
        // any status call.
        if (activity.isFinishingOrDestroyed() || activity.handler == null) {
            return;
        }
        activity.handler.post(new CoverLetterListPoster(this, coverLettersResponse));
    }
}
