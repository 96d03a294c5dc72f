/*
 * Runnable bound to an RtcEngine through its VideoFrameHandler that does one of two jobs chosen by
 * eventType. Type 0 forwards value as an error code to the engine's listener if one is set; any
 * other type treats value as an audio mode, logs it and hands a PkMainThreadTask to the
 * AudioManagerHelper executor for the engine's context.
 */
package app.rtcengine;

import com.lanvitor.rtc.internal.src.Logging;

import pk.obnelia.PkMainThreadTask;
import rtcapi.RemoterListener;
import app.audio.AudioManagerHelper;

public final class RtcDispatchTask implements Runnable {
    public final RtcEngine.VideoFrameHandler engineHolder;
    public final int value;
    public final int eventType;

    public RtcDispatchTask(RtcEngine.VideoFrameHandler h, int v, int evtType) {
        this.eventType = evtType;
        this.engineHolder = h;
        this.value = v;
    }

    @Override
    public final void run() {
        switch (eventType) {
            case 0: {
                RemoterListener listener = engineHolder.getEngine().eventListener;
                if (listener != null) {
                    listener.onError(value);
                }
                break;
            }
            default: {
                AudioManagerHelper audioManager = AudioManagerHelper.getInstance(engineHolder.getEngine().context);
                Logging.d("LVAudioManager", "changeAudioMode  mode: " + value);
                audioManager.executor.execute(new PkMainThreadTask(audioManager, value, 7));
                break;
            }
        }
    }
}
