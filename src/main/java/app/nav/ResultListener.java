package app.nav;

/**
 * Interface definition to handle general results
 */
public interface ResultListener
{
    /**
     * Passes an error type together with its title and message text.
     */
    public void onErrorReceived(int type, String title, String msg);
    public void onStatusChanged2(int id);
}
