package sg.lorbenix.facesdk;

import android.graphics.ImageFormat;
import android.media.Image;

import java.nio.ByteBuffer;
import java.util.Objects;

/**
 * Turns an android.media.Image into one buffer plus a format, size and stride for the native
 * detectors.
 */
public class Utils {
    static {
        System.loadLibrary("facesdk");
    }

    public static class CanonicalizedYuvImage {
        public int format;
        public int width;
        public int height;
        public int stride;
        public ByteBuffer buffer;
        public int buffer_size;
    }

    /**
     * Only YUV_420_888 is repacked. Any other format passes plane 0's buffer, row stride and
     * capacity through unchanged, and the other planes are ignored.
     */
    public static CanonicalizedYuvImage canonicalizeImage(Image image) {
        Objects.requireNonNull(image);
        CanonicalizedYuvImage ret;
        if (image.getFormat() == ImageFormat.YUV_420_888) {
            ret = canonicalizeYuv420_888(image);
        } else {
            ret = new CanonicalizedYuvImage();
            ret.format = image.getFormat();
            ret.width = image.getWidth();
            ret.height = image.getHeight();
            ret.stride = image.getPlanes()[0].getRowStride();
            ret.buffer = image.getPlanes()[0].getBuffer();
            ret.buffer_size = ret.buffer.capacity();
        }
        return ret;
    }

    /**
     * Canonicalize a YUV_420_888 image into a planar or semi-planar layout.
     * The image's own buffer is reused when its planes are already laid out contiguously,
     * otherwise the data is copied into a newly allocated direct buffer.
     * <p>
     * output size = 1.5 * Y_size
     *
     * @param image YUV_420_888 image
     * @return Canonicalized image info.
     */
    public static CanonicalizedYuvImage canonicalizeYuv420_888(Image image) {
        CanonicalizedYuvImage ret = new CanonicalizedYuvImage();
        ret.width = image.getWidth();
        ret.height = image.getHeight();

        if (image.getFormat() != ImageFormat.YUV_420_888) {
            throw new IllegalArgumentException("image format is not yuv420_888");
        }
        Image.Plane[] planes = image.getPlanes();
        if (planes.length != 3) {
            throw new IllegalArgumentException("image planes count is " + planes.length + " != 3");
        }

        Image.Plane yPlane = planes[0];
        ByteBuffer yBuf = yPlane.getBuffer();
        // Plane addresses are compared below to tell whether planes sit back to back and in which
        // order U and V lie. This works only for direct buffers.
        long yPlaneAddr = getDirectByteBufferAddress(yBuf);
        int yRowStride = yPlane.getRowStride();
        // Row padding counts, so the size follows the stride, not the width. For example, height
        // 480 and yRowStride 640 give 480 * 640 * 3 / 2 = 460800 bytes.
        ret.buffer_size = ret.height * yRowStride * 3 / 2;  // Y plane plus two quarter-size chroma planes

        // the UV layout is deduced from the chroma pixel stride, not from the plane order
        Image.Plane uPlane = planes[1];

        ByteBuffer uBuf = planes[1].getBuffer();
        long uPlaneAddr = getDirectByteBufferAddress(uBuf);
        ByteBuffer vBuf = planes[2].getBuffer();
        long vPlaneAddr = getDirectByteBufferAddress(vBuf);
        int uvPixStride = uPlane.getPixelStride();
        int uvRowStride = uPlane.getRowStride();
        // A chroma pixel stride of 1 means separate U and V planes; 2 means U and V interleaved in
        // one plane.
        boolean isUvPlanar = (uvPixStride == 1);
        boolean isUvSemiPlanar = (uvPixStride == 2);
        // When the V plane starts before U, the interleaved bytes run V first, which is the NV21
        // order.
        boolean isV1 = isUvSemiPlanar && vPlaneAddr < uPlaneAddr;

        if (isUvSemiPlanar) {
            ByteBuffer uvBuf = isV1 ? vBuf : uBuf;
            long uvPlaneAddr = isV1 ? vPlaneAddr : uPlaneAddr;
            // Only when chroma starts right after the last Y row can yBuf be handed on as the
            // whole image.
            boolean has_contiguous_uv = yPlaneAddr + ret.height * yRowStride == uvPlaneAddr;

            // -NV21 tags U-first interleaving, so consumers of format must read the sign as the
            // chroma order.
            ret.format = isV1 ? ImageFormat.NV21 : -ImageFormat.NV21;
            ret.stride = yRowStride;
            // Reuse also needs equal strides, because the output carries a single stride for both
            // Y and UV.
            if (has_contiguous_uv && yRowStride == uvRowStride) {   // interleaved UV directly follows Y: reuse the buffer
                ret.buffer = yBuf;
            } else {
                ret.buffer = ByteBuffer.allocateDirect(ret.buffer_size);
                fill420sp(ret.width, ret.height, yBuf, yRowStride, uvBuf, uvRowStride, ret.buffer);
            }
        } else if (isUvPlanar) {
            // U must start right after Y, and V right after U. For example, a U plane with
            // uvRowStride 320 and height 480 spans 320 * 480 / 2 = 76800 bytes.
            boolean has_contiguous_u = yPlaneAddr + yRowStride * ret.height == uPlaneAddr;
            boolean has_contiguous_v = uPlaneAddr + uvRowStride * ret.height / 2 == vPlaneAddr;
            boolean has_contiguous_uv = has_contiguous_u && has_contiguous_v;

            ret.format = ImageFormat.YUV_420_888;
            if (has_contiguous_uv) {
                // && binds tighter than ||, so reuse happens either for tightly packed planes (Y
                // stride equals width, chroma stride half of it) or when all strides are equal.
                if (yRowStride == ret.width && uvRowStride == yRowStride / 2 || yRowStride == uvRowStride) {
                    // With equal strides that stride is passed on. Otherwise 0 marks half-stride
                    // chroma after width-stride Y.
                    ret.stride = yRowStride != uvRowStride ? 0 : yRowStride; // 0 marks tightly packed planes
                    ret.buffer = yBuf;
                } else {
                    ret.stride = 0;
                    ret.buffer = ByteBuffer.allocateDirect(ret.buffer_size);
                    fill420p(ret.width, ret.height,
                            yBuf, yRowStride, uBuf, uvRowStride, vBuf, uvRowStride, ret.buffer);
                }
            }
        } else {
            // any other chroma pixel stride is converted into a new NV21 buffer
            ret.format = ImageFormat.NV21;
            ret.stride = yRowStride;
            ret.buffer = ByteBuffer.allocateDirect(ret.buffer_size);
            // The U stride is also passed as the V stride, so both chroma planes must share one
            // row stride.
            convertNV21(ret.width, ret.height,
                    yBuf, yRowStride,
                    uBuf, uvRowStride,
                    vBuf, uvRowStride, ret.buffer);
        }

        return ret;
    }

