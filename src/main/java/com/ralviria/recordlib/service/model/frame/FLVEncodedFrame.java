/*
 * Turns one encoded AAC or H.264 frame into a complete FLV tag inside this frame's own buffer. The
 * tag is an 11-byte header, then the audio or video data header, then the payload, then a
 * four-byte trailer. The constructor picks the audio or video writer by stream type, and each
 * writer sizes the buffer through realloc and dataSize. Codec config frames become an AAC sequence
 * header or an AVC decoder configuration record, built from the format's csd buffers or from SPS
 * and PPS units found in the frame data.
 */
package com.ralviria.recordlib.service.model.frame;

import android.media.MediaFormat;
import android.text.TextUtils;
import android.util.Pair;

import app.pay.CommonUtils2;

import com.ralviria.recordlib.service.model.base.Frame;
import com.ralviria.recordlib.service.util.NaluInjector;

import java.nio.Buffer;
import java.nio.ByteBuffer;

import app.ui.toast.NtpClock;

public class FLVEncodedFrame extends EncodedFrame {
    private static final int AACAUDIODATA_HEADER_SIZE = 1;
    private static final int AUDIODATA_HEADER_SIZE = 1;
    private static final int AVCVIDEOPACKET_HEADER_SIZE = 4;
    private static final int FLV_TAG_HEADER_SIZE = 11;
    private static final int FLV_TAG_PREVTAGSIZE_SIZE = 4;
    private static final int VIDEODATA_HEADER_SIZE = 1;

    /**
     * Builds an audio config frame from the format's csd-0 buffer, returning null when the source,
     * format or buffer is missing or empty. The buffer is rewound before and after reading so
     * later readers find it at position zero.
     */
    private static EncodedFrame createAACCSDFrame(EncodedFrame src) {
        EncodedFrame csd = null;
        if (src != null && src.isAudio()) {
            MediaFormat fmt = src.format();
            ByteBuffer csdByteBuffer = fmt != null ? fmt
                    .getByteBuffer("csd-0") : null;
            if (csdByteBuffer != null && csdByteBuffer.limit() > 0) {
                int byteLen = csdByteBuffer.limit();
                byte bytes[] = new byte[byteLen];
                ((Buffer) csdByteBuffer).rewind();
                ((Buffer) csdByteBuffer.get(bytes)).rewind();
                csd = new EncodedFrame(fmt, bytes, 0, byteLen,
                        src.timeStamp(), StreamType.AUDIO,
                        EncodedFrame.DATA_FLAG_CSD);
            }
        }

        return csd;
    }

    /**
     * Video counterpart: joins csd-0 and csd-1 back to back into one CSD frame, and returns null
     * unless both are present and non-empty.
     */
    private static EncodedFrame createAVCCSDFrame(EncodedFrame src) {
        EncodedFrame csd = null;
        if (src != null && !src.isAudio()) {
            MediaFormat fmt = src.format();
            ByteBuffer csd0ByteBuffer = fmt != null ? fmt
                    .getByteBuffer("csd-0") : null;
            ByteBuffer csd1ByteBuffer = fmt != null ? fmt
                    .getByteBuffer("csd-1") : null;
            if (csd0ByteBuffer != null && csd0ByteBuffer.limit() > 0
                    && csd1ByteBuffer != null && csd1ByteBuffer.limit() > 0) {
                int byteLen0 = csd0ByteBuffer.limit();
                int byteLen1 = csd1ByteBuffer.limit();
                byte[] bytes = new byte[byteLen0 + byteLen1];
                ((Buffer) csd0ByteBuffer).rewind();
                ((Buffer) csd0ByteBuffer.get(bytes, 0, byteLen0)).rewind();
                ((Buffer) csd1ByteBuffer).rewind();
                ((Buffer) csd1ByteBuffer.get(bytes, byteLen0, byteLen1)).rewind();
                csd = new EncodedFrame(fmt, bytes, 0, bytes.length,
                        src.timeStamp(), StreamType.VIDEO,
                        EncodedFrame.DATA_FLAG_CSD);
            }
        }

        return csd;
    }

