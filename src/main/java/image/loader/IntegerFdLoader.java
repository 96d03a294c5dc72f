/*
 * Glide model loader that reads Android resource ids as ParcelFileDescriptors. The factory fetches
 * the registered Uri-to-descriptor loader. ResourceLoader then uses the context's resources to
 * turn an id into an android.resource Uri before delegating to it. The constructor needs a
 * context, unlike the File and String variants.
 */
package image.loader;

import android.content.Context;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import com.bumptech.glide.load.model.ResourceLoader;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.GenericLoaderFactory;

public class IntegerFdLoader extends ResourceLoader<ParcelFileDescriptor> {
    public static class IntegerFactory implements ModelLoaderFactory<Integer, ParcelFileDescriptor> {

        @Override
        public void teardown() {

        }

        @Override
        public ModelLoader<Integer, ParcelFileDescriptor> build(Context context,
                                                                GenericLoaderFactory multiFactory) {
            return new IntegerFdLoader(
                    context, multiFactory.buildModelLoader(Uri.class, ParcelFileDescriptor.class));
        }
    }

    public IntegerFdLoader(Context context, ModelLoader<Uri, ParcelFileDescriptor> uriLoader) {
        super(context, uriLoader);
    }
}
