/*
 * Queued onDestroyView call at stage 5, the highest stage; when run, it forwards to the host's
 * callbacks.
 */
package app.ui.lifecycle;

final class DestroyViewAction implements PendingAction {
	final LifecycleDelegate host;

	DestroyViewAction(LifecycleDelegate delegate) {
		this.host = delegate;
	}

	@Override
	public final void run(LifecycleCallbacks callbacks) {
		LifecycleDelegate.callbacksOf(host).onDestroyView();
	}

	@Override
	public final int getStage() {
		return 5;
	}
}
