/*
 * Reuses DataSelectionFragment's screen for picking locations, only setting fragmentTag to
 * LocationSelectionFG before the parent builds the view.
 */
package app.search;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Data selection interface for locations
 */
public class LocationSelectionFragment extends DataSelectionFragment {


    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        fragmentTag = "LocationSelectionFG";
        return super.onCreateView(inflater, container, savedInstanceState);
    }


}
