/*
 * The UI-thread end of the resume-load chain, which passes the response to the activity's
 * single-resume dispatch.
 */
package com.dranetro.common.ui.activities;

class ResumeLoadHandler implements Runnable {

    final ResumeLoadPoster poster;

    ResumeLoadHandler(ResumeLoadPoster poster) {
        this.poster = poster;
    }

    @Override
    public void run() {
        ResumeActivity.dispatchIndividualResume(poster.callback.activity, poster.response);
    }
}
