/*
 * Middle hop of the create-template path: it pairs the poster with its ErrorResponse. When the
 * handler runs it, it queues an ApplyCreateTemplateTask with runOnUiThread, which runs at once if
 * the caller is already on the UI thread.
 */
package com.dranetro.common.ui.activities;

import app.response.ErrorResponse;

class PostCreateTemplateTask
    implements Runnable {

    final CreateTemplatePoster poster;
    final ErrorResponse response;

    PostCreateTemplateTask(CreateTemplatePoster resultPosterHost, ErrorResponse resp) {
        super();
        poster = resultPosterHost;
        response = resp;
    }

    @Override
    public void run() {
        poster.activity.runOnUiThread(
            new ApplyCreateTemplateTask(PostCreateTemplateTask.this)
        );
    }

}
