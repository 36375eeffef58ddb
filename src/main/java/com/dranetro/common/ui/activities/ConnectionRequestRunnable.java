/*
 * Sends a user connection request through a new ConnectionClient on the calling thread, then
 * passes the returned ErrorResponse to ConnectionResultPoster.
 */
package com.dranetro.common.ui.activities;

import com.dranetro.gsimobilewslib.services.requests.VosUserConnectionRequest;

import app.connection.ConnectionClient;

import app.response.ErrorResponse;

class ConnectionRequestRunnable implements Runnable {

    final ResumeActivity activity;
    final VosUserConnectionRequest request;

    ConnectionRequestRunnable(ResumeActivity activity, VosUserConnectionRequest request) {
        this.activity = activity;
        this.request = request;
    }

    @Override
    public void run() {
        ErrorResponse response = new ConnectionClient().send(request);
        // The response is dropped when there is no handler or when the activity is finishing or
        // destroyed.
        if (activity.handler != null && !activity.isFinishingOrDestroyed()) {
            activity.handler.post(new ConnectionResultPoster(this, response));
        }
    }
}
