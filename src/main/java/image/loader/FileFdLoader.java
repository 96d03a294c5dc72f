package image.loader;

import android.content.Context;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;

import model.ModelLoader;
import model.ModelLoaderFactory;
import model.MultiModelFactory;
import model.UriFdLoaderBase;

/**
 * Loads file descriptors for File models through the Uri loader.
 */
public class FileFdLoader extends UriFdLoaderBase {
    public static class FileFactory implements ModelLoaderFactory<File, ParcelFileDescriptor> {
        @Override
        public void teardown() {

        }

        @Override
        public ModelLoader<File, ParcelFileDescriptor> build(Context context,
                                                             MultiModelFactory multiFactory) {
            // Delegates to whatever loader the multi-factory has for Uri to descriptor.
            return new FileFdLoader(
                    multiFactory.build(Uri.class, ParcelFileDescriptor.class));
        }
    }

    public FileFdLoader(ModelLoader<Uri, ParcelFileDescriptor> uriLoader) {
        // Passes 0 to the base; StringFdLoader passes 1 to the same base.
        super(uriLoader, 0);
    }
}
