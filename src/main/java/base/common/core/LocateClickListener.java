package base.common.core;

import android.view.View;

import com.app.LiveMeCommonFlavor;
import com.app.user.VideoNearbyFra;
import com.app.util.PermissionUtil;

import app.location.LocationService;

/**
 * The nearby page's "locate" prompt: without the location permission it asks for it (request code
 * 10, answered in VideoNearbyFra.onRequestPermissionsResult); with it, locating starts where the
 * flavor allows and the page reloads from the top.
 */
public class LocateClickListener implements View.OnClickListener {
    public final VideoNearbyFra fragment;

    public LocateClickListener(VideoNearbyFra fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (!fragment.isActivityAlive()) {
            return;
        }
        if (PermissionUtil.anyPermissionDenied(PermissionUtil.locationPermissions)) {
            fragment.requestPermissions(PermissionUtil.locationPermissions, 10);
            return;
        }
        if (LiveMeCommonFlavor.shouldStartLocate()) {
            LocationService.instance.provider.startUpdates();
        }
        fragment.refreshData(true);
    }
}
