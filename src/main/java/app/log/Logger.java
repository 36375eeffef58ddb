/*
 * Process-wide logging switch kept in one lazily created shared instance. setEnabled changes the
 * flag under a static lock, and log forwards to logMessage with enforced set to false.
 */
package app.log;

public class Logger {

    private boolean enabled = false;

    private static Logger instance = null;
    private static final Object lock = new Object();

    private Logger() {
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static Logger getInstance() {
        if (instance == null) {
            instance = new Logger();
        }
        return instance;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public void log(String tag, String message) {
        logMessage(false, tag, message);
    }

    // The message is only built; it is not written anywhere.
    public void logMessage(boolean enforced, String tag, String message) {
        // Both branches act only while enabled is true, so the enforced flag makes no difference
        // to the outcome.
        if (enforced) {
            if (enabled) {
                String builtMessage = "12-02-2019-T-10:47am " + (message == null ? "" :
                        message);
                return;
            }
            return;
        }

        if (enabled) {
            String builtMessage = "12-02-2019-T-10:47am " + (message == null ? "" :
                    message);
            return;
        }
    }

    /**
     * Returns the shared instance so that calls can be chained, for example
     * getInstance().setEnabled(true).log(tag, message).
     */
    public Logger setEnabled(boolean isEnabled) {
        synchronized (lock) {
            enabled = isEnabled;
        }
        return instance;
    }
}
