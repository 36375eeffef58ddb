package app.nav;

/**
 * Interface definition to report selection option values
 *
 */
public interface ValueListener
{
    /**
     * Called when a option value is updated
     * @param id an id to identify the value
     * @param value a value string
     */
    public void onValueUpdate(String id, String value);

    /**
     * Called when a code is received
     * @param code the received code
     */
    public void onCodeReceived(int code);
}
