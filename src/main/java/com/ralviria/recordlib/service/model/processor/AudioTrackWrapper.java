/*
 * Plays 16-bit PCM frames through a streaming AudioTrack on the music stream. onStart builds and
 * starts the track and reports code 0 or 1 to the base class on failure. processFrame writes each
 * frame's bytes while the processor is working, and onStop stops and releases the track.
 */
package com.ralviria.recordlib.service.model.processor;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import com.ralviria.recordlib.service.model.frame.PCMStandardFrame;

/**
 * Audio track playback
 */
public class AudioTrackWrapper extends PCMStandardFrameConsumer {
    /**
     * Indexed by channel count, so entry n is the output mask for n channels and entry 0 is
     * invalid.
     */
    private static final int[] sChannelConfig = new int[] {
        AudioFormat.CHANNEL_INVALID,                            // channelCount 0 invalid
        AudioFormat.CHANNEL_OUT_MONO,                           // channelCount 1
        AudioFormat.CHANNEL_OUT_STEREO,                         // channelCount 2
        AudioFormat.CHANNEL_OUT_STEREO | AudioFormat.CHANNEL_OUT_FRONT_CENTER, // channelCount 3
        AudioFormat.CHANNEL_OUT_QUAD,                           // channelCount 4
        AudioFormat.CHANNEL_OUT_QUAD | AudioFormat.CHANNEL_OUT_FRONT_CENTER,  // channelCount 5
        AudioFormat.CHANNEL_OUT_5POINT1,                        // channelCount 6
        AudioFormat.CHANNEL_OUT_5POINT1                         // channelCount 7
                                | AudioFormat.CHANNEL_OUT_BACK_CENTER,
        AudioFormat.CHANNEL_OUT_7POINT1_SURROUND                // channelCount 8
    };

    private AudioTrack mAudioTrack = null;
    private boolean initAudioTrack() {
        // The table has nine entries, so this always selects index 1, the mono mask.
        int channelConfig = sChannelConfig.length > 1 ? sChannelConfig[1] : sChannelConfig[0];
        int minBufSize = AudioTrack.getMinBufferSize(44100,
                channelConfig,
                AudioFormat.ENCODING_PCM_16BIT);
        try {
            mAudioTrack = new AudioTrack(AudioManager.STREAM_MUSIC,
                                44100,
                                channelConfig,
                                AudioFormat.ENCODING_PCM_16BIT,
                                Math.max(minBufSize, 4096 / 2),
                                AudioTrack.MODE_STREAM);
        } catch (Exception e) {
            e.printStackTrace();
            mAudioTrack = null;
        }

        if (mAudioTrack == null) {
            return false;
        }
        return true;
    }

    @Override
    public void onStart() {

        if (initAudioTrack()) {
            try {
                mAudioTrack.play();
                super.onStart();
            } catch (Exception e) {
                e.printStackTrace();
                // The track was created, so it is released and nulled before code 1 is reported,
                // which leaves the same state as a creation failure.
                mAudioTrack.release();
                mAudioTrack = null;
                onStartFailed(1, "audio track playing failed.");
            }
        } else {
            onStartFailed(0, "audio track creation failed.");
        }
    }

    @Override
    public void onStop() {
        if (mAudioTrack != null) {
            // stop is skipped when the track already reports PLAYSTATE_STOPPED; release runs
            // either way.
            if (mAudioTrack.getPlayState() != AudioTrack.PLAYSTATE_STOPPED) {
                mAudioTrack.stop();
            }
            mAudioTrack.release();
            mAudioTrack = null;
        }
        super.onStop();
    }

    @Override
    public void processFrame(PCMStandardFrame pcmSFrame) {
        // Frames that arrive before start completes, during stop, or after a failed start are
        // dropped silently.
        if (!isWorking() ||mAudioTrack == null) {
            return;
        }
        // In streaming mode this write blocks until the bytes are queued to the track, so it runs
        // at playback pace on the caller's thread.
        mAudioTrack.write(pcmSFrame.data(), 0 /*start offset*/, pcmSFrame.dataSize());
    }
}
