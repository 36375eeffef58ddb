/*
 * Middle hop of the templates path: it holds the poster and its TemplatesResponse. When the
 * handler runs it, it hands itself to ApplyTemplatesTask through the activity's runOnUiThread.
 */
package com.dranetro.common.ui.activities;

import app.response.TemplatesResponse;

class PostTemplatesTask
    implements Runnable {

    final TemplatesPoster poster;
    final TemplatesResponse response;

    PostTemplatesTask(TemplatesPoster resultPosterHost, TemplatesResponse resp) {
        super();
        poster = resultPosterHost;
        response = resp;
    }

    @Override
    public void run() {
        poster.activity.runOnUiThread(new ApplyTemplatesTask(this));
    }

}
