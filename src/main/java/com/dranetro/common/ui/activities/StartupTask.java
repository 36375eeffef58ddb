/*
 * Loads content for one menu item through AssetLoader and hands the resulting locations to the
 * activity's handler as a StartActivity_StartupTask_Post. The work is skipped when the activity
 * has no context, and the result is dropped once the activity is finishing, destroyed or has no
 * handler.
 */
package com.dranetro.common.ui.activities;

import app.data.MenuItemData;
import app.webview.AssetLoader;

class StartupTask implements Runnable {
    final StartActivity activity;
    final MenuItemData item;

    StartupTask(final StartActivity act, final MenuItemData i) {
        this.activity = act;
        this.item = i;
    }

    @Override
    public void run() {
        if (this.activity.isContextMissing()) {
            return;
        }

        final AssetLoader loader = new AssetLoader(this.activity.getApplicationContext(), this.item);
        final String[] locations = loader.loadContent();
        // Checked after the load because the activity can finish or lose its handler while
        // loadContent runs.
        if (this.activity.handler == null || this.activity.isFinishingOrDestroyed()) {
            return;
        }
        this.activity.handler.post(new StartActivity_StartupTask_Post(this, locations));
    }
}
