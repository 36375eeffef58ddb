/*
 * Finishes a process on the UI thread: it calls onCancel, relays the response, stores it as the
 * submitted resume response and logs it, then acts on the stored value.
 */
package com.dranetro.common.ui.activities;

import app.sosa.EeoStatusFragment;

import app.util2.DebugLogger;

class ProcessFinishedUiUpdate implements Runnable {
    final ProcessFinishedPoster poster;

    ProcessFinishedUiUpdate(ProcessFinishedPoster poster) {
        this.poster = poster;
    }

    @Override
    public void run() {
        poster.callback.activity.onCancel();
        MobileAppActivity.relayTaskResponse(poster.callback.activity, poster.response);
        MobileAppActivity.setSubmittedResumeResponse(poster.callback.activity, poster.response);
        DebugLogger.getInstance().log("MoAppA", "onProcessFinished --- response:" + (poster.response != null ? poster.response.toString() : ""));
        // The check reads back the stored response rather than the local field; a 200 code there
        // calls onCountSet for EeoStatusFragment, while a null response, missing HTTP data or any
        // other code skips it.
        if (MobileAppActivity.getSubmittedResumeResponse(poster.callback.activity) != null && MobileAppActivity.getSubmittedResumeResponse(poster.callback.activity).getHttpResponse() != null && MobileAppActivity.getSubmittedResumeResponse(poster.callback.activity).getHttpResponse().getResponseCode() == 200) {
            poster.callback.activity.onCountSet(EeoStatusFragment.class.getName(), 24);
        }
    }
}
