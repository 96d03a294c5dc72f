package app.jsbridge;

import android.text.TextUtils;

import com.app.live.activity.VideoDataInfo;

/** Tells whether a stream was found near the viewer: the server gave its distance. */
public class NearbyChecker {

    public static class Holder {
        public static final NearbyChecker INSTANCE = new NearbyChecker();
    }

    public boolean isNearby(VideoDataInfo videoInfo) {
        return videoInfo != null && !TextUtils.isEmpty(videoInfo.distance);
    }
}
