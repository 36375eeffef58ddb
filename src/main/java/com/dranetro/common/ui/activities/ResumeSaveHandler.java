/*
 * The UI-thread end of this CipResponse chain, which passes the response to the activity's cips
 * dispatch.
 */
package com.dranetro.common.ui.activities;

class ResumeSaveHandler implements Runnable {

    final ResumeSavePoster poster;

    ResumeSaveHandler(ResumeSavePoster poster) {
        this.poster = poster;
    }

    @Override
    public void run() {
        ResumeActivity.dispatchCipsResult(poster.callback.activity, poster.response);
    }
}
