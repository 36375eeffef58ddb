/*
 * Queued at stage 4 by LifecycleDelegate.onResume; when run, it calls onResume on the host's
 * callbacks.
 */
package app.ui.lifecycle;

final class PauseAction implements app.ui.lifecycle.PendingAction {
	final LifecycleDelegate host;

	PauseAction(LifecycleDelegate delegate) {
		this.host = delegate;
	}

	@Override
	public final void run(LifecycleCallbacks callbacks) {
		LifecycleDelegate.callbacksOf(host).onResume();
	}

	@Override
	public final int getStage() {
		return 4;
	}
}
