/*
 * Callback for search progress: running and queued state with text, or cancellation.
 */
package app.data;

public interface SearchCallback
{

    void onStatus(boolean running, boolean queued, String text);

    void onCancel();
}
