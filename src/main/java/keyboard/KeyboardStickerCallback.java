package keyboard;

import com.torrovex.video.chat.presenter.sticker.up.StickerUpPresenter;
import com.torrovex.video.chat.sticker.view.StickerDragLayout;

/**
 * The sticker layer's keyboard listener: the host's sticker presenter whose stickers are synced
 * once the keyboard closes (StickerDragLayout).
 */
public class KeyboardStickerCallback implements StickerDragLayout.KeyboardStickerListener {
    public final StickerUpPresenter presenter;

    public KeyboardStickerCallback(StickerUpPresenter presenter) {
        this.presenter = presenter;
    }
}
