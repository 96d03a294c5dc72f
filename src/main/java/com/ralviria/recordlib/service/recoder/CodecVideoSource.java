/*
 * Turns encoded H.264 output from a MediaCodec into FLV video tags and hands them to a
 * KsyRecordSender. start posts prepare to the work handler; prepare reads the config, starts the
 * codec and sets mRunning. Each encodeFrame then posts encodeFrame2, which drains every ready
 * output buffer on that same thread. The first frame that lacks SPS/PPS has them extracted; the
 * first keyframe sends one configuration tag built from them before any media tag. After that,
 * each frame's timestamp is its presentation time in milliseconds minus mFirstFramePts. stop
 * clears mRunning once and stops the codec on the work handler thread.
 */
package com.ralviria.recordlib.service.recoder;

import android.media.MediaCodec;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import app.ui.toast.NtpClock;
import core.debug.log.helper.Logger;

import com.app.appmultilibrary.graphics.APPYuv420Image;
import com.ralviria.recordlib.service.core.KSYFlvData;
import com.ralviria.recordlib.service.core.KsyMediaSource;
import com.ralviria.recordlib.service.core.KsyRecordClient;
import com.ralviria.recordlib.service.core.KsyRecordClientConfig;
import com.ralviria.recordlib.service.core.KsyRecordSender;
import com.ralviria.recordlib.service.core.RecordSyncHelper;
import com.ralviria.recordlib.service.util.KewlLiveLogger;
import com.ralviria.recordlib.service.util.NaluInjector;

import java.nio.ByteBuffer;

/**
 * 采用mediacodec编码的视频源
 */
public class CodecVideoSource extends KsyMediaSource {
    public final String TAG = CodecVideoSource.class.getSimpleName();
    public KsyRecordSender mKsyVideoSender;
    public MediaCodec mMediaCodec;

    public StringBuilder mFrameInfo;
    public int mFrameCount = 0;
    /**
     * Base subtracted from every frame's millisecond time; -1 means it is not set yet and the
     * first keyframe will compute it.
     */
    public long mFirstFramePts = -1;
    /**
     * Set by initSetVideoBegin and reset by clearVideoBegin; -1 makes the first-keyframe base fall
     * back to the sync clock instead.
     */
    public long mVideoBegin = -1;
    /**
     * Reusable copy target for codec output; grown in encodeFrame2 whenever a frame is larger than
     * it.
     */
    public byte[] mFrameBuffer;
    public MediaCodec.BufferInfo mFrameBufferInfo;
    public Handler mWorkHandler;
    public final KsyRecordClient.RecordHandler mHandler;
    public KsyRecordClientConfig mConfig;
    public int mWidth;
    public int mHeight;
    /**
     * SPS and PPS NAL units without their start codes; both must be non-empty before a
     * configuration tag can be built.
     */
    public byte[] SPS = null;
    public byte[] PPS = null;
    public int mBitRate = -1;
    public int mFrameRate = -1;
    public KsyRecordClient.StartLiveListener mStartLiveListener;
    /**
     * Dequeue wait of 10000 microseconds, so each dequeueOutputBuffer call blocks at most 10 ms.
     */
    public static final int TIMEOUT_USEC = 10000;
    public static final int NALU_TYPE_SPS = 0x7;
    public static final int NALU_TYPE_PPS = 0x8;

    /**
     * Once true, no configuration tag is built again and media frames are forwarded.
     */
    public boolean mIsSpsFrameSended = false;

    public CodecVideoSource(KsyRecordSender sender, MediaCodec mediaCodec, Handler workHandler,
                            KsyRecordClientConfig config, KsyRecordClient.RecordHandler handler, long firstFramePts) {
        Logger.log("CodecVideoSource start creat ", firstFramePts);
        mMediaCodec = mediaCodec;
        mWorkHandler = workHandler;
        mHandler = handler;
        mConfig = config;
        mFirstFramePts = firstFramePts;
        mKsyVideoSender = sender;
        // A non-negative pts passed in means the stream already has a time base, so the
        // configuration tag is treated as sent and only media frames follow.
        if (mFirstFramePts >= 0) {
            mIsSpsFrameSended = true;
        }
    }


