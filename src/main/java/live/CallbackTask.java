package live;

import actions.OxenRecordHolder;

import app.live.callback.UpLiveListener;

import com.ralviria.recordlib.service.util.KewlLiveLogger;

/**
 * Tells a recording session, on the main thread, of a push event's code (0 when the push has
 * started): a started push is the live's record step in its push timings (the camera's recorder
 * marks it as it starts; a game live records the screen instead), and the code goes to the live log.
 */
public class CallbackTask implements Runnable {

    public final OxenRecordHolder.ActivityHolder holder;
    public final int code;

    public CallbackTask(OxenRecordHolder.ActivityHolder holder, int code) {
        this.holder = holder;
        this.code = code;
    }

    @Override
    public void run() {
        OxenRecordHolder.OxenStateListener listener = holder.recordHolder.stateListener;
        if (code == 0 && listener != null) {
            ((UpLiveListener) listener).activity.markPushStep(5);
        }
        KewlLiveLogger.log("OxenPush", "push event " + code + " for recorder " + holder.recordHolder.recorder);
    }
}
