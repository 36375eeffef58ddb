/*
 * Applies a contact message count on the UI thread unless the activity is finishing. It passes
 * false where SessionHeaderUiApplier passes true to the same bridge.
 */
package com.dranetro.common.ui.activities;

class ContactResultUiApplier implements Runnable
{
    final ContactResultUiPoster poster;

    ContactResultUiApplier(ContactResultUiPoster poster) {
        this.poster = poster;
    }

    @Override
    public void run() {
        if (this.poster.callback.activity.isFinishingOrDestroyed())
        {
            return;
        }
        StartActivity.bridgeApplyMessagesResult(this.poster.callback.activity, this.poster.result, false);
    }
}
