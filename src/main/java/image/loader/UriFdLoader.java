/*
 * Glide model loader that opens Uris as ParcelFileDescriptors. UriLoader picks a fetcher from the
 * Uri's form. Asset-path Uris go to getAssetPathFetcher, and other local schemes such as file,
 * content and android.resource go to getLocalUriFetcher. Remote Uris go to the GlideUrl loader
 * that the factory supplies. The two overrides provide descriptor-based fetchers for the local
 * cases.
 */
package image.loader;

import android.content.Context;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.data.FileDescriptorAssetPathFetcher;
import com.bumptech.glide.load.data.FileDescriptorLocalUriFetcher;

import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.GenericLoaderFactory;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.UriLoader;

public class UriFdLoader extends UriLoader<ParcelFileDescriptor> {

    public static class UriFactory implements ModelLoaderFactory<Uri, ParcelFileDescriptor> {
        @Override
        public void teardown() {

        }

        @Override
        public ModelLoader<Uri, ParcelFileDescriptor> build(Context context, GenericLoaderFactory multiFactory) {
            // Built on the GlideUrl loader, which the base receives as its url loader.
            return new UriFdLoader(context, multiFactory.buildModelLoader(GlideUrl.class, ParcelFileDescriptor.class));
        }
    }

    public UriFdLoader(Context context, ModelLoader<GlideUrl, ParcelFileDescriptor> urlLoader) {
        super(context, urlLoader);
    }

    @Override
    protected DataFetcher<ParcelFileDescriptor> getAssetPathFetcher(Context context, String model) {
        // Uses the application context's AssetManager, so the fetcher keeps no reference to a
        // shorter-lived context.
        return new FileDescriptorAssetPathFetcher(
                context.getApplicationContext().getAssets(), model);
    }

    @Override
    protected DataFetcher<ParcelFileDescriptor> getLocalUriFetcher(Context context, Uri uri) {
        return new FileDescriptorLocalUriFetcher(context, uri);
    }
}
