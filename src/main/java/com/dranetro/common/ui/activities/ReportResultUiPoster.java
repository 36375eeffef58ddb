/*
 * ReportResultCallback queues this on sessionHandler. When it runs, it wraps itself in a
 * ReportResultUiApplier and passes that to runOnUiThread.
 */
package com.dranetro.common.ui.activities;

import app.search2.JobSearchResponse;

class ReportResultUiPoster implements Runnable
{
    final ReportResultCallback callback;
    final JobSearchResponse response;

    ReportResultUiPoster(ReportResultCallback callback, JobSearchResponse response) {
        this.callback = callback;
        this.response = response;
    }

    @Override
    public void run() {
        this.callback.activity.runOnUiThread(new ReportResultUiApplier(this));
    }
}
