package live;

import actions.OxenRecordHolder;

import com.ralviria.recordlib.service.util.KewlLiveLogger;

/**
 * Tells a recording session, on the main thread, of a push event's code (0 when the push has
 * started); the session keeps no state for it, so the code goes to the live log.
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
        KewlLiveLogger.log("OxenPush", "push event " + code + " for recorder " + holder.recordHolder.recorder);
    }
}
