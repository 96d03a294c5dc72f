/*
 * Picks the location backend for the whole app and offers great-circle distance helpers. The
 * shared instance tries, on Huawei builds, to create a Huawei implementation by reflection, and
 * otherwise uses VanillaLocationProvider, so provider is set once construction finishes.
 * getCachedLocation and getLocation pass straight through to that provider's cached and
 * synchronous fixes.
 */
package app.location;

import android.annotation.SuppressLint;
import android.location.Location;

import app.pay.CommonUtils2;

import com.app.LiveMeCommonFlavor;
import com.ralviria.recordlib.service.util.LogHelper;

import java.lang.reflect.Constructor;

public class LocationService {

    /**
     * Backend contract: a cached fix, a synchronous fix, a status code, control of periodic
     * updates, and reverse-geocoded strings for a coordinate.
     */
    public interface LocationProvider {
        Location getLastKnownLocation();

        void refresh();

        int checkStatus();

        @SuppressLint("MissingPermission")
        Location getLocationSync();

        void startUpdates();

        String getCity(double latitude, double longitude);

        void stopUpdates();

        String getCountryAndCity(double latitude, double longitude);
    }

    /**
     * Created eagerly, so the provider choice runs when LocationService is first initialised.
     */
    public static LocationService instance = new LocationService();
    public LocationProvider provider;

    public LocationService() {
        if (LiveMeCommonFlavor.isHuawei()) {
            try {
                // A missing class, a missing constructor or a constructor that throws lands in the
                // catch, is logged with its message, and leaves provider null.
                Class<?> providerClass = Class.forName("com.app.loc.HuaweiLocationImpl");
                Constructor<?> ctor = providerClass.getDeclaredConstructor();
                ctor.setAccessible(true);
                this.provider = (LocationProvider) ctor.newInstance();
            } catch (Exception e) {
                LogHelper.d("LocationUtil", CommonUtils2.newBuilderWith("Create HuaweiLocation failed: ").append(e.getMessage()).toString());
            }
        }
        // Covers both non-Huawei builds and a failed reflective load.
        if (this.provider == null) {
            this.provider = new VanillaLocationProvider();
        }
    }

    /**
     * For example, 180 gives π and 90 gives about 1.5708.
     */
    public static double toRadians(double degrees) {
        return degrees * 3.141592653589793D / 180.0D;
    }

    public Location getCachedLocation() {
        return provider.getLastKnownLocation();
    }

    @SuppressLint("MissingPermission")
    public Location getLocation() {
        return provider.getLocationSync();
    }

    // Haversine distance on the earth's equatorial radius, in kilometres, rounded to two decimals
    public static double distanceKm(double lng1, double lat1, double lng2, double lat2) {
        double radLat1 = toRadians(lat1);
        double radLat2 = toRadians(lat2);
        double lngDelta = toRadians(lng1) - toRadians(lng2);
        double latTerm = Math.pow(Math.sin((radLat1 - radLat2) / 2.0D), 2.0D);
        double cosProduct = Math.cos(radLat2) * Math.cos(radLat1);
        // Two points on the equator one degree of longitude apart give a half-delta of 0.0087266
        // rad; doubled and scaled by 6378137 m over 1000, that is about 111.32 km.
        double distance = Math.asin(Math.sqrt(Math.pow(Math.sin(lngDelta / 2.0D), 2.0D) * cosProduct + latTerm)) * 2.0D * 6378137.0D / 1000.0D;
        // A whole-number result such as 12.0 is returned as is.
        if (Math.round(distance) - distance == 0.0D) {
            return Math.round(distance);
        }
        // Otherwise rounded to two decimals: 12.3456 is scaled to 1234.56, rounded to 1235, then
        // divided back to 12.35.
        return Math.round(distance * 100.0D) / 100.0D;
    }
}
