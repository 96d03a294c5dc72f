/*
 * Manages the guard star avatar and the guard buff countdown in a live room. initialize caches the
 * root, host and room type and makes a tap on the star open the purchase page. loadGuardList
 * builds a GuardPurchaseLauncher that reports back to this presenter and requests the rank list;
 * the launcher's stage then drives onStageChanged, which shows or hides the star. Guard-star and
 * face-reset chat messages rewrite that stage and push it through the same listener, while
 * setRemain lazily inflates the buff view and starts its countdown, which destroy cancels. The
 * message handlers do nothing until loadGuardList has created a launcher.
 */
package com.torrovex.video.chat.presenter.guard;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import app.callback.DensityUtil;
import app.jsbridge.CountdownTimer;
import app.jsbridge.StatReporter;

import com.app.live.activity.VideoDataInfo;
import com.app.livesdk.R;
import com.app.user.guardin.GuardBuffView;
import com.app.user.guardin.GuardInfo;
import com.app.user.guardin.GuardPurchaseDialog;
import com.app.user.guardin.GuardPurchaseLauncher;
import com.app.user.guardin.GuardStarView;
import com.app.user.guardin.ResultCallback;
import com.torrovex.video.chat.activity.ChatFraBase;
import com.torrovex.video.chat.activity.GuardianNotifyRunnable;
import com.torrovex.video.chat.msgcontent.GuardStarMsgContent;
import com.torrovex.video.chat.msgcontent.LMUserFaceResetMsgContent;
import com.torrovex.video.chat.presenter.audiencelist.ILiveAudienceListPresenter;
import com.torrovex.video.chat.presenter.common.LiveType;

import guard.GuardFansInfo;
import guard.GuardRankApi;

import live.chat.ChatView;
import live.guard.GuardShowRunnable;

public class LiveGuardPresenter implements ILiveGuardPresenter {

    public GuardStarView guardStarView;
    public GuardBuffView guardBuffView;
    /**
     * Null until loadGuardList runs for a supported room type; both message handlers return early
     * while it is null.
     */
    public GuardPurchaseLauncher guardController;
    public LiveType liveType;
    public ChatView host;
    public View rootView;

    public LiveGuardPresenter() {
    }

    @Override
    public void showGuardPurchase(int tab, boolean fromCross) {
        ChatView host = this.host;
        // host is dereferenced without a null check, so this needs initialize to have run, and the
        // host must be a ChatFraBase.
        FragmentActivity activity = host.getActivity();

        String vid = ((ChatFraBase) host).roomId;
        String from = ((ChatFraBase) host).pageUrl;
        String hostId = host.getRoomId();

        // Tab 6 reports event 1733 before the launch, whether or not the activity is still alive.
        if (tab == 6) {
            StatReporter.reportActivity(1733);
        }

        if (host.isActivityAlive()) {
            GuardPurchaseLauncher.launchPurchase(activity, vid, from, hostId, tab, fromCross, purchaseListener);
        }
    }

