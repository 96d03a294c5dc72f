package app.image.loader;

import android.content.Context;

import java.io.InputStream;
import java.net.URL;

import yg.k;
import yg.l_2;

/**
 * URL models go to the yg.c loader, not the Uri loader, through yg.a_2 with 2.
 */
public class UrlLoader extends yg.a_2 {

    public static class UrlLoaderFactory implements l_2<URL, InputStream> {
        @Override
        public k<URL, InputStream> b(Context context, yg.b factories) {
            return new UrlLoader(factories.a(yg.c.class, InputStream.class));
        }

        @Override
        public void a() {
        }
    }

    public UrlLoader(k<yg.c, InputStream> urlLoader) {
        super(urlLoader, 2);
    }
}
