/*
 * Glide model loader that reads Strings as ParcelFileDescriptors. StringLoader parses the string
 * into a Uri, treating a leading slash or a missing scheme as a file path. It then delegates to
 * the Uri-to-descriptor loader that the factory obtains.
 */
package image.loader;

import android.content.Context;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.GenericLoaderFactory;
import com.bumptech.glide.load.model.StringLoader;

public class StringFdLoader extends StringLoader<ParcelFileDescriptor> {
    /**
     * Factory for loading {@link ParcelFileDescriptor}s from Strings.
     */
    public static class StringFactory implements ModelLoaderFactory<String, ParcelFileDescriptor> {
        @Override
        public void teardown() {

        }

        @Override
        public ModelLoader<String, ParcelFileDescriptor> build(Context context,
                                                               GenericLoaderFactory multiFactory) {
            // Each build returns a new loader, which wraps whatever Uri loader is registered for
            // ParcelFileDescriptor.
            return new StringFdLoader(
                    multiFactory.buildModelLoader(Uri.class, ParcelFileDescriptor.class));
        }
    }

    public StringFdLoader(ModelLoader<Uri, ParcelFileDescriptor> uriLoader) {
        super(uriLoader);
    }
}
