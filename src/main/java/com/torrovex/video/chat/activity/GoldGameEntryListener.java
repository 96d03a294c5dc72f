/*
 * Drives the bottom entry bar of the gold game host screen, keyed by integer entry types. isShown
 * hides entry 36 unless a config switch equals 1 and hides entry 32 unless the live solution
 * reports SDK type 3. Clicks dispatch per type to the keyboard, state reset, tools, music, host
 * mute, an embedded H5 game page or the beam flow, and most of them also report a stat id.
 * Updating entries 32 or 36, or hiding all entries, closes the matching panel or web view.
 */
package com.torrovex.video.chat.activity;

import android.content.ContentValues;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import app.analytics.EventReporter;
import app.pay.CommonUtils2;
import app.util4.ConfigHelper;
import app.letter.listener2.LetterViewUtils;
import app.jsbridge.StatReporter;
import app.chat.media.ToastUtil;
import app.vcall2.BeamFlags;
import com.app.live.activity.fragment.WebViewFragment;
import com.app.livesdk.ITaskUpLivePresenter;
import com.app.livesdk.R;
import com.app.user.account.AccountManager2;
import com.app.view.LMCommonImageView;
import com.torrovex.video.chat.manager.entry.BottomEntryView;
import com.ralviria.recordlib.service.util.KewlLiveLogger;

public class GoldGameEntryListener implements BottomEntryView.EntryListener {

    public final ChatFraGoldGameUpLive goldGameLive;

    public GoldGameEntryListener(ChatFraGoldGameUpLive goldGameLive) {
        this.goldGameLive = goldGameLive;
    }

    @Override
    public boolean isShown(int entryType) {
        // Types not listed in the switch keep the default of true and are shown.
        boolean isShow = true;
        switch (entryType) {
            case 36:
                // The config lookup is given 0 as its fallback value, so the entry stays hidden
                // unless the switch is set to exactly 1.
                isShow = ConfigHelper.getInt("section_live_game", "key_live_game_bill_switch", 0) == 1;
                break;
            case 32:
                // A null liveSolution hides the entry rather than failing.
                isShow = this.goldGameLive.liveSolution != null && this.goldGameLive.liveSolution.getSDKtype() == 3;
                break;
        }
        return isShow;
    }

