package app.search;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * <p>Occupational code selection screen, built on {@link DataSelectionFragment}.</p>
 *
 */
public class SocSelectionFragment extends DataSelectionFragment {

	/**
	 * Only the tag differs from DataSelectionFragment, and the view is built by the parent class.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// tag of this screen, set before the parent builds the view
		this.fragmentTag = "SocSelectionFG";
		return super.onCreateView(inflater, container, savedInstanceState);
	}
}
