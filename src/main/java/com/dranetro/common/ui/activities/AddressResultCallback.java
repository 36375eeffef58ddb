/*
 * Receives an address search result as a JobSearchResponse. While sessionHandler exists and the
 * activity is alive, it posts the result through AddressResultUiPoster and then
 * AddressResultUiApplier, so the activity applies it on the UI thread. An error only reports a
 * status.
 */
package com.dranetro.common.ui.activities;

import app.search2.JobSearchResponse;

import app.callback.ResponseCallback;

class AddressResultCallback implements ResponseCallback
{
    final StartActivity activity;

    AddressResultCallback(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object payload) {
        // A payload of any other type throws ClassCastException here, while null passes the cast.
        handleAddressResult((JobSearchResponse) payload);
    }

    @Override
    public void onError(String errorMessage) {
        this.activity.onStatus(true, false, "");
    }

    public void handleAddressResult(JobSearchResponse jobSearchResponse) {
        if ((this.activity.sessionHandler == null) ||
                this.activity.isFinishingOrDestroyed()) {
            return;
        }

        this.activity.sessionHandler.post(new AddressResultUiPoster(this, jobSearchResponse));
    }
}