    @Override
    public void onEntryClick(int entryType) {
        switch (entryType) {
            case 5:
                this.goldGameLive.hideKeyboard();
                StatReporter.reportActivity(161005);
                break;
            case 10:
                this.goldGameLive.clearState();
                StatReporter.reportActivity(1615);
                break;
            case 22:
                this.goldGameLive.showLiveTools();
                StatReporter.reportActivity(5011);
                break;
            case 32:
                this.goldGameLive.showLiveMusicList();
                break;
            case 37:
                ChatFraGoldGameUpLive live = this.goldGameLive;
                // Mute needs a live activity and a record client; otherwise the click is ignored
                // and hasPendingState is left unchanged.
                if (live.isActivityAlive() && live.recordClient != null) {
                    // Toggle the host mute state and update the entry icon
                    live.hasPendingState = !live.hasPendingState;
                    // hasPendingState serves as the mute flag: a toggle from false to true mutes
                    // output and shows the mute icon, and a toggle from true to false unmutes and
                    // shows the no-mute icon.
                    live.recordClient.setMuteOutput(live.hasPendingState, true);
                    boolean muted = live.hasPendingState;
                    // The icon is looked up inside entry 37's view and changed only when that view
                    // contains layout_mute.
                    LMCommonImageView muteView = live.entryManager.getEntry(37).view.findViewById(R.id.layout_mute);
                    if (muteView != null) {
                        if (muted) {
                            muteView.setImageResource(R.drawable.gold_game_audience_mute_icon);
                        } else {
                            muteView.setImageResource(R.drawable.gold_game_audience_no_mute_icon);
                        }
                    }
                    LetterViewUtils.appendAndLog(CommonUtils2.newBuilderWith("onClickMute() isMuteHost: "), live.hasPendingState, "ChatFraGoldGameUpLive");
                }
                break;
            case 36:
                ChatFraGoldGameUpLive owner = this.goldGameLive;
                // The H5 page is created only once; further clicks while webViewFragment is set do
                // nothing.
                if (owner.webViewFragment == null) {
                    // The URL is the app prefix plus the game room path, and GoldGameH5Listener
                    // closes the view on finish and routes int data back to this fragment.
                    owner.webViewFragment = WebViewFragment.newInstance(true, CommonUtils2.appendPrefixAndString(new StringBuilder(), "/app/gameRoom/dist/index.html"), true, "", false, 0, new GoldGameH5Listener(owner));
                    FragmentTransaction transaction = ((FragmentActivity) owner.act).getSupportFragmentManager().beginTransaction();
                    // The transaction is added to the back stack under the name showh5, so back
                    // navigation can pop the page.
                    transaction.addToBackStack("showh5");
                    // The full-screen container is made visible before the fragment is added into
                    // it.
                    owner.mRootView.findViewById(R.id.full_web_view_layout).setVisibility(View.VISIBLE);
                    WebViewFragment webView = owner.webViewFragment;
                    // The video info provider is attached before the commit, so the page has it
                    // once the fragment is added.
                    webView.videoInfoProvider = new GoldGameVideoInfoProvider(owner);
                    transaction.add(R.id.full_web_view_layout, webView);
                    // commitAllowingStateLoss lets the commit go through even after the activity
                    // state was saved, at the cost of losing it on restore.
                    transaction.commitAllowingStateLoss();
                }
                break;
            case 31:
                StatReporter.reportActivity(1611);
                ITaskUpLivePresenter taskPresenter = this.goldGameLive.taskUpLivePresenter;
                // showBeam runs only when a task presenter exists, independent of the checks
                // below.
                if (taskPresenter != null) {
                    taskPresenter.showBeam();
                }
                // The rest of the beam flow needs both videoInfo and vcallHintManage.
                if (this.goldGameLive.videoInfo != null && this.goldGameLive.vcallHintManage != null) {
                    // statusCode starts at 1 and drops to 0 when beamAccessType is not 1; in that
                    // case a toast explains beamStatus 1 or 3 and no event is reported. With
                    // access type 1, a missing record client is only logged and the flow
                    // continues.
                    int statusCode = 1;
                    if (this.goldGameLive.beamAccessType == 1) {
                        if (this.goldGameLive.recordClient == null) {
                            KewlLiveLogger.log(ChatFraGoldGameUpLive.TAG, "isVcallEnable mRecordClient == null");
                        }
                    } else {
                        statusCode = 0;
                        if (this.goldGameLive.beamStatus == 1) {
                            ToastUtil.showToastRes(this.goldGameLive.act, R.string.live_vcall_tip_host_test, 3000);
                        } else if (this.goldGameLive.beamStatus == 3) {
                            ToastUtil.showToastRes(this.goldGameLive.act, R.string.live_vcall_tip_bad_device, 3000);
                        }
                    }

                    if (statusCode != 0) {
                        // category is 1 outside multi-beam, 3 in multi-beam, and 4 in multi-beam
                        // with the special video flag; every branch makes the hint visible.
                        int category;
                        if (this.goldGameLive.isInMultiBeam()) {
                            if (this.goldGameLive.hasSpecialVideoFlag()) {
                                category = 4;
                            } else {
                                category = 3;
                            }

                            this.goldGameLive.vcallHintManage.updateHintVisibility(true);
                        } else {
                            this.goldGameLive.vcallHintManage.updateHintVisibility(true);
                            category = 1;
                        }

                        EventReporter reporter = EventReporter.create("kewl_mliveroom_log");
                        String id = AccountManager2.INSTANCE.getUserId();
                        // Null user and anchor ids are sent as empty strings, so the report
                        // carries both keys in every case.
                        if (id == null) {
                            id = "";
                        }
                        reporter.putString("userid2", id);
                        id = this.goldGameLive.anchorId;
                        if (id == null) {
                            id = "";
                        }
                        reporter.putString("liveid2", id);
                        // The account level is cast to int before it is stored.
                        int level = (int) AccountManager2.INSTANCE.getCurrentAccount().level;
                        reporter.values.put("level", level);
                        reporter.values.put("types", category);
                        reporter.values.put("kid", 1);
                        reporter.values.put("logs", 1);
                        reporter.values.put("pattern", 1);
                        reporter.putString("uidb", "1");
                        reporter.report();
                    }

                    // Builds a second value set for liveid2, userid2 and sdk_type, in which each &
                    // in an id becomes _; for example, anchor id a&b becomes a_b.
                    ContentValues values = new ContentValues();
                    String value = this.goldGameLive.anchorId;
                    String userId = "";
                    if (value == null) {
                        value = userId;
                    }
                    if(TextUtils.isEmpty(value)){
                        values.put("liveid2", value);
                    }else{
                        values.put("liveid2", value.replace("&", "_"));
                    }

                    // userId is still the empty string here, so a null hostId yields an empty
                    // userid2.
                    value = this.goldGameLive.hostId;
                    if (value != null) {
                        userId = value;
                    }

                    if(TextUtils.isEmpty(userId)){
                        values.put("userid2", userId);
                    }else{
                        values.put("userid2", userId.replace("&", "_"));
                    }

                    // solutionId stays 0 without a record client and is then mapped through
                    // BeamFlags.flagCategory.
                    int solutionId = 0;
                    if (this.goldGameLive.recordClient != null) {
                        solutionId = this.goldGameLive.recordClient.getSolutionId();
                    }

                    values.put("sdk_type", BeamFlags.flagCategory(solutionId));
                }
                break;
        }
    }

    @Override
    public void onEntryShown(int entryType) {

    }

    @Override
    public void onEntryUpdated(int entryType, int action) {
        // The action argument is not read; only the entry type decides what is closed.
        if (entryType == 32) {
            this.goldGameLive.closePanel();
        } else if (entryType == 36) {
            ChatFraGoldGameUpLive live = this.goldGameLive;
            live.closeWebView();
        }
    }

    @Override
    public void onEntriesHidden() {
        ChatFraGoldGameUpLive live = this.goldGameLive;
        live.closeWebView();
    }

    @Override
    public boolean isClickable(int entryType) {
        // Every entry type is reported as clickable.
        return true;
    }

}
