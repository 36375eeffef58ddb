/*
 * Last hop of the create-template path: run via runOnUiThread, it passes the posted response and
 * its activity to ResumeActivity.dispatchCreateTemplate.
 */
package com.dranetro.common.ui.activities;

class ApplyCreateTemplateTask
    implements Runnable {

    final PostCreateTemplateTask task;

    ApplyCreateTemplateTask(PostCreateTemplateTask postTaskHost) {
        super();
        task = postTaskHost;
    }

    @Override
    public void run() {
        ResumeActivity.dispatchCreateTemplate(task.poster.activity, task.response);
    }

}
