/*
 * Receives the LifecycleCallbacks once the delegate's subclass can supply them.
 */
package app.ui.lifecycle;

public interface StateListener {
	void onCallbacksReady(LifecycleCallbacks callbacks);
}
