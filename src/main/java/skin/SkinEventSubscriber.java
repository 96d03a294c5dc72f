package skin;

import theme.ThemeInfo;

/**
 * A skinned view: takes the new theme, posted on the EventBus, off the main thread.
 */
public interface SkinEventSubscriber {
    void onEventBackgroundThread(ThemeInfo theme);
}
