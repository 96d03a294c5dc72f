/*
 * Reads an audio file from a URI and passes its decoded frames on, shifted onto a shared timeline
 * by a base offset in nanoseconds. On start it opens a MediaExtractorProcessor. When the extractor
 * reports its formats, a decoder is built and wired from extractor to decoder to this reader,
 * whose processFrame shifts time stamps and hands frames to the base processor. Each seek moves
 * through SEEKING when requested, WAITING_DATA once the extractor confirms the position, and IDLE
 * when the next frame arrives; frames that arrive while not IDLE are dropped. Seek waiters sleep
 * on mSeekingLock and are woken on completion, failure or stop.
 */
package com.ralviria.recordlib.service.model.processor;

import android.media.MediaFormat;
import android.net.Uri;

import app.context.AppState;
import app.logging.ThreadPools;

import com.ralviria.recordlib.service.model.base.Frame;
import com.ralviria.recordlib.service.model.base.Processor;
import com.ralviria.recordlib.service.util.MediaFormatHelper;

import java.util.concurrent.atomic.AtomicInteger;

public class AudioFileReader extends BaseProcessor {
    private static final int SEEKING_IDLE = 0;
    private static final int SEEKING_SEEKING = 1;
    private static final int SEEKING_WAITING_DATA = 2;
    /**
     * Shared by the seek callers, the extractor callback and processFrame; changes that waiters
     * depend on are made under mSeekingLock.
     */
    private AtomicInteger mSeekingState = new AtomicInteger(SEEKING_IDLE);
    /**
     * Target of the current seek in microseconds from the file start, or -1 when there is none.
     */
    private long mSeekingTargetUs = -1;
    private long mSeekedUs = -1;
    private boolean mCycle = false;

    private Uri mAudioUri;
    /**
     * Added to each outgoing frame's time stamp and subtracted from seek targets.
     */
    private long mBaseTimestampNanos;
    private long mEndTimestamp = Long.MAX_VALUE;

    private final Object mSeekingLock = new Object();
    private MediaExtractorProcessor.Delegate mExtractorDelegate = new MediaExtractorProcessor.Delegate() {
        @Override
        public int getBufferSize(MediaFormat inputFormat, MediaFormat outputFormat) {
            return 0;
        }

        @Override
        public void onSeekReady(long requestedTimeUs, long actualTimeUs) {
            AudioFileReader.this.toString();

            long seekingTargetUs = mSeekingTargetUs;
            mSeekingState.get();
            if (mSeekingState.get() == SEEKING_SEEKING && mSeekingTargetUs < 0) {
                AudioFileReader.this.toString();
            }

            // Callbacks for an earlier target, or ones that arrive outside SEEKING, are ignored,
            // so only the latest seek moves the state on.
            if (requestedTimeUs != mSeekingTargetUs || mSeekingState.get() != SEEKING_SEEKING) {
                return;
            }

            mSeekedUs = actualTimeUs;
            // A negative position ends the seek as failed, returns to IDLE and wakes waiters.
            if (mSeekedUs < 0) {
                synchronized (mSeekingLock) {
                    mSeekingState.set(SEEKING_IDLE);
                    mSeekingLock.notifyAll();
                }
                AudioFileReader.this.toString();
                return;
            }

            // The seek counts as done only when the first frame after it reaches processFrame.
            mSeekingState.set(SEEKING_WAITING_DATA);
            AudioFileReader.this.toString();
            long seekedUs = mSeekedUs;
        }

        @Override
        public long getStartTimestampUs() {
            return 0;
        }

        @Override
        public long getEndTimestampUs() {
            return mEndTimestamp;
        }

        @Override
        public boolean shouldAdvance() {
            return true;
        }

        @Override
        public boolean cycle() {
            return mCycle;
        }

        @Override
        public void onPrepared(MediaFormat audioFormat, MediaFormat videoFormat) {

            // Raw PCM goes to a resampler and other formats to a MediaCodec decoder. The decoder
            // is started and wired to this reader before the extractor is wired to it.
            if (audioFormat != null) {
                if (MediaFormatHelper.getString(audioFormat, MediaFormat.KEY_MIME, "").equalsIgnoreCase(MediaFormat.MIMETYPE_AUDIO_RAW)) {

                    mDecoder = PCMResamplerProcessor.createByMediaFormat(audioFormat);
                } else {
                    mDecoder = MediaCodecAudioDecoder.createByMediaFormat(audioFormat);
                }
                if (mDecoder != null) {
                    mDecoder.addFrameListener(AudioFileReader.this);
                    mDecoder.start();

                    mExtractor.addFrameListener(mDecoder);
                }
            }
        }
    };


    private MediaExtractorProcessor mExtractor;
    private Processor mDecoder;

    public AudioFileReader(Uri audioFile) {
        this(audioFile, 0);
    }

    public AudioFileReader(Uri audioFile, long baseTimestampNanos) {
        super(5);
        mAudioUri = audioFile;
        mBaseTimestampNanos = baseTimestampNanos;
    }


    public void setReaderCall(endCall call) {
         this.endCall = call;
    }

    private endCall endCall ;
    /**
     * Receives the end-of-stream frame, with its time stamp already shifted, when that frame
     * reaches processFrame while no seek is pending.
     */
    public interface endCall{
        public void endReader(Frame frame);
    }

    public void cycle(boolean cycle) {
        mCycle = cycle;
    }

    public long baseTimestampNanos() {
        return mBaseTimestampNanos;
    }

