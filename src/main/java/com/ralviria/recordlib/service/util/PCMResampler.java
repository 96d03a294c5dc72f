/*
 * Converts raw PCM frames into 16-bit mono 44100 Hz audio through a native resampler, and cuts the
 * output into fixed 2048-byte frames, each handed to a callback with a start timestamp. The
 * factory validates a MediaFormat and builds an instance. feed copies each matching frame into a
 * direct buffer and passes it to convert, which runs the native step and reads back the native
 * output timestamp. convert then moves the write position or emits early so that output timestamps
 * follow the input. Two timestamps, the current frame's start and the next expected sample time,
 * are shared between convert, flushOutputFrame and reset.
 */
package com.ralviria.recordlib.service.util;

import android.media.AudioFormat;
import android.media.MediaFormat;

import com.ralviria.recordlib.service.model.frame.PCMFrame;
import com.ralviria.recordlib.service.model.frame.PCMStandardFrame;

import java.nio.ByteBuffer;

public class PCMResampler {
    private static final String TAG = "PCMResampler";
    public static final int MAX_CHANNELS = 8;

    public static interface OutputCallback {
        public void onNewFrameProduced(PCMStandardFrame outFrame);
    }

    static {
        System.loadLibrary("livepcmresample");

    }

    /**
     * Returns an opaque handle, stored in mNativeHandle; 0 is treated as "no native state" by
     * reset and finalize.
     */
    private static native long native_create(int inputEncoding, int inputSampleRate, int inputChannelCount, int destinationEncoding, int outputSampleRate, int outputChannelCount, float minCompensationSecond);

    private static native void native_destroy(long handle);

    private static native ByteBuffer native_convert(long handle, ByteBuffer inputBuffer, long timestamp);

    private static native long native_output_pts(long handle);

    private int mEncoding;
    private int mSampleRate;
    private int mChannelCount;

    /**
     * Maximum allowed timestamp jump in nanoseconds before the native state is rebuilt.
     */
    private long mMinComp;

    private ByteBuffer mInputBuffer;

    private PCMStandardFrame mOutputFrame = new PCMStandardFrame();
    /**
     * Writes go straight into the reusable output frame's array, capped at 2048 bytes, which is
     * 1024 16-bit mono samples.
     */
    private ByteBuffer mOutputBuffer = ByteBuffer.wrap(mOutputFrame.data(), 0, 2048);
    // Timestamp of the first sample in output buffer.
    private long mOutputTimestamp = 0;
    // Next timestamp of the next sample that will be written to output buffer
    // according to input
    private long mOutputExpectingTimestamp = 0;
    // Last output timestamp.
    private long mLastOutputTimestamp = -1;
    // Output callback
    private OutputCallback mCallback = null;
    private long mNativeHandle;

    private PCMResampler(int encoding, int sampleRate, int channelCount, float minCompSecond, OutputCallback callback) {
        this.mCallback = callback;
        this.mEncoding = encoding;
        this.mSampleRate = sampleRate;
        this.mChannelCount = channelCount;
        // Seconds to nanoseconds, for example 0.1 becomes 100000000.
        this.mMinComp = Math.round(minCompSecond * 1E09);

        // Output is 16-bit mono at 44100 Hz
        this.mNativeHandle = native_create(mEncoding, mSampleRate, mChannelCount, AudioFormat.ENCODING_PCM_16BIT,
                44100, 1, minCompSecond);
    }

