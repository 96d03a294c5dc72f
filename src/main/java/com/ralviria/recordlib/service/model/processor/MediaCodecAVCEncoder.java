/*
 * Wraps an H.264 ("video/avc") encoder that takes raw YUV 4:2:0 frames through byte buffers rather
 * than a Surface. create picks an encoder name and whether it needs semi-planar or planar input.
 * The constructor stores the stream settings, and configureCodec turns them into a MediaFormat
 * when the base class starts the codec. On input, I420 frames are converted to semi-planar when
 * that layout was chosen. shouldDropFrame thins incoming frames so they arrive no faster than
 * about 1.33 times the target frame rate.
 */
package com.ralviria.recordlib.service.model.processor;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.view.Surface;

import com.ralviria.recordlib.service.glrecoder.BaseCameraRender;
import com.ralviria.recordlib.service.model.base.Frame;
import com.ralviria.recordlib.service.model.base.TimeStamp;
import com.ralviria.recordlib.service.model.frame.I420Frame;

public class MediaCodecAVCEncoder extends BaseMediaCodecProcessor
        implements Frame.Dropping {
    private static final String MIME = "video/avc";

    private int mBitrate;
    private int mFrameRate;
    private int mKeyInterval;
    private int mWidth;
    private int mHeight;
    private boolean mNeedYUV420SemiPlanar;

    private long mMinInputInterval;
    private long mLastAcceptedInputTimeStamp;

    private MediaCodecAVCEncoder(String mediaCodecName, int width, int height, int frameRate, int keyInterval, int bitrate, boolean needYUV420SemiPlanar) {
        super(mediaCodecName);
        mWidth = width;
        mHeight = height;
        mFrameRate = frameRate;
        mKeyInterval = keyInterval;
        mBitrate = bitrate;
        mNeedYUV420SemiPlanar = needYUV420SemiPlanar;
        // The minimum spacing between accepted frames is 75% of one frame period on a
        // 1e9-per-second clock. For 30 fps, 1000000000/30 = 33333333, times 75 is 2499999975, and
        // over 100 is 24999999, about 25 ms. A frameRate of zero throws ArithmeticException here.
        mMinInputInterval = 1000_000_000L / mFrameRate * 75L / 100L;

        // Passes itself as the frame-dropping policy, so shouldDropFrame decides which inputs are
        // skipped.
        setFrameDropping(this);
    }

    /**
     * Returns null when no encoder supports either 4:2:0 layout; otherwise the chosen name and the
     * layout that matched are stored in the new instance.
     */
    public static MediaCodecAVCEncoder create(int width, int height, int frameRate, int keyInterval, int bitrate, boolean preferSemiPlanar) {
        MediaCodecInfo codecInfo = null;
        String name = null;
        boolean needSemiPlanar = false;

        // A throwaway codec is created only to learn which encoder the platform picks by default
        // for the MIME type, and it is released at once; any failure just leaves codecInfo null.
        try {
            MediaCodec mediaCodec = MediaCodec.createEncoderByType(MIME);
            codecInfo = mediaCodec.getCodecInfo();
            mediaCodec.release();
        } catch (Exception e) {
        }

        if (codecInfo != null) {
            MediaCodecInfo.CodecCapabilities codecCapabilities = codecInfo.getCapabilitiesForType(MIME);
            boolean priorSemiPlanar = preferSemiPlanar;
            // Tries the preferred layout first and the other one second, stopping at the first
            // match, so needSemiPlanar ends up holding the layout that matched.
            for (int i = 0; i < 2 && (name == null); i += 1) {
                needSemiPlanar = (i == 0) ? priorSemiPlanar : !priorSemiPlanar;
                int yuvColorFormat = yuv420ColorFormat(needSemiPlanar);
                for (int c : codecCapabilities.colorFormats) {
                    if (c == yuvColorFormat) {
                        name = codecInfo.getName();
                        break;
                    }
                }
            }
        }

        // If the default encoder supports neither layout, every encoder on the device is scanned,
        // again trying the preferred layout first.
        if (name == null) {
            boolean priorSemiPlanar = preferSemiPlanar;
            for (int i = 0; i < 2 && (name == null); i += 1) {
                needSemiPlanar = (i == 0) ? priorSemiPlanar : !priorSemiPlanar;
                name = findCodec(yuv420ColorFormat(needSemiPlanar));
            }
        }

        if (name != null) {
            return new MediaCodecAVCEncoder(name, width, height, frameRate, keyInterval, bitrate, needSemiPlanar);
        }

        return null;
    }

    /**
     * Returns the first video/avc encoder listing colorFormat whose name isBadCodecChoice does not
     * flag. If only flagged encoders match, the last flagged match is used, and if nothing matches
     * it returns null.
     */
    static private String findCodec(final int colorFormat) {
        int numCodecs = MediaCodecList.getCodecCount();

        MediaCodecInfo good = null;
        MediaCodecInfo backup = null;

        for (int i = 0; i < numCodecs && good == null; i++) {
            MediaCodecInfo info = MediaCodecList.getCodecInfoAt(i);

            // We are only querying encoders.
            if (!info.isEncoder()) {
                continue;
            }

            // Find supported mime.
            boolean found = false;
            for (String s : info.getSupportedTypes()) {
                if (s.equalsIgnoreCase(MIME)) {
                    found = true;
                    break;
                }
            }

            if (!found) {
                continue;
            }

            for (int c : info.getCapabilitiesForType(MIME).colorFormats) {
                if (c == colorFormat) {
                    if (isBadCodecChoice(info.getName())) {
                        backup = info;
                    } else {
                        good = info;
                        break;
                    }
                }
            }
        }

        if (good == null) {
            good = backup;
        }

        return good != null ? good.getName() : null;
    }

    static private boolean isBadCodecChoice(String name) {
        return name.startsWith("OMX.google");
    }

    public int bitRate() {
        return mBitrate;
    }

    @Override
    public boolean configureCodec(final MediaCodec mediaCodec) {
        MediaFormat mediaFormat = MediaFormat.createVideoFormat(MIME,
                mWidth, mHeight);
        mediaFormat.setInteger(MediaFormat.KEY_FRAME_RATE, mFrameRate);
        mediaFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, mKeyInterval);
        mediaFormat.setInteger(MediaFormat.KEY_BIT_RATE, mBitrate);
        mediaFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, yuv420ColorFormat(mNeedYUV420SemiPlanar));

        boolean ok = true;
        try {
            // No Surface or crypto is passed, so input goes through byte buffers. A configure
            // failure returns false instead of throwing, which lets the base class report a start
            // failure.
            mediaCodec.configure(mediaFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        } catch (Exception e) {

            ok = false;
        }

        return ok;
    }

    public int frameRate() {
        return mFrameRate;
    }

    @Override
    public int getHeight() {
        return mHeight;
    }

    @Override
    public int getWidth() {
        return mWidth;
    }

    @Override
    public Surface getSurface() {
        return null;
    }

    public int height() {
        return mHeight;
    }

    public int keyframeInterval() {
        return mKeyInterval;
    }

    public boolean needYUVSemiPlanar() {
        return mNeedYUV420SemiPlanar;
    }

    @Override
    public void onSurfaceFailed() {
    }

    @Override
    public void onSurfaceUpdated(long timeStamp) {
    }

    @Override
    public void processInput(Frame frame) {
        // The conversion is given the frame's own data array, which super.processInput then copies
        // into the codec input buffer.
        if (frame instanceof I420Frame && mNeedYUV420SemiPlanar) {
            I420Frame i420Frame = (I420Frame) frame;
            BaseCameraRender.I420ToI420sp(i420Frame.width(), i420Frame.height(), frame.data());
        }

        super.processInput(frame);
    }

    @Override
    public boolean shouldDropFrame(Frame frame, boolean mediaCodecInputAvailable) {
        if (!mediaCodecInputAvailable) {
            return false;
        }

        long ts = TimeStamp.timeStamp();
        if ((ts - mLastAcceptedInputTimeStamp) < mMinInputInterval) {
            return true;
        }

        mLastAcceptedInputTimeStamp = ts;
        return false;
    }

    @Override
    public Frame.StreamType streamType() {
        return Frame.StreamType.VIDEO;
    }

    public int width() {
        return mWidth;
    }

    /**
     * The same constant is used both when matching encoders in create and when configuring one.
     */
    static private int yuv420ColorFormat(boolean semiPlanar) {
        return semiPlanar ? MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar :
                MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar;
    }
}