    public void seek(long timeStamp) {
        seek(timeStamp, true);
    }
    /**
     * Converts the nanosecond target to microseconds relative to the base offset and clamps it to
     * the file duration: with a base of 2 s, 2.5 s becomes 500000 µs and 1 s becomes 0. When
     * blocking, it waits on mSeekingLock, which the wait releases so the callbacks can take it,
     * until the seek ends or the reader stops; interrupts only resume the wait. Does nothing when
     * stopped or before the extractor exists.
     */
    public void seek(long timeStamp, boolean blocking) {
        if (!isWorking() || mExtractor == null) {
            return;
        }
        timeStamp = (timeStamp - mBaseTimestampNanos) / 1000;
        long audioDurationUs = mExtractor.getDurationUs();
        if (audioDurationUs < 0) {
            AudioFileReader.this.toString();
        }
        timeStamp = Math.min(Math.max(timeStamp, 0), audioDurationUs);

        synchronized (mSeekingLock) {
            mSeekingState.set(SEEKING_SEEKING);
            mSeekingTargetUs = timeStamp;
            mSeekedUs = -1;
            mExtractor.seek(timeStamp);
            if (blocking) {
                while (mSeekingState.get() != SEEKING_IDLE && isWorking()) {
                    AudioFileReader.this.toString();
                    try {
                        mSeekingLock.wait();
                    } catch (InterruptedException e) {
                        continue;
                    }
                }
                AudioFileReader.this.toString();
            }
        }
    }

    /**
     * Converts the target as the blocking form does, but reports completion by running onSeeked on
     * a separate thread, or at once when stopped or before the extractor exists. Being
     * synchronized, overlapping calls issue their seeks one at a time.
     */
    public synchronized void seek(long timeStamp, final Runnable onSeeked) {
        if (!isWorking() || mExtractor == null) {
            if (onSeeked != null) {
                onSeeked.run();
            }
            return;
        }
        timeStamp = (timeStamp - mBaseTimestampNanos) / 1000;
        long audioDurationUs = mExtractor.getDurationUs();
        if (audioDurationUs < 0) {
            AudioFileReader.this.toString();
        }
        timeStamp = Math.min(Math.max(timeStamp, 0), audioDurationUs);

        synchronized (mSeekingLock) {
            mSeekingState.set(SEEKING_SEEKING);
            mSeekingTargetUs = timeStamp;
            mSeekedUs = -1;
        }

        if (onSeeked != null) {
            // Because this thread holds lock before the waiter starts, the waiter's notify cannot
            // run until this thread is inside lock.wait, so the handshake is never missed.
            final Object lock = new Object();
            synchronized (lock) {
                // The waiter thread holds mSeekingLock before the seek is issued below
                ThreadPools.startThread(new Runnable() {
                    @Override
                    public void run() {
                        synchronized (mSeekingLock) {
                            synchronized (lock) {
                                lock.notify();
                            }
                            while (mSeekingState.get() != SEEKING_IDLE && isWorking()) {
                                try {
                                    mSeekingLock.wait();
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        onSeeked.run();
                    }
                }, "AudioFileReader", 0);

                try {
                    lock.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

        // mSeekingLock is free here only once the waiter has released it in wait, so the seek
        // cannot finish before the waiter listens.
        synchronized (mSeekingLock) {
            mExtractor.seek(mSeekingTargetUs);
        }
    }

    public void endTimestamp(long endTimestampNanos) {
        mEndTimestamp = endTimestampNanos;
    }

    @Override
    public void processFrame(Frame frame) {
        if (frame == null) {
            return;
        }

        // First frame after a confirmed seek: the MediaCodec decoder is flushed and the seek is
        // marked done, waking waiters, so this frame is passed on below.
        if (mSeekingState.get() == SEEKING_WAITING_DATA) {
            if (mDecoder instanceof MediaCodecAudioDecoder) {
                ((MediaCodecAudioDecoder) mDecoder).flush();
            }
            synchronized (mSeekingLock) {
                mSeekingState.set(SEEKING_IDLE);
                mSeekingLock.notifyAll();
            }
            AudioFileReader.this.toString();
            long fiTimeStamp = frame.timeStamp();
        }

        // With a base of 2 s, a frame at 0.5 s becomes 2.5 s.
        frame.timeStamp(frame.timeStamp()
                + mBaseTimestampNanos);
        long timeStamp = frame.timeStamp();

        frame.codecflags();
        // Only frames that arrive outside a seek are passed on; the rest are dropped.
        if (mSeekingState.get() == SEEKING_IDLE) {

            if (frame.equals(Frame.EOS) && endCall != null)
                  endCall.endReader(frame);

            super.processFrame(frame);
        } else {
            AudioFileReader.this.toString();
            long discardedTimeStamp = frame.timeStamp();
        }
    }

    @Override
    public void setFrameDropping(final Frame.Dropping frameDropping) {
        super.setFrameDropping(frameDropping);
    }

    @Override
    public void onStart() {
        // Seek state is reset and a new extractor is opened on the URI before the base start.
        mSeekingState.set(SEEKING_IDLE);
        mSeekingTargetUs = -1;
        mExtractor = new MediaExtractorProcessor(mExtractorDelegate);
        mExtractor.setDataSource(AppState.getContext(), mAudioUri, null);
        mExtractor.start();
        super.onStart();
    }

    @Override
    public void onStop() {
        // Waiters are woken after the base stop so they recheck isWorking; then the decoder and
        // the extractor are stopped and released.
        super.onStop();

        synchronized (mSeekingLock) {
            AudioFileReader.this.toString();
            mSeekingLock.notifyAll();
        }

        if (mDecoder != null) {
            mDecoder.stop();
            mDecoder = null;
        }

        if (mExtractor != null) {
            mExtractor.stop();
            mExtractor = null;
        }
        mAudioUri = null;
    }
}
