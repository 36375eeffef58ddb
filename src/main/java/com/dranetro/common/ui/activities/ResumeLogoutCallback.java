/*
 * Receives a DetailsResponse, logs each employment history entry, then posts the response to the
 * activity's handler through ResumeLogoutPoster. Errors go straight to the activity's onStatus.
 */
package com.dranetro.common.ui.activities;

import app.util2.DebugLogger;

import app.model2.EmploymentRecord;

import app.response.DetailsResponse;

import app.callback.ResponseCallback;

import java.util.ArrayList;

class ResumeLogoutCallback implements ResponseCallback {

    final ResumeActivity activity;

    ResumeLogoutCallback(ResumeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object object) {
        // A non-DetailsResponse object throws ClassCastException, while null passes the cast and
        // reaches the checks below.
        deliverLogoutHistory((DetailsResponse) object);
    }

    @Override
    public void onError(String state) {
        // A null state is shown as an empty string.
        this.activity.onStatus(true, true, state != null ? state : "");
    }

    public void deliverLogoutHistory(DetailsResponse response) {
        // Returns before any logging when there is no handler or the activity is finishing or
        // destroyed, so nothing is logged or posted.
        if (activity.handler == null || activity.isFinishingOrDestroyed()) {
            return;
        }
        // Logging only happens for a non-empty history. A null response, null details, or an empty
        // history is still posted below.
        if (response != null && response.getDetails() != null
                && response.getDetails().getEmpHistory() != null
                && response.getDetails().getEmpHistory().size() > 0) {
            ArrayList<EmploymentRecord> history = response.getDetails().getEmpHistory();
            for (EmploymentRecord entry : history) {
                // A null entry is logged as an empty string.
                DebugLogger.getInstance().log("DEV",
                        "onProcessFinished --- log out history --- entry:" +
                                ((entry != null ) ? entry.toString() : ""));
            }
        }
        activity.handler.post(new ResumeLogoutPoster(this, response));
    }

}