    @Override
    public void setGuardStarVisible(boolean isVisible) {
        if (guardStarView != null) {
            // Shown only when it is asked for and isGuardEnabled agrees; otherwise hidden.
            guardStarView.setVisibility(isVisible && isGuardEnabled() ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void loadGuardList() {
        if (host == null) {
            return;
        }
        String curVid = ((ChatFraBase) host).roomId;
        String curHostId = host.getRoomId();
        // Only the two up-live types, the two watch types and REPLAY load; SHORT and gold-game
        // rooms keep whatever launcher they had, which is null if none was built.
        if (liveType == LiveType.AUDIO_UP_LIVE || liveType == LiveType.UP_LIVE || liveType == LiveType.WATCH_LIVE || liveType == LiveType.AUDIO_WATCH_LIVE || liveType == LiveType.REPLAY) {
            guardController = new GuardPurchaseLauncher();
            guardController.listener = this;
            // The launcher is rebuilt on each load, dropping any earlier stage.
            GuardRankApi.requestRankList(curVid, null, curHostId, 1, 1, new ResultCallback(guardController));
        }
    }

    @Override
    public void onUserFaceReset(LMUserFaceResetMsgContent resetMsgContent) {
        if (resetMsgContent == null || TextUtils.isEmpty(resetMsgContent.getUid())) {
            return;
        }
        if (guardController == null) {
            return;
        }
        GuardFansInfo curInfo = guardController.stage;
        // Only a reset for the user currently on the stage matters; the avatar is replaced in
        // place and the stage is sent to the listener again.
        if (curInfo != null && !TextUtils.isEmpty(curInfo.getUserId()) && curInfo.getUserId().equals(resetMsgContent.getUid())) {
            curInfo.setAvatar(resetMsgContent.getFace());
            guardController.stage = curInfo;
            if (guardController.listener != null) {
                guardController.listener.onStageChanged(curInfo);
            }
            // The listener set by loadGuardList is this presenter, whose onStageChanged draws the
            // star at 25dp; this later draw leaves it at 30dp.
            if (guardStarView != null) {
                guardStarView.showGuard(DensityUtil.dp2px(30f), curInfo.getAvatar(), R.drawable.default_icon, curInfo.getStealth());
            }
        }
    }

    @Override
    public void destroy() {
        // Both buff timers are cancelled and cleared so the buff view holds no running timer; the
        // star view and the launcher are left as they are.
        GuardBuffView guardBuffView = this.guardBuffView;
        if (guardBuffView != null) {
            CountdownTimer countdownTimer = guardBuffView.countdownTimer;
            if (countdownTimer != null) {
                countdownTimer.cancel();
                guardBuffView.countdownTimer = null;
            }
            CountdownTimer resourceTimer = guardBuffView.sleepTimer;
            if (resourceTimer != null) {
                resourceTimer.cancel();
                guardBuffView.sleepTimer = null;
            }
        }
    }

    @Override
    public void release() {

    }

    @Override
    public boolean initialize(@NonNull View root, ChatView host) {
        this.rootView = root;
        this.host = host;
        // The host must be a ChatFraBase; liveType is read once here and is used by loadGuardList
        // and isGuardEnabled.
        this.liveType = ((ChatFraBase) host).getLiveType();

        this.guardStarView = root.findViewById(R.id.view_guard_star);
        if (this.guardStarView != null) {
            this.guardStarView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ChatView host = LiveGuardPresenter.this.host;
                    if (host != null) {
                        showGuardPurchase(1, false);
                    }
                }
            });
        }

        // Returns false even after the star view has been wired.
        return false;
    }

    @Override
    public void setLoading(boolean loading) {
        if (host != null) {
            ChatFraBase base = (ChatFraBase) host;
            // Forwarded only if the host has a loading presenter and its activity is alive;
            // otherwise the call is dropped.
            if (base.loadingPresenter != null && base.isActivityAlive()) {
                base.loadingPresenter.setLoading(loading);
            }
        }
    }

    @Override
    public void onStageChanged(GuardFansInfo guardFansInfo) {
        if (guardStarView == null) {
            return;
        }
        if (guardStarView != null) {
            // Hidden when the stage is empty, guards are disabled, or the avatar or user id is
            // blank; otherwise the star is drawn at 25dp and shown.
            if (guardFansInfo == null || !isGuardEnabled() || TextUtils.isEmpty(guardFansInfo.getAvatar()) || TextUtils.isEmpty(guardFansInfo.getUserId())) {
                guardStarView.setVisibility(View.GONE);
            } else {
                guardStarView.showGuard(DensityUtil.dp2px(25f), guardFansInfo.getAvatar(), R.drawable.default_icon, guardFansInfo.getStealth());
                guardStarView.setVisibility(View.VISIBLE);
            }
            if (host != null) {
                // Audience list icons are cleared on every stage change that has a host, in either
                // branch.
                ILiveAudienceListPresenter audienceListPresenter = ((ChatFraBase) host).audienceListPresenter;
                if (audienceListPresenter != null) {
                    audienceListPresenter.clearIcons();
                }
            }
        }
    }

