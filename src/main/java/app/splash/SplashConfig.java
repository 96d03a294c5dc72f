/*
 * Picks the splash background page's resource name once, at class load, from the build flavor: the
 * US check runs first, then royal, and otherwise the default name is used.
 */
package app.splash;

import com.app.live.utils.CommonsSDK;

/**
 * 闪屏背景页配置
 */
public class SplashConfig {

    public static final String splashBgPage;

    static {
        String page;
        if (CommonsSDK.isUsFlavor()) {
            page = "splash_bgpage_us";
        } else if (CommonsSDK.isRoyalFlavor()) {
            page = "splash_bgpage_royal";
        } else {
            page = "splash_bgpage";
        }
        splashBgPage = page;
    }

}
