/*
 * Decides which bottom-bar entries ChatFraAudioUplive shows and what each one does, keyed by
 * integer entry ids. isShown filters ids. onEntryClick sends taps to the fragment's dialogs and
 * panels, usually with a stat report. onEntryUpdated releases resources or hides the panel that
 * belongs to an entry. All state is read from and written to the wrapped fragment.
 */
package com.torrovex.video.chat.activity;

import android.text.TextUtils;

import app.support.AdStatistics;
import com.app.live.audio.view.AudioHostBottomDialog;
import com.app.livesdk.R;
import com.app.user.account.AccountManager2;
import com.app.view.FrescoImageWarpper;
import com.torrovex.video.chat.gamecenter.GameCenterController;
import com.torrovex.video.chat.manager.entry.BottomEntryView;
import com.torrovex.video.chat.manager.entry.LiveBottomEntryPresenter;
import com.torrovex.video.chat.manager.entry.LiveBottomEntryPresenter2;
import entry.model.ConfigEntry;
import game.model.BannerInfo;
import app.jsbridge.StatReporter;

public class AudioUpliveEventListener implements BottomEntryView.EntryListener {

    public final ChatFraAudioUplive audioUplive;

    public AudioUpliveEventListener(ChatFraAudioUplive activity) {
        this.audioUplive = activity;
    }

    @Override
    public boolean isShown(int id) {
        // Any id not listed here is visible; only 32, 119, 201 and 202 are filtered.
        switch (id) {
            case 32:
                // Entry 32 opens the live music list when clicked. It shows only when a live
                // solution exists and reports SDK type 3, and a null solution hides it.
                if (audioUplive.liveSolution != null) {
                    int sdkType = audioUplive.liveSolution.getSDKtype();
                    if (sdkType == 3) {
                        return true;
                    }
                    return false;
                }
                return false;
            case 119:
                GameCenterController controller = audioUplive.gameCenterPresenter;
                if (controller != null) {
                    BannerInfo game = controller.findHighlightedGame();
                    // A highlighted game counts only when its pid is empty. Its dicon is loaded
                    // into the entry's layout_game_recommend view, with live_game_ico passed as
                    // the default drawable, so each visibility check also refreshes the icon. A
                    // null at any step hides entry 119.
                    if (game != null && TextUtils.isEmpty(game.pid)) {
                        LiveBottomEntryPresenter entry = this.audioUplive.entryManager;
                        if (entry != null) {
                            ConfigEntry configEntry = entry.getEntry(id);
                            if (configEntry != null) {
                                FrescoImageWarpper iconImg = configEntry.view.findViewById(R.id.layout_game_recommend);
                                iconImg.displayImage(game.dicon, R.drawable.live_game_ico);
                                return true;
                            }

                        }
                    }
                }
                return false;
            case 201:
            case 202:
                return false;
            default:
                return true;
        }
    }

    @Override
    public void onEntryUpdated(int id, int param) {
        // Ids 201 and 5 share the release path; ids not listed are ignored.
        switch (id) {
            case 201:
            case 5:
                audioUplive.releaseResources();
                break;
            case 32:
                audioUplive.hideMusicPanel();
                break;
            case 204:
                audioUplive.toggleWhisperList(false);
                break;
            case 203:
                // This cast requires bottomEntryManager to be a LiveBottomEntryPresenter2 whenever
                // entry 203 is updated.
                LiveBottomEntryPresenter2 entryManager = (LiveBottomEntryPresenter2) audioUplive.bottomEntryManager;
                entryManager.dismiss();
                break;
        }
    }

    @Override
    public void onEntriesHidden() { }

    @Override
    public boolean isClickable(int id) {
        return true;
    }

    @Override
    public void onEntryShown(int id) {
    }

    @Override
    public void onEntryClick(int id) {
        switch (id) {
            case 32:
                audioUplive.showLiveMusicList();
                break;
            case 201:
                // onBackPressed(true) is called first. The reports and the settings dialog follow
                // only when it returns true, and cases 200, 203 and 207 use the same gate.
                if (audioUplive.onBackPressed(true)) {
                    // anchorId is passed in two positions along with the current account's
                    // anchorLevel. getCurrentAccount is dereferenced directly, so an account must
                    // be present here.
                    AdStatistics.reportGameEvent(4, audioUplive.anchorId, "", AccountManager2.INSTANCE.getCurrentAccount().anchorLevel, audioUplive.anchorId, 1, "");
                    StatReporter.reportActivity(5004);
                    audioUplive.showSettingsDialog();
                }
                break;
            case 200:
                if (audioUplive.onBackPressed(true)) {
                    StatReporter.reportActivity(5005);
                    audioUplive.showEmotionDialog();
                }
                break;
            case 202:
                audioUplive.refreshGiftDialog(true, null);
                StatReporter.reportActivity(161004);
                break;
            case 203:
                StatReporter.reportActivity(5007);
                // Report 5007 goes out on every tap, before the alive and back-press checks. The
                // dialog is built only when both checks pass, and the new instance replaces
                // whatever audioHostBottomDialog held.
                if (audioUplive.isActivityAlive() && audioUplive.onBackPressed(true)) {
                    audioUplive.audioHostBottomDialog = new AudioHostBottomDialog(new AudioHostBottomListener(audioUplive));
                    audioUplive.audioHostBottomDialog.show(audioUplive.getChildFragmentManager(), "AudioHostBottomDialog");
                }
                break;
            case 119: //game center
                audioUplive.dismissGameCenterPanel();
                break;
            case 207:
                if (audioUplive.onBackPressed(true)) {
                    audioUplive.clearState();
                    StatReporter.reportActivity(1615);
                }
                break;
            case 212:
                // The pet dialog opens before the availability check. The red-dot reset and the
                // quick-entry refresh run only for an available pet, while report 1653 is sent in
                // every case.
                audioUplive.showPetDialog(false);
                if (audioUplive.isPetAvailable()) {
                    audioUplive.resetPetConfigRedDot();
                    audioUplive.updateQuickEntryVisibility();
                }
                StatReporter.reportActivity(1653);
                break;
            case 111:
                audioUplive.hideKeyboard();
                StatReporter.reportActivity(161005);
                break;
        }
    }
}
