/*
 * Runs on the UI thread as the last step of the custom-content chain: CssLoadTask loads a string
 * array on a worker thread, CssPostTask moves it to the UI thread, and this task shows it. It
 * reaches both the activity and the loaded array through the CssPostTask it holds. On success it
 * replaces the activity's calendarDialog with a CustomContentDialog built from the first string,
 * with the second string set as its content code.
 */
package com.dranetro.common.ui.activities.auth;

import app.util2.DebugLogger;

import app.res3.ResourceIds;

import app.dialog3.CustomContentDialog;

import app.ui3.LayoutFactory;

class CssApplyTask implements Runnable {
    final CssPostTask postTask;

    CssApplyTask(CssPostTask postTask) {
        this.postTask = postTask;
    }

    @Override
    public void run() {
        // Stops if the activity began finishing, or its pending task reached a terminal state,
        // while the content was loading.
        if (postTask.loadTask.activity.isFinishingOrDestroyed()) {
            return;
        }

        // Runs before the array check, so onCancel is called even when the loaded array is
        // rejected below.
        postTask.loadTask.activity.onCancel();

        DebugLogger.getInstance().log(
                "SA",
                "02-13-2020-T-11:00am - run onDialogNavSupportSelected --- css:"+
                        ((postTask.css == null) ? "" : postTask.css));

        // Both strings must be present and non-blank; for example, a one-element array or {"",
        // "x"} shows nothing.
        if (
                (postTask.css != null)
                        && (postTask.css.length >= 2)
                        && (postTask.css[0] != null)
                        && (postTask.css[1] != null)
                        && (!"".equals(postTask.css[0].trim()))
                        && (!"".equals(postTask.css[1].trim()))
                )
        {
            try {

                this.postTask.loadTask.activity.dismissDialog(
                        this.postTask.loadTask.activity.calendarDialog);

                // Rechecked after the old dialog is dismissed; if the activity is now finishing,
                // nothing replaces the dismissed dialog.
                if (this.postTask.loadTask.activity.isFinishingOrDestroyed()) {
                    return;
                }

                this.postTask.loadTask.activity.onResult(true, "|viewCustomContent");

                this.postTask.loadTask.activity.calendarDialog =
                        new CustomContentDialog(
                                this.postTask.loadTask.activity,
                                this.postTask.css[0],
                                new boolean[]{true, false, false},
                                LayoutFactory.getViewHeight(
                                        this.postTask.loadTask.activity,
                                        ResourceIds.header));

                this.postTask.loadTask.activity.calendarDialog.setContentCode(
                        this.postTask.css[1]);

                this.postTask.loadTask.activity.calendarDialog.loadContentUrl();

                this.postTask.loadTask.activity.calendarDialog.show();

            } catch (Exception e) {
                // Any exception while building or showing the dialog is only printed, and the
                // isFlagSet call below still runs.
                e.printStackTrace();
            }

            this.postTask.loadTask.activity.isFlagSet("AppMenuFG");

        }
    }
}
