package app.storage;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBitmapFactory;

import java.io.InputStream;

/**
 * Test stand-in for the platform's native decoder as far as Robolectric's own (legacy) one leaves it
 * out: a stream decoded with options.inBitmap is decoded into that bitmap, as the platform does
 * (Fresco's image pipeline decodes every picture into a bitmap of its pool and takes any other
 * bitmap for a failed decode). A bitmap too small to take the picture is refused with the
 * platform's IllegalArgumentException. Everything else is Robolectric's decoding.
 */
@Implements(BitmapFactory.class)
public class ShadowReusedBitmapFactory extends ShadowBitmapFactory {

    @Implementation
    protected static Bitmap decodeStream(InputStream is, Rect outPadding, BitmapFactory.Options opts) {
        Bitmap decoded = ShadowBitmapFactory.decodeStream(is, outPadding, opts);
        if (decoded == null || opts == null || opts.inBitmap == null || opts.inJustDecodeBounds) {
            return decoded;
        }
        Bitmap target = opts.inBitmap;
        int width = decoded.getWidth();
        int height = decoded.getHeight();
        if (!target.isMutable() || target.getAllocationByteCount() < decoded.getByteCount()) {
            throw new IllegalArgumentException("Problem decoding into existing bitmap");
        }
        int[] pixels = new int[width * height];
        decoded.getPixels(pixels, 0, width, 0, 0, width, height);
        target.reconfigure(width, height, decoded.getConfig());
        target.setPixels(pixels, 0, width, 0, 0, width, height);
        decoded.recycle();
        return target;
    }
}
