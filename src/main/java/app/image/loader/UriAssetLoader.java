package app.image.loader;

import android.content.Context;
import android.net.Uri;

import java.io.InputStream;

import yg.k;
import yg.l_2;
import yg.n_2;

public class UriAssetLoader extends n_2<InputStream> {

    public static class UriAssetLoaderFactory implements l_2<Uri, InputStream> {
        @Override
        public k<Uri, InputStream> b(Context context, yg.b registry) {
            // Built on the yg.c-to-InputStream loader from the registry.
            return new UriAssetLoader(context, registry.a(yg.c.class, InputStream.class));
        }

        @Override
        public void a() {

        }
    }

    public UriAssetLoader(Context context, k<yg.c, InputStream> k) {
        super(context, k);
    }

    @Override
    public sg.c<InputStream> b(Context context, String assetFilePath) {
        // Assets are opened through the application context's AssetManager, not through the
        // context that was passed in.
        return new sg.d_2(context.getApplicationContext().getAssets(), assetFilePath, 1);
    }

    @Override
    public sg.c<InputStream> c(Context context, Uri uri) {
        // Other Uris are opened by sg.g_2 with the given context.
        return new sg.g_2(context, uri);
    }
}
