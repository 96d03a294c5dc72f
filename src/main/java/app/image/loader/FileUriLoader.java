/*
 * Registers File models with Glide so that they load as InputStreams. The factory takes the
 * Uri-to-InputStream loader from the registry when it builds, and FileLoader converts each file to
 * a Uri for that loader.
 */
package app.image.loader;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.InputStream;

import com.bumptech.glide.load.model.FileLoader;
import com.bumptech.glide.load.model.GenericLoaderFactory;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;

/**
 * File models are passed to the registry's Uri-to-InputStream loader through FileLoader.
 */
public class FileUriLoader extends FileLoader<InputStream> {

    public static class FileLoaderFactory implements ModelLoaderFactory<File, InputStream> {
        @Override
        public ModelLoader<File, InputStream> build(Context context, GenericLoaderFactory factories) {
            // The Uri loader is requested on each build, so each FileUriLoader gets the one the
            // registry returns at that moment.
            return new FileUriLoader(factories.buildModelLoader(Uri.class, InputStream.class));
        }

        @Override
        public void teardown() {
        }
    }

    public FileUriLoader(ModelLoader<Uri, InputStream> uriLoader) {
        super(uriLoader);
    }

}
