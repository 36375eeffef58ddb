/*
 * Applies the profile response with bridgeApplyJobHeaderResult on the UI thread. It returns early
 * if the activity began finishing after the response was posted.
 */
package com.dranetro.common.ui.activities;

class ProfileResultUiApplier implements Runnable
{
    final ProfileResultUiPoster poster;

    ProfileResultUiApplier(ProfileResultUiPoster poster) {
        this.poster = poster;
    }

    @Override
    public void run() {
        if (this.poster.callback.activity.isFinishingOrDestroyed())
        {
            return;
        }
        StartActivity.bridgeApplyJobHeaderResult(this.poster.callback.activity, this.poster.response);
    }
}
