package app.sosa;

public class BaseSelectFragment extends BaseSosaFragment {
	
	/**
	 * Must be set before onCreateView builds the picker; processNavigation reads it again later.
	 */
	protected boolean fluencyHidden = false;
	protected boolean editing = false;

}
