package app.profile;

/**
 * Callback for reporting state changes, errors and completion.
 */
public interface StatusListener {
    void onStateChanged(boolean active, int state);

    void onError(String message);

    void onComplete();
}
