/*
 * Final UI-thread step that reads the activity and the list through the poster and passes them to
 * relayProcuredLetterResults.
 */
package com.dranetro.common.ui.activities;

class CoverLetterListUiUpdate implements Runnable {
    final CoverLetterListPoster poster;

    CoverLetterListUiUpdate(CoverLetterListPoster poster) {
        this.poster = poster;
    }

    @Override
    public void run() {
        MobileAppActivity.relayProcuredLetterResults(poster.callback.activity, poster.response);
    }
}