    /**
     * 在一个byte数组里找到汇合条件的第一个下标
     */
    public static int find(byte[] bytes, int length, byte[] pattern, int start) {
        // Returns the start index of the first full pattern match at or after start, or -1 on null
        // or empty input; e.g. bytes {9,0,0,0,1} with pattern {0,0,0,1} matches at indexes 1 to 4
        // and returns 1.
        if (bytes == null || pattern == null || length == 0 || pattern.length == 0) {
            return -1;
        }
        int matchedStartIndex = -1;
        int matchedLen = 0;
        int index = 0;
        byte readyForMatchByte = pattern[index];
        for (int i = start; i < length; i++) {
            if (readyForMatchByte == bytes[i]) {
                if (matchedLen == 0) {
                    matchedStartIndex = i;  //记录可能的匹配的起始下标
                } else if (matchedLen == pattern.length - 1) {  //当前字节匹配, 且之前匹配长度达到理论上的pattern的长度
                    return matchedStartIndex;
                }
                index++;
                matchedLen++;
                readyForMatchByte = pattern[index];  //准备匹配下一个字节
            } else {
                //当前字节无法匹配, 又初始化
                matchedStartIndex = -1; //未匹配
                matchedLen = 0;
                index = 0;
                readyForMatchByte = pattern[index];
            }
        }
        return matchedStartIndex;
    }

    /**
     * Same scan as find, but a run matching all but the last pattern byte is also accepted when
     * the current byte's low five bits equal type; e.g. pattern {0,0,0,1,0x67} against
     * 0,0,0,1,0x27 returns the start because 0x27 & 0x1F is 7.
     */
    public static int findWithType(byte[] bytes, int length, byte[] pattern, int start, int type) {
        if (bytes == null || pattern == null || length == 0 || pattern.length == 0) {
            return -1;
        }
        int matchedStartIndex = -1;
        int matchedLen = 0;
        int index = 0;
        byte readyForMatchByte = pattern[index];
        for (int i = start; i < length; i++) {
            if (readyForMatchByte == bytes[i]) {
                if (matchedLen == 0) {
                    matchedStartIndex = i;  //记录可能的匹配的起始下标
                } else if (matchedLen == pattern.length - 1) {  //当前字节匹配, 且之前匹配长度达到理论上的pattern的长度
                    return matchedStartIndex;
                }
                index++;
                matchedLen++;
                readyForMatchByte = pattern[index];  //准备匹配下一个字节
            } else {
                //当前字节无法匹配, 若只差最后一个字节则按NALU类型判断
                if (matchedLen == pattern.length - 1) {
                    if ((bytes[i] & 0x1F) == type) {
                        return matchedStartIndex;
                    }
                }

                matchedStartIndex = -1; //未匹配
                matchedLen = 0;
                index = 0;
                readyForMatchByte = pattern[index];
            }
        }
        return matchedStartIndex;
    }

    /**
     * Two lowercase hex digits for one byte; the byte is masked to 0 to 255 first, so -1 gives
     * "ff" and 7 gives "07".
     */
    private String getHexString(byte b) {
        try {
            int value = b & 0xFF;
            String str = Integer.toHexString(value);
            if (str.length() < 2) {
                str = "0" + str;
            }
            return str;
        } catch (Exception e) {
        }
        return "  ";
    }

    /**
     * Keyframe text "{et:value}" from the synced clock, or null when that clock is not positive,
     * in which case no SEI is injected.
     */
    private String getKeyframeInfo() {
        long et = NtpClock.elapsedRealtimeSynced();
        String keyframeInfo = null;
        if (et > 0) {
            keyframeInfo = Logger.concat("{et:", et, "}");
        }
        return keyframeInfo;
    }

