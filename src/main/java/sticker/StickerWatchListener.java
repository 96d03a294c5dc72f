/*
 * Keeps a StickerWatchPresenter as a keyboard listener for StickerWatchLayout; the class declares
 * no methods, only that final reference.
 */
package sticker;

import com.torrovex.video.chat.presenter.sticker.watch.StickerWatchPresenter;
import com.torrovex.video.chat.sticker.view.StickerWatchLayout;

public class StickerWatchListener implements StickerWatchLayout.KeyboardListener{

    public final StickerWatchPresenter presenter;

    public StickerWatchListener(StickerWatchPresenter presenter) {
        this.presenter = presenter;
    }


}
