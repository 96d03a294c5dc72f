/*
 * Decodes a video track through MediaCodec straight onto an output Surface, pacing rendering
 * against a GLRenderer and the player controller reached through the Mp4InputProcessor.
 * processInput records whether the fed frame had data and passes it to the parent decoder.
 * processOutput loops while the processor is working and not suspended. For each dequeued buffer
 * it notifies frame listeners and then either discards the buffer, renders it and waits for the
 * renderer, or renders the end-of-stream buffer and reports to the stream end listener. Pausing
 * blocks on the controller's video pause lock, and a skip-all-cache request flushes the codec and
 * ends the pass.
 */
package com.ralviria.recordlib.service.model.processor;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.view.Surface;

import com.ralviria.recordlib.service.model.base.Frame;
import com.ralviria.recordlib.service.model.frame.EncodedFrame;

public class MediaCodecSurfaceAVCDecoder extends MediaCodecAVCDecoder {
    private GLRenderer mGlRender = null;
    private boolean mFeedEnoughData = false;
    public int mVideoFrameOutCount = 0;
    public boolean mGetOutAllData = false;
    public interface OnDecoderStreamEndListener {
        void onOutStreamEnd(BaseShortVideoCodecProcessor processor);
    }
    private Mp4InputProcessor mMp4InputProcessor;
    private OnDecoderStreamEndListener mStreamEndListener;
    private long mLastFramePts;
    private long mLastTimestamp;
    /**
     * Unlike the encoders, the name is not cached; a throwaway decoder for the given MIME type is
     * created, its name read, and the codec released. On failure the exception is printed and null
     * is returned, and that null goes on to the parent constructor.
     */
    private static String getCodeName(String mime) {
        String codecname = null;
        try {
            MediaCodec mm = MediaCodec.createDecoderByType(mime);
            MediaCodecInfo codecInfo = mm.getCodecInfo();
            codecname = codecInfo.getName();
            mm.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return codecname;
    }

    public MediaCodecSurfaceAVCDecoder(Mp4InputProcessor mMp4InputProcessor,
                                       MediaFormat format, Surface surface) {
        // The decoder name is looked up from the track format's MIME type, and the player
        // controller is taken from the input processor.
        super(getCodeName(format.getString(MediaFormat.KEY_MIME)), format, surface,mMp4InputProcessor.mPlayerController);
        this.mMp4InputProcessor = mMp4InputProcessor;
    }
    public void setGLRender(GLRenderer glRender){
        this.mGlRender = glRender;
    }
    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onSuspend() {
        super.onSuspend();
    }

    @Override
    public void onStop() {
        super.onStop();
        // mGlRender is dereferenced without a null check, so setGLRender must have been called
        // before stop.
        mGlRender.notifyGoonFeedData();

    }
    @Override
    public void processInput(Frame frame) {
        // A zero-size frame clears mFeedEnoughData and any other frame sets it; processOutput
        // clears it again after each output buffer.
        if(frame.dataSize()==0){
            mFeedEnoughData = false;
        }else{
            mFeedEnoughData = true;
        }
        int mPlayMode = mMp4InputProcessor.mPlayerController.mPlayMode;
        super.processInput(frame);
    }

    public long mStartGetoutBuffer = 0;
    @Override
    public void processOutput() {
        if (mCodec == null) return;
        mStartGetoutBuffer = System.currentTimeMillis();
        while (isWorking() && isSuspending() == false) {
            //不解码了 直接清空了
            if (mMp4InputProcessor.mPlayerController.mSkipAllCacheTexture) {
                // Flushing discards every pending input and output buffer. The controller is then
                // notified and the method returns, ending this output pass even while still
                // working.
                flushMediaCodec();
                mMp4InputProcessor.mPlayerController.notifyCodecFlushMessage();
                return;
            }
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            int index;
            synchronized (mLock) {
                // The dequeue runs under mLock with a 5000 µs timeout; every codec call in this
                // loop holds the same lock.
                index = mCodec.dequeueOutputBuffer(info, 5000);
            }
            Thread.currentThread().getId();
            EncodedFrame channelEncodedFrame = new EncodedFrame();
            channelEncodedFrame.streamType(Frame.StreamType.VIDEO);
            // Converts microseconds to nanoseconds, e.g. 33366 µs becomes 33366000 ns. The frame
            // is used only when index >= 0, the case in which the codec has filled info.
            channelEncodedFrame.timeStamp(info.presentationTimeUs * 1000);
            int flags = info.flags;
            if (index >= 0) {
                if ((flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) ==  MediaCodec.BUFFER_FLAG_END_OF_STREAM) {
                    channelEncodedFrame.isEOS(true);
                }
                EncodedFrame frame = channelEncodedFrame;
                notifyFrameListeners(frame);
                if (mGlRender != null) {
                    // The renderer is told the decoded timestamp before the buffer is released or
                    // rendered.
                    mGlRender.onSurfaceUpdated(frame.timeStamp());
                }

                int mPlayMode = mMp4InputProcessor.mPlayerController.mPlayMode;
                toString();
                mVideoFrameOutCount ++;

                // The drop path releases the buffer without rendering it, yet still reports end of
                // stream and removes the nanosecond timestamp from the set of frames waiting to be
                // rendered.
                if (mMp4InputProcessor.mPlayerController.isShouldDropFrame(info.presentationTimeUs, true)) {
                    synchronized (mLock) {
                        mCodec.releaseOutputBuffer(index, false);
                    }

                    if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) ==  MediaCodec.BUFFER_FLAG_END_OF_STREAM) {
                        if(mStreamEndListener != null ) {
                            mStreamEndListener.onOutStreamEnd(this);
                        }
                    }

                    if (mMp4InputProcessor.mNeedRenderVideoFrame.isEmpty() == false) {
                        mMp4InputProcessor.mNeedRenderVideoFrame.remove(frame.timeStamp());
                    }
                } else {
                    // 如果是end of stream，则不需要等待glsl处理，直接释放掉
                    if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) ==  MediaCodec.BUFFER_FLAG_END_OF_STREAM) {
                        // An end-of-stream buffer is always rendered, without waiting on the
                        // renderer, and only then is the listener told the stream ended.
                        synchronized (mLock) {
                            mCodec.releaseOutputBuffer(index, true);
                        }
                        //要先render offscreen再发送结束消息
                        toString();
                        if(mStreamEndListener != null ) {
                            mStreamEndListener.onOutStreamEnd(this);
                        }
                    } else if(mMp4InputProcessor.mNeedRenderVideoFrame.contains(frame.timeStamp())) {
                        // Only frames whose nanosecond timestamp is in mNeedRenderVideoFrame get
                        // here. In repeat mode onFilterFrame maps the presentation time to another
                        // clip time, and -1 means the frame is not rendered. When the original
                        // time in nanoseconds equals mLastRenderFrameTime, the mapped time in
                        // nanoseconds is stored as mLastRepeatRenderFrameTime.
                        long actualClip = info.presentationTimeUs;
                        if (mMp4InputProcessor.mPlayerController.isRepeat()) {
                            actualClip = mMp4InputProcessor.onFilterFrame(info.presentationTimeUs);
                            if (info.presentationTimeUs * 1000l == mMp4InputProcessor.mPlayerController.mLastRenderFrameTime) {
                                mMp4InputProcessor.mPlayerController.mLastRepeatRenderFrameTime = actualClip * 1000l;
                            }
                        }
                        if (actualClip != -1) {
                            // The frame takes the mapped time, so the renderer is told again and
                            // the later removal from mNeedRenderVideoFrame uses the mapped value.
                            // Outside repeat mode actualClip equals the original time, so nothing
                            // changes.
                            frame.timeStamp(actualClip * 1000l);
                            if(mGlRender != null) {
                                mGlRender.onSurfaceUpdated(frame.timeStamp());
                            }
                            //需要先render 然后 release
                            synchronized (mGlRender.mGoonFeedData) {
                                {
                                    synchronized (mLock) {
                                        mCodec.releaseOutputBuffer(index, true);
                                    }
                                }
                                // Releasing with render true and then calling waitGoonFeedData
                                // inside the same mGoonFeedData block keeps this loop from
                                // dequeuing the next buffer until waitGoonFeedData returns.
                                mGlRender.waitGoonFeedData();
                            }
                        }

                        if (mMp4InputProcessor.mNeedRenderVideoFrame.isEmpty() == false) {
                            mMp4InputProcessor.mNeedRenderVideoFrame.remove(frame.timeStamp());
                        }

                    }else{
                        // Buffers that are neither end of stream nor requested for rendering are
                        // released without being drawn.
                        synchronized (mLock) {
                            mCodec.releaseOutputBuffer(index, false);
                        }
                    }
                }
                mFeedEnoughData = false;
            } else if (index == MediaCodec.INFO_TRY_AGAIN_LATER) {
                try {
                    // No output was ready within the timeout, so the loop sleeps 5 ms before
                    // polling again.
                    Thread.sleep(5);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            } else if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                mFeedEnoughData = false;
            }
            if (mGetOutAllData
                || mMp4InputProcessor.mPlayerController.isDragging()
                || mMp4InputProcessor.mPlayerController.mPlayMode == 20) {
            } else {
            }


            // An outer stop request ends the loop only after the current buffer has been handled.
            if (mMp4InputProcessor.mPlayerController.mOuterTriggerStop) {
                break;
            }
            // Blocks here while the controller is pausing video; the return value is not used.
            checkIfPause(false);
        }
    }

    @Override
    public boolean checkIfPause(boolean byStopRequest){
        // While mVideoPauseing is set, the call waits once on the controller's pause lock until it
        // is notified and then returns true. Any exception from wait is swallowed. When not
        // pausing it returns false at once, without waiting.
        synchronized (mMp4InputProcessor.mPlayerController.mVideoPauseLock) {
            if (mMp4InputProcessor != null &&mMp4InputProcessor.mPlayerController.mVideoPauseing ) {
                {
                    try {
                        toString();
                        mMp4InputProcessor.mPlayerController.mVideoPauseLock.wait();
                    } catch (Exception e) {
                    }
                    toString();
                    return true;
                }
            }
        }
        return false;
    }
    private boolean mustGetData(){
        return false;
    }

    public void setOnStreamEndListener(OnDecoderStreamEndListener listener) {
        mStreamEndListener = listener;
    }
}