    /**
     * 从编码后的帧中读取出SPS和PPS
     */
    private void getSPS_PPS(byte[] frameBuffer, int length, int start) {
        byte[] spsPrefixPattern = new byte[]{0x0, 0x0, 0x0, 0x1, 0x67};
        byte[] ppsPrefixPattern = new byte[]{0x0, 0x0, 0x0, 0x1, 0x68};
        byte[] naluPrefixPattern = new byte[]{0x0, 0x0, 0x0, 0x1};
        // Adding 4 skips the start code, so the copy begins at the NAL header byte.
        int spsStartingIndex = findWithType(frameBuffer, length, spsPrefixPattern, start, NALU_TYPE_SPS) + 4;
        Logger.log("spsStartingIndex: ", spsStartingIndex);
        if (spsStartingIndex >= 0) {
            // The search starts one byte past the NAL start so the next start code bounds the SPS;
            // e.g. start code at 0 and next at 20 gives spsLen 20 - 4 = 16.
            int nextNaluIndex = find(frameBuffer, length, naluPrefixPattern, spsStartingIndex + 1);
            int spsLen;
            if (nextNaluIndex >= 0) {
                spsLen = nextNaluIndex - spsStartingIndex;
            } else {
                // Without a following start code the SPS runs to the end of the valid data.
                spsLen = length - spsStartingIndex;
            }
            if (spsLen > 0) {
                SPS = new byte[spsLen];
                System.arraycopy(frameBuffer, spsStartingIndex, SPS, 0, spsLen);
            }
        }

        // PPS extraction repeats the SPS steps with its own pattern and type.
        int ppsStartingIndex = findWithType(frameBuffer, length, ppsPrefixPattern, start, NALU_TYPE_PPS) + 4;
        Logger.log("ppsStartingIndex: ", ppsStartingIndex);
        if (ppsStartingIndex >= 0) {
            int nextNaluIndex = find(frameBuffer, length, naluPrefixPattern, ppsStartingIndex + 1);
            int ppsLen;
            if (nextNaluIndex >= 0) {
                ppsLen = nextNaluIndex - ppsStartingIndex;
            } else {
                ppsLen = length - ppsStartingIndex;
            }
            if (ppsLen > 0) {
                PPS = new byte[ppsLen];
                System.arraycopy(frameBuffer, ppsStartingIndex, PPS, 0, ppsLen);
            }
        }

    }

    public static final byte[] SEI_ROTATION_0 = new byte[]{0, 0, 3, 8, 0, 10, (byte) 0x80};
    public static final byte[] SEI_ROTATION_90 = new byte[]{0x66, 0x2f, 3, 8, 0, 10, (byte) 0x80};
    public static final byte[] SEI_ROTATION_180 = new byte[]{0x66, 0x2f, 3, 0x10, 0, 10, (byte) 0x80};
    public static final byte[] SEI_ROTATION_270 = new byte[]{0x66, 0x2f, 3, 0x18, 0, 10, (byte) 0x80};

