package app.ui.lifecycle;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stage 0 is below every discard minimum, so a tail discard never removes it.
 */
final class ActivityAttachAction implements app.ui.lifecycle.PendingAction {
	final LifecycleDelegate host;
	final Activity activity;
	final Bundle savedState;
	final Bundle state;

	ActivityAttachAction(LifecycleDelegate paramWrappedFragment, Activity paramActivity, Bundle paramBundle1, Bundle paramBundle2) {
		this.host = paramWrappedFragment;
		this.activity = paramActivity;
		this.savedState = paramBundle1;
		this.state = paramBundle2;
	}

	/**
	 * The field savedState is passed as attrs and state as savedInstanceState.
	 */
	@Override
	public final void run(LifecycleCallbacks paramLifecycleCallbacks) {
		LifecycleDelegate.callbacksOf(host)
			.onAttach(this.activity, this.savedState, this.state);
	}

	@Override
	public final int getStage() {
		return 0;
	}
}
