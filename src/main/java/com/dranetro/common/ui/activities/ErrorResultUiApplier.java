/*
 * On the UI thread, lets the activity parse the response. Only when parseTaskResponse returns
 * false does it save the response's tag under a preference key read from resources and open
 * session dialog 8.
 */
package com.dranetro.common.ui.activities;

import app.util2.ResourceHelper;

import app.res3.ResourceIds2;

class ErrorResultUiApplier implements Runnable
{
    final ErrorResultUiPoster poster;

    ErrorResultUiApplier(ErrorResultUiPoster poster) {
        this.poster = poster;
    }

    @Override
    public void run() {
        if (this.poster.callback.activity.isFinishingOrDestroyed())
        {
            return;
        }

        // An unhandled response stores its tag and opens the session dialog
        if (!this.poster.callback.activity.parseTaskResponse(this.poster.response, false, true)) {
            // The tag from getTag is cast to String, so a tag of any other type throws
            // ClassCastException.
            ResourceHelper.PrefsStore.saveString(this.poster.callback.activity, ResourceHelper.readString(this.poster.callback.activity, ResourceIds2.responseTagKey), (String) this.poster.response.getTag());
            this.poster.callback.activity.generateSessionDialog(8);
        }
    }
}
