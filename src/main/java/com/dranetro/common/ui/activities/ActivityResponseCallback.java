/*
 * Carries an ApplicationSourceResponse from a request callback to the activity: success is posted
 * to the activity's handler and ends in ActivityResponseUiUpdate on the UI thread, while failure
 * calls onStatus with an empty message.
 */
package com.dranetro.common.ui.activities;

import app.apply.ApplicationSourceResponse;

import app.callback.ResponseCallback;

class ActivityResponseCallback implements ResponseCallback {

    final MobileAppActivity activity;

    ActivityResponseCallback(MobileAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        postResult((ApplicationSourceResponse) result);
    }

    @Override
    public void onError(String error) {
        activity.onStatus(true, false, "");
    }

    public void postResult(ApplicationSourceResponse appSourceResponse) {
        // A closing activity or a missing handler drops the result without any status call.
        if (activity.isFinishingOrDestroyed() || activity.handler == null) {
            return;
        }
        activity.handler.post(new ActivityResponsePoster(this, appSourceResponse));
    }
}
