package stickeritem;

import android.view.View;

import com.app.user.account.AccountManager;
import com.torrovex.video.chat.sticker.StickerBoardFragment;

import stickerdata.ConfigItemBean;

/**
 * A tap on one sticker (configType 0) or title (1) of the host's sticker board: an unlocked item
 * goes to the board's listener, which puts it onto the stream; an item above the account's level
 * (its lock shows) takes no step.
 */
public class StickerClickListener implements View.OnClickListener {
    public final StickerBoardFragment.StickerBoardAdapter adapter;
    public final ConfigItemBean item;
    public final int configType;

    public StickerClickListener(StickerBoardFragment.StickerBoardAdapter adapter, ConfigItemBean item, int configType) {
        this.adapter = adapter;
        this.item = item;
        this.configType = configType;
    }

    @Override
    public void onClick(View v) {
        if (item == null || adapter.listener == null) {
            return;
        }
        if (AccountManager.INSTANCE.getCurrentAccount().level < item.anchorLevel) {
            return;
        }
        adapter.listener.applyStickerResult(item);
    }
}