    /**
     * Builds the payload of an AVC sequence header. SPS and PPS come from csd-0 and csd-1 with
     * their first four bytes skipped, which needs each buffer to be longer than four bytes.
     * Otherwise the frame's data is scanned for NAL types 7 and 8, and the result is null if
     * neither source yields both.
     */
    private static EncodedFrame createAVCDecoderConfigRecord(EncodedFrame frame) {
        MediaFormat fmt = frame.format();
        boolean fromFmt = false;
        byte[] csdBytes0 = null;
        byte[] csdBytes1 = null;
        if (fmt != null) {
            ByteBuffer csdByteBuffer0 = fmt.getByteBuffer("csd-0");
            ByteBuffer csdByteBuffer1 = fmt.getByteBuffer("csd-1");
            if (csdByteBuffer0 != null && csdByteBuffer1 != null
                    && csdByteBuffer0.limit() > 4
                    && csdByteBuffer1.limit() > 4) {
                csdBytes0 = new byte[csdByteBuffer0.limit() - 4];
                csdBytes1 = new byte[csdByteBuffer1.limit() - 4];
                ((Buffer) csdByteBuffer0).position(4);
                csdByteBuffer0.get(csdBytes0);
                ((Buffer) csdByteBuffer0).rewind();
                ((Buffer) csdByteBuffer1).position(4);
                csdByteBuffer1.get(csdBytes1);
                ((Buffer) csdByteBuffer1).rewind();
                fromFmt = true;
            }
        }

        if (!fromFmt) {
            byte[] frameData = frame.data();
            int frameDataOff = 0;
            int frameDataSize = frame.dataSize();
            if (frameData != null && frameDataSize > 0) {
                Pair<Integer, Integer> naluData0 = findAVCNaluData(frameData,
                        frameDataOff, frameDataSize, 7);
                Pair<Integer, Integer> naluData1 = findAVCNaluData(frameData,
                        frameDataOff, frameDataSize, 8);
                if (naluData0 != null && naluData1 != null) {
                    csdBytes0 = new byte[naluData0.second];
                    csdBytes1 = new byte[naluData1.second];
                    System.arraycopy(frameData, naluData0.first, csdBytes0, 0,
                            csdBytes0.length);
                    System.arraycopy(frameData, naluData1.first, csdBytes1, 0,
                            csdBytes1.length);
                    fromFmt = true;
                }
            }
        }

        EncodedFrame csdFrame = null;
        // Layout: version 1, three SPS bytes, 0xFF for four-byte NAL lengths, 0xE1 for one SPS, a
        // two-byte SPS length and the SPS, then a PPS count, a two-byte PPS length and the PPS.
        // The fixed parts add 11 bytes, so a 20-byte SPS with a 4-byte PPS gives 35 bytes.
        if (fromFmt) {
            byte[] bytes = new byte[FLV_TAG_HEADER_SIZE + csdBytes0.length
                    + csdBytes1.length];
            writeInt(bytes, 6, csdBytes0.length, 2);
            System.arraycopy(csdBytes0, 0, bytes, 8, csdBytes0.length);
            bytes[8 + csdBytes0.length] = 1;
            writeInt(bytes, 9 + csdBytes0.length, csdBytes1.length, 2);
            System.arraycopy(csdBytes1, 0, bytes,
                    FLV_TAG_HEADER_SIZE + csdBytes0.length, csdBytes1.length);
            // This must run after the SPS is copied to offset 8, because bytes 9 to 11 are SPS
            // bytes 1 to 3.
            bytes[0] = 1;
            bytes[1] = bytes[9];
            bytes[2] = bytes[10];
            bytes[3] = bytes[11];
            bytes[4] = (byte) 255;
            bytes[5] = (byte) 225;
            csdFrame = new EncodedFrame(fmt, bytes, 0, bytes.length,
                    frame.timeStamp(), StreamType.VIDEO,
                    EncodedFrame.DATA_FLAG_CSD);
        }

        return csdFrame;
    }

