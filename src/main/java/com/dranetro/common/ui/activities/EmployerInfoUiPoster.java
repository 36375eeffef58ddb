/*
 * Holds the callback and response while queued on sessionHandler. Running it forwards both to the
 * UI thread as an EmployerInfoUiApplier, without checking the activity's state itself.
 */
package com.dranetro.common.ui.activities;

import com.dranetro.gsimobilewslib.resumes.responses.EmployerInfoResponse;

class EmployerInfoUiPoster implements Runnable
{
    final EmployerInfoCallback callback;
    final EmployerInfoResponse response;

    EmployerInfoUiPoster(EmployerInfoCallback callback, EmployerInfoResponse response) {
        this.callback = callback;
        this.response = response;
    }

    @Override
    public void run() {
        this.callback.activity.runOnUiThread(new EmployerInfoUiApplier(this));
    }
}
