/*
 * Runnable that delivers a coded text event to a RemoterListener: event type 0 becomes a play
 * state update, any other type a kick-off notice, both with the same code and text.
 */
package app.rtcengine;

import rtcapi.RemoterListener;

public final class StringEventTask implements Runnable {
    public final RemoterListener listener;
    public final int code;
    public final String text;
    public final int eventType;

    public StringEventTask(RemoterListener l, int code, String msg, int evtType) {
        this.eventType = evtType;
        this.listener = l;
        this.code = code;
        this.text = msg;
    }

    @Override
    public final void run() {
        switch (eventType) {
            case 0:
                listener.onPlayStateUpdate(code, text);
                break;
            default:
                listener.onKickOff(code, text);
                break;
        }
    }
}
