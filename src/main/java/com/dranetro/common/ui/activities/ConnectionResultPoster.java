/*
 * Carries the connection response off the handler and re-posts it to the UI thread through
 * ConnectionResultHandler, unless the activity is already finishing or destroyed.
 */
package com.dranetro.common.ui.activities;

import app.response.ErrorResponse;

class ConnectionResultPoster implements Runnable {

    final ConnectionRequestRunnable task;
    final ErrorResponse response;

    ConnectionResultPoster(ConnectionRequestRunnable task, ErrorResponse response) {
        this.task = task;
        this.response = response;
    }

    @Override
    public void run() {
        if (task.activity.isFinishingOrDestroyed()) {
            return;
        }
        task.activity.runOnUiThread(new ConnectionResultHandler(this));
    }
}
