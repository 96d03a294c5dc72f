/*
 * Drives a MediaCodec through start, frame input, output draining and stop, and hands each output
 * buffer to the frame listeners as one reused EncodedFrame. onStart creates the codec, lets the
 * subclass configure it and starts it. With the worker enabled, a thread then polls processOutput
 * every 5 ms until onStop raises mFeedStop. processFrame passes only frames of the subclass's
 * stream type to processInput while working. Listener callbacks run outside mLock.
 */
package com.ralviria.recordlib.service.model.processor;

import android.media.MediaCodec;

import com.ralviria.recordlib.service.model.base.Frame;
import com.ralviria.recordlib.service.model.frame.EncodedFrame;

import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicBoolean;

import app.ui.toast.NamedThread;

/**
 * Runs a MediaCodec by name for short-video playing and editing, under a {@link
 * MediaPlayerController}. Input is queued on the caller's thread; output is drained on a worker
 * thread, or right after each input when mEnableProcessOutputNewThread is off. Every call on the
 * codec that may race with a flush holds mLock.
 */
public abstract class BaseShortVideoCodecProcessor extends BaseProcessor {

    /**
     * Error codes passed to onStartFailed, chosen by how far onStart got before failing.
     */
    private static final int ERROR_OK = 0;
    private static final int ERROR_CODEC_CREATE = 1;
    private static final int ERROR_CODEC_CONFIG = 2;
    private static final int ERROR_CODEC_START = 3;

    public MediaCodec mCodec;
    public final Object mLock = new Object();
    public MediaPlayerController mPlayerController;
    public String mCodecName;

    /** Whether output is drained on its own thread. */
    public boolean mEnableProcessOutputNewThread = true;
    /** Set once end of stream was queued; no input follows it. */
    public boolean mHaveFeedEOS = false;
    /** Input frames queued since the last reset. */
    public int mVideoFrameInCount = 0;

    /**
     * mFeedStop is atomic because the worker thread reads it while onStop sets it from the
     * caller's thread.
     */
    private Thread mWorkerThread;
    private final AtomicBoolean mFeedStop = new AtomicBoolean(false);
    private final MediaCodec.BufferInfo mBufferInfo = new MediaCodec.BufferInfo();
    /**
     * One buffer-info object and one frame are reused for every output, so listeners must be done
     * with the frame before processOutput dequeues the next one.
     */
    private final EncodedFrame mOutputFrame = new EncodedFrame();

    public BaseShortVideoCodecProcessor(String codecName, MediaPlayerController controller) {
        super(5);
        mCodecName = codecName;
        mPlayerController = controller;
    }

    public abstract boolean configureCodec(MediaCodec mediaCodec);

    public abstract Frame.StreamType streamType();

