/*
 * Receives the country list for GlobalMapFragment. Results are ignored when the activity is gone,
 * the code is not 1 or data is null. Otherwise the fragment's handler stores the list and, if the
 * map exists, adds markers and moves the camera to those countries.
 */
package app.global.listener;

import app.api.ResultCallback;

import com.app.user.global.view.GlobalMapFragment;

import java.util.List;

/**
 * 国家列表数据加载回调，在地图上显示国家
 * Country list load callback, shows the countries on the map
 */
public class MapDataCallback implements ResultCallback {

    public final GlobalMapFragment mapFragment;

    public MapDataCallback(GlobalMapFragment mapFragment) {
        this.mapFragment = mapFragment;
    }

    @Override
    public void onResult(final int code, final Object data) {
        if (!mapFragment.isActivityAlive()) {
            return;
        }
        
        if (code != 1 || data == null) {
            return;
        }
        
        mapFragment.mBaseHandler.post(new Runnable() {
            @Override
            public void run() {
                // Unchecked cast; the list is stored even while map is still null.
                mapFragment.countries = (List) data;
                if (mapFragment.map != null) {
                    mapFragment.addCountryMarkers(mapFragment.countries);
                    mapFragment.moveCameraToCountry(mapFragment.countries);
                }
            }
        });
    }
}