    /**
     * Wraps one NAL unit or configuration record in a complete tag: an 11-byte header, the body
     * and a 4-byte trailer.
     */
    private void makeFlvFrame(byte[] naluBuffer, int start, int naluLength, boolean isConfiguration, long pts) {
        // Drops payloads of 4 bytes or less, those at least five times mBitRate, and ranges past
        // the buffer end; mBitRate is -1 until prepare runs, so until then every frame is dropped.
        if (naluLength >= mBitRate * 5 || naluLength <= 4 || (start + naluLength) > naluBuffer.length) {
            return;
        }
        if (pts < 0) {
            Logger.log("Negative pts found! pts = ", pts);
        }
        int naluType = naluBuffer[start] & 0x1f;

        byte[] sei_buffer = null;
        int new_metadata_length = 0;
        // Configuration data always goes out at time 0; only a non-configuration keyframe (type 5)
        // may carry the timing SEI.
        if (isConfiguration) {
            pts = 0;
        } else if (naluType == 0x5) {  //不是头信息,但是是关键帧
            String keyframeInfo = getKeyframeInfo();
            if (!TextUtils.isEmpty(keyframeInfo)) {
                sei_buffer = NaluInjector.seiKeyframeInfo(keyframeInfo);
                if (sei_buffer != null) {
                    new_metadata_length += sei_buffer.length;
                }
            }
        }

        int naluHeaderLength = 5;   //netbuf[3] configRecord﹑coded_length前3个字节
        int naluHeaderLength_4 = 4; //configRecord: 后四个字节

        // Size example for a plain frame of 1000 bytes: 0 + 5 + 1000 + 4 = 1009 body bytes, so
        // netbuf_length is 11 + 1009 + 4 = 1024.
        int NALU_Length = new_metadata_length + naluHeaderLength + naluLength;
        // A present SEI block needs its own 4-byte length field in front of it.
        if (new_metadata_length != 0) {
            NALU_Length += naluHeaderLength_4;
        }
        if (!isConfiguration) {
            NALU_Length += naluHeaderLength_4;
        }
        int netbuf_length = 11 + NALU_Length + 4;
        byte[] netbuf = new byte[netbuf_length];
        netbuf[0] = 9;//Tag Type
        int24ToByteArray(NALU_Length, netbuf, 1); //data_size

        // The low 24 bits of the time go in bytes 4 to 6 and bits 24 to 31 in byte 7.
        int dts = (int) pts;
        int24ToByteArray(dts, netbuf, 4);
        netbuf[7] = (byte) (pts >> 24); //Timestamp
        int24ToByteArray(0, netbuf, 8);//StreamID
        // Byte 11 is 0x17 for configuration or keyframes and 0x27 for other frames; bytes 13 to 15
        // keep their zero value from allocation.
        if ((!isConfiguration && naluType != 0x5)) //不是SPS_PPS且naluType不等于 关键帧
        {
            netbuf[11] = 0x27;
        } else {  //头信息或者是关键帧
            netbuf[11] = 0x17;
        }

        if (!isConfiguration) {
            netbuf[12] = 0x1;
        } else {
            netbuf[12] = 0x0;
        }

        // Media layout from offset 16: optional SEI length and SEI bytes, then a 4-byte NAL length
        // and the NAL; e.g. SEI s bytes puts the NAL length at 20 + s and the NAL at 24 + s.
        if (!isConfiguration) {
            int configRecord_offset = 16;
            if (new_metadata_length != 0) {
                int32ToByteArray(new_metadata_length, netbuf, configRecord_offset);
                if (sei_buffer != null) {
                    System.arraycopy(sei_buffer, 0, netbuf, configRecord_offset + 4, sei_buffer.length);
                }
                configRecord_offset += 4;
                configRecord_offset += new_metadata_length;
            }
            int32ToByteArray(naluLength, netbuf, configRecord_offset);
            System.arraycopy(naluBuffer, start, netbuf, configRecord_offset + naluHeaderLength_4, naluLength);
        } else {
            // Records how long after the client start the configuration tag was produced; the
            // record itself is copied at offset 16 with no length prefix.
            KsyRecordClient.mStartWaitTime = System.currentTimeMillis() - KsyRecordClient.mStartTime;
            System.arraycopy(naluBuffer, start, netbuf, 16, naluLength);
        }

        // The last four bytes hold the full buffer length, including the trailer itself.
        int32ToByteArray(netbuf_length, netbuf, netbuf_length - 4);

        KSYFlvData flvData = new KSYFlvData();
        flvData.byteBuffer = netbuf;
        flvData.size = netbuf.length;
        flvData.dts = dts;
        flvData.type = 11;
        // Configuration tags are marked with frame type 5; others carry their NAL type.
        flvData.frameType = isConfiguration ? 5 : naluType;
        mKsyVideoSender.addToQueue(flvData, 6, isConfiguration);
    }

