package app.api;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.internal.DialogRedirect;

final class ActivityLauncher extends DialogRedirect {
    ActivityLauncher(Intent intent, Activity activity, int requestCode) {
        super();
        this.intent = intent;
        this.activity = activity;
    }

    @Override
    public final void redirect() {
        Intent intent = this.intent;
        // Nothing is started when no intent was given; results come back under request code 2.
        if (intent != null) {
            this.activity.startActivityForResult(intent, 2);
        }
    }

    final Intent intent;
    final Activity activity;
}
