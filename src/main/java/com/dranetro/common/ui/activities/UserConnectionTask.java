/*
 * Fetches the application status from SosaApplicationService when run, then hands the
 * TerminalListResponse to the activity's handler as a UserConnectionPoster, which moves it to the
 * UI thread.
 */
package com.dranetro.common.ui.activities;

import app.net.TerminalListResponse;

import app.option.SosaApplicationService;

import com.dranetro.gsimobilewslib.services.requests.VosUserConnectionRequest;

class UserConnectionTask implements Runnable {
    final MobileAppActivity activity;
    final VosUserConnectionRequest request;

    UserConnectionTask(MobileAppActivity activity, VosUserConnectionRequest request) {
        this.activity = activity;
        this.request = request;
    }

    @Override
    public void run() {
        TerminalListResponse taskResponse = new SosaApplicationService().getApplicationStatus(this.request);
        // Nothing is posted for a finishing or destroyed activity or a missing handler, and the
        // fetched response is then discarded.
        if (this.activity.isFinishingOrDestroyed() || this.activity.handler == null) {
            return;
        }
        this.activity.handler.post(new UserConnectionPoster(this, taskResponse));
    }
}
