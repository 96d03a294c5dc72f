/*
 * Sets up an audio decoder for the short-video codec base class: the constructor picks the default
 * decoder name for the given format's MIME type, and configureCodec applies that format unchanged.
 */
package com.ralviria.recordlib.service.model.processor;

import android.media.MediaCodec;
import android.media.MediaFormat;

import com.ralviria.recordlib.service.model.base.Frame;

public class MediaCodecAACDecoder extends BaseShortVideoCodecProcessor {

    private MediaFormat mDecoderFormat;
    public MediaCodecAACDecoder(MediaFormat format, MediaPlayerController controller) {
        super(getCodeName(format.getString(MediaFormat.KEY_MIME)), controller);
        mDecoderFormat = format;
    }

    /**
     * Creates a decoder only to read its name and releases it at once; returns null if creation
     * fails.
     */
    private static String getCodeName(String mimeType) {
        String codecName = null;
        try {
            MediaCodec mCodec = MediaCodec.createDecoderByType(mimeType);
            codecName = mCodec.getCodecInfo().getName();
            mCodec.release();
        } catch (Exception e) {
            e.printStackTrace();

        }
        return codecName;
    }


    @Override
    public boolean configureCodec(MediaCodec mCodec) {
        boolean configSuc = true;
        try {
            // No surface, no crypto and flag 0 configure a decoder with buffer output; failure
            // returns false instead of throwing.
            mCodec.configure(mDecoderFormat, null,null, 0);
        } catch (Exception e) {
            configSuc = false;
            e.printStackTrace();
        }
        return configSuc;
    }

    @Override
    public void onStart() {
        // Cleared before super.onStart() so the base start logic already sees it false.
        mEnableProcessOutputNewThread = false;
        super.onStart();
    }

    @Override
    public Frame.StreamType streamType() {
        return Frame.StreamType.AUDIO;
    }
}
