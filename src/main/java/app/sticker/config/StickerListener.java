package app.sticker.config;

import java.util.List;

import stickerdata.ConfigItemBean;

public interface StickerListener {
    /**
     * Called on the main thread when the manager sends the notification.
     */
    void onStickersChanged(List<ConfigItemBean> items);

    /**
     * Called on the main thread when the host's note list changed.
     */
    default void onNotesChanged(List<ConfigItemBean> notes) {
    }
}
