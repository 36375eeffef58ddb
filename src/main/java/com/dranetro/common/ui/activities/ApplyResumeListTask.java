/*
 * Last hop of the resume-list path: run via runOnUiThread, it passes the posted ResumeListResponse
 * and its activity to ResumeActivity.dispatchResumeList.
 */
package com.dranetro.common.ui.activities;

class ApplyResumeListTask
    implements Runnable {

    final PostResumeListTask task;

    ApplyResumeListTask(PostResumeListTask postTaskHost) {
        super();
        task = postTaskHost;
    }

    @Override
    public void run() {
        ResumeActivity.dispatchResumeList(task.poster.activity, task.response);
    }

}
