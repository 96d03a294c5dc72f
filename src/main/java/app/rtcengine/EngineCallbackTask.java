/*
 * Runnable that delivers one engine event to a RemoterListener: event type 0 reports a publish
 * state update with the code, and any other type reports a room disconnect with it.
 */
package app.rtcengine;

import rtcapi.RemoterListener;

public final class EngineCallbackTask implements Runnable {

    public final RemoterListener listener;
    public final int code;
    public final int eventType;

    public EngineCallbackTask(RemoterListener l, int code, int evtType) {
        this.eventType = evtType;
        this.listener = l;
        this.code = code;
    }

    @Override
    public final void run() {
        switch (eventType) {
            case 0:
                listener.onPublishStateUpdate(code);
                break;
            default:
                listener.onRoomDisconnected(code);
        }
    }
}