    /**
     * inputBuffer must be flipped for reading; flushOutput is true only from flush(), where the
     * partly filled frame is also emitted.
     */
    private void convert(ByteBuffer inputBuffer, long timestamp, boolean flushOutput) {
        // A value of -1 means no frame has been emitted since creation or reset, so no jump check
        // is done. Otherwise, with the default 0.1 s, an input stamped more than 100 ms away from
        // the last emitted frame's start restarts the native resampler and the timeline at this
        // timestamp.
        if (mLastOutputTimestamp >= 0 && Math.abs(timestamp - mLastOutputTimestamp) > mMinComp) {
            reset(timestamp);
        }

        ByteBuffer outBuffer = native_convert(mNativeHandle, inputBuffer, timestamp);
        if (outBuffer != null) {
            long pts = native_output_pts(mNativeHandle);
            // Positive when the native output is later than where the buffer expects it, and
            // negative when it is earlier.
            long timeAdjust = pts - mOutputExpectingTimestamp;
            // Adjust the write position when the difference
            // is over one sample (about 22675ns at 44100 Hz).
            if (Math.abs(timeAdjust) > 22675) {
                // Nanoseconds to samples to bytes, with the division truncating toward zero. For
                // example, a 1000000 ns gap gives 1000000*44100/1e9 = 44 samples, so the position
                // moves 88 bytes forward. A negative gap moves it back and overwrites bytes
                // already written.
                long adjustPos = timeAdjust * 44100 / 1000000000 * 2
                        + mOutputBuffer.position();
                if (adjustPos >= 0 && adjustPos < 2048) {
                    mOutputBuffer.position((int) adjustPos);
                    // Re-derives the expected time from the new position so that timeAdjust keeps
                    // only the sub-sample remainder.
                    mOutputExpectingTimestamp = mOutputTimestamp + PCMStandardFrame.durationNanosOfSampleCount(adjustPos / 2);
                    timeAdjust = pts - mOutputExpectingTimestamp;
                } else {
                    // It's impossible to fill out this adjust, just flush output frame.
                    flushOutputFrame(timeAdjust);
                    timeAdjust = 0;
                }
            }

            // Whole 16-bit samples only; a 7-byte result copies 6 bytes and leaves the odd byte
            // unread.
            int remaining = outBuffer.remaining() / 2 * 2;
            long duration;
            while (remaining > 0) {
                // Output that spans a frame boundary is split: the first part fills the current
                // frame and the rest goes to following frames.
                int copySize = Math.min(remaining, mOutputBuffer.remaining());
                remaining -= copySize;
                // A full 2048-byte output frame lasts 23219954ns
                duration = copySize * 23219954L / 2048;
                mOutputExpectingTimestamp = mOutputExpectingTimestamp + duration;

                while (copySize > 0) {
                    mOutputBuffer.put(outBuffer.get());
                    --copySize;
                }

                // On the first full frame, the leftover timeAdjust is folded into the next frame's
                // start; frames after it in the same call use 0.
                if (mOutputBuffer.remaining() == 0) {
                    flushOutputFrame(timeAdjust);
                    timeAdjust = 0;
                }

            }
        }
        if (flushOutput && mOutputBuffer.position() > 0) {
            // Advances the timeline over the unfilled tail, so the next frame starts one full
            // frame after this one.
            long duration = PCMStandardFrame.durationNanosOfSampleCount(mOutputBuffer.remaining() / 2);
            flushOutputFrame(duration);
        }
    }

    /**
     * Returns null for a null format, a non-raw MIME type, an encoding other than 8-bit, 16-bit or
     * float, a sample rate ≤ 0, or an unusable channel setup.
     */
    public static PCMResampler createInstance(MediaFormat format, float minCompSecond, OutputCallback callback) {
        if (format == null) {
            return null;
        }

        String mime = MediaFormatHelper.getString(format, MediaFormat.KEY_MIME);
        if (! MediaFormat.MIMETYPE_AUDIO_RAW.equals(mime)) {
            return null;
        }

        // A format without this key is taken as 16-bit.
        int encoding = MediaFormatHelper.getInteger(format, "pcm-encoding", AudioFormat.ENCODING_PCM_16BIT);
        int sampleRate = MediaFormatHelper.getInteger(format, MediaFormat.KEY_SAMPLE_RATE);
        int channelCount = MediaFormatHelper.getInteger(format, MediaFormat.KEY_CHANNEL_COUNT);
        int channelMask = MediaFormatHelper.getInteger(format, "channel-mask", AudioFormat.CHANNEL_INVALID);
        int channelMaskCount = Integer.bitCount(channelMask);
        // A channel mask counts as a layout only when it is neither invalid nor the default value.
        boolean layoutAvailable = channelMask != AudioFormat.CHANNEL_INVALID && channelMask != AudioFormat.CHANNEL_OUT_DEFAULT;

        if (encoding != AudioFormat.ENCODING_PCM_16BIT && encoding != AudioFormat.ENCODING_PCM_8BIT && encoding != AudioFormat.ENCODING_PCM_FLOAT) {
            return null;
        }
        if (sampleRate <= 0) {
            return null;
        }
        if (channelCount < 1) {
            if (layoutAvailable) {
                // With no channel count given, a mask with two bits set gives 2 channels.
                channelCount = channelMaskCount;
            } else {
                return null;
            }
        }
        if (channelCount > MAX_CHANNELS) {
            return null;
        }

        // A stated channel count must match the number of bits in the mask when a layout is
        // present.
        if (layoutAvailable && channelCount != channelMaskCount) {
            return null;
        }

        return new PCMResampler(encoding, sampleRate, channelCount, minCompSecond, callback);
    }

