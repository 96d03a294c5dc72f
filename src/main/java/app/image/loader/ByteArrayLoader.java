package app.image.loader;

import android.content.Context;

import java.io.InputStream;

import yg.k;
import yg.l_2;

public class ByteArrayLoader implements k {

    public static class ByteArrayLoaderFactory implements l_2<byte[], InputStream> {
        @Override
        public k<byte[], InputStream> b(Context context, yg.b factories) {
            return new ByteArrayLoader();
        }

        @Override
        public void a() {
        }
    }

    @Override
    public sg.c a(Object obj, int width, int height) {
        // The byte array goes straight to sg.b. Width and height are not used.
        byte[] imgBytes = (byte[]) obj;
        return new sg.b(imgBytes, "");
    }
}
