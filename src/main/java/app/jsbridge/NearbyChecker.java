package app.jsbridge;

import android.text.TextUtils;

import com.app.live.activity.VideoDataInfo;

/**
 * Tells whether a live came from the nearby list: only nearby answers carry a distance for a video.
 */
public class NearbyChecker {

    public static class Holder {
        public static final NearbyChecker INSTANCE = new NearbyChecker();
    }

    public boolean isNearby(VideoDataInfo info) {
        return info != null && !TextUtils.isEmpty(info.distance);
    }
}
