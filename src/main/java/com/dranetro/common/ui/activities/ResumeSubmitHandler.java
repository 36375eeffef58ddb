/*
 * The UI-thread end of this chain, which passes the CipResponse to the activity's reasons
 * dispatch.
 */
package com.dranetro.common.ui.activities;

class ResumeSubmitHandler implements Runnable {

    final ResumeSubmitPoster poster;

    ResumeSubmitHandler(ResumeSubmitPoster poster) {
        this.poster = poster;
    }

    @Override
    public void run() {
        ResumeActivity.dispatchReasonsResult(poster.callback.activity, poster.response);
    }

}
