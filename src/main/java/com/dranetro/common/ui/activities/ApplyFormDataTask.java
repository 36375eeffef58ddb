/*
 * Last hop of the form-data path: run via runOnUiThread, it passes the posted CipResponse and its
 * activity to ResumeActivity.dispatchFormDataResult.
 */
package com.dranetro.common.ui.activities;

class ApplyFormDataTask
    implements Runnable {

    final PostFormDataTask task;

    ApplyFormDataTask(PostFormDataTask postTaskHost) {
        super();
        task = postTaskHost;
    }

    @Override
    public void run() {
        ResumeActivity.dispatchFormDataResult(task.poster.activity, task.response);
    }

}
