/*
 * Reads encoded audio and video samples from a media source with MediaExtractor on a worker thread
 * and hands each one to frame listeners as an EncodedFrame, then ends with Frame.EOS. A data
 * source is set first. onStart then launches the worker and blocks until the worker has selected
 * tracks, sized the read buffer and found durations. The worker loop polls a Delegate that sets
 * the start and end bounds, gates each read, decides whether to loop and receives seek and prepare
 * callbacks; seek() posts requests through an atomic flag. onStop stops the thread and puts a
 * fresh extractor in place, so the source must be set again before another start.
 */
package com.ralviria.recordlib.service.model.processor;

import android.content.Context;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.net.Uri;

import com.ralviria.recordlib.service.model.base.Frame;
import com.ralviria.recordlib.service.model.frame.EncodedFrame;
import com.ralviria.recordlib.service.util.MediaFormatHelper;

import java.io.FileDescriptor;
import java.nio.ByteBuffer;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import app.ui.toast.NamedThread;

public class MediaExtractorProcessor extends BaseProcessor {
    private MediaExtractor mExtractor = new MediaExtractor();

    /**
     * Indices of the first video and first audio track found, or -1 when the source has no track
     * of that kind.
     */
    private int mAudioTrack, mVideoTrack;
    private MediaFormat mAudioFormat, mVideoFormat;
    /**
     * Microseconds, taken from each track's KEY_DURATION or, when that key is absent, from the
     * latest sample time parseDuration finds; -1 when the track is missing.
     */
    private long mAudioDurationUs, mVideoDurationUs;
    private final Object mPrepareLock;
    /**
     * Set by the worker under mPrepareLock once prepare has finished, so onStart can tell whether
     * it still has to wait.
     */
    private boolean mPrepareOK;

    /**
     * Callbacks the worker uses to steer reading; within this class every one of them is called on
     * the worker thread.
     */
    public static interface Delegate {
        /**
         * Start position in microseconds: the first seek after prepare and every loop restart go
         * to the sync sample at or before it.
         */
        long getStartTimestampUs();

        /**
         * A sample whose time is past this value ends reading, the same as running out of samples.
         */
        long getEndTimestampUs();

        /**
         * Returning false makes the worker sleep 1 ms and ask again without reading, but a pending
         * seek is still served and its sample read.
         */
        boolean shouldAdvance();

        /**
         * Asked at the end: true seeks back to the start and keeps reading, false stops the loop
         * and sends EOS.
         */
        boolean cycle();

        /**
         * Receives the requested time and the time of the sample the extractor actually landed on;
         * the two can differ because seeks snap to sync samples.
         */
        void onSeekReady(long timestamp, long actualTimestamp);

        void onPrepared(MediaFormat audioFormat, MediaFormat videoFormat);

        /**
         * Fallback read-buffer size, asked only when no selected track declares
         * KEY_MAX_INPUT_SIZE; zero or below selects 64 KiB.
         */
        int getBufferSize(MediaFormat audioFormat, MediaFormat videoFormat);
    }

    /**
     * Plays the whole source once from time zero, with no end bound, no pausing, no looping and no
     * buffer-size hint.
     */
    public static class NoOpDelegate implements Delegate {
        @Override
        public long getStartTimestampUs() {
            return 0;
        }

        @Override
        public long getEndTimestampUs() {
            return Long.MAX_VALUE;
        }

        @Override
        public boolean shouldAdvance() {
            return true;
        }

        @Override
        public boolean cycle() {
            return false;
        }

        @Override
        public void onSeekReady(long timestamp, long actualTimestamp) {

        }

        @Override
        public void onPrepared(MediaFormat audioFormat, MediaFormat videoFormat) {

        }

        @Override
        public int getBufferSize(MediaFormat audioFormat, MediaFormat videoFormat) {
            return 0;
        }
    }

    private static final Delegate sDefaultDelegate = new NoOpDelegate();

    private Delegate mDelegate;

