/*
 * Helpers for the capture pipeline: audio sample and channel sizes, SDK checks, encoder and YUV420
 * layout selection, and conversion of single-plane images to YUV420 through a native routine.
 * create and getCodecSupportFormat first probe the platform's default encoder for a MIME type. If
 * it lists neither YUV420 layout, they fall back to findCodec, which scans every regular encoder
 * and prefers names not starting with OMX.google. yuv420ColorFormat turns the layout choice into
 * the MediaCodecInfo constant, and convertImage compares against the same constant to pick its
 * output layout.
 */
package com.live.oxen.utils;

import android.graphics.ImageFormat;
import android.graphics.PixelFormat;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.Image;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.os.Build;

import app.config3.AppConfig;
import app.pay.CommonUtils2;

import java.io.IOException;
import java.nio.ByteBuffer;

public class OxenUtils {

    /**
     * Maps an AudioFormat encoding to bytes per sample. ENCODING_DEFAULT counts as 16-bit, and any
     * unlisted value throws IllegalArgumentException.
     */
    public static int getBytesPerSample(int audioFormat) {
        switch (audioFormat) {
            case AudioFormat.ENCODING_PCM_8BIT:
                return 1;
            case AudioFormat.ENCODING_PCM_16BIT:
            case AudioFormat.ENCODING_IEC61937:
            case AudioFormat.ENCODING_DEFAULT:
                return 2;
            case AudioFormat.ENCODING_PCM_FLOAT:
                return 4;
            default:
                throw new IllegalArgumentException(CommonUtils2.concatStringInt("Bad audio format ", audioFormat));
        }
    }

    /**
     * Counts the input channels for a channel mask; front plus back counts as two. An unknown mask
     * is logged and returns AudioRecord.ERROR_BAD_VALUE, a negative number, instead of throwing.
     */
    public static int getAudioChannelCount(int channelConfig) {
        switch (channelConfig) {
            case AudioFormat.CHANNEL_IN_DEFAULT:
            case AudioFormat.CHANNEL_CONFIGURATION_MONO:
            case AudioFormat.CHANNEL_IN_MONO:
                return 1;
            case AudioFormat.CHANNEL_CONFIGURATION_STEREO:
            case AudioFormat.CHANNEL_IN_STEREO:
            case AudioFormat.CHANNEL_IN_FRONT | AudioFormat.CHANNEL_IN_BACK:
                return 2;
            default:
                AppConfig.logError("getMinBufferSize(): Invalid channel configuration.");
                return AudioRecord.ERROR_BAD_VALUE;
        }
    }

    public static boolean isAtLeastM() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    private static boolean isBadCodecChoice(final String codecName) {
        // Google's software codecs are only used when nothing else fits
        return codecName.startsWith("OMX.google");
    }