    /**
     * Returns an FLV config tag. A frame already flagged CSD is wrapped as it is, while any other
     * frame first gets a CSD frame rebuilt from its format. Null input, or a format without usable
     * csd buffers, gives null.
     */
    public static FLVEncodedFrame createFlvCSDFrame(EncodedFrame csdFrame,
                                                    long timeBase) {
        if (csdFrame != null) {
            if (!csdFrame.isCSD()) {
                if (csdFrame.isAudio()) {
                    csdFrame = createAACCSDFrame(csdFrame);
                } else {
                    csdFrame = createAVCCSDFrame(csdFrame);
                }
            }
            if (csdFrame != null) {
                return new FLVEncodedFrame(csdFrame, timeBase);
            }
        }
        return null;
    }

    /**
     * Returns the absolute index of the first 00 00 00 01 inside [off, off + length). It returns
     * -1 on bad bounds, on a range shorter than five bytes, or when there is no match; three-byte
     * start codes are never matched.
     */
    private static int findAVCNalu(byte[] data, int off, int length) {
        int pos = -1;
        if (data != null && off >= 0 && off < data.length && length >= 5
                && length <= data.length && off + length <= data.length) {
            byte[] delimiter = {0, 0, 0, 1};
            // leave room for the NALU header byte after the start code
            for (int i = 0, n = length - 5; i < n; ++i) {
                int j = 0;
                while (j < delimiter.length
                        && delimiter[j] == data[off + i + j]) {
                    ++j;
                }
                if (j == delimiter.length) {
                    pos = off + i;
                    break;
                }
            }
        }
        return pos;
    }

    /**
     * Walks the start codes until the byte after one has the wanted type in its low five bits,
     * then measures up to the next start code or the end of the range. The pair is the header
     * byte's index and the unit's length. Example: an SPS start code at 0 (header 0x67, type 7)
     * with the next start code at 20 gives (4, 16).
     */
    private static Pair<Integer, Integer> findAVCNaluData(byte[] data,
                                                          int offset, int length, int nalutype) {
        Pair<Integer, Integer> naluData = null;
        int naluOffset = -1;
        int endOff = offset + length;
        do {
            naluOffset = findAVCNalu(data, offset, endOff - offset);
            if (naluOffset >= 0) {
                offset = naluOffset + 4;
                if ((data[offset] & 0x1f) == nalutype) {
                    naluOffset = offset;
                    break;
                }
            } else {
                naluOffset = -1;
                break;
            }
        } while (true);

        if (naluOffset >= 0) {
            offset = findAVCNalu(data, naluOffset, endOff - naluOffset);
            if (offset < 0) {
                offset = endOff;
            }
            naluData = new Pair<>(naluOffset, offset - naluOffset);
        }

        return naluData;
    }

    /**
     * Makes the timestamp relative to timeBase and divides it by 1,000,000 before the int cast.
     * Example: 2,500,000,000 past timeBase gives 2500.
     */
    private static int flvTimeStamp(long timeStamp, long timeBase) {
        return (int) ((timeStamp - timeBase) / 1000000L);
    }

    /**
     * Writes the two-byte AAC header, 0xAF followed by 0 for a sequence header or 1 for raw data,
     * and then copies the frame bytes whole.
     */
    private static void writeAACFrame(byte[] bytes, int off, EncodedFrame frame) {
        bytes[(off++)] = -81;
        boolean isCSD = frame.isCSD();
        bytes[(off++)] = (byte) (isCSD ? 0 : 1);
        writeFrameData(bytes, off, frame, false);
    }

