package app.nav;

/**
 * Interface definition for a {@link SaveListener} object
 *
 */
public interface SaveListener
{
	/**
	 * loadImmediately is passed along with the saved item's id, type and name.
	 */
	public void onDetailsSaved(String itemId, String itemType, String name, boolean loadImmediately);
}
