/*
 * Deferred lifecycle call. Its stage decides tail trimming in LifecycleDelegate.
 */
package app.ui.lifecycle;

interface PendingAction {
	void run(LifecycleCallbacks callbacks);

	int getStage();
}
