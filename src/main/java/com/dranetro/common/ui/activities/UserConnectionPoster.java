/*
 * Handler step for the application status result; it checks again that the activity is alive,
 * because time may pass between posting and running, before scheduling UserConnectionUiUpdate on
 * the UI thread.
 */
package com.dranetro.common.ui.activities;

import app.net.TerminalListResponse;

class UserConnectionPoster implements Runnable {
    final UserConnectionTask task;
    final TerminalListResponse response;

    UserConnectionPoster(UserConnectionTask task, TerminalListResponse response) {
        this.task = task;
        this.response = response;
    }

    @Override
    public void run() {
        if (this.task.activity.isFinishingOrDestroyed()) {
            return;
        }
        this.task.activity.runOnUiThread(new UserConnectionUiUpdate(this));
    }
}
