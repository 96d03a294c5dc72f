package qrcode;

import android.graphics.Bitmap;

/**
 * Told what the QR scanner read: the frame and its decoded text, or that nothing could be read.
 */
public interface QrImageCallback {
    void onScanResult(Bitmap bitmap, String result);

    void onScanFailed();
}
