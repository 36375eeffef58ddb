/*
 * Moves a JobDetailCallback and its response from the sessionHandler queue onto the UI thread by
 * passing a new JobDetailUiApplier to runOnUiThread.
 */
package com.dranetro.common.ui.activities;

import app.search2.JobDetailResponse;

class JobDetailUiPoster implements Runnable
{
    final JobDetailCallback callback;
    final JobDetailResponse response;

    JobDetailUiPoster(JobDetailCallback callback, JobDetailResponse response) {
        this.callback = callback;
        this.response = response;
    }

    @Override
    public void run() {
        this.callback.activity.runOnUiThread(new JobDetailUiApplier(this));
    }
}
