/*
 * Drives a hardware H.264 encoder that receives its pictures through an input Surface instead of
 * byte buffers, built on BaseShortVideoCodecProcessor with a player controller. configureCodec
 * turns the constructor's size, frame rate, key-frame interval and bit rate into a MediaFormat,
 * configures the codec for encoding and then creates the input surface that getSurface hands out
 * for drawing. processInput ignores every frame except one whose codec flags equal end of stream,
 * which marks EOS as fed and signals end of input on the codec. onStop releases the surface before
 * the base class stops.
 */
package com.ralviria.recordlib.service.model.processor;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.text.TextUtils;
import android.view.Surface;

import com.ralviria.recordlib.service.model.base.Frame;

public class MediaCodecShortVideoSurfaceAVCEncoder extends BaseShortVideoCodecProcessor implements
        Frame.Dropping, SurfaceProcessor {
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
     * Looks up the name of the platform's default encoder for the AVC MIME type once and caches it
     * in a static field shared by every instance. A throwaway codec is created only to read its
     * info and is released at once. If creation fails, the exception is printed and the empty name
     * is returned, so the next construction tries the lookup again.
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
    public MediaCodecShortVideoSurfaceAVCEncoder(int w, int h, int f, int k, int b, MediaPlayerController mediaPlayerController) {
        super(getCodeName(), mediaPlayerController);
        mWidth = w;
        mHeight = h;
        mFrameRate = f;
        mKeyInterval = k;
        mBitRate = b;
        // Three quarters of one frame period, in nanoseconds. For f = 30: 1000000000 / 30 =
        // 33333333, times 3 = 99999999, divided by 4 = 24999999 ns. The division by f comes first
        // in long arithmetic, so an f of zero throws ArithmeticException.
        mMinInputInterval = 1000000000L / f * 3 / 4;
        // Registers this object as the frame-dropping policy; shouldDropFrame returns false for
        // every frame, so this policy never drops input.
        setFrameDropping(this);
    }

    public Surface getInputSurface() {
        return mInputSurface;
    }

    @Override
    public int getWidth() {
        return width();
    }

    @Override
    public int getHeight() {
        return height();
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
        MediaFormat inputFormat = MediaFormat.createVideoFormat(MIME, width(), height());
        inputFormat.setInteger(MediaFormat.KEY_FRAME_RATE, frameRate());
        inputFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, keyframeInterval());
        inputFormat.setInteger(MediaFormat.KEY_BIT_RATE, bitRate());
        inputFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT,
                MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
        try {
            codec.configure(inputFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            // MediaCodec only allows createInputSurface after configure and before start. If
            // either call throws, false is returned and mInputSurface keeps its previous value.
            mInputSurface = codec.createInputSurface();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    @Override
    public void onStop() {
        // The surface is released and nulled before the base stop, so a second onStop skips the
        // release.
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
        // The flags are compared for equality, so a frame whose flags combine end of stream with
        // another bit is ignored. mHaveFeedEOS is set before signalEndOfInputStream is called.
        if(frame!=null&&   frame.codecflags() == MediaCodec.BUFFER_FLAG_END_OF_STREAM ) {
            mHaveFeedEOS = true;
            mCodec.signalEndOfInputStream();
        }
    }

}
