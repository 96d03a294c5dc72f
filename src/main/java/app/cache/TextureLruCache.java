package app.cache;

import android.util.LruCache;

import com.ralviria.recordlib.service.glrecoder.filter.OpenGlUtils;

/**
 * Frees the GL texture of a removed entry, but only on the thread that owns the cache.
 */

public class TextureLruCache extends LruCache<Integer, Integer> {
    public final TextureCache cache;
    public TextureLruCache(TextureCache cache, int maxSize) {
        super(maxSize);
        this.cache = cache;
    }

    @Override
    public void entryRemoved(boolean evicted, Integer key, Integer oldValue, Integer newValue) {
        // Passes for evictions and for plain removals; a put that replaces a value has a non-null
        // newValue and is skipped, which keeps the key's index entry.
        if (evicted || (!evicted && newValue == null)) {
            // -1 marks a key with no index entry, so nothing is released for it.
            int textId = TextureCache.textureIndex.get(key, -1);
            // Textures are only freed on the owner thread, because GL calls act on the current
            // thread's context; on any other thread the texture is left allocated.
            if (textId != -1 && cache.isOwnerThread()) {
                OpenGlUtils.releaseTexture(new int[]{textId});
            }
            // The index entry is dropped whichever thread runs this, so a skipped release cannot
            // happen again later.
            TextureCache.textureIndex.delete(key);
        }
    }

    @Override
    public int sizeOf(Integer key, Integer value) {
        // Each entry counts its stored value against the 70 * 1024 * 1024 limit, so an entry
        // valued 1024 uses 1024 of that budget.
        return value;
    }
}
