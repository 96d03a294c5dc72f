/*
 * Opens a WAV file read-only, walks its RIFF chunks to build a WavFileHeader, and leaves the file
 * pointer at the first byte of sample data so that readData returns raw sample bytes from there.
 * openFile must succeed before the other methods are useful: readData, seek and seekToPos return
 * -1 or do nothing without an open file, and the time-to-offset methods dereference the parsed
 * header. Time positions are in microseconds and are converted to byte offsets in whole blocks of
 * 1024 samples.
 */
package com.ralviria.recordlib.service.model.wav;

import android.text.TextUtils;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class WavFileReader {

    private static final String TAG = "WavFileReader";
    private RandomAccessFile mInputStream;
    private WavFileHeader mWavFileHeader;
    private long mDurationDuringOneKSample = 0;

    /**
     * RIFF stores its integer fields little-endian, so both helpers set that byte order instead of
     * relying on ByteBuffer's big-endian default.
     */
    private static int byteArrayToInt(byte[] b) {
        return ByteBuffer.wrap(b).order(ByteOrder.LITTLE_ENDIAN).getInt();
    }

    private static short byteArrayToShort(byte[] b) {
        return ByteBuffer.wrap(b).order(ByteOrder.LITTLE_ENDIAN).getShort();
    }

    /**
     * Builds a fresh header and assigns it to mWavFileHeader only when the walk reaches the data
     * chunk without an exception; any failure, including end of file before a data chunk, returns
     * false.
     */
    private boolean readHeader() {
        if (mInputStream == null) {
            return false;
        }
        WavFileHeader wavHeader = new WavFileHeader();
        try {
            String strTemp;
            int iTemp;
            long pos = 0;
            byte[] response4b = new byte[4];
            byte[] response2b = new byte[2];

            strTemp = "" + (char) mInputStream.readByte() + (char) mInputStream.readByte()
                    + (char) mInputStream.readByte() + (char) mInputStream.readByte();
            wavHeader.mChunkID = strTemp;
            // Read the ChunkSize
            mInputStream.read(response4b);
            iTemp = byteArrayToInt(response4b);
            wavHeader.mChunkSize = iTemp;

            // Read the Format
            strTemp = "" + (char) mInputStream.readByte() + (char) mInputStream.readByte()
                    + (char) mInputStream.readByte() + (char) mInputStream.readByte();
            wavHeader.mFormat = strTemp;

            // Each pass reads a 4-byte chunk id and its little-endian size. The fmt chunk is
            // parsed field by field, the data chunk ends the loop, and any other chunk is skipped.
            while (true) {
                strTemp = "" + (char) mInputStream.readByte() + (char) mInputStream.readByte()
                        + (char) mInputStream.readByte() + (char) mInputStream.readByte();

                mInputStream.read(response4b);
                iTemp = byteArrayToInt(response4b);

                // 跳过未知块时，长度为奇数则加1
                int skipSize = (iTemp % 2) == 1 ? iTemp + 1 : iTemp;

                if (TextUtils.equals(strTemp, wavHeader.mSubChunk1ID)) {
                    wavHeader.mSubChunk1Size = iTemp;

                    // Read the AudioFormat
                    mInputStream.read(response2b);
                    iTemp = byteArrayToShort(response2b);
                    wavHeader.mAudioFormat = (short) iTemp;

                    // Read the NumChannel
                    mInputStream.read(response2b);
                    iTemp = byteArrayToShort(response2b);
                    wavHeader.mNumChannel = (short) iTemp;

                    // Read the SampleRate
                    mInputStream.read(response4b);
                    iTemp = byteArrayToInt(response4b);
                    wavHeader.mSampleRate = iTemp;

                    // Read the ByteRate
                    mInputStream.read(response4b);
                    iTemp = byteArrayToInt(response4b);
                    wavHeader.mByteRate = iTemp;

                    // Read the BlockAlign
                    mInputStream.read(response2b);
                    iTemp = byteArrayToShort(response2b);
                    wavHeader.mBlockAlign = (short) iTemp;

                    // Read the BitsPerSample
                    mInputStream.read(response2b);
                    iTemp = byteArrayToShort(response2b);
                    wavHeader.mBitsPerSample = (short) iTemp;
                } else if (TextUtils.equals(strTemp, wavHeader.mSubChunk2ID)) {
                    wavHeader.mSubChunk2Size = iTemp;
                    try {
                        pos = mInputStream.getFilePointer();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    // Records where sample data really starts when extra chunks precede it. A
                    // 12-byte RIFF header, a 24-byte fmt chunk, a 34-byte padded extra chunk, and
                    // the 8-byte data id and size put the pointer at 78.
                    if (pos > wavHeader.mHeaderSize) {
                        wavHeader.mHeaderSize = pos;
                    }
                    break;
                } else {
                    // RIFF pads odd-sized chunks to an even length, so a chunk declaring 25 bytes
                    // is skipped as 26 to land on the next chunk id.
                    mInputStream.skipBytes(skipSize);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        mWavFileHeader = wavHeader;
        return true;
    }

    public void closeFile() throws IOException {
        if (null != mInputStream) {
            mInputStream.close();
            mInputStream = null;
        }
    }

    /*
     * 每1024个采样的时长
     * 单位：us
     */
    public long getDurationDuringOneKSample() {
        // Microseconds per 1024 samples, computed with integer division and cached after the first
        // call: at 44100 Hz this is 1024000000 / 44100 = 23219.
        if (mDurationDuringOneKSample == 0) {
            mDurationDuringOneKSample = 1024000000L / mWavFileHeader.mSampleRate;
        }
        return mDurationDuringOneKSample;
    }

    /**
     * Whole 1024-sample blocks before the given time; 100000 us at 44100 Hz gives 4.
     */
    public long getKCountsByFrameTime(long frametime) {
        return frametime / getDurationDuringOneKSample();
    }

    // 根据帧时间和大小的关系获得文件位置信息
    public long getPosByFrameTime(long frametime) {
        // Integer.MAX_VALUE is passed through unchanged instead of being converted.
        if (frametime == Integer.MAX_VALUE) {
            return Integer.MAX_VALUE;
        }
        // Bytes per 1024 samples, from the sample width only with no channel factor: 16 bits gives
        // 2048.
        long sizeOneKSample = 1024 * mWavFileHeader.mBitsPerSample / 8;
        // The time is truncated to a block boundary before the header size is added: 100000 us at
        // 44100 Hz, 16 bits and header 44 gives 4 * 2048 + 44 = 8236.
        return (frametime / getDurationDuringOneKSample()) * sizeOneKSample
                + mWavFileHeader.mHeaderSize;
    }

    public WavFileHeader getWavFileHeader() {
        return mWavFileHeader;
    }

    /**
     * Any open file is closed first. The result is readHeader's, and a false result still leaves
     * the new file open.
     */
    public boolean openFile(String path) throws IOException {
        if (mInputStream != null) {
            closeFile();
        }
        mInputStream = new RandomAccessFile(path, "r");
        return readHeader();
    }

    /**
     * Returns the count read, or -1 at end of file, on an I/O error, or when no file or header is
     * present.
     */
    public int readData(byte[] buffer, int offsetInBytes, int sizeInBytes) {
        if (mInputStream != null && mWavFileHeader != null) {
            int readResult = -1;
            try {
                readResult = mInputStream.read(buffer, offsetInBytes, sizeInBytes);
            } catch (IOException e) {
                e.printStackTrace();
                return -1;
            }
            if (readResult == -1) {
                return -1;
            }
            return readResult;
        } else {
            return -1;
        }
    }

    /**
     * Takes an absolute byte offset with no header adjustment, unlike seekToPos, which takes
     * microseconds.
     */
    public void seek(long position) throws IOException {
        if (mInputStream == null) {
            return;
        }
        mInputStream.seek(position);
    }

    public void seekToPos(long position) throws IOException {
        if (mInputStream == null) {
            return;
        }
        long bytePos = getPosByFrameTime(position);
        mInputStream.seek(bytePos);
    }
}
