/*
 * The UI-thread end of this chain, which passes the CipResponse to the activity's CIP-form
 * dispatch.
 */
package com.dranetro.common.ui.activities;

class ResumeUploadHandler implements Runnable {

    final ResumeUploadPoster poster;

    ResumeUploadHandler(ResumeUploadPoster poster) {
        this.poster = poster;
    }

    @Override
    public void run() {
        ResumeActivity.dispatchCipFormResult(poster.callback.activity, poster.response);
    }
}
