/*
 * Receives the callbacks once they exist and stores them on the host. It then replays every queued
 * action in queue order, empties the queue and drops the buffered saved state.
 */
package app.ui.lifecycle;

import java.util.Iterator;

final class HostStateListener implements StateListener {
	final LifecycleDelegate host;

	HostStateListener(LifecycleDelegate delegate) {
		this.host = delegate;
	}

	@Override
	public final void onCallbacksReady(LifecycleCallbacks callbacks) {
		LifecycleDelegate.setCallbacks(host, callbacks);
		Iterator iterator = LifecycleDelegate.pendingOf(host).iterator();
		while (iterator.hasNext()) {
			PendingAction pendingAction = (PendingAction) iterator.next();
			pendingAction.run(LifecycleDelegate.callbacksOf(host));
		}
		LifecycleDelegate.pendingOf(host).clear();
		LifecycleDelegate.clearSavedState(host, null);
	}
}
