/*
 * The UI-thread end of the templates chain, which passes the poster's response to the activity's
 * template dispatch.
 */
package com.dranetro.common.ui.activities;

class ResumeFetchHandler implements Runnable {

    final ResumeFetchPoster poster;

    ResumeFetchHandler(ResumeFetchPoster poster) {
        this.poster = poster;
    }

    @Override
    public void run() {
        ResumeActivity.dispatchTemplateRequest(poster.callback.activity, poster.response);
    }

}
