/*
 * Provides a Uri-to-InputStream loader for Glide. UriLoader decides for each Uri which of the two
 * fetcher methods below to use, and sends network Uris to the GlideUrl loader passed to the
 * constructor. Asset paths are read through the AssetManager, and other local Uris are opened
 * through the context.
 */
package app.image.loader;

import android.content.Context;
import android.net.Uri;

import java.io.InputStream;

import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.data.StreamAssetPathFetcher;
import com.bumptech.glide.load.data.StreamLocalUriFetcher;
import com.bumptech.glide.load.model.GenericLoaderFactory;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.UriLoader;

public class UriAssetLoader extends UriLoader<InputStream> {

    public static class UriAssetLoaderFactory implements ModelLoaderFactory<Uri, InputStream> {
        @Override
        public ModelLoader<Uri, InputStream> build(Context context, GenericLoaderFactory registry) {
            // Built on the GlideUrl-to-InputStream loader from the registry.
            return new UriAssetLoader(context, registry.buildModelLoader(GlideUrl.class, InputStream.class));
        }

        @Override
        public void teardown() {

        }
    }

    /**
     * The context goes to UriLoader, which passes it back into the two fetcher methods.
     */
    public UriAssetLoader(Context context, ModelLoader<GlideUrl, InputStream> k) {
        super(context, k);
    }

    @Override
    protected DataFetcher<InputStream> getAssetPathFetcher(Context context, String assetFilePath) {
        // The AssetManager is taken from the application context, so the fetcher holds no
        // reference to the context passed in.
        return new StreamAssetPathFetcher(context.getApplicationContext().getAssets(), assetFilePath);
    }

    @Override
    protected DataFetcher<InputStream> getLocalUriFetcher(Context context, Uri uri) {
        // Other Uris are opened by StreamLocalUriFetcher with the given context.
        return new StreamLocalUriFetcher(context, uri);
    }
}
