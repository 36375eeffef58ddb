/*
 * Handler step of the process-finished chain; it re-posts the work to the UI thread as
 * ProcessFinishedUiUpdate, which reads callback and response from this object.
 */
package com.dranetro.common.ui.activities;

import app.apply.ApplicationSourceResponse;

class ProcessFinishedPoster implements Runnable {
    final ProcessFinishedCallback callback;
    final ApplicationSourceResponse response;

    ProcessFinishedPoster(ProcessFinishedCallback callback, ApplicationSourceResponse response) {
        this.callback = callback;
        this.response = response;
    }

    @Override
    public void run() {
        callback.activity.runOnUiThread(new ProcessFinishedUiUpdate(this));
    }
}
