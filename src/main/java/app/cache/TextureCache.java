/*
 * Holds GL texture ids in a size-limited LRU cache alongside a key-to-texture-id index, which
 * TextureLruCache reads and prunes whenever an entry leaves the cache. The cache and index live in
 * static fields, so every instance shares them, and the most recently constructed instance sets
 * them. clear() empties both.
 */
package app.cache;

import android.util.LruCache;
import android.util.SparseIntArray;

/**
 * Keeps GL texture ids in an LRU cache together with an index of the known textures.
 */

public class TextureCache {

    /**
     * Compared against the calling thread's id in isOwnerThread(), which TextureLruCache checks
     * before it frees a texture.
     */
    public long ownerThreadId;
    public static String tag = "";
    public static LruCache<Integer, Integer> textureIds;
    public static SparseIntArray textureIndex;

    /**
     * Replaces the shared static cache and index, so any entries held by an earlier instance stop
     * being reachable through these fields.
     */
    public TextureCache() {
        textureIndex = new SparseIntArray();
        textureIds = new TextureLruCache(this, 70 * 1024 * 1024);
    }

    public void clear() {
        textureIds.size();
        // evictAll() calls entryRemoved for each entry, which also removes that entry's index key.
        textureIds.evictAll();
        try {
            int textureSize = textureIndex.size();
            // Keys are copied out first because deleting from a SparseIntArray while walking it by
            // position would shift the later keys.
            int[] keyArray = new int[textureSize];
            for (int i = 0; i < textureSize; i++) {
                keyArray[i] = textureIndex.keyAt(i);
            }
            for (int j = 0; j < textureSize; j++) {
                textureIndex.delete(keyArray[j]);
            }
            textureIndex.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
        tag = "";
    }

    public final boolean isOwnerThread() {
        return ownerThreadId == Thread.currentThread().getId();
    }

    public static class InstanceHolder {
        public static final TextureCache INSTANCE = new TextureCache();
    }

}
