/*
 * Gives processors a start, stop, suspend and cancel life cycle tracked with atomic flags, plus
 * fan-out to frame listeners and QoS counting. Incoming frames pass through onNewFrame, which
 * counts them as kept or dropped by the dropping strategy and hands kept ones to processFrame.
 * Outgoing frames go through notifyFrameListeners with the same counting. start and stop raise a
 * transition flag and call the onStart or onStop hook, and the base hooks clear it. The flags
 * therefore settle only when an overriding hook calls super or onStartFailed.
 */
package com.ralviria.recordlib.service.model.processor;

import com.ralviria.recordlib.service.model.base.Frame;
import com.ralviria.recordlib.service.model.base.Processor;

import java.util.concurrent.atomic.AtomicBoolean;

public class BaseProcessor implements Processor, Processor.QosManager.StatsInfoListener {
    private static final String TAG = "BaseProcessor";

    /**
     * Frame dropping strategy: decide whether to drop the frame or not by the frame.
     */
    public Frame.Dropping mFrameDropping = Frame.Dropping.Default;
    public Frame.ListenerManager mFrameListenerMgr = new Frame.ListenerManager();
    public InfoListener mInfoListener;
    public QosManager mQosMgr;
    public AtomicBoolean mStarted = new AtomicBoolean(false);
    public AtomicBoolean mStarting = new AtomicBoolean(false);
    public AtomicBoolean mStopping = new AtomicBoolean(false);
    public AtomicBoolean mEnabled = new AtomicBoolean(true);
    /**
     * Set by suspend and cleared by proceed; this class only stores the flag and exposes it
     * through isSuspending.
     */
    public AtomicBoolean mSuspended = new AtomicBoolean(false);
    public AtomicBoolean mCanceled = new AtomicBoolean(false);

    /**
     * postId becomes the QoS manager's id, and the processor registers itself so stats reach
     * onStatsInfo and from there mInfoListener.
     */
    public BaseProcessor(int postId) {
        mQosMgr = new QosManager(postId);
        addQosListener(postId, this);
    }

    @Override
    public void addFrameListener(Frame.Listener l) {
        mFrameListenerMgr.addListener(l);
    }

    @Override
    public void addQosListener(int id, QosManager.StatsInfoListener l) {
        mQosMgr.addListener(id, l);
    }

    @Override
    public void cancel() {
        // Only a started processor that is not stopping can be cancelled; the base onCancelled
        // only clears mStarted.
        if (mStarted.get() && !mStopping.get()) {
            mCanceled.set(true);
            onCancelled();
        }
    }

    @Override
    public void cancel(boolean force) {
        // force skips the state check, so even a stopped processor is marked cancelled.
        if (force) {
            mCanceled.set(true);
            onCancelled();
        } else {
            cancel();
        }
    }

    @Override
    public void enable(boolean b) {
        mEnabled.set(b);
    }

    public boolean isCancelled() {
        return mCanceled.get();
    }

    public boolean isSuspending() {
        return mSuspended.get();
    }

    public boolean isWorking() {
        // False while starting, stopping or disabled; suspension does not change it.
        return (mStarted.get() && mEnabled.get() && !mStarting.get() && !mStopping.get());
    }
    /**
     * Notify the frame listeners within processors
     * to process available frames when suitable.
     */
    public void notifyFrameListeners(Frame f) {
        if (f != null && isWorking()) {
            // false marks this as the output side; onNewFrame passes true for input.
            if (mFrameDropping.shouldDropFrame(f, false)) {
                mQosMgr.add(f.streamType(), QosStats.Endpoint.OUTPUT, QosStats.Action.DROP, QosStats.Unit.FRAME, 1);
                mQosMgr.add(f.streamType(), QosStats.Endpoint.OUTPUT, QosStats.Action.DROP, QosStats.Unit.BYTE, f.dataSize());
            } else {
                mQosMgr.add(f.streamType(), QosStats.Endpoint.OUTPUT, QosStats.Action.KEEP, QosStats.Unit.FRAME, 1);
                mQosMgr.add(f.streamType(), QosStats.Endpoint.OUTPUT, QosStats.Action.KEEP, QosStats.Unit.BYTE, f.dataSize());
                mFrameListenerMgr.notifyListeners(f);
            }
        }
    }

