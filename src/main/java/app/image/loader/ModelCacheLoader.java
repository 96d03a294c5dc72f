package app.image.loader;

import android.content.Context;

import java.io.InputStream;

import yg.j_2;
import yg.k;
import yg.l_2;

public class ModelCacheLoader implements k {
    public final j_2<yg.c, yg.c> cache;

    public static class ModelCacheLoaderFactory implements l_2<yg.c, InputStream> {
        /**
         * All loaders built by one factory share this single cache.
         */
        public final j_2<yg.c, yg.c> cache = new j_2<>(500);

        @Override
        public k<yg.c, InputStream> b(Context context, yg.b factories) {
            return new ModelCacheLoader(this.cache);
        }

        @Override
        public void a() {
        }
    }

    public ModelCacheLoader(j_2<yg.c, yg.c> cache) {
        this.cache = cache;
    }

    @Override
    public sg.c a(Object obj, int width, int height) {
        yg.c urlImg = (yg.c) obj;
        // Reuse an equal model that is already cached, otherwise remember this one.
        if (this.cache != null) {
            // The key ignores width and height by always using 0, 0. Equal models therefore share
            // one entry at any size.
            j_2.b array = j_2.b.a(urlImg, 0, 0);
            yg.c cached = (yg.c) this.cache.a.a.get(array);
            // The lookup key is offered back to j_2.b.d, so a fresh key is built for the stored
            // entry.
            j_2.b.d.offer(array);
            if (cached == null) {
                this.cache.a.c(j_2.b.a(urlImg, 0, 0), urlImg);
            } else {
                urlImg = cached;
            }
        }
        return new sg.f(urlImg);
    }
}
