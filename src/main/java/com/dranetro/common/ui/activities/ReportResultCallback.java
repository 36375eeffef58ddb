/*
 * Posts a JobSearchResponse through ReportResultUiPoster and ReportResultUiApplier to
 * bridgeApplyJobSearchResult on the UI thread. Its onError passes true for both leading status
 * flags.
 */
package com.dranetro.common.ui.activities;

import app.search2.JobSearchResponse;

import app.callback.ResponseCallback;

class ReportResultCallback implements ResponseCallback {
    final StartActivity activity;

    ReportResultCallback(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object payload) {
        handleReportResult((JobSearchResponse) payload);
    }

    @Override
    public void onError(String errorMessage) {
        this.activity.onStatus(true, true, "");
    }

    public void handleReportResult(JobSearchResponse jobSearchResponse) {
        // This is the only finishing check in the chain, because ReportResultUiApplier does not
        // repeat it.
        if ((this.activity.sessionHandler == null) ||
                this.activity.isFinishingOrDestroyed()) {
            return;
        }

        this.activity.sessionHandler.post(new ReportResultUiPoster(this, jobSearchResponse));
    }
}
