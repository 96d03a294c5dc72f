/*
 * Registers java.net.URL models with Glide. Each factory build requests the registry's
 * GlideUrl-to-InputStream loader, and the Glide base class wraps each URL in a GlideUrl before
 * passing it to that loader.
 */
package app.image.loader;

import android.content.Context;

import java.io.InputStream;
import java.net.URL;

import com.bumptech.glide.load.model.GenericLoaderFactory;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;

/**
 * URL models go to the GlideUrl loader, not the Uri loader, through Glide's UrlLoader.
 */
public class UrlLoader extends com.bumptech.glide.load.model.UrlLoader<InputStream> {

    public static class UrlLoaderFactory implements ModelLoaderFactory<URL, InputStream> {
        @Override
        public ModelLoader<URL, InputStream> build(Context context, GenericLoaderFactory factories) {
            // A new UrlLoader is built around the GlideUrl loader returned at this moment.
            return new UrlLoader(factories.buildModelLoader(GlideUrl.class, InputStream.class));
        }

        @Override
        public void teardown() {
        }
    }

    public UrlLoader(ModelLoader<GlideUrl, InputStream> urlLoader) {
        super(urlLoader);
    }
}
