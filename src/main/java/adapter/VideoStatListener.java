package adapter;

import com.app.live.activity.LiveVideoPlayerFragment;
import com.app.live.activity.NetVideoStatUtils;
import com.app.user.adapter.NearByUserListAdapter;

/** The live stream of a nearby user, once its info is loaded: the player opens on it. */
public class VideoStatListener implements NetVideoStatUtils.QueryCallback {

    public final NearByUserListAdapter adapter;

    public VideoStatListener(NearByUserListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onSuccess(NetVideoStatUtils.QueryResult result) {
        if (result == null || result.videoInfo == null || adapter.activity == null
                || adapter.activity.isFinishing()) {
            return;
        }
        LiveVideoPlayerFragment.startLive(adapter.activity, result.videoInfo, null, null, 0);
    }

    @Override
    public void onError(Exception e) {
    }
}
