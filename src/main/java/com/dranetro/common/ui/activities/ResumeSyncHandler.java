/*
 * The UI-thread end of this chain, which passes the ErrorResponse to the activity's resume-update
 * dispatch.
 */
package com.dranetro.common.ui.activities;

class ResumeSyncHandler implements Runnable {

    final ResumeSyncPoster poster;

    ResumeSyncHandler(ResumeSyncPoster poster) {
        this.poster = poster;
    }

    @Override
    public void run() {
        ResumeActivity.dispatchResumeUpdate(poster.callback.activity, poster.response);
    }

}
