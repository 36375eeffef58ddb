/*
 * Handles a LoginResponse the same way LoginFinishCallback does, with the same trace lines and
 * flag handling, but posts through LoginStartUiPoster and LoginStartUiApplier. Both chains end in
 * bridgeApplyAuthenticationResult on the UI thread.
 */
package com.dranetro.common.ui.activities;

import app.callback.ResponseCallback;

import app.response2.LoginResponse;

class LoginStartCallback implements ResponseCallback
{
    final StartActivity activity;

    LoginStartCallback(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object payload) {
        handleLoginStart((LoginResponse) payload);
    }

    @Override
    public void onError(String errorMessage) {
        // Index 1 is written only for a non-null array of six or more entries, and the status is
        // reported afterwards either way.
        if ((this.activity.sessionFlags != null) && (this.activity.sessionFlags.length >= 6)) {
            this.activity.sessionFlags[1] = true;
        }

        System.out.println("AuthLog: onProcessStart");
        this.activity.onStatus(true, false, "");
    }

    public void handleLoginStart(LoginResponse vosUserLoginResponse) {
        System.out.println("AuthLog: onProcessFinished");
        System.out.println("AuthLog: vosUserLoginResponse = " + vosUserLoginResponse);
        System.out.println("AuthLog: sessionHandler = " + this.activity.sessionHandler);
        // Only the printed line depends on this check, and a finishing activity still gets the
        // post.
        if (this.activity.isFinishingOrDestroyed()) {
            System.out.println("AuthLog: rejectAction() == true");
        } else {
            System.out.println("AuthLog: rejectAction() == false");
        }

        // A null handler is the only thing that stops the post here.
        if (this.activity.sessionHandler == null) {
            return;
        }

        System.out.println("AuthLog: onProcessFinished -- after return");

        this.activity.sessionHandler.post(new LoginStartUiPoster(this, vosUserLoginResponse));
    }
}
