package lib.core.common.image;

import android.view.View;

/**
 * One load the personal header card asks for its guard slot: the key it loads and the view it is
 * for; started is set once the load is handed to the loader, so it is asked for only once.
 */
public class ImageRequest2 {
    public final String key;
    public final View view;
    public boolean started;

    public ImageRequest2(String key, View view) {
        this.key = key;
        this.view = view;
    }
}
