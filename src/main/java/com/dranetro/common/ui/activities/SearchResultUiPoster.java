/*
 * Holds SearchResultCallback and its response on the sessionHandler queue, then forwards them to
 * the UI thread inside a SearchResultUiApplier.
 */
package com.dranetro.common.ui.activities;

import app.search2.JobDetailResponse;

class SearchResultUiPoster implements Runnable
{
    final SearchResultCallback callback;
    final JobDetailResponse response;

    SearchResultUiPoster(SearchResultCallback callback, JobDetailResponse response) {
        this.callback = callback;
        this.response = response;
    }

    @Override
    public void run() {
        this.callback.activity.runOnUiThread(new SearchResultUiApplier(this));
    }
}
