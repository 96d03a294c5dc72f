package app.image.loader;

import android.content.Context;
import android.net.Uri;

import java.io.InputStream;

import yg.k;
import yg.l_2;

/**
 * String models are passed to the registry's Uri loader through yg.a_2. It passes 1, where the
 * File and URL loaders pass 0 and 2.
 */
public class StringUriLoader extends yg.a_2 {

    public static class StringLoaderFactory implements l_2<String, InputStream> {
        @Override
        public k<String, InputStream> b(Context context, yg.b factories) {
            return new StringUriLoader(factories.a(Uri.class, InputStream.class));
        }

        @Override
        public void a() {
        }
    }

    public StringUriLoader(k<Uri, InputStream> uriLoader) {
        super(uriLoader, 1);
    }


}
