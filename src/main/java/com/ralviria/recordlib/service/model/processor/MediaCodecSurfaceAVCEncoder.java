/*
 * Drives a hardware H.264 encoder fed through an input Surface, built on BaseMediaCodecProcessor
 * without a player controller. The constructor stores size, frame rate, key-frame interval and bit
 * rate. configureCodec turns these into a MediaFormat, configures the codec for encoding and
 * creates the input surface that getSurface exposes for drawing. processInput reacts only to a
 * frame whose codec flags equal end of stream, by signalling end of input on the codec. onStop
 * releases the surface before the base stop.
 */
package com.ralviria.recordlib.service.model.processor;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.text.TextUtils;
import android.view.Surface;

import com.ralviria.recordlib.service.model.base.Frame;

public class MediaCodecSurfaceAVCEncoder extends BaseMediaCodecProcessor implements
        Frame.Dropping {
    private final static String MIME = "video/avc";

    private int mWidth;
    private int mHeight;
    private int mBitRate;
    private int mFrameRate;
    private int mKeyInterval;

    private Surface mInputSurface;
    private long mLastAcceptedInputTimeStamp;
    private long mMinInputInterval;

    private static String sCodecName = "";
    /**
     * The encoder name is looked up once and kept in a static field shared by all instances of
     * this class. The probe codec is released right after its name is read. A failed lookup leaves
     * the name empty, so the next constructor call retries.
     */
    private static String getCodeName() {
        if (TextUtils.isEmpty(sCodecName)) {
            try {
                MediaCodec mm = MediaCodec.createEncoderByType(MIME);
                MediaCodecInfo codecInfo = mm.getCodecInfo();
                sCodecName = codecInfo.getName();
                mm.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return sCodecName;
    }
    public MediaCodecSurfaceAVCEncoder(int w, int h, int f, int k, int b) {
        super(getCodeName());
        mWidth = w;
        mHeight = h;
        mFrameRate = f;
        mKeyInterval = k;
        mBitRate = b;
        // Three quarters of a frame period in nanoseconds, e.g. f = 25 gives 1000000000 / 25 =
        // 40000000, then * 3 / 4 = 30000000 ns. An f of zero throws ArithmeticException.
        mMinInputInterval = 1000000000L / f * 3 / 4;
        // This class is its own frame-dropping policy, and shouldDropFrame answers false for every
        // frame.
        setFrameDropping(this);
    }

    public Surface getInputSurface() {
        return mInputSurface;
    }

    @Override
    public int getWidth() {
        return width() ;
    }

    @Override
    public int getHeight() {
        return height() ;
    }

    @Override
    public Surface getSurface() {
        return getInputSurface();
    }

    @Override
    public Frame.StreamType streamType() {
        return Frame.StreamType.VIDEO;
    }

    public int bitRate() {
        return mBitRate;
    }

    @Override
    public boolean configureCodec(MediaCodec codec) {
        MediaFormat inputFormat = MediaFormat.createVideoFormat(MIME, width() ,height());
        inputFormat.setInteger(MediaFormat.KEY_FRAME_RATE, frameRate());
        inputFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, keyframeInterval());
        inputFormat.setInteger(MediaFormat.KEY_BIT_RATE, bitRate());
        inputFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT,
                MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
        try {
            codec.configure(inputFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            // The input surface has to be created after configure and before the codec starts. Any
            // exception here is printed and turned into a false result.
            mInputSurface = codec.createInputSurface();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }
    @Override
    public void onStop() {
        // The surface is released and cleared first, so a repeated onStop does not release it
        // twice.
        if (mInputSurface != null) {
            mInputSurface.release();
            mInputSurface = null;
        }
        super.onStop();
    }

    @Override
    public void onSurfaceUpdated(long timestamp) {
    }

    @Override
    public void onSurfaceFailed() {
    }

    public int width() {
        return mWidth;
    }

    public int height() {
        return mHeight;
    }

    public int frameRate() {
        return mFrameRate;
    }

    public int keyframeInterval() {
        return mKeyInterval;
    }

    @Override
    public boolean shouldDropFrame(Frame frame, boolean needDrop) {
        return false;
    }

    @Override
    public void processInput(Frame frame) {
        // Only exact equality with the end-of-stream flag triggers the signal; a null frame or any
        // other frame is ignored.
        if(frame!=null&&   frame.codecflags() == MediaCodec.BUFFER_FLAG_END_OF_STREAM ) {
            mCodec.signalEndOfInputStream();
        }
    }
}
