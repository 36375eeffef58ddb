/*
 * Handles the connection response on the UI thread. It ends the pending progress state and lets
 * the activity evaluate the response. A non-200 reply can show the server's error message in a
 * dialog. A 200 reply moves on to the activity's header request.
 */
package com.dranetro.common.ui.activities;

import java.net.HttpURLConnection;

import app.lookup.SessionManager;

import app.dialog2.MessageDialogBuilder;

import app.response.ErrorResponse;

import app.response2.BaseResponse;

class ConnectionResultHandler implements Runnable {

    final ConnectionResultPoster poster;

    ConnectionResultHandler(ConnectionResultPoster poster) {
        this.poster = poster;
    }

    @Override
    public void run() {
        // onCancel runs before the finishing check, so it runs even when the activity is on its
        // way out.
        poster.task.activity.onCancel();
        if (poster.task.activity.isFinishingOrDestroyed()) {
            return;
        }
        // If the activity's evaluation returns false, nothing further happens.
        if (ResumeActivity.dispatchEvalResponse(poster.task.activity, this.poster.response, false)) {
            // The session listener is cleared on both the error branch and the success branch.
            SessionManager.getInstance().setListener(null);
            BaseResponse found = this.poster.response;
            if (found == null || found.getHttpResponse() == null
                    || found.getHttpResponse().getResponseCode() != HttpURLConnection.HTTP_OK) {
                // show the server's error message, if any
                ErrorResponse resp = this.poster.response;
                // A null response, an error ID of zero or less, or a blank message returns
                // quietly, leaving the current progress dialog open.
                if (resp == null || resp.getErrorID() <= 0 || resp.getErrorMessage() == null
                        || "".equals(resp.getErrorMessage().trim())) {
                    return;
                }
                // The old dialog is dismissed first, and the message dialog then takes its place
                // in the same field, so a later dismissal closes it.
                poster.task.activity.dismissDialog(poster.task.activity.progressDialog);
                poster.task.activity.progressDialog = new MessageDialogBuilder(
                        poster.task.activity, 411,
                        "", this.poster.response.getErrorMessage(), false).show();
                return;
            }

            ResumeActivity.dispatchHeaderRequest(poster.task.activity);
        }
    }
}
