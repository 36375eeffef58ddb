/*
 * Shows the outcome of an application status check on the UI thread. After a third liveness check
 * it calls onCancel and relays the response, and anything but an HTTP 200 stops there silently. A
 * 200 shows one of two message dialogs, and only the no-items case stores the response in
 * ProfileManager and re-enables the status fragment's controls.
 */
package com.dranetro.common.ui.activities;

import app.dialog2.MessageDialogBuilder;

import app.profile2.ProfileManager;

import app.res3.ResourceIds2;

import app.sosa.EeoStatusFragment;

import app.util2.DebugLogger;

import app.util2.ResourceHelper;

class UserConnectionUiUpdate implements Runnable {
    final UserConnectionPoster poster;

    UserConnectionUiUpdate(UserConnectionPoster poster) {
        this.poster = poster;
    }

    @Override
    public void run() {
        DebugLogger.getInstance().log("MoAppA", "runOnUiThread --- START");
        // The activity may have closed after UserConnectionPoster queued this step, so it is
        // checked again before any dialog is built.
        if (this.poster.task.activity.isFinishingOrDestroyed()) {
            return;
        }
        this.poster.task.activity.onCancel();
        MobileAppActivity.relayTaskResponse(this.poster.task.activity, this.poster.response);
        DebugLogger.getInstance().log("MoAppA", "runOnUiThread --- response:" + (this.poster.response != null ? this.poster.response.toString() : ""));
        if (this.poster.response == null || this.poster.response.getHttpResponse() == null || this.poster.response.getHttpResponse().getResponseCode() != 200) {
            return;
        }
        // The items are the server's errors: none (null or empty) means the application was submitted.
        if (this.poster.response.getItems() == null || this.poster.response.getItems().size() <= 0) {
            String message = ResourceHelper.readString(this.poster.task.activity, ResourceIds2.applicationStatusEmptyMessage);
            // The shown dialog is kept in progressDialog, replacing any reference held there.
            this.poster.task.activity.progressDialog = new MessageDialogBuilder(this.poster.task.activity, 411, "", message, false).show();
            ProfileManager.getInstance().setResponseHolder(this.poster.response);
            // Refresh the status screen if it is currently shown
            if (this.poster.task.activity.hasModule(EeoStatusFragment.class.getName())) {
                // findFragmentByTag can return null, so the controls are enabled only when the
                // fragment instance is actually found.
                EeoStatusFragment eeoStatusFragment = (EeoStatusFragment) this.poster.task.activity.getSupportFragmentManager().findFragmentByTag(EeoStatusFragment.class.getName());
                if (eeoStatusFragment != null) {
                    eeoStatusFragment.enableControls();
                }
            }
        } else {
            // When items are present, the listed-status message is shown and ProfileManager is
            // left unchanged.
            String message2 = ResourceHelper.readString(this.poster.task.activity, ResourceIds2.applicationStatusListedMessage);
            this.poster.task.activity.progressDialog = new MessageDialogBuilder(this.poster.task.activity, 411, "", message2, false).show();
        }
    }
}
