package com.app.live.activity;

/**
 * The one checker of the deep link that started the app; the splash start hands it to the deep
 * link lookup.
 */
public class DeepLinkChecker {
    private static volatile DeepLinkChecker instance;

    public static DeepLinkChecker getInstance() {
        if (instance == null) {
            synchronized (DeepLinkChecker.class) {
                if (instance == null) {
                    instance = new DeepLinkChecker();
                }
            }
        }
        return instance;
    }
}
