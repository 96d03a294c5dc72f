/*
 * Wraps an Android MediaCodec as a pipeline processor: frames of the subclass's stream type are
 * queued into the codec, and encoded output is sent to frame listeners. onStart creates the codec
 * by name, lets the subclass configure it and starts it. By default it also launches a worker that
 * drains output about every 5 ms until onStop raises mFeedStop. With mEnableProcessOutputNewThread
 * false, one output dequeue is instead tried after each input frame on the caller's thread.
 * Timestamps enter the codec in microseconds and come out in nanoseconds.
 */
package com.ralviria.recordlib.service.model.processor;

import android.annotation.TargetApi;
import android.media.MediaCodec;
import android.os.Build;

import com.ralviria.recordlib.service.model.base.Frame;
import com.ralviria.recordlib.service.model.frame.EncodedFrame;

import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import app.ui.toast.NamedThread;

public abstract class BaseMediaCodecProcessor extends BaseProcessor implements SurfaceProcessor {

    private static final int ERROR_OK = 0;
    private static final int ERROR_CODEC_CREATE = 1;
    private static final int ERROR_CODEC_CONFIG = 2;
    private static final int ERROR_CODEC_START  = 3;

    /**
     * Null until onStart creates it, and null again after onStop or after an exception during
     * start.
     */
    public MediaCodec mCodec;
    private MediaCodec.BufferInfo mBufferInfo = new MediaCodec.BufferInfo();
    private EncodedFrame mOutputFrame = new EncodedFrame();

    //是否开启新的线程来获取编码后的数据
    public boolean mEnableProcessOutputNewThread = true;
    private Thread mWorkerThread;
    private AtomicLong  mFeedCount = new AtomicLong(0);
    /**
     * Loop flag for the output worker; it is cleared on each start and set by onStop to end the
     * loop.
     */
    private AtomicBoolean mFeedStop = new AtomicBoolean(false);
    private OnMediaCodecListener onMediaCodecListener;
    /**
     * Counts consecutive failed input dequeues and is reset to zero on the next success.
     */
    private int mRetryCount = 0;

    public String mCodecName;

    public BaseMediaCodecProcessor(String codecName) {
        super(5);
        mCodecName = codecName;
    }

