package shared.common.image.loader;

import android.content.Context;

/**
 * The image loader the search list hands each card it binds (SearchDataAdapter). Only the one shared
 * instance is shown in the tree - no card calls a load on it - so it keeps the app context and
 * nothing more.
 */
public class ImageLoader {
    private static ImageLoader instance;

    public final Context context;

    private ImageLoader(Context context) {
        this.context = context;
    }

    public static synchronized ImageLoader getInstance(Context context) {
        if (instance == null) {
            instance = new ImageLoader(context == null ? null : context.getApplicationContext());
        }
        return instance;
    }
}
