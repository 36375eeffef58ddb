/*
 * Middle hop of the template-update path: it holds the poster and its ErrorResponse. When the
 * handler runs it, it hands itself to ApplyTemplateUpdateTask through the activity's
 * runOnUiThread.
 */
package com.dranetro.common.ui.activities;

import app.response.ErrorResponse;

class PostTemplateUpdateTask
    implements Runnable {

    final TemplateUpdatePoster poster;
    final ErrorResponse response;

    PostTemplateUpdateTask(TemplateUpdatePoster resultPosterHost, ErrorResponse resp) {
        super();
        poster = resultPosterHost;
        response = resp;
    }

    @Override
    public void run() {
        poster.activity.runOnUiThread(new ApplyTemplateUpdateTask(this));
    }

}
