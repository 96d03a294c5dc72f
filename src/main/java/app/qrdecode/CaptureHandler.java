package app.qrdecode;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.app.user.lib_zxing.activity.CaptureFragment;
import com.app.user.lib_zxing.view.ViewfinderView;
import com.europe.live.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import java.util.Vector;

import app.qrcamera.CameraManager2;

/**
 * The QR scanner page's handler on the main thread: starts the decode thread, asks the camera for
 * preview frames and focus, and hands a decoded text to the page's result callback. state: 1
 * scanning, 2 a code was found, 3 stopped.
 */
public final class CaptureHandler extends Handler {
    public static final int STATE_PREVIEW = 1;
    public static final int STATE_SUCCESS = 2;
    public static final int STATE_DONE = 3;

    public final CaptureFragment fragment;
    public final DecodeThread decodeThread;
    public int state;

    public CaptureHandler(CaptureFragment fragment, Vector<BarcodeFormat> decodeFormats, String characterSet,
                          ViewfinderView viewfinderView) {
        this.fragment = fragment;
        this.decodeThread = new DecodeThread(this, decodeFormats, characterSet, null);
        this.decodeThread.start();
        this.state = STATE_SUCCESS;
        restartPreviewAndDecode();
    }

    /** Asks for the next preview frame and focus, and redraws the viewfinder. */
    public void restartPreviewAndDecode() {
        if (state != STATE_SUCCESS) {
            return;
        }
        state = STATE_PREVIEW;
        CameraManager2 cameraManager = CameraManager2.instance;
        if (cameraManager != null) {
            cameraManager.requestPreviewFrame(decodeThread.getHandler(), R.id.decode);
            cameraManager.requestAutoFocus(this, R.id.auto_focus);
        }
        if (fragment.viewfinder != null) {
            fragment.viewfinder.invalidate();
        }
    }

    @Override
    public void handleMessage(Message message) {
        if (state == STATE_DONE) {
            return;
        }
        CameraManager2 cameraManager = CameraManager2.instance;
        if (message.what == R.id.auto_focus) {
            // Focus is asked again for as long as the scan runs.
            if (state == STATE_PREVIEW && cameraManager != null) {
                cameraManager.requestAutoFocus(this, R.id.auto_focus);
            }
        } else if (message.what == R.id.decode_succeeded) {
            state = STATE_SUCCESS;
            Object[] payload = (Object[]) message.obj;
            Result result = (Result) payload[0];
            Bitmap picture = (Bitmap) payload[1];
            if (fragment.inactivityTimer != null) {
                fragment.inactivityTimer.onActivity();
            }
            if (fragment.resultCallback != null) {
                fragment.resultCallback.onScanResult(picture, result.getText());
            }
        } else if (message.what == R.id.decode_failed) {
            // No code in that frame: the next frame is decoded.
            state = STATE_PREVIEW;
            if (cameraManager != null) {
                cameraManager.requestPreviewFrame(decodeThread.getHandler(), R.id.decode);
            }
        }
    }

    /** Stops scanning: later frames and results are dropped. */
    public void cancel() {
        state = STATE_DONE;
        removeMessages(R.id.decode_succeeded);
        removeMessages(R.id.decode_failed);
        removeMessages(R.id.auto_focus);
    }
}
