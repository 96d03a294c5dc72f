/*
 * Turns GlideUrl models into HTTP fetchers for Glide. Each URL first goes through a ModelCache, so
 * equal URLs resolve to one shared GlideUrl instance. The factory owns a single cache of capacity
 * 500 and passes it to every loader it builds, so all of those loaders share it.
 */
package app.image.loader;

import android.content.Context;

import java.io.InputStream;

import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.data.HttpUrlFetcher;
import com.bumptech.glide.load.model.GenericLoaderFactory;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelCache;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;

public class ModelCacheLoader implements ModelLoader {
    /**
     * When null, the cache step is skipped and the given model is fetched as it is.
     */
    public final ModelCache<GlideUrl, GlideUrl> cache;

    public static class ModelCacheLoaderFactory implements ModelLoaderFactory<GlideUrl, InputStream> {
        /**
         * Created once per factory, so the cache outlives individual loaders.
         */
        public final ModelCache<GlideUrl, GlideUrl> cache = new ModelCache<>(500);

        @Override
        public ModelLoader<GlideUrl, InputStream> build(Context context, GenericLoaderFactory factories) {
            return new ModelCacheLoader(this.cache);
        }

        @Override
        public void teardown() {
        }
    }

    public ModelCacheLoader(ModelCache<GlideUrl, GlideUrl> cache) {
        this.cache = cache;
    }

    @Override
    public DataFetcher getResourceFetcher(Object obj, int width, int height) {
        GlideUrl urlImg = (GlideUrl) obj;
        // Reuse an equal model that is already cached, otherwise remember this one.
        if (this.cache != null) {
            // Width and height are always 0, so the key depends only on the URL. For example,
            // requests for one URL at 100x100 and at 200x200 both hit the same entry.
            GlideUrl cached = this.cache.get(urlImg, 0, 0);
            if (cached == null) {
                this.cache.put(urlImg, 0, 0, urlImg);
            } else {
                urlImg = cached;
            }
        }
        return new HttpUrlFetcher(urlImg);
    }
}
