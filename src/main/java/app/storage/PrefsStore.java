/*
 * Declares a KeyValueStore implementation with no members of its own.
 */
package app.storage;

import app.kv.KeyValueStore;

public class PrefsStore implements KeyValueStore {
}
