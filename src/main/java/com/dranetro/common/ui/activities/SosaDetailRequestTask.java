/*
 * Requests the applicant profile from SosaApplicationService on whatever thread runs this task,
 * then posts the DetailResponse to the activity's handler as SosaDetailUiUpdate, together with the
 * openView choice.
 */
package com.dranetro.common.ui.activities;

import app.net.DetailResponse;

import app.option.SosaApplicationService;

import com.dranetro.gsimobilewslib.services.requests.VosUserConnectionRequest;

class SosaDetailRequestTask implements Runnable {
    final MobileAppActivity activity;
    final VosUserConnectionRequest request;
    final boolean openView;

    SosaDetailRequestTask(MobileAppActivity activity, VosUserConnectionRequest request, boolean openView) {
        this.activity = activity;
        this.request = request;
        this.openView = openView;
    }

    @Override
    public void run() {
        DetailResponse sosaResponse = new SosaApplicationService().getApplicantProfile(this.request);
        // The request is made before this check, so a closed activity or a missing handler only
        // throws the result away.
        if (this.activity.handler == null || this.activity.isFinishingOrDestroyed()) {
            return;
        }
        this.activity.handler.post(new SosaDetailUiUpdate(this, sosaResponse));
    }
}
