/*
 * Decodes a compressed audio track, described by a MediaFormat, into PCM, using the base
 * MediaCodecProcessor for the codec lifecycle and input feeding. Each decoded output buffer is
 * wrapped in one reused PCMFrame tagged with the codec's output channel count, sample rate and
 * encoding, and is fed to a PCMResampler. Frames the resampler produces come back through
 * onNewFrameProduced and go to the frame listeners. The resampler exists only once the codec has
 * reported its output format.
 */
package com.ralviria.recordlib.service.model.processor;

import android.media.AudioFormat;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.text.TextUtils;

import com.ralviria.recordlib.service.model.base.Frame;
import com.ralviria.recordlib.service.model.frame.PCMFrame;
import com.ralviria.recordlib.service.model.frame.PCMStandardFrame;
import com.ralviria.recordlib.service.util.MediaFormatHelper;
import com.ralviria.recordlib.service.util.PCMResampler;

import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * mediacodec 硬解类
 */
public class MediaCodecAudioDecoder extends MediaCodecProcessor
        implements PCMResampler.OutputCallback {
    private PCMFrame mOutputFrame = new PCMFrame();

    private MediaFormat mFormat;
    private PCMResampler mResampler = null;

    private MediaCodecAudioDecoder(String mediaCodecName, MediaFormat inputMediaFormat) {
        super(mediaCodecName);
        mFormat = inputMediaFormat;
    }

    /**
     * Returns null for a null format, a missing MIME type, or one that does not start with
     * "audio". Otherwise a decoder is created by type only to learn its name, and it is released
     * before the processor is built.
     */
    public static MediaCodecAudioDecoder createByMediaFormat(MediaFormat mediaFormat) {
        MediaCodecInfo codecInfo = null;

        if (mediaFormat != null) {
            String mimeType = mediaFormat.getString(MediaFormat.KEY_MIME);
            if (!TextUtils.isEmpty(mimeType) && mimeType.toLowerCase().startsWith("audio")) {
                try {
                    MediaCodec mediaCodec = MediaCodec.createDecoderByType(mimeType);
                    codecInfo = mediaCodec.getCodecInfo();
                    mediaCodec.release();
                } catch (Exception e) {
                }
                if (codecInfo != null) {
                    return new MediaCodecAudioDecoder(codecInfo.getName(), mediaFormat);
                }
            }
        }
        return null;
    }

    @Override
    public boolean configureCodec(MediaCodec mediaCodec) {
        // Flag 0 configures a decoder. An exception here is caught by the base onStart and
        // reported as a configure error.
        mediaCodec.configure(mFormat, null, null, 0);
        return true;
    }

    /**
     * After the codec is flushed, a fresh resampler is built from the last known output format, so
     * the old instance and anything it held are dropped. Before any format is known, the resampler
     * stays null.
     */
    public void flush() {
        flushMediaCodec();
        if (mResampler != null) {
            mResampler = null;
        }
        if (mOutputFormat != null) {
            mResampler = PCMResampler.createInstance(mOutputFormat, this);
        }
    }

    @Override
    public void onNewFrameProduced(PCMStandardFrame outputFrame) {
        outputFrame.timeStamp();
        outputFrame.dataSize();
        notifyFrameListeners(outputFrame);
    }

    @Override
    public void onOutputFormatChanged(MediaFormat outputMediaFormat) {
        super.onOutputFormatChanged(outputMediaFormat);
        // Frames are fed only once this resampler exists, and it is rebuilt each time the decoder
        // reports a new output format.
        mResampler = PCMResampler.createInstance(outputMediaFormat, this);
    }

    @Override
    public void produceOutputFrames(ByteBuffer outputBuffer, MediaCodec.BufferInfo bufferInfo) {
        long timeStamp = bufferInfo.presentationTimeUs;
        if (outputBuffer == null || mOutputFormat == null) {
            return;
        }
        // A buffer whose offset plus size exceeds its limit is skipped; otherwise the view is
        // narrowed to exactly the valid bytes.
        if (outputBuffer.limit() < (bufferInfo.size + bufferInfo.offset)) {
            return;
        }
        ((Buffer) outputBuffer).position(bufferInfo.offset).limit(bufferInfo.offset + bufferInfo.size);
        boolean isEOS = (bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0;

        // The resampler is flushed before Frame.EOS goes out, so any output the flush produces
        // through onNewFrameProduced reaches listeners ahead of end-of-stream.
        if (isEOS) {
            if (mResampler != null) {
                mResampler.flush();
            }
            notifyFrameListeners(Frame.EOS);
        } else {
            mOutputFrame.update(outputBuffer);
            // Codec times are in microseconds and frames carry nanoseconds, so 23220 us becomes
            // 23220000.
            mOutputFrame.timeStamp(bufferInfo.presentationTimeUs * 1000L);

            int channelCount = MediaFormatHelper.getInteger(mOutputFormat, MediaFormat.KEY_CHANNEL_COUNT);
            int sampleRate = MediaFormatHelper.getInteger(mOutputFormat, MediaFormat.KEY_SAMPLE_RATE);
            // A missing "pcm-encoding" key is treated as 16-bit PCM.
            int encoding = MediaFormatHelper.getInteger(mOutputFormat, "pcm-encoding", AudioFormat.ENCODING_PCM_16BIT);

            mOutputFrame.channelCount(channelCount);
            mOutputFrame.sampleRate(sampleRate);
            mOutputFrame.encoding(encoding);

            if (mResampler != null) {
                mResampler.feed(mOutputFrame);
            }
        }
    }

    @Override
    public Frame.StreamType streamType() {
        return Frame.StreamType.AUDIO;
    }

}
