/*
 * Location backend built on the Android LocationManager and Geocoder. connectProviders runs
 * through refresh or the first startUpdates and records which of the gps and network providers are
 * enabled. getLocationSync reads the last known fix from them in that order, keeps it for thirty
 * minutes and saves it to preferences. startUpdates also drives a LocationUpdater, which calls
 * back into getLocationSync and getCountryAndCity every ten minutes. Reverse geocoding keeps one
 * cached address, and the provider list is cleared and refilled only while holding this object's
 * lock.
 */
package app.location;

import android.annotation.SuppressLint;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.text.TextUtils;

import app.jsbridge.PermissionUtils;

import com.ralviria.recordlib.service.util.LogHelper;

import app.user.callbacks.UiHelper;

import app.pay.CommonUtils2;

import app.context.AppState;

import app.ui.toast.ThreadUtils;

import app.util2.PrefsStore;

import java.util.ArrayList;
import java.util.List;

public class VanillaLocationProvider implements LocationService.LocationProvider {
    public CachedAddress cachedAddress;
    /**
     * Most recent fix; null until getLocationSync finds one, and null again once clearLocationTask
     * runs thirty minutes later.
     */
    public Location lastLocation = null;
    /**
     * True once connectProviders sees any enabled provider; only stopUpdates sets it back to
     * false.
     */
    public boolean connected = false;
    public Handler handler = ThreadUtils.getIoHandler();
    /**
     * Posted thirty minutes after each fresh fix, so the next getLocationSync asks LocationManager
     * again instead of serving a stale location.
     */
    public Runnable clearLocationTask = new Runnable() {
        @Override
        public void run() {
            lastLocation = null;
        }
    };
    /**
     * Holds only gps and network, in the order LocationManager lists them.
     */
    public List<String> providers = new ArrayList<>();
    public LocationManager locationManager = (LocationManager) AppState.application.getSystemService("location");
    /**
     * Built around this provider, so its periodic task reads locations and addresses through this
     * object.
     */
    public LocationUpdater refreshScheduler = new LocationUpdater(this, 600000L);

    @Override
    public Location getLastKnownLocation() {
        return lastLocation;
    }

    @Override
    public void refresh() {
        // Rescans the enabled providers without touching the refresh schedule.
        connectProviders();
    }

    @Override
    public int checkStatus() {
        LocationManager lm = (LocationManager)
                AppState.application.getSystemService("location");

        // Status codes: 3 when neither GPS nor network is switched on, 2 when a location
        // permission is missing, 0 otherwise. The system switches are checked first, so a device
        // with location off returns 3 even without permission.
        boolean gps = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

        if (!gps && !network) {
            return 3;
        }

        boolean perm = PermissionUtils.anyPermissionMissingFlagged(
                PermissionUtils.locationPermissions, null);

        if (perm) {
            return 2;
        }

        // Also 3 when providers are enabled in settings but none has been recorded, for example
        // before any connect or after stopUpdates.
        if (providers.size() < 1) {
            return 3;
        }

        return 0;
    }

    @Override
    public void startUpdates() {
        // Connects lazily; stopUpdates clears connected, so a restart rescans the providers.
        if (!connected) {
            connectProviders();
        }

        LocationUpdater scheduler = this.refreshScheduler;
        // Already running: cancel the pending run and push the next one a full ten minutes out, so
        // repeated starts do not queue a second copy.
        if (scheduler.started) {
            ThreadUtils.getIoHandler().removeCallbacks(scheduler.refreshTask);
            ThreadUtils.getIoHandler().postDelayed(scheduler.refreshTask, 600000L);
        } else {
            // First start runs the task at once; from then on it reposts itself every ten minutes
            // while logged in.
            ThreadUtils.getIoHandler().post(scheduler.refreshTask);
            scheduler.started = true;
        }
    }

