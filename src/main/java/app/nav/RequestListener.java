package app.nav;

import com.dranetro.gsimobilewslib.search.requests.VosJobSearchRequest;

import jobsearch.criteria.PageState;

/**
 * Interface definition to handle page and search request events
 */
public interface RequestListener
{
    public void onRequestReady(PageState pageState);
    /**
     * The id identifies which sent search request this call reports.
     */
    public void onSearchRequestSent(int id, VosJobSearchRequest request);
}
