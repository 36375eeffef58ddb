package app.sosa;

public class BaseSelectFragment extends BaseSosaFragment {
	
	/**
	 * Must be set before q0 builds the picker; processNavigation reads it again later.
	 */
	protected boolean fluencyHidden = false;
	protected boolean editing = false;

}
