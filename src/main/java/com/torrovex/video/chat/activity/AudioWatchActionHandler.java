/*
 * Routes taps on the bottom entry bar of a ChatFraAudioWatchLive and tells the bar which entries
 * to display. onEntryClick may first open the login guide, then switches on the entry id to call
 * the fragment or its presenters, reporting a stat for each action. Most actions run only when
 * f.onBackPressed(true) returns true. isShown decides visibility per id and, for 119, also loads
 * the recommended game's icon as a side effect; the other callbacks do nothing or always allow the
 * click.
 */
package com.torrovex.video.chat.activity;

import com.app.livesdk.R;
import com.app.user.account.AccountManager2;
import com.app.user.login.view.dialog.LoginGuideDialog;
import com.app.view.FrescoImageWarpper;
import com.torrovex.video.chat.manager.entry.BottomEntryView;
import com.torrovex.video.chat.manager.entry.EntryCallbacks;
import com.torrovex.video.chat.manager.entry.LiveBottomEntryPresenter;
import com.torrovex.video.chat.manager.entry.LiveBottomEntryPresenter2;
import app.dialog.bind.MultiCallbackDispatcher;
import entry.model.ConfigEntry;
import game.model.BannerInfo;
import gift.QuadeLioState;
import app.config3.ChatRequest;
import app.jsbridge.StatReporter;

public class AudioWatchActionHandler implements BottomEntryView.EntryListener {
    public final ChatFraAudioWatchLive audioWatchLive;

    public AudioWatchActionHandler(ChatFraAudioWatchLive audioWatchLive) {
        this.audioWatchLive = audioWatchLive;
    }

    @Override
    public void onEntryClick(int id) {
        // Every entry except 202 asks a guest to log in first
        if (id != 202 && AccountManager2.INSTANCE.hasValidAccount()) {
            LoginGuideDialog.launch(this.audioWatchLive.act, this.audioWatchLive.getLoginSource(id));
            return;
        }
        final ChatFraAudioWatchLive f = this.audioWatchLive;
        switch (id) {
            case 201:
                // The dialog opens and stat 161002 is reported only when onBackPressed(true)
                // returns true; otherwise the tap does nothing.
                if (f.onBackPressed(true)) {
                    f.showSettingsDialog();
                    StatReporter.reportActivity(161002);
                }
                break;
            case 200:
                if (f.onBackPressed(true)) {
                    StatReporter.reportActivity(5005);
                    f.showEmotionDialog();
                }
                break;
            case 204:
                if (f.avatarView != null) {
                    StatReporter.reportActivity(5006);
                    // Delegates to the avatar's own click handler, and nothing happens while
                    // avatarView is null.
                    f.avatarView.performClick();
                }
                break;
            case 119:
                f.dismissGameCenterPanel();
                break;
            case 203:
                // The controller must be a LiveBottomEntryPresenter2 for the cast below; stat 1610
                // is reported even when no controller is set.
                EntryCallbacks entryCallbacks = f.entryController;
                if (entryCallbacks != null) {
                    ((LiveBottomEntryPresenter2) entryCallbacks).queryVisibleItems(new MultiCallbackDispatcher(this, 15));
                }
                StatReporter.reportActivity(1610);
                break;
            case 207:
                // The game center dialog is dismissed before the back-press check, so it closes
                // even when clearState() does not run.
                if (f.gameCenterPresenter != null) {
                    f.gameCenterPresenter.dismissDialog();
                }
                if (f.onBackPressed(true)) {
                    f.clearState();
                    StatReporter.reportActivity(1615);
                }
                break;
            case 202:
                if (f.onBackPressed(true)) {
                    if (f.vcallControl2 != null) {
                        // The selected user becomes the gift target before the gift panel opens.
                        f.vcallControl2.targetUser = f.vcallControl2.selectedUser;
                    }
                    // Type is 11 only when the guide needs showing and the gift fragment's content
                    // layout exists, and 1 otherwise. For example, a pending guide with
                    // giftFragment null still gives 1.
                    int type = 1;
                    if ((f.guideManager != null && f.guideManager.isNeedShow()) && f.giftFragment != null && f.giftFragment.mContentLayout != null) {
                        type = 11;
                    }
                    // This static state is set before sendGift, so readers of
                    // QuadeLioState.openSource see 1 for this opening.
                    QuadeLioState.openSource = 1;
                    ChatRequest.ChatRequestBuilder builder = new ChatRequest.ChatRequestBuilder();
                    builder.type = type;
                    f.sendGift(null, new ChatRequest(builder));
                    StatReporter.reportActivity(1717);
                    StatReporter.reportActivity(161004);
                }
                break;
            case 212:
                // The pet dialog opens on every tap; the red dot reset and the quick-entry refresh
                // run only when a pet is available.
                f.showPetDialog(false);
                if (f.isPetAvailable()) {
                    f.resetPetConfigRedDot();
                    f.updateQuickEntryVisibility();
                }
                StatReporter.reportActivity(1743);
                break;
            case 111:
                // Nothing happens while isInputShowing() is true. Otherwise a closed panel hides
                // the keyboard and reports 1712, and an open panel calls releaseResources()
                // instead.
                if (!f.isInputShowing()) {
                    if (!f.msgInputFragment.isPanelShowing()) {
                        f.hideKeyboard();
                        StatReporter.reportActivity(1712);
                    } else {
                        f.releaseResources();
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean isClickable(int id) {
        boolean flag = true;
        return flag;
    }

    @Override
    public void onEntriesHidden() {
    }

    @Override
    public void onEntryUpdated(int id, int type) {
    }

    @Override
    public void onEntryShown(int entryType) {

    }

    @Override
    public boolean isShown(int id) {
        // Unlisted ids are shown, and 32 and 201 always stay hidden.
        boolean isShown = false;
        switch (id) {
            case 32:
            case 201:
                break;
            case 119:
                if (audioWatchLive.gameCenterPresenter != null) {
                    // Entry 119 shows only when a highlighted game exists and entry 119 is
                    // registered; its layout_game_recommend image is then loaded from
                    // bannerInfo.dicon with live_game_ico.
                    BannerInfo bannerInfo = audioWatchLive.gameCenterPresenter.findHighlightedGame();
                    if (bannerInfo != null) {
                        ConfigEntry configEntry = null;
                        if (audioWatchLive.entryManager != null) {
                            configEntry = audioWatchLive.entryManager.getEntry(119);
                        }
                        if (configEntry != null) {
                            ((FrescoImageWarpper) configEntry.view.findViewById(R.id.layout_game_recommend)).displayImage(bannerInfo.dicon, R.drawable.live_game_ico);
                            isShown = true;
                        }
                    }
                }
                break;
            case 212:
                if (audioWatchLive.petPresenter != null) {
                    // The entry stays hidden when there is no pet presenter.
                    isShown = audioWatchLive.petPresenter.isInteractive();
                }
                break;
            default:
                isShown = true;
        }
        return isShown;
    }
}
