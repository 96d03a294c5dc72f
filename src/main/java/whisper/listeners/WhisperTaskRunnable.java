/*
 * Deferred task dispatcher in which one Runnable type carries a target, an argument and a kind
 * that selects which action run performs. Kind 0 refreshes the main fragment's whisper or greet
 * conversation page. Kinds 1 and 2 remove or add a remote user on a listener. Kinds 3 to 5 check
 * the engine or create an audio or video codec. Every other kind starts an existing video codec
 * and records progress in a counter. Each case casts target and argument to its own types, so they
 * must match the kind.
 */
package whisper.listeners;

import com.torrovex.video.chat.whisper.presenter.WhisperContracts$SOURCE;
import com.torrovex.video.chat.whisper.view.ConvBaseFra;
import com.torrovex.video.chat.whisper.view.WhisperMainFra;
import com.lanvitor.rtc.entity.LVUser;
import com.live.oxen.config.OxenConfig;

import app.config3.AppConfig;
import app.rtcengine.RtcEngine;
import encoder.AudioEncoder;
import encoder.VideoEncoder;
import rtcapi.RemoterListener;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;

// Runs one of several deferred tasks, chosen by kind
public final class WhisperTaskRunnable implements Runnable {
    /**
     * Selects the switch case in run; values outside 0 to 5 fall to the video codec start branch.
     */
    public final int kind;
    public final Object target;
    public final Object argument;

    public WhisperTaskRunnable(Object obj, Object obj2, int i) {
        this.kind = i;
        this.target = obj;
        this.argument = obj2;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                WhisperMainFra fra = (WhisperMainFra) this.target;
                WhisperContracts$SOURCE source = (WhisperContracts$SOURCE) this.argument;
                Objects.requireNonNull(fra);
                // Any source other than WHISPER or GREET is ignored, as is a page fragment that
                // has not been created yet.
                if (source == WhisperContracts$SOURCE.WHISPER) {
                    ConvBaseFra whisperConvFra = fra.whisperConvFra;
                    if (whisperConvFra != null) {
                        whisperConvFra.refreshContent();
                        return;
                    }
                    return;
                } else if (source == WhisperContracts$SOURCE.GREET) {
                    ConvBaseFra greetConvFra = fra.greetConvFra;
                    if (greetConvFra != null) {
                        greetConvFra.refreshContent();
                        return;
                    }
                    return;
                } else {
                    return;
                }
            case 1:
                ((RemoterListener) this.target).onDeleteRemoter((String) this.argument);
                return;
            case 2:
                ((RemoterListener) this.target).onAddRemoter((LVUser) this.argument);
                return;
            case 3:
                // Only checks that the handler's engine exists; a null engine throws a
                // NullPointerException here.
                Objects.requireNonNull(((RtcEngine.VideoFrameHandler) this.target).getEngine());
                return;
            case 4:
                int i = AudioEncoder.NO_FLAGS;
                ((AudioEncoder) this.target).createCodec((OxenConfig) this.argument);
                return;
            case 5:
                int i2 = VideoEncoder.NO_FLAGS;
                ((VideoEncoder) this.target).createCodec((OxenConfig) this.argument);
                return;
            default:
                // The counter is set to 1 before start and 2 after it, so a start that throws
                // leaves it at 1. When there is no codec, the counter is not touched.
                VideoEncoder videoEncoder = (VideoEncoder) this.target;
                AtomicInteger atomicInteger = (AtomicInteger) this.argument;
                if (videoEncoder.codec != null) {
                    AppConfig.log("OxenHardwareVideoEncoder start");
                    atomicInteger.set(1);
                    videoEncoder.codec.start();
                    atomicInteger.set(2);
                    return;
                }
                return;
        }
    }
}
