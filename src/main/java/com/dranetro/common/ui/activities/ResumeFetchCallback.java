/*
 * Receives the templates response and posts it to the activity's handler through
 * ResumeFetchPoster; errors go straight to the activity's onStatus.
 */
package com.dranetro.common.ui.activities;

import app.callback.ResponseCallback;

import app.response.TemplatesResponse;

class ResumeFetchCallback implements ResponseCallback {

    final ResumeActivity activity;

    ResumeFetchCallback(ResumeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object object) {
        // A non-TemplatesResponse object throws ClassCastException here, while null passes the
        // cast.
        deliverResult((TemplatesResponse) object);
    }

    @Override
    public void onError(String state) {
        // A null state is reported as an empty string.
        this.activity.onStatus(true, true, state != null ? state : "");
    }

    public void deliverResult(TemplatesResponse templates) {
        // Dropped when there is no handler or the activity is finishing or destroyed.
        if (activity.handler != null && !activity.isFinishingOrDestroyed()) {
            activity.handler.post(new ResumeFetchPoster(this, templates));
        }
    }
}
