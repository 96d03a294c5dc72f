/*
 * Keeps MMKV's native store in memory for tests. getMMKVWithID and getDefaultMMKV turn each id
 * into a numeric handle, and each encode, decode or remove call looks up that handle's map and
 * stores or returns the value as given. Methods called without a handle find the map through the
 * MMKV object's nativeHandle field. The static maps are shared by every MMKV object opened with
 * the same id and last until reset.
 */
package app.storage;

import com.tencent.mmkv.MMKV;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.annotation.Resetter;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Test helper: MMKV's native store (libmmkv.so ships for Android devices only) kept in memory,
 * one map per MMKV id, so the app's MMKV calls read back what they wrote under Robolectric.
 */
@Implements(MMKV.class)
public class ShadowMMKV {
    /**
     * Each id maps to one handle and each handle to one map; an entry is only ever added, until
     * reset clears both.
     */
    private static final Map<String, Long> HANDLES = new HashMap<>();
    private static final Map<Long, Map<String, Object>> STORES = new HashMap<>();

    @RealObject
    private MMKV realObject;

    /**
     * Robolectric calls this between tests, so one test's stored values never reach the next, and
     * handles start again from 1.
     */
    @Resetter
    public static synchronized void reset() {
        HANDLES.clear();
        STORES.clear();
    }

    private static synchronized long handleOf(String id) {
        Long handle = HANDLES.get(id);
        if (handle == null) {
            // Handles count up from 1 in order of first use: the first id opened gets 1, the next
            // new id 2, and reopening an id returns its old handle. Because entries leave only
            // through reset, size + 1 is never a handle already in use.
            handle = (long) HANDLES.size() + 1;
            HANDLES.put(id, handle);
            STORES.put(handle, new LinkedHashMap<>());
        }
        return handle;
    }

    private static synchronized Map<String, Object> store(long handle) {
        return STORES.get(handle);
    }

    /**
     * Used by the methods that get no handle argument; the handle is read from the real MMKV's
     * nativeHandle field.
     */
    private Map<String, Object> store() {
        return store((Long) ReflectionHelpers.getField(realObject, "nativeHandle"));
    }

    private static boolean put(long handle, String key, Object value) {
        store(handle).put(key, value);
        return true;
    }

    /**
     * The stored object is returned as it is, not converted, so a key must be read with the type
     * it was written with: an int read through decodeLong fails with ClassCastException when
     * unboxed.
     */
    @SuppressWarnings("unchecked")
    private static <T> T get(long handle, String key, T defaultValue) {
        Object value = store(handle).get(key);
        return value == null ? defaultValue : (T) value;
    }

    @Implementation
    protected static void jniInitialize(String rootDir, int logLevel) {
    }

    /**
     * mode, cryptKey and rootPath are ignored; only the id picks the store.
     */
    @Implementation
    protected static long getMMKVWithID(String mmapID, int mode, String cryptKey, String rootPath) {
        return handleOf(mmapID);
    }

    @Implementation
    protected static long getDefaultMMKV(int mode, String cryptKey) {
        // The default instance is the store of the id mmkv.default, so getMMKVWithID with that id
        // reaches the same map.
        return handleOf("mmkv.default");
    }

    @Implementation
    protected static boolean checkProcessMode(long handle) {
        return true;
    }

    @Implementation
    protected boolean encodeBool(long handle, String key, boolean value) {
        return put(handle, key, value);
    }

    @Implementation
    protected boolean decodeBool(long handle, String key, boolean defaultValue) {
        return get(handle, key, defaultValue);
    }

    @Implementation
    protected boolean encodeInt(long handle, String key, int value) {
        return put(handle, key, value);
    }

    @Implementation
    protected int decodeInt(long handle, String key, int defaultValue) {
        return get(handle, key, defaultValue);
    }

    @Implementation
    protected boolean encodeLong(long handle, String key, long value) {
        return put(handle, key, value);
    }

    @Implementation
    protected long decodeLong(long handle, String key, long defaultValue) {
        return get(handle, key, defaultValue);
    }

    @Implementation
    protected boolean encodeFloat(long handle, String key, float value) {
        return put(handle, key, value);
    }

    @Implementation
    protected float decodeFloat(long handle, String key, float defaultValue) {
        return get(handle, key, defaultValue);
    }

    @Implementation
    protected boolean encodeDouble(long handle, String key, double value) {
        return put(handle, key, value);
    }

    @Implementation
    protected double decodeDouble(long handle, String key, double defaultValue) {
        return get(handle, key, defaultValue);
    }

    @Implementation
    protected boolean encodeString(long handle, String key, String value) {
        // A null string removes the key, so a later decodeString returns its default and
        // containsKey gives false.
        if (value == null) {
            store(handle).remove(key);
            return true;
        }
        return put(handle, key, value);
    }

    @Implementation
    protected String decodeString(long handle, String key, String defaultValue) {
        return get(handle, key, defaultValue);
    }

    @Implementation
    protected boolean encodeSet(long handle, String key, String[] value) {
        // The caller's array is cloned so later changes to it leave the stored value alone. A null
        // array is kept as a key with a null value: containsKey and count include it, while
        // decoding gives null.
        return put(handle, key, value == null ? null : value.clone());
    }

    @Implementation
    protected String[] decodeStringSet(long handle, String key) {
        return get(handle, key, null);
    }

    @Implementation
    protected boolean encodeBytes(long handle, String key, byte[] value) {
        return put(handle, key, value == null ? null : value.clone());
    }

    @Implementation
    protected byte[] decodeBytes(long handle, String key) {
        return get(handle, key, null);
    }

    @Implementation
    protected boolean containsKey(long handle, String key) {
        return store(handle).containsKey(key);
    }

    @Implementation
    protected long count(long handle) {
        return store(handle).size();
    }

    @Implementation
    protected void removeValueForKey(long handle, String key) {
        store(handle).remove(key);
    }

    /**
     * The map is a LinkedHashMap, so keys come back in the order first written; writing a key
     * again keeps its place.
     */
    @Implementation
    protected String[] allKeys() {
        return store().keySet().toArray(new String[0]);
    }

    @Implementation
    protected void removeValuesForKeys(String[] keys) {
        for (String key : keys) {
            store().remove(key);
        }
    }

    @Implementation
    protected void clearAll() {
        store().clear();
    }
}
