/*
 * Loads the stored search requests from JobDatabaseFacade, or uses an empty list when the context
 * is missing. It posts the list through JobListUiPoster for display on the UI thread.
 */
package com.dranetro.common.ui.activities;

import app.storage.JobDatabaseFacade;

import java.util.ArrayList;
import java.util.List;

class JobListTask implements Runnable
{
    final StartActivity activity;

    JobListTask(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        List list;
        if (this.activity.isContextMissing()) {
            list = new ArrayList();
        } else {
            list = JobDatabaseFacade.getSearchRequestsOrEmpty(this.activity.getApplicationContext());
        }

        // Unlike JobHeaderClearTask, a finishing activity does not stop the post here;
        // JobListUiApplier checks that later.
        if (this.activity.sessionHandler == null) {
            return;
        }

        this.activity.sessionHandler.post(new JobListUiPoster(this, list));
    }
}
