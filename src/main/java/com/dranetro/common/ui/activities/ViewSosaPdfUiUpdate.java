/*
 * On the UI thread, calls onCancel and then either opens the PDF at the task's path or, when there
 * is no path, falls back to a message dialog.
 */
package com.dranetro.common.ui.activities;

import app.dialog2.MessageDialogBuilder;

import app.util2.DebugLogger;

import app.util2.IntentLauncher;

class ViewSosaPdfUiUpdate implements Runnable {
    final ViewSosaPdfPoster poster;

    ViewSosaPdfUiUpdate(ViewSosaPdfPoster poster) {
        this.poster = poster;
    }

    @Override
    public void run() {
        this.poster.task.activity.onCancel();
        // An empty but non-null path still goes to IntentLauncher.viewPdf; only null takes the
        // dialog branch.
        if (this.poster.task.pdfPath != null) {
            DebugLogger.getInstance().log("MoAppA", "viewDocument ---- START");
            IntentLauncher.viewPdf(this.poster.task.activity, this.poster.task.pdfPath);
            return;
        }
        // No document to show: replace any open dialog with message dialog 101
        this.poster.task.activity.dismissAllDialogs(17);
        this.poster.task.activity.progressDialog = new MessageDialogBuilder(this.poster.task.activity, 101, false).show();
    }
}
