package actions;

import com.live.oxen.config.OxenConfig;

import com.live.oxen.record.OxenRecorder;

/**
 * Holds the recorder, its config and the state listener for one recording session; recorder and
 * config start null until set.
 */
public class OxenRecordHolder {
    public interface OxenStateListener {
    }

    public OxenStateListener stateListener;
    public OxenRecorder recorder = null;
    public OxenConfig config = null;
    public final OxenRecorder.RecordHost stateCallback = new ActivityHolder(this);

    /**
     * The record host handed to the recorder; it leads back to this holder (its recorder and
     * state listener).
     */
    public static class ActivityHolder implements OxenRecorder.RecordHost {
        public final OxenRecordHolder recordHolder;

        public ActivityHolder(OxenRecordHolder recordHolder) {
            this.recordHolder = recordHolder;
        }
    }
}
