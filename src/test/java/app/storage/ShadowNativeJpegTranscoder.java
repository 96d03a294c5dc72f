package app.storage;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.facebook.imagepipeline.nativecode.NativeJpegTranscoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Test stand-in for the native side of Fresco's NativeJpegTranscoder (libnative-imagetranscoder.so,
 * which the image pipeline's resize-and-rotate step uses for every JPEG, ships for Android devices
 * only): the JPEG is decoded, scaled by scaleNumerator/8, turned as asked and encoded again as a JPEG
 * of the given quality, in Java through android.graphics.
 */
@Implements(NativeJpegTranscoder.class)
public class ShadowNativeJpegTranscoder {

    /** Rotates the picture clockwise by rotationAngle degrees (0, 90, 180 or 270). */
    @Implementation
    protected static void nativeTranscodeJpeg(InputStream in, OutputStream out, int rotationAngle, int scaleNumerator,
            int quality) throws IOException {
        transcode(in, out, false, rotationAngle / 90, scaleNumerator, quality);
    }

    /** Turns the picture as its EXIF orientation (1 to 8) tells, mirrored ones included. */
    @Implementation
    protected static void nativeTranscodeJpegWithExifOrientation(InputStream in, OutputStream out, int exifOrientation,
            int scaleNumerator, int quality) throws IOException {
        // each orientation as a mirror across the vertical axis followed by clockwise quarter turns
        boolean mirror = exifOrientation == 2 || exifOrientation == 4 || exifOrientation == 5 || exifOrientation == 7;
        int[] turns = {0, 0, 0, 2, 2, 3, 1, 1, 3};
        transcode(in, out, mirror, turns[exifOrientation], scaleNumerator, quality);
    }

    private static void transcode(InputStream in, OutputStream out, boolean mirror, int quarterTurns, int scaleNumerator,
            int quality) throws IOException {
        Bitmap decoded = BitmapFactory.decodeStream(in);
        if (decoded == null) {
            throw new IOException("not a JPEG the transcoder can read");
        }
        int w = Math.max(1, (decoded.getWidth() * scaleNumerator + 7) / 8);
        int h = Math.max(1, (decoded.getHeight() * scaleNumerator + 7) / 8);
        Bitmap scaled = scaleNumerator == 8 ? decoded : Bitmap.createScaledBitmap(decoded, w, h, true);
        int[] pixels = new int[w * h];
        scaled.getPixels(pixels, 0, w, 0, 0, w, h);
        boolean swap = quarterTurns % 2 == 1;
        int outW = swap ? h : w;
        int outH = swap ? w : h;
        int[] turned = new int[outW * outH];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int mx = mirror ? w - 1 - x : x;
                int tx;
                int ty;
                switch (quarterTurns) {
                    case 1:
                        tx = h - 1 - y;
                        ty = mx;
                        break;
                    case 2:
                        tx = w - 1 - mx;
                        ty = h - 1 - y;
                        break;
                    case 3:
                        tx = y;
                        ty = w - 1 - mx;
                        break;
                    default:
                        tx = mx;
                        ty = y;
                }
                turned[ty * outW + tx] = pixels[y * w + x];
            }
        }
        Bitmap result = Bitmap.createBitmap(outW, outH, Bitmap.Config.ARGB_8888);
        result.setPixels(turned, 0, outW, 0, 0, outW, outH);
        if (!result.compress(Bitmap.CompressFormat.JPEG, quality, out)) {
            throw new IOException("the transcoded JPEG could not be written");
        }
    }
}
