/*
 * On the UI thread, passes the created letter response and its activity, reached through poster
 * and callback, to relayCoverLetterUtilize.
 */
package com.dranetro.common.ui.activities;

class CoverLetterResultUiUpdate implements Runnable {
    final CoverLetterResultPoster poster;

    CoverLetterResultUiUpdate(CoverLetterResultPoster poster) {
        this.poster = poster;
    }

    @Override
    public void run() {
        MobileAppActivity.relayCoverLetterUtilize(poster.callback.activity, poster.response);
    }
}
