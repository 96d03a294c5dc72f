/*
 * Reverses the video track of an input file into a new MP4 by running four HandlerThread stages
 * that pass work forward through messages and shared fields. The decode stage feeds the source to
 * a decoder one key-frame group at a time, starting with the last group and moving toward the
 * first. The cache stage turns each decoded group around and stores the raw frames in a
 * disk-backed DataCacheManager. The encode stage starts once the decoder reports its output
 * format; it reads frames latest first and re-stamps each one as the end time minus the frame
 * time. The write stage starts once the encoder is running and muxes the encoded samples; stop()
 * clears the volatile loop flags, and results or failures reach the caller through
 * OnReverseListener.
 */
package com.ralviria.recordlib.service.model.processor;

import android.annotation.TargetApi;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import app.pay.CommonUtils2;

import app.callback.MediaUtils;

import app.ui.toast.NamedHandlerThread;

import com.ralviria.recordlib.service.util.MediaInfoParser;

import app.storage2.StorageHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.Map;
import java.util.TreeMap;

/**
 * 功能：视频反转
 * 步骤如下：
 * 1、解码，从MP4提取数据；
 * 2、提取倒序的视频帧数据，倒序后；
 * 3、编码视频帧后合成到MP4。
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class MediaReverseProcessor {
    public static final String TAG = "MediaReverseProcessor";

    /**
     * Wait passed to every dequeue call in this class, in microseconds, so each attempt blocks for
     * at most 10 ms.
     */
    private static final int CODEC_TIMEOUT_US = 10000;
    /**
     * The output is always encoded as H.264 (AVC), while the decoder uses the mime of the source
     * track.
     */
    private static final String MIME = "video/avc";
    private String mInPath;
    private String mOutPath;
    private DataCacheManager mDataCacheManager;
    private MediaInfoParser mInfoParser;
    private MediaExtractor mExtractor;
    private MediaFormat mExtractorFormat;
    private MediaCodec mDecoder;
    private MediaFormat mDecoderFormat;
    private HandlerThread mDecoderThread;
    private HandlerThread mCacheThread;
    private HandlerThread mEncodeThread;
    private HandlerThread mWriteThread;
    private Handler mDecoderHandler;
    private Handler mCacheHandler;
    private Handler mEncodeHandler;
    private Handler mWriteHandler;
    /**
     * Time of the first video sample and of the last sample with a positive time, both in
     * microseconds and both set by initMediaExtractor. onDecode stops once it reaches
     * mBeginSimpleTime, and onEncode subtracts frame times from mEndSimpleTime.
     */
    private long mBeginSimpleTime;
    private long mEndSimpleTime;
    /**
     * Key-frame times of the group sent just before the current one and of the current group, with
     * -1 meaning none yet. onDecode uses mLastSimpleTime to notice that it has run into a group it
     * already sent.
     */
    private long mLastSimpleTime = -1;
    private long mCurSimpleTime = -1;
    private MediaCodec mEncoder;
    private MediaFormat mEncodeFormat;
    private long mVideoDuration;
    /**
     * Loop flags for the four stages; they are volatile because stop() clears them from the
     * caller's thread while each stage thread polls its own flag.
     */
    private volatile boolean isDecode;
    private volatile boolean isCache;
    private volatile boolean isEncode;
    private volatile boolean isWrite;
    private OnReverseListener onReverseListener;
    /**
     * Track index returned by addTrack in initMuxer and used for every writeSampleData call.
     */
    private int mVideoTrackIndex;
    private MediaMuxer mMuxer;

    public static final String KEY_ROTATION = "rotation-degrees";
    private static final String FILE_SUFFIX = ".yuv";

    public static final int ERROR_MEDIAEXTRACTOR_INIT = 0x1;// 媒体提取器初始化失败
    public static final int ERROR_DECODER_INIT = 0x2;// 解码器初始化失败
    public static final int ERROR_ENCODER_INIT = 0x3;// 编码器初始化失败
    public static final int ERROR_MUXER_INIT = 0x4;// 合成器初始化失败
    public static final int ERROR_DATACACHEMANAGER_INIT = 0x5;// 数据缓存管理初始化失败
    public static final int ERROR_WRITE_DATA = 0x6;// 写入数据失败
    public static final int ERROR_READ_DATA = 0x7;// 读取数据失败
    public static final int ERROR_DECODE_PROCESS = 0x8;// 解码错误
    public static final int ERROR_CACHE_PROCESS = 0x9;// 缓存未知错误
    public static final int ERROR_ENCODE_PROCESS = 0xa;// 编码未知错误
    public static final int ERROR_WRITE_PROCESS = 0xb;// 写入未知错误

    /**
     * Message codes that start the stages. toDecoder posts the decode code, the decode stage posts
     * the cache code after the decoder starts, the cache stage posts the encode code on a decoder
     * format change, and the encode stage posts the write code after the encoder starts.
     */
    public static final int MSG_DECODER_START = 0X3;
    public static final int MSG_CACHE_START = 0X4;
    public static final int MSG_ENCODE_START = 0X5;
    public static final int MSG_WRITE_START = 0X6;

    /**
     * Both values come from System.currentTimeMillis, so e minus s gives the elapsed milliseconds
     * of a run that reaches end of stream.
     */
    public long s;// 反转任务启动时间
    public long e;// 写入任务结束时间

    /**
     * Only stores the two paths; nothing is opened until start().
     */
    public MediaReverseProcessor(String inPath, String outPath) {
        mInPath = inPath;
        mOutPath = outPath;
    }

    /**
     * Rejects a null or empty path, a path that does not exist, and a directory.
     */
    private boolean checkFile(String filePath) {
        if (TextUtils.isEmpty(filePath)) return false;
        File file = new File(filePath);
        return file.exists() && file.isFile();
    }

    /**
     * Returns 0 when the format is null or has no rotation key, because getInteger throws for a
     * missing key and the catch resets the value.
     */
    public int getRotation(MediaFormat format) {
        int rotation = 0;
        if (format != null) {
            try {
                rotation = format.getInteger(KEY_ROTATION);
            } catch (Exception e) {
                rotation = 0;
                e.printStackTrace();
            }
        }
        return rotation;
    }

    /**
     * 初始化解码器
     */
    private boolean initDecoder() {
        // Fails when the source format is unknown or when a decoder already exists. If the source
        // format has no color format, the platform's default decoder for the mime is created only
        // to read its name and is then released; otherwise findCodec picks a decoder for that mime
        // and color. In both cases the decoder is created by name here but not configured.
        boolean res = true;
        if (mExtractorFormat == null) {
            return false;
        }
        if (null == mDecoder) {
            String mime = mExtractorFormat.getString(MediaFormat.KEY_MIME);
            String name = null;
            int color = 0;
            try {
                color = mExtractorFormat
                        .getInteger(MediaFormat.KEY_COLOR_FORMAT);
            } catch (Exception localException) {
                // do nothing
            }
            if (color == 0) {
                try {
                    MediaCodec codec = MediaCodec.createDecoderByType(mime);
                    name = codec.getCodecInfo().getName();
                    codec.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                name = findCodec(color, mime, false);
            }
            try {
                mDecoder = MediaCodec.createByCodecName(name);
            } catch (IOException e) {
                res = false;
                e.printStackTrace();
            }
        } else {
            res = false;
        }
        return res;
    }

    /**
     * 初始化编码器
     */
    private boolean initEncoder() {
        // Chooses an H.264 encoder whose input accepts YUV420 semi-planar frames, or planar frames
        // if semi-planar is not offered. The platform's default encoder is checked first,
        // semi-planar before planar, and findCodec scans all encoders in the same order only if
        // that default supports neither. Returns false when no encoder could be created or when
        // one already exists.
        boolean res = true;
        if (null == mEncoder) {
            String codec_name = null;
            MediaCodecInfo info = null;
            try {
                MediaCodec codec = MediaCodec.createEncoderByType(MIME);
                info = codec.getCodecInfo();
                codec.release();
            } catch (Exception localException) {
            }
            if (info != null) {
                MediaCodecInfo.CodecCapabilities capabilities = info
                        .getCapabilitiesForType(MIME);
                // 检查编码器支持哪些种类的数据输入
                for (int i = 0; i < 2 && codec_name == null; i++) {
                    boolean semiPlanar = i == 0 ? true : false;
                    int color = yuv420ColorFormat(semiPlanar);
                    for (int format : capabilities.colorFormats) {
                        if (format == color) {
                            codec_name = info.getName();
                            break;
                        }
                    }
                }
            }

            if (codec_name == null) {
                for (int i = 0; i < 2 && codec_name == null; i++) {
                    // 先找支持 YUV420SemiPlanar 的编码器，再找支持 YUV420Planar 的
                    boolean semiPlanar = i == 0 ? true : false;
                    int color = yuv420ColorFormat(semiPlanar);
                    codec_name = findCodec(color, MIME, true);
                }
            }

            if (codec_name != null) {
                try {
                    mEncoder = MediaCodec.createByCodecName(codec_name);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (mEncoder == null) {
                res = false;
            }
        } else {
            res = false;
        }
        return res;
    }

    private boolean initMediaExtractor() {
        // Uses MediaInfoParser to learn whether the source has video and to get its video format
        // and track index, then selects that track in the MediaExtractor. Fails for a source
        // without video or on an IOException.
        if (mInfoParser == null) {
            mInfoParser = new MediaInfoParser();
        }
        try {
            mInfoParser.initDataSource(MediaUtils.getUriFromFile(mInPath));
            if (mInfoParser.hasVideo()) {
                if (mExtractor == null) {
                    mExtractor = new MediaExtractor();
                }
                mExtractor.setDataSource(mInPath);
                mExtractorFormat = mInfoParser.getVideoFormat();
                mExtractor.selectTrack(mInfoParser.getVideoTrackIndex());
                // This is read right after selectTrack, so it holds the time of the first video
                // sample.
                mBeginSimpleTime = mExtractor.getSampleTime();
                mVideoDuration = mInfoParser.getVideoFormat().getLong(
                        MediaFormat.KEY_DURATION);
                // 从末尾开始遍历，取最后一帧的采样时间
                mExtractor.seekTo(mVideoDuration, 0);
                // Walks every sample from the last sync point to the end and keeps only positive
                // times, so the -1 returned past the end never overwrites the result. Example:
                // samples at 2.000 s through 2.900 s after the seek give mEndSimpleTime 2,900,000
                // µs.
                do {
                    long curSimpleTime = mExtractor.getSampleTime();
                    if (curSimpleTime > 0) {
                        mEndSimpleTime = curSimpleTime;
                    }
                } while (mExtractor.advance());
            } else {
                return false;
            }

        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    private boolean initMuxer() {
        boolean res = true;
        // Runs on the write thread after the encoder's first format change, because addTrack needs
        // the encoder's output format. The track and the orientation hint are both set here,
        // before onWrite calls start(), as MediaMuxer requires. If a muxer already exists, nothing
        // is added and the method returns true.
        if (mMuxer == null) {
            try {
                mMuxer = new MediaMuxer(mOutPath,
                        MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
                mVideoTrackIndex = mMuxer.addTrack(mEncodeFormat);
                // 设置视频旋转角度
                int rotation = getRotation(mExtractorFormat);
                mMuxer.setOrientationHint(rotation);
            } catch (IOException e) {
                res = false;
                e.printStackTrace();
            }
        }
        return res;
    }

    /**
     * Maps true to the semi-planar YUV420 color constant and false to the planar one.
     */
    private int yuv420ColorFormat(boolean semi) {
        return semi ? MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar
                : MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar;
    }

    /**
     * findCodec treats a codec whose name starts with this prefix as a second choice only.
     */
    private boolean isBadCodecChoice(String codecName) {
        if (codecName.startsWith("OMX.google")) {
            return true;
        } else {
            return false;
        }
    }

    public String findCodec(int colorFormat, String mimeType,
                            boolean isEncoder) {
        // Scans the platform codec list for a codec of the requested direction that lists the mime
        // and accepts the color format. The first match that isBadCodecChoice does not flag ends
        // the scan. A flagged match is only remembered, with a later one replacing an earlier one,
        // and is returned only when no other match exists; the result is null when nothing
        // matches.
        String codec = null;
        int numCodecs = MediaCodecList.getCodecCount();
        MediaCodecInfo bestCodecInfo = null, badCodecInfo = null;
        // find the best codec, software codecs only as a fallback
        for (int i = 0; i < numCodecs && bestCodecInfo == null; i++) {
            MediaCodecInfo codecInfo = MediaCodecList.getCodecInfoAt(i);
            // Skips encoders when a decoder is wanted, and decoders when an encoder is wanted.
            if ((isEncoder && !codecInfo.isEncoder())
                    || (!isEncoder && codecInfo.isEncoder())) {
                continue;
            }
            for (String type : codecInfo.getSupportedTypes()) {
                if (type.equalsIgnoreCase(mimeType)) {
                    MediaCodecInfo.CodecCapabilities capabilities = codecInfo
                            .getCapabilitiesForType(mimeType);
                    // find a codec that matches the color format
                    for (int format : capabilities.colorFormats) {
                        if (format == colorFormat) {
                            if (isBadCodecChoice(codecInfo.getName())) {
                                badCodecInfo = codecInfo;
                                break;
                            }
                            bestCodecInfo = codecInfo;
                            break;
                        }
                    }
                    // For each codec, only the first supported type equal to the mime (ignoring
                    // case) is examined.
                    break;
                }
            }
        }
        if (bestCodecInfo == null && badCodecInfo != null) {
            bestCodecInfo = badCodecInfo;
        }
        if (bestCodecInfo != null) {
            codec = bestCodecInfo.getName();
        }
        return codec;
    }

    /**
     * 取出解码数据写入缓存，缓存已满时等待空闲
     */
    private void onCache() {
        // Runs on the cache thread and consumes the decoder's output. Each output buffer is copied
        // into a new array and stored through putData with isBack true, which turns each decoded
        // group around. When the cache is full, this loop retries every 50 ms, so decoding stalls
        // until the encoder reads. On return, the finally in toCache stops and releases the
        // decoder.
        ByteBuffer buffer;
        MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
        int outIndex;
        while (isCache) {
            outIndex = mDecoder.dequeueOutputBuffer(bufferInfo, CODEC_TIMEOUT_US);
            // The flag comes from the buffer just dequeued; flush(true) lets getData hand out the
            // remaining frames and then the end marker.
            if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                mDataCacheManager.flush(true);
                break;
            }
            switch (outIndex) {
                case MediaCodec.INFO_OUTPUT_FORMAT_CHANGED:
                    // 此时解码器才准备好
                    mDecoderFormat = mDecoder.getOutputFormat();
                    // The encoder configuration reads width, height and color format from
                    // mDecoderFormat, so the encode stage is started only after this field is set.
                    if (mEncodeHandler != null) {
                        mEncodeHandler.sendEmptyMessage(MSG_ENCODE_START);
                    }
                    continue;
                default:
                    if (outIndex < 0) {
                        // 暂无可用输出，稍后重试
                        try {
                            Thread.sleep(5);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        continue;
                    }
                    break;
            }

            buffer = mDecoder.getOutputBuffers()[outIndex];
            if (bufferInfo.size > 0) {
                buffer.position(bufferInfo.offset);
                buffer.limit(bufferInfo.offset + bufferInfo.size);
                int size = bufferInfo.size;
                byte[] data = new byte[size];
                buffer.get(data, bufferInfo.offset, size);
                if (mDataCacheManager != null) {
                    try {
                        // putData returns false without storing anything when the unread backlog
                        // has reached twice the minimum frame count; the same frame is then
                        // offered again.
                        boolean flag = mDataCacheManager.putData(data, bufferInfo.presentationTimeUs, true);
                        while (!flag && isCache) {
                            // 缓存已满，阻塞线程
                            try {
                                Thread.sleep(50);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            flag = mDataCacheManager.putData(data, bufferInfo.presentationTimeUs, true);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        if (onReverseListener != null) {
                            onReverseListener.error(ERROR_WRITE_DATA, "putData error");
                        }
                        // A failed write reports the error and ends the loop; the finally in
                        // toCache still releases the decoder.
                        return;
                    }
                }

            }
            // Every non-negative index is released without rendering, whether or not it held data,
            // so the decoder can reuse that buffer.
            mDecoder.releaseOutputBuffer(outIndex, false);
        }
    }

    /**
     * 从指定最后位置开始解码
     */
    private void onDecode() {
        // 从最后一个关键帧区间开始，逐个关键帧区间向前送入解码器，解出的视频帧用于后面编码合成MP4文件
        boolean isFinished = false;
        // isReced is true when the previous sample was queued and a new one must be read;
        // isFinished is set once the group that starts at the first sample has been sent.
        boolean isReced = true;
        // SEEK_TO_PREVIOUS_SYNC places the extractor on the key frame that opens the last group.
        mExtractor.seekTo(mEndSimpleTime, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
        // One reused buffer, sized by the source's maximum input size, holds the current sample
        // until a decoder input buffer is free.
        ByteBuffer buffer = ByteBuffer.allocate(mExtractorFormat.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE));
        int bufferSize = 0;
        // Example with key frames at 0, 1 s and 2 s and the last sample at 2.9 s. The group from 2
        // s is sent until the read past the end fails. The group from 1 s is then sent until the
        // reader meets the 2 s key frame, and the group from 0 until it meets the 1 s key frame.
        // The jump back from 0 lands on 0 again, which ends the run, so the decoder receives the
        // groups latest first, each in normal order.
        do {
            boolean reEnter = false;
            if (!isFinished && isReced) {
                // 读取一帧，遇到关键帧时记录其时间
                int sampleFlags = 0;
                buffer.clear();
                bufferSize = mExtractor.readSampleData(buffer, 0);
                if (bufferSize >= 0) {
                    sampleFlags = mExtractor.getSampleFlags();
                    // Only samples whose flags are exactly the sync flag count as the start of a
                    // group.
                    if (sampleFlags == MediaExtractor.SAMPLE_FLAG_SYNC) {
                        // A key frame equal to the start of the previously sent group means the
                        // current group is complete.
                        if (mExtractor.getSampleTime() == mLastSimpleTime) {
                            reEnter = true;
                        } else {
                            // mCurSimpleTime still holds the previous group's key frame at this
                            // point. So the run ends when the jump back from the first group lands
                            // on the first key frame again; that repeated sample is not queued,
                            // and end of stream is sent in its place.
                            if (mCurSimpleTime == mBeginSimpleTime) {
                                isFinished = true;
                            }
                            mLastSimpleTime = mCurSimpleTime;
                            mCurSimpleTime = mExtractor.getSampleTime();
                        }
                    }
                } else {
                    // A negative size means the extractor ran past the end of the track, which
                    // ends the first group sent.
                    reEnter = true;
                }
                if (reEnter) {
                    // 跳到前一个关键帧区间
                    long seekToTime = mCurSimpleTime - 1000 > 0 ? mCurSimpleTime - 1000 : 0;
                    mExtractor.seekTo(seekToTime, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
                    mExtractor.getSampleTime();
                    continue;
                }
                isReced = false;
            }

            // 送入解码器
            int inputIndex = mDecoder.dequeueInputBuffer(CODEC_TIMEOUT_US);
            // If no input buffer frees up within the timeout, the held sample stays in buffer and
            // isReced stays false, so the next pass offers the same sample again instead of
            // reading a new one.
            if (inputIndex >= 0) {
                if (isFinished) {
                    // 发送结束标志
                    mDecoder.queueInputBuffer(inputIndex, 0, 0, 0L,
                            MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                    break;
                } else {
                    MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
                    info.offset = 0;
                    info.size = bufferSize;// 数据大小
                    ByteBuffer inputBuffer = mDecoder.getInputBuffers()[inputIndex];
                    inputBuffer.put(buffer);
                    // The time is read before advance(), so it belongs to the sample just copied.
                    info.presentationTimeUs = mExtractor.getSampleTime();
                    mDecoder.queueInputBuffer(inputIndex, info.offset, info.size,
                            info.presentationTimeUs, 0);
                    mExtractor.advance();
                    isReced = true;
                }
            } else {
                // 无可用输入缓冲，稍后重试
                try {
                    Thread.sleep(5);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        } while (isDecode);
    }

    /**
     * Runs on the encode thread after the decoder's format change. Builds the encoder format from
     * the decoder's output size and color format, so raw frames pass through unchanged. It then
     * starts the encoder, starts the write stage, and feeds cached frames in the order getData
     * returns them, latest time first.
     */
    private void onEncode() {
        if (!initEncoder()) {
            if (onReverseListener != null) {
                onReverseListener.error(ERROR_ENCODER_INIT, "编码器初始化失败！");
            }
            return;
        }
        int width = mDecoderFormat.getInteger(MediaFormat.KEY_WIDTH);
        int height = mDecoderFormat.getInteger(MediaFormat.KEY_HEIGHT);
        // Falls back to 20 frames per second when the source format has no frame rate.
        int FRAME_RATE = 20;
        try {
            FRAME_RATE = mExtractorFormat.getInteger(MediaFormat.KEY_FRAME_RATE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        int BIT_RATE = 0;
        try {
            BIT_RATE = mExtractorFormat.getInteger(MediaFormat.KEY_BIT_RATE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Without a source bit rate, the rate is estimated as file bits divided by whole seconds
        // of duration. Example: a 5,000,000-byte file lasting 10,000,000 µs gives 40,000,000 / 10
        // = 4,000,000 bit/s. A duration under one second gives 0 seconds, so the estimate is
        // skipped and the 2,000,000 default below applies.
        if (BIT_RATE == 0) {
            long durationSec = mVideoDuration / 1000000;
            if (durationSec > 0) {
                BIT_RATE = (int) ((new File(mInPath).length() * 8) / durationSec);
            }
        }
        if (BIT_RATE == 0) {
            BIT_RATE = 2000000;
        }
        MediaFormat encodeFormat = MediaFormat.createVideoFormat(MIME, width, height);
        encodeFormat.setInteger(MediaFormat.KEY_BIT_RATE, BIT_RATE);
        encodeFormat.setInteger(MediaFormat.KEY_FRAME_RATE, FRAME_RATE);
        encodeFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, mDecoderFormat.getInteger(MediaFormat.KEY_COLOR_FORMAT));
        // The output gets one key frame per second.
        encodeFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
        mEncoder.configure(encodeFormat, null, null,
                MediaCodec.CONFIGURE_FLAG_ENCODE);
        mEncoder.start();
        // Posted after start(), so the write stage begins only once the encoder is running.
        if (mWriteHandler != null) {
            mWriteHandler.sendEmptyMessage(MSG_WRITE_START);
        }

        ByteBuffer[] inputBuffers;
        while (isEncode) {
            inputBuffers = mEncoder.getInputBuffers();
            int inputBufIndex = mEncoder.dequeueInputBuffer(CODEC_TIMEOUT_US);
            if (inputBufIndex >= 0) {
                ByteBuffer inBuffer = inputBuffers[inputBufIndex];
                inBuffer.clear();
                // 获取数据并放入输入缓冲区
                ByteInfo info = null;
                try {
                    info = mDataCacheManager.getData();
                    // null means nothing is readable yet: either too few frames have been flushed,
                    // or everything listed has been read. The loop polls every 50 ms until data
                    // arrives or stop() clears isEncode.
                    while (info == null && isEncode) {
                        // 暂停编码，等待数据
                        Thread.sleep(50);
                        info = mDataCacheManager.getData();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    e.toString();
                    if (onReverseListener != null) {
                        onReverseListener.error(ERROR_READ_DATA, "getData error");
                    }
                    return;
                }
                if (info != null && info.len > 0) {
                    inBuffer.put(info.data, 0, info.len);
                    // The output time is the distance from the last sample, clamped at 0. With
                    // mEndSimpleTime 2,900,000, the frame at 2,900,000 becomes 0 and the frame at
                    // 0 becomes 2,900,000, so time runs forward while the picture runs backward.
                    mEncoder.queueInputBuffer(inputBufIndex, 0, info.len,
                            (mEndSimpleTime - info.simpleTime) < 0 ? 0L : (mEndSimpleTime - info.simpleTime), 0);
                } else if (info != null && info.len == -1) {// 结束
                    // 发送编码结束标志
                    mEncoder.queueInputBuffer(inputBufIndex, 0, 0, 0L,
                            MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                    // len -1 is the end marker appended by flush(true); after queueing end of
                    // stream, the write stage finishes the file when that flag comes out of the
                    // encoder.
                    break;
                } else {
                    try {
                        Thread.sleep(5);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                try {
                    Thread.sleep(5);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Runs on the write thread and drains the encoder. The first format change creates and starts
     * the muxer, and samples can be written only after that. The end-of-stream flag stops and
     * releases the muxer, clears the field so stop() skips it, reports onFinish and records the
     * end time. The finally in toWrite then stops and releases the encoder.
     */
    private void onWrite() {
        ByteBuffer buffer;
        MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
        int outIndex;
        while (isWrite) {
            outIndex = mEncoder.dequeueOutputBuffer(bufferInfo, CODEC_TIMEOUT_US);
            if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                mMuxer.stop();
                mMuxer.release();
                mMuxer = null;
                if (onReverseListener != null) {
                    onReverseListener.onFinish();
                }
                e = System.currentTimeMillis();
                break;
            }
            switch (outIndex) {
                case MediaCodec.INFO_OUTPUT_FORMAT_CHANGED:
                    mEncodeFormat = mEncoder.getOutputFormat();
                    if (!initMuxer()) {
                        if (onReverseListener != null) {
                            onReverseListener.error(ERROR_MUXER_INIT, "MediaMuxer初始化失败！");
                        }
                        return;
                    }
                    mMuxer.start();
                    continue;
                default:
                    if (outIndex < 0) {
                        // 暂无可用输出，稍后重试
                        try {
                            Thread.sleep(5);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        continue;
                    }
                    break;
            }

            buffer = mEncoder.getOutputBuffers()[outIndex];
            // Buffers with no payload are released without being written.
            if (bufferInfo.size > 0) {
                mMuxer.writeSampleData(mVideoTrackIndex, buffer, bufferInfo);
                buffer.clear();
            }
            mEncoder.releaseOutputBuffer(outIndex, false);
        }
    }

    /**
     * Creates the decode thread and immediately posts its start message. The handler opens the
     * extractor, creates the decoder and the cache manager, configures and starts the decoder,
     * starts the cache stage, and then runs onDecode on this thread. Any init failure reports its
     * error code and leaves the later stages idle, because they are started only by messages sent
     * further along this path.
     */
    private void toDecoder() {
        isDecode = true;
        mDecoderThread = new NamedHandlerThread("MediaReverseProcessor.DecoderThread");
        mDecoderThread.start();
        mDecoderHandler = new Handler(mDecoderThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_DECODER_START:
                        if (!initMediaExtractor()) {
                            if (onReverseListener != null) {
                                onReverseListener.error(ERROR_MEDIAEXTRACTOR_INIT, "MediaExtractor初始化失败！");
                            }
                            return;
                        }
                        if (!initDecoder()) {
                            if (onReverseListener != null) {
                                onReverseListener.error(ERROR_DECODER_INIT, "解码器初始化失败！");
                            }
                            return;
                        }
                        try {
                            // Holds at least 100 frames before unflushed reads begin, caps the
                            // unread backlog at 200, and wraps its file every 300 entries.
                            mDataCacheManager = new DataCacheManager(100);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                            if (onReverseListener != null) {
                                onReverseListener.error(ERROR_DATACACHEMANAGER_INIT, "DataCacheManager初始化失败！");
                            }
                            return;
                        }
                        // No output surface is given, so decoded frames arrive as byte buffers
                        // that onCache can copy.
                        mDecoder.configure(mExtractorFormat, null, null, 0);
                        mDecoder.start();
                        if (mCacheHandler != null) {
                            mCacheHandler.sendEmptyMessage(MSG_CACHE_START);
                        }
                        try {
                            onDecode();
                        } catch (Exception e) {
                            e.printStackTrace();
                            e.toString();
                            if (onReverseListener != null) {
                                onReverseListener.error(ERROR_DECODE_PROCESS, "解码失败！" + e);
                            }
                        }
                        break;
                }
            }
        };
        mDecoderHandler.sendEmptyMessage(MSG_DECODER_START);
    }

    /**
     * Creates the cache thread, whose loop starts only when the decode stage posts
     * MSG_CACHE_START. Whether onCache ends normally or by exception, the finally stops and
     * releases the decoder.
     */
    private void toCache() {
        isCache = true;
        mCacheThread = new NamedHandlerThread("MediaReverseProcessor.CacheThread");
        mCacheThread.start();
        mCacheHandler = new Handler(mCacheThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_CACHE_START:
                        try {
                            onCache();
                        } catch (Exception e) {
                            e.printStackTrace();
                            e.toString();
                            if (onReverseListener != null) {
                                onReverseListener.error(ERROR_CACHE_PROCESS,
                                        "解码存储出错了 " + e);
                            }
                        } finally {
                            if (mDecoder != null) {
                                mDecoder.stop();
                                mDecoder.release();
                            }
                        }
                        break;
                }
            }
        };
    }

    /**
     * Creates the encode thread, which waits for MSG_ENCODE_START from the cache stage; exceptions
     * from onEncode are reported as ERROR_ENCODE_PROCESS.
     */
    private void toEncode() {
        isEncode = true;
        mEncodeThread = new NamedHandlerThread("MediaReverseProcessor.EncodeThread");
        mEncodeThread.start();
        mEncodeHandler = new Handler(mEncodeThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_ENCODE_START:
                        try {
                            onEncode();
                        } catch (Exception e) {
                            e.printStackTrace();
                            e.toString();
                            if (onReverseListener != null) {
                                onReverseListener.error(ERROR_ENCODE_PROCESS, "编码出错了 " + e);
                            }
                        }
                        break;
                }
            }
        };
    }

    /**
     * Creates the write thread, which waits for MSG_WRITE_START from the encode stage. When
     * onWrite returns or throws, the finally stops and releases the encoder, so the encoder stays
     * alive while the writer still drains it.
     */
    private void toWrite() {
        isWrite = true;
        mWriteThread = new NamedHandlerThread("MediaReverseProcessor.WriteThread");
        mWriteThread.start();
        mWriteHandler = new Handler(mWriteThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_WRITE_START:
                        try {
                            onWrite();
                        } catch (Exception e) {
                            e.printStackTrace();
                            e.toString();
                            if (onReverseListener != null) {
                                onReverseListener.error(ERROR_WRITE_PROCESS, "编码写文件出错了 " + e);
                            }
                        } finally {
                            if (mEncoder != null) {
                                mEncoder.stop();
                                mEncoder.release();
                            }
                        }
                        break;
                }
            }
        };
    }

    /**
     * Records the start time and throws FileNotExistsException when the input path is empty,
     * missing or not a regular file. Otherwise it builds all four stage threads and returns at
     * once, while the work continues on those threads.
     */
    public void start() {
        s = System.currentTimeMillis();
        if (!checkFile(mInPath)) {
            throw new FileNotExistsException(mInPath);
        }
        toDecoder();
        toCache();
        toEncode();
        toWrite();
    }

    /**
     * Clears every loop flag so running loops exit at their next check, and asks each looper to
     * quit. It then stops and releases any muxer that onWrite has not already closed, ignoring any
     * exception apart from printing it, and finally releases the cache manager, which closes and
     * deletes its file.
     */
    public void stop() {
        isDecode = false;
        isCache = false;
        isEncode = false;
        isWrite = false;
        if (mDecoderThread != null) {
            mDecoderThread.quit();
        }
        if (mCacheThread != null) {
            mCacheThread.quit();
        }
        if (mEncodeThread != null) {
            mEncodeThread.quit();
        }
        if (mWriteThread != null) {
            mWriteThread.quit();
        }
        if (mMuxer != null) {
            try {
                mMuxer.stop();
                mMuxer.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (mDataCacheManager != null) {
            mDataCacheManager.release();
        }
    }

    public void setOnReverseListener(OnReverseListener onReverseListener) {
        this.onReverseListener = onReverseListener;
    }

    public OnReverseListener getOnReverseListener() {
        return onReverseListener;
    }

    /**
     * Unchecked, so callers of start() need no throws clause; the message names the missing path.
     */
    public static class FileNotExistsException extends RuntimeException {
        public FileNotExistsException(String path) {
            super(CommonUtils2.concatThreeStrings("路径: ", path, " 文件不存在！"));
        }
    }

    /**
     * One frame read back from the cache: its bytes, their length, and its original presentation
     * time in microseconds. A len of -1 with null data marks the end.
     */
    public static class ByteInfo {
        public byte[] data;
        public int len;
        public long simpleTime;

        public ByteInfo(byte[] data, int len, long simpleTime) {
            this.data = data;
            this.len = len;
            this.simpleTime = simpleTime;
        }
    }

    /**
     * Index entry for one stored frame: where its bytes start in the cache file and how many there
     * are. cacheMap keys each entry by its time.
     */
    public static class DataCache {
        public long simpleTime;// 帧采样时间
        public long offset;// 存入数据的偏移值
        public int size;// 存入数据的大小
        public boolean isReaded;// 是否已读取过

        public DataCache(long simpleTime, long offset, int size) {
            this.simpleTime = simpleTime;
            this.offset = offset;
            this.size = size;
        }
    }

    /**
     * Disk-backed queue of raw decoded frames between the cache and encode threads. Frame bytes go
     * into one file through the write handle and come back through the read handle.
     * mSimpleTimesTemp gathers the group currently arriving, mSimpleTimes lists the times ready
     * for reading, and mReadIndex is the next position in that list to hand out.
     */
    public static class DataCacheManager {
        /**
         * Minimum number of ready frames before unflushed reads start; twice this value caps the
         * unread backlog, and three times it sets where the file wraps.
         */
        private int mMinCacheFrameCount;// 解码最少缓存帧数
        /**
         * curSimpleTime is the last stored time. firstSimpleTime is the first time stored in the
         * current group, and lastSimpleTime is the first time of the group before it, which
         * putData drops as a duplicate.
         */
        private long curSimpleTime = -1;// 当前帧时间
        private long firstSimpleTime = -1;
        private long lastSimpleTime = -1;
        /**
         * Next write position in the cache file.
         */
        private long offset;
        private RandomAccessFile mReadFile;
        private RandomAccessFile mWriteFile;
        private String mCachePath;
        /**
         * Set by flush, so getData hands out frames even when fewer than the minimum are ready.
         */
        private boolean isFlush;
        private int mReadIndex;

        private Map<Long, DataCache> cacheMap;
        private LinkedList<Long> mSimpleTimes;
        private LinkedList<Long> mSimpleTimesTemp;

        /**
         * End marker stored in mSimpleTimes in place of a time; getData turns it into a ByteInfo
         * with len -1.
         */
        public static final int FLAG_DATA_EOS = -0x1;

        /**
         * Moves the pending group without adding an end marker.
         */
        public void flush() {
            flush(false);
        }

        /**
         * Appends the pending group, already reversed by putData, to the readable list, followed
         * by the end marker when isEOS is true.
         */
        public void flush(boolean isEOS) {
            int count0 = mSimpleTimes.size();
            int count1 = mSimpleTimesTemp.size();
            mSimpleTimes.addAll(mSimpleTimesTemp);
            mSimpleTimesTemp.clear();
            if (isEOS) {
                mSimpleTimes.add((long) FLAG_DATA_EOS);
            }
            isFlush = true;
            count0 = mSimpleTimes.size();
        }

        /**
         * Stores frames in arrival order; the cache stage only uses the three-argument form with
         * isBack true.
         */
        public boolean putData(byte[] data, long simpleTime) throws IOException {
            return putData(data, simpleTime, false);
        }

        /**
         * With isBack, each new frame goes to the front of mSimpleTimesTemp, so a group decoded in
         * rising time ends up latest first. A time lower than the previous one means a new group
         * began, so the finished group is first moved to mSimpleTimes. Example: group 1.0, 1.033,
         * 1.067 s builds temp 1.067, 1.033, 1.0; when 0 arrives, that list is appended and temp
         * restarts with 0.
         */
        public boolean putData(byte[] data, long simpleTime, boolean isBack) throws IOException {
            if (simpleTime == lastSimpleTime) {// 防止重复数据
                return true;
            }
            if (isBack) {
                if (simpleTime < curSimpleTime) {
                    mSimpleTimes.addAll(mSimpleTimesTemp);
                    mSimpleTimesTemp.clear();
                    // 当缓存的帧数大于最少缓存帧两倍时
                    if ((mSimpleTimes.size() - mReadIndex) >= (mMinCacheFrameCount * 2)) {
                        // The backlog counts only moved entries that getData has not yet returned.
                        // The caller then retries the same frame, which finds temp already empty
                        // and repeats only this check.
                        return false;
                    }
                }
                if (mSimpleTimesTemp.size() == 0) {// 当前时间为开始时间
                    lastSimpleTime = firstSimpleTime;
                    firstSimpleTime = simpleTime;
                }
                mSimpleTimesTemp.add(0, simpleTime);
                curSimpleTime = simpleTime;
            } else {
                // 当缓存的帧数大于最少缓存帧两倍时
                if ((mSimpleTimes.size() - mReadIndex) >= (mMinCacheFrameCount * 2)) {
                    return false;
                }
                if (mSimpleTimesTemp.size() == 0) {// 当前时间为开始时间
                    lastSimpleTime = firstSimpleTime;
                    firstSimpleTime = simpleTime;
                }
                mSimpleTimesTemp.add(simpleTime);
                curSimpleTime = simpleTime;
            }
            // The write position returns to 0 whenever cacheMap holds a multiple of three times
            // the minimum: 0, 300, 600 and so on for a minimum of 100. cacheMap is only cleared by
            // reset and release, so each wrap comes after 300 more distinct frames, and an entry's
            // bytes stay intact only until later writes reach its offset.
            if (cacheMap.size() % (mMinCacheFrameCount * 3) == 0) {// 重置偏移
                offset = 0;
            }
            DataCache cache = new DataCache(simpleTime, offset, data.length);
            mWriteFile.seek(offset);
            mWriteFile.write(data, 0, data.length);
            offset += data.length;
            // A repeated time replaces the earlier index entry.
            cacheMap.put(simpleTime, cache);
            return true;
        }

        /**
         * @return 为null表示还没有数据/len为-1表示读取结束
         */
        public ByteInfo getData() throws IOException {
            // Before any flush, returns null until the readable list holds the minimum count, so
            // the encoder waits for a first batch.
            if (mSimpleTimes.size() < mMinCacheFrameCount && !isFlush) {
                return null;
            }
            if (mSimpleTimes.size() <= mReadIndex) {
                return null;
            }

            // The read index moves forward before the lookup, so an entry missing from the map is
            // skipped for good and this call returns null.
            long simpleTime = mSimpleTimes.get(mReadIndex++);
            if (simpleTime == -0x1) {
                return new ByteInfo(null, -1, 0);
            }
            ByteInfo info = null;
            DataCache cache = cacheMap.get(simpleTime);
            if (cache != null) {
                int mapsize = cacheMap.size();
                int listsize = mSimpleTimes.size();
                byte[] dataTemp = new byte[cache.size];
                // The read handle keeps its own file pointer, so seeking here does not move the
                // write position.
                mReadFile.seek(cache.offset);
                mReadFile.read(dataTemp, 0, cache.size);
                info = new ByteInfo(dataTemp, cache.size, cache.simpleTime);
            }
            return info;
        }

        /**
         * Uses the default cache file location.
         */
        public DataCacheManager(int minCacheFrameCount) throws FileNotFoundException {
            this(minCacheFrameCount, null);
        }

        public DataCacheManager(int minCacheFrameCount, String cachePath) throws FileNotFoundException {
            mMinCacheFrameCount = minCacheFrameCount;
            // Keys are ordered with the larger time first; only exact-time put and get are used on
            // this map.
            cacheMap = new TreeMap(new Comparator<Long>() {
                @Override
                public int compare(Long key1, Long key2) {
                    return (int) (key2 - key1);
                }
            });
            mSimpleTimes = new LinkedList<>();
            mSimpleTimesTemp = new LinkedList<>();
            mCachePath = new File(StorageHelper.getCacheFile("", true, false), "frame_cache.dat").getPath();
            if (cachePath != null) {
                mCachePath = cachePath;
            }
            // Any file already at that path is deleted before both handles open it, so no stale
            // bytes are read.
            new File(mCachePath).delete();
            // Two handles on the same path let the two threads seek independently. The write
            // handle opens first because mode r requires the file to exist.
            mWriteFile = new RandomAccessFile(mCachePath, "rw");
            mReadFile = new RandomAccessFile(mCachePath, "r");
        }

        public void reset() throws IOException {
            cacheMap.clear();
            mSimpleTimes.clear();
            mSimpleTimesTemp.clear();
            mReadFile.seek(0);
            mWriteFile.seek(0);
            isFlush = false;
        }

        /**
         * Clears the index, closes both handles (printing any close failure), and deletes the
         * cache file.
         */
        public void release() {
            cacheMap.clear();
            mSimpleTimesTemp.clear();
            mSimpleTimes.clear();
            if (mReadFile != null) {
                try {
                    mReadFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (mWriteFile != null) {
                try {
                    mWriteFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            File file = new File(mCachePath);
            if (file.exists()) {
                file.delete();
            }
        }

    }

    /**
     * Callbacks run on whichever stage thread hit the error or finished, not on the thread that
     * called start().
     */
    public interface OnReverseListener {
        void error(int errType, String errMsg);

        void onFinish();
    }

}
