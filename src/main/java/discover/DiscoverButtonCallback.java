/*
 * Updates one discover list row when a load finishes: the result is applied on the activity's main
 * handler, setting the profile's followed flag and refreshing only that row.
 */
package discover;

import androidx.annotation.Nullable;

import bind.LoadResultCallback;
import app.userinfo.UserProfile;

import com.app.live.discover.DiscoverActivity;

public class DiscoverButtonCallback implements LoadResultCallback, app.dialog.bind.ResultCallback {

    public final DiscoverActivity activity;
    public final int position;
    public final UserProfile item;

    public DiscoverButtonCallback(DiscoverActivity activity, UserProfile item, int position) {
        this.activity = activity;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onFallback(@Nullable Object result, boolean cache) {

    }

    @Override
    public void onLoaded(final Object result, boolean success) {
        activity.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // success true gives followed 1 and false gives 0; the payload string lets the
                // adapter rebind just the button state instead of the whole row.
                item.followed = success ? 1 : 0;
                activity.adapter.notifyItemChanged(position, "DISCOVER_BUTTON_STATUS");
            }
        });
    }
}