    /**
     * 数组转16进制字符串
     */
    public StringBuilder bytesToHexString(byte[] bytes, int length) {
        // Space-separated hex dump of the first length bytes; empty for null data or a
        // non-positive length.
        StringBuilder builder = new StringBuilder("");
        if (bytes == null || length <= 0) {
            return builder;
        }
        try {
            for (int i = 0; i < length; i++) {
                builder.append(getHexString(bytes[i]) + " ");
            }
        } catch (Exception e) {
        }
        return builder;
    }

    /**
     * Lets the next initSetVideoBegin capture a fresh base time.
     */
    public void clearVideoBegin() {
        mVideoBegin = -1;
    }

    public void close() {
        KewlLiveLogger.log("codec close");
        // Stopping first makes the codec stop queue on the work handler before the shared sync
        // clock is reset.
        stop();
        RecordSyncHelper.getInstance().reset();
    }

    /**
     * Dequeue work is posted so it runs on the work handler thread, in order with prepare and
     * stop, and is skipped once not running.
     */
    public void encodeFrame() {
        if (!mRunning.get()) {
            return;
        }
        mWorkHandler.post(new Runnable() {
            @Override
            public void run() {
                encodeFrame2();
            }
        });
    }

    public int mNullCount = 0;
    public long mLastNullLog = 0;

