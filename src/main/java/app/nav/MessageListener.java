package app.nav;

/**
 * Interface definition to handle message event
 *
 */
public interface MessageListener
{
	/**
	 * Both methods pass text with an integer key: a request code or an id.
	 */
	public void onMessageReceived(int requestCode, String msg);
	public void onStringReceived(int id, String msg);
}
