/*
 * Glide model loader that reads a File as a ParcelFileDescriptor. The factory asks
 * GenericLoaderFactory for the Uri-to-descriptor loader and hands it to FileLoader. FileLoader
 * turns the file into a Uri and delegates to that loader. teardown holds nothing to release.
 */
package image.loader;

import android.content.Context;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;

import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.GenericLoaderFactory;
import com.bumptech.glide.load.model.FileLoader;

public class FileFdLoader extends FileLoader<ParcelFileDescriptor> {
    public static class FileFactory implements ModelLoaderFactory<File, ParcelFileDescriptor> {
        @Override
        public void teardown() {

        }

        @Override
        public ModelLoader<File, ParcelFileDescriptor> build(Context context,
                                                             GenericLoaderFactory multiFactory) {
            return new FileFdLoader(
                    multiFactory.buildModelLoader(Uri.class, ParcelFileDescriptor.class));
        }
    }

    public FileFdLoader(ModelLoader<Uri, ParcelFileDescriptor> uriLoader) {
        super(uriLoader);
    }
}
