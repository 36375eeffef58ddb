/*
 * Last hop of the dismiss-document path: run via runOnUiThread, it passes the posted response and
 * its activity to ResumeActivity.dispatchDismissDocument.
 */
package com.dranetro.common.ui.activities;

class ApplyDismissDocumentTask
    implements Runnable {

    final PostDismissDocumentTask task;

    ApplyDismissDocumentTask(PostDismissDocumentTask postTaskHost) {
        super();
        task = postTaskHost;
    }

    @Override
    public void run() {
        ResumeActivity.dispatchDismissDocument(task.poster.activity, task.response);
    }

}
