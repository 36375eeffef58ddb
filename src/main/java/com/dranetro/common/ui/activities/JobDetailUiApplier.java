/*
 * Applies a job detail response on the UI thread once it confirms the activity is not finishing.
 * It logs a debug line under the "SA" tag before calling bridgeApplyJobDetailResult.
 */
package com.dranetro.common.ui.activities;

import app.util2.DebugLogger;

class JobDetailUiApplier implements Runnable
{
    final JobDetailUiPoster poster;

    JobDetailUiApplier(JobDetailUiPoster poster) {
        this.poster = poster;
    }

    @Override
    public void run() {
        if (this.poster.callback.activity.isFinishingOrDestroyed())
        {
            return;
        }
        DebugLogger.getInstance().log("SA", "02-13-2020-T-11:00am - getJobHeaderDetail --- run --- applyJobDetailTaskResult");
        StartActivity.bridgeApplyJobDetailResult(this.poster.callback.activity, this.poster.response);
    }
}