    /**
     * Writes 0x17 for config or IDR frames and 0x27 otherwise, then packet type 0 or 1 and a
     * three-byte zero composition time. Non-config payloads get a four-byte length in place of
     * their first four bytes.
     */
    private static void writeAVCFrame(byte[] bytes, int off, EncodedFrame frame) {
        boolean isCSD = frame.isCSD();
        boolean isIDR = frame.isIDR();
        bytes[(off++)] = (byte) ((isCSD || isIDR) ? 23 : 39);
        bytes[(off++)] = (byte) (isCSD ? 0 : 1);
        writeInt(bytes, off, 0, 3);
        off += 3;
        writeFrameData(bytes, off, frame, isCSD ? false : true);
    }

    /**
     * Uses the same header as writeAVCFrame, but puts the keyframe info bytes first as their own
     * length-prefixed unit, ahead of the frame's data.
     */
    private static void writeAVCFrameWithKeyframeInfo(byte[] data, int off,
                                                      EncodedFrame frame, byte[] keyframeInfo) {
        boolean isCSD = frame.isCSD();
        boolean isIDR = frame.isIDR();
        data[(off++)] = (byte) (isCSD || isIDR ? 0x17 : 0x27);
        data[off++] = (byte) (isCSD ? 0x0 : 0x1);
        writeInt(data, off, 0, 3);
        off += 3;
        writeInt(data, off, keyframeInfo.length, 4);
        off += 4;
        System.arraycopy(keyframeInfo, 0, data, off, keyframeInfo.length);
        off += keyframeInfo.length;
        writeFrameData(data, off, frame, !isCSD);
    }

    /**
     * Writes type 9 for video or 8 for audio, a 24-bit data size, the low 24 timestamp bits, the
     * high timestamp byte, and a zero stream id. Example: timestamp 0x01020304 is written as 02 03
     * 04 and then 01.
     */
    private static void writeFlvTagHeader(byte[] bytes, int off,
                                          boolean isVideoTag, int dataSize, int timeStamp) {
        bytes[(off++)] = (byte) (isVideoTag ? 9 : 8);
        off = writeInt(bytes, off, dataSize, 3);
        off = writeInt(bytes, off, timeStamp, 3);
        bytes[(off++)] = (byte) (255 & timeStamp >> 24);
        writeInt(bytes, off, 0, 3);
    }

    /**
     * With writeLen, the data's first four bytes are replaced by the big-endian length of the
     * rest, so the size stays the same, and data under four bytes writes nothing. Without
     * writeLen, every byte is copied.
     */
    private static void writeFrameData(byte[] bytes, int off, Frame frame,
                                       boolean writeLen) {
        int frameDataLen = frame.dataSize();
        if (frameDataLen > 0) {
            if (!writeLen || frameDataLen >= 4) {
                int skipLen = 4;
                if (writeLen) {
                    writeInt(bytes, off, frameDataLen - 4, 4);
                    off += 4;
                } else {
                    skipLen = 0;
                }
                System.arraycopy(frame.data(), skipLen, bytes, off,
                        frameDataLen - skipLen);
            }
        }
    }

    /**
     * Writes the low nofBytes8 bytes of value big-endian and returns the offset just past them.
     * Example: 0x123456 in 3 bytes gives 12 34 56.
     */
    private static int writeInt(byte[] bytes, int off, int value,
                                int nofBytes8) {
        int shift = (nofBytes8 - 1) * 8;
        for (int i = 0; i < nofBytes8; ++i) {
            bytes[(off + i)] = (byte) (0xFF & value >> shift);
            shift -= 8;
        }
        return off + nofBytes8;
    }

    /**
     * Returns null unless NtpClock reports a positive synced elapsed time. Otherwise it returns
     * the text CommonUtils2 builds from {et:, that time and a closing brace.
     */
    private String getKeyframeInfo() {
        String info = null;
        long elapsedSynced = NtpClock.elapsedRealtimeSynced();
        if (elapsedSynced > 0)
            info = CommonUtils2.appendLongAndString(CommonUtils2.newBuilderWith("{et:"), elapsedSynced, "}");
        return info;
    }

