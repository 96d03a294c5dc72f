/*
 * Drives the bottom entry bar of the host live screen. For each entry id it decides whether the
 * entry is visible or clickable, and it runs that entry's action when the entry is clicked,
 * updated or shown. Every callback reads and writes state on the one ChatFraUplive given to the
 * constructor, and the handler keeps no state of its own. Ids 500 to 599 are resolved against the
 * activity's beamSeats before any switch runs; every other id goes through a switch in each
 * callback. Toggle entries (mute, quality, mirror) flip a flag on the fragment and then redraw
 * their own icon and label. Two visibility checks also report or change state, so how often the
 * bar asks matters.
 */
package com.torrovex.video.chat.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.graphics.Color;
import android.os.Build;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;

import app.analytics.EventReporter;
import app.announcement.AnnouncementItem;
import app.announcement.Placeholder;
import listeners.BeamBoostListener2;
import com.app.apollo.ext.CallbackRouter;
import com.app.live.activity.UpLiveActivity;
import com.app.live.activity.VideoDataInfo;
import com.app.live.boost.uplive.UpLiveBeamBoostManager;
import com.app.live.utils.CommonsSDK;
import com.app.livesdk.R;
import com.app.notification.H5DialogFragment;
import com.app.user.account.AccountManager2;
import com.app.view.BaseImageView;
import com.lorbenix.lmdialogcomponent.LMDialogFragmentProxy;
import com.ralviria.recordlib.service.core.KsyRecordClient;
import com.ralviria.recordlib.service.util.KewlLiveLogger;
import com.torrovex.video.chat.bulletin.BulletinInfo;
import com.torrovex.video.chat.bulletin.BulletinPresenter;
import com.torrovex.video.chat.bulletin.view.BulletinBoardFragment;
import com.torrovex.video.chat.manager.entry.BottomEntryView;
import com.torrovex.video.chat.manager.entry.LiveBottomEntryPresenter2;
import com.torrovex.video.chat.presenter.nortalio.uplive.IUpNortaLioPresenter;
import com.torrovex.video.chat.presenter.treasurebox.ICommonTreasureBoxPresenter;
import com.torrovex.video.chat.presenter.wishlist.IWishListPresenter;
import com.torrovex.video.chat.vcall.host.HostVCallHintManage;
import com.torrovex.video.chat.vcall.sevencontrol.SevenVcallControl;
import com.torrovex.video.chat.view.RecordDialog;
import app.pay.CommonUtils2;
import app.util4.ConfigHelper;
import app.context.AppState;
import dialog.LoadingDialog;
import entry.model.ConfigEntry;
import entry.model.ConfigEntryFactory;
import app.common.helper.AppHelper;
import app.jsbridge.AppConfig;
import app.jsbridge.AppFileAuthority;
import app.jsbridge.StatReporter;
import app.layout.FoldItemInfo;
import app.letter.listener2.LetterViewUtils;
import app.live.moderation.ShowConfigLoader;
import app.util2.PrefsStore;
import app.nortalio.NortaLioUtils;
import app.chat.media.ScreenRecorder;
import app.resources.ResourceProvider;
import settings.LiveToolConfig;
import stickerdata.ConfigItemBean;
import app.sticker.config.StickerConfigManager;
import task.DailyTaskConfig;
import app.params.ParamEncoder;
import app.ui.toast.LivePushConfig;
import app.ui.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Each callback reads the fragment's flags at the moment it is called, so the same id can get
 * different answers as the live session changes.
 */
public class UpliveEntryActionHandler implements BottomEntryView.EntryListener {
    /**
     * Every callback works through this fragment. Several cases cast its act to UpLiveActivity, so
     * those paths assume that activity type.
     */
    public final ChatFraUplive uplive;

    public UpliveEntryActionHandler(ChatFraUplive uplive) {
        this.uplive = uplive;
    }

