package config;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.style.ImageSpan;

/**
 * A bitmap set into text in place of one character; verticalAlignment is ImageSpan's
 * ALIGN_BOTTOM (0) or ALIGN_BASELINE (1).
 */
public class BitmapImageSpan extends ImageSpan {

    public BitmapImageSpan(Context context, Bitmap bitmap, int verticalAlignment) {
        super(context, bitmap, verticalAlignment);
    }
}
