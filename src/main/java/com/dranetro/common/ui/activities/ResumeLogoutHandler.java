/*
 * The UI-thread end of the details chain, which passes the response to the activity's resume-parts
 * dispatch.
 */
package com.dranetro.common.ui.activities;

class ResumeLogoutHandler implements Runnable {

    final ResumeLogoutPoster poster;

    ResumeLogoutHandler(ResumeLogoutPoster poster) {
        this.poster = poster;
    }

    @Override
    public void run() {
        ResumeActivity.dispatchResumeParts(poster.callback.activity, poster.response);
    }

}
