/*
 * Buffers lifecycle calls until a LifecycleCallbacks target is available, then delivers them.
 * Attach, create, create-view, resume and destroy-view go through enqueue, which runs them at once
 * when callbacks exist. Otherwise enqueue queues them and asks the subclass, through onReady, to
 * supply callbacks via the shared StateListener. Start, pause, stop and destroy are forwarded only
 * when callbacks exist; without them they trim queued actions from the tail by stage.
 * Saved-instance bundles are merged while waiting, so onSaveInstanceState can return them.
 */
package app.ui.lifecycle;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.common.GoogleApiAvailabilityLight;
import com.google.android.gms.common.internal.ConnectionErrorMessages;

import java.util.LinkedList;

public abstract class LifecycleDelegate {
	private final StateListener stateListener = new HostStateListener(this);
	private LifecycleCallbacks callbacks;
	/**
	 * PendingActions in call order. It stays null until the first action is queued and is emptied
	 * by HostStateListener on replay.
	 */
	private LinkedList pending;
	/**
	 * Merge of every non-null saved bundle received while waiting. It is returned from
	 * onSaveInstanceState and dropped on replay.
	 */
	private Bundle savedState;

	static LifecycleCallbacks callbacksOf(LifecycleDelegate host) {
		return host.callbacks;
	}

	static LinkedList pendingOf(LifecycleDelegate host) {
		return host.pending;
	}

	static void setCallbacks(LifecycleDelegate host, LifecycleCallbacks callbacks) {
		host.callbacks = callbacks;
	}

	// the passed bundle is ignored; the saved state is always dropped
	static void clearSavedState(LifecycleDelegate host, Bundle state) {
		host.savedState = null;
	}

	/**
	 * Called after each queued action. The subclass passes the callbacks to onCallbacksReady when
	 * they are ready, possibly during this call.
	 */
	protected abstract void onReady(StateListener stateListener);

	protected void onCreateFallbackView(FrameLayout root) {
		showErrorView(root);
	}

	public LifecycleCallbacks getCallbacks() {
		return callbacks;
	}

	public void onCreate(Bundle savedInstanceState) {
		enqueue(savedInstanceState, new SaveStateCreateAction(this, savedInstanceState));
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final FrameLayout view = new FrameLayout(inflater.getContext());
		enqueue(savedInstanceState, new ViewCreateAction(this, view, inflater, container, savedInstanceState));
		// If enqueue already received the callbacks, ViewCreateAction has run and filled the
		// frame. Otherwise the frame shows the fallback view, which ViewCreateAction later clears
		// with removeAllViews.
		if (callbacks == null) onCreateFallbackView(view);
		return view;
	}

	public void onStart() {
		if (callbacks != null) callbacks.onStart();
		else discardPendingFrom(1);
	}

	public void onPause() {
		if (callbacks != null) callbacks.onPause();
		else discardPendingFrom(2);
	}

	public void onAttach(Activity activity, Bundle attrs, Bundle savedInstanceState) {
		enqueue(savedInstanceState, new ActivityAttachAction(this, activity, attrs, savedInstanceState));
	}

	public void onLowMemory() {
		if (callbacks != null) callbacks.onLowMemory();
	}

	public void onStop() {
		if (callbacks != null) callbacks.onStop();
		else discardPendingFrom(5);
	}

	public void onDestroyView() {
		enqueue(null, new DestroyViewAction(this));
	}

	public void onSaveInstanceState(Bundle outState) {
		if (callbacks != null) callbacks.onSaveInstanceState(outState);
		else if (savedState != null) outState.putAll(savedState);
	}

	public void onResume() {
		// The queued PauseAction calls onResume on the callbacks, at stage 4.
		enqueue(null, new PauseAction(this));
	}

	public void onDestroy() {
		if (callbacks != null) callbacks.onDestroy();
		else discardPendingFrom(4);
	}

	private void enqueue(Bundle savedInstanceState, PendingAction pendingAction) {
		if (callbacks != null) {
			pendingAction.run(callbacks);
			return;
		}
		if (pending == null) {
			pending = new LinkedList();
		}
		// The action is added before onReady, so a delivery of callbacks during onReady replays it
		// too.
		pending.add(pendingAction);
		if (savedInstanceState != null) {
			if (savedState == null) {
				// The first bundle is cloned, so later changes to the caller's bundle do not reach
				// the buffer. Later bundles are merged with putAll, and their keys overwrite
				// earlier ones.
				savedState = (Bundle) savedInstanceState.clone();
			} else {
				savedState.putAll(savedInstanceState);
			}
		}
		onReady(stateListener);
	}

	/**
	 * Removes actions from the tail while their stage is at or above minimumStage, stopping at the
	 * first lower one. For example, with stages 0, 1, 2 and 4 queued, onPause (stage 2) drops 4
	 * and 2 and keeps 0 and 1.
	 */
	private void discardPendingFrom(final int minimumStage) {
		while (!pending.isEmpty()
				&& ((PendingAction) pending.getLast()).getStage() >= minimumStage) {
			this.pending.removeLast();
		}
	}

	/**
	 * Fills the frame with a message describing the current Google Play services availability
	 * status. It adds a button only when Play services provides a resolution intent for that
	 * status.
	 */
	public static void showErrorView(FrameLayout sink) {
		final GoogleApiAvailabilityLight availability = GoogleApiAvailabilityLight.getInstance();
		final Context context = sink.getContext();
		final int errorType = availability.isGooglePlayServicesAvailable(context);
		final String errorMessage = ConnectionErrorMessages.getErrorMessage(context, errorType);
		final String errorAction = ConnectionErrorMessages.getErrorDialogButtonMessage(context, errorType);
		LinearLayout errorView = new LinearLayout(sink.getContext());
		errorView.setOrientation(LinearLayout.VERTICAL);
		errorView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
										FrameLayout.LayoutParams.WRAP_CONTENT));
		sink.addView(errorView);
		TextView message = new TextView(sink.getContext());
		message.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
											FrameLayout.LayoutParams.WRAP_CONTENT));
		message.setText(errorMessage);
		errorView.addView(message);
		final Intent intent = availability.getErrorResolutionIntent(context, errorType, null);
		if (intent != null) {
			Button action = new Button(context);
			action.setId(android.R.id.button1);
			action.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
										FrameLayout.LayoutParams.WRAP_CONTENT));
			action.setText(errorAction);
			errorView.addView(action);
			action.setOnClickListener(new StartActivityClickListener(context, intent));
		}
	}
}
