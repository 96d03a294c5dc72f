/*
 * Sets up an AAC encoder (MIME audio/mp4a-latm) for the short-video codec base class, using the
 * sample rate, channel count and bit rate given at construction. The codec name is looked up by
 * creating and releasing an encoder, then cached statically once a lookup succeeds. configureCodec
 * builds a fresh MediaFormat from the stored settings on each call and configures the codec for
 * encoding.
 */
package com.ralviria.recordlib.service.model.processor;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.text.TextUtils;

import com.ralviria.recordlib.service.model.base.Frame;

public class MediaCodecAACEncoder2 extends BaseShortVideoCodecProcessor {
    private static final String TAG = "MediaCodecAACEncoder2";
    /**
     * Stays empty until a lookup succeeds, so after a failed lookup the next instance tries again.
     */
    private static String sCodecName = "";
    private static final String MIME = "audio/mp4a-latm";
    private MediaFormat mDecoderFormat;
    private int sampleInHz;
    private int chanCfgCounts;
    private int bit_rate;

    public MediaCodecAACEncoder2(int sampleRateInHz, int audioChannelCount, int bitRate,
                                 MediaPlayerController controller) {
        super(getCodeName(), controller);

        sampleInHz = sampleRateInHz;
        chanCfgCounts = audioChannelCount;
        bit_rate = bitRate;
    }


    private static String getCodeName() {
        // Creates an encoder only to read its name and releases it at once; on failure the name
        // stays empty and the empty string is returned.
        if(TextUtils.isEmpty(sCodecName)) {
            try {
                MediaCodec mCodec = MediaCodec.createEncoderByType(MIME);
                sCodecName = mCodec.getCodecInfo().getName();
                mCodec.release();
            } catch (Exception e) {
                e.printStackTrace();

            }
        }
        return sCodecName;
    }

    @Override
    public boolean configureCodec(MediaCodec mCodec) {
        mDecoderFormat = new MediaFormat();
        mDecoderFormat.setString(MediaFormat.KEY_MIME, MIME);
        mDecoderFormat.setInteger(MediaFormat.KEY_CHANNEL_COUNT, chanCfgCounts);
        mDecoderFormat.setInteger(MediaFormat.KEY_SAMPLE_RATE, sampleInHz);
        mDecoderFormat.setInteger(MediaFormat.KEY_BIT_RATE, bit_rate);
        boolean configSuc = true;
        try {
            // CONFIGURE_FLAG_ENCODE is needed here; with flag 0 the codec would be configured as a
            // decoder. A failure returns false rather than throwing.
            mCodec.configure(mDecoderFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        } catch (Exception e) {
            configSuc = false;
            e.printStackTrace();
        }
        return configSuc;
    }


    @Override
    public void notifyFrameListeners(Frame f) {
        super.notifyFrameListeners(f);
    }

    @Override
    public Frame.StreamType streamType() {
        return Frame.StreamType.AUDIO;
    }
}
