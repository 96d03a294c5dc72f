package app.image.transition;

import android.widget.ImageView;

/**
 * A view target whose view is an ImageView, so a cross-fade can read and replace its drawable.
 */
public class ImageTarget extends ViewTarget {

    public ImageTarget(ImageView view) {
        super(view);
    }
}
