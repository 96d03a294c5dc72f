/*
 * Plays several audio files together on one timeline, each placed at its own start offset in
 * nanoseconds. Each added file gets an AudioFileReader whose frames feed its own AudioCache,
 * registered as an input of one shared AudioCache.Mixer, and get asks that mixer for the window at
 * a time stamp. Items are keyed by file name plus offset, so one file can be added at several
 * offsets. Every public method is synchronized on the instance, so seeks, additions and reads do
 * not interleave.
 */
package com.ralviria.recordlib.service.model.processor;

import app.callback.MediaUtils;

import com.ralviria.recordlib.service.model.frame.PCMStandardFrame;

import java.util.HashMap;
import java.util.concurrent.CountDownLatch;

/**
 * Decodes a set of audio files and mixes them together into a PCMStandardFrame.
 * <p>
 * A required timestamp will be passed into get().
 */

public class AudioFileMixer {
    private AudioCache.Mixer mMixer;
    private HashMap<String, FileItem> mFiles;

    public static class FileItem {
        public AudioFileReader reader;
        public AudioCache cache;
    }

    /**
     * For example "a.wav" at offset 0 gives "a.wav|0".
     */
    private static String itemKey(String filename, long timestamp) {
        return filename + "|" + timestamp;
    }

    /**
     * Stops the cache and detaches it from the mixer, then stops the reader; a null item or null
     * parts are skipped.
     */
    private void releaseItem(FileItem item) {
        if (item != null) {
            if (item.cache != null) {
                item.cache.stop();
                mMixer.removeInput(item.cache);
            }
            if (item.reader != null) {
                item.reader.stop();
            }
        }
    }

    private void setItemVolume(FileItem item, float volume) {
        if (item != null && item.cache != null && mMixer != null) {
            mMixer.setInputVolume(item.cache, volume);
        }
    }


    public AudioFileMixer() {
        mMixer = new AudioCache.Mixer();
        mFiles = new HashMap<String, FileItem>();

    }
    /**
     * The reader loops the file, and the cache is attached and started before the reader starts,
     * so the first frames reach a working cache instead of being dropped by writeCache.
     */
    public synchronized void addFile(String filename, long timestamp) {

        FileItem item = new FileItem();
        item.reader = new AudioFileReader(MediaUtils.getUriFromFile(filename), timestamp);
        item.reader.cycle(true);

        item.cache = mMixer.createInput();
        item.reader.addFrameListener(item.cache);

        item.cache.start();
        item.reader.start();

        mFiles.put(itemKey(filename, timestamp), item);
    }

    public synchronized void removeFile(final String filename, final long timestamp) {
        FileItem item = mFiles.remove(itemKey(filename, timestamp));
        releaseItem(item);
    }

    public synchronized void setFileVolume(final String filename, final long timestamp, float volume) {
        setItemVolume(mFiles.get(itemKey(filename, timestamp)), volume);
    }

    public synchronized void setVolume(final float volume) {
        for (final FileItem i : mFiles.values()) {
            setItemVolume(i, volume);
        }
    }

    /**
     * Moves every file to timestamp and returns only after each reader reports its seek done. The
     * latch is sized by a first pass over the same condition the second pass uses, so the counts
     * match. A file that starts later than the target goes to its own start: with an offset of 5 s
     * and a target of 2 s it seeks to 5 s, which its reader maps to 0 µs.
     */
    public synchronized void seek(long timestamp) {
        if (mFiles.size() > 0) {
            int count = 0;
            for (final FileItem i : mFiles.values()) {
                if (i != null && i.reader != null && i.cache != null) {
                    ++count;
                }
            }

            final CountDownLatch latch = new CountDownLatch(count);
            for (final FileItem i : mFiles.values()) {
                if (i != null && i.reader != null && i.cache != null) {
                    long itemTimestamp = Math.max(timestamp, i.reader.baseTimestampNanos());
                    // Emptying the cache first drops audio from before the jump and wakes a reader
                    // that is waiting for room.
                    i.cache.clear();
                    i.reader.seek(itemTimestamp, new Runnable() {
                        @Override
                        public void run() {
                            latch.countDown();
                        }
                    });
                }
            }

            try {
                latch.await();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    public synchronized void get(long timestamp, PCMStandardFrame outFrame) {
        mMixer.get(timestamp, outFrame);
    }


    public synchronized void release() {

        for (FileItem item : mFiles.values()) {
            releaseItem(item);
        }
        mFiles.clear();
    }





}
