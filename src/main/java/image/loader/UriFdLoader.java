package image.loader;

import android.content.Context;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import fetcher.AssetFdFetcher;
import fetcher.ContentUriFetcher;
import app.fetch.DataFetcher;

import model.ContextStringUriLoader;
import model.ModelLoader;
import model.ModelLoaderFactory;
import model.MultiModelFactory;
import model.UrlModel;

/**
 * Loads file descriptors for Uri models: asset strings from assets, other uris from the content
 * resolver.
 */
public class UriFdLoader extends ContextStringUriLoader<ParcelFileDescriptor> {

    public static class UriFactory implements ModelLoaderFactory<Uri, ParcelFileDescriptor> {
        @Override
        public void teardown() {

        }

        @Override
        public ModelLoader<Uri, ParcelFileDescriptor> build(Context context, MultiModelFactory multiFactory) {
            // Built on the UrlModel loader, which the base receives as its url loader.
            return new UriFdLoader(context, multiFactory.build(UrlModel.class, ParcelFileDescriptor.class));
        }
    }

    public UriFdLoader(Context context, ModelLoader<UrlModel, ParcelFileDescriptor> urlLoader) {
        super(context, urlLoader);
    }

    @Override
    public DataFetcher<ParcelFileDescriptor> getStringFetcher(Context context, String model) {
        // Application context, so the asset manager does not hold an activity.
        return new AssetFdFetcher(
                context.getApplicationContext().getAssets(), model, 0);
    }

    @Override
    public DataFetcher<ParcelFileDescriptor> getUriFetcher(Context context, Uri uri) {
        return new ContentUriFetcher(context, uri);
    }
}
