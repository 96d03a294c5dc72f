package image.loader;

import android.content.Context;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import model.ModelLoader;
import model.ModelLoaderFactory;
import model.MultiModelFactory;
import model.UriFdLoaderBase;

/**
 * Loads file descriptors for String models through the Uri loader.
 */
public class StringFdLoader extends UriFdLoaderBase {
    /**
     * Factory for loading {@link ParcelFileDescriptor}s from Strings.
     */
    public static class StringFactory implements ModelLoaderFactory<String, ParcelFileDescriptor> {
        @Override
        public void teardown() {

        }

        @Override
        public ModelLoader<String, ParcelFileDescriptor> build(Context context,
                                                               MultiModelFactory multiFactory) {
            return new StringFdLoader(
                    multiFactory.build(Uri.class, ParcelFileDescriptor.class));
        }
    }

    public StringFdLoader(ModelLoader<Uri, ParcelFileDescriptor> uriLoader) {
        // Passes 1 to the base, where FileFdLoader passes 0; the base decides what that selects.
        super(uriLoader, 1);
    }
}
