package app.api;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.internal.DialogRedirect;

final class ActivityLauncher extends DialogRedirect {
    ActivityLauncher(Intent intent, Activity activity, int requestCode) {
        super();
        this.intent = intent;
        this.activity = activity;
        this.requestCode = requestCode;
    }

    @Override
    public final void redirect() {
        Intent intent = this.intent;
        // Nothing is started when no intent was given; results come back under the given request code.
        if (intent != null) {
            this.activity.startActivityForResult(intent, this.requestCode);
        }
    }

    final Intent intent;
    final Activity activity;
    final int requestCode;
}
