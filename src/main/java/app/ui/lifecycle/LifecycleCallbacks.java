/*
 * Lifecycle calls that a LifecycleDelegate forwards or replays once its target exists.
 * onCreateView returns the view that ViewCreateAction places into the delegate's placeholder
 * frame.
 */
package app.ui.lifecycle;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public interface LifecycleCallbacks {
	void onAttach(Activity activity, Bundle attrs, Bundle savedInstanceState);

	void onCreate(Bundle savedInstanceState);

	View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);
	
	void onStart();

	void onPause();

	void onLowMemory();

	void onStop();

	void onDestroyView();

	void onSaveInstanceState(Bundle outState);
	
	void onResume();

	void onDestroy();
}
