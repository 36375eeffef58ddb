/*
 * Last hop of the template-update path: run via runOnUiThread, it passes the posted response and
 * its activity to ResumeActivity.dispatchTemplateUpdate.
 */
package com.dranetro.common.ui.activities;

class ApplyTemplateUpdateTask
    implements Runnable {

    final PostTemplateUpdateTask task;

    ApplyTemplateUpdateTask(PostTemplateUpdateTask postTaskHost) {
        super();
        task = postTaskHost;
    }

    @Override
    public void run() {
        ResumeActivity.dispatchTemplateUpdate(task.poster.activity, task.response);
    }

}
