/*
 * Buffers 16-bit PCM frames of 1024 samples at 44.1 kHz in arrival order and serves a window one
 * frame long that starts at any requested nanosecond time stamp. Frames arrive through
 * processFrame into writeCache, which blocks the producing thread once the queue passes the high
 * watermark. pop builds the requested window from up to two queued frames, removes the frames it
 * has used, and unblocks the producer when the queue falls below the watermark. mCacheLock guards
 * the queue and mInputNeededLock guards the flow-control flag. The nested Mixer takes one window
 * from each registered cache and sums them into one output frame.
 */
package com.ralviria.recordlib.service.model.processor;

import com.ralviria.recordlib.service.model.frame.PCMStandardFrame;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/*
Cache the audio data for a random access to time stamps specified.
 */
public class AudioCache extends PCMStandardFrameConsumer {
    /**
     * Guards mQueue and is held for every read or change of the queue.
     */
    private final Object mCacheLock = new Object();
    /**
     * Monitor for mInputNeeded: writers wait on it, and pop, clear and onStop notify it.
     */
    private final Object mInputNeededLock = new Object();
    private int mHighWatermarkFrames;
    /**
     * True while the producer may add frames; cleared once the queue passes the high watermark,
     * and set again by pop, clear and onStart.
     */
    private boolean mInputNeeded;
    private int mLowWatermarkFrames;
    private LinkedList<PCMStandardFrame> mQueue;

    /**
     * Watermarks are given in seconds and stored as frame counts rounded up, so any positive
     * duration yields at least one frame.
     */
    public AudioCache(float lowWatermarkSeconds, float highWatermarkSeconds) {
        this.mQueue = new LinkedList();
        this.mLowWatermarkFrames = frameCountOfDuration(lowWatermarkSeconds);
        this.mHighWatermarkFrames = frameCountOfDuration(highWatermarkSeconds);
    }

    /**
     * The low watermark is half the given one, so 3 s gives 1.5 s, or 65 frames.
     */
    public AudioCache(float watermarkSeconds) {
        this(0.5f * watermarkSeconds, watermarkSeconds);
    }

    public AudioCache() {
        this(3.0f);
    }

    /**
     * Converts seconds to whole 1024-sample frames at 44.1 kHz, rounding up: 3.0 s is 132300
     * samples, or 129.2 frames, so 130.
     */
    private static int frameCountOfDuration(float durationSeconds) {
        return (int) Math.round(Math.ceil(((double) ((44100.0f * durationSeconds) / 1024.0f))));
    }

    // 22675 ns per 16-bit sample at 44.1 kHz
    private static int byteOffsetIntoFrame(PCMStandardFrame frame, long timeStamp) {
        // Division truncates toward zero to whole samples, and doubling gives bytes: 1,000,000 ns
        // past the frame start is 44 samples, so 88. A time less than one sample before the start
        // also gives 0, and earlier times give negative offsets.
        return 2 * ((int) ((timeStamp - frame.timeStamp()) / 22675L));
    }

