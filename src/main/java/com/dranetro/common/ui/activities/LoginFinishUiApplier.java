/*
 * Applies the login response through bridgeApplyAuthenticationResult on the UI thread, without
 * checking whether the activity is finishing.
 */
package com.dranetro.common.ui.activities;

class LoginFinishUiApplier implements Runnable
{
    final LoginFinishUiPoster poster;

    LoginFinishUiApplier(LoginFinishUiPoster poster) {
        this.poster = poster;
    }

    @Override
    public void run() {
        StartActivity.bridgeApplyAuthenticationResult(this.poster.callback.activity, this.poster.response);
    }
}