    /**
     * Visibility is computed fresh on every call and never cached. Cases 17 and 33 also report or
     * change fragment state while they answer.
     */
    @Override
    public boolean isShown(int id) {
        // Ids 500..599 stand for fold items
        if (id >= 500 && id < 600) {
            // The fold key is built from id - 500 (3 for id 503) and looked up by name in the
            // activity's beamSeats.
            String sid = CommonUtils2.concatIntString(id - 500, "");
            FoldItemInfo isOnFold = AppHelper.findByName(sid, ((UpLiveActivity) this.uplive.act).beamSeats);
            FoldItemInfo curFold = ((UpLiveActivity) this.uplive.act).beamSeat;
            // A fold seat is offered only when both the matching seat and the current seat exist
            // and the matching one holds more. For example, maxCount 9 against a current 4 shows
            // the seat, but 4 against 4 does not.
            if (isOnFold != null && curFold != null) {
                return isOnFold.maxCount > curFold.maxCount;
            }
            return false;
        }
        // Any id not listed falls to default and is shown. Ids 11 and 28 are always hidden.
        switch (id) {
            case 1:
                return !((LiveBottomEntryPresenter2) this.uplive.bottomEntryManager).isCloseAllowed();
            case 2:
                // Bulletins need the fragment past its first load, a room type other than 6, and a
                // non-null bulletinAdapter with at least one bulletin. Click case 2 reads
                // bulletinAdapter with no null check of its own.
                if (!this.uplive.isFirstLoad() && this.uplive.getRoomType() != 6) {
                    BulletinPresenter bulletinAdapter = this.uplive.bulletinAdapter;
                    return bulletinAdapter != null && bulletinAdapter.getBulletinResList().size() != 0;
                }
                return false;
            case 4:
                // The camera switch needs unrestricted mode, no special video flag and a
                // stickerState of 0. Entry 20 repeats these conditions and adds recording and
                // camera facing.
                return !this.uplive.isRestrictedMode() && !this.uplive.hasSpecialVideoFlag()
                        && this.uplive.stickerState == 0;
            case 6: {
                ChatFraUplive upLive = this.uplive;
                // Screen recording needs recordConfig enabled. It stays hidden on the "HTC D820t"
                // model, while the game float is enabled, or when CommonsSDK.isRegionAr matches
                // the current account's country code.
                if (upLive.recordConfig.enabled) {
                    if (!Build.MODEL.equals("HTC D820t") && !upLive.isGameFloatEnabled
                            && !CommonsSDK.isRegionAr(AccountManager2.INSTANCE.getCurrentAccount().countryCode)) {
                        return true;
                    }
                }
                return false;
            }
            case 7: {
                // A missing live_sticker value defaults to "1", which keeps the entry eligible. It
                // also needs stickerState 0, file access for the activity, and the game float off.
                String stickerValue2 = ConfigHelper.getString("live_sticker", "val", "1");
                ChatFraUplive upLive = this.uplive;
                return upLive.stickerState == 0 && AppFileAuthority.isAllowed(upLive.act)
                        && stickerValue2.equals("1") && !this.uplive.isGameFloatEnabled;
            }
            case 8:
                if (!this.uplive.isRestrictedMode()) {
                    ChatFraUplive upLive = this.uplive;
                    // Any one false condition hides the roulette entry: restricted mode,
                    // isQuadeLioOpen unset, no multi-beam, or AppConfig not showing the roulette.
                    if (upLive.isQuadeLioOpen && upLive.isInMultiBeam() && AppConfig.isRouletteShown()) {
                        return true;
                    }
                }
                return false;
            case 10:
                // Share here appears only outside multi-beam and while isShareEnabled is set.
                // Entry 17 runs the same click action and covers the multi-beam case.
                if (!this.uplive.isInMultiBeam() && this.uplive.isShareEnabled) {
                    return true;
                }
                return false;
            case 11:
                return false;
            case 13:
                return !this.uplive.isInMultiBeam();
            case 14:
                // This entry needs isLiveStarted, a record client, no recording on liveCallback (a
                // null callback counts as not recording) and isLiving() false.
                if (this.uplive.isLiveStarted.get()) {
                    ChatFraUplive upLive = this.uplive;
                    if (upLive.recordClient != null) {
                        ChatFraUplive.LiveCallback liveCallback = upLive.liveCallback;
                        if ((liveCallback == null || !liveCallback.isRecording()) && !this.uplive.isLiving()) {
                            return true;
                        }
                    }
                }
                return false;
            case 16:
                if (this.uplive.recordClient != null) {
                    // Quality switching needs a push config with mix_bitrate above 100 and
                    // positive recording width and height. A mix_bitrate of exactly 100 hides the
                    // entry.
                    LivePushConfig.LivePushConfigData config = LivePushConfig.getInstance().getLiveConfig(0, true, true);
                    return config.mix_bitrate > 100 && config.rec_Width > 0 && config.rec_Height > 0;
                }
                return false;
            case 17:
                if (this.uplive.isInMultiBeam()) {
                    // The live invite is reported on every multi-beam visibility check, so it
                    // fires as often as the bar asks about entry 17.
                    AppHelper.reportLiveInvite(this.uplive.videoInfo, 1, 0);
                }
                return this.uplive.isInMultiBeam();
            case 19:
                if (!this.uplive.isRestrictedMode()) {
                    ChatFraUplive.LiveCallback liveCallback = this.uplive.liveCallback;
                    // In unrestricted mode daily tasks stay visible unless liveCallback exists and
                    // reports recording.
                    if (liveCallback == null || !liveCallback.isRecording()) {
                        return true;
                    }
                }
                return false;
            case 20:
                // Mirror needs the camera-switch conditions plus an active recording and an
                // UpLiveActivity whose cameraFacing is 1. Click case 20 checks the last two again
                // before toggling.
                if (!this.uplive.isRestrictedMode() && !this.uplive.hasSpecialVideoFlag()) {
                    ChatFraUplive upLive = this.uplive;
                    if (upLive.stickerState == 0) {
                        KsyRecordClient recordClient = upLive.recordClient;
                        if (recordClient != null && recordClient.isRecording()) {
                            Activity act = this.uplive.act;
                            if (act != null && act instanceof UpLiveActivity
                                    && ((UpLiveActivity) act).cameraFacing == 1) {
                                return true;
                            }
                        }
                    }
                }
                return false;
            case 22:
                return LiveToolConfig.getInstance().isToolEnabled();
            case 28:
                return false;
            case 30:
                // Outside restricted mode, entries 30 and 31 never show together. Entry 30 shows
                // in multi-beam or while loading more, 31 only when neither holds, and both start
                // the beam the same way on click.
                return this.uplive.isInMultiBeam() || this.uplive.isLoadingMore();
            case 31:
                return !this.uplive.isInMultiBeam() && !this.uplive.isLoadingMore() && !this.uplive.isRestrictedMode();
            case 32:
                // The music switch must equal 1. Its default of 0 keeps the entry hidden when the
                // config value is missing.
                return !this.uplive.isRestrictedMode() && this.uplive.isMusicEntryEnabled()
                        && ConfigHelper.getInt("lm_section_uplive_bottomentry", "lm_uplive_bottomentry_music", 0) == 1;
            case 33: {
                // The first time canStartBrabeZa is true, isChatEnabled is cleared. The report and
                // scheduleHostButtonTask therefore run once per setting of that flag, not on every
                // check.
                boolean canStart = this.uplive.canStartBrabeZa();
                if (canStart) {
                    ChatFraUplive upLive = this.uplive;
                    if (upLive.isChatEnabled) {
                        upLive.isChatEnabled = false;
                        StatReporter.reportActivity(1640);
                        this.uplive.scheduleHostButtonTask();
                    }
                }
                return canStart;
            }
            case 34:
                // This is the exact inverse of the bulletin condition. The sticker board shows on
                // first load or in room type 6, and only with a non-null, non-empty sticker list.
                if (this.uplive.isFirstLoad() || this.uplive.getRoomType() == 6) {
                    List<ConfigItemBean> nData = StickerConfigManager.InstanceHolder.INSTANCE.stickers;
                    if (nData != null && nData.size() > 0) {
                        return true;
                    }
                }
                return false;
            case 38: {
                IWishListPresenter iWishListPresenter = this.uplive.wishListPresenter;
                return iWishListPresenter != null && iWishListPresenter.isWishListEnabled();
            }
            case 39:
                return !this.uplive.isRestrictedMode();
            default:
                return true;
        }
    }

