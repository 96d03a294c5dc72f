/*
 * Runnable posted for a tap on the level view. Type 1 asks the ActLevelViewCallback to show info
 * for the view's level and progress. Any other type opens the configured detail page, with the
 * live and anchor ids appended, in a web dialog on the chat host. It does nothing when the view
 * has no callback.
 */
package com.app.game.leveltemplet;

import android.text.TextUtils;

import com.app.live.utils.CommonsSDK;
import com.torrovex.video.chat.activity.ChatFraBase;
import com.torrovex.video.chat.presenter.act.VeldeRex.ActLevelViewCallback;

import config.ConfigPrefs;
import live.chat.ChatView;

public class DetailJumpTask implements Runnable {
    public final LevelTempletGameView view;
    public final int type;

    public DetailJumpTask(LevelTempletGameView view, int type) {
        this.view = view;
        this.type = type;
    }

    @Override
    public void run() {
        if (view.viewCallback != null) {
            // type 1 selects the current level, any other type opens the detail page
            if (this.type == 1) {
                // State 0 is the opening countdown phase, when no level has been shown yet. It
                // passes -1, -1 instead of the view's stale level and progress.
                if (this.view.state == 0) {
                    ((ActLevelViewCallback) this.view.viewCallback).onShowInfo(-1, -1);
                } else {
                    ((ActLevelViewCallback) this.view.viewCallback).onShowInfo(this.view.level, this.view.progress);
                }
            } else {
                String templetDetailUrl = ConfigPrefs.Holder.INSTANCE.getString("detailH5");
                // The page address comes from the "detailH5" config key. If appendUserParams
                // returns an empty string, no dialog is opened.
                String newUrl = CommonsSDK.appendUserParams(templetDetailUrl, this.view.liveId, this.view.anchorId);
                ActLevelViewCallback cb = (ActLevelViewCallback) this.view.viewCallback;
                if (!TextUtils.isEmpty(newUrl)) {
                    ChatView chatHost = cb.presenter.chatHost;
                    // A missing chat host silently drops the jump.
                    if (chatHost != null) {
                        ((ChatFraBase) chatHost).showWebDialog(newUrl, null, true, false);
                    }
                }
            }
        }
    }
}
