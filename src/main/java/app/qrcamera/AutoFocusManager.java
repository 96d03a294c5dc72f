package app.qrcamera;

import android.hardware.Camera;
import android.os.Handler;

/**
 * Tells the handler that asked for focus, 1.5 s later, so that it asks again.
 */
public final class AutoFocusManager implements Camera.AutoFocusCallback {
    public static final long AUTO_FOCUS_INTERVAL_MS = 1500L;
    public Handler handler;
    public int message;

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        if (handler != null) {
            handler.sendMessageDelayed(handler.obtainMessage(message, success), AUTO_FOCUS_INTERVAL_MS);
            handler = null;
        }
    }
}
