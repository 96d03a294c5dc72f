package app.storage;

import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicLong;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import sg.lorbenix.facesdk.FaceDetector;

/**
 * Test stand-in for the face library's detector (libfacesdk.so, the MNN face detector, ships for Android
 * devices only): FaceDetector loads no native library; a loaded model gets a handle of its own, and each
 * frame finds no face (so no landmarks reach the beauty shader).
 */
@Implements(FaceDetector.class)
public class ShadowFaceDetector {

    private static final AtomicLong handles = new AtomicLong();

    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected static long loadDetector(byte[] binaryModel1, byte[] binaryModel2, int maxCount, boolean hasPosePredict) {
        return handles.incrementAndGet();
    }

    @Implementation
    protected static void releaseDetector(long nativeDetector) {
    }

    @Implementation
    protected static float[][] detect(long nativeDetector, int format, ByteBuffer buf, int size, int width, int height,
            int row_stride, boolean flipHorizontal, boolean flipVertical, int thre) {
        return new float[0][];
    }
}
