package app.nav;

/**
 * Interface definition to report current index
 *
 */
public interface IndexListener
{
    /**
     * Called when an index is selected from the available choices
     * @param id the selected index code
     */
    public void onIndexSelected(int id);

    /**
     * Called when an index is changed from the previous index
     * @param id the changed index code
     */
    public void onIndexChanged(int id);
}
