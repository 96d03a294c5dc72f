/*
 * Click handler that asks the presenter to edit a sticker's text when the clicked view is a
 * StickerLayout; other views are ignored.
 */
package app.sticker.callbacks;

import android.view.View;

import com.torrovex.video.chat.presenter.sticker.up.StickerUpPresenter;
import com.torrovex.video.chat.sticker.view.StickerLayout;

public final class StickerClickListener implements View.OnClickListener {
    public final int type;

    public final StickerUpPresenter stickerUpPresenter;

    public StickerClickListener(StickerUpPresenter stickerUpPresenter, int type) {
        this.type = type;
        this.stickerUpPresenter = stickerUpPresenter;
    }

    @Override
    public final void onClick(View v) {
        // Case 0 and default share one branch, so every type value, including the 1 used for text
        // stickers, takes this path.
        switch (this.type) {
            case 0:
            default:
                if (v instanceof StickerLayout) {
                    stickerUpPresenter.editStickerText((StickerLayout) v);
                }
                break;
        }
    }
}
