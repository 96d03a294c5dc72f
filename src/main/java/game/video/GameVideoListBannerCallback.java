/*
 * Handles the banner fetch for the game video list fragment. It clears the loading flag
 * immediately, then continues on the fragment's handler. If the activity is still alive and the
 * result is a non-empty BannerData, it builds a new auto-playing banner view and swaps it into the
 * banner container. It also attaches a listener that reports each newly shown item with event
 * codes 3 and 1.
 */
package game.video;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.app.record.game.GameVideoListFragment;
import com.app.widget.banner.RecyclerViewBanner;
import com.torrovex.tasksystem.banner.BannerData;

import app.banner2.ItemMoveListener;
import app.api.ResultCallback;

public class GameVideoListBannerCallback implements ResultCallback {
    public final GameVideoListFragment fragment;

    public GameVideoListBannerCallback(GameVideoListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(final int code, final Object result) {
        // The flag is reset on the calling thread before the post, so it is clear even when the
        // fragment has died and the runnable returns early.
        fragment.isLoadingTabs = false;
        fragment.mBaseHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!fragment.isActivityAlive()) {
                    return;
                }
                if (code == 1 && result != null && result instanceof BannerData) {
                    final BannerData data = (BannerData) result;

                    // A failed or empty result leaves any banner view already in the container
                    // untouched.
                    if (data.data != null && !data.data.isEmpty()) {
                        // A fresh banner view is built for each successful result and replaces the
                        // fragment's banner field. The container is emptied first, so only this
                        // banner is shown.
                        fragment.banner = new RecyclerViewBanner(fragment.act, null);
                        fragment.banner.setAutoPlaying(true);
                        fragment.banner.setBannerData(data);
                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        fragment.banner.setLayoutParams(params);
                        fragment.bannerLayout.removeAllViews();
                        fragment.bannerLayout.addView(fragment.banner);
                        fragment.banner.setBannerItemShowListener(new ItemMoveListener() {
                            @Override
                            public void onItemMoved(int preIndex, int index) {
                                // Bounds are checked against the captured data, so an index past
                                // the list size, or a null item, reports nothing.
                                if (data.data != null && data.data.size() > index && data.data.get(index) != null) {
                                    RecyclerViewBanner.reportBannerEvent(3, 1, data.data.get(index).id);
                                }
                            }
                        });
                    }
                }
            }
        });
    }
}
