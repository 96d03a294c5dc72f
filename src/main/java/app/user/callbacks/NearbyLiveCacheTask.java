/*
 * Refreshes the location provider, then asks for the current location. The fragment passed in is
 * not kept.
 */
package app.user.callbacks;

import com.app.user.VideoNearbyLiveSubFragment;
import app.location.LocationService;

/**
 * 更新当前位置信息
 */
public class NearbyLiveCacheTask implements Runnable {

    public NearbyLiveCacheTask(VideoNearbyLiveSubFragment liveSubFragment) {
    }

    @Override
    public void run() {
        LocationService.instance.provider.refresh();
        LocationService.instance.getLocation();
    }
}
