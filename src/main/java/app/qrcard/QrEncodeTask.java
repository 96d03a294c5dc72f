/*
 * Runnable posted by QrCodeGenerator that encodes content into a size by size black-and-white QR
 * bitmap and reports the result to the callback: code 1 with the bitmap, or code 2 with null.
 */
package app.qrcard;

import android.graphics.Bitmap;

import app.api.ResultCallback;

import com.app.common.resource.LMBitmapHelper;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Hashtable;

public class QrEncodeTask implements Runnable {

    public final String content;
    public final int size;
    public final ResultCallback callback;

    public QrEncodeTask(String content, int size, ResultCallback callback) {
        this.content = content;
        this.size = size;
        this.callback = callback;
    }

    public void run() {
        try {
            Hashtable<EncodeHintType, String> hints = new Hashtable<>();
            // Sets the character set hint to UTF-8 for the text to be encoded.
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // The same size is used for both the matrix and the bitmap, so each matrix cell maps
            // to exactly one pixel.
            BitMatrix bitMatrix = new QRCodeWriter().encode(content,
                    BarcodeFormat.QR_CODE, this.size, this.size, hints);
            int width = this.size;
            int height = this.size;
            int[] pixels = new int[width * height];
            // Pixels are row-major. For example, with size 200, cell (3,2) is at index 2*200+3 =
            // 403. Set cells become opaque black and all others opaque white.
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (bitMatrix.get(x, y)) {
                        pixels[y * width + x] = 0xff000000;
                    } else {
                        pixels[y * width + x] = 0xffffffff;
                    }
                }
            }

            Bitmap bitmap = LMBitmapHelper.createBitmapWithConfig(Bitmap.Config.ARGB_8888, width, height);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            // The callback is invoked on the worker thread running this task, which is why
            // receivers post to a UI handler.
            callback.onResult(1, bitmap);
        } catch (WriterException e) {
            e.printStackTrace();
            callback.onResult(2, null);
        }
    }
}
