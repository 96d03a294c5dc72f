/*
 * Sets up a video decoder for the short-video codec base class, choosing the codec from the input
 * format. create uses the default decoder for the MIME type when the format carries no color
 * format; otherwise findCodec searches the codec list for a decoder that lists that exact color
 * format. create returns null when no codec name is found.
 */
package com.ralviria.recordlib.service.model.processor;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.view.Surface;

import com.ralviria.recordlib.service.model.base.Frame;

public class MediaCodecAVCDecoder extends BaseShortVideoCodecProcessor {

    private MediaFormat mDecoderFormat;
    private Surface mSurface;
    public MediaCodecAVCDecoder(String codeName, MediaFormat format, Surface surface, MediaPlayerController controller) {
        super(codeName, controller);
        mDecoderFormat = format;
        mSurface = surface;
    }

    public static MediaCodecAVCDecoder create(MediaFormat format, MediaPlayerController controller) {
        String mimeType = format.getString(MediaFormat.KEY_MIME);
        String codecName = null;
        MediaCodecAVCDecoder AVCDecoder = null;
        int colorFormat = 0;
        try {
            // getInteger throws when the key is absent; the exception is swallowed, so colorFormat
            // stays 0 and the default decoder is used.
            colorFormat = format.getInteger(MediaFormat.KEY_COLOR_FORMAT);
        } catch (Exception e) {
        }
        if (colorFormat == 0) {
            try {
                MediaCodec mCodec = MediaCodec.createDecoderByType(mimeType);
                codecName = mCodec.getCodecInfo().getName();
                mCodec.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            codecName = findCodec(colorFormat, mimeType);
        }
        if(codecName != null) {
            // Built without a surface, so configureCodec passes null and decoded output stays in
            // buffers.
            AVCDecoder =  new MediaCodecAVCDecoder(codecName, format, null, controller);
        }
        return  AVCDecoder;
    }

    /**
     * Scans the decoders for the MIME type (matched case-insensitively) that list the exact color
     * format, and stops at the first one whose name does not start with OMX.google. Matching
     * OMX.google codecs are only a fallback, the last one seen winning. Example: if
     * OMX.google.h264.decoder and then OMX.x.avc.decoder both match, the second is returned; if
     * only the first matches, it is returned; if none match, null.
     */
    public static String findCodec(int mColorFormat, String mimeType) {
        int numCodecs = MediaCodecList.getCodecCount();
        MediaCodecInfo goodCodecInfo = null;
        MediaCodecInfo lastCodecInfo = null;
        for (int i = 0; i < numCodecs && goodCodecInfo == null; i++) {
            MediaCodecInfo info = MediaCodecList.getCodecInfoAt(i);
            if (info.isEncoder()) {
                continue;
            }
            boolean isFound = false;
            for (String type : info.getSupportedTypes()) {
                if (type.equalsIgnoreCase(mimeType)) {
                    isFound = true;
                    break;
                }
            }
            if (!isFound) {
                continue;
            }

            MediaCodecInfo.CodecCapabilities capabilities =
                    info.getCapabilitiesForType(mimeType);
            for (int colorFormat : capabilities.colorFormats) {
                if (colorFormat == mColorFormat) {
                    if (isBadCodecChoice(info.getName())) {
                        lastCodecInfo = info;
                        // This continue only moves on to the next color format of the same codec,
                        // not to the next codec.
                        continue;
                    }
                    goodCodecInfo = info;
                    break;
                }
            }
        }
        if (goodCodecInfo == null && lastCodecInfo != null) {
            goodCodecInfo = lastCodecInfo;
        }

        return goodCodecInfo != null ? goodCodecInfo.getName() : null;
    }

    private static boolean isBadCodecChoice(String name) {
        if (name.startsWith("OMX.google")) {
            return true;
        }
        return false;
    }


    @Override
    public boolean configureCodec(MediaCodec mCodec) {
        boolean configSuc = true;
        try {
            mCodec.configure(mDecoderFormat, mSurface, null, 0);
        } catch (Exception e){
            configSuc = false;
            e.printStackTrace();
        }
        return configSuc;
    }

    @Override
    public void onStart() {
        super.onStart();
    }


    @Override
    public Frame.StreamType streamType() {
        return Frame.StreamType.VIDEO;
    }
}
