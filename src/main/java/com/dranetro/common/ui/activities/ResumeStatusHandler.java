/*
 * The UI-thread end of this chain, which passes the ErrorResponse to the activity's create-resume
 * dispatch.
 */
package com.dranetro.common.ui.activities;

class ResumeStatusHandler implements Runnable {

    final ResumeStatusPoster poster;

    ResumeStatusHandler(ResumeStatusPoster poster) {
        this.poster = poster;
    }

    @Override
    public void run() {
        ResumeActivity.dispatchCreateResume(poster.callback.activity, poster.response);
    }

}
