/*
 * Last step of the chain, run on the UI thread, passing the stored activity and response to
 * relaySubmittedResumeResults.
 */
package com.dranetro.common.ui.activities;

class ActivityResponseUiUpdate implements Runnable {
    final ActivityResponsePoster poster;

    ActivityResponseUiUpdate(ActivityResponsePoster poster) {
        this.poster = poster;
    }

    @Override
    public void run() {
        MobileAppActivity.relaySubmittedResumeResults(poster.callback.activity, poster.response);
    }
}
