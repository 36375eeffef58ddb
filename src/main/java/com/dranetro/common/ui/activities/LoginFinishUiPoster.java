/*
 * LoginFinishCallback queues this on sessionHandler. Running it wraps the callback's activity and
 * response in a LoginFinishUiApplier and hands that to runOnUiThread.
 */
package com.dranetro.common.ui.activities;

import app.response2.LoginResponse;

class LoginFinishUiPoster implements Runnable
{
    final LoginFinishCallback callback;
    final LoginResponse response;

    LoginFinishUiPoster(LoginFinishCallback callback, LoginResponse response) {
        this.callback = callback;
        this.response = response;
    }

    @Override
    public void run() {
        this.callback.activity.runOnUiThread(new LoginFinishUiApplier(this));
    }
}