    public static PCMResampler createInstance(MediaFormat format, OutputCallback callback) {
        // Default jump tolerance of 0.1 s.
        return createInstance(format, 0.1f, callback);
    }

    /**
     * Emits only if at least one byte was written. The same frame object is passed on every call
     * and is silenced right after the callback returns, so callbacks must copy any data they keep.
     * It always clears the buffer and moves the frame start to the expected time plus duration.
     */
    private void flushOutputFrame(long duration) {
        if (mOutputBuffer.position() > 0) {
            mOutputFrame.timeStamp(mOutputTimestamp);
            mLastOutputTimestamp = mOutputTimestamp;
            if (mCallback != null) {
                mCallback.onNewFrameProduced(mOutputFrame);
            }
        }
        // reset buffer avoid override problem
        mOutputFrame.silence();
        mOutputBuffer.clear();
        mOutputTimestamp = mOutputExpectingTimestamp += duration;
    }

    /**
     * Keeps the direct buffer unless a larger frame arrives, so its capacity only grows.
     */
    private void prepareInputBuffer(int capacity) {
        if (mInputBuffer == null || mInputBuffer.capacity() < capacity) {
            mInputBuffer = ByteBuffer.allocateDirect(capacity);
        }
        mInputBuffer.clear();
    }

    private boolean validFormat(PCMFrame inFrame) {
        return inFrame.encoding() == mEncoding && inFrame.sampleRate() == mSampleRate && inFrame.channelCount() == mChannelCount;
    }

    private void reset(long timestamp) {
        if (mNativeHandle == 0) {
            return;
        }
        native_destroy(mNativeHandle);
        // Rebuilds the native state with the stored input format, converting mMinComp back to
        // seconds.
        mNativeHandle = native_create(mEncoding, mSampleRate, mChannelCount, AudioFormat.ENCODING_PCM_16BIT,
                44100, 1, (float) (mMinComp / 1000000000.));
        mOutputTimestamp = timestamp;
        mOutputExpectingTimestamp = timestamp;
        // Set to -1 so that the next convert does not detect a jump again.
        mLastOutputTimestamp = -1;
    }

    public synchronized void feed(PCMFrame inFrame) {
        // Changes the caller's frame: an empty frame becomes one zero sample, so its timestamp
        // still reaches convert.
        if (inFrame.data() != null && inFrame.dataSize() == 0) {
            // Replace an empty frame with one silent 16-bit sample
            inFrame.data(new byte[2]);
            inFrame.dataSize(2);
        }

        if (inFrame.data() != null && inFrame.dataSize() > 0) {
            // Frames whose encoding, rate or channel count differ from the creation format are
            // dropped without notice.
            if (!validFormat(inFrame)) {
                return;
            }
            prepareInputBuffer(inFrame.dataSize());
            mInputBuffer.put(inFrame.data(), 0, inFrame.dataSize());
            mInputBuffer.flip();

            convert(mInputBuffer, inFrame.timeStamp(), false);
        }
    }

    @Override
    public void finalize() throws Throwable {
        // Frees the native resampler when the object is garbage collected, if a handle is held.
        if (mNativeHandle != 0) {
            native_destroy(mNativeHandle);
        }
        super.finalize();
    }

    public synchronized void flush() {
        // Passes no input at the expected time, so only the partly filled frame gets emitted.
        convert(null, mOutputExpectingTimestamp, true);
    }

    @Override
    public String toString() {
        // Any encoding other than 16-bit or 8-bit is labelled f32.
        String encodingStr = "f32";
        if (mEncoding == AudioFormat.ENCODING_PCM_16BIT) {
            encodingStr = "s16";
        } else if (mEncoding == AudioFormat.ENCODING_PCM_8BIT) {
            encodingStr = "u8";
        }
        return super.toString() + ", " + encodingStr + "|" + mChannelCount + "|" + mSampleRate;
    }

}
