/*
 * Runs on the UI thread and skips a finishing activity. Otherwise it hands the processed header
 * results to bridgeApplyProcessedHeaderResults.
 */
package com.dranetro.common.ui.activities;

class SearchResultUiApplier implements Runnable
{
    final SearchResultUiPoster poster;

    SearchResultUiApplier(SearchResultUiPoster poster) {
        this.poster = poster;
    }

    @Override
    public void run() {
        if (this.poster.callback.activity.isFinishingOrDestroyed())
        {
            return;
        }
        StartActivity.bridgeApplyProcessedHeaderResults(this.poster.callback.activity, this.poster.response);
    }
}
