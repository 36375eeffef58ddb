/*
 * The UI-thread end of this chain, which passes the resume list to the activity's resume-headers
 * dispatch.
 */
package com.dranetro.common.ui.activities;

class ResumeValidateHandler implements Runnable {

    final ResumeValidatePoster poster;

    ResumeValidateHandler(ResumeValidatePoster poster) {
        this.poster = poster;
    }

    @Override
    public void run() {
        ResumeActivity.dispatchResumeHeaders(poster.callback.activity, poster.response);
    }

}
