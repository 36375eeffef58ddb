/*
 * Applies the applicant profile result: it calls onCancel, relays and logs the response, and
 * stores it with the job application's id in ProfileManager whatever the outcome. Only an HTTP 200
 * goes further, either opening a view or relaying location entries, depending on openView.
 */
package com.dranetro.common.ui.activities;

import android.os.Bundle;

import app.net.DetailResponse;

import app.profile2.ProfileManager;

import app.sosa.SelectFragment;

import app.util2.DebugLogger;

class SosaDetailUiUpdate implements Runnable {
    final SosaDetailRequestTask task;
    final DetailResponse response;

    SosaDetailUiUpdate(SosaDetailRequestTask task, DetailResponse response) {
        this.task = task;
        this.response = response;
    }

    @Override
    public void run() {
        this.task.activity.onCancel();
        MobileAppActivity.relayTaskResponse(this.task.activity, this.response);
        DebugLogger.getInstance().log("MoAppA", "processSosaDetailRequest - sosaResponse:" + (this.response != null ? this.response.toString() : ""));
        ProfileManager.getInstance().setDetailHolder(this.response);
        // The input code falls back to 0 when the activity has no job application detail.
        ProfileManager.getInstance().setInputCode(MobileAppActivity.getJobApplicationDetail(this.task.activity) != null ? MobileAppActivity.getJobApplicationDetail(this.task.activity).getId() : 0);
        if (this.response != null && this.response.getHttpResponse() != null && this.response.getHttpResponse().getResponseCode() == 200) {
            if (this.task.openView) {
                this.task.activity.isFlagSet(SelectFragment.class.getName());
                // The bundle carries the activity's view height and an allow_shortcut flag to
                // onBundleReceived, and the early return keeps relayLocationEntries from also
                // running.
                Bundle vosData = new Bundle();
                vosData.putInt("VIEW_HEIGHT", MobileAppActivity.getViewHeight(this.task.activity));
                vosData.putBoolean("allow_shortcut", true);
                this.task.activity.onBundleReceived(20, vosData);
                return;
            }
            MobileAppActivity.relayLocationEntries(this.task.activity);
        }
    }
}
