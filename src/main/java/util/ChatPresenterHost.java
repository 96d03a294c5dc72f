package util;

import android.graphics.Bitmap;
import android.os.Build;

/**
 * Bitmap size helper of the image pre-fill: the bytes a bitmap takes in memory.
 */
public class ChatPresenterHost {

    private ChatPresenterHost() {
    }

    public static int measure(Bitmap bitmap) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return bitmap.getAllocationByteCount();
        }
        return bitmap.getRowBytes() * bitmap.getHeight();
    }
}