    /**
     * Drains encoder output until dequeueOutputBuffer returns a negative code or mRunning goes
     * false.
     */
    public void encodeFrame2() {
        int index;
        while (mRunning.get()) {
            index = mMediaCodec.dequeueOutputBuffer(mFrameBufferInfo, TIMEOUT_USEC);
            if (index < 0) {
                break;
            }
            if (index == MediaCodec.INFO_TRY_AGAIN_LATER) {
                KewlLiveLogger.log("INFO_TRY_AGAIN_LATER " + index);
            } else if (index == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                KewlLiveLogger.log("INFO_OUTPUT_BUFFERS_CHANGED " + index);
            } else if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                KewlLiveLogger.log("INFO_OUTPUT_FORMAT_CHANGED " + index + " " + mMediaCodec.getOutputFormat());
            } else if (index < 0) {
                Logger.log("unexpected result from encoder.dequeueOutputBuffer: ", index);
            } else {
                //获取到encode数据
                int apiLevel = Build.VERSION.SDK_INT;

                ByteBuffer buffer;
                // From Lollipop on, the buffer is fetched per index; older versions index the
                // output buffer array.
                if (apiLevel >= Build.VERSION_CODES.LOLLIPOP) {
                    buffer = mMediaCodec.getOutputBuffer(index);
                } else {
                    ByteBuffer[] ouputs = mMediaCodec.getOutputBuffers();
                    buffer = ouputs[index];
                }
                if (buffer != null) {
                    // Growth example: a 40000-byte frame with a 30000-byte buffer replaces it with
                    // a 50000-byte one, leaving 25% headroom.
                    if (mFrameBuffer == null || mFrameBufferInfo.size > mFrameBuffer.length) {
                        mFrameBuffer = null;
                        mFrameBuffer = new byte[(int) (mFrameBufferInfo.size * 1.25f)];
                    }
                    buffer.get(mFrameBuffer, 0, mFrameBufferInfo.size);
                }
                // The buffer is returned to the codec right after copying, so processing below
                // works only on mFrameBuffer.
                mMediaCodec.releaseOutputBuffer(index, false);
                // Frames of 4 bytes or less are skipped; the skip count is logged and reset once
                // it passes 150.
                if (mFrameBuffer == null || mFrameBufferInfo.size <= 4) {
                    if (mNullCount > 150) {
                        KewlLiveLogger.log(Logger.builder("null count timeSpace ").append(System.currentTimeMillis() - mLastNullLog).append(mNullCount).toString());
                        mNullCount = 0;
                        mLastNullLog = System.currentTimeMillis();
                    }
                    mNullCount++;
                    continue;
                }
                // SPS/PPS are looked for in frames until both are found, and the hex dump of each
                // such frame seeds mFrameInfo.
                if (SPS == null || SPS.length == 0 || PPS == null || PPS.length == 0) {
                    getSPS_PPS(mFrameBuffer, mFrameBufferInfo.size, 0);
                    mFrameInfo = bytesToHexString(mFrameBuffer, mFrameBufferInfo.size);
                    KewlLiveLogger.log(Logger.builder("CodecVideoSource first frame ").append(mFrameInfo.toString()).toString());
                }
                try {
                    // Frames 1 to 4 append their NAL header byte to mFrameInfo, and the listener
                    // gets the text once, when the count is 4; the counter stops at 10.
                    if (mFrameCount > 0 && mFrameCount < 5) {
                        mFrameInfo = mFrameInfo.append(getHexString(mFrameBuffer[4]) + " ");
                    }
                    if (mFrameCount == 4 && mStartLiveListener != null) {
                        mStartLiveListener.onStartLive(mFrameInfo.toString());
                    }
                    if (mFrameCount < 10) {
                        mFrameCount++;
                    }
                } catch (Exception e) {
                }
                int naluLength = mFrameBufferInfo.size - 4;//去除起始码
                // The NAL type is read from the byte right after the assumed 4-byte start code.
                int naluType = mFrameBuffer[4] & 0x1f;
                // Non-keyframes arriving before the first keyframe fall through the checks below
                // and are not sent.
                if (!mIsSpsFrameSended && naluType == 0x5) {  //当前是关键帧, 且还没有发送过SPS帧
                    byte[] test = new byte[]{0x01, 0x42, (byte) 0xc0, 0x28, (byte) 0xff, (byte) 0xe1};
                    // Record layout: the fixed 6-byte prefix, 2-byte SPS length, SPS, a count byte
                    // of 1, 2-byte PPS length, PPS; e.g. SPS 10 and PPS 4 bytes give 6 + 2 + 10 +
                    // 1 + 2 + 4 = 25 bytes.
                    byte[] metaDataFrame = new byte[2 + SPS.length + 1 + 2 + PPS.length + test.length];
                    int tempStart = 0;
                    System.arraycopy(test, 0, metaDataFrame, tempStart, test.length);
                    tempStart += test.length;
                    int16ToByteArray(SPS.length, metaDataFrame, tempStart);
                    tempStart += 2;
                    System.arraycopy(SPS, 0, metaDataFrame, tempStart, SPS.length);
                    tempStart += SPS.length;
                    //++ 0x1
                    metaDataFrame[tempStart] = 1;
                    tempStart += 1;
                    int16ToByteArray(PPS.length, metaDataFrame, tempStart);
                    tempStart += 2;
                    System.arraycopy(PPS, 0, metaDataFrame, tempStart, PPS.length);

                    // The configuration tag is queued before the keyframe so a receiver gets
                    // decoder setup first.
                    makeFlvFrame(metaDataFrame, 0, metaDataFrame.length, true, 0);

                    makeFlvFrame(mFrameBuffer, 4, naluLength, false, 5);

                    // Base example: presentationTimeUs 12345000 gives 12345 ms; with mVideoBegin
                    // 12000 the base is 345, and a later frame at 12400 ms is stamped 12400 - 345
                    // = 12055.
                    if (mFirstFramePts == -1) {
                        mFirstFramePts = mFrameBufferInfo.presentationTimeUs / 1000;
                        //减去视频开始时间, 未设置时减去同步时钟的当前时间
                        if (mVideoBegin != -1) {
                            mFirstFramePts -= mVideoBegin;
                        } else {
                            mFirstFramePts -= RecordSyncHelper.getInstance().getPresentationTimeMS();
                        }
                    }
                    mIsSpsFrameSended = true;
                    continue;
                }

                // SPS and PPS frames are never forwarded as media, because they already went out
                // in the configuration tag.
                if (mIsSpsFrameSended && naluType != NALU_TYPE_SPS && naluType != NALU_TYPE_PPS) {
                    makeFlvFrame(mFrameBuffer, 4, naluLength, false, (mFrameBufferInfo.presentationTimeUs / 1000) - mFirstFramePts);
                    continue;
                }
            }
        }
    }

    public long getFirstFrameTime() {
        return mFirstFramePts;
    }

    /**
     * Captures the sync clock once; later calls keep the first value until clearVideoBegin resets
     * it.
     */
    public void initSetVideoBegin() {
        if (mVideoBegin == -1) {
            mVideoBegin = RecordSyncHelper.getInstance().getPresentationTimeMS();
            KewlLiveLogger.log(Logger.builder("videoBegin pts=").append(mVideoBegin).toString());
        }
    }

    /**
     * Volatile so a flag written by pause or resume is visible to other threads; nothing in this
     * class reads it.
     */
    public volatile boolean mIsPaused = false;

    public void pause() {
        if (!mRunning.get()) {
            return;
        }
        mIsPaused = true;
    }

    /**
     * Sends message 3 to the record handler, then sizes the first frame buffer at 1.25 times the
     * bit rate.
     */
    @Override
    public void prepare() {
        mHandler.sendEmptyMessage(3);
        mWidth = mConfig.getVideoWidth();
        mHeight = mConfig.getVideoHeight();
        mBitRate = mConfig.getVideoBitRate();
        mFrameRate = mConfig.getVideoFrameRate();

        mFrameBufferInfo = new MediaCodec.BufferInfo();
        mFrameBuffer = new byte[(int) (mBitRate * 1.25f)];
        try {
            mMediaCodec.start();
            mConfig.configMediaCodec(mMediaCodec);
            // mRunning is set only after the codec calls succeed; on an exception error (2, 11) is
            // reported and the source stays stopped.
            mRunning.compareAndSet(false, true);
        } catch (Exception e) {
            if (mOnClientErrorListener != null) {
                mOnClientErrorListener.onClientError(2, 11);
            }
        }
        Logger.builder("w = ")
                .append(mWidth)
                .append(" h = ")
                .append(mHeight)
                .append(" mBitRate = ")
                .append(mBitRate)
                .append(" mFrameRate = ")
                .append(mFrameRate).toString();
        KewlLiveLogger.log("codec prepare end");
    }

    @Override
    public void release() {
        KewlLiveLogger.log("codec release");
        close();
    }

    public void resume() {
        if (!mIsPaused) {
            return;
        }
        mIsPaused = false;
    }

    public void setStartLiveListener(KsyRecordClient.StartLiveListener startLiveListener) {
        mStartLiveListener = startLiveListener;
    }

    /**
     * Only a stopped source posts prepare, so a repeated start before prepare runs can queue it
     * twice.
     */
    @Override
    public void start() {
        if (!mRunning.get()) {
            APPYuv420Image.sharedData = null;
            mWorkHandler.post(new Runnable() {
                @Override
                public void run() {
                    prepare();
                }
            });

        }
    }

    @Override
    public void stop() {
        // compareAndSet lets just one caller post the codec stop; later calls return at once.
        if (!mRunning.compareAndSet(true, false)) {
            return;
        }
        mWorkHandler.post(new Runnable() {
            @Override
            public void run() {
                // Runs on the work handler after any queued encodeFrame2, which sees mRunning
                // false and exits without touching the codec.
                if (mMediaCodec != null) {
                    try {
                        mMediaCodec.stop();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                mMediaCodec = null;
            }
        });
    }
}
