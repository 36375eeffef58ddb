/*
 * Applies a job action to a search header in local storage through JobDatabaseFacade. It then
 * posts JobHeaderClearUiPoster so the list UI can drop that header.
 */
package com.dranetro.common.ui.activities;

import app.storage.JobDatabaseFacade;

import com.dranetro.gsimobilewslib.search.headers.VosJobSearchHeader;

class JobHeaderClearTask implements Runnable
{
    final StartActivity activity;

    final int action;
    final VosJobSearchHeader header;

    JobHeaderClearTask(StartActivity activity, int action, VosJobSearchHeader header) {
        this.activity = activity;
        this.action = action;
        this.header = header;
    }

    @Override
    public void run() {
        // Without a context, nothing is stored and no UI update follows.
        if (this.activity.isContextMissing()) {
            return;
        }

        JobDatabaseFacade.handleJobAction(this.activity.getApplicationContext(), this.action, this.header);

        // By the time this check can stop the UI update, the storage change has already happened.
        if ((this.activity.sessionHandler == null) ||
                this.activity.isFinishingOrDestroyed()) {
            return;
        }

        this.activity.sessionHandler.post(new JobHeaderClearUiPoster(this));
    }
}
