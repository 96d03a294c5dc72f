/*
 * Delivers a generated QR bitmap to the QR image fragment: on the fragment's mBaseHandler, it
 * stores the bitmap, shows it and hides the loading indicator.
 */
package app.qrcard;

import android.graphics.Bitmap;
import android.view.View;

import app.api.ResultCallback;

import com.app.user.lib_zxing.view.QRCodeImageFrg;

public class QrBitmapCallback implements ResultCallback {

    public final QRCodeImageFrg fragment;

    public QrBitmapCallback(QRCodeImageFrg fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(final int code, final Object value) {
        // Failure codes and null values are ignored, so the loading view stays visible.
        if (code == 1 && value != null) {
            fragment.mBaseHandler.post(new Runnable() {
                public void run() {
                    Bitmap bitmap = (Bitmap) value;
                    // Stored before the view check, so the bitmap is kept even when the views are
                    // not available.
                    fragment.qrBitmap = bitmap;
                    // Both views must exist; if either is null, nothing is displayed and the
                    // loading view keeps its state.
                    if (fragment.qrImageView != null
                            && fragment.loadingView != null) {
                        fragment.qrImageView.setImageBitmap(bitmap);
                        fragment.loadingView.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

}
