/*
 * Lets Glide use raw byte arrays as image models. The factory creates a new loader on every build,
 * and the loader wraps each array in a ByteArrayFetcher that Glide reads as an InputStream.
 */
package app.image.loader;

import android.content.Context;

import java.io.InputStream;

import com.bumptech.glide.load.data.ByteArrayFetcher;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GenericLoaderFactory;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;

public class ByteArrayLoader implements ModelLoader {

    /**
     * The loader keeps no state, so teardown has nothing to release.
     */
    public static class ByteArrayLoaderFactory implements ModelLoaderFactory<byte[], InputStream> {
        @Override
        public ModelLoader<byte[], InputStream> build(Context context, GenericLoaderFactory factories) {
            return new ByteArrayLoader();
        }

        @Override
        public void teardown() {
        }
    }

    @Override
    public DataFetcher getResourceFetcher(Object obj, int width, int height) {
        // The byte array goes straight to ByteArrayFetcher. Width and height are not used.
        byte[] imgBytes = (byte[]) obj;
        return new ByteArrayFetcher(imgBytes, "");
    }
}
