/*
 * Takes the result of loading the game-center entry list and either shows the game center with
 * those entries or dismisses its dialog.
 */
package com.torrovex.video.chat.activity;

import com.torrovex.video.chat.manager.entry.EntryCallbacks;
import entry.model.ConfigEntry;

import java.util.List;

public class EntryListCallback implements EntryCallbacks.ResultCallback {
    public final ChatFraWatchLive live;

    public EntryListCallback(ChatFraWatchLive live) {
        this.live = live;
    }

    @Override
    public void onResult(boolean success, List<ConfigEntry> configEntries) {
        // The whole step is skipped when there is no presenter or fragment manager, or once state
        // is saved, because fragment changes made then can raise IllegalStateException.
        if (this.live.gameCenterPresenter != null && this.live.getFragmentManager() != null && !this.live.getFragmentManager().isStateSaved()) {
            if (success) {
                this.live.gameCenterPresenter.showGameCenter(configEntries);
            } else {
                this.live.gameCenterPresenter.dismissDialog();
            }
        }
    }
}
