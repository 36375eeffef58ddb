/*
 * Holds the loaded list while queued on sessionHandler, then runs JobListUiApplier on the UI
 * thread, which may pass on only the first five entries.
 */
package com.dranetro.common.ui.activities;

import java.util.List;

class JobListUiPoster implements Runnable
{
    final JobListTask task;

    final List list;

    JobListUiPoster(JobListTask task, List list) {
        this.task = task;
        this.list = list;
    }

    @Override
    public void run() {
        this.task.activity.runOnUiThread(new JobListUiApplier(this));
    }
}
