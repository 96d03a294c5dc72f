/*
 * Writes a WAV file in three steps that must come in order: openFile empties the file and writes
 * the header from WavFileHeader, writeData appends sample bytes after it and counts them in
 * mDataSize, and closeFile seeks back to put the real sizes into the header. Without closeFile,
 * the size fields keep whatever the header held when it was first written.
 */
package com.ralviria.recordlib.service.model.wav;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Writes PCM data into a WAV file: openFile writes a 44-byte header, writeData appends samples,
 * and closeFile puts the final sizes into the header.
 */
public class WavFileWriter {

    /**
     * Bytes appended since the last openFile; only these bytes count toward the sizes that
     * closeFile writes.
     */
    private int mDataSize = 0;
    private RandomAccessFile mOutputStream;
    private WavFileHeader mWavFileHeader;

    public boolean openFile(String filepath, int sampleRateInHz, int bitsPerSample, int channels) throws IOException {
        // Reopening first closes the earlier file, so that file still gets its sizes written.
        if (mOutputStream != null) {
            closeFile();
        }
        mDataSize = 0;
        mOutputStream = new RandomAccessFile(filepath, "rw");
        // Truncates an existing file; otherwise bytes from an older, longer file would stay after
        // the new data.
        mOutputStream.setLength(0);
        mWavFileHeader = new WavFileHeader(sampleRateInHz, bitsPerSample, channels);
        writeHeader(mWavFileHeader);
        return true;
    }

    /** Appends the bytes; false when the file is not open or the write fails. */
    public boolean writeData(byte[] buffer, int offset, int count) {
        if (mOutputStream == null) {
            return false;
        }
        try {
            mOutputStream.write(buffer, offset, count);
            // Counted only after the write succeeded, so a failed write does not make the size
            // bigger.
            mDataSize += count;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    public boolean closeFile() throws IOException {
        boolean ret = true;
        if (mOutputStream != null) {
            // The sizes are written before closing because that needs the open file; a failed size
            // write returns false, but the file still closes.
            ret = writeDataSize();
            mOutputStream.close();
            mOutputStream = null;
        }
        return ret;
    }

    private void writeHeader(WavFileHeader header) throws IOException {
        // WAV multi-byte fields are little-endian; the chunk IDs go in as their ASCII bytes.
        ByteBuffer buf = ByteBuffer.allocate(WavFileHeader.WAV_FILE_HEADER_SIZE).order(ByteOrder.LITTLE_ENDIAN);
        buf.put(header.mChunkID.getBytes("US-ASCII"));
        buf.putInt(header.mChunkSize);
        buf.put(header.mFormat.getBytes("US-ASCII"));
        buf.put(header.mSubChunk1ID.getBytes("US-ASCII"));
        buf.putInt(header.mSubChunk1Size);
        buf.putShort(header.mAudioFormat);
        buf.putShort(header.mNumChannel);
        buf.putInt(header.mSampleRate);
        buf.putInt(header.mByteRate);
        buf.putShort(header.mBlockAlign);
        buf.putShort(header.mBitsPerSample);
        buf.put(header.mSubChunk2ID.getBytes("US-ASCII"));
        buf.putInt(header.mSubChunk2Size);
        mOutputStream.write(buf.array());
    }

    /** Puts the RIFF chunk size and the data size into the header. */
    private boolean writeDataSize() {
        if (mOutputStream == null) {
            return false;
        }
        try {
            ByteBuffer size = ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN);
            mOutputStream.seek(WavFileHeader.WAV_CHUNK_SIZE_OFFSET);
            // The header's fixed part plus the data; for example, 1000 data bytes add 1000 to that
            // constant.
            size.putInt(WavFileHeader.WAV_CHUNK_SIZE_EXCLUDE_DATA + mDataSize);
            mOutputStream.write(size.array());
            // Resets the position to 0 so that the second putInt fills the same four bytes again.
            size.clear();
            mOutputStream.seek(WavFileHeader.WAV_SUB_CHUNK_SIZE2_OFFSET);
            size.putInt(mDataSize);
            mOutputStream.write(size.array());
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }
}
