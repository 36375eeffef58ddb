/*
 * Runs from the sessionHandler queue and schedules a LoginStartUiApplier with runOnUiThread,
 * carrying LoginStartCallback's activity and the login response to it.
 */
package com.dranetro.common.ui.activities;

import app.response2.LoginResponse;

class LoginStartUiPoster implements Runnable
{
    final LoginStartCallback callback;
    final LoginResponse response;

    LoginStartUiPoster(LoginStartCallback callback, LoginResponse response) {
        this.callback = callback;
        this.response = response;
    }

    @Override
    public void run() {
        this.callback.activity.runOnUiThread(new LoginStartUiApplier(this));
    }
}
