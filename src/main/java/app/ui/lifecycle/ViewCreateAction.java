/*
 * Queued create-view call at stage 2. When run, it empties the placeholder frame, which drops any
 * fallback error view. It then asks the callbacks for the real view with the inflater, parent and
 * saved state captured at call time, and adds that view to the frame.
 */
package app.ui.lifecycle;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

final class ViewCreateAction implements app.ui.lifecycle.PendingAction {
	final LifecycleDelegate host;
	final FrameLayout container;
	final LayoutInflater inflater;
	final ViewGroup parent;
	final Bundle savedState;

	ViewCreateAction(LifecycleDelegate host, FrameLayout container, LayoutInflater inflater, ViewGroup parent, Bundle savedState) {
		this.host = host;
		this.container = container;
		this.inflater = inflater;
		this.parent = parent;
		this.savedState = savedState;
	}

	@Override
	public final void run(LifecycleCallbacks callbacks) {
		this.container.removeAllViews();
		View view = LifecycleDelegate.callbacksOf(host)
			.onCreateView(this.inflater, this.parent, this.savedState);
		this.container.addView(view);
	}

	@Override
	public final int getStage() {
		return 2;
	}
}
