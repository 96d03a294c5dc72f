package router;

import common.BannerHandlerImpl;

/**
 * The app's routing hooks: the handler banner and operation-card clicks go through.
 */
public class AppRouter {

    public static BannerHandlerImpl bannerHandler = new BannerHandlerImpl();

    private AppRouter() {
    }
}
