package com.dranetro.common.ui.activities;

import app.util2.AppConfig;

class JobListUiApplier implements Runnable
{
    final JobListUiPoster poster;

    JobListUiApplier(JobListUiPoster poster) {
        this.poster = poster;
    }

    @Override
    public void run() {
        // The only finishing check on this path; the task and poster post regardless.
        if (this.poster.task.activity.isFinishingOrDestroyed())
        {
            return;
        }

        // Runs before the count update, even when the list is empty.
        this.poster.task.activity.updateLoginUI(17);
        // Unless enabled in the config, a long list is cut down to its first entries
        if ((!AppConfig.getInstance().isEnabled()) && (this.poster.list.size() > 5))
        {
            // subList is a view over the stored list, not a copy; with 6 entries only indices 0 to
            // 4 are passed, and 5 or fewer pass whole.
            StartActivity.bridgeUpdateJobCount(this.poster.task.activity, this.poster.list.subList(0, 5));
        }
        else
        {
            StartActivity.bridgeUpdateJobCount(this.poster.task.activity, this.poster.list);
        }
    }
}
