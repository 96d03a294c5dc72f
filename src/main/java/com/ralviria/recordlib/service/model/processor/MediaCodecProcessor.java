/*
 * Base for processors built around one MediaCodec fed through byte buffers; subclasses supply the
 * configuration, output handling and the stream type they accept. onStart creates the codec by
 * name, has configureCodec set it up, starts it, and starts a consumer thread that calls
 * processOutput about every 5 ms. processFrame copies accepted frames into codec input buffers on
 * the caller's thread. Input-side codec calls and flushMediaCodec share mFlushLock, and the mFlush
 * flag tells an in-progress processInput to abandon its frame after a flush. onStop ends the
 * consumer thread, then stops and releases the codec.
 */
package com.ralviria.recordlib.service.model.processor;

import android.media.MediaCodec;
import android.media.MediaFormat;

import com.ralviria.recordlib.service.model.base.Frame;
import com.ralviria.recordlib.service.model.base.Processor;
import com.ralviria.recordlib.service.model.frame.EncodedFrame;

import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicBoolean;

import app.ui.toast.NamedThread;

public abstract class MediaCodecProcessor extends BaseProcessor {

    public MediaCodecProcessor(String mediaCodecName) {
        super(5);
        mCodecName = mediaCodecName;
    }

    public void flushMediaCodec() {

        // The flag is set under the same lock as the flush, so processInput sees it at its next
        // locked step and abandons the input index it holds, which the flush has invalidated.
        synchronized (mFlushLock) {
            try {
                mCodec.flush();
                mFlush.set(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public abstract boolean configureCodec(MediaCodec mediaCodec);

    /**
     * The consumer thread nulls this at start, so processOutput produces no frames until the codec
     * reports INFO_OUTPUT_FORMAT_CHANGED.
     */
    public void onOutputFormatChanged(MediaFormat outputMediaFormat) {
        mOutputFormat = outputMediaFormat;
    }

    @Override
    public void onStart() {
        boolean ok = true;
        int error = 0;
        String description = "";

        // errStage records how far setup got and picks the error code: 0 before creation, 1 during
        // configure, 2 during start, and 3 once started. A configureCodec that returns false
        // without throwing leaves error at 0 and an empty description for onStartFailed.
        int errStage = 0;

        try {
            mCodec = MediaCodec.createByCodecName(mCodecName);
            errStage = 1;

            ok = configureCodec(mCodec);

            if (ok) {
                errStage = 2;
                mCodec.start();
                errStage = 3;

                NamedThread consumerThread = new NamedThread(mConsumerRunnable, "MediaCodecProcessor_processOutput");
                mConsumerThread = consumerThread;
                consumerThread.withPriority(0);
                mConsumerThread.start();
            }
        } catch (Exception e) {
            // a failure after the codec has started still reports a successful start
            if (errStage != 3) {
                ok = false;
            }
            mCodec = null;
            description = e.getMessage();
            error = (errStage == 0) ? ERROR_CODEC_CREATE :
                    ((errStage == 1) ? ERROR_CODEC_CONFIG : ERROR_CODEC_START);
        }

        if (ok) {
            super.onStart();
        } else {
            super.onStartFailed(error, description);
        }
    }

    @Override
    public void onStop() {
        if (mCodec != null) {
            try {
                if (mConsumerThread != null) {
                    // The stop flag is set before the join so the consumer loop exits after its
                    // current poll. The join waits at most 1000 ms, errors from stop or release
                    // are swallowed, and mCodec is cleared either way.
                    mConsumerStop.set(true);
                    mConsumerThread.join(1000L);
                    mConsumerThread = null;
                }

                mCodec.stop();
                mCodec.release();
            } catch (Exception e) {
            }
        }
        mCodec = null;
        super.onStop();
    }

    @Override
    public void processFrame(Frame frame) {
        // Only frames of this processor's stream type and the shared Frame.EOS sentinel are passed
        // on, and only while working.
        if (frame != null && isWorking() && ((frame.streamType() == streamType()) || frame.equals(Frame.EOS))) {
            processInput(frame);
        }
    }

    public void processInput(Frame frame) {
        int inputIndex = -1;
        ByteBuffer[] inputBuffers;

        synchronized (mFlushLock) {
            inputBuffers = mCodec.getInputBuffers();
        }

        // Waits in 10 ms dequeue attempts until a buffer is free or the processor stops working,
        // checking the flush flag before each attempt.
        while (inputIndex < 0 && isWorking()) {
            synchronized (mFlushLock) {
                if (mFlush.compareAndSet(true, false)) {
                    return;
                }
                inputIndex = mCodec.dequeueInputBuffer(10000L);
            }
        }

        if (inputIndex >= 0) {
            long timeStamp = frame.timeStamp() / 1000L;
            int dataSize = frame.dataSize();

            synchronized (mFlushLock) {
                if (mFlush.compareAndSet(true, false)) {
                    return;
                }

                // A frame with null data still queues its buffer, with dataSize() as the length,
                // but nothing is copied into it.
                if (frame.data() != null) {
                    ByteBuffer inputBuffer = inputBuffers[inputIndex];
                    inputBuffer.clear();
                    inputBuffer.put(frame.data(), 0, frame.dataSize());
                }
            }
            int bufferFlags = 0;
            // The EOS sentinel becomes END_OF_STREAM. An EncodedFrame maps its codec-config, IDR
            // and EOS marks onto the matching buffer flags, and several can combine.
            if (frame.equals(Frame.EOS)) {
                bufferFlags = MediaCodec.BUFFER_FLAG_END_OF_STREAM;
            } else if (frame instanceof EncodedFrame) {
                EncodedFrame encodedFrame = (EncodedFrame) frame;
                bufferFlags |= encodedFrame.isCSD() ? MediaCodec.BUFFER_FLAG_CODEC_CONFIG : 0;
                bufferFlags |= encodedFrame.isIDR() ? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0;
                bufferFlags |= encodedFrame.isEOS() ? MediaCodec.BUFFER_FLAG_END_OF_STREAM : 0;
            }

            synchronized (mFlushLock) {
                if (mFlush.compareAndSet(true, false)) {
                    return;
                }
                // Frame time is divided by 1000 to get the codec's microseconds, so 33366666
                // becomes 33366.
                mCodec.queueInputBuffer(inputIndex, 0,
                        frame.dataSize(), frame.timeStamp() / 1000L, bufferFlags);
            }
            long inputCachedDurationMs = frame.timeStamp();
        } else {

            // Reached when no input buffer was obtained because the processor stopped working. The
            // frame moves in the QoS counts from kept to dropped, one frame and dataSize() bytes
            // each way.
            mQosMgr.add(frame.streamType(), Processor.QosStats.Endpoint.INPUT, Processor.QosStats.Action.KEEP, Processor.QosStats.Unit.FRAME, -1L);
            mQosMgr.add(frame.streamType(), Processor.QosStats.Endpoint.INPUT, Processor.QosStats.Action.KEEP, Processor.QosStats.Unit.BYTE, -frame.dataSize());
            mQosMgr.add(frame.streamType(), Processor.QosStats.Endpoint.INPUT, Processor.QosStats.Action.DROP, Processor.QosStats.Unit.FRAME, 1L);
            mQosMgr.add(frame.streamType(), Processor.QosStats.Endpoint.INPUT, Processor.QosStats.Action.DROP, Processor.QosStats.Unit.BYTE, frame.dataSize());
        }
    }

    public void processOutput() {
        if (mCodec == null) {
            return;
        }

        int output;
        ByteBuffer outputBuffer;
        // The output array is read once per call. INFO_OUTPUT_BUFFERS_CHANGED or any other
        // unexpected negative code returns, and the next poll reads the array again.
        ByteBuffer[] outputBuffers = mCodec.getOutputBuffers();

        // Drains with a 5000 us dequeue timeout until INFO_TRY_AGAIN_LATER. Each buffer is
        // released only after produceOutputFrames has handled it.
        while ((output = mCodec.dequeueOutputBuffer(mBufferInfo, 5000L)) != MediaCodec.INFO_TRY_AGAIN_LATER) {
            if (output >= 0) {
                long timeStamp = mBufferInfo.presentationTimeUs;
                int datasize = mBufferInfo.size;
                int offset = mBufferInfo.offset;
                outputBuffer = outputBuffers[output];

                if (mOutputFormat != null) {
                    produceOutputFrames(outputBuffer, mBufferInfo);
                    mCodec.releaseOutputBuffer(output, renderOutputOnRelease(outputBuffer, mBufferInfo));
                }
            } else if (output == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                MediaFormat oFormat = mCodec.getOutputFormat();
                onOutputFormatChanged(oFormat);
            } else {
                return;
            }
        }
    }

    public abstract void produceOutputFrames(ByteBuffer outputBuffer, MediaCodec.BufferInfo bufferInfo);

    /**
     * The default false releases output buffers without rendering; subclasses may return true to
     * render on release.
     */
    public boolean renderOutputOnRelease(ByteBuffer outputBuffer, MediaCodec.BufferInfo bufferInfo) {
        return false;
    }

    public abstract Frame.StreamType streamType();
    private Runnable mConsumerRunnable = new Runnable() {

        @Override
        public void run() {
            mOutputFormat = null;
            while (!mConsumerStop.get()) {
                try {
                    processOutput();
                    Thread.sleep(5L);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };
    /**
     * Null until onStart creates the codec, and null again after onStop or a failed start.
     */
    public MediaCodec mCodec;
    public MediaFormat mOutputFormat;
    public String mCodecName;
    private Thread mConsumerThread;
    private AtomicBoolean mConsumerStop = new AtomicBoolean(false);
    private AtomicBoolean mFlush = new AtomicBoolean(false);
    private final Object mFlushLock = new Object();
    private MediaCodec.BufferInfo mBufferInfo = new MediaCodec.BufferInfo();
    private static final int ERROR_OK = 0;
    private static final int ERROR_CODEC_CREATE = 1;
    private static final int ERROR_CODEC_CONFIG = 2;
    private static final int ERROR_CODEC_START = 3;

}
