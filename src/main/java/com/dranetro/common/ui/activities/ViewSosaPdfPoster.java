/*
 * Handler step that skips a finishing or destroyed activity and otherwise queues
 * ViewSosaPdfUiUpdate on the UI thread.
 */
package com.dranetro.common.ui.activities;

class ViewSosaPdfPoster implements Runnable {
    final ViewSosaPdfTask task;

    ViewSosaPdfPoster(ViewSosaPdfTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (this.task.activity.isFinishingOrDestroyed()) {
            return;
        }
        this.task.activity.runOnUiThread(new ViewSosaPdfUiUpdate(this));
    }
}
