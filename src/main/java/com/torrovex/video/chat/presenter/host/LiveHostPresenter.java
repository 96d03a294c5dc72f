/*
 * Drives the host bar at the top of a live room. initialize looks up the bar's child views under
 * the given root, stores the chat view and its live type, and fills in avatar, badge and name
 * through updateHostInfo. Later refresh calls and message events read state from the chat view,
 * which most paths cast to ChatFraBase, so it must be one. refreshFollowVisibility runs its work
 * on the presenter's Handler and may schedule the delayed follow guide task there; destroy clears
 * that Handler's queue. Clicks on all the wired views reach the one onClick, which picks an action
 * by view id and live type.
 */
package com.torrovex.video.chat.presenter.host;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.context.AppState;

import app.chat.messages.ChatMsgUtils;

import com.app.LiveMeCommonFlavor;
import com.app.live.activity.VideoDataInfo;
import com.app.live.utils.CommonsSDK;
import com.app.livesdk.R;
import com.app.user.account.AccountManager2;
import com.app.user.fansTag.WelviLioGuideBoard;
import com.app.user.follow.view.MibeVexDialog;
import com.app.user.follow.view.FollowPopupWindow;
import com.app.user.view.RollingTextView;
import com.app.view.BaseImageView;
import com.app.view.FrescoImageWarpper;
import com.app.view.LMCommonImageView;
import com.torrovex.video.chat.activity.ChatFraBase;
import com.torrovex.video.chat.msgcontent.LMUserFaceResetMsgContent;
import com.torrovex.video.chat.presenter.common.LiveType;
import com.torrovex.video.chat.presenter.official.ILiveOfficialPresenter;
import com.torrovex.video.chat.presenter.officialhost.ILiveOfficialHostPresenter;

import app.util4.ConfigHelper;

import app.callback.DensityUtil;

import app.follow.notify.FollowTipManager;
import playlist.FollowStatusEvent;

import app.video.chat.HeadIconInfo;

import live.chat.ChatView;

import app.live.host.MibeVexTask;
import app.live.host.HostAvatarLoader;
import app.live.host.HostTagUpdater;

import app.params.ParamEncoder;

import app.util2.PrefsStore;

import app.bag.ProductEffectManager;

import recharge.RechargeLauncher;

import app.resources.ResourceProvider;

import app.jsbridge.StatReporter;

import app.pay.CommonUtils2;

public class LiveHostPresenter implements ILiveHostPresenter, View.OnClickListener {

    /**
     * Root of the host bar, found by id under rootView in initialize; updateHostInfo does nothing
     * while it is null.
     */
    public View hostView;

    /**
     * Set by initialize and read by nearly every method; the casts to ChatFraBase for videoInfo,
     * roomId, pageUrl and the replay and host flags mean it must be that type.
     */
    public ChatView chatFragment;

    public LMCommonImageView userHeadImage;

    public FrescoImageWarpper levelHeadFrontBg;

    public TextView anchorNicknameText;

    public RollingTextView friendCountText;

    public TextView reportText;

    public TextView inviteText;

    /**
     * Starts as WATCH_LIVE until initialize replaces it with the chat's own type; it decides which
     * buttons show and what a head or bar click does.
     */
    public LiveType liveType;

    public LMCommonImageView inviteImage;
    public LMCommonImageView welviLioIcon;
    /**
     * Built in the constructor without a Looper argument, so it posts to the Looper of the
     * constructing thread, which must have one; the follow refresh and the delayed follow guide
     * run on it.
     */
    public Handler handler;

    public BaseImageView officialIcon;

    public View rootView;

    /**
     * Read through its dialog field by getMibeVexDialog, isMibeVexShowing and hasLayer; this class
     * never assigns it, so it stays null unless set from outside.
     */
    public MibeVexDialog mibeVexDialog;
    /**
     * Holds the last board built by showWelviLioGuide, so one still showing can be dismissed
     * before a new board replaces it.
     */
    public WelviLioGuideBoard welviLioGuideBoard;

    /**
     * Once true, refreshFollowVisibility no longer schedules the follow guide; this class starts
     * it false and never sets it itself.
     */
    public boolean mibeVexShown;

