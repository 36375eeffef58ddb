/*
 * Last hop of the processed-parts path: run via runOnUiThread, it passes the posted response and
 * its activity to ResumeActivity.dispatchProcessedPartsUpdate.
 */
package com.dranetro.common.ui.activities;

class ApplyProcessedPartsTask
    implements Runnable {

    final PostProcessedPartsTask task;

    ApplyProcessedPartsTask(PostProcessedPartsTask postTaskHost) {
        super();
        task = postTaskHost;
    }

    @Override
    public void run() {
        ResumeActivity.dispatchProcessedPartsUpdate(task.poster.activity, task.response);
    }

}
