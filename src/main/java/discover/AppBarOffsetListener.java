/*
 * Switches the discover toolbar background as the app bar scrolls: transparent when fully
 * expanded, white once collapsed past a fifth of the collapsing toolbar's height.
 */
package discover;

import com.app.live.discover.DiscoverActivity;
import com.app.livesdk.R;
import com.google.android.material.appbar.AppBarLayout;

public final class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {

    public final DiscoverActivity activity;
    public final int[] heightCache;

    public AppBarOffsetListener(DiscoverActivity activity, final int[] heightCache) {
        this.activity = activity;
        this.heightCache = heightCache;
    }

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        if (activity.initialPage != verticalOffset) {
            activity.initialPage = verticalOffset;
            // The one-slot array caches the toolbar height; it is read only while the slot still
            // holds 0.
            if (heightCache[0] == 0)
                heightCache[0] = activity.collapsingToolbar.getHeight();
            // With a height of 500, an offset of -150 gives alpha 0.7 and a white toolbar, while
            // -50 gives 0.9 and leaves the background unchanged.
            float alpha = 1.f - ((float) Math.abs(verticalOffset) / heightCache[0]);
            if (verticalOffset == 0)
                activity.toolbar.setBackgroundResource(R.color.transparent);
            else if (alpha < 0.8f)
                activity.toolbar.setBackgroundResource(R.color.white);
        }
    }
}