    public void onCancelled() {
        mStarted.set(false);
    }

    @Override
    public void onNewFrame(Frame f) {
        if (f != null && isWorking()) {
            if (mFrameDropping.shouldDropFrame(f, true)) {
                mQosMgr.add(f.streamType(), QosStats.Endpoint.INPUT, QosStats.Action.DROP, QosStats.Unit.FRAME, 1);
                mQosMgr.add(f.streamType(), QosStats.Endpoint.INPUT, QosStats.Action.DROP, QosStats.Unit.BYTE, f.dataSize());
            } else {
                mQosMgr.add(f.streamType(), QosStats.Endpoint.INPUT, QosStats.Action.KEEP, QosStats.Unit.FRAME, 1);
                mQosMgr.add(f.streamType(), QosStats.Endpoint.INPUT, QosStats.Action.KEEP, QosStats.Unit.BYTE, f.dataSize());
                // Frames are counted as kept before processFrame runs; BaseMediaCodecProcessor
                // reverses those counts when the codec has no free buffer.
                processFrame(f);
            }
        }
    }

    public void onProceed() {
    }

    public void onStart() {
        // Clearing mStarting ends the start transition, and only after this can isWorking return
        // true.
        mStarted.set(true);
        mStarting.set(false);
        mQosMgr.startStats();
        if (null != mInfoListener) {
            mInfoListener.onProcessorReady();
        }
    }

    public void onStartFailed(int errorCode, String errorMessage) {
        // Both flags are cleared, so start can be called again.
        mStarted.set(false);
        mStarting.set(false);
        if (null != mInfoListener) {
            mInfoListener.onProcessorError(errorCode, errorMessage);
        }
    }

    @Override
    public void onStatsInfo(QosStats stats) {
        if (null != mInfoListener) {
            mInfoListener.onProcessorQosStats(stats);
        }
    }

    public void onStop() {
        mStarted.set(false);
        mStopping.set(false);
        mQosMgr.stopStats();
        // This also removes the registration made in the constructor, so after a stop QoS stats no
        // longer reach mInfoListener.
        mQosMgr.removeAllListeners();
        if (null != mInfoListener) {
            mInfoListener.onProcessorDestroyed();
        }
        // A restarted processor has no frame listeners until they are added again.
        mFrameListenerMgr.removeAllListeners();
    }

    public void onSuspend() {
    }

    @Override
    public void proceed() {
        // Only a started, suspended processor that is not stopping resumes; otherwise the call
        // does nothing.
        if (mStarted.get() && !mStopping.get() && mSuspended.get()) {
            mSuspended.set(false);
            onProceed();
        }
    }

    /**
     * process frames
     */
    public void processFrame(Frame f) {
        // Passes frames straight through by default; subclasses override it to transform them.
        notifyFrameListeners(f);
    }

    @Override
    public void removeFrameListener(Frame.Listener l) {
        mFrameListenerMgr.removeListener(l);
    }


    @Override
    public void removeQosListener(QosManager.StatsInfoListener l) {
        mQosMgr.removeListener(l);
    }

    @Override
    public void setFrameDropping(Frame.Dropping d) {
        // null restores the default strategy.
        mFrameDropping = (d == null ? Frame.Dropping.Default : d);
    }

    @Override
    public void setInfoListener(InfoListener l) {
        mInfoListener = l;
    }

    @Override
    public void start() {
        // Ignored while started or starting, so repeated calls run onStart only once per cycle.
        if (!mStarted.get() && !mStarting.get()) {
            mStarting.set(true);
            onStart();
        }
    }

    @Override
    public void stop() {
        // mStopping stays true until the onStop hook clears it, and while it is set suspend,
        // proceed and the unforced cancel do nothing.
        if (mStarted.get() && !mStopping.get()) {
            mStopping.set(true);
            onStop();
        }
    }

    @Override
    public void stopBefore() {
        mFrameListenerMgr.setFinishFlag();
    }

    @Override
    public void suspend() {
        // Only a started processor that is not stopping can be suspended; onSuspend is an empty
        // hook here.
        if (mStarted.get() && !mStopping.get()) {
            mSuspended.set(true);
            onSuspend();
        }
    }
}
