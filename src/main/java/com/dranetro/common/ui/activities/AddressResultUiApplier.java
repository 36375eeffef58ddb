/*
 * Final UI-thread step of the address chain. It checks the activity again, since it may have begun
 * finishing while both posts were queued, and then applies the response.
 */
package com.dranetro.common.ui.activities;

class AddressResultUiApplier implements Runnable
{
    final AddressResultUiPoster poster;

    AddressResultUiApplier(AddressResultUiPoster poster) {
        this.poster = poster;
    }

    @Override
    public void run() {
        if (this.poster.callback.activity.isFinishingOrDestroyed())
        {
            return;
        }
        StartActivity.bridgeApplySessionResourceResult(this.poster.callback.activity, this.poster.response);
    }
}
