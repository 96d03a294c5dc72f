/*
 * Sticker drag listener that only keeps a reference to the sticker presenter in panel; it
 * overrides no listener methods here.
 */
package app.sticker.callbacks;

import com.torrovex.video.chat.presenter.sticker.up.StickerUpPresenter;
import com.torrovex.video.chat.sticker.view.StickerDragLayout;

public class StickerDragCallback implements StickerDragLayout.StickerListener{
    public final StickerUpPresenter panel;

    public StickerDragCallback(StickerUpPresenter stickerUpPresenter) {
        this.panel = stickerUpPresenter;
    }
}
