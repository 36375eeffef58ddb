package app.nav;

import jobsearch.criteria.SearchOptions;

/**
 * Interface definition to handle job count update events
 */
public interface CountListener
{
	/**
	 * Reports a new count; onAddressSelected passes the chosen SearchOptions instead.
	 */
	public void onCountUpdated(int count);
	public void onAddressSelected(SearchOptions searchOptions);
}
