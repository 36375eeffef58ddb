/*
 * Receives the outcome of a processed-parts request as a ResponseCallback. A success is cast to
 * ErrorResponse, wrapped in PostProcessedPartsTask and posted to the activity's handler. An error
 * message goes straight to onStatus, with null replaced by an empty string.
 */
package com.dranetro.common.ui.activities;

import app.response.ErrorResponse;

import app.callback.ResponseCallback;

class ProcessedPartsPoster
    implements ResponseCallback {

    final ResumeActivity activity;

    ProcessedPartsPoster(ResumeActivity resumeActivityHost) {
        super();
        this.activity = resumeActivityHost;
    }

    @Override
    public void onSuccess(Object result) {
        postResult((ErrorResponse) result);
    }

    @Override
    public void onError(String message) {
        activity.onStatus(
            true, true, (message == null) ? "" : message
        );
    }

    public void postResult(ErrorResponse resp) {
        // If there is no handler, or the activity is finishing or destroyed, nothing is posted and
        // the response is dropped.
        if (activity.handler != null) {
            if (!activity.isFinishingOrDestroyed()) {
                activity.handler.post(
                    new PostProcessedPartsTask(
                        ProcessedPartsPoster.this, resp
                    )
                );
            }
        }
    }

}
