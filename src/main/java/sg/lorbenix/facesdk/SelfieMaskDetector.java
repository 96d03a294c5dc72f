/*
 * Wraps a native selfie-mask model loaded from bytes or from a whole file. detect takes an Image
 * canonicalized through Utils or a raw buffer, and native code writes into a single SelfieMask
 * owned by the detector. A native return of 0 hands back that mask, and any other code gives null.
 * finalize releases the handle when it is non-zero.
 */
package sg.lorbenix.facesdk;

import android.media.Image;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

public class SelfieMaskDetector {
    static {
        System.loadLibrary("facesdk");
    }

    /**
     * Reused on every detect call, so each successful result is the same object and a later call
     * writes into it again.
     */
    private final SelfieMask mask = new SelfieMask();

    private long nativeDetector;

    private static byte[] fullyReadFileToBytes(File f) throws IOException {
        // The array length comes from the file length, and readFully fails if fewer bytes arrive.
        int size = (int) f.length();
        byte bytes[] = new byte[size];
        try (DataInputStream dis = new DataInputStream(new BufferedInputStream(new FileInputStream(f)))) {
            dis.readFully(bytes);
        }
        return bytes;
    }

    public static SelfieMaskDetector load(byte[] binaryModel) {
        SelfieMaskDetector det = new SelfieMaskDetector();
        det.nativeDetector = loadDetector(binaryModel);
        return det;
    }

    public static SelfieMaskDetector load(File modelFile) throws IOException {
        return load(fullyReadFileToBytes(modelFile));
    }

    public SelfieMask detect(Image img, boolean flipHorizontal, boolean flipVertical, int thre) {
        final Utils.CanonicalizedYuvImage canoImg = Utils.canonicalizeImage(img);
        return detect(canoImg.format, canoImg.buffer, canoImg.buffer_size, canoImg.width, canoImg.height, canoImg.stride, flipHorizontal, flipVertical, thre);
    }

    public SelfieMask detect(int format, ByteBuffer buf, int size, int width, int height, int row_stride, boolean flipHorizontal, boolean flipVertical, int thre) {
        int result = detect(nativeDetector, format, buf, size, width, height, row_stride, flipHorizontal, flipVertical, thre, mask);
        if (result == 0) {
            return mask;
        }
        return null;
    }

    @Override
    public void finalize() throws Throwable {
        super.finalize();
        // A zero handle is never passed to releaseDetector.
        if (nativeDetector != 0) {
            releaseDetector(nativeDetector);
        }
    }

    private static native long loadDetector(byte[] binaryModel);

    private static native void releaseDetector(long nativeDetector);

    private static native int detect(long nativeDetector, int format, ByteBuffer buf, int size, int width, int height, int row_stride, boolean flipHorizontal, boolean flipVertical, int thre, SelfieMask output);
}
