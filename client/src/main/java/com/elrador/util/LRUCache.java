package com.elrador.util;

import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * A map of at most capacity entries that drops the least recently used one. Shared between
 * threads, so every call is synchronized.
 */
public class LRUCache<K, V> {
    private final Map<K, V> map;

    public LRUCache(final int capacity) {
        // Access order is on (true): get moves an entry to the end, so the eldest is the least
        // recently used, not the first inserted.
        map = new LinkedHashMap<K, V>(16, 0.75f, true) {
            private static final long serialVersionUID = 1L;

            @Override
            protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
                // Checked after each put. With capacity 2, a third key drops the one least
                // recently read or written; with capacity 0 or less nothing is kept.
                return size() > capacity;
            }
        };
    }

    /**
     * Synchronized even for reads, because a get in access order reorders the map.
     */
    public synchronized V get(K key) {
        return map.get(key);
    }

    public synchronized void put(K key, V value) {
        map.put(key, value);
    }

    public synchronized void invalidate(K key) {
        map.remove(key);
    }

    public synchronized void clear() {
        map.clear();
    }

    /**
     * Removes every entry whose key is a String starting with prefix, and returns their values.
     */
    public synchronized Set<V> invalidatePartial(String prefix) {
        Set<V> removed = new HashSet<V>();
        for (Iterator<Map.Entry<K, V>> it = map.entrySet().iterator(); it.hasNext();) {
            Map.Entry<K, V> entry = it.next();
            if (entry.getKey() instanceof String && ((String) entry.getKey()).startsWith(prefix)) {
                removed.add(entry.getValue());
                // Removes through the iterator; map.remove here would throw
                // ConcurrentModificationException.
                it.remove();
            }
        }
        return removed;
    }
}