    public LiveHostPresenter() {
        this.liveType = LiveType.WATCH_LIVE;
        this.handler = new Handler();
        this.reportText = null;
        this.mibeVexShown = false;
    }

    /**
     * Every step runs later on the handler, so the chat's activity is checked again at run time;
     * the first argument is stored as isFollowed, true meaning the viewer follows the host.
     */
    @Override
    public void refreshFollowVisibility(final boolean followVisible, final boolean shouldShowGuide) {
        // A null chat at call time drops the request, and nothing is posted.
        if (this.chatFragment == null) {
            return;
        }
        this.handler.post(new Runnable() {

            @Override
            public void run() {
                // Checked inside the Runnable because the activity may have finished between post
                // and run.
                if (!LiveHostPresenter.this.chatFragment.isActivityAlive()) {
                    return;
                }
                final ChatView chatFragment = LiveHostPresenter.this.chatFragment;
                ChatFraBase chat = (ChatFraBase) chatFragment;
                VideoDataInfo videoInfo = chat.videoInfo;
                // Without video info the whole update stops, including the stored follow state.
                if (videoInfo == null) {
                    return;
                }
                if (chat.isFollowed != followVisible) {
                    chat.isFollowed = followVisible;
                }
                // The follow guide is considered only when the viewer does not follow, the room is
                // a plain WATCH_LIVE, the caller asked for it and the video is not a programme;
                // the chat must also be non-empty and isPetShowing false.
                if (!followVisible && LiveHostPresenter.this.liveType == LiveType.WATCH_LIVE && shouldShowGuide && !videoInfo.isProgramme()) {
                    if (LiveHostPresenter.this.chatFragment != null && !LiveHostPresenter.this.chatFragment.isEmpty()) {
                        if (!LiveHostPresenter.this.chatFragment.isPetShowing()) {
                            // The remote config value (default 1) and the local preference
                            // (default true) must both allow it; for example, a config value of 0
                            // turns the guide off whatever the preference holds.
                            boolean full = ConfigHelper.getConfigInt("follow_message", "show", 1) == 1;
                            boolean popupEnable = full && PrefsStore.getInstance(AppState.application).getBoolean("follow_guide_live", true);
                            if (popupEnable) {
                                FollowPopupWindow popupWindow = FollowTipManager.getInstance().tipView;
                                boolean tipShowing = popupWindow != null && popupWindow.isShowing();
                                // The follow guide is skipped while the follow-tip popup is up or
                                // after it has shown once, and appears 1500 ms later via
                                // MibeVexTask.
                                if (!tipShowing && !LiveHostPresenter.this.mibeVexShown) {
                                    LiveHostPresenter.this.handler.postDelayed(new MibeVexTask(LiveHostPresenter.this), 1500);
                                }
                            }
                        }
                    }
                }
                // The fans-group icon and follow button update only in the three watch types;
                // other types, and watch rooms where the follow-button step is skipped, fall
                // through to the official-host presenter below.
                if (LiveHostPresenter.this.liveType == LiveType.WATCH_LIVE || LiveHostPresenter.this.liveType == LiveType.AUDIO_WATCH_LIVE || LiveHostPresenter.this.liveType == LiveType.GOLD_GAME_LIVE_WATCH) {
                    if (LiveHostPresenter.this.welviLioIcon != null && LiveHostPresenter.this.chatFragment != null) {
                        VideoDataInfo hostInfo = ((ChatFraBase) LiveHostPresenter.this.chatFragment).videoInfo;
                        // While the chat is loading more, the icon keeps its previous visibility.
                        if (hostInfo != null && !LiveHostPresenter.this.chatFragment.isLoadingMore()) {
                            boolean isReplay2 = ((ChatFraBase) LiveHostPresenter.this.chatFragment).isReplay2();
                            boolean followed = ((ChatFraBase) LiveHostPresenter.this.chatFragment).isFollowed;
                            boolean supportWelviLio = true;
                            // GOLD_GAME_LIVE_UPLIVE is never inside this watch-only branch, so
                            // only GOLD_GAME_LIVE_WATCH can turn supportWelviLio off here.
                            if (LiveHostPresenter.this.liveType == LiveType.GOLD_GAME_LIVE_UPLIVE || LiveHostPresenter.this.liveType == LiveType.GOLD_GAME_LIVE_WATCH) {
                                supportWelviLio = false;
                            }
                            // The fans-group icon is hidden on replay, in gold-game watch rooms,
                            // when the viewer does not follow the host, or when the viewer is the host.
                            if (isReplay2 || !supportWelviLio || !followed || TextUtils.equals(hostInfo.userId, AccountManager2.INSTANCE.getUserId())) {
                                LiveHostPresenter.this.welviLioIcon.setVisibility(View.GONE);
                            } else {
                                LiveHostPresenter.this.welviLioIcon.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                    // When the follow button exists and this is not a replay, it is hidden for a
                    // followed host or the viewer's own room, else shown with the add icon; the
                    // return then skips the official-host update.
                    if (LiveHostPresenter.this.inviteImage != null && !((ChatFraBase) LiveHostPresenter.this.chatFragment).isReplay2()) {
                        if (followVisible || TextUtils.equals(videoInfo.userId, AccountManager2.INSTANCE.getUserId())) {
                            LiveHostPresenter.this.inviteImage.setVisibility(View.GONE);
                        } else {
                            LiveHostPresenter.this.inviteImage.setImageResource(R.drawable.follow_add_icon);
                            LiveHostPresenter.this.inviteImage.setVisibility(View.VISIBLE);
                        }
                        return;
                    }
                }
                // Reached for non-watch types, a missing follow button or a replay; the
                // official-host presenter gets the inverse flag, so its follow control shows only
                // when the viewer does not follow.
                if (LiveHostPresenter.this.chatFragment != null) {
                    ILiveOfficialHostPresenter officialHostPresenter = ((ChatFraBase) LiveHostPresenter.this.chatFragment).officialHostPresenter;
                    if (officialHostPresenter != null) {
                        officialHostPresenter.setFollowVisible(!followVisible);
                    }
                }
            }
        });
    }

    /**
     * Builds and shows a fresh guide board for the current room, passing the entrance through as
     * statSource; it needs a live activity, video info, no pending load and a logged-in user.
     */
    @Override
    public void showWelviLioGuide(String entrance) {
        if (this.chatFragment == null || !this.chatFragment.isActivityAlive()) {
            return;
        }
        final ChatView chatFragment = this.chatFragment;
        ChatFraBase chat = (ChatFraBase) chatFragment;
        VideoDataInfo videoInfo = chat.videoInfo;
        if (videoInfo == null) {
            return;
        }
        String targetUid = chat.roomId;
        String tagSource = videoInfo.vid;
        String groupName = chat.pageUrl;
        String avatarUrl = videoInfo.userFace;
        // isHost and isMuted are captured now, so openPanel later encodes the values from the
        // moment the board was built, not the current ones.
        final boolean isHost = chat.isHost;
        final boolean isMuted = this.chatFragment.isMuted2();
        // Reports the board being opened for this host.
        ParamEncoder.report(targetUid, "1", "2", "0", "0");
        if (chat.isVcallRunning()) {
            chat.toggleOrientation();
        }
        // These returns come after the report call, so the open is reported even when loading or a
        // logged-out user stops the board here.
        if (this.chatFragment.isLoadingMore()) {
            return;
        }
        if (!AccountManager2.INSTANCE.isLoggedIn()) {
            return;
        }
        // A board still on screen is dismissed first so two never stack; the field then points at
        // the new one.
        if (this.welviLioGuideBoard != null && this.welviLioGuideBoard.isShow()) {
            this.welviLioGuideBoard.dismiss();
        }
        boolean isHive = chat.hasGuestSeat;
        welviLioGuideBoard = new WelviLioGuideBoard();
        welviLioGuideBoard.targetUid = targetUid;
        welviLioGuideBoard.avatarUrl = avatarUrl;
        welviLioGuideBoard.groupName = groupName;
        welviLioGuideBoard.tagSource = tagSource;
        welviLioGuideBoard.statSource = entrance;
        welviLioGuideBoard.isHive = isHive;
        welviLioGuideBoard.isBeaming = this.chatFragment.isMuted2();
        welviLioGuideBoard.listener = new WelviLioGuideBoard.GuideListener() {
            @Override
            public void openPanel(String url, String statParams, boolean opened, boolean supportLandscape) {
                // With landscape support the stat params are re-encoded with the captured host and
                // mute flags; opened picks the H5 dialog, otherwise the web dialog.
                if (supportLandscape) {
                    statParams = ParamEncoder.encodeWithFlags(statParams, isHost, isMuted);
                }
                if (opened) {
                    ((ChatFraBase) LiveHostPresenter.this.chatFragment).showH5Dialog(url, statParams, true);
                } else {
                    ((ChatFraBase) LiveHostPresenter.this.chatFragment).showWebDialog(url, statParams, true, false);
                }
            }

            @Override
            public void onJoinClick() {
                // Joining closes the board via back handling first, then sends the gift. This
                // needs the chat fragment to be a ChatFraBase.
                LiveHostPresenter.this.chatFragment.onBackPressed(true);
                ((ChatFraBase) LiveHostPresenter.this.chatFragment).sendGift(null, null);
            }
        };
        // Shown on the chat fragment's child fragment manager, so the board is tied to that
        // fragment rather than to the activity.
        welviLioGuideBoard.show(chatFragment.getChildFragmentManager(), "WelviLioGuideBoard");
    }

    @Override
    public View getHostView() {
        return this.hostView;
    }

    @Override
    public void openWelviLioGuide() {
        // 打点
        StatReporter.reportActivity(1732);
        showWelviLioGuide("");
    }

    /**
     * Picks one of three displays: SHORT rooms show a formatted view-count string, rooms with heat
     * show the hot icon and an animated heat number, and others show the people icon with the
     * viewer count.
     */
    @Override
    public void refreshHeatText() {
        VideoDataInfo videoInfo = ((ChatFraBase) this.chatFragment).videoInfo;
        if (videoInfo == null || this.friendCountText == null || this.chatFragment == null) {
            return;
        }
        if (this.liveType == LiveType.SHORT) {
            int count = ((ChatFraBase) this.chatFragment).viewerCount;
            this.friendCountText.setText(ResourceProvider.getInstance().getString(R.string.short_video_view_count, ChatMsgUtils.formatFansCount(count)));
        } else if (videoInfo.hasHeat()) {
            Drawable drawable = ResourceProvider.getInstance().getDrawable(R.drawable.video_hot_icon);
            // setCompoundDrawables draws with the bounds already set, so the icon is sized here to
            // a 10 dp square in pixels.
            int dp = DensityUtil.dpToPx(10.0f);
            drawable.setBounds(0, 0, dp, dp);
            this.friendCountText.setCompoundDrawables(drawable, null, null, null);
            this.friendCountText.setTextNumWithAnim(videoInfo.heat);

        } else {
            int count = ((ChatFraBase) this.chatFragment).viewerCount;
            // A viewer count of 0 or less leaves the previous text and icon in place.
            if (count > 0) {
                Drawable drawable = ResourceProvider.getInstance().getDrawable(R.drawable.live_people_ico);
                int dp = DensityUtil.dpToPx(10.0f);
                drawable.setBounds(0, 0, dp, dp);
                this.friendCountText.setCompoundDrawables(drawable, null, null, null);
                this.friendCountText.setText(ChatMsgUtils.formatFansCount(count));
            }
        }
    }

    /**
     * Delegates so that updateHostInfo, which initialize also calls, stays the one place that
     * fills the host fields.
     */
    @Override
    public void refreshHostInfo() {
        updateHostInfo();
    }

    /**
     * Reloads the avatar only when the message's uid equals the room's roomId; null messages,
     * empty uids, other users' resets and dead activities are ignored.
     */
    @Override
    public void onUserFaceReset(LMUserFaceResetMsgContent lmUserFaceResetMsgContent) {
        if (lmUserFaceResetMsgContent == null) {
            return;
        }
        if (TextUtils.isEmpty(lmUserFaceResetMsgContent.getUid())) {
            return;
        }
        if (this.chatFragment == null || !this.chatFragment.isActivityAlive()) {
            return;
        }
        if (lmUserFaceResetMsgContent.getUid().equals(((ChatFraBase) this.chatFragment).roomId)) {
            this.userHeadImage.loadImageWithCallback(lmUserFaceResetMsgContent.getFace(), R.drawable.default_icon, null);
        }
    }

    /**
     * A follow value of 1 shows the followed icon and any other value the add icon, visible either
     * way; UP_LIVE rooms, where initialize hides the button, are left alone.
     */
    @Override
    public void onFollowStatusChanged(FollowStatusEvent followStatusEvent) {
        if (followStatusEvent != null) {
            if (this.inviteImage == null || this.chatFragment == null || !this.chatFragment.isActivityAlive() || this.liveType == LiveType.UP_LIVE) {
                return;
            }
            boolean follow = followStatusEvent.follow == 1;
            if (follow) {
                this.inviteImage.setImageResource(R.drawable.official_followed);
                this.inviteImage.setVisibility(View.VISIBLE);
                return;
            }
            this.inviteImage.setImageResource(R.drawable.follow_add_icon);
            this.inviteImage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A replay (isReplay2) gets the official background, the official placeholder and the
     * programme name; otherwise the avatar, badge and name come from videoInfo and pageUrl over
     * the common background.
     */
    public final void updateHostInfo() {
        if (this.hostView == null || this.chatFragment == null) {
            return;
        }
        VideoDataInfo videoInfo = ((ChatFraBase) this.chatFragment).videoInfo;
        boolean isOfficial = ((ChatFraBase) this.chatFragment).isReplay2();
        if (!(this.chatFragment == null || this.hostView == null)) {
            this.hostView.setBackgroundResource(isOfficial ? R.drawable.item_host_bg_official : R.drawable.item_host_bg_common);
        }
        String hostName;
        if (isOfficial) {
            this.userHeadImage.setLabelBitmap(null);
            this.userHeadImage.setPlaceholder(R.drawable.official_live_icon);
            if (this.officialIcon != null) {
                this.officialIcon.setVisibility(View.GONE);
            }
            // An empty or missing programme name keeps the previous nickname text.
            if (!(videoInfo == null || TextUtils.isEmpty(videoInfo.programmeName))) {
                hostName = videoInfo.programmeName;
                if (this.anchorNicknameText != null) {
                    this.anchorNicknameText.setText(hostName);
                }
            }
        } else {
            if (this.officialIcon != null) {
                this.officialIcon.setVisibility(View.GONE);
            }
            String face = videoInfo != null ? videoInfo.userFace : null;
            // Without video info label stays empty and hasNFT false, so no badge is set and the
            // avatar falls back to default_icon.
            String label = "";
            boolean hasNFT = false;
            if (videoInfo != null) {
                label = videoInfo.wornBadge;
                hasNFT = videoInfo.isNft;
            }
            this.userHeadImage.setLabelBitmap(null);
            if (this.userHeadImage != null) {
                if (!TextUtils.isEmpty(label)) {
                    this.userHeadImage.setVirefiedImg(label);
                }
                if (!TextUtils.isEmpty(face)) {
                    // NFT avatars load through CommonsSDK with a HostAvatarLoader callback instead
                    // of straight into the image view.
                    if (!hasNFT) {
                        this.userHeadImage.loadImageWithCallback(face, R.drawable.default_icon, null);
                    } else {
                        CommonsSDK.loadImageDefault(face, new HostAvatarLoader(this));
                    }
                } else {
                    this.userHeadImage.setImageResource(R.drawable.default_icon);
                }
            }
            // The nickname is taken from the chat's pageUrl, and an empty value leaves the text
            // unchanged.
            hostName = ((ChatFraBase) this.chatFragment).pageUrl;
            if (!(this.anchorNicknameText == null || TextUtils.isEmpty(hostName))) {
                this.anchorNicknameText.setText(hostName);
            }
        }
    }

    /**
     * Must run before the other methods, since it sets chatFragment, liveType and every view
     * field; a null root or a missing liveHostView leaves the views null and updateHostInfo
     * returns early. It always returns false.
     */
    @Override
    public boolean initialize(@NonNull View parent, @NonNull ChatView chat) {
        this.rootView = parent;
        this.chatFragment = chat;
        this.liveType = ((ChatFraBase) chat).getLiveType();
       if (this.rootView != null){
           this.hostView = this.rootView.findViewById(R.id.liveHostView);
           if (this.hostView != null){
               this.hostView.setOnClickListener(this);

               // The layout must contain these ids, as listeners are attached to the found views
               // with no null checks.
               this.reportText = (TextView)this.hostView.findViewById(R.id.txt_report);
               this.reportText.setOnClickListener(this);
               // The report button shows only when the remote config value is 1 (default 0,
               // hidden) and the viewer is not the host.
               boolean shouldShowReport = ConfigHelper.getConfigInt("live_top_report", "show", 0) == 1 ? true : false;
               this.reportText.setVisibility(shouldShowReport && this.chatFragment != null && !((ChatFraBase) this.chatFragment).isHost ? View.VISIBLE : View.GONE);

               this.userHeadImage = (LMCommonImageView) this.hostView.findViewById(R.id.img_user_head);
               this.levelHeadFrontBg = (FrescoImageWarpper) this.hostView.findViewById(R.id.level_head_front_bg);
               this.userHeadImage.setOnClickListener(this);
               this.officialIcon = (BaseImageView) this.hostView.findViewById(R.id.official_icon);
               this.friendCountText = (RollingTextView) this.hostView.findViewById(R.id.friend_count);
               this.anchorNicknameText = (TextView) this.hostView.findViewById(R.id.anchor_nickname);

               this.inviteImage = (LMCommonImageView)this.hostView.findViewById(R.id.img_invite);
               this.inviteImage.setOnClickListener(this);

               this.welviLioIcon = (LMCommonImageView)this.hostView.findViewById(R.id.img_welvilio);
               this.welviLioIcon.setOnClickListener(this);

               this.inviteText = (TextView) this.hostView.findViewById(R.id.txt_invite);
               this.inviteText.setOnClickListener(this);
               // UP_LIVE swaps the follow image for the invite text; then any type outside the
               // three watch types hides the follow image and fans-group icon, so AUDIO_UP_LIVE,
               // for example, shows neither.
               if (this.liveType == LiveType.UP_LIVE) {
                  this.inviteImage.setVisibility(View.GONE);
                  this.inviteText.setVisibility(View.VISIBLE);
               } else {
                  this.inviteText.setVisibility(View.GONE);
               }
               if (this.liveType != LiveType.WATCH_LIVE && this.liveType != LiveType.AUDIO_WATCH_LIVE && this.liveType != LiveType.GOLD_GAME_LIVE_WATCH) {
                  this.inviteImage.setVisibility(View.GONE);
                  this.welviLioIcon.setVisibility(View.GONE);
               }
           }
        }
        updateHostInfo();
        // With the flavor enabled, a refresh is scheduled for the host's uid, which is the
        // account's own id when this user hosts and the roomId otherwise, with HostTagUpdater as
        // callback.
        if (LiveMeCommonFlavor.isFlavorEnabled()) {
            if (chatFragment != null) {
                ProductEffectManager mgr = ProductEffectManager.getInstance();
                ChatFraBase base = (ChatFraBase) chatFragment;
                String uid = base.isHost ?
                        AccountManager2.INSTANCE.getUserId() :
                        base.roomId;
                mgr.scheduleRefresh(0, uid, new HostTagUpdater(this));
            }
        }
        return false;
    }

    @Override
    public void destroy() {
        // Passing null removes every pending Runnable and message, including a follow guide task
        // not yet run and posted follow refreshes, so none touch the views after destroy.
        this.handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void release() {

    }

    /**
     * Returns the wrapped Dialog, or null when there is no guide dialog.
     */
    @Override
    public Dialog getMibeVexDialog(){
        if (this.mibeVexDialog != null){
            return this.mibeVexDialog.dialog;
        }
        return null;
    }

    /**
     * Avatar and bar clicks branch on live type: AUDIO_UP_LIVE and non-replay watch rooms call
     * markFollowAndRefresh and open recharge for the room; replays in UP_LIVE or watch types join
     * the programme's channel; a non-replay UP_LIVE click sends the user's own head info to the
     * chat; other types only call markFollowAndRefresh.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.img_user_head || id == R.id.liveHostView) {
            if (this.chatFragment != null) {
                ChatFraBase base = (ChatFraBase) this.chatFragment;
                VideoDataInfo videoInfo = base.videoInfo;
                if (videoInfo != null) {
                    boolean isReplay = base.isReplay2();
                    String userId = base.roomId;
                    if (this.liveType == LiveType.AUDIO_UP_LIVE) {
                        base.markFollowAndRefresh();
                        RechargeLauncher.openRecharge(userId, 1, 1, 1);
                        StatReporter.reportActivity(1601);
                    } else {
                        if (this.liveType == LiveType.UP_LIVE) {
                            if (isReplay) {
                                String programmeUid = CommonUtils2.appendIntAndString(new StringBuilder() ,videoInfo.programmeId, "");
                                if (base.officialPresenter != null) {
                                    base.officialPresenter.joinOfficialChannel(programmeUid, true, false);
                                }
                            } else {
                                HeadIconInfo member = HeadIconInfo.fromId(AccountManager2.INSTANCE.getUserId());
                                this.chatFragment.onMessage(member);
                                StatReporter.reportActivity(1601);
                            }
                        } else if (this.liveType == LiveType.AUDIO_WATCH_LIVE || this.liveType == LiveType.WATCH_LIVE || this.liveType == LiveType.GOLD_GAME_LIVE_WATCH) {
                            if (isReplay) {
                                String programmeUid = CommonUtils2.appendIntAndString(new StringBuilder() ,videoInfo.programmeId, "");
                                if (base.officialPresenter != null) {
                                    base.officialPresenter.joinOfficialChannel(programmeUid, true, false);
                                }
                            } else {
                                base.markFollowAndRefresh();
                                RechargeLauncher.openRecharge(userId, 1, 1, 1);
                                StatReporter.reportActivity(1701);
                            }
                        } else if (this.liveType == LiveType.SHORT) {
                            ((ChatFraBase) this.chatFragment).markFollowAndRefresh();
                        } else {
                            base.markFollowAndRefresh();
                        }
                    }
                }
            }
        } else if (id == R.id.img_invite) {
            // Only a WATCH_LIVE replay reloads the official channels; every other case refreshes
            // the chat list.
            if (this.chatFragment != null) {
                boolean isReplay = ((ChatFraBase) this.chatFragment).isReplay2();
                if (this.liveType == LiveType.WATCH_LIVE) {
                    if (isReplay) {
                        ILiveOfficialPresenter officialPresenter = ((ChatFraBase) this.chatFragment).officialPresenter;
                        if (officialPresenter != null) {
                            officialPresenter.reloadChannels();
                        }
                    } else {
                        this.chatFragment.refreshList();
                    }
                } else {
                    this.chatFragment.refreshList();
                }
            }
        } else if (id == R.id.img_welvilio) {
            // "1" marks the icon-tap entrance, unlike the empty one from openWelviLioGuide.
            showWelviLioGuide("1");
        } else if (id == R.id.txt_invite) {
            // The invite text, visible only in UP_LIVE, clears the chat's state and reports the
            // tap.
            if (this.chatFragment != null) {
                this.chatFragment.clearState();
                StatReporter.reportActivity(1602);
            }
        } else if (id == R.id.txt_report) {
            // A report tap calls markFollowAndRefresh and, when an anchor dialog exists, marks it
            // dismissable.
            if (this.chatFragment != null) {
                ChatFraBase base = (ChatFraBase) this.chatFragment;
                base.markFollowAndRefresh();
                if (base.anchorDialog != null) {
                    base.anchorDialog.dismissable = true;
                }
            }
        }
    }

    /**
     * True only when the wrapper and its Dialog both exist and the Dialog is on screen.
     */
    @Override
    public boolean isMibeVexShowing(){
        if (this.mibeVexDialog != null){
            Dialog dialog = this.mibeVexDialog.dialog;
            if (dialog != null && dialog.isShowing()){
                return true;
            }
        }
        return false;
    }

    /** The follow guide dialog is the host bar's one layer; it is closed when asked. */
    @Override
    public boolean hasLayer(boolean dismissIfShow) {
        // dismiss runs only after isMibeVexShowing has confirmed the wrapper and Dialog exist, and
        // true is returned whether or not it was dismissed.
        if (isMibeVexShowing()) {
            if (dismissIfShow) {
                mibeVexDialog.dialog.dismiss();
            }
            return true;
        }
        return false;
    }
}
