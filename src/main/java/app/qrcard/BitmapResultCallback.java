/*
 * Receives a generated QR bitmap and, on the main thread through MainHandler.post2, stores it on
 * the card, shows it in qrFaceView and then signals the wrapped callback with code 1.
 */
package app.qrcard;

import android.graphics.Bitmap;

import app.api.ResultCallback;
import app.logging.MainHandler;

public class BitmapResultCallback implements ResultCallback {

    public final QRCardView card;
    public final ResultCallback callback;

    public BitmapResultCallback(QRCardView card, ResultCallback callback) {
        this.card = card;
        this.callback = callback;
    }

    @Override
    public void onResult(final int code, final Object value) {
        // Only success (code 1 with a bitmap) proceeds. Any other code, such as 2 from
        // QrEncodeTask, returns without calling the wrapped callback.
        if (code == 1 && value != null) {
            // With no QR view to show the bitmap in, the wrapped callback is not notified either.
            if (card.qrFaceView == null)
                return;
            MainHandler.post2(new Runnable() {
                @Override
                public void run() {
                    card.faceBitmap = (Bitmap) value;
                    card.qrFaceView.setImageBitmap(card.faceBitmap);
                    // Called only after the QR image is set, so the listener can rely on
                    // qrFaceView holding it.
                    callback.onResult(1, null);
                }
            });
        }
    }

}
