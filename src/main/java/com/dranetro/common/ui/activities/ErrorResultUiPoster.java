/*
 * ErrorResultCallback queues this on sessionHandler. When it runs, it schedules an
 * ErrorResultUiApplier with runOnUiThread so the response is handled on the UI thread.
 */
package com.dranetro.common.ui.activities;

import app.response2.BaseResponse;

class ErrorResultUiPoster implements Runnable
{
    final ErrorResultCallback callback;
    final BaseResponse response;

    ErrorResultUiPoster(ErrorResultCallback callback, BaseResponse response) {
        this.callback = callback;
        this.response = response;
    }

    @Override
    public void run() {
        this.callback.activity.runOnUiThread(new ErrorResultUiApplier(this));
    }
}
