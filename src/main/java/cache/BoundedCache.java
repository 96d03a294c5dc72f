package cache;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A map of at most maxSize entries; when full, the least recently used entry goes. Not
 * synchronized: callers lock on the cache.
 */
public class BoundedCache<K, V> {
    public final int maxSize;
    public final LinkedHashMap<K, V> map;

    public BoundedCache(final int maxSize) {
        this.maxSize = maxSize;
        this.map = new LinkedHashMap<K, V>(16, 0.75f, true) {
            @Override
            protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
                return size() > BoundedCache.this.maxSize;
            }
        };
    }

    public V put(K key, V value) {
        return map.put(key, value);
    }
}
