/*
 * Receives a mixer result whose payload is a Boolean, logs it through the owning RtcEngine and,
 * when a listener is set, posts a DeferredAction carrying the listener and flag to the engine's
 * main-thread handler.
 */
package app.rtcengine;

import app.guardian.ui.DeferredAction;
import rtcapi.RemoterListener;
import app.api.ResultCallback;

public final class MixerResultCallback implements ResultCallback, com.lanvitor.rtc.internal.network.IpInfoHelper.IpInfoCallback {
    public final RtcEngine engine;

    public MixerResultCallback(RtcEngine e) {
        this.engine = e;
    }

    @Override
    public void onResult(int code, Object o) {
        RtcEngine engine = this.engine;
        Boolean success = (Boolean) o;
        engine.logInfo("onMixerResult   success=" + success);
        RemoterListener listener = engine.eventListener;
        boolean booleanValue = success;
        if (listener != null) {
            engine.mainHandler.post(new DeferredAction(listener, booleanValue, 4));
        }
    }
}
