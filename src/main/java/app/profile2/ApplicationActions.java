package app.profile2;

/**
 * Common interface for classes with event reaction handling methods.
 * 
 * 
 */
public interface ApplicationActions {
    
	/**
	 * BaseApplicationActions gives logging-only defaults for all three methods.
	 */
	public abstract void submitApplication();

    public abstract void editEntry(int index, boolean showList);
    
    public abstract void viewApplication();

}
