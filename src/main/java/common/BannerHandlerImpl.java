package common;

/**
 * The app's banner (operation card) jump handler, the one AppRouter hands out; the jump itself goes
 * through DeepLinkHandler.
 */
public class BannerHandlerImpl {
}
