/*
 * Last hop of the templates path: run via runOnUiThread, it passes the posted TemplatesResponse
 * and its activity to ResumeActivity.dispatchTemplateResponse.
 */
package com.dranetro.common.ui.activities;

class ApplyTemplatesTask
    implements Runnable {

    final PostTemplatesTask task;

    ApplyTemplatesTask(PostTemplatesTask postTaskHost) {
        super();
        task = postTaskHost;
    }

    @Override
    public void run() {
        ResumeActivity.dispatchTemplateResponse(task.poster.activity, task.response);
    }

}
