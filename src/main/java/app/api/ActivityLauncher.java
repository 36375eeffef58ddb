package app.api;

import android.content.Intent;

import app.host.ActivityHost;

final class ActivityLauncher extends RedirectAction {
    ActivityLauncher(Intent intent, ActivityHost activity, int requestCode) {
        super();
        this.intent = intent;
        this.activity = activity;
    }

    @Override
    public final void launch() {
        Intent intent = this.intent;
        // Nothing is started when no intent was given; results come back under request code 2.
        if (intent != null) {
            this.activity.startActivityForResult(intent, 2);
        }
    }

    final Intent intent;
    final ActivityHost activity;
}
