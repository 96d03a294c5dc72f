package app.qrdecode;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.europe.live.R;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.Map;

import app.qrcamera.CameraManager2;

/**
 * Runs on the decode thread: decodes one preview frame (message decode, the frame's width and
 * height in arg1/arg2) and tells the capture handler decode_succeeded (with the result and the
 * scanned area's picture) or decode_failed; quit stops the thread's looper.
 */
public final class DecodeHandler extends Handler {
    public final CaptureHandler captureHandler;
    public final MultiFormatReader reader = new MultiFormatReader();
    public boolean running = true;

    public DecodeHandler(CaptureHandler captureHandler, Map<DecodeHintType, Object> hints) {
        this.captureHandler = captureHandler;
        reader.setHints(hints);
    }

    @Override
    public void handleMessage(Message message) {
        if (!running) {
            return;
        }
        if (message.what == R.id.decode) {
            decode((byte[]) message.obj, message.arg1, message.arg2);
        } else if (message.what == R.id.quit) {
            running = false;
            Looper looper = Looper.myLooper();
            if (looper != null) {
                looper.quit();
            }
        }
    }

    /** The camera gives landscape frames; they are turned to portrait before the framing area is cut. */
    public void decode(byte[] data, int width, int height) {
        Result rawResult = null;
        PlanarYUVLuminanceSource source = null;
        if (data != null && CameraManager2.instance != null) {
            byte[] rotated = new byte[data.length];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    rotated[x * height + height - y - 1] = data[x + y * width];
                }
            }
            source = CameraManager2.instance.buildLuminanceSource(rotated, height, width);
            try {
                rawResult = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            } catch (ReaderException e) {
                // No code in this frame.
            } finally {
                reader.reset();
            }
        }
        if (rawResult != null) {
            Bitmap picture = null;
            if (source != null) {
                int[] pixels = source.renderThumbnail();
                picture = Bitmap.createBitmap(pixels, source.getThumbnailWidth(), source.getThumbnailHeight(), Bitmap.Config.ARGB_8888);
            }
            Message message = Message.obtain(captureHandler, R.id.decode_succeeded, new Object[]{rawResult, picture});
            message.sendToTarget();
        } else {
            Message.obtain(captureHandler, R.id.decode_failed).sendToTarget();
        }
    }
}