    private void writeAACAudioFrame(EncodedFrame frame, long timeBase) {
        // The 17 extra bytes are the 11-byte tag header, the 2-byte AAC header and the 4-byte
        // trailer. Example: a 100-byte frame gives totalLen 117 and a tag data size of 102, and
        // the trailer holds 117.
        int extLen = 13 + FLV_TAG_PREVTAGSIZE_SIZE;
        int totalLen = frame.dataSize() + extLen;
        this.realloc(totalLen);
        this.dataSize(totalLen);
        writeFlvTagHeader(mData, 0, false, totalLen - FLV_TAG_HEADER_SIZE
                        - FLV_TAG_PREVTAGSIZE_SIZE,
                flvTimeStamp(frame.timeStamp(), timeBase));
        writeAACFrame(mData, FLV_TAG_HEADER_SIZE, frame);
        writeInt(mData, totalLen - FLV_TAG_PREVTAGSIZE_SIZE, totalLen,
                FLV_TAG_PREVTAGSIZE_SIZE);
    }

    /**
     * For config frames the payload is the decoder configuration record. If no record can be
     * built, the method returns without touching the buffer.
     */
    private void writeAVCVideoFrame(EncodedFrame frame, long timeBase) {
        EncodedFrame actualFrame = frame;
        if (frame.isCSD()) {
            actualFrame = createAVCDecoderConfigRecord(frame);
            if (actualFrame == null)
                return;
        }

        // The 20 extra bytes are the 11-byte tag header, the 5-byte video header and the 4-byte
        // trailer; the length field replaces the first four data bytes, so it adds nothing.
        // Example: a 1000-byte IDR frame gives totalLen 1020 and a data size of 1005.
        int extLen = 16 + FLV_TAG_PREVTAGSIZE_SIZE;
        int totalLen = actualFrame.dataSize() + extLen;
        byte[] keyframeInfoData = null;
        // Keyframe info goes only on IDR frames that are not config data, and it adds its own
        // length plus a four-byte length field.
        if (frame.isIDR() && !frame.isCSD()) {
            String info = getKeyframeInfo();
            if (!TextUtils.isEmpty(info)) {
                keyframeInfoData = NaluInjector.seiKeyframeInfo(info);
                if (keyframeInfoData != null) {
                    totalLen += keyframeInfoData.length + 4;
                }
            }
        }

        this.realloc(totalLen);
        this.dataSize(totalLen);
        writeFlvTagHeader(mData, 0, true, totalLen - FLV_TAG_HEADER_SIZE
                        - FLV_TAG_PREVTAGSIZE_SIZE,
                flvTimeStamp(actualFrame.timeStamp(), timeBase));
        if (keyframeInfoData != null) {
            writeAVCFrameWithKeyframeInfo(mData, FLV_TAG_HEADER_SIZE,
                    actualFrame, keyframeInfoData);
        } else {
            writeAVCFrame(mData, FLV_TAG_HEADER_SIZE, actualFrame);
        }

        writeInt(mData, totalLen - FLV_TAG_PREVTAGSIZE_SIZE, totalLen,
                FLV_TAG_PREVTAGSIZE_SIZE);
    }

    /**
     * Stream types other than AUDIO and VIDEO write no payload, but the metadata below is still
     * copied.
     */
    public FLVEncodedFrame(EncodedFrame frame, long timeBase) {
        StreamType type = frame.streamType();
        if (type == StreamType.AUDIO) {
            writeAACAudioFrame(frame, timeBase);
        } else if (type == StreamType.VIDEO) {
            writeAVCVideoFrame(frame, timeBase);
        }

        this.streamType(type);
        this.dataFlag(frame.dataFlag());
        this.timeStamp(frame.timeStamp());
        this.format(frame.format());
    }
}