    /**
     * Holds one sample per read and is replaced by a larger buffer when a sample does not fit, so
     * its capacity only grows between prepares.
     */
    private ByteBuffer mBuffer;
    private Runnable mWorkerRunnable = new Runnable() {
        @Override
        public void run() {
            // Holding the lock through prepare and notifying afterwards lets onStart return only
            // once formats, durations and the buffer are ready.
            synchronized (mPrepareLock) {
                prepare();
                mPrepareOK = true;
                mPrepareLock.notify();
            }

            // Runs after the lock is released, so onStart may already have returned while the
            // delegate handles this.
            mDelegate.onPrepared(mAudioFormat, mVideoFormat);

            while (!mUserbreak.get()) {
                // A pending seek is taken first and bypasses the shouldAdvance check, so the
                // sample at the new position is read at once. A negative mSeekMode, which is the
                // seek(long) default, keeps the previous sync sample, 0 picks the closest one and
                // a positive mode picks the next one.
                if (mSeekRequest.compareAndSet(true, false)) {
                    int mode = MediaExtractor.SEEK_TO_PREVIOUS_SYNC;
                    if (mSeekMode == 0) {
                        mode = MediaExtractor.SEEK_TO_CLOSEST_SYNC;
                    } else if (mSeekMode > 0) {
                        mode = MediaExtractor.SEEK_TO_NEXT_SYNC;
                    }
                    mExtractor.seekTo(mSeekTimestampUs, mode);
                    mDelegate.onSeekReady(mSeekTimestampUs, mExtractor.getSampleTime());
                } else if (!mDelegate.shouldAdvance()) {
                    try {
                        Thread.sleep(1);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    continue;
                }

                // Negative once every selected track is exhausted.
                long timestamp = mExtractor.getSampleTime();
                boolean theend = timestamp < 0 || timestamp > mDelegate.getEndTimestampUs();
                if (theend) {
                    // When looping, this pass reads nothing, and the next pass reads from the
                    // restarted position.
                    if (!mDelegate.cycle()) {
                        break;
                    } else {
                        mExtractor.seekTo(mDelegate.getStartTimestampUs(), MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
                    }
                }

                if (!theend) {
                    int size = -1;

                    mBuffer.clear();
                    // grow the buffer until the sample fits, up to 16 MB
                    while (true) {
                        // An IllegalArgumentException from readSampleData is taken to mean the
                        // sample did not fit, and the capacity doubles. Starting from 64 KiB it
                        // grows to 16 MiB and then to 32 MiB, and the loop stops only after a
                        // failed read at a capacity above 16 MiB. In that case size stays -1, no
                        // frame is sent and advance skips the sample.
                        boolean nospace = false;
                        try {
                            size = mExtractor.readSampleData(mBuffer, 0);
                        } catch (IllegalArgumentException e) {
                            nospace = true;
                        }
                        if (!nospace) break;
                        if (mBuffer.capacity() > (16 << 20)) break;
                        mBuffer = ByteBuffer.allocate(mBuffer.capacity() * 2);
                    }
                    if (size >= 0) {
                        // readSampleData with offset 0 fills from the start, so position 0 and
                        // limit size cover exactly the bytes just read.
                        mBuffer.position(0).limit(size);
                        mFrame.update(mBuffer);
                        // Extractor times are microseconds; multiplying by 1000 gives nanoseconds,
                        // so 40000 µs becomes 40,000,000.
                        mFrame.timeStamp(timestamp * 1000);
                        // Only the chosen audio and video tracks are selected, so any sample not
                        // from the audio track is treated as video, and only video frames carry
                        // the sync flag as IDR.
                        if (mExtractor.getSampleTrackIndex() == mAudioTrack) {
                            mFrame.streamType(Frame.StreamType.AUDIO);
                            mFrame.format(mAudioFormat);
                        } else {
                            mFrame.streamType(Frame.StreamType.VIDEO);
                            mFrame.format(mVideoFormat);
                            mFrame.isIDR((mExtractor.getSampleFlags() & MediaExtractor.SAMPLE_FLAG_SYNC) != 0);
                        }
                        mFrame.timeStamp();
                        notifyFrameListeners(mFrame);
                    }
                    mExtractor.advance();
                }
            }
            // Sent on every exit from the loop, whether onStop set the break flag or the end was
            // reached without looping.
            notifyFrameListeners(Frame.EOS);
        }
    };
    private Thread mWorkerThread;
    private AtomicBoolean mUserbreak;
    private AtomicBoolean mSeekRequest;
    private long mSeekTimestampUs;
    private int mSeekMode;
    private EncodedFrame mFrame = new EncodedFrame();

    /**
     * Finds durations by walking every sample of the selected tracks from the start and keeping
     * the largest timestamp per track, so each result is the start time of the last sample. For
     * example, audio samples at 0, 23220 and 46440 µs give 46440. It rewinds to 0 afterwards and
     * fills only durations that KEY_DURATION left at -1.
     */
    private void parseDuration() {
        mExtractor.seekTo(0, MediaExtractor.SEEK_TO_CLOSEST_SYNC);

        long audioDuration = -1, videoDuration = -1;
        while (true) {
            int track = mExtractor.getSampleTrackIndex();
            long timestamp = mExtractor.getSampleTime();
            if (track < 0 || timestamp < 0) break;
            if (track == mAudioTrack) {
                audioDuration = Math.max(audioDuration, timestamp);
            } else {
                videoDuration = Math.max(videoDuration, timestamp);
            }
            mExtractor.advance();
        }
        mExtractor.seekTo(0, MediaExtractor.SEEK_TO_CLOSEST_SYNC);

        if (mAudioTrack >= 0 && mAudioDurationUs < 0) {
            mAudioDurationUs = audioDuration;
        }

        if (mVideoTrack >= 0 && mVideoDurationUs < 0) {
            mVideoDurationUs = videoDuration;
        }
    }

    /**
     * Picks the first video and first audio track by MIME prefix, selects them and sizes the
     * buffer from the larger of their KEY_MAX_INPUT_SIZE values. Without that key it asks the
     * delegate and then falls back to 1 << 16 = 65536 bytes. Fields are reset first because the
     * same object is prepared again on every start. Last, it seeks to the delegate's start so the
     * first read begins there.
     */
    private void prepare() {
        int numTracks = mExtractor.getTrackCount();

        mVideoTrack = -1;
        mAudioTrack = -1;
        mVideoFormat = null;
        mAudioFormat = null;
        mVideoDurationUs = -1;
        mAudioDurationUs = -1;

        int maxInputSize = 0;
        for (int i = 0; i < numTracks; i++) {
            MediaFormat format = mExtractor.getTrackFormat(i);
            // Lowercased so the prefix checks match regardless of case.
            String mime = format.getString(MediaFormat.KEY_MIME).toLowerCase();

            int trackSize = 0;
            if (format.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE)) {
                trackSize = format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE);
            }

            if (mime.startsWith("video/") && mVideoTrack < 0) {
                mVideoFormat = format;
                mVideoTrack = i;
                mExtractor.selectTrack(mVideoTrack);
                maxInputSize = Math.max(maxInputSize, trackSize);
                mVideoDurationUs = MediaFormatHelper.getLong(mVideoFormat, MediaFormat.KEY_DURATION, -1);
            } else if (mime.startsWith("audio/") && mAudioTrack < 0) {
                mAudioFormat = format;
                mAudioTrack = i;
                mExtractor.selectTrack(mAudioTrack);
                maxInputSize = Math.max(maxInputSize, trackSize);
                mAudioDurationUs = MediaFormatHelper.getLong(mAudioFormat, MediaFormat.KEY_DURATION, -1);
            }
        }

        if (maxInputSize <= 0) {
            maxInputSize = mDelegate.getBufferSize(mAudioFormat, mVideoFormat);
            if (maxInputSize <= 0) {
                maxInputSize = 1 << 16;
            }
        }
        mBuffer = ByteBuffer.allocate(maxInputSize);


        // The full scan runs only when a selected track lacks a declared duration, because it
        // reads through the whole source.
        if ((mAudioTrack >= 0 && mAudioDurationUs < 0) || (mVideoTrack >= 0 && mVideoDurationUs < 0)) {
            parseDuration();
        }

        mExtractor.seekTo(mDelegate.getStartTimestampUs(), MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
    }

    public long getDurationUs(boolean audioTrack) {
        return audioTrack ? mAudioDurationUs : mVideoDurationUs;
    }

    public long getDurationUs() {
        // The longer of the two track durations, or -1 when neither track yields one.
        return Math.max(mAudioDurationUs, mVideoDurationUs);
    }

    public MediaExtractorProcessor() {
        this(sDefaultDelegate);
    }

    public MediaExtractorProcessor(Delegate delegate) {
        super(5);
        mUserbreak = new AtomicBoolean(false);
        mSeekRequest = new AtomicBoolean(false);
        mDelegate = delegate;
        mPrepareLock = new Object();
        mPrepareOK = false;
    }

    @Override
    public void onStart() {
        mUserbreak.set(false);
        NamedThread workerThread = new NamedThread(mWorkerRunnable, "MediaExtractorProcessor");
        mWorkerThread = workerThread;
        workerThread.withPriority(0);
        // Starting the thread while holding the lock means the worker cannot enter its
        // synchronized block until this thread waits and so releases the lock, so the notify
        // cannot arrive before the wait.
        synchronized (mPrepareLock) {
            mPrepareOK = false;
            mWorkerThread.start();
            if (!mPrepareOK) {
                try {
                    mPrepareLock.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        // Runs only after preparation has finished.
        super.onStart();
    }

    @Override
    public void onStop() {
        // The worker checks this flag at the top of every pass, so it stops after at most one
        // sample read or one 1 ms sleep.
        mUserbreak.set(true);
        if (mWorkerThread != null) {
            try {
                // Waits at most 2 seconds; after that the extractor is released and replaced
                // regardless.
                mWorkerThread.join(2000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            mWorkerThread = null;
        }
        mExtractor.release();
        mExtractor = new MediaExtractor();
        super.onStop();
    }

    /**
     * The fields are written before the atomic flag is set, and the worker reads them only after
     * clearing that flag, so it sees this request's values. A second call before the worker acts
     * overwrites the first.
     */
    public void seek(long timestamp, int mode) {
        mSeekTimestampUs = timestamp;
        mSeekMode = mode;
        mSeekRequest.set(true);
    }

    public void seek(long timestamp) {
        seek(timestamp, -1);
    }

    /**
     * @param path The path of the file.
     */
    public void setDataSource(String path) {
        // Failures are printed and not rethrown, so the caller gets no exception from a bad
        // source.
        try {
            mExtractor.setDataSource(path);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @param path the path or URL of the data you want to extract from.
     * @param headers the headers to be sent together with the request for the data
     */
    public void setDataSource(String path, Map<String, String> headers) {
        try {
            mExtractor.setDataSource(path, headers);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @param context the Context to use when resolving the Uri
     * @param uri the Content URI of the data you want to extract from.
     * @param headers the headers to be sent together with the request for the data
     */
    public void setDataSource(Context context, Uri uri, Map<String, String> headers) {
        try {
            mExtractor.setDataSource(context, uri, headers);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @param fd the {@link FileDescriptor} for the file you want to extract from.
     */
    public void setDataSource(FileDescriptor fd) {
        try {
            mExtractor.setDataSource(fd);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @param fd the {@link FileDescriptor} for the file you want to extract from.
     * @param offset the offset into the file where the data to be extracted starts, in bytes
     * @param length the length in bytes of the data to be extracted
     */
    public void setDataSource(FileDescriptor fd, long offset, long length) {
        try {
            mExtractor.setDataSource(fd, offset, length);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
