/*
 * Lets Glide load Integer models, such as Android resource ids, as InputStreams. The factory
 * collects the pieces and ResourceLoader does the work.
 */
package app.image.loader;

import android.content.Context;
import android.net.Uri;

import java.io.InputStream;

import com.bumptech.glide.load.model.GenericLoaderFactory;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.ResourceLoader;

/**
 * Integer models go through ResourceLoader with the context and the registry's Uri-to-InputStream loader.
 * This class overrides nothing.
 */
public class IntegerResourceLoader extends ResourceLoader<InputStream> {

    public static class IntegerLoaderFactory implements ModelLoaderFactory<Integer, InputStream> {
        @Override
        public ModelLoader<Integer, InputStream> build(Context context, GenericLoaderFactory factories) {
            // The context given to build is passed on to ResourceLoader together with the Uri
            // loader requested here on each build.
            return new IntegerResourceLoader(context, factories.buildModelLoader(Uri.class, InputStream.class));
        }

        /**
         * The factory holds no state, so teardown has nothing to release.
         */
        @Override
        public void teardown() {

        }
    }

    public IntegerResourceLoader(Context context, ModelLoader<Uri, InputStream> uriLoader) {
        super(context, uriLoader);
    }



}
