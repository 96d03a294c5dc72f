package image.loader;

import android.content.Context;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import model.ContextFdLoader;
import model.ModelLoader;
import model.ModelLoaderFactory;
import model.MultiModelFactory;

/**
 * Loads file descriptors for Integer models using the context and the Uri loader.
 */
public class IntegerFdLoader extends ContextFdLoader<ParcelFileDescriptor> {
    public static class IntegerFactory implements ModelLoaderFactory<Integer, ParcelFileDescriptor> {

        @Override
        public void teardown() {

        }

        @Override
        public ModelLoader<Integer, ParcelFileDescriptor> build(Context context,
                                                                MultiModelFactory multiFactory) {
            // The context is kept because Integer models are resolved through it before the Uri
            // loader.
            return new IntegerFdLoader(
                    context, multiFactory.build(Uri.class, ParcelFileDescriptor.class));
        }
    }

    public IntegerFdLoader(Context context, ModelLoader<Uri, ParcelFileDescriptor> uriLoader) {
        super(context, uriLoader);
    }
}
