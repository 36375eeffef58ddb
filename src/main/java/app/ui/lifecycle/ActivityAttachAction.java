/*
 * Queued attach call at stage 0, the lowest stage. When run, it calls onAttach on the host's
 * callbacks with the activity, attribute bundle and saved state captured when the host first
 * received the call.
 */
package app.ui.lifecycle;

import android.app.Activity;
import android.os.Bundle;

final class ActivityAttachAction implements app.ui.lifecycle.PendingAction {
	final LifecycleDelegate host;
	final Activity activity;
	final Bundle attrs;
	final Bundle savedInstanceState;

	ActivityAttachAction(LifecycleDelegate host, Activity activity, Bundle attrs, Bundle savedInstanceState) {
		this.host = host;
		this.activity = activity;
		this.attrs = attrs;
		this.savedInstanceState = savedInstanceState;
	}

	@Override
	public final void run(LifecycleCallbacks callbacks) {
		LifecycleDelegate.callbacksOf(host)
			.onAttach(this.activity, this.attrs, this.savedInstanceState);
	}

	@Override
	public final int getStage() {
		return 0;
	}
}
