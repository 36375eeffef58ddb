/*
 * Handler step for a created cover letter: it queues CoverLetterResultUiUpdate on the UI thread,
 * which reads the callback and response kept here.
 */
package com.dranetro.common.ui.activities;

import app.apply.CreateLetterResponse;

class CoverLetterResultPoster implements Runnable {
    final CoverLetterCallback callback;
    final CreateLetterResponse response;

    CoverLetterResultPoster(CoverLetterCallback callback, CreateLetterResponse response) {
        this.callback = callback;
        this.response = response;
    }

    @Override
    public void run() {
        callback.activity.runOnUiThread(new CoverLetterResultUiUpdate(this));
    }
}