    public static boolean isAtLeastN() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }

    /**
     * ImageFormat is asked first; YUV_420_888, for example, gives 12. A result of -1 means the
     * constant is not an ImageFormat, so PixelFormat is tried instead.
     */
    public static int getBitsPerPixel(final int format) {
        int bitsPerPixel = ImageFormat.getBitsPerPixel(format);
        if (bitsPerPixel == -1) {
            // Not an ImageFormat; fall back to PixelFormat.
            final PixelFormat pixelFormat = new PixelFormat();
            PixelFormat.getPixelFormatInfo(format, pixelFormat);
            bitsPerPixel = pixelFormat.bitsPerPixel;
        }
        return bitsPerPixel;
    }

    /**
     * true selects the semi-planar layout and false the planar one.
     */
    public static int yuv420ColorFormat(final boolean preferColorFormatTrue) {
        return preferColorFormatTrue
                ? MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar
                : MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar;
    }

    /**
     * Returns the name of an encoder for mimeType that accepts a YUV420 input layout, or null if
     * none does. The preferred layout is tried first: with preferColorFormatTrue true the loop
     * tests semi-planar and then planar; with false it tests planar (0 == 1 is false) and then
     * semi-planar.
     */
    public static String create(final String mimeType,
                                       final boolean preferColorFormatTrue)
            throws IOException {
        String result = null;
        MediaCodecInfo bestMediaCodecInfo = null;
        // The encoder is created only to read its info and is released at once. A failure is only
        // logged, which leaves bestMediaCodecInfo null so the full scan runs.
        try {
            final MediaCodec mediaCodec = MediaCodec.createEncoderByType(mimeType);
            bestMediaCodecInfo = mediaCodec.getCodecInfo();
            mediaCodec.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (bestMediaCodecInfo != null) {
            MediaCodecInfo.CodecCapabilities caps = bestMediaCodecInfo.getCapabilitiesForType(mimeType);
            for (int i = 0; i < 2 && result == null; i++) {
                // check default encoder first, preferred YUV420 layout before the other one
                final boolean semiPlanar = i == (preferColorFormatTrue ? 0 : 1);
                final int colorFormat = yuv420ColorFormat(semiPlanar);
                for (final int format : caps.colorFormats) {
                    if (format == colorFormat) {
                        result = bestMediaCodecInfo.getName();
                        break;
                    }
                }
            }
        }
        if (result == null) {
            // Go through all the encoders looking for the most suitable encoder
            for (int i = 0; i < 2 && result == null; i++) {
                final boolean semiPlanar = i == (preferColorFormatTrue ? 0 : 1);
                final int colorFormat = yuv420ColorFormat(semiPlanar);
                result = findCodec(mimeType, colorFormat);
            }
        }
        return result;
    }

    /**
     * Scans REGULAR_CODECS encoders that support mimeType for one listing colorFormat. The first
     * match whose name does not start with OMX.google ends the scan. Google matches are kept only
     * as a fallback, and the last one seen wins. Returns null when nothing matches.
     */
    private static String findCodec(final String mimeType, final int colorFormat) {
        String result = null;
        final MediaCodecList list = new MediaCodecList(MediaCodecList.REGULAR_CODECS);
        final MediaCodecInfo[] infos = list.getCodecInfos();
        MediaCodecInfo defaultCodec = null;
        MediaCodecInfo bestCodec = null;
        for (int i = 0; i < infos.length && bestCodec == null; i++) {
            final MediaCodecInfo codecInfo = infos[i];
            if (codecInfo.isEncoder()) {
                final String[] types = codecInfo.getSupportedTypes();
                boolean found = false;
                for (int j = 0; j < types.length && !found; j++) {
                    if (types[j].equalsIgnoreCase(mimeType)) {
                        found = true;
                    }
                }
                if (!found) {
                    continue;
                }
                final MediaCodecInfo.CodecCapabilities caps
                        = codecInfo.getCapabilitiesForType(mimeType);
                for (final int format : caps.colorFormats) {
                    if (format == colorFormat) {
                        if (isBadCodecChoice(codecInfo.getName())) {
                            defaultCodec = codecInfo;
                        } else {
                            bestCodec = codecInfo;
                            break;
                        }
                    }
                }
            }
        }
        if (bestCodec == null && defaultCodec != null) {
            bestCodec = defaultCodec;
        }
        if (bestCodec != null) {
            result = bestCodec.getName();
        }
        return result;
    }


    /**
     * Returns false for a null image, a plane count other than one, a null plane or buffer, a
     * thrown exception, or a nonzero native result.
     */
    public static boolean convertImage(final Image image,
                                       final ByteBuffer outDirectBuffer, final int width, final int height,
                                       final int colorFormat) {

        if (image == null) return false;
        try {
            final Image.Plane[] planes = image.getPlanes();
            if ((planes != null) && (planes.length == 1)) {
                final Image.Plane plane = planes[0];
                if (plane == null) return false;
                // This holds the plane's row stride, which can exceed the pixel width of a row
                // when rows are padded; it is passed on as rowStride.
                final int pixelStride = plane.getRowStride();
                final ByteBuffer rgbBuffer = plane.getBuffer();
                if (rgbBuffer == null) return false;

                // nv21 is true only when colorFormat is the semi-planar constant; a native return
                // of 0 counts as success.
                return RGBA2YUV420(rgbBuffer, outDirectBuffer, pixelStride, width, height,
                        (colorFormat == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar)) == 0;
            }
        } catch (final Exception uoe) {
            uoe.printStackTrace();
        }
        return false;
    }

    // Returns the YUV420 color format usable with the encoder, semi-planar checked before planar.
    public static int getCodecSupportFormat(final String mimeType) {
        String result = null;
        MediaCodecInfo bestMediaCodecInfo = null;
        try {
            final MediaCodec mediaCodec = MediaCodec.createEncoderByType(mimeType);
            bestMediaCodecInfo = mediaCodec.getCodecInfo();
            mediaCodec.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // After the loops, semiPlanar keeps the layout of the last probe. A default encoder
        // listing semi-planar stops at the first pass and returns semi-planar. One listing only
        // planar matches on the second pass and returns planar, and no match anywhere also ends on
        // false, so planar is returned.
        boolean semiPlanar = false;
        if (bestMediaCodecInfo != null) {
            MediaCodecInfo.CodecCapabilities caps = bestMediaCodecInfo.getCapabilitiesForType(mimeType);
            for (int i = 0; i < 2 && result == null; i++) {
                // check default encoder first
                semiPlanar = i == 0;
                final int colorFormat = yuv420ColorFormat(semiPlanar);
                for (final int format : caps.colorFormats) {
                    if (format == colorFormat) {
                        result = bestMediaCodecInfo.getName();
                        break;
                    }
                }
            }
        }
        // The full scan runs only when the default encoder lists neither layout, and it resets
        // semiPlanar on each pass.
        if (result == null) {
            // Go through all the encoders looking for the most suitable encoder
            for (int i = 0; i < 2 && result == null; i++) {
                semiPlanar = i == 0;
                result = findCodec(mimeType, yuv420ColorFormat(semiPlanar));
            }
        }
        return yuv420ColorFormat(semiPlanar);
    }

    /**
     * Native conversion; convertImage treats a return of 0 as success.
     */
    private static native int RGBA2YUV420(final ByteBuffer rgbBuffer, final ByteBuffer outBuffer, final int rowStride, final int width, final int height, final boolean nv21);

    /**
     * System.nanoTime is a monotonic count in nanoseconds, fit for intervals but not for
     * wall-clock time.
     */
    public static long getTimeStamp() {
        return System.nanoTime();
    }
}
