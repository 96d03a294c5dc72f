package app.qrdecode;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import app.qrcamera.CameraManager2;
import qrcode.QrImageCallback;

import com.app.user.lib_zxing.activity.CaptureFragment;
import com.app.user.lib_zxing.view.ViewfinderView;
import com.europe.live.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import java.util.Collection;

/**
 * Drives the scan on the main thread: asks the camera for frames and focus, hands frames to the
 * decode thread, and tells the fragment's callback what was read. state: 1 scanning, 2 a result was
 * read (scanning paused), 3 done.
 */
public final class CaptureHandler extends Handler {
    public static final int STATE_PREVIEW = 1;
    public static final int STATE_SUCCESS = 2;
    public static final int STATE_DONE = 3;

    public final CaptureFragment fragment;
    public final DecodeThread decodeThread;
    public final ViewfinderView viewfinder;
    public int state;

    public CaptureHandler(CaptureFragment fragment, Collection<BarcodeFormat> decodeFormats,
                          String characterSet, ViewfinderView viewfinder) {
        this.fragment = fragment;
        this.viewfinder = viewfinder;
        decodeThread = new DecodeThread(fragment, decodeFormats, characterSet);
        decodeThread.start();
        state = STATE_SUCCESS;
        CameraManager2.instance.startPreview();
        restartPreviewAndDecode();
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == R.id.auto_focus) {
            // Focus is asked for again and again while scanning.
            if (state == STATE_PREVIEW) {
                CameraManager2.instance.requestAutoFocus(this, R.id.auto_focus);
            }
        } else if (message.what == R.id.decode_succeeded) {
            state = STATE_SUCCESS;
            Bundle bundle = message.getData();
            Bitmap barcode = bundle == null ? null : (Bitmap) bundle.getParcelable(DecodeThread.BARCODE_BITMAP);
            if (fragment.inactivityTimer != null) {
                fragment.inactivityTimer.onActivity();
            }
            String text = ((Result) message.obj).getText();
            QrImageCallback callback = fragment.resultCallback;
            if (callback != null) {
                if (TextUtils.isEmpty(text)) {
                    callback.onScanFailed();
                } else {
                    callback.onScanResult(barcode, text);
                }
            }
        } else if (message.what == R.id.decode_failed) {
            // Nothing read in this frame: try the next one.
            state = STATE_PREVIEW;
            CameraManager2.instance.requestPreviewFrame(decodeThread.getHandler(), R.id.decode);
        }
    }

    /**
     * Drops the result that was read and scans again.
     */
    public void cancel() {
        restartPreviewAndDecode();
    }

    public void restartPreviewAndDecode() {
        if (state == STATE_SUCCESS) {
            state = STATE_PREVIEW;
            CameraManager2.instance.requestPreviewFrame(decodeThread.getHandler(), R.id.decode);
            CameraManager2.instance.requestAutoFocus(this, R.id.auto_focus);
            if (viewfinder != null) {
                viewfinder.invalidate();
            }
        }
    }
}
