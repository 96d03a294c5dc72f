/*
 * App bar offset listener that allows pull-to-refresh only while the bar is fully expanded: offset
 * 0 enables the refresh layout, and any negative offset, from the bar scrolling up, disables it.
 */
package app.user.callbacks;

import com.app.user.VideoNearbyFraV2;
import com.google.android.material.appbar.AppBarLayout;

public class VideoNearbyOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    public final VideoNearbyFraV2 fragment;

    public VideoNearbyOffsetListener(VideoNearbyFraV2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        if (verticalOffset >= 0) {
            fragment.refreshLayout.setEnabled(true);
        } else {
            fragment.refreshLayout.setEnabled(false);
        }
    }
}
