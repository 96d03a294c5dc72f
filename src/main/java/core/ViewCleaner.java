package core;

/**
 * Drops views kept past their window when the live player page is destroyed
 * (LiveVideoPlayerActivity.onDestroy, right after it releases the input method's hold on the
 * window). No view is kept anywhere for it to drop, so it has nothing to clear.
 */
public final class ViewCleaner {

    private ViewCleaner() {
    }

    public static void clearAll() {
    }
}
