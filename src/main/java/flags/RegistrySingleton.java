/*
 * Keeps one process-wide instance, built when the class loads, which owns the EventRegistry every
 * Event registers with, plus a FlagState.
 */
package flags;

public final class RegistrySingleton {
    private static RegistrySingleton instance;
    private final EventRegistry registry = new EventRegistry();
    private final FlagState state = new FlagState();

    static {
        RegistrySingleton created = new RegistrySingleton();
        synchronized (RegistrySingleton.class) {
            RegistrySingleton.instance = created;
        }
    }

    private RegistrySingleton() {
    }

    public static EventRegistry getRegistry() {
        return getInstance().registry;
    }

    /**
     * Reads the instance under the same class lock the static block writes it under.
     */
    private static RegistrySingleton getInstance() {
        synchronized (RegistrySingleton.class) {
            return RegistrySingleton.instance;
        }
    }
}
