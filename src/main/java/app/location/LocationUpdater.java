/*
 * Self-rescheduling job on the IO handler that runs only while an account is logged in. Each run
 * takes a synchronous fix from the provider and uploads it with its country-and-city text. It then
 * sends a server-time request stamped with elapsed realtime and posts itself again after 600000
 * ms, ten minutes. Once logged out, a run does nothing and stops the loop.
 */
package app.location;

import android.location.Location;
import android.os.SystemClock;

import app.jsbridge.ServerTimeRequest;

import com.app.apollo.ext.ResultRouter;

import com.app.common.http.HttpManager;

import com.app.user.account.AccountManager2;

import app.ui.toast.ThreadUtils;

public final class LocationUpdater {
    /**
     * Set by VanillaLocationProvider.startUpdates after the first post.
     */
    public boolean started = false;
    public final LocationService.LocationProvider service;
    public Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            if (AccountManager2.INSTANCE.isLoggedIn()) {
                Location loc = service.getLocationSync();
                // With no fix only the upload is skipped; the time request and the reschedule
                // still happen.
                if (loc != null) {
                    String address = service.getCountryAndCity(loc.getLatitude(), loc.getLongitude());
                    // A null address is sent as an empty string.
                    HttpManager.getInstance().sendMessage(new LocationUploadRequest(loc.getLatitude(), loc.getLongitude(), address == null ? "" : address, ResultRouter.NOOP_ELEVEN));
                }
                HttpManager.getInstance().sendMessage(new ServerTimeRequest(SystemClock.elapsedRealtime()));
                ThreadUtils.getIoHandler().postDelayed(LocationUpdater.this.refreshTask, 600000L);
            }
        }
    };

    public LocationUpdater(LocationService.LocationProvider svc, long interval) {
        this.service = svc;
    }
}