    /**
     * Any exception, including the one raised when mCodec is still null, is printed and swallowed.
     */
    public void flushMediaCodec() {
        try {
            mCodec.flush();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void resetMediaCodec() {
        try {
            mCodec.reset();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStart() {
        boolean success = true;
        int errorCode = ERROR_OK;
        String errorMessage = "";
        // state records how far setup got: 0 before creation, 1 after creation, 2 after
        // configuration, 3 after start. For example, an exception thrown by mCodec.start leaves
        // state at 2 and yields ERROR_CODEC_START.
        int state = 0;
        try {
            mCodec = MediaCodec.createByCodecName(mCodecName);
            state = 1;
            success = configureCodec(mCodec);
            // If configureCodec returns false without throwing, errorCode stays ERROR_OK and
            // onStartFailed is called with 0 and an empty message.
            if (success) {
                state = 2;
                mCodec.start();
                state = 3;
                // Cleared before the worker starts, so a processor restarted after onStop polls
                // again.
                mFeedCount.set(0);
                mFeedStop.set(false);

                if (mEnableProcessOutputNewThread) {
                    mWorkerThread = new NamedThread(mWorkerRunnable, "BaseMediaCodecProcessor_processOutput");
                    ((NamedThread)mWorkerThread).withPriority(0);

                    //创建一个新的线程，需要开启一个异步线程来获取encoder 编码后输出的数据
                    mWorkerThread.start();
                }
            }
        } catch (Exception ex) {
            // a failure once the codec has started still reports the processor as started
            success = state == 3;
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

    private Runnable mWorkerRunnable = new Runnable() {
        @Override
        public void run() {
            // Exceptions are printed and the loop goes on, so only mFeedStop ends it.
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
                    mFeedStop.set(true);
                    // The worker is told to stop and given up to one second to finish before the
                    // codec is stopped and released; any exception here is ignored.
                    mWorkerThread.join(1000);
                    mWorkerThread = null;
                }
                mCodec.stop();
                mCodec.release();
            } catch (Exception ex) {
            }
        }
        mCodec = null;
        // Reset so that timestamps in a later session are not filled in from this session's
        // values.
        mMaxPtsEverSeen = 0;
        super.onStop();
    }
	
    public abstract boolean configureCodec(MediaCodec mediaCodec);


    public abstract Frame.StreamType streamType();

    @Override
    public void processFrame(Frame f) {
        if (f != null) {
            if(!(isWorking())) {
                return;
            }
            if (f.streamType() != streamType()) {
                return;
            }
            processInput(f);
            if(!mEnableProcessOutputNewThread)
                processOutput();
        }
    }

    public void processInput(Frame f) {
        ByteBuffer[] codecInputBuffers = mCodec.getInputBuffers();
        // Waits up to 10 ms for a free input buffer, since the timeout is given in microseconds.
        int index = mCodec.dequeueInputBuffer(10000);
        if (index >= 0) {
            mRetryCount = 0;
            // With null data the buffer is queued without copying, still using f.dataSize() as its
            // length.
            if(f.data() != null)
            {
                ByteBuffer p = codecInputBuffers[index];
                p.clear();
                p.put(f.data(), 0, f.dataSize());
            }
            // Dividing by 1000 turns the frame's nanoseconds into the microseconds MediaCodec
            // takes; processOutput multiplies back.
            mCodec.queueInputBuffer(index, 0, f.dataSize(), f.timeStamp() / 1000, f.codecflags());

        } else {
            ++mRetryCount;
            // onNewFrame already counted this frame as kept, so these lines subtract those counts
            // and record the frame as dropped instead.
            mQosMgr.add(f.streamType(), QosStats.Endpoint.INPUT, QosStats.Action.KEEP, QosStats.Unit.FRAME, -1);
            mQosMgr.add(f.streamType(), QosStats.Endpoint.INPUT, QosStats.Action.KEEP, QosStats.Unit.BYTE, -f.dataSize());
            mQosMgr.add(f.streamType(), QosStats.Endpoint.INPUT, QosStats.Action.DROP, QosStats.Unit.FRAME, 1);
            mQosMgr.add(f.streamType(), QosStats.Endpoint.INPUT, QosStats.Action.DROP, QosStats.Unit.BYTE, f.dataSize());
            if (!isWorking()) return;

            // poll out encoded frame to avoid codec dead-lock
            if (onMediaCodecListener != null) {
                processOutput();
                onMediaCodecListener.inputFrameError(f, BaseMediaCodecProcessor.this);
            }
        }
    }

    /**
     * Largest output timestamp seen in this session, used for outputs with no positive timestamp.
     */
    private long mMaxPtsEverSeen = 0;

    public void processOutput() {
        if (mCodec == null)//处理stop后还去获取数据
            return;

        ByteBuffer[] codecOutputBuffers = mCodec.getOutputBuffers();

        // In worker-thread mode this loops until the codec has no output ready; otherwise the body
        // runs once per call.
        do {
            // Each dequeue waits up to 5000 microseconds, which is 5 ms.
            int resi = mCodec.dequeueOutputBuffer(mBufferInfo, 5000/*TODO make a constant or a match to the frame-rate?*/);
            if (resi >= 0) {
                mOutputFrame.format(mCodec.getOutputFormat());
                mOutputFrame.streamType(streamType());
                mOutputFrame.dataFlag(0);
                ByteBuffer buf = codecOutputBuffers[resi];
                buf.position(mBufferInfo.offset);
                buf.limit(mBufferInfo.offset + mBufferInfo.size);
                // The flags are checked in order and only the first match is set, so a key frame
                // that also carries end-of-stream is marked IDR only.
                if (0 != (mBufferInfo.flags & MediaCodec.BUFFER_FLAG_KEY_FRAME)) {
                    mOutputFrame.isIDR(true);
                } else if (0 != (mBufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM)) {
                    mOutputFrame.isEOS(true);
                } else if (0 != (mBufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG)) {
                    // 0: header (sps/pps) of the video stream,
                    // 1: specification information of the video stream(vps) from h.265 encoder
                    mOutputFrame.isCSD(true);
                }

                // buf is passed with its position and limit framing just the valid bytes, and only
                // afterwards is it given back to the codec.
                mOutputFrame.update(buf);
                mCodec.releaseOutputBuffer(resi, false /*TODO video frame is about to display?*/);

                long pts = mBufferInfo.presentationTimeUs*1000;// microseconds to nanoseconds
                mMaxPtsEverSeen = Math.max(pts, mMaxPtsEverSeen);
                // Example: after outputs at 33000 and 66000 microseconds, an output stamped 0 gets
                // 66,000,000 ns, the largest value so far.
                if(pts <= 0) pts = mMaxPtsEverSeen;
                mOutputFrame.timeStamp(pts);

                // The same mOutputFrame object is sent for every output.
                notifyFrameListeners(mOutputFrame);

            } else if(resi == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED)
            {
                // keep polling after a format change
            }
            else
            {
                // Any other negative result, such as no output ready within the timeout, ends this
                // drain.
                break;
            }
        } while (mEnableProcessOutputNewThread);
    }

    /**
     * Called with the frame and the processor when an input frame cannot get a codec buffer.
     */
    public static interface OnMediaCodecListener {
        void inputFrameError(Frame f,BaseMediaCodecProcessor baseMediaCodecProcessor);
    }

    public void setOnMediaCodecListener(OnMediaCodecListener onMediaCodecListener) {
        this.onMediaCodecListener = onMediaCodecListener;
    }
}
