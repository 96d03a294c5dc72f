/*
 * Gift-play listener tied to one CommonRedPacketDialog: it always reports ready, ignores start and
 * error, and on a result posts a HideViewTask to the dialog's handler so the hiding runs through
 * that handler rather than on the calling thread.
 */
package app.livegame;

import action.ActionRequest;
import app.gift.anim2.GiftPlayListener;

import com.app.game.CommonRedPacketDialog;
import com.torrovex.video.chat.gift.GiftShowItemBean;

public class RedPacketGiftListener implements GiftPlayListener {
    public final CommonRedPacketDialog dialog;

    public RedPacketGiftListener(CommonRedPacketDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    public void onStart(GiftShowItemBean item) {}

    @Override
    public void onResult(GiftShowItemBean item, ActionRequest request) {
        dialog.handler.post(new HideViewTask(dialog));
    }

    @Override
    public void onError(GiftShowItemBean item, ActionRequest request) {}
}