    /**
     * Copy a Y plane and an interleaved UV plane into a semi-planar output buffer.
     *
     * @param width       image width
     * @param height      image height
     * @param yPlane      y plane
     * @param yRowStride  y row stride with rowPadding
     * @param uvPlane     interleaved uv plane
     * @param uvRowStride uv row stride with rowPadding
     * @param outputBuf   The result.
     */
    public static native void fill420sp(int width, int height,
                                        ByteBuffer yPlane, int yRowStride,
                                        ByteBuffer uvPlane, int uvRowStride,
                                        ByteBuffer outputBuf);

    /**
     * Copy separate Y, U and V planes into a planar output buffer.
     *
     * @param width      image width
     * @param height     image height
     * @param yPlane     y plane
     * @param yRowStride y row stride with rowPadding
     * @param uPlane     u plane
     * @param uRowStride u row stride with rowPadding
     * @param vPlane     v plane
     * @param vRowStride v row stride with rowPadding
     * @param outputBuf  The result.
     */
    public static native void fill420p(int width, int height,
                                       ByteBuffer yPlane, int yRowStride,
                                       ByteBuffer uPlane, int uRowStride,
                                       ByteBuffer vPlane, int vRowStride,
                                       ByteBuffer outputBuf);

    /**
     * Convert separate Y, U and V planes into NV21 data.
     *
     * @param width  image width
     * @param height image height
     * @param yData  y channel with y rowStride.
     * @param uData  u channel with u rowStride.
     * @param vData  v channel with v rowStride.
     * @param result The result.
     */
    public static native void convertNV21(int width, int height,
                                          ByteBuffer yData, int yRowStride,
                                          ByteBuffer uData, int uRowStride,
                                          ByteBuffer vData, int vRowStride,
                                          ByteBuffer result);

    /**
     * The address is meaningful only for direct buffers. The plane comparisons above depend on it.
     */
    public static native long getDirectByteBufferAddress(ByteBuffer buf);  // get long address from direct buffer

}
