/*
 * Reuses the shared selection screen for MOC codes; the only difference from its superclass is the
 * fragment tag it sets.
 */
package app.search;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Selection fragment for MOC codes.
 */
public class MocSelectionFragment extends DataSelectionFragment {


    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        // Set before the superclass builds the view, so any use of the tag during that call sees
        // this value.
        fragmentTag = "MocSelectionFG";
        return super.onCreateView(inflater, container, savedInstanceState);
    }


}
