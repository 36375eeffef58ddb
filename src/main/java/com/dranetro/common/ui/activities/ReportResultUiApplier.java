/*
 * Applies the search response through bridgeApplyJobSearchResult on the UI thread, with no check
 * of the activity's state at this step.
 */
package com.dranetro.common.ui.activities;

class ReportResultUiApplier implements Runnable
{
    final ReportResultUiPoster poster;

    ReportResultUiApplier(ReportResultUiPoster poster) {
        this.poster = poster;
    }

    @Override
    public void run() {
        StartActivity.bridgeApplyJobSearchResult(this.poster.callback.activity, this.poster.response);
    }
}
