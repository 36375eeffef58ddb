/*
 * Named, numbered events that carry a typed value and are each added to the shared registry as
 * they are built.
 */
package flags;

/**
 * The private constructor limits subclasses to nested ones such as EventImpl; create builds the
 * Boolean kind.
 */
public abstract class Event<T> {
    private final int code;
    private final String name;
    private final T value;

    // Every event registers itself with the shared registry when created.
    private Event(int code, String name, T value) {
        this.code = code;
        this.name = name;
        this.value = value;
        RegistrySingleton.getRegistry().register(this);
    }

    public static EventImpl create(int code, String name, Boolean value) {
        return new EventImpl(code, name, value);
    }

    public static class EventImpl extends Event<Boolean> {
        public EventImpl(int code, String name, Boolean value) {
            super(code, name, value);
        }
    }
}