    /**
     * Returns once the flag is set or the cache stops; on a stop it returns with the flag still
     * clear, which writeCache catches through isWorking. An interrupt is printed and the wait
     * resumes.
     */
    private void waitUntilInputNeeded() {
        synchronized (this.mInputNeededLock) {
            while (!this.mInputNeeded) {
                if (!isWorking()) {
                    return;
                }
                try {
                    this.mInputNeededLock.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Appends the frame and clears the flag once the queue exceeds the high watermark, so the next
     * call blocks; with one producer the queue grows to at most one frame above the watermark,
     * e.g. 131 against 130. Frames offered after a stop are dropped.
     */
    private void writeCache(PCMStandardFrame frame) {
        waitUntilInputNeeded();
        if (isWorking()) {
            synchronized (this.mCacheLock) {
                this.mQueue.add(frame);
                frame.timeStamp();
                this.mQueue.size();
                if (this.mQueue.size() > this.mHighWatermarkFrames) {
                    this.mQueue.size();
                    synchronized (this.mInputNeededLock) {
                        this.mInputNeeded = false;
                    }
                }
            }
        }
    }

    /**
     * Fills outFrame with the window starting at timeStamp and returns whether any queued frame
     * overlapped it; parts that no frame covers stay silent because outFrame is silenced first.
     * Returns false without touching outFrame when stopped or when outFrame is null.
     */
    public boolean pop(long timeStamp, PCMStandardFrame outFrame) {
        if (!isWorking()) {
            return false;
        }
        if (outFrame == null) {
            return false;
        }
        outFrame.silence();
        synchronized (this.mCacheLock) {
            int i = 0;
            boolean done = false;
            boolean found = false;
            int lastFrameConsumed = -1;
            for (PCMStandardFrame pcmStandardFrame : this.mQueue) {
                int byteOffset = byteOffsetIntoFrame(pcmStandardFrame, timeStamp);
                // 23219954 ns is the duration of one 1024-sample frame
                int byteEnd = byteOffsetIntoFrame(pcmStandardFrame, 23219954 + timeStamp);
                boolean consumed = false;
                // Example: the start is 88 bytes into frame A, so A's last 1960 bytes go to
                // outFrame[0..1960) and A is consumed; if the next frame B begins where A ends,
                // the end lies 88 bytes into B, so B's first 88 bytes fill outFrame[1960..2048),
                // the scan stops and B stays queued.
                if (byteOffset < 0 || byteOffset >= 2048) {
                    if (byteEnd >= 0 && byteEnd <= 2048) {
                        pcmStandardFrame.timeStamp();
                        System.arraycopy(pcmStandardFrame.data(), 0, outFrame.data(), 2048 - byteEnd, byteEnd);
                        // A frame counts as used up only when the window covers all of it;
                        // otherwise it is kept for the next call.
                        if (byteEnd == 2048) {
                            consumed = true;
                        }
                        found = true;
                        done = true;
                    }
                } else {
                    pcmStandardFrame.timeStamp();
                    System.arraycopy(pcmStandardFrame.data(), byteOffset, outFrame.data(), 0, 2048 - byteOffset);
                    // A start exactly at the frame start fills the whole output from this frame
                    // alone.
                    if (byteOffset == 0) {
                        done = true;
                    }
                    consumed = true;
                    found = true;
                }
                if (consumed) {
                    lastFrameConsumed = i;
                }
                if (done) {
                    break;
                }
                i++;
            }
            // Removes every frame up to the last consumed index, including earlier frames that
            // matched neither case.
            for (i = 0; i <= lastFrameConsumed; i++) {
                PCMStandardFrame frame = this.mQueue.poll();
                if (frame != null) {
                    frame.timeStamp();
                    this.mQueue.size();
                }
            }
            // Reopens input once the queue is below the high watermark and wakes a writer blocked
            // in waitUntilInputNeeded.
            if (this.mQueue.size() < this.mHighWatermarkFrames) {
                this.mQueue.size();
                synchronized (this.mInputNeededLock) {
                    this.mInputNeeded = true;
                    this.mInputNeededLock.notifyAll();
                }
            }
            return found;
        }
    }

    /**
     * Empties the queue and reopens input, as AudioFileMixer.seek does before a jump; does nothing
     * once stopped.
     */
    public void clear() {
        if (isWorking()) {
            synchronized (this.mCacheLock) {
                this.mQueue.clear();
            }
            synchronized (this.mInputNeededLock) {
                this.mInputNeeded = true;
                this.mInputNeededLock.notifyAll();
            }
        }
    }

    @Override
    public void processFrame(PCMStandardFrame frame) {
        // Queues frame.copy() rather than the passed object.
        writeCache(frame.copy());
    }

    @Override
    public void onStart() {
        // The queue is emptied and input enabled before the base start, so no frame from an
        // earlier run remains and the first write does not block.
        synchronized (this.mCacheLock) {
            this.mQueue.clear();
        }
        synchronized (this.mInputNeededLock) {
            this.mInputNeeded = true;
        }
        super.onStart();
    }

    @Override
    public void onStop() {
        // Waking waiters lets a writer blocked in waitUntilInputNeeded recheck isWorking and
        // return.
        super.onStop();
        synchronized (this.mInputNeededLock) {
            this.mInputNeededLock.notifyAll();
        }
        synchronized (this.mCacheLock) {
            this.mQueue.clear();
        }
    }

    /**
     * Sums the current window of each registered cache into one frame. The input set and the
     * volume map are guarded by mInputLock: get holds the read lock while mixing, and adding,
     * removing and volume changes take the write lock.
     */
    public static class Mixer {
        private HashMap<AudioCache, Float> mVolumes = new HashMap();
        private HashSet<AudioCache> mInputs = new HashSet();
        /**
         * Short view of mFrame's data array in native byte order, reused by every get.
         */
        private ShortBuffer mFrameBuffer;
        /**
         * Scratch frame that each input pops into; it is shared across calls, so get is
         * synchronized.
         */
        private PCMStandardFrame mFrame = new PCMStandardFrame();
        private ReentrantReadWriteLock mInputLock = new ReentrantReadWriteLock();

        public Mixer() {
            this.mFrameBuffer = Mixer.shortBufferFromFrame(this.mFrame);
        }

        public static void mix(PCMStandardFrame frame0, PCMStandardFrame frame1, float volume1) {
            if (frame0 != null && frame1 != null) {
                mix(Mixer.shortBufferFromFrame(frame0), Mixer.shortBufferFromFrame(frame1), volume1);
            }
        }

        /**
         * Mixes buf1, scaled by volume1, into buf0 sample by sample from both current positions,
         * over as many samples as the shorter buffer holds, writing each result at buf0's absolute
         * index. The product term pulls the plain sum toward zero: 16384 and 16384 give 4096 after
         * the shift, negated because a sample is non-negative, so 32768 - 4096 = 28672; two
         * samples of -16384 give -28672. The result is clamped to the short range.
         */
        public static void mix(ShortBuffer buf0, ShortBuffer buf1, float volume1) {
            int mixBytes = Math.min(buf0.remaining(), buf1.remaining());
            int pos = buf0.position();
            for (int i = 0; i < mixBytes; i++) {
                long sample0 = buf0.get();
                long sample1 = (long) ((short) ((int) (buf1.get() * volume1)));
                long mixed = sample0 * sample1 >> 16;
                if (sample0 >= 0 || sample1 >= 0) {
                    mixed = -mixed;
                }
                buf0.put(pos, (short) ((int) Math.max(Math.min((sample0 + sample1) + mixed, (long) Short.MAX_VALUE), (long) Short.MIN_VALUE)));
                pos++;
            }
        }

        /**
         * Covers the first 2048 bytes, that is 1024 16-bit samples.
         */
        private static ShortBuffer shortBufferFromFrame(PCMStandardFrame frame) {
            return ByteBuffer.wrap(frame.data(), 0, 2048).order(ByteOrder.nativeOrder()).asShortBuffer();
        }

        /**
         * Each new input uses the default three-second watermark.
         */
        public AudioCache createInput() {
            AudioCache input = new AudioCache();
            this.mInputLock.writeLock().lock();
            this.mInputs.add(input);
            this.mInputLock.writeLock().unlock();
            return input;
        }

        public void release() {
            this.mInputLock.writeLock().lock();
            this.mInputs.clear();
            this.mInputLock.writeLock().unlock();
        }

        public void removeInput(AudioCache input) {
            if (input != null) {
                this.mInputLock.writeLock().lock();
                this.mInputs.remove(input);
                this.mInputLock.writeLock().unlock();
            }
        }

        public void setInputVolume(AudioCache input, float volume) {
            volume = Math.min(Math.max(volume, 0), 1.0f);
            this.mInputLock.writeLock().lock();
            this.mVolumes.put(input, volume);
            this.mInputLock.writeLock().unlock();
        }

        /**
         * Silences outFrame, then mixes in each input that had audio for timeStamp; an input with
         * no volume set plays at 1.0. Both buffers are rewound for each input, so every input
         * mixes over the whole frame and the inputs add up in outFrame.
         */
        public synchronized void get(long timeStamp, PCMStandardFrame outFrame) {
            if (outFrame == null) {
                return;
            }

            outFrame.silence();
            ShortBuffer buf0 = shortBufferFromFrame(outFrame);
            mInputLock.readLock().lock();
            for (AudioCache input : mInputs) {
                Float floatVolume = mVolumes.get(input);
                float volume = floatVolume == null ? 1.0f : mVolumes.get(input);
                if (input.pop(timeStamp, mFrame)) {
                    buf0.rewind();
                    mFrameBuffer.rewind();
                    mix(buf0, mFrameBuffer, volume);
                }
            }
            mInputLock.readLock().unlock();
        }
    }
}
