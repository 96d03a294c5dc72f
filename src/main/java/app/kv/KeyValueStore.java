package app.kv;

/**
 * A store of values by key; app.storage.PrefsStore declares it. It names no member: nothing in
 * the app calls a store through this type.
 */
public interface KeyValueStore {
}
