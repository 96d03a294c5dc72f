/*
 * Drains audio and video frames from two priority queues on executor threads and writes them out
 * for one recorded section. In mode 0, audio goes to a raw file, through APPSoundTouch when mFrom
 * is 0. In modes 1 and 2, encoded audio and video share one MediaMuxer, and the video drain writes
 * to that muxer in every mode. The muxer starts only once both track indexes are set, and it is
 * stopped and released under mLock by whichever drain clears its draining flag last. Optional
 * CyclicBarrier pacing keeps the two drain threads close together, and the second end-of-stream
 * frame stops the BaseProcessor. Callers build a task with Builder, start the drains, feed frames,
 * then call stop().
 */
package com.ralviria.recordlib.service.core;

import app.pay.CommonUtils2;
import app.context.AppState;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.text.TextUtils;
import android.util.Log;

import com.app.appmultilibrary.audio.APPSoundTouch;
import com.ralviria.recordlib.service.model.base.Frame;
import com.ralviria.recordlib.service.model.base.MediaSection;
import com.ralviria.recordlib.service.model.base.TimeStamp;
import com.ralviria.recordlib.service.model.frame.EncodedFrame;
import com.ralviria.recordlib.service.model.processor.BaseProcessor;
import com.ralviria.recordlib.service.util.BaseMediaHelper;
import com.ralviria.recordlib.service.util.LogHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Comparator;
import java.util.concurrent.BrokenBarrierException;
import java.util.concurrent.CyclicBarrier;
import java.util.concurrent.Executor;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

public class RecorderTask {

    /**
     * Class name used as the log tag for every message written here.
     */
    private static final String TAG = RecorderTask.class.getName();

    /**
     * Video encoding process, the main exception error Code
     */
    public static final int BUG_MAIN_CODE_300 = 300;

    /**
     * Sentinel meaning not set yet: firstPts starts at it, and compareAndSet against it records
     * only the first start pts or start time.
     */
    private static final int DEFAULT_INIT_TIME = -1;

    /**
     * The synchronization time out for audio and video
     */
    private static final int SYNC_TIMEOUT = 500;
    /**
     * Guards the muxer lifecycle: starting, releasing, and resetting the draining flags and track
     * indexes at the end of each drain.
     */
    private final Object mLock = new Object();
    /**
     * Held while a drain sets its end-of-stream flag and stopRecorder checks both flags, so the
     * check sees the other thread's flag consistently.
     */
    private final Object mEosLock = new Object();
    /**
     * Parameters
     */
    private int mMode;
    /**
     * Real start source of recording
     */
    private int mFrom = 0;
    /**
     * Section number from the Builder; releaseMuxer reports indexOfSection - 1 to
     * onEncoderSuspended, so with 1 here the listener receives 0.
     */
    private int indexOfSection = 0;
    /**
     * Turns on barrier pacing between the two drains; needSync() builds the barrier lazily from
     * it.
     */
    private boolean mNeedSync = false;
    /**
     * Main support class
     */
    private BaseProcessor mRecorder;
    /**
     * Two-party barrier shared by the drain threads, null until the first needSync() call with
     * sync enabled.
     */
    private volatile CyclicBarrier mSyncBarrier = null;
    private ShortVideoRecorder.OnVideoListener mListener;
    private BaseMediaHelper.EditVideoInfo mEditVideoInfo;

    /**
     * Set by the first init() call; later calls do nothing.
     */
    private volatile boolean isInitialized = false;
    /**
     * True between a successful mMediaMuxer.start() and releaseMuxer; drains write samples only
     * while it is set.
     */
    private volatile boolean isMuxerStart = false;
    /**
     * Each drain sets its draining flag while it runs in muxer mode; releaseMuxer acts only when
     * both are false, so the drain that finishes last releases the muxer.
     */
    private volatile boolean isAudioDraining = false;
    private volatile boolean isVideoDraining = false;
    /**
     * End-of-stream flags; stopRecorder stops mRecorder only once both are set.
     */
    private volatile boolean isVideoEosReceived = false;
    private volatile boolean isAudioEosReceived = false;

    /**
     * -1 means the track has not been added yet; each drain adds its track from its head frame's
     * format and resets the index to -1 when it ends.
     */
    private volatile int mVideoTrackIndex = -1;
    private volatile int mAudioTrackIndex = -1;

    /**
     * Created by startRecordVideo and set to null by releaseMuxer.
     */
    private MediaMuxer mMediaMuxer;

    private MediaSection mMediaSection;

    private AudioDrainRunnable mAudioRunnable;
    private VideoDrainRunnable mVideoRunnable;

    /**
     * Sorts the input frames by time stamp
     */
    private Comparator<Frame> mFrameComparator = new Comparator<Frame>() {
        @Override
        public int compare(Frame o1, Frame o2) {
            // Null frames compare equal; otherwise frames order by ascending timestamp, so each
            // queue hands out its earliest frame first. An end frame with timestamp -1 sorts ahead
            // of any frame with a non-negative timestamp.
            if (o1 == null || o2 == null) {
                return 0;
            }

            if (o1.timeStamp() < o2.timeStamp()) {
                return -1;
            } else if (o1.timeStamp() > o2.timeStamp()) {
                return 1;
            }
            return 0;
        }
    };

