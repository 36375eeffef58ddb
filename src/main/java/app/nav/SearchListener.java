package app.nav;

import com.dranetro.gsimobilewslib.search.requests.VosJobSearchRequest;

import java.util.ArrayList;

/**
 * Interface definition to handle job search request and results
 *
 */
public interface SearchListener
{
	public void onSearchRequested(boolean emailAlert, VosJobSearchRequest request, boolean appendResults);
    /**
     * The list is a raw ArrayList, so its element type is not checked at compile time.
     */
    public void onSearchResults(ArrayList list);
    public void onSearchComplete();
}
