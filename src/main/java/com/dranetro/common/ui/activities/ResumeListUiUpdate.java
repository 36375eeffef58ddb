/*
 * UI-thread step that hands the activity and resume list from the poster's callback to
 * relayResumeListResponse.
 */
package com.dranetro.common.ui.activities;

class ResumeListUiUpdate implements Runnable {
    final ResumeListPoster poster;

    ResumeListUiUpdate(ResumeListPoster poster) {
        this.poster = poster;
    }

    @Override
    public void run() {
        MobileAppActivity.relayResumeListResponse(poster.callback.activity, poster.response);
    }
}
