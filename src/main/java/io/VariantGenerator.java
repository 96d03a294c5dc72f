/*
 * Produces a sequence of strings from a source cursor in three phases driven by next(). It first
 * passes each source string through unchanged while recording it. Once the source returns null, it
 * splits the recorded strings into runs of short strings. Finally it emits joined combinations of
 * each run with its neighbouring strings. The flags inputExhausted, segmentsBuilt and exhausted
 * mark the phases, and pending holds one run's combinations at a time so that each call hands out
 * one string.
 */
package io;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

public class VariantGenerator implements StringCursor {
    public boolean inputExhausted = false;
    public boolean segmentsBuilt = false;
    public boolean exhausted = false;
    /**
     * Every source string in order, kept for the segment pass.
     */
    public ArrayList<String> words = new ArrayList<>();
    public StringCursor source;
    /**
     * Runs of short strings, built once after the source is used up and consumed in order through
     * segmentIndex.
     */
    public ArrayList<Chunk> segments = new ArrayList<>();
    public Queue<String> pending = new LinkedList();
    /**
     * Strings of at most two chars count as short; maxSegmentSize caps how many positions one run
     * may take before it is closed.
     */
    public int shortWordLength = 2;
    public int maxSegmentSize = 10;
    public int segmentIndex;

    /**
     * One run of consecutive short strings. prefix is the string just before the run, or "" when
     * the run starts the input. suffix is the long string that ended the run, or "" when the size
     * cap or the end of input closed it.
     */
    public static class Chunk {
        public String prefix;
        public String suffix;
        public ArrayList<String> words;

        public Chunk() {
            this.prefix = "";
            this.suffix = "";
            this.words = new ArrayList<>();
        }
    }

    public VariantGenerator(StringCursor source) {
        this.source = source;
    }

    @Override
    public String next() {
        String str = null;

        // collect input words
        if (!this.inputExhausted && null != source) {
            // Source strings come back as they are, before any combination is built, so callers
            // see the originals first.
            str = source.next();
            if (str != null) {
                words.add(str);
            }
        }
        if (str != null) {
            return str;
        }
        // Reached once the source has returned null or is null; the source is not read again after
        // this.
        this.inputExhausted = true;

        // split input to segments
        if (!segmentsBuilt) {
            segmentsBuilt = true;
            int length = this.words.size();
            Chunk chunk = null;
            boolean isShort = false;
            int shortCount = 0;
            int i = 0;
            // The loop runs one step past the last string with an empty cursor as a sentinel;
            // length 0 counts as short, which closes a run still open at the end. Empty strings
            // extend a run without adding a word.
            while (i <= length) {
                String str2 = "";
                boolean currentWordShort = i >= length;
                String cursor = currentWordShort ? str2 : words.get(i);
                boolean nowWordShort = cursor.length() <= shortWordLength;
                if (nowWordShort) {
                    if (!isShort) {
                        chunk = new Chunk();
                        // The previous string is long unless the earlier run was just closed by
                        // the size cap, in which case it is that run's last short string.
                        if (i > 0) {
                            chunk.prefix = words.get(i - 1);
                        }
                        if (!TextUtils.isEmpty(cursor)) {
                            chunk.words.add(cursor);
                        }
                        isShort = true;
                        shortCount = 1;
                    } else {
                        if (!TextUtils.isEmpty(cursor)) {
                            chunk.words.add(cursor);
                        }
                        shortCount++;
                        // shortCount also counts the sentinel and empty strings, so a run closed
                        // by the cap holds at most 10 words: twelve short strings in a row give a
                        // run of ten, then a run of two whose prefix is the tenth.
                        if (shortCount >= maxSegmentSize || currentWordShort) {
                            if (chunk != null) {
                                segments.add(chunk);
                            }
                            chunk = null;
                            isShort = false;
                            shortCount = 0;
                        }
                    }
                } else if (isShort) {
                    chunk.suffix = cursor;
                    segments.add(chunk);
                    chunk = null;
                    isShort = false;
                    shortCount = 0;
                }
                i++;
            }
            this.segmentIndex = 0;
        }
        // generate variant
        while (this.pending.isEmpty() && !this.exhausted) {
            if (!this.exhausted) {
                int size2 = segments.size();
                if (this.segmentIndex < size2) {
                    Chunk picked = null;
                    // Runs with no words, which come from empty source strings, are skipped.
                    while ((picked == null || picked.words.size() == 0) && this.segmentIndex < size2) {
                        List<Chunk> list = this.segments;
                        int i2 = this.segmentIndex;
                        this.segmentIndex = i2 + 1;
                        picked = list.get(i2);
                    }
                    if (picked != null && picked.words.size() != 0) {
                        // Bit k of each mask selects position k: positions 0 to n−1 are the n
                        // words and position n is the suffix. The exponent is capped at 11, so one
                        // run yields at most 2047 masks; for n = 2, maxLoop is 7.
                        long maxLoop = (1L << Math.min(picked.words.size() + 1, 11)) - 1;
                        for (long num = 1; num <= maxLoop; num++) {
                            BitSet binary = new BitSet();
                            long tmp = num;
                            int i3 = 0;
                            while (tmp != 0) {
                                if (tmp % 2 != 0) {
                                    binary.set(i3);
                                }
                                i3++;
                                tmp >>>= 1;
                            }
                            int length2 = binary.length();
                            // Example with prefix "P", words "a" and "b" and suffix "S": mask 1
                            // yields "Pa", mask 3 yields "Pab", and mask 7 yields "PabS".
                            String build = picked.prefix;
                            boolean lastChar = true;
                            for (int i4 = 0; i4 < length2; i4++) {
                                String cur = i4 < picked.words.size() ? picked.words.get(i4) : picked.suffix;
                                if (binary.get(i4)) {
                                    build = build + cur;
                                    lastChar = true;
                                    // A string is queued when the selected position is the suffix
                                    // or the highest set bit, so every mask ends by queuing its
                                    // joined string.
                                    if (i4 >= picked.words.size() || i4 >= length2 - 1) {
                                        this.pending.add(build);
                                    }
                                } else if (lastChar && i4 > 0) {
                                    this.pending.add(build);
                                    build = cur;
                                    lastChar = false;
                                } else {
                                    lastChar = false;
                                    build = cur;
                                }
                            }
                        }
                    } else {
                        // Set when segmentIndex ran past the last run without finding one that has
                        // words.
                        this.exhausted = true;
                    }
                } else {
                    this.exhausted = true;
                }
            }
        }
        // Queued combinations of one run are handed out one per call before the next run is
        // expanded; when nothing is queued, str is null here, so null marks the end.
        return this.pending.size() > 0 ? this.pending.poll() : str;
    }
}