    @Override
    public void setRemain(int exp, int showResource) {
        // The buff view is inflated from its ViewStub once and cached, since a ViewStub can be
        // inflated only a single time; nothing happens while rootView is still null.
        if (guardBuffView == null && rootView != null) {
            ViewStub stub = rootView.findViewById(R.id.stub_guard_buff);
            if (stub != null) {
                guardBuffView = (GuardBuffView) stub.inflate();
            }
        }
        if (guardBuffView != null) {
            guardBuffView.startCountdown(exp, showResource, new GuardShowRunnable(this));
        }
    }

    @Override
    public void onGuardStarMessage(GuardStarMsgContent starMsgContent) {
        if (host == null) {
            return;
        }
        // The message applies only when its vid equals host.getRoomId().
        String vid = host.getRoomId();
        if (guardController == null) {
            return;
        }
        // starMsgContent is dereferenced without a null check, so callers must pass a message.
        String uid = starMsgContent.getUid();
        String avatar = starMsgContent.getAvatar();
        // Only getInvisible() == 1 makes the guard stealthy: 1 gives true, while 0 or 2 give
        // false.
        boolean stealth = starMsgContent.getInvisible() == 1;
        if (TextUtils.equals(vid, starMsgContent.getVid()) && !TextUtils.isEmpty(uid) && !TextUtils.isEmpty(avatar)) {
            GuardPurchaseLauncher controller = this.guardController;
            // A matching message with a non-empty uid and avatar replaces the stage outright with
            // a fresh GuardFansInfo and then notifies the listener.
            GuardFansInfo info = controller.stage = new GuardFansInfo(uid, avatar, "", 1, "", 0L, 0, false, false, 0, false, false, stealth, false);
            if (controller.listener != null) {
                controller.listener.onStageChanged(info);
            }
        } else {
            // Any other message, including one for another room, clears the stage.
            this.guardController.setStage(null);
        }

    }

    public final boolean isGuardEnabled() {
        if (host == null) {
            return false;
        }
        // Enabled only when the guard/room_enter config equals 1 (default 0), the host is not
        // loading more, the room is not a replay and it is not a gold-game room; for example,
        // config 1 in WATCH_LIVE gives true, while an unset config gives false.
        if (app.util4.ConfigHelper.getInt("guard", "room_enter", 0) == 1 && !this.host.isLoadingMore() && !((ChatFraBase) this.host).isReplay2()) {
            boolean enable = true;
            LiveType type = this.liveType;
            if (type == LiveType.GOLD_GAME_LIVE_WATCH
                    || type == LiveType.GOLD_GAME_LIVE_UPLIVE) {
                enable = false;
            }
            return enable;
        }
        return false;
    }

    public GuardPurchaseDialog.GuardPurchaseListener purchaseListener = new GuardPurchaseDialog.GuardPurchaseListener() {
        @Override
        public void onPurchased(GuardInfo.StageGroup param, boolean isAnchor) {
            ChatView host = LiveGuardPresenter.this.host;
            if (host != null) {
                ChatFraBase base = (ChatFraBase) host;
                // The notification is posted to the host's handler rather than run inline; nothing
                // happens without a host.
                base.mBaseHandler.post(new GuardianNotifyRunnable(base, param));
            }
        }

        @Override
        public void onPurchaseStatus(boolean status, String purchaseUid) {
            ChatView host = LiveGuardPresenter.this.host;
            if (host == null) {
                return;
            }
            VideoDataInfo info = ((ChatFraBase) host).videoInfo;
            if (info == null) {
                return;
            }
            // Purchases whose uid equals the video's userId are not reported; otherwise true
            // reports a share action and false a follow action, both with the video's two
            // subtitles.
            if (TextUtils.equals(purchaseUid, info.userId)) {
                return;
            }
            if (status) {
                new StatReporter().reportShareAction(info.subtitleA, info.subtitleB, purchaseUid);
            } else {
                new StatReporter().reportFollowAction(info.subtitleA, info.subtitleB, purchaseUid);
            }
        }
    };

    /** The guard entry keeps no dialog of its own over the room (the purchase page is the launcher's). */
    @Override
    public boolean hasLayer(boolean dismissIfShow) {
        return false;
    }
}
