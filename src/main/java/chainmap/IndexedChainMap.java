package chainmap;

import java.util.HashMap;
import java.util.Map;

/**
 * Linked chain map with an additional hash index for direct entry lookup.
 */
public class IndexedChainMap extends LinkedChainMap {
    /**
     * Maps each key to its ChainEntry and must hold exactly the keys present in the chain, because
     * contains and findEntry read only this map.
     */
    private final HashMap lookup = new HashMap();

    public boolean contains(Object key) {
        return this.lookup.containsKey(key);
    }

    protected LinkedChainMap.ChainEntry findEntry(Object key) {
        return (LinkedChainMap.ChainEntry)this.lookup.get(key);
    }

    public Object getOrPut(Object key, Object value) {
        LinkedChainMap.ChainEntry entry = this.findEntry(key);
        if (entry != null) {
            return entry.value;
        } else {
            // The returned entry is stored so that later lookups find it without scanning the
            // chain.
            this.lookup.put(key, this.appendEntry(key, value));
            return null;
        }
    }

    public Object removeEntry(Object key) {
        Object removed = super.removeEntry(key);
        // Must run after super.removeEntry: the superclass locates the entry through findEntry,
        // which reads this map, so removing the key first would leave the entry linked.
        this.lookup.remove(key);
        return removed;
    }

    /**
     * Returns the entry that precedes the entry of the given key, or null if the key is absent.
     */
    public Map.Entry getEntry(Object key) {
        if (this.contains(key)) {
            LinkedChainMap.ChainEntry entry = (LinkedChainMap.ChainEntry) this.lookup.get(key);
            return entry.prev;
        } else {
            return null;
        }
    }
}
