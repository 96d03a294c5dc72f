/*
 * In-memory string settings map shared through a lazily created singleton and guarded by a
 * read-write lock, so reads can run together while writes are exclusive. Booleans are stored in
 * their string form.
 */
package app.jsbridge;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class SettingsCache {
    public static SettingsCache instance;
    public static final Object lock = new Object();
    
    public ReentrantReadWriteLock rwLock = new ReentrantReadWriteLock();
    public HashMap<String, String> values = new HashMap<>();
    /**
     * Keys in first-insertion order, used only to choose which entries to evict.
     */
    public LinkedList<String> keyOrder = new LinkedList<>();
    
    public static SettingsCache getInstance() {
        synchronized(lock) {
            if (instance == null) {
                instance = new SettingsCache();
            }
            return instance;
        }
    }
    
    public String getString(String key, String defValue) {
        if (key == null) {
            return defValue;
        }
        rwLock.readLock().lock();
        String value = values.get(key);
        rwLock.readLock().unlock();
        return value != null ? value : defValue;
    }
    
    public boolean getBoolean(String key, boolean defValue) {
        // parseBoolean ignores case, so a stored "TRUE" reads as true and any other text reads as
        // false.
        String val = getString(key, Boolean.toString(defValue));
        return Boolean.parseBoolean(val);
    }
    
    public void putString(String key, String value) {
        // Null keys or values are ignored, so passing null cannot clear a key.
        if (key == null || value == null) {
            return;
        }
        
        rwLock.writeLock().lock();
        
        int before = values.size();
        values.put(key, value);
        int after = values.size();
        
        // Only a new key is queued; overwriting an existing key keeps its old place, so eviction
        // follows first insertion, not the latest write.
        if (after > before) {
            keyOrder.add(key);
            int size = keyOrder.size();
            // Once 2000 keys are tracked, drop the oldest ones until 1000 remain.
            if (size >= 2000) {
                int threshold = size - 1000;
                for (int i = 0; i < threshold; i++) {
                    String oldKey = keyOrder.poll();
                    if (oldKey != null) {
                        values.remove(oldKey);
                    }
                }
            }
        }
        
        rwLock.writeLock().unlock();
    }
    
    public void putBoolean(String key, boolean value) {
        putString(key, Boolean.toString(value));
    }
}
