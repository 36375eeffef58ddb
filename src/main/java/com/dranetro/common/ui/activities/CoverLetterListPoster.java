/*
 * Runs on the activity's handler and moves the cover letter list to the UI thread by handing
 * itself to CoverLetterListUiUpdate.
 */
package com.dranetro.common.ui.activities;

import app.apply.CoverLettersResponse;

class CoverLetterListPoster implements Runnable {
    final CoverLetterListCallback callback;
    final CoverLettersResponse response;

    CoverLetterListPoster(CoverLetterListCallback callback, CoverLettersResponse response) {
        this.callback = callback;
        this.response = response;
    }

    @Override
    public void run() {
        callback.activity.runOnUiThread(new CoverLetterListUiUpdate(this));
    }
}