    /**
     * Without a musicCallback every entry is clickable. Otherwise the ShowConfigLoader decides for
     * each item id.
     */
    @Override
    public boolean isClickable(int itemId) {
        ShowConfigLoader musicCallback = this.uplive.musicCallback;
        if (musicCallback == null) {
            return true;
        }
        return musicCallback.isTypeShown(itemId);
    }

    /**
     * Most cases open a panel or dialog on the fragment and then report a StatReporter id. The
     * close path for several of these ids lives in onEntryUpdated.
     */
    @Override
    public void onEntryClick(int id) {
        // A fold seat click is ignored when vcallControl is null. Whatever findByName returns,
        // null included, is handed to showLinkDialog.
        if (id >= 500 && id < 600) {
            ChatFraUplive upLive = this.uplive;
            if (upLive.vcallControl != null) {
                FoldItemInfo foldItem = AppHelper.findByName(LetterViewUtils.appendSum(id, -500, new StringBuilder(), ""),
                        ((UpLiveActivity) upLive.act).beamSeats);
                upLive.vcallControl.showLinkDialog(foldItem);
            }
            return;
        }
        switch (id) {
            // The arrow click sends a kewl_lm_game event with act 11. It carries the anchor id
            // (empty when null), the room type and liveCount as anchor_level; case 8 sends the
            // same event with act 12.
            case 1: {
                ChatFraUplive upLive = this.uplive;
                ((LiveBottomEntryPresenter2) upLive.bottomEntryManager).onArrowClick(upLive.mRootView);
                String aid = upLive.anchorId;
                int roomType = upLive.getRoomType();
                int anchorLevel = this.uplive.liveCount;
                EventReporter event = EventReporter.create("kewl_lm_game");
                event.params.put("act", Integer.valueOf(11));
                event.putString("vid", aid == null ? "" : aid);
                event.putString("contents", "");
                event.params.put("room_type", Integer.valueOf(roomType));
                event.params.put("anchor_level", Integer.valueOf(anchorLevel));
                event.putString("game_id", "");
                // game_id2 holds the click time in milliseconds, while game_id stays empty.
                event.params.put("game_id2", Long.valueOf(System.currentTimeMillis()));
                event.params.put("game_type", Integer.valueOf(0));
                event.params.put("gm_type", Integer.valueOf(1));
                event.putString("gm_quit_errdesc", "");
                event.send();
                StatReporter.reportActivity(1610);
                this.uplive.refreshList();
                break;
            }
            case 2: {
                ChatFraUplive upLive3 = this.uplive;
                List<BulletinInfo.BulletinRes> dataList = upLive3.bulletinAdapter.getBulletinResList();
                AnnouncementItem shopInfo = upLive3.bulletinAdapter.getShopInfo();
                // The board's list starts with a Placeholder, then the shop info when present,
                // then every bulletin in adapter order. With a shop and two bulletins the list
                // holds four items.
                ArrayList<Object> itemList = new ArrayList<>();
                itemList.add(new Placeholder());
                if (shopInfo != null) {
                    itemList.add(shopInfo);
                }
                itemList.addAll(dataList);
                BulletinBoardFragment bulletinBoardFragment = new BulletinBoardFragment();
                upLive3.bulletinBoardFragment = bulletinBoardFragment;
                bulletinBoardFragment.bulletinItems = itemList;
                // setVisibility(0) is View.VISIBLE, so the bulletin frame appears while the
                // overlay is hidden.
                upLive3.bulletinFrame.setVisibility(0);
                upLive3.setBulletinVisible(true);
                upLive3.setOverlayHidden(true);
                upLive3.bulletinBoardFragment.dismissCallback = new BulletinBoardListener(upLive3);
                StatReporter.reportActivity(161001);
                break;
            }
            case 22:
                this.uplive.showLiveTools();
                StatReporter.reportActivity(5011);
                break;
            case 205: {
                ChatFraUplive upLive = this.uplive;
                VideoDataInfo videoInfo = upLive.videoInfo;
                if (videoInfo != null) {
                    // The private video type is switched on only when videoInfo exists;
                    // onEntryUpdated case 205 switches it off with false.
                    upLive.updateVideoType(true, videoInfo);
                }
                break;
            }
            case 38:
                this.uplive.showWishList();
                break;
            case 39:
                this.uplive.toggleEffectPanel(false);
                // The red dot is reset only when present. The quick entries are then recomputed so
                // they reflect the cleared dot.
                if (this.uplive.hasEffectRedDot()) {
                    this.uplive.resetPetConfigRedDot();
                    this.uplive.updateQuickEntryVisibility();
                }
                StatReporter.reportActivity(1653);
                break;
            case 4: {
                ChatFraUplive upLive = this.uplive;
                // Zoom is reset to 1.0 before the switch and then applied to the new camera, so it
                // starts unzoomed. Without a liveCallback only the stored scale changes.
                upLive.zoomScale = 1.0F;
                ChatFraUplive.LiveCallback liveCallback = upLive.liveCallback;
                if (liveCallback != null) {
                    liveCallback.switchCamera();
                    upLive.liveCallback.setZoom(upLive.zoomScale);
                }
                this.uplive.reportEntryClick("camera", "1");
                StatReporter.reportActivity(161004);
                break;
            }
            case 5:
                this.uplive.hideKeyboard();
                StatReporter.reportActivity(161005);
                break;
            case 6: {
                ChatFraUplive upLive4 = this.uplive;
                HostVCallHintManage hostVCallHintManage = upLive4.vcallHintManage;
                // Recording is refused with the record_disable toast while vcall hint mode is on,
                // or in multi-beam once the remote video has started.
                if (hostVCallHintManage != null && hostVCallHintManage.inHintMode) {
                    ToastUtils.showText(upLive4.getActivity(), ResourceProvider.getInstance().getString(R.string.record_disable), 0);
                } else {
                    SevenVcallControl vcallControl;
                    if (upLive4.isInMultiBeam() && (vcallControl = upLive4.vcallControl) != null
                            && vcallControl.remoteVideoStarted) {
                        ToastUtils.showText(upLive4.getActivity(), ResourceProvider.getInstance().getString(R.string.record_disable), 0);
                    } else {
                        // The ScreenRecorder is created on first use with the application context
                        // and the current record client, then reused on later clicks.
                        if (upLive4.audioRecorder == null) {
                            upLive4.audioRecorder = new ScreenRecorder(AppState.application.getApplicationContext(), upLive4, upLive4.recordClient);
                        }
                        RecordDialog.reportRecordEvent(1, upLive4.anchorId, AccountManager2.INSTANCE.getUserId(), 0L, 1, 2);
                        try {
                            ScreenRecorder recorder = upLive4.audioRecorder;
                            if (recorder != null) {
                                recorder.startRecord(upLive4.getActivity());
                            }
                        } catch (ActivityNotFoundException e) {
                            KewlLiveLogger.log(e.toString());
                            ToastUtils.showText(upLive4.getActivity(), ResourceProvider.getInstance().getString(R.string.start_record_fail), 0);
                        }
                    }
                }
                // The click is reported whether recording started, was refused or failed.
                StatReporter.reportActivity(161002);
                break;
            }
            case 7:
                StatReporter.reportActivity(1614);
                this.uplive.showStickerPanel();
                break;
            case 8: {
                ChatFraUplive upLive5 = this.uplive;
                String aid2 = upLive5.anchorId;
                int roomType2 = upLive5.getRoomType();
                int anchorLevel2 = this.uplive.liveCount;
                EventReporter event = EventReporter.create("kewl_lm_game");
                event.params.put("act", Integer.valueOf(12));
                event.putString("vid", aid2 == null ? "" : aid2);
                event.putString("contents", "");
                event.params.put("room_type", Integer.valueOf(roomType2));
                event.params.put("anchor_level", Integer.valueOf(anchorLevel2));
                event.putString("game_id", "");
                event.params.put("game_id2", Long.valueOf(System.currentTimeMillis()));
                event.params.put("game_type", Integer.valueOf(0));
                event.params.put("gm_type", Integer.valueOf(1));
                event.putString("gm_quit_errdesc", "");
                event.send();
                StatReporter.reportActivity(1612);
                this.uplive.showGameDialog(false);
                break;
            }
            case 9: {
                // The treasure box dialog opens only when its presenter exists, but the click is
                // reported either way.
                ICommonTreasureBoxPresenter iCommonTreasureBoxPresenter = this.uplive.commonTreasureBoxPresenter;
                if (iCommonTreasureBoxPresenter != null) {
                    iCommonTreasureBoxPresenter.showDialog();
                }
                StatReporter.reportActivity(1613);
                break;
            }
            case 10:
                // Cases 10 and 17 run the same clearState call and report the same activity id.
                this.uplive.clearState();
                StatReporter.reportActivity(1615);
                break;
            case 12:
                this.uplive.toggleWhisperList(true);
                StatReporter.reportActivity(1629);
                break;
            case 13: {
                ChatFraUplive upLive4 = this.uplive;
                if (upLive4.isActivityAlive()) {
                    KsyRecordClient recordClient = upLive4.recordClient;
                    if (recordClient != null) {
                        // The flag flips first, so setMuteOutput, the icon, the label and the
                        // toast all use the new value.
                        upLive4.isMute = !upLive4.isMute;
                        recordClient.setMuteOutput(upLive4.isMute, true);
                        // A missing entry or view skips the redraw and the toast, but the mute has
                        // already been applied to the client.
                        ConfigEntry entry = upLive4.entryManager.getEntry(13);
                        if (entry != null) {
                            View mLiveSilent = entry.view;
                            if (mLiveSilent != null) {
                                AppCompatImageView mLiveSilentImage = (BaseImageView) mLiveSilent.findViewById(R.id.live_silent_img);
                                TextView mLiveSilentText = (TextView) mLiveSilent.findViewById(R.id.live_silent_tv);
                                mLiveSilentImage.setImageResource(upLive4.isMute ? R.drawable.live_host_silent : R.drawable.live_host_unsilent);
                                mLiveSilentText.setText(upLive4.isMute ? R.string.live_microphone_mute : R.string.live_microphone_unmute);
                                ToastUtils.showResource(AppState.application,
                                        upLive4.isMute ? R.string.live_microphone_mute_toast : R.string.live_microphone_unmute_toast, 0);
                            }
                        }
                        LetterViewUtils.appendAndLog(CommonUtils2.newBuilderWith("onClickMicrophone() mIsMute: "), upLive4.isMute,
                                "ChatFraUplive");
                    }
                }
                StatReporter.reportActivity(161007);
                break;
            }
            case 14: {
                StatReporter.reportActivity(1616);
                IUpNortaLioPresenter nortaLioPresenter = this.uplive.upNortaLioPresenter;
                // During an active PK the unpacked state decides. States 1 and 2 open the detail;
                // 3 and 4 go to pkHostControl with a CallbackRouter holding this handler and the
                // state; any other value does nothing.
                if (nortaLioPresenter != null && nortaLioPresenter.isPkActive()) {
                    int pkState = NortaLioUtils.unpackRank(this.uplive.upNortaLioPresenter.getPkState());
                    if (pkState == 1 || pkState == 2) {
                        this.uplive.upNortaLioPresenter.showNortaLioDetail();
                    } else if (pkState == 3 || pkState == 4) {
                        this.uplive.pkHostControl.handlePkMatch(false, true, true, false, new CallbackRouter(this, pkState));
                    }
                    // This break skips the reset below, so this click never resets an active PK.
                    break;
                }
                IUpNortaLioPresenter nortaLioPresenter2 = this.uplive.upNortaLioPresenter;
                if (nortaLioPresenter2 != null) {
                    // With no active PK, any presenter is reset before handlePkAction starts a new
                    // one.
                    nortaLioPresenter2.reset();
                }
                this.uplive.handlePkAction(false);
                break;
            }
            case 16: {
                ChatFraUplive upLive4 = this.uplive;
                // Quality is refused with live_quality_unable while a vcall runs, after
                // destruction, when quality is locked, or in multi-beam. Every refusal shows the
                // same toast.
                if (!upLive4.isVcallRunning() && !upLive4.isDestroyed2() && !upLive4.isQualityLocked()) {
                    if (upLive4.isInMultiBeam()) {
                        ToastUtils.showResource(AppState.application, R.string.live_quality_unable, 1);
                        break;
                    }
                    if (upLive4.isActivityAlive()) {
                        KsyRecordClient recordClient = upLive4.recordClient;
                        if (recordClient != null && recordClient.getLiveSolution() != null) {
                            // The flag flips before applyStreamResolution, so the stream gets the
                            // new quality with the activity's current beamSeat. Without a live
                            // solution on the client nothing changes.
                            upLive4.isHighQuality = !upLive4.isHighQuality;
                            upLive4.applyStreamResolution(0, upLive4.isHighQuality, ((UpLiveActivity) upLive4.act).beamSeat);
                            ConfigEntry entry2 = upLive4.entryManager.getEntry(16);
                            if (entry2 != null) {
                                View mLiveQuality = entry2.view;
                                if (mLiveQuality != null) {
                                    AppCompatImageView mliveQualityImage = (BaseImageView) mLiveQuality.findViewById(R.id.live_livequailty_img);
                                    TextView mliveQualityText = (TextView) mLiveQuality.findViewById(R.id.live_livequailty_tv);
                                    mliveQualityImage.setImageResource(upLive4.isHighQuality ? R.drawable.live_high_def : R.drawable.live_standard_def);
                                    mliveQualityText.setText(upLive4.isHighQuality ? R.string.bottom_live_hd_icon_tv : R.string.bottom_live_sd_icon_tv);
                                }
                            }
                            KewlLiveLogger.log(CommonUtils2.newBuilderWith("onClickLiveQuality() mIsHighQuailty: ").append(upLive4.isHighQuality).toString());
                        }
                    }
                    break;
                }
                ToastUtils.showResource(AppState.application, R.string.live_quality_unable, 1);
                break;
            }
            case 17:
                this.uplive.clearState();
                StatReporter.reportActivity(1615);
                break;
            case 18:
                ConfigEntryFactory.reportForbidden("", 8, 2, "");
                this.uplive.toggleBlockListDialog(true, false);
                break;
            case 19: {
                ChatFraUplive upLive4 = this.uplive;
                String url = DailyTaskConfig.getUrl();
                LMDialogFragmentProxy dailyTaskDialog = upLive4.dailyTaskDialog;
                // A dialog is built only when none is showing and DailyTaskConfig gives a
                // non-empty URL. A click while it is open just reports.
                if ((dailyTaskDialog == null || !dailyTaskDialog.isShow()) && !TextUtils.isEmpty(url)) {
                    H5DialogFragment fragment = new H5DialogFragment(upLive4.dialogHost);
                    // The new dialog is stored before show, so the isShow check above sees it on
                    // the next click.
                    upLive4.dailyTaskDialog = fragment;
                    fragment.dismissListener = new DailyTaskDialogListener(upLive4);
                    fragment.transparentBackground = true;
                    fragment.setUrl(url);
                    fragment.cancelable = true;
                    fragment.showLoading = true;
                    upLive4.dailyTaskDialog.setTag("DailyTaskPopup");
                    upLive4.dailyTaskDialog.show(upLive4.getFragmentManager(), "daytask");
                }
                StatReporter.reportActivity(16170);
                break;
            }
            case 20: {
                ChatFraUplive upLive4 = this.uplive;
                KsyRecordClient recordClient = upLive4.recordClient;
                // Mirror toggles only while recording with an UpLiveActivity whose cameraFacing is
                // 1, matching the visibility check for entry 20.
                if (recordClient != null && recordClient.isRecording()) {
                    Activity act = upLive4.act;
                    if (act != null && act instanceof UpLiveActivity && ((UpLiveActivity) act).cameraFacing == 1) {
                        // The client receives the flag as it stood before the flip on the next
                        // line. The flipped value is what gets reported, saved and drawn.
                        upLive4.recordClient.setOutputMirror(upLive4.isUpliveMirrorOpen);
                        upLive4.isUpliveMirrorOpen = !upLive4.isUpliveMirrorOpen;
                        StatReporter.reportActivity(upLive4.isUpliveMirrorOpen ? 161009 : 161010);
                        PrefsStore prefsStore = PrefsStore.getInstance(AppState.application);
                        // The flipped state is saved as 1 or 0 under uplive_is_open_mirror;
                        // onEntryShown later restores the flag from PrefsStore.
                        int mirrorValue = upLive4.isUpliveMirrorOpen ? 1 : 0;
                        twitter4j.a_2.h(prefsStore.editor, "uplive_is_open_mirror", mirrorValue, mirrorValue, prefsStore,
                                "uplive_is_open_mirror");
                        ConfigEntry mirrorEntry = upLive4.entryManager.getEntry(20);
                        if (mirrorEntry != null) {
                            View mLiveMirror = mirrorEntry.view;
                            if (mLiveMirror != null) {
                                AppCompatImageView mLiveMirrorImage = (BaseImageView) mLiveMirror.findViewById(R.id.button_switch_mirror);
                                TextView mLiveMirrorText = (TextView) mLiveMirror.findViewById(R.id.button_switch_mirror_tv);
                                mLiveMirrorImage.setImageResource(upLive4.isUpliveMirrorOpen ? R.drawable.mirror_open_ico : R.drawable.mirror_close_ico);
                                mLiveMirrorText.setText(upLive4.isUpliveMirrorOpen ? R.string.live_host_pop_mirror_on : R.string.live_host_pop_mirror_off);
                            }
                        }
                        // The custom toast is built only while the activity is alive and in the
                        // foreground.
                        if (upLive4.isActivityAlive() && upLive4.isForeground) {
                            View popView = ((LayoutInflater) AppState.application.getSystemService("layout_inflater")).inflate(R.layout.mirror_toast, null);
                            popView.findViewById(R.id.rootview);
                            TextView textview = (TextView) popView.findViewById(R.id.textview);
                            String content = ResourceProvider.getInstance().getString(!upLive4.isUpliveMirrorOpen
                                    ? R.string.live_host_toast_mirror_close : R.string.live_host_toast_mirror_open);
                            // The part between "[#" and "#]" is highlighted
                            String colorStr;
                            try {
                                // The split keeps the text after the first "[#" up to the next
                                // "#]", so "Mirror [#on#]" gives "on". Without "[#" index 1
                                // throws, which leaves colorStr empty and no span.
                                colorStr = content.split("\\[#")[1].split("#]")[0];
                            } catch (Exception e2) {
                                e2.printStackTrace();
                                colorStr = "";
                            }
                            // Removing every marker makes the shown text "Mirror on" in that
                            // example, and the span offsets refer to this plain text.
                            String text = content.replace("[#", "").replace("#]", "");
                            SpannableString span = new SpannableString(text);
                            // The span starts at the first occurrence of colorStr in the plain
                            // text. The 33 passed along is the value of
                            // Spanned.SPAN_EXCLUSIVE_EXCLUSIVE.
                            if (!ParamEncoder.isEmpty(colorStr)) {
                                ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#FF00FEFF"));
                                int indexOf = text.indexOf(colorStr);
                                LetterViewUtils.setSpanColor(colorStr, text.indexOf(colorStr), span, colorSpan, indexOf, 33);
                            }
                            textview.setText(span);
                            Toast t = new Toast(upLive4.getActivity());
                            // Gravity 17 is Gravity.CENTER, and duration 0 is Toast.LENGTH_SHORT.
                            t.setGravity(17, 0, 0);
                            t.setDuration(0);
                            t.setView(popView);
                            // Any exception from replaceHandler is ignored, so the toast is still
                            // shown.
                            try {
                                ToastUtils.replaceHandler(t);
                            } catch (Exception e) {
                            }
                            t.show();
                        }
                    }
                }
                break;
            }
            case 28:
                this.uplive.dismissGameCenterPanel();
                break;
            case 29: {
                BeamBoostListener2 beamController2 = this.uplive.boostController;
                if (beamController2 != null) {
                    // The cast requires the boost controller to be an UpLiveBeamBoostManager. The
                    // hot mark and bottom tip are hidden before the invite dialog opens.
                    UpLiveBeamBoostManager manager = (UpLiveBeamBoostManager) beamController2;
                    manager.setBeamHotVisible(false);
                    manager.showBottomTip(false);
                    StatReporter.reportActivity(1631);
                    manager.showInviteDialog(true, false);
                    manager.isRefreshing = true;
                }
                break;
            }
            case 30:
                this.uplive.startVcallBeam(false);
                break;
            case 31:
                this.uplive.startVcallBeam(false);
                break;
            case 32:
                this.uplive.showLiveMusicList();
                break;
            case 33:
                this.uplive.resetBrabeZa(false);
                StatReporter.reportActivity(1641);
                break;
            case 34:
                this.uplive.toggleStickerBoard(true);
                // When the board had a red dot, only a host persists it as cleared, but the quick
                // entries are refreshed for any user.
                if (this.uplive.hasStickerRedDot()) {
                    if (this.uplive.isHost) {
                        AppHelper.putBoolean("config_uplive_fold_sticker_red_dot", false);
                    }
                    this.uplive.updateQuickEntryVisibility();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Mostly hides or dismisses what the matching click opened, keyed by entry id. subId is read
     * only by share cases 10 and 17.
     */
    @Override
    public void onEntryUpdated(int id, int subId) {
        switch (id) {
            case 1:
                ((LiveBottomEntryPresenter2) this.uplive.bottomEntryManager).dismiss();
                break;
            case 2:
                this.uplive.setBulletinVisible(false);
                break;
            case 5:
                // The input box takes precedence. When it is showing, releaseResources runs and
                // the emoji panel is left as is.
                if (this.uplive.isInputShowing()) {
                    this.uplive.releaseResources();
                } else if (this.uplive.isEmojiPanelShowing()) {
                    this.uplive.hideEmojiPanel();
                }
                break;
            case 38: {
                IWishListPresenter wishListPresenter = this.uplive.wishListPresenter;
                if (wishListPresenter != null) {
                    wishListPresenter.dismissH5Dialog();
                }
                break;
            }
            case 205: {
                ChatFraUplive upLive2 = this.uplive;
                VideoDataInfo videoInfo = upLive2.videoInfo;
                if (videoInfo != null) {
                    upLive2.updateVideoType(false, videoInfo);
                    // After the private type is switched off, the red point is refreshed just as
                    // onEntryShown does.
                    ChatFraUplive.showPrivateLiveRedPoint(this.uplive);
                }
                break;
            }
            case 17:
                // Share entries 10 and 17 skip each other. Entry 17 dismisses the share fragment
                // unless subId is 10, entry 10 unless subId is 17; 17 also shows the share group
                // recharge when the group is showing.
                if (subId != 10) {
                    LMDialogFragmentProxy lMDialogFragmentProxy2 = this.uplive.shareVideoFragment;
                    if (lMDialogFragmentProxy2 != null && lMDialogFragmentProxy2.isShow()) {
                        this.uplive.shareVideoFragment.dismiss();
                    }
                    if (this.uplive.isShareGroupShowing()) {
                        this.uplive.showShareGroupRecharge();
                    }
                }
                break;
            case 18:
                this.uplive.toggleBlockListDialog(false, false);
                break;
            case 7:
                this.uplive.dismissLiveDialogFragment();
                break;
            case 8: {
                ChatFraUplive chatFraUplive = this.uplive;
                // The loading dialog is touched only while the activity is alive. The field is
                // cleared after dismiss so a later call finds nothing to dismiss.
                if (!chatFraUplive.isActivityAlive()) {
                    break;
                }
                LoadingDialog loadingDialog = chatFraUplive.loadingDialog7;
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                    chatFraUplive.loadingDialog7 = null;
                }
                break;
            }
            case 9: {
                ICommonTreasureBoxPresenter iCommonTreasureBoxPresenter = this.uplive.commonTreasureBoxPresenter;
                if (iCommonTreasureBoxPresenter != null) {
                    iCommonTreasureBoxPresenter.dismissDialog();
                }
                break;
            }
            case 10: {
                if (subId == 17) {
                    break;
                }
                LMDialogFragmentProxy lMDialogFragmentProxy = this.uplive.shareVideoFragment;
                if (lMDialogFragmentProxy != null && lMDialogFragmentProxy.isShow()) {
                    this.uplive.shareVideoFragment.dismiss();
                }
                break;
            }
            case 11: {
                HostVCallHintManage hostVCallHintManage = this.uplive.vcallHintManage;
                // The hint is hidden only while its dialog is marked as shown.
                if (hostVCallHintManage != null && hostVCallHintManage.dialogShown) {
                    hostVCallHintManage.updateHintVisibility(false);
                }
                break;
            }
            case 12:
                this.uplive.toggleWhisperList(false);
                break;
            case 32:
                this.uplive.hideMusicPanel();
                break;
            case 33:
                ChatFraUplive.releasePkReadyData(this.uplive);
                break;
            case 34:
                this.uplive.toggleStickerBoard(false);
                break;
            default:
                break;
        }
    }

    /**
     * Only id 1 matters here. Its appearance initialises the bonus view and redraws the mirror
     * entry from the saved flag, so the icon and label match what click case 20 last stored.
     */
    @Override
    public void onEntryShown(int id) {
        if (id == 1) {
            this.uplive.initBonusView();
            ChatFraUplive upLive = this.uplive;
            upLive.isUpliveMirrorOpen = PrefsStore.getInstance(AppState.application).isUpliveMirrorOpen();
            ConfigEntry mirrorEntry = upLive.entryManager.getEntry(20);
            if (mirrorEntry != null) {
                View mLiveMirror = mirrorEntry.view;
                if (mLiveMirror != null) {
                    AppCompatImageView mLiveMirrorImage = (BaseImageView) mLiveMirror.findViewById(R.id.button_switch_mirror);
                    TextView mLiveMirrorText = (TextView) mLiveMirror.findViewById(R.id.button_switch_mirror_tv);
                    mLiveMirrorImage.setImageResource(upLive.isUpliveMirrorOpen ? R.drawable.mirror_open_ico : R.drawable.mirror_close_ico);
                    mLiveMirrorText.setText(upLive.isUpliveMirrorOpen ? R.string.live_host_pop_mirror_on : R.string.live_host_pop_mirror_off);
                }
            }
            ChatFraUplive.showPrivateLiveRedPoint(this.uplive);
        }
    }

    /**
     * Nothing is undone when the whole bar is hidden.
     */
    @Override
    public void onEntriesHidden() {
    }
}
