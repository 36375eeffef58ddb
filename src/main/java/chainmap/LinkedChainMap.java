/*
 * Keeps key-value pairs in insertion order as a doubly linked list of immutable entries, tracking
 * head, tail and a count. Lookup scans from the head comparing keys with equals, and getOrPut
 * appends only when the key is absent. Each iterator handed out is stored in a WeakHashMap as a
 * RemovalListener. removeEntry notifies every registered iterator before unlinking the entry, so
 * iterations in progress can step around the removal, while iterators nobody references any more
 * drop out of the weak map.
 */
package chainmap;

import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Insertion-ordered map kept as a doubly linked list; live iterators are notified of removals.
 */
public class LinkedChainMap implements Iterable {
    /**
     * Package-private so that EntryIterator and same-package subclasses can read it; it is null
     * exactly when the map is empty.
     */
    ChainEntry head;
    private ChainEntry tail;
    /**
     * Used only as a weak set of listeners; the stored false values are never read.
     */
    private final WeakHashMap iterators = new WeakHashMap();
    private int count = 0;

    /**
     * Equality is order-sensitive: [a=1, b=2] and [b=2, a=1] have equal sizes but differ at the
     * first pair, so they are not equal.
     */
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof LinkedChainMap)) {
            return false;
        } else {
            LinkedChainMap otherMap = (LinkedChainMap)other;
            if (this.size() != otherMap.size()) {
                return false;
            } else {
                Iterator thisIterator = this.iterator();
                Iterator otherIterator = otherMap.iterator();

                while (thisIterator.hasNext() && otherIterator.hasNext()) {
                    Map.Entry entry = (Map.Entry) thisIterator.next();
                    Object otherEntry = otherIterator.next();
                    if (entry == null && otherEntry != null) {
                        return false;
                    }

                    if (entry != null && !entry.equals(otherEntry)) {
                        return false;
                    }
                }

                // The maps are equal only when both iterators run out at the same time.
                if (thisIterator.hasNext()) {
                    return false;
                } else {
                    return !otherIterator.hasNext();
                }
            }
        }
    }

    /**
     * Walks from tail back to head, and like the other iterator factories registers the iterator
     * for removal notices.
     */
    public Iterator descendingIterator() {
        Iterator iterator = new LinkedChainMap.ReverseIterator(this.tail, this.head);
        this.iterators.put(iterator, false);
        return iterator;
    }

    public int hashCode() {
        int hash = 0;

        // A plain sum of entry hashes is independent of order, so maps that are equal in order
        // also hash the same.
        for(Iterator iterator = this.iterator(); iterator.hasNext(); hash += ((Map.Entry)iterator.next()).hashCode()) {
        }

        return hash;
    }

    public Iterator iterator() {
        Iterator iterator = new LinkedChainMap.ForwardIterator(this.head, this.tail);
        this.iterators.put(iterator, false);
        return iterator;
    }

    public Map.Entry first() {
        return this.head;
    }

    /**
     * Linear search from the head; it returns null on an empty map or when no stored key equals
     * the argument.
     */
    protected LinkedChainMap.ChainEntry findEntry(Object key) {
        LinkedChainMap.ChainEntry entry;
        for(entry = this.head; entry != null && !entry.key.equals(key); entry = entry.next) {
        }

        return entry;
    }

    public LinkedChainMap.EntryIterator entryIterator() {
        LinkedChainMap.EntryIterator iterator = new LinkedChainMap.EntryIterator();
        this.iterators.put(iterator, false);
        return iterator;
    }

    public Map.Entry last() {
        return this.tail;
    }

    /**
     * Always appends, even for a key that already exists, so callers must check for duplicates
     * first; IndexedChainMap stores the returned entry in its index.
     */
    LinkedChainMap.ChainEntry appendEntry(Object key, Object value) {
        LinkedChainMap.ChainEntry entry = new LinkedChainMap.ChainEntry(key, value);
        ++this.count;
        LinkedChainMap.ChainEntry oldTail = this.tail;
        if (oldTail == null) {
            this.head = entry;
            this.tail = entry;
            return entry;
        } else {
            oldTail.next = entry;
            entry.prev = oldTail;
            this.tail = entry;
            return entry;
        }
    }

    /**
     * An existing key keeps its old value, and that value is returned; a new key is appended and
     * null is returned.
     */
    public Object getOrPut(Object key, Object value) {
        LinkedChainMap.ChainEntry entry = this.findEntry(key);
        if (entry != null) {
            return entry.value;
        } else {
            this.appendEntry(key, value);
            return null;
        }
    }

    public int size() {
        return this.count;
    }

    /**
     * Listeners are notified while the entry is still linked, so iterators can still read its prev
     * and next to reposition themselves; only afterward are the neighbours rejoined.
     */
    public Object removeEntry(Object key) {
        LinkedChainMap.ChainEntry entry = this.findEntry(key);
        if (entry == null) {
            return null;
        } else {
            --this.count;
            if (!this.iterators.isEmpty()) {
                Iterator listeners = this.iterators.keySet().iterator();

                while(listeners.hasNext()) {
                    LinkedChainMap.RemovalListener listener = (LinkedChainMap.RemovalListener)listeners.next();
                    listener.onRemove(entry);
                }
            }

            // Removing the head, for example, leaves previous null, so head moves to the following
            // entry; removing the tail moves tail back to previous.
            LinkedChainMap.ChainEntry previous = entry.prev;
            if (previous != null) {
                previous.next = entry.next;
            } else {
                this.head = entry.next;
            }

            LinkedChainMap.ChainEntry following = entry.next;
            if (following != null) {
                following.prev = previous;
            } else {
                this.tail = previous;
            }

            // Clearing the links detaches the removed entry completely; iterators have already
            // moved away from it during notification.
            entry.next = null;
            entry.prev = null;
            return entry.value;
        }
    }

    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("[");

        Iterator iterator = this.iterator();
        while (iterator.hasNext()) {
            builder.append(((Map.Entry)iterator.next()).toString());
            if (iterator.hasNext()) {
                builder.append(", ");
            }
        }

        builder.append("]");
        return builder.toString();
    }

    /**
     * next holds the entry that next() will return, and last holds the final entry of the walk.
     * The subclasses define which link counts as forward and which as backward.
     */
    private abstract static class ChainIterator extends LinkedChainMap.RemovalListener implements Iterator {
        LinkedChainMap.ChainEntry last;
        LinkedChainMap.ChainEntry next;

        ChainIterator(LinkedChainMap.ChainEntry start, LinkedChainMap.ChainEntry end) {
            this.last = end;
            this.next = start;
        }

        abstract LinkedChainMap.ChainEntry backward(LinkedChainMap.ChainEntry entry);

        abstract LinkedChainMap.ChainEntry forward(LinkedChainMap.ChainEntry entry);

        private LinkedChainMap.ChainEntry computeNext() {
            LinkedChainMap.ChainEntry current = this.next;
            LinkedChainMap.ChainEntry end = this.last;
            // Iteration stops once the entry being returned is the end entry. Forward over a, b,
            // c, the calls return a, then b, then c, after which next becomes null.
            return current != end && end != null ? this.forward(current) : null;
        }

        public void onRemove(LinkedChainMap.ChainEntry entry) {
            // When the removed entry is both the upcoming one and the end, nothing remains to
            // visit, so the iteration is ended.
            if (this.last == entry && entry == this.next) {
                this.next = null;
                this.last = null;
            }

            LinkedChainMap.ChainEntry end = this.last;
            // When the end entry is removed, the end moves one step back toward the start; this
            // happens before next is recomputed, so that step uses the new end.
            if (end == entry) {
                this.last = this.backward(end);
            }

            // If the upcoming entry is removed, the iterator advances past it; with b, c remaining
            // and b removed, next becomes c.
            if (this.next == entry) {
                this.next = this.computeNext();
            }

        }

        /**
         * Past the end this returns null instead of throwing.
         */
        public Map.Entry next() {
            LinkedChainMap.ChainEntry current = this.next;
            this.next = this.computeNext();
            return current;
        }

        public boolean hasNext() {
            return this.next != null;
        }
    }

    private static class ReverseIterator extends LinkedChainMap.ChainIterator {
        ReverseIterator(LinkedChainMap.ChainEntry start, LinkedChainMap.ChainEntry end) {
            super(start, end);
        }

        /**
         * For reverse walks, forward follows prev and backward follows next.
         */
        LinkedChainMap.ChainEntry backward(LinkedChainMap.ChainEntry entry) {
            return entry.next;
        }

        LinkedChainMap.ChainEntry forward(LinkedChainMap.ChainEntry entry) {
            return entry.prev;
        }
    }

    static class ForwardIterator extends LinkedChainMap.ChainIterator {
        ForwardIterator(LinkedChainMap.ChainEntry start, LinkedChainMap.ChainEntry end) {
            super(start, end);
        }

        LinkedChainMap.ChainEntry backward(LinkedChainMap.ChainEntry entry) {
            return entry.prev;
        }

        LinkedChainMap.ChainEntry forward(LinkedChainMap.ChainEntry entry) {
            return entry.next;
        }
    }

    /**
     * Key and value are fixed at creation, and setValue always throws. equals only matches other
     * ChainEntry objects with equal key and value, and the hash is key hash XOR value hash.
     */
    static class ChainEntry implements Map.Entry {
        ChainEntry next;
        ChainEntry prev;
        final Object key;
        final Object value;

        ChainEntry(Object key, Object value) {
            this.key = key;
            this.value = value;
        }

        public boolean equals(Object other) {
            if (other == this) {
                return true;
            } else if (!(other instanceof LinkedChainMap.ChainEntry)) {
                return false;
            } else {
                LinkedChainMap.ChainEntry otherEntry = (LinkedChainMap.ChainEntry)other;
                if (!this.key.equals(otherEntry.key) || !this.value.equals(otherEntry.value)) {
                    return false;
                }

                return true;
            }
        }

        public Object getKey() {
            return this.key;
        }

        public Object getValue() {
            return this.value;
        }

        public int hashCode() {
            return this.key.hashCode() ^ this.value.hashCode();
        }

        public Object setValue(Object value) {
            throw new UnsupportedOperationException("An entry modification is not supported");
        }

        public String toString() {
            StringBuilder builder = new StringBuilder();
            builder.append(this.key);
            builder.append("=");
            builder.append(this.value);
            return builder.toString();
        }
    }

    /**
     * onRemove is package-private, so only classes in this package can act as removal listeners.
     */
    public abstract static class RemovalListener {
        abstract void onRemove(LinkedChainMap.ChainEntry entry);
    }

    /**
     * Unlike the chain iterators, this one reads the live head on its first next() and then
     * follows next links as they are at each step, so it also sees entries appended after it was
     * created. fresh means the iterator is positioned before the head.
     */
    public class EntryIterator extends LinkedChainMap.RemovalListener implements Iterator {
        private LinkedChainMap.ChainEntry current;
        private boolean fresh = true;

        EntryIterator() {
        }

        /**
         * If the current entry is removed, the iterator steps back to its predecessor, whose next
         * removeEntry then relinks: with a, b, c, current b and b removed, the following next()
         * returns c. If there is no predecessor, fresh restarts the iterator at the head.
         */
        void onRemove(LinkedChainMap.ChainEntry entry) {
            LinkedChainMap.ChainEntry current = this.current;
            if (entry == current) {
                this.current = current.prev;
                this.fresh = this.current == null;
            }

        }

        /**
         * Once the end has been passed, this keeps returning null.
         */
        public Map.Entry next() {
            if (this.fresh) {
                this.fresh = false;
                this.current = LinkedChainMap.this.head;
            } else {
                LinkedChainMap.ChainEntry current = this.current;
                this.current = current != null ? current.next : null;
            }

            return this.current;
        }

        public boolean hasNext() {
            if (this.fresh) {
                return LinkedChainMap.this.head != null;
            }

            LinkedChainMap.ChainEntry current = this.current;
            // hasNext looks one link ahead of the current entry, matching how next() advances.
            return current != null && current.next != null;
        }
    }
}
