/*
 * Keeps the fields of a PCM WAV header, with defaults for a mono 8-bit 44100 Hz file, and converts
 * between microsecond durations, byte counts and seconds using the stored format. The
 * three-argument constructor fills in the derived byte rate and block alignment, while the reader
 * replaces the fields from a parsed file.
 */
package com.ralviria.recordlib.service.model.wav;

public class WavFileHeader {

    public static final int WAV_FILE_HEADER_SIZE = 44;

    public static final int WAV_CHUNK_SIZE_OFFSET = 4;

    public static final int WAV_SUB_CHUNK_SIZE1_OFFSET = 16;

    public static final int WAV_SUB_CHUNK_SIZE2_OFFSET = 40;

    public static final int WAV_CHUNK_SIZE_EXCLUDE_DATA = 36;

    public long mHeaderSize = WAV_FILE_HEADER_SIZE;

    public String mChunkID = "RIFF";

    public int mChunkSize = 0;

    public String mFormat = "WAVE";

    public String mSubChunk1ID = "fmt ";

    public int mSubChunk1Size = 16;

    public short mAudioFormat = 1;

    public short mNumChannel = 1;

    public int mSampleRate = 44100;

    public int mByteRate = 0;

    public short mBlockAlign = 0;

    public short mBitsPerSample = 8;

    public String mSubChunk2ID = "data";

    public int mSubChunk2Size = 0;

    public WavFileHeader() {

    }

    /**
     * Example: 44100, 16, 2 gives byte rate 176400 and block align 4; the chunk sizes stay 0 until
     * set.
     */
    public WavFileHeader(int sampleRate, int bitsPerSample, int numChannel) {
        mSampleRate = sampleRate;
        mBitsPerSample = (short) bitsPerSample;
        mNumChannel = (short) numChannel;
        mByteRate = mSampleRate * mNumChannel * mBitsPerSample / 8;
        mBlockAlign = (short) (mNumChannel * mBitsPerSample / 8);
    }

    /**
     * Multiplies by rate and channels but not by sample width, so 1000000 us gives 88200 sample
     * values, not bytes.
     */
    public static long getAudLenByVidDurationDefault(long duration) {
        // duration单位是微妙，因此要除以1000000。采样率44kHz且双声道
        long audioLen = duration * 44100 * 2 / 1000000;
        return audioLen;
    }

    /**
     * Byte count for the stored format: 1000000 us at 44100 Hz, 16 bits and 2 channels gives
     * 176400.
     */
    public long getAudLenByVidDuration(long duration) {
        long audioLen = duration * mSampleRate * mNumChannel * mBitsPerSample / (1000000 * 8);
        return audioLen;
    }

    /**
     * Seconds of audio in the data chunk: 176400 bytes at 2 channels, 44100 Hz and 16 bits gives
     * 1.0. A zero format field yields a float infinity or NaN rather than an exception.
     */
    public float getDuration() {
        float duration = (mSubChunk2Size * 8.0F) / (((float) mNumChannel
                * (float) mSampleRate * (float) mBitsPerSample));

        return duration;
    }

    /**
     * Counts samples across all channels, since it does not divide by mNumChannel: 176400 bytes at
     * 16 bits gives 88200, and mBitsPerSample 0 throws ArithmeticException.
     */
    public long getSampleNum() {
        long sampleNum = (8 * mSubChunk2Size) / mBitsPerSample;
        return sampleNum;
    }
}
