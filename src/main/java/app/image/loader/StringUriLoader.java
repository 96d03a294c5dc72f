/*
 * Registers String models with Glide so that they load as InputStreams. StringLoader turns each
 * string into a Uri, and the registry's Uri loader, requested on every factory build, fetches the
 * data.
 */
package app.image.loader;

import android.content.Context;
import android.net.Uri;

import java.io.InputStream;

import com.bumptech.glide.load.model.GenericLoaderFactory;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.StringLoader;

/**
 * String models are passed to the registry's Uri loader through StringLoader.
 */
public class StringUriLoader extends StringLoader<InputStream> {

    public static class StringLoaderFactory implements ModelLoaderFactory<String, InputStream> {
        @Override
        public ModelLoader<String, InputStream> build(Context context, GenericLoaderFactory factories) {
            // The Uri loader is requested again on each build and is not cached in the factory.
            return new StringUriLoader(factories.buildModelLoader(Uri.class, InputStream.class));
        }

        @Override
        public void teardown() {
        }
    }

    public StringUriLoader(ModelLoader<Uri, InputStream> uriLoader) {
        super(uriLoader);
    }


}
