/*
 * A live-state listener holding the broadcast activity and an index that starts at 0;
 * UpLiveLoadTask and UpLiveRefreshTask reach the activity through it.
 */
package app.live.callback;

import actions.OxenRecordHolder;
import com.app.live.activity.UpLiveActivity;

public class UpLiveListener implements OxenRecordHolder.OxenStateListener{
    public final UpLiveActivity activity;
    public int index = 0;

    public UpLiveListener(UpLiveActivity activity) {
        this.activity = activity;
    }
}