    @SuppressLint("MissingPermission")
    @Override
    public Location getLocationSync() {
        // A fix under thirty minutes old is returned without checking permission or querying
        // LocationManager.
        if (lastLocation != null) {
            return lastLocation;
        }

        // Without permission this returns lastLocation, which was null at the check above.
        if (PermissionUtils.anyPermissionMissingFlagged(PermissionUtils.locationPermissions, null)) {
            LogHelper.d("VanillaLocationImpl", "getLocationSync no permission");

            return lastLocation;
        }

        Location result = null;

        // The lock stops connectProviders or stopUpdates from clearing or refilling providers
        // during the lookups.
        synchronized (this) {
            try {
                // With two providers the second is asked only if the first has no last known fix;
                // e.g. [gps, network] with no GPS fix yields the network fix.
                if (providers.size() > 1) {
                    result = locationManager.getLastKnownLocation(providers.get(0));

                    if (result == null) {
                        result = locationManager.getLastKnownLocation(providers.get(1));
                    }
                } else if (providers.size() == 1) {
                    result = locationManager.getLastKnownLocation(providers.get(0));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (result != null) {
                lastLocation = result;
                // Saves the coordinate and restarts the 1800000 ms (thirty-minute) expiry,
                // replacing any pending clear.
                saveLocation(result);
                handler.removeCallbacks(clearLocationTask);
                handler.postDelayed(clearLocationTask, 1800000L);
                return result;
            }

            // No new fix: returns the field, which is null unless set since the first check.
            result = lastLocation;
        }

        return result;
    }

    @Override
    public void stopUpdates() {
        synchronized (this) {
            // Until the next connect, checkStatus returns 3 and getLocationSync finds no
            // providers.
            connected = false;
            providers.clear();
        }

        // Cancels only the pending run; started stays true, so a later startUpdates schedules the
        // next run ten minutes out instead of running at once.
        ThreadUtils.getIoHandler().removeCallbacks(refreshScheduler.refreshTask);
    }

    @Override
    public String getCity(double latitude, double longitude) {
        // Called for its side effect on cachedAddress; a failed or partial lookup leaves the
        // previous short form, or an empty string if there was none.
        this.getCountryAndCity(latitude, longitude);
        return this.cachedAddress != null ? this.cachedAddress.shortAddress : "";
    }

    @Override
    public String getCountryAndCity(double latitude, double longitude) {
        String empty = "";
        if (this.cachedAddress != null) {
            double distance = LocationService.distanceKm(latitude, longitude, this.cachedAddress.latitude, this.cachedAddress.longitude);
            // Reuses the cached full address whenever the computed distance to the cached point is
            // below 10000 km, without geocoding.
            if (distance >= 0.0D && distance < 10000.0D) {
                return this.cachedAddress.address;
            }
        }

        String country;
        String region;
        String countryCode;
        try {
            // Asks the platform Geocoder for up to 10 candidates; it can throw, for example on I/O
            // failure, which is logged and returns an empty string without touching the cache.
            List<Address> addresses = new Geocoder(AppState.application).getFromLocation(latitude, longitude, 10);
            if (addresses != null && addresses.size() > 0) {
                country = "";
                region = "";
                countryCode = "";
                // Walks every candidate: a later one with a country name overwrites country and
                // code, so the last named country wins. The last non-empty admin area wins too,
                // and locality is used only while region is still empty.
                for (int i = 0; i < addresses.size(); i++) {
                    Address address = addresses.get(i);
                    if (address.getCountryName() != null && !TextUtils.isEmpty(address.getCountryName())) {
                        country = address.getCountryName();
                        countryCode = address.getCountryCode();
                    } else if (TextUtils.isEmpty(country)) {
                        // Locale country is an ISO code such as FR, not a name, and countryCode
                        // stays unset.
                        country = address.getLocale().getCountry();
                    }

                    if (!TextUtils.isEmpty(address.getAdminArea())) {
                        region = address.getAdminArea();
                    } else if (TextUtils.isEmpty(region) && !TextUtils.isEmpty(address.getLocality())) {
                        region = address.getLocality();
                    }
                }
            } else {
                country = "";
                region = "";
                countryCode = "";
            }
        } catch (Exception e) {
            UiHelper.logException(e, CommonUtils2.newBuilderWith("getCountryAndCity e = "), "VanillaLocationImpl");
            return "";
        }

        // Turns nulls, such as a null getCountryCode, into empty strings before joining.
        if (country == null) {
            country = "";
        }
        if (region == null) {
            region = "";
        }
        String code = countryCode != null ? countryCode : empty;
        String fullAddress = CommonUtils2.concatThreeStrings(country, ",", region);
        String shortAddress = CommonUtils2.concatThreeStrings(code, ",", region);
        // Only a result with both a country and a region is cached; partial results are returned
        // but not kept, so the next call geocodes again.
        if (!TextUtils.isEmpty(country) && !TextUtils.isEmpty(region)) {
            // Created once, then updated in place.
            if (this.cachedAddress == null) {
                this.cachedAddress = new CachedAddress();
            }

            CachedAddress cached = this.cachedAddress;
            cached.latitude = latitude;
            cached.longitude = longitude;
            cached.address = fullAddress;
            cached.shortAddress = shortAddress;
        }

        return fullAddress;
    }

    public final void connectProviders() {
        synchronized (this) {
            // Rebuilt on every connect, so providers disabled since the last scan drop out.
            providers.clear();

            boolean hasFine = PermissionUtils.hasPermission(
                    "android.permission.ACCESS_FINE_LOCATION");

            boolean hasCoarse = PermissionUtils.hasPermission(
                    "android.permission.ACCESS_COARSE_LOCATION");

            // Fine or coarse permission is enough; with neither, providers stays empty and
            // connected keeps its previous value.
            if (!hasFine && !hasCoarse) {
                LogHelper.d("VanillaLocationImpl", "connect no permission");
                return;
            }

            // With true, only providers that are currently enabled are returned.
            List<String> newProviders = locationManager.getProviders(true);

            if (newProviders == null) {
                return;
            }

            // Any enabled provider sets this, even one such as passive that the loop below filters
            // out, so providers may still be empty.
            if (!newProviders.isEmpty()) {
                connected = true;
            }

            // getLocationSync queries providers in the order added here.
            for (String p : newProviders) {
                if (p.equals("gps")) {
                    providers.add("gps");
                } else if (p.equals("network")) {
                    providers.add("network");
                }
            }
        }
    }

    /**
     * Last reverse-geocoded point with its country,region and code,region strings.
     */
    public static class CachedAddress {
        public double latitude;
        public double longitude;
        public String address = "";
        public String shortAddress = "";
    }

    /**
     * Stores the fix as latitude,longitude text, e.g. 48.85,2.35, under location_info.
     */
    public static void saveLocation(Location location) {
        double latitude = location.getLatitude();
        double longitude = location.getLongitude();
        PrefsStore store = PrefsStore.getInstance(AppState.application);
        String value = latitude + "," + longitude;
        store.editor.putString("location_info", value);
        store.putValue("location_info", value);
    }
}