    public void flushMediaCodec() {
        synchronized (mLock) {
            try {
                if (mCodec != null) {
                    mCodec.flush();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onStart() {
        boolean success = true;
        int errorCode = ERROR_OK;
        String errorMessage = "";
        // state records the last step that succeeded: 0 before creation, 1 after creation, 2 after
        // configuration, 3 after start. The catch maps 0 to ERROR_CODEC_CREATE, 1 to
        // ERROR_CODEC_CONFIG, and 2 or 3 to ERROR_CODEC_START.
        int state = 0;
        try {
            mCodec = MediaCodec.createByCodecName(mCodecName);
            state = 1;
            // When configureCodec returns false nothing is thrown, so onStartFailed gets ERROR_OK
            // and an empty message.
            success = configureCodec(mCodec);
            if (success) {
                state = 2;
                mCodec.start();
                state = 3;
                mHaveFeedEOS = false;
                mVideoFrameInCount = 0;
                mFeedStop.set(false);
                if (mEnableProcessOutputNewThread) {
                    mWorkerThread = new NamedThread(mWorkerRunnable, "BaseShortVideoCodecProcessor_processOutput");
                    mWorkerThread.start();
                }
            }
        } catch (Exception ex) {
            success = false;
            if (mCodec != null) {
                mCodec.release();
            }
            mCodec = null;
            errorMessage = ex.getMessage();
            errorCode = state == 0 ? ERROR_CODEC_CREATE :
                        state == 1 ? ERROR_CODEC_CONFIG : ERROR_CODEC_START;
        }
        if (success) {
            super.onStart();
        } else {
            super.onStartFailed(errorCode, errorMessage);
        }
    }

    private final Runnable mWorkerRunnable = new Runnable() {
        @Override
        public void run() {
            // Exceptions, including an interrupt during the sleep, are printed and the loop
            // continues; only mFeedStop ends it.
            while (!mFeedStop.get()) {
                try {
                    processOutput();
                    Thread.sleep(5);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    };

    @Override
    public void onStop() {
        if (mCodec != null) {
            try {
                if (mWorkerThread != null) {
                    // The worker is told to stop and waited for up to one second before the codec
                    // is stopped and released.
                    mFeedStop.set(true);
                    mWorkerThread.join(1000);
                    mWorkerThread = null;
                }
                // Stop and release hold mLock so they cannot overlap a flush or an input or output
                // call that holds the lock.
                synchronized (mLock) {
                    mCodec.stop();
                    mCodec.release();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        mCodec = null;
        super.onStop();
    }

    /**
     * Blocks while playback is paused, when a subclass supports pausing; true when it waited.
     */
    public boolean checkIfPause(boolean byStopRequest) {
        return false;
    }

    @Override
    public void processFrame(Frame f) {
        if (f == null || !isWorking() || f.streamType() != streamType()) {
            return;
        }
        processInput(f);
        // Without the worker, output is drained right after each input, at most one buffer per
        // call.
        if (!mEnableProcessOutputNewThread) {
            processOutput();
        }
    }

    public void processInput(Frame f) {
        // Once end of stream is queued, every further frame is ignored until onStart resets
        // mHaveFeedEOS.
        if (mCodec == null || mHaveFeedEOS) {
            return;
        }
        while (isWorking()) {
            int index;
            synchronized (mLock) {
                index = mCodec.dequeueInputBuffer(10000);
                if (index >= 0) {
                    // With null data nothing is copied, but the buffer is still queued with the
                    // frame's dataSize and flags.
                    if (f.data() != null) {
                        ByteBuffer p = mCodec.getInputBuffers()[index];
                        p.clear();
                        p.put(f.data(), 0, f.dataSize());
                    }
                    // Frame times are in nanoseconds, the codec takes microseconds.
                    mCodec.queueInputBuffer(index, 0, f.dataSize(), f.timeStamp() / 1000, f.codecflags());
                }
            }
            if (index >= 0) {
                mVideoFrameInCount++;
                if ((f.codecflags() & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    mHaveFeedEOS = true;
                }
                return;
            }
            // No free input buffer: drain output here when nobody else does, so the codec frees one.
            if (!mEnableProcessOutputNewThread) {
                processOutput();
            }
            // If playback paused or the processor is suspending, the frame is dropped without
            // being queued.
            if (checkIfPause(false) || isSuspending()) {
                return;
            }
        }
    }

    public void processOutput() {
        if (mCodec == null) {
            return;
        }
        while (true) {
            int resi;
            synchronized (mLock) {
                if (mCodec == null) {
                    return;
                }
                // Waits up to 5000 µs for output; negative results are info codes, not buffer
                // indices.
                resi = mCodec.dequeueOutputBuffer(mBufferInfo, 5000);
                if (resi >= 0) {
                    mOutputFrame.format(mCodec.getOutputFormat());
                    mOutputFrame.streamType(streamType());
                    mOutputFrame.dataFlag(0);
                    ByteBuffer buf = mCodec.getOutputBuffers()[resi];
                    buf.position(mBufferInfo.offset);
                    buf.limit(mBufferInfo.offset + mBufferInfo.size);
                    // The flag checks are exclusive, so a buffer with both the key-frame and
                    // end-of-stream flags is marked only as IDR.
                    if (0 != (mBufferInfo.flags & MediaCodec.BUFFER_FLAG_KEY_FRAME)) {
                        mOutputFrame.isIDR(true);
                    } else if (0 != (mBufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM)) {
                        mOutputFrame.isEOS(true);
                    } else if (0 != (mBufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG)) {
                        mOutputFrame.isCSD(true);
                    }
                    // The buffer goes back to the codec once releaseOutputBuffer runs, so update
                    // reads it first.
                    mOutputFrame.update(buf);
                    mCodec.releaseOutputBuffer(resi, false);
                    // Codec times are in microseconds and frames carry nanoseconds, so 33366 µs
                    // becomes 33366000 ns.
                    mOutputFrame.timeStamp(mBufferInfo.presentationTimeUs * 1000);
                }
            }
            // After a format change the loop dequeues again; try-again-later and any other info
            // code end the drain.
            if (resi >= 0) {
                // Listeners run outside mLock, so a slow listener does not block input or flush.
                notifyFrameListeners(mOutputFrame);
            } else if (resi != MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                break;
            }
            if (!mEnableProcessOutputNewThread) {
                break;
            }
        }
    }
}
