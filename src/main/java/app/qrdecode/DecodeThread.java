package app.qrdecode;

import android.os.Handler;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.ResultPointCallback;

import java.util.Collection;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

/**
 * The QR scanner's decode thread: runs a looper whose handler (DecodeHandler) decodes the preview
 * frames the camera hands it; getHandler waits until the looper is up.
 */
public final class DecodeThread extends Thread {
    public final CaptureHandler captureHandler;
    public final Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
    public final CountDownLatch handlerLatch = new CountDownLatch(1);
    public Handler handler;

    /** formats null: QR codes only; characterSet null: the reader's default. */
    public DecodeThread(CaptureHandler captureHandler, Collection<BarcodeFormat> formats, String characterSet,
                        ResultPointCallback resultPointCallback) {
        this.captureHandler = captureHandler;
        if (formats == null || formats.isEmpty()) {
            formats = EnumSet.of(BarcodeFormat.QR_CODE);
        }
        hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        if (characterSet != null) {
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
        if (resultPointCallback != null) {
            hints.put(DecodeHintType.NEED_RESULT_POINT_CALLBACK, resultPointCallback);
        }
    }

    public Handler getHandler() {
        try {
            handlerLatch.await();
        } catch (InterruptedException e) {
            // The handler is returned as it stands.
        }
        return handler;
    }

    @Override
    public void run() {
        Looper.prepare();
        handler = new DecodeHandler(captureHandler, hints);
        handlerLatch.countDown();
        Looper.loop();
    }
}
