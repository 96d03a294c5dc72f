package app.image.loader;

import android.content.Context;
import android.net.Uri;

import java.io.InputStream;

import yg.k;
import yg.l_2;
import yg.m_2;

/**
 * Integer models go through m_2 with the context and the registry's Uri-to-InputStream loader.
 * This class overrides nothing.
 */
public class IntegerResourceLoader extends m_2<InputStream> {

    public static class IntegerLoaderFactory implements l_2<Integer, InputStream> {
        @Override
        public k<Integer, InputStream> b(Context context, yg.b factories) {
            return new IntegerResourceLoader(context, factories.a(Uri.class, InputStream.class));
        }

        @Override
        public void a() {

        }
    }

    public IntegerResourceLoader(Context context, k<Uri, InputStream> uriLoader) {
        super(context, uriLoader);
    }



}
