package bannerlist;

import app.api.ResultCallback;

/**
 * The answer to the home banner list request: the loader is free again for the next request (the
 * request keeps the banners it parsed).
 */
public class BannerListCallback implements ResultCallback {

    public final BannerListLoader loader;

    public BannerListCallback(BannerListLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onResult(int result, Object data) {
        loader.requesting.set(false);
    }
}
