package kr;

/**
 * A key-value store that can be locked for a batch of changes: lock/unlock wrap the *Unlocked
 * calls, which expect the lock to be held; get/put/remove take the lock themselves.
 */
public interface LockableMap {
    void lock();

    void unlock();

    void putUnlocked(Object key, Object value);

    Object getUnlocked(Object key);

    void ensureCapacity(int size);

    Object get(Object key);

    void put(Object key, Object value);

    void remove(Object key);
}