    /**
     * Prefix for bug reports naming the source and mode; from 0 and mode 1 give From : 0, Mode1.
     */
    private String getLogPrefix() {
        return CommonUtils2.newBuilderWith("From : ").append(mFrom).append(", Mode").append(mMode).toString();
    }

    /**
     * Initialization procedure
     */
    private void init() {
        // Runs its body once per task. In mode 0 audio is not muxed, so the audio index is preset
        // to 0, and startMuxer then needs only the video track.
        if (!isInitialized) {
            if (mMode == 0) {
                this.mAudioTrackIndex = 0;
            }
            isInitialized = true;
        }
    }

    /**
     * Returns mNeedSync, first creating the two-party barrier if sync is on and none exists yet,
     * so callers can use mSyncBarrier right after a true result.
     */
    private boolean needSync() {
        if (mNeedSync && mSyncBarrier == null) {
            mSyncBarrier = new CyclicBarrier(2, new Runnable() {
                @Override
                public void run() {
                    // nothing to do when both sides have arrived
                }
            });
        }
        return mNeedSync;
    }

    /**
     * To release the Muxer
     */
    private void releaseMuxer() {
        // Does nothing while either drain is still running, so the first to finish leaves the
        // muxer to the second. stop() is called only if start() succeeded, release() follows even
        // when stop() throws, and each failure is reported separately.
        synchronized (mLock) {
            if (mMediaMuxer != null && !isVideoDraining && !isAudioDraining) {
                try {
                    if (isMuxerStart) {
                        mMediaMuxer.stop();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    reportBug(ShortVideoRecorder.RecorderError.MUXER_STOP_ERROR, "media muxer stop error", e);
                }

                try {
                    mMediaMuxer.release();
                } catch (Exception e) {
                    e.printStackTrace();
                    reportBug(ShortVideoRecorder.RecorderError.MUXER_RELEASE_ERROR, "media muxer release error", e);
                }

                isMuxerStart = false;
                mMediaMuxer = null;

                if (mListener != null) {
                    mListener.onEncoderSuspended(indexOfSection - 1);
                }
            }
        }
    }

    /**
     * An error occurs during the process of coding / decoding / settings, etc.
     */
    private void reportBug(ShortVideoRecorder.RecorderError error, String msg, Exception e) {
        // Builds the report from the log prefix, the message, a stack trace captured at this call,
        // and the exception message when one is given.
        StringBuilder stringBuilder = new StringBuilder()
                .append(getLogPrefix())
                .append("\n")
                .append(msg)
                .append("\n")
                .append(Log.getStackTraceString(new Throwable()))
                .append(e == null ? "" : CommonUtils2.newBuilderWith("\n").append(e.getMessage()).toString());
        String info = stringBuilder.toString();
        LogHelper.d(TAG, info);
        // Sends the report under main code 300 with the RecorderError ordinal as sub code, so
        // reordering that enum changes the codes sent.
        AppState.reportBugProbe(BUG_MAIN_CODE_300, error.ordinal(), info);

        // The listener hears of the error only after the report is logged and sent.
        if (mListener != null) {
            mListener.onEncoderError(error, msg);
        }
    }

    /**
     * If the Muxer was not start and the index of the video and audio track is not negative
     * will try to start the Muxer
     */
    private void startMuxer() {
        // Both track indexes must be non-negative and a muxer must exist. Each drain calls this
        // after adding its track, so in modes 1 and 2 the muxer starts on whichever call finds
        // both tracks added. If start fails, isMuxerStart stays false.
        synchronized (mLock) {
            if (!isMuxerStart) {
                if (mVideoTrackIndex >= 0 && mAudioTrackIndex >= 0 && mMediaMuxer != null) {
                    try {
                        mMediaMuxer.start();

                        isMuxerStart = true;
                    } catch (Exception e) {
                        e.printStackTrace();
                        reportBug(ShortVideoRecorder.RecorderError.MUXER_START_ERROR, "media muxer start error", e);
                    }
                }
            }
        }
    }

    /**
     * If the video frame and audio frame processing end, will try to stop the Recorder
     */
    private void stopRecorder() {
        // Called under mEosLock from each drain when its end-of-stream frame arrives.
        if (isAudioEosReceived && isVideoEosReceived) {
            if (mRecorder != null) {
                mRecorder.stop();
            }
        }
    }

    /**
     * Add Frame
     */
    public void addAudioFrame(Frame frame) {
        // Frames are dropped while the audio drain has not been created.
        if (mAudioRunnable != null) {
            mAudioRunnable.frameQueue.offer(frame);
        }
    }

    public void addVideoFrame(Frame frame) {
        // Frames are dropped while the video drain has not been created, including after a failed
        // muxer creation.
        if (mVideoRunnable != null) {
            mVideoRunnable.frameQueue.offer(frame);
        }
    }

    /**
     * Count the number of frames
     */
    public long countAudioProcessFrame() {
        if (mAudioRunnable != null) {
            // Increments and returns the processed count. Nothing else in this class updates it;
            // it only appears in the end-of-run log.
            return mAudioRunnable.processedFrameCount.incrementAndGet();
        }
        return 0;
    }

    public long countVideoProcessFrame() {
        if (mVideoRunnable != null) {
            return mVideoRunnable.processedFrameCount.incrementAndGet();
        }
        return 0;
    }

    /**
     * Interrupt process to terminate in a limited time
     */
    public void interruptTask() {
        // thread is set only once run() has begun, so a drain still waiting on the executor is not
        // interrupted. An interrupt ends the sound-touch audio loop and cuts short a barrier wait
        // or a sleep; the other loops still run until stopped and empty.
        if (mVideoRunnable != null && mVideoRunnable.thread != null) {
            mVideoRunnable.thread.interrupt();
        }
        if (mAudioRunnable != null && mAudioRunnable.thread != null) {
            mAudioRunnable.thread.interrupt();
        }
    }

    /**
     * True when each drain is absent or finished. finished starts true and is cleared only when
     * run() begins, so a drain queued on the executor but not yet running counts as finished.
     */
    public boolean isFinished() {
        return !(mAudioRunnable != null && !mAudioRunnable.finished)
                && !(mVideoRunnable != null && !mVideoRunnable.finished);
    }

    /**
     * mMediaSection must have been set through the Builder before this call; in mode 0 the drain
     * reads the file path from the section when it runs.
     */
    public void startRecordAudio(String pcmPath, Executor executor) {
        init();
        mMediaSection.setAudioPath(pcmPath);

        mAudioRunnable = new AudioDrainRunnable(mMediaSection);
        executor.execute(mAudioRunnable);
    }

    /**
     * Any existing file at the path is deleted before the muxer is created over it. If creating
     * the muxer fails, the error is reported and no video drain is created here.
     */
    public void startRecordVideo(String mp4Path, Executor executor) {
        String tag = TAG;
        init();
        mMediaSection.setMp4Path(mp4Path);

        File file = new File(mp4Path);
        if (file.exists() && file.isFile()) {
            file.delete();
        }
        try {
            LogHelper.d(tag, "create muxer, path : " + mp4Path);
            mMediaMuxer = new MediaMuxer(mp4Path, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        } catch (IOException e) {
            e.printStackTrace();
            String info = "----- create muxer fail -----, path : " + mp4Path;
            reportBug(ShortVideoRecorder.RecorderError.MUXER_NEW_ERROR, info, e);
            return;
        }

        mVideoRunnable = new VideoDrainRunnable(mMediaSection);
        executor.execute(mVideoRunnable);
    }

    /**
     * Only asks each drain to finish and does not wait for them. The plain file loop and the muxer
     * loops exit once their queue is empty; the sound-touch loop exits only at an end frame or an
     * interrupt.
     */
    public void stop() {
        LogHelper.d(TAG, "stop");

        if (mVideoRunnable != null) {
            mVideoRunnable.stop();
        }
        if (mAudioRunnable != null) {
            mAudioRunnable.stop();
        }
    }

    /**
     * Collects parameters and copies them into a new task in build(). Nothing is checked, so a
     * missing media section shows up only when recording starts.
     */
    public static class Builder {
        private int mMode;
        private int mFrom = 0;
        private int indexOfSection = 0;
        private ShortVideoRecorder.OnVideoListener mListener;
        private BaseProcessor mRecorder;
        private MediaSection mMediaSection;
        private boolean mNeedSync;
        private BaseMediaHelper.EditVideoInfo mEditVideoInfo;

        public Builder setMode(int mode) {
            mMode = mode;
            return this;
        }

        public Builder setFromParam(int from) {
            mFrom = from;
            return this;
        }

        public Builder setIndexOfSection(int index) {
            indexOfSection = index;
            return this;
        }

        public Builder setOnVideoListener(ShortVideoRecorder.OnVideoListener listener) {
            mListener = listener;
            return this;
        }

        public Builder setShortVideoRecorder(BaseProcessor recorder) {
            mRecorder = recorder;
            return this;
        }

        public Builder setMediaSection(MediaSection section) {
            mMediaSection = section;
            return this;
        }

        public Builder setNeedSync(boolean sync) {
            mNeedSync = sync;
            return this;
        }

        public Builder setEditVideoInfo(BaseMediaHelper.EditVideoInfo editVideoInfo) {
            mEditVideoInfo = editVideoInfo;
            return this;
        }

        public RecorderTask build() {
            RecorderTask task = new RecorderTask();
            task.mMode = this.mMode;
            task.mFrom = this.mFrom;
            task.indexOfSection = this.indexOfSection;
            task.mListener = this.mListener;
            task.mRecorder = this.mRecorder;
            task.mMediaSection = this.mMediaSection;
            task.mNeedSync = this.mNeedSync;
            task.mEditVideoInfo = this.mEditVideoInfo;
            return task;
        }
    }

    /**
     * Audio drain, run on an executor thread. Mode 0 writes raw data to the section's audio file;
     * modes 1 and 2 write encoded frames to the shared muxer, paced against the video drain when
     * sync is on.
     */
    public class AudioDrainRunnable implements Runnable {

        /**
         * Cleared by stop(); the plain and muxer loops keep draining queued frames after that.
         */
        public AtomicBoolean running = new AtomicBoolean(true);
        /**
         * Timestamp of the first frame written to the muxer; later timestamps are made relative to
         * it.
         */
        public AtomicLong firstPts = new AtomicLong(DEFAULT_INIT_TIME);
        public AtomicLong processedFrameCount = new AtomicLong(0);
        public AtomicLong writtenFrameCount = new AtomicLong(0);
        /**
         * False only while run() is executing; isFinished reads it from another thread.
         */
        public volatile boolean finished = true;
        /**
         * Latest presentation time written, in microseconds; frames computed earlier than this are
         * dropped.
         */
        public long lastSampleTime;
        /**
         * Whether a real audio sample reached the muxer; writeSilence checks it.
         */
        public boolean audioSampleWritten = false;
        public Thread thread;
        public MediaSection mediaSection;

        /**
         * Fed by addAudioFrame and ordered by mFrameComparator; 10 is only the initial capacity,
         * and the queue grows as needed.
         */
        public PriorityBlockingQueue<Frame> frameQueue;

        // Audio frames left until the next wait for the video side
        public int syncCountdown;
        // Audio frames per video frame between two synchronizations
        public int syncInterval = 3;

        /**
         * Open only during a mode 0 run.
         */
        public FileOutputStream outputStream;

        /**
         * Created in run() on first need and dropped after the stream closes.
         */
        public APPSoundTouch soundTouch;

        public AudioDrainRunnable(MediaSection mediaSection) {
            this.mediaSection = mediaSection;

            frameQueue = new PriorityBlockingQueue<>(10, mFrameComparator);

            // With edit info, syncInterval becomes the rounded ratio of expected audio frames to
            // written video frames. For example, durationMs 2000 gives 2000 * 43 / 1000 = 86, and
            // 30 written video frames give round(86 / 30) = 3.
            if (mEditVideoInfo != null) {
                float expectFrameCount = mEditVideoInfo.durationMs * 43L / 1000.0F;
                long realFrameCount = mEditVideoInfo.writtenVideoNum;

                if (expectFrameCount > 0 && realFrameCount > 0) {
                    syncInterval = Math.round(expectFrameCount / realFrameCount);
                }
            }

            // The first wait comes after syncInterval frames, then every syncInterval frames; with
            // 3, the audio drain waits before its 4th, 7th, 10th frame and so on.
            syncCountdown = syncInterval;
        }

        /**
         * Acts only when the muxer started and the audio track exists but no real audio sample was
         * written. It writes one 256-byte zeroed sample at time 0, flagged as a key frame, so the
         * track holds a sample.
         */
        public final void writeSilence() {
            // If there was no data, write a section of silence data.
            if (isMuxerStart && mAudioTrackIndex >= 0 && !audioSampleWritten) {
                LogHelper.d(TAG, "no audio data");
                byte[] data = new byte[256];
                ByteBuffer silence = ByteBuffer.wrap(data, 0, data.length);
                MediaCodec.BufferInfo audioInfo = new MediaCodec.BufferInfo();
                audioInfo.set(0, data.length, 0, MediaCodec.BUFFER_FLAG_KEY_FRAME);
                try {
                    mMediaMuxer.writeSampleData(mAudioTrackIndex, silence, audioInfo);
                } catch (Exception e) {
                    e.printStackTrace();
                    reportBug(ShortVideoRecorder.RecorderError.MUXER_WRITE_ERROR, "no audio data writeSampleData", e);
                }
            }
        }

        @Override
        public void run() {
            // Records the running thread so interruptTask can reach it, then marks the drain as
            // busy.
            thread = Thread.currentThread();
            finished = false;

            // Mode 0 writes to a file and modes 1 and 2 write to the muxer; any other mode goes
            // straight to the section bookkeeping below.
            switch (mMode) {
                case 0:
                    try {
                        // The old file is deleted and a new one opened for appending, so each run
                        // starts from an empty file. If opening fails, the case ends without
                        // reading the queue.
                        File file = new File(mediaSection.getAudioPath());
                        if (file.exists() && file.isFile()) {
                            file.delete();
                        }

                        outputStream = new FileOutputStream(file, true);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        LogHelper.d(TAG, CommonUtils2.newBuilderWith("----- create audio file fail -----").append(e.getMessage()).toString());
                    }

                    if (outputStream == null) {
                        break;
                    }

                    // Inside case 0 mMode is 0, so this is true exactly when mFrom is not 0. Other
                    // sources write frames unchanged, while source 0 goes through sound touch.
                    boolean noNeedSoundTouch = !(mMode == 0 && mFrom == 0);

                    if (noNeedSoundTouch) {
                        // Writes each frame's whole data array in timestamp order and polls every
                        // 10 ms while the queue is empty. Interrupts are ignored, so only stop()
                        // plus an empty queue ends this loop; a failed write is reported and the
                        // next frame is tried.
                        while (running.get() || frameQueue.size() > 0) {
                            if (frameQueue.size() > 0) {
                                Frame frame = frameQueue.remove();

                                try {
                                    byte[] data = frame.data();
                                    outputStream.write(data);
                                    writtenFrameCount.incrementAndGet();
                                } catch (FileNotFoundException e) {
                                    e.printStackTrace();
                                    reportBug(ShortVideoRecorder.RecorderError.AUDIO_WRITE_ERROR, "drainAudioToFile", e);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    reportBug(ShortVideoRecorder.RecorderError.AUDIO_WRITE_ERROR, "drainAudioToFile", e);
                                }
                            } else {
                                try {
                                    Thread.sleep(10);
                                } catch (InterruptedException e) {
                                    // keep draining until stopped
                                }
                            }
                        }
                    } else {
                        // If APPSoundTouch.create() returns null, no frames are read and the file
                        // is closed empty.
                        if (soundTouch == null) {
                            soundTouch = APPSoundTouch.create();
                        }
                        if (soundTouch != null) {
                            soundTouch.setSpeech(true);

                            boolean isEos = false;

                            // Runs until an end frame (timestamp -1) or an interrupt is seen;
                            // take() blocks, so stop() alone does not end this loop.
                            while (running.get() || frameQueue.size() > 0 || !isEos) {
                                Frame frame = null;
                                if (!isEos) {
                                    try {
                                        frame = frameQueue.take();
                                        if (frame.timeStamp() == -1) {
                                            isEos = true;
                                        }
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                        isEos = true;
                                    }
                                }

                                try {
                                    // Tempo is read from the section's current rate before every
                                    // frame, so a rate change applies from the next frame on. A
                                    // write failure is reported and the loop continues.
                                    float rate = mediaSection.getRecConfig().getRecRate().speed;
                                    soundTouch.setTempo(rate);

                                    byte[] data = null;
                                    // At the end the processor is flushed with no input; otherwise
                                    // the frame's first dataSize bytes are fed in. Null or empty
                                    // output is skipped below.
                                    if (isEos) {
                                        data = soundTouch.processData(null, 0, true);
                                    } else {
                                        data = soundTouch.processData(frame.data(), frame.dataSize(), false);
                                    }

                                    // Output is written only when there is a frame to date it. End
                                    // pts and end time move with each write, while the start
                                    // values are set once, while they still hold
                                    // DEFAULT_INIT_TIME.
                                    if (frame != null && data != null && data.length > 0) {
                                        mediaSection.getAudioEndPts().set(frame.timeStamp());
                                        mediaSection.getAudioStartPts().compareAndSet(DEFAULT_INIT_TIME, frame.timeStamp());
                                        mediaSection.getAudioEndTs().set(TimeStamp.timeStamp());
                                        mediaSection.getAudioStartTs().compareAndSet(DEFAULT_INIT_TIME, TimeStamp.timeStamp());

                                        outputStream.write(data);
                                        writtenFrameCount.incrementAndGet();
                                    }

                                    if (isEos) {
                                        break;
                                    }
                                } catch (FileNotFoundException e) {
                                    e.printStackTrace();
                                    reportBug(ShortVideoRecorder.RecorderError.AUDIO_WRITE_ERROR, "drainAudioToFile", e);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    reportBug(ShortVideoRecorder.RecorderError.AUDIO_WRITE_ERROR, "drainAudioToFile", e);
                                }
                            }
                        }

                    }

                    // Leftover frames are discarded, then the stream is flushed and closed; a
                    // close failure is reported.
                    frameQueue.clear();
                    try {
                        outputStream.flush();
                        outputStream.close();
                        outputStream = null;
                        soundTouch = null;
                    } catch (IOException e) {
                        e.printStackTrace();
                        reportBug(ShortVideoRecorder.RecorderError.AUDIO_WRITE_ERROR, "drainAudioToFile", e);
                    }
                    break;
                case 1:
                case 2:
                    // Marked under mLock so releaseMuxer, when the video drain calls it, does not
                    // release while this drain is active.
                    synchronized (mLock) {
                        isAudioDraining = true;
                    }
                    while (true) {
                        if (running.get() || frameQueue.size() > 0) {
                            // Sleeps 10 ms at a time while the queue is empty or the video side
                            // has not yet created the muxer.
                            if (frameQueue.size() > 0 && mMediaMuxer != null) {
                                // The track is added from the head frame's format without removing
                                // the frame. If addTrack throws, that frame is dropped and the
                                // next one is tried.
                                if (mAudioTrackIndex < 0) { // Not add yet
                                    EncodedFrame encodedFrame = (EncodedFrame) frameQueue.peek();
                                    if (encodedFrame == null) {
                                        continue;
                                    }

                                    MediaFormat format = encodedFrame.format();
                                    try {
                                        mAudioTrackIndex = mMediaMuxer.addTrack(format);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        frameQueue.poll();
                                        reportBug(ShortVideoRecorder.RecorderError.MUXER_ADD_TRACK_ERROR, "audio add track", e);
                                    }

                                    // Until both tracks exist the muxer stays unstarted; frames
                                    // then stay queued and the loop retries at once without
                                    // sleeping.
                                    if (!isMuxerStart && mAudioTrackIndex >= 0) {
                                        startMuxer();
                                    }
                                }

                                if (isMuxerStart) {
                                    EncodedFrame frame = (EncodedFrame) frameQueue.remove();
                                    if (frame == null) {
                                        continue;
                                    }

                                    // Codec-config frames are not written as samples.
                                    if (frame.isCSD()) {
                                        continue;
                                    }

                                    if (!frame.isEOS()) {
                                        // The video and audio synchronization
                                        if (needSync() && isVideoDraining) {
                                            if (syncCountdown == 0) {
                                                try {
                                                    mSyncBarrier.await(SYNC_TIMEOUT, TimeUnit.MILLISECONDS);
                                                } catch (InterruptedException e) {
                                                    e.printStackTrace();
                                                } catch (BrokenBarrierException e) {
                                                    e.printStackTrace();
                                                } catch (TimeoutException e) {
                                                    e.printStackTrace();
                                                } finally {
                                                    syncCountdown = syncInterval;
                                                    mSyncBarrier.reset();
                                                }
                                            }
                                            syncCountdown--;
                                        }

                                        // The first written frame fixes the time origin for this
                                        // section.
                                        firstPts.compareAndSet(DEFAULT_INIT_TIME, frame.timeStamp());

                                        // The buffer is limited to dataSize, so only the valid
                                        // bytes of a larger array are written.
                                        ByteBuffer byteBuffer = ByteBuffer.wrap(frame.data());
                                        byteBuffer.position(0);
                                        byteBuffer.limit(frame.dataSize());

                                        long originalTs = frame.timeStamp();
                                        // The offset is divided by 1000 because
                                        // MediaCodec.BufferInfo takes microseconds. A frame at
                                        // 2,000,500,000 with firstPts 2,000,000,000 gets 500,000 /
                                        // 1000 = 500.
                                        long ts = (originalTs - firstPts.get()) / 1000;

                                        // Frames that fall before the last written time, such as
                                        // ones earlier than the first frame, are dropped so the
                                        // track's times never go back.
                                        if (ts < lastSampleTime) {
                                            continue;
                                        }

                                        // Remove the first pts, then write to the muxer
                                        lastSampleTime = Math.max(ts, lastSampleTime);
                                        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
                                        info.set(0, frame.dataSize(), ts, frame.dataFlag());

                                        // Section bookkeeping keeps the raw timestamps, not the
                                        // shifted ones.
                                        mediaSection.getAudioEndPts().set(frame.timeStamp());
                                        mediaSection.getAudioStartPts().compareAndSet(DEFAULT_INIT_TIME, frame.timeStamp());

                                        mediaSection.getAudioEndTs().set(TimeStamp.timeStamp());
                                        mediaSection.getAudioStartTs().compareAndSet(DEFAULT_INIT_TIME, TimeStamp.timeStamp());

                                        // A failed write is reported with the frame's details, and
                                        // the loop goes on with the next frame; audioSampleWritten
                                        // keeps its value.
                                        try {
                                            mMediaMuxer.writeSampleData(mAudioTrackIndex, byteBuffer, info);
                                            audioSampleWritten = true;
                                            writtenFrameCount.incrementAndGet();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            String info2 = "audio ts : " + ts + ", size : " + frame.dataSize() + ", flag : " + frame.dataFlag() + ", count : " + syncCountdown + ", hashcode : " + info.hashCode();
                                            reportBug(ShortVideoRecorder.RecorderError.MUXER_WRITE_ERROR, info2, e);
                                        }
                                    } else {
                                        // Only records the end; the loop keeps running until
                                        // stop() and an empty queue.
                                        synchronized (mEosLock) {
                                            isAudioEosReceived = true;
                                            stopRecorder();
                                        }
                                    }
                                }
                            } else {
                                try {
                                    Thread.sleep(10);
                                } catch (InterruptedException e) {
                                    // keep draining until stopped
                                }
                            }
                            continue;
                        }

                        // Cleanup after the loop. Remaining frames are dropped; then, under mLock,
                        // a silent sample may be written, the track index and flags are reset, and
                        // the barrier is reset so a video drain blocked in await is released.
                        frameQueue.clear();
                        synchronized (mLock) {
                            writeSilence();

                            mAudioTrackIndex = -1;
                            audioSampleWritten = false;
                            isAudioDraining = false;

                            if (needSync()) {
                                mSyncBarrier.reset();
                            }
                        }

                        // Releases the muxer only if the video drain has also cleared its flag.
                        releaseMuxer();
                        break;
                    }
                    break;
                default:
                    break;
            }

            // Runs for every mode: the section's end time and written audio count are overwritten,
            // and a summary is logged.
            if (mMediaSection != null) {
                mMediaSection.getEndTs().getAndSet(TimeStamp.timeStamp());
                mMediaSection.getAudioWrittenNum().getAndSet(writtenFrameCount.get());

                LogHelper.d(TAG, CommonUtils2.newBuilderWith("audio start pts : ").append(mMediaSection.getAudioStartPts().get())
                        .append("ns, audio end pts : ").append(mMediaSection.getAudioEndPts().get())
                        .append("ns\naudio start local ts : ").append(mMediaSection.getAudioStartTs().get())
                        .append("ns, audio end local ts : ").append(mMediaSection.getAudioEndTs().get())
                        .append("ns\naudio processed frame : ").append(processedFrameCount.get())
                        .append(", audio write frame num : ").append(writtenFrameCount).append("\n").toString());
            }

            finished = true;
        }

        /**
         * Only clears running; how the loop ends then depends on the mode, as described in run().
         */
        public void stop() {
            LogHelper.d(TAG, "AudioDrainRunnable stop");
            running.set(false);
        }

    }

    /**
     * Video drain. It writes encoded frames to the shared muxer in every mode, adds the video
     * track from the head frame's format, and paces against the audio drain when sync is on.
     */
    public class VideoDrainRunnable implements Runnable {

        public AtomicBoolean running = new AtomicBoolean(true);
        public AtomicLong firstPts = new AtomicLong(DEFAULT_INIT_TIME);
        public AtomicLong processedFrameCount = new AtomicLong(0);
        public AtomicLong writtenFrameCount = new AtomicLong(0);
        public volatile boolean finished = true;
        /**
         * Whether a real video sample reached the muxer.
         */
        public boolean videoSampleWritten = false;
        /**
         * Set only when writeBlankFrame writes its blank frame; it later causes the mp4 to be
         * deleted.
         */
        public boolean hasWrittenData = false;
        public Thread thread;
        public MediaSection mediaSection;

        public PriorityBlockingQueue<Frame> frameQueue;

        public VideoDrainRunnable(MediaSection mediaSection) {
            this.mediaSection = mediaSection;

            frameQueue = new PriorityBlockingQueue<>(10, mFrameComparator);
        }

        /**
         * Writes one 256-byte zeroed key frame at time 0 when the muxer started with a video track
         * but no real sample was written.
         */
        public final void writeBlankFrame() {
            if (isMuxerStart && mVideoTrackIndex >= 0 && !videoSampleWritten) {
                LogHelper.d(TAG, "no video data");
                byte[] data = new byte[256];
                ByteBuffer buffer = ByteBuffer.wrap(data, 0, data.length);
                MediaCodec.BufferInfo videoInfo = new MediaCodec.BufferInfo();
                videoInfo.set(0, data.length, 0, MediaCodec.BUFFER_FLAG_KEY_FRAME);
                try {
                    mMediaMuxer.writeSampleData(mVideoTrackIndex, buffer, videoInfo);
                    hasWrittenData = true;
                } catch (Exception e) {
                    e.printStackTrace();
                    reportBug(ShortVideoRecorder.RecorderError.MUXER_WRITE_ERROR, "no video data writeSampleData", e);
                }
            }
        }

        @Override
        public void run() {
            thread = Thread.currentThread();
            finished = false;

            // Set before the loop so releaseMuxer waits for this drain.
            synchronized (mLock) {
                isVideoDraining = true;
            }

            while (true) {
                // Ends only after stop() and once the queue is empty; end-of-stream frames alone
                // do not end it.
                if (!running.get() && frameQueue.size() <= 0) {
                    break;
                }

                if (frameQueue.size() > 0) {
                    // The muxer must already exist here; startRecordVideo creates it before
                    // starting this drain.
                    if (mVideoTrackIndex < 0) { // Not add yet
                        EncodedFrame encodedFrame = (EncodedFrame) frameQueue.peek();
                        if (encodedFrame == null) {
                            continue;
                        }

                        MediaFormat format = encodedFrame.format();

                        try {
                            mVideoTrackIndex = mMediaMuxer.addTrack(format);
                        } catch (Exception e) {
                            e.printStackTrace();
                            frameQueue.poll();
                            reportBug(ShortVideoRecorder.RecorderError.MUXER_ADD_TRACK_ERROR, "video add track", e);
                        }

                        if (!isMuxerStart && mVideoTrackIndex >= 0) {
                            startMuxer();
                        }
                    }

                    if (isMuxerStart) {
                        EncodedFrame frame = (EncodedFrame) frameQueue.remove();
                        if (frame == null) {
                            continue;
                        }

                        if (frame.isCSD()) {
                            continue;
                        }

                        if (!frame.isEOS()) {
                            // While audio is draining, the video drain waits at the barrier before
                            // every frame, bounded by SYNC_TIMEOUT. It leaves resetting the
                            // barrier to the audio side.
                            if (needSync() && isAudioDraining) {
                                try {
                                    mSyncBarrier.await(SYNC_TIMEOUT, TimeUnit.MILLISECONDS);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                } catch (BrokenBarrierException e) {
                                    e.printStackTrace();
                                } catch (TimeoutException e) {
                                    e.printStackTrace();
                                }
                            }

                            firstPts.compareAndSet(DEFAULT_INIT_TIME, frame.timeStamp());

                            ByteBuffer byteBuffer = ByteBuffer.wrap(frame.data());
                            byteBuffer.position(0);
                            byteBuffer.limit(frame.dataSize());

                            // The timestamp is shifted by the first frame, converted to
                            // microseconds, then passed with the current recording speed to
                            // SoundUtil.toSpeedVideo. No frames are dropped here for going back in
                            // time.
                            long ts = (frame.timeStamp() - firstPts.get()) / 1000;
                            ts = SoundUtil.toSpeedVideo(ts, mediaSection.getRecConfig().getRecRate().speed);
                            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
                            info.set(0, frame.dataSize(), ts, frame.dataFlag());

                            // The section stores the adjusted time scaled back up by 1000; for
                            // example, ts 500 gives 500,000.
                            long pts = 1000L * ts;
                            mediaSection.getVideoEndPts().set(pts);
                            mediaSection.getVideoStartPts().compareAndSet(DEFAULT_INIT_TIME, pts);

                            mediaSection.getVideoEndTs().set(TimeStamp.timeStamp());
                            mediaSection.getVideoStartTs().compareAndSet(DEFAULT_INIT_TIME, TimeStamp.timeStamp());

                            try {
                                mMediaMuxer.writeSampleData(mVideoTrackIndex, byteBuffer, info);
                                videoSampleWritten = true;
                                writtenFrameCount.incrementAndGet();
                            } catch (Exception e) {
                                e.printStackTrace();
                                String info2 = "video ts : " + ts + ", size : " + frame.dataSize() + ", flag : " + frame.dataFlag();
                                reportBug(ShortVideoRecorder.RecorderError.MUXER_WRITE_ERROR, info2, e);
                            }
                        } else {
                            // Records the video end and stops the recorder if audio has already
                            // ended.
                            synchronized (mEosLock) {
                                isVideoEosReceived = true;
                                stopRecorder();
                            }
                        }
                    }
                    continue;
                } else {
                    try {
                        // Polls every 50 ms while the queue is empty; an interrupt only cuts the
                        // sleep short.
                        Thread.sleep(50);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }

            // Cleanup mirrors the audio drain: under mLock a blank frame may be written, state is
            // reset, and the barrier is reset to free a waiting audio drain.
            frameQueue.clear();

            synchronized (mLock) {
                writeBlankFrame();

                mVideoTrackIndex = -1;
                videoSampleWritten = false;
                isVideoDraining = false;

                if (needSync()) {
                    mSyncBarrier.reset();
                }
            }

            // Releases the muxer unless audio is still draining; in mode 0 the audio drain never
            // sets its flag, so this call releases it.
            releaseMuxer();

            if (mediaSection != null) {
                // delete blank file
                if (hasWrittenData) {
                    // hasWrittenData is true only when the blank frame was written, so only a
                    // section without real video loses its file. The path is then set to an empty
                    // string so later readers see no file.
                    String path = mediaSection.getMp4Path();
                    if (!TextUtils.isEmpty(path)) {
                        try {
                            File tmpMp4File = new File(path);
                            tmpMp4File.delete();
                            mediaSection.setMp4Path("");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                // The end time is overwritten by whichever drain finishes later.
                mediaSection.getEndTs().getAndSet(TimeStamp.timeStamp());
                mediaSection.getVideoWrittenNum().getAndSet(writtenFrameCount.get());

                LogHelper.d(TAG, CommonUtils2.newBuilderWith("video start pts : ").append(mediaSection.getVideoStartPts().get())
                        .append("ns, video end pts : ").append(mediaSection.getVideoEndPts().get())
                        .append("ns\nvideo start local ts : ").append(mediaSection.getVideoStartTs().get())
                        .append("ns, video end local ts : ").append(mediaSection.getVideoEndTs().get())
                        .append("ns\nvideo processed frame : ").append(processedFrameCount.get())
                        .append(", video write frame num : ").append(writtenFrameCount).toString());
            }

            finished = true;
        }

        /**
         * Only clears running; the loop writes out the frames already queued before it ends.
         */
        public void stop() {
            LogHelper.d(TAG, "VideoDrainRunnable stop");
            running.set(false);
        }
    }

}
