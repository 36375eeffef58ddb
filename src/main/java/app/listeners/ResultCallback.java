package app.listeners;

public interface ResultCallback {
    /**
     * Only abstract method, so a lambda can implement this interface.
     */
    void onResult(ResultData result);
}
