/*
 * Resamples PCM audio frames with PCMResampler and passes its output on to frame listeners.
 * EncodedFrames are copied into one reusable PCMFrame using the sample rate, channel count and
 * encoding from their MediaFormat, then fed to the resampler. End of stream flushes the resampler
 * before the EOS is forwarded. Under dropping, shouldDropFrame keeps PCM audio and EOS and drops
 * everything else.
 */
package com.ralviria.recordlib.service.model.processor;

import android.media.AudioFormat;
import android.media.MediaFormat;

import com.ralviria.recordlib.service.model.base.Frame;
import com.ralviria.recordlib.service.model.frame.EncodedFrame;
import com.ralviria.recordlib.service.model.frame.PCMFrame;
import com.ralviria.recordlib.service.model.frame.PCMStandardFrame;
import com.ralviria.recordlib.service.util.MediaFormatHelper;
import com.ralviria.recordlib.service.util.PCMResampler;

public class PCMResamplerProcessor extends BaseProcessor implements
        PCMResampler.OutputCallback, Frame.Dropping {

    private PCMResampler mResampler;
    private PCMFrame mConvertedFrame;

    private PCMResamplerProcessor(MediaFormat mediaFormat) {
        super(5);
        mConvertedFrame = new PCMFrame();
        mResampler = PCMResampler.createInstance(mediaFormat, this);
    }

    public static PCMResamplerProcessor createByMediaFormat(MediaFormat mediaFormat) {
        PCMResamplerProcessor processor = new PCMResamplerProcessor(mediaFormat);
        // Returns null instead of a processor when PCMResampler.createInstance gives none for this
        // format.
        return processor.mResampler != null ? processor : null;
    }

    /**
     * A frame counts as PCM if it is a PCMFrame, or an audio EncodedFrame whose mime type is
     * "audio/raw" in any case. A missing mime type reads as "" and so does not count.
     */
    private static boolean isPCMFrame(Frame frame) {
        if (frame == null) {
            return false;
        }
        if (frame instanceof PCMFrame) {
            return true;
        } else if (frame instanceof EncodedFrame) {
            EncodedFrame encodedFrame = (EncodedFrame) frame;
            if (encodedFrame.isAudio()) {
                MediaFormat mediaFormat = encodedFrame.format();
                String s = MediaFormatHelper.getString(mediaFormat, MediaFormat.KEY_MIME, "");
                return s.equalsIgnoreCase("audio/raw");
            }
        }
        return false;
    }

    /**
     * Resampled output arrives through this callback during feed or flush and goes straight to the
     * listeners.
     */
    @Override
    public void onNewFrameProduced(PCMStandardFrame pcmFrame) {
        notifyFrameListeners(pcmFrame);
    }

    @Override
    public synchronized void processFrame(Frame frame) {
        if (frame instanceof EncodedFrame) {
            EncodedFrame encodedFrame = (EncodedFrame) frame;
            MediaFormat mediaFormat = encodedFrame.format();
            // The shared mConvertedFrame is overwritten on every EncodedFrame, and the
            // synchronized method keeps one conversion at a time.
            mConvertedFrame.update(encodedFrame.data(), 0, encodedFrame.dataSize());
            mConvertedFrame.timeStamp(encodedFrame.timeStamp());
            mConvertedFrame.sampleRate(MediaFormatHelper.getInteger(mediaFormat, MediaFormat.KEY_SAMPLE_RATE));
            mConvertedFrame.channelCount(MediaFormatHelper.getInteger(mediaFormat, MediaFormat.KEY_CHANNEL_COUNT));
            // Encoding defaults to 16-bit PCM when the format has no "pcm-encoding" key.
            mConvertedFrame.encoding(MediaFormatHelper.getInteger(mediaFormat, "pcm-encoding", AudioFormat.ENCODING_PCM_16BIT));
            frame = mConvertedFrame;
        }
        if (mResampler != null) {
            // Flush comes first so the last resampled samples reach listeners before the EOS does.
            if (frame.equals(Frame.EOS)) {
                mResampler.flush();
                notifyFrameListeners(frame);
            } else if (frame instanceof PCMFrame) {
                mResampler.feed((PCMFrame) frame);
            }
        } else {
            super.processFrame(frame);
        }
    }

    @Override
    public boolean shouldDropFrame(Frame frame, boolean droppingNow) {
        // Drops only while dropping is in progress and the frame is neither EOS nor PCM, so PCM
        // audio and end of stream are always kept.
        return droppingNow && (!frame.equals(Frame.EOS) && !isPCMFrame(frame));
    }
}
