/*
 * Queued create call at stage 1. When run, it passes the saved-instance bundle from the original
 * call to the callbacks' onCreate.
 */
package app.ui.lifecycle;

import android.os.Bundle;

final class SaveStateCreateAction implements PendingAction {
	final LifecycleDelegate host;
	final Bundle savedState;

	SaveStateCreateAction(LifecycleDelegate host, Bundle savedState) {
		this.host = host;
		this.savedState = savedState;
	}

	@Override
	public final void run(LifecycleCallbacks callbacks) {
		LifecycleDelegate.callbacksOf(host).onCreate(savedState);
	}

	@Override
	public final int getStage() {
		return 1;
	}
}
