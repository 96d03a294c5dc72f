package base.app.image.util;

import android.content.Context;

/**
 * Sizes for the images the anchor page's feed cards show (MomontAdapter hands each card its
 * item width).
 */
public class ImageLoader {

    /** The width a card's image is laid out at: the screen's width in pixels. */
    public static int getImageWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
