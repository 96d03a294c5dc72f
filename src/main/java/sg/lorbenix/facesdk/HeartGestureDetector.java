/*
 * Wraps a native heart-gesture detector. load passes one model, from bytes or from a file read
 * whole, together with maxCount to native code and keeps the handle. detect takes an Image
 * canonicalized through Utils or a raw buffer description, and turns each returned float row into
 * a Rect. finalize releases the handle when it is non-zero.
 */
package sg.lorbenix.facesdk;

import android.graphics.Rect;
import android.media.Image;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HeartGestureDetector {
    static {
        // Runs on class initialization, so the native methods are bound before use.
        System.loadLibrary("facesdk");
    }

    private long nativeDetector;

    /**
     * Private, so instances come only from load, which sets the handle.
     */
    private HeartGestureDetector() {

    }

    /**
     * Reads the whole file into an array sized by its length.
     */
    private static byte[] fullyReadFileToBytes(File f) throws IOException {
        int size = (int) f.length();
        byte bytes[] = new byte[size];
        try (DataInputStream dis = new DataInputStream(new BufferedInputStream(new FileInputStream(f)))) {
            dis.readFully(bytes);
        }
        return bytes;
    }

    public static HeartGestureDetector load(byte[] binaryModel, int maxCount) {
        HeartGestureDetector det = new HeartGestureDetector();
        det.nativeDetector = loadDetector(binaryModel, maxCount);
        return det;
    }

    public static HeartGestureDetector load(File modelFile, int maxCount) throws IOException {
        return load(fullyReadFileToBytes(modelFile), maxCount);
    }

    public List<Rect> detect(Image img, boolean flipHorizontal, boolean flipVertical, int thre) {
        final Utils.CanonicalizedYuvImage canoImg = Utils.canonicalizeImage(img);
        return detect(canoImg.format, canoImg.buffer, canoImg.buffer_size, canoImg.width, canoImg.height, canoImg.stride, flipHorizontal, flipVertical, thre);
    }

    public List<Rect> detect(int format, ByteBuffer buf, int size, int width, int height, int row_stride, boolean flipHorizontal, boolean flipVertical, int thre) {
        float[][] result = detect(nativeDetector, format, buf, size, width, height, row_stride, flipHorizontal, flipVertical, thre);
        // Null or empty native output becomes an empty, unmodifiable list.
        if (result == null || result.length == 0) {
            return Collections.emptyList();
        }
        ArrayList<Rect> hearts = new ArrayList<>(result.length);
        for (float[] item : result) {
            Rect rect = new Rect();
            int pItem = 0;
            // The first four floats of each row are left, top, right and bottom, cast to int; any
            // later values are ignored.
            rect.left = (int)item[pItem++];
            rect.top = (int)item[pItem++];
            rect.right = (int)item[pItem++];
            rect.bottom = (int)item[pItem++];
            hearts.add(rect);
        }

        return hearts;
    }

    @Override
    public void finalize() throws Throwable {
        super.finalize();
        // A zero handle is never passed to releaseDetector.
        if (nativeDetector != 0) {
            releaseDetector(nativeDetector);
        }
    }

    private static native long loadDetector(byte[] binaryModel, int maxCount);
    private static native void releaseDetector(long nativeDetector);

    private static native float[][] detect(long nativeDetector, int format, ByteBuffer buf, int size, int width, int height, int row_stride, boolean flipHorizontal, boolean flipVertical, int thre);
}
