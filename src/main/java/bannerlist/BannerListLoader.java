package bannerlist;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Process-wide guard of the home banner list request: only one /banner/bannerToList
 * request runs at a time.
 */
public class BannerListLoader {
    public final AtomicBoolean requesting = new AtomicBoolean(false);

    public static class Holder {
        public static final BannerListLoader instance = new BannerListLoader();
    }
}
