/*
 * Unlike the other posters here, it checks that the activity is not finishing before moving to the
 * UI thread with a JobHeaderClearUiApplier.
 */
package com.dranetro.common.ui.activities;

class JobHeaderClearUiPoster implements Runnable {
    final JobHeaderClearTask task;

    JobHeaderClearUiPoster(JobHeaderClearTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (this.task.activity.isFinishingOrDestroyed()) {
            return;
        }

        this.task.activity.runOnUiThread(new JobHeaderClearUiApplier(this));
    }
}
