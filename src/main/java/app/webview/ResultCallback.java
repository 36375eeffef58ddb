package app.webview;

/**
 * Callback receiving either a result or an error string.
 */
public interface ResultCallback {
    /**
     * Called with a result.
     *
     * @param response result text
     */
    void onResult(String response);
    
    /**
     * Called with an error.
     *
     * @param error error text
     */
    void onError(String error);
}
