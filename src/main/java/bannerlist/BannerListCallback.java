package bannerlist;

import app.api.ResultCallback;
import app.events.EventDispatcher;
import com.torrovex.tasksystem.banner.BannerData;

/**
 * The answer to the home banner list request: the loader is free again for the next request, and
 * the banners the request parsed go out as an event to the hot list (VideoListFragment's
 * onEventMainThread(BannerData)), as the task manager's banner does.
 */
public class BannerListCallback implements ResultCallback {

    public final BannerListLoader loader;

    public BannerListCallback(BannerListLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onResult(int result, Object data) {
        loader.requesting.set(false);
        if (result == 1 && data instanceof BannerData) {
            EventDispatcher.getDefault().post(data);
        }
    }
}
