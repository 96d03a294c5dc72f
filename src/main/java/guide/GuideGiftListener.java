package guide;

/**
 * The broadcaster room's listener for its guide dialogs; it is the guide state's host.
 */
public interface GuideGiftListener extends GuideTagCallback {
}
