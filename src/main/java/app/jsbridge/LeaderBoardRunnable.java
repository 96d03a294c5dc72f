/*
 * Process-wide record of video ids already judged near the device, filled by addIfNearby after a
 * great-circle distance check against the cached location.
 */
package app.jsbridge;

import android.location.Location;

import com.app.live.activity.VideoDataInfo;

import java.util.ArrayList;

import app.location.LocationService;

public class LeaderBoardRunnable {
    public ArrayList<String> videoIds;

    /**
     * Holder idiom: the single instance is built when this class is first loaded, that is, on
     * first access to instance.
     */
    public static class InstanceHolder {
        public static LeaderBoardRunnable instance;

        static {
            instance = new LeaderBoardRunnable();
        }
    }

    private LeaderBoardRunnable() {
        this.videoIds = new ArrayList();
    }

    public boolean addIfNearby(VideoDataInfo data) {
        // Null data, a latitude or longitude of exactly 0, an id already recorded and, below, a
        // missing cached location all return false without recording anything.
        if (data == null || data.latitude == 0.0d || data.longitude == 0.0d || this.videoIds.contains(data.vid)) {
            return false;
        }
        Location loc = LocationService.instance.getCachedLocation();
        if (loc == null) {
            return false;
        }
        double src_lat = loc.getLatitude();
        double src_lng = loc.getLongitude();
        double dst_lng = data.longitude;
        double dst_lat = data.latitude;
        // Degrees to radians for both latitudes; the longitude difference is converted inline
        // below.
        double src_lat_rad = (src_lat * 3.141592653589793d) / 180.0d;
        double dst_lat_rad = (dst_lat * 3.141592653589793d) / 180.0d;
        double sin_lat = Math.sin((src_lat_rad - dst_lat_rad) / 2.0d);
        double sin_lng = Math.sin(((src_lng - dst_lng) * 3.141592653589793d) / 180.0d / 2.0d);
        double cos_src_lat = Math.cos(src_lat_rad);
        // haversine distance in metres, using the earth's diameter
        double distance = Math.asin(Math.sqrt(Math.cos(dst_lat_rad) * cos_src_lat * sin_lng * sin_lng + sin_lat * sin_lat)) * 1.2756274E07d;
        System.out.println("===========distance=================" + distance);
        // Only targets within 30000 metres are recorded, so each id can return true at most once.
        if (distance <= 30000.0d) {
            this.videoIds.add(data.vid);
            return true;
        }
        return false;
    }
}
