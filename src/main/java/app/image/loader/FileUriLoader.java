package app.image.loader;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.InputStream;

import yg.k;
import yg.l_2;

/**
 * File models are passed to the registry's Uri-to-InputStream loader through yg.a_2. The 0 sets it
 * apart from the String (1) and URL (2) loaders.
 */
public class FileUriLoader extends yg.a_2 {

    public static class FileLoaderFactory implements l_2<File, InputStream> {
        @Override
        public k<File, InputStream> b(Context context, yg.b factories) {
            return new FileUriLoader(factories.a(Uri.class, InputStream.class));
        }

        @Override
        public void a() {
        }
    }

    public FileUriLoader(k<Uri, InputStream> uriLoader) {
        super(uriLoader, 0);
    }

}
