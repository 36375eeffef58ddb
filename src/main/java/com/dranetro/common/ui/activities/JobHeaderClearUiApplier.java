/*
 * Updates the UI after a header is cleared. It calls onCancel, and if the header has a non-empty
 * id, it refreshes the activity's list and, when shown, the ResultHistoryFG fragment.
 */
package com.dranetro.common.ui.activities;

import app.util2.DebugLogger;

import app.search.ResultHistoryFragment;

class JobHeaderClearUiApplier implements Runnable
{
    final JobHeaderClearUiPoster poster;

    JobHeaderClearUiApplier(JobHeaderClearUiPoster poster) {
        this.poster = poster;
    }

    @Override
    public void run()
    {
        if (this.poster.task.activity.isFinishingOrDestroyed())
        {
            return;
        }

        // This runs even when the id is null or empty, so the cancel happens whenever the activity
        // is still alive.
        this.poster.task.activity.onCancel();

        if ((this.poster.task.header.getId() != null) && (!"".equals(this.poster.task.header.getId()))) {
            DebugLogger.getInstance().log("SA", "02-13-2020-T-11:00am - clearLocalJobHeader --- header:" + this.poster.task.header);
            // The activity gets the trimmed id with code 13, while the fragment below gets the
            // untrimmed id with code 9.
            this.poster.task.activity.updateListUI(13, this.poster.task.header.getId().trim(), false);

            // Also refresh the result history screen when it is shown
            if (this.poster.task.activity.hasModule("ResultHistoryFG")) {
                ResultHistoryFragment resultsHistoryFragment = (ResultHistoryFragment) this.poster.task.activity.getSupportFragmentManager().findFragmentByTag("ResultHistoryFG");
                if (resultsHistoryFragment != null) {
                    resultsHistoryFragment.updateListUI(9, this.poster.task.header.getId());
                }
            }
        }
    }
}
