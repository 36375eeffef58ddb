/*
 * Collects each registered event in insertion order, keeping duplicates, since register adds to a
 * plain ArrayList unchecked.
 */
package flags;

import java.util.ArrayList;
import java.util.Collection;

public class EventRegistry {
    private final Collection<Event<?>> events = new ArrayList<>();
    private final Collection<Object> observers = new ArrayList<>();
    private final Collection<Object> callbacks = new ArrayList<>();

    public final void register(Event<?> event) {
        this.events.add(event);
    }
}
