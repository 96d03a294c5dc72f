/*
 * Runnable that refreshes the shared location provider and then asks the service for the location;
 * the fragment passed in is not stored.
 */
package app.user.callbacks;

import com.app.user.VideoNearbyFraV2;

import app.location.LocationService;

public class VideoNearbyRefreshTask implements Runnable {
    public VideoNearbyRefreshTask(VideoNearbyFraV2 fragment) {
    }

    @Override
    public void run() {
        LocationService.instance.provider.refresh();
        LocationService.instance.getLocation();
    }
}
