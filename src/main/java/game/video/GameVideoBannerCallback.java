/*
 * Handles the banner fetch for a game video fragment. It clears the fragment's in-flight flag at
 * once. Then, on the main thread, it stores or removes the banner in the home page data manager
 * under the game type's cache key and refreshes the list adapter.
 */
package game.video;

import com.app.homepage.presenter.HomePageDataMgr;
import com.app.record.game.GameVideoFra;
import com.torrovex.tasksystem.banner.BannerData;

import app.api.ResultCallback;
import app.logging.MainHandler;

public class GameVideoBannerCallback implements ResultCallback {

    public final GameVideoFra fragment;

    public GameVideoBannerCallback(GameVideoFra fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(final int code, final Object result) {
        // The flag is cleared on the calling thread before posting, so it is reset even if the
        // fragment has gone away by the time the runnable runs.
        fragment.requestSent = false;
        MainHandler.post2(new Runnable() {
            @Override
            public void run() {
                // If the host activity is gone when the post runs, the result is dropped.
                if (!fragment.isActivityAlive()) {
                    return;
                }
                if (code == 1 && result != null && result instanceof BannerData) {
                    final BannerData bannerData = (BannerData) result;
                    if (bannerData.data != null && !bannerData.data.isEmpty()) {
                        HomePageDataMgr.Holder.INSTANCE.setHomeBanner(GameTypeInfo.cacheKey(fragment.gameType), bannerData);
                    } else {
                        // An empty banner result asks the manager to remove the banner kept for
                        // this key instead of storing an empty one.
                        HomePageDataMgr.Holder.INSTANCE.removeFirstBanner(GameTypeInfo.cacheKey(fragment.gameType));
                    }
                    // Results with a code other than 1 skip the adapter refresh entirely.
                    fragment.adapter.notifyDataSetChanged();
                }
            }
        });
    }
}
