/*
 * On the UI thread, applies the message count through bridgeApplyMessagesResult with true, unless
 * the activity is finishing. That true value is the only difference from the contact chain's
 * applier.
 */
package com.dranetro.common.ui.activities;

class SessionHeaderUiApplier implements Runnable
{
    final SessionHeaderUiPoster poster;

    SessionHeaderUiApplier(SessionHeaderUiPoster poster) {
        this.poster = poster;
    }

    @Override
    public void run() {
        if (this.poster.callback.activity.isFinishingOrDestroyed())
        {
            return;
        }
        StartActivity.bridgeApplyMessagesResult(this.poster.callback.activity, this.poster.result, true);
    }
}
