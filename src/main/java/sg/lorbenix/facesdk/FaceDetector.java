/*
 * Wraps a native face detector. load passes two model byte arrays, or two files read whole into
 * memory, to native code and keeps the returned handle. detect hands native code either an Image
 * that Utils has canonicalized or a raw buffer description, then unpacks each returned float row
 * into a FaceInfo of landmarks, box and pose angles. finalize releases the handle when it is
 * non-zero.
 */
package sg.lorbenix.facesdk;

import android.graphics.Point;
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

public class FaceDetector {
    static {
        // Loaded when the class initializes, so the native methods resolve before any load or
        // detect call.
        System.loadLibrary("facesdk");
    }

    /**
     * Native handle from loadDetector; 0 means there is nothing to release.
     */
    private long nativeDetector;

    private FaceDetector() {

    }

    /**
     * Sizes the array from the file length; readFully throws EOFException if the stream ends
     * before that many bytes.
     */
    private static byte[] fullyReadFileToBytes(File f) throws IOException {
        int size = (int) f.length();
        byte bytes[] = new byte[size];
        try (DataInputStream dis = new DataInputStream(new BufferedInputStream(new FileInputStream(f)))) {
            dis.readFully(bytes);
        }
        return bytes;
    }

    public static FaceDetector load(byte[] binaryModel1, byte[] binaryModel2, int maxCount, boolean hasPosePredict) {
        FaceDetector det = new FaceDetector();
        det.nativeDetector = loadDetector(binaryModel1, binaryModel2, maxCount, hasPosePredict);
        return det;
    }

    public static FaceDetector load(File modelFile1, File modelFile2, int maxCount, boolean hasPosePredict) throws IOException {
        return load(fullyReadFileToBytes(modelFile1), fullyReadFileToBytes(modelFile2), maxCount, hasPosePredict);
    }

    public List<FaceInfo> detect(Image img, boolean flipHorizontal, boolean flipVertical, int thre) {
        final Utils.CanonicalizedYuvImage canoImg = Utils.canonicalizeImage(img);
        return detect(canoImg.format, canoImg.buffer, canoImg.buffer_size, canoImg.width, canoImg.height, canoImg.stride, flipHorizontal, flipVertical, thre);
    }

    public List<FaceInfo> detect(int format, ByteBuffer buf, int size, int width, int height, int row_stride, boolean flipHorizontal, boolean flipVertical, int thre) {
        float[][] result = detect(nativeDetector, format, buf, size, width, height, row_stride, flipHorizontal, flipVertical, thre);
        // A null or empty native result gives an empty, unmodifiable list.
        if (result == null || result.length == 0) {
            return Collections.emptyList();
        }
        ArrayList<FaceInfo> faces = new ArrayList<>(result.length);
        for (float[] item : result) {
            FaceInfo inf = new FaceInfo();
            int pItem = 0;
            // Each row starts with 106 x,y pairs, 212 floats in all, each truncated to int, so
            // 12.7 becomes 12.
            for (int i = 0; i < 106; i++) {
                int x = (int) item[pItem++];
                int y = (int) item[pItem++];
                inf.landmarks[i] = new Point(x, y);
            }

            // box
            inf.box.left = (int) item[pItem++];
            inf.box.top = (int) item[pItem++];
            inf.box.right = (int) item[pItem++];
            inf.box.bottom = (int) item[pItem++];
            // The box fills indices 212 to 215, so yaw, pitch and roll read 216 to 218, and a row
            // needs at least 219 floats.
            inf.yaw = item[pItem++];
            inf.pitch = item[pItem++];
            inf.roll = item[pItem++];
            faces.add(inf);
        }

        return faces;
    }

    @Override
    public void finalize() throws Throwable {
        super.finalize();
        if (nativeDetector != 0) {
            releaseDetector(nativeDetector);
        }
    }

    private static native long loadDetector(byte[] binaryModel1, byte[] binaryModel2, int maxCount, boolean hasPosePredict);

    private static native void releaseDetector(long nativeDetector);

    private static native float[][] detect(long nativeDetector, int format, ByteBuffer buf, int size, int width, int height, int row_stride, boolean flipHorizontal, boolean flipVertical, int thre);
}
