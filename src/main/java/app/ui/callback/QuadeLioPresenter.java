package app.ui.callback;

/**
 * The gift panel of a chat, which can reload its quick gifts.
 */
public interface QuadeLioPresenter {
    void refreshQuickGifts();
}
