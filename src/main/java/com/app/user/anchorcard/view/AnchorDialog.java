/*
 * Shows a user's profile card as a dialog over a live room and routes taps on it to profile,
 * follower, level, badge, report and admin screens. The constructor builds the window through
 * LMDialogItem, looks up its views and registers this object as their click listener.
 * bind(HeadIconInfo) then copies the room and user state into fields, works out whether the card
 * is the viewer's own, the room owner's or someone else's, and picks a dialog type through
 * updateReportButton. It then starts the group and friend loads, creates the
 * AnchorDialogController and shows the window. updateUserInfo redraws the profile fields from
 * accountInfo and does nothing while it is null, and most taps pass through canInteract first.
 * release drops the listeners, the pending handler messages and the pet presenter that bind
 * registered.
 */
package com.app.user.anchorcard.view;

import app.anchor.AdminToggleListener;
import app.anchor.AnchorCardResultListener;
import app.anchor.AnchorCardViews;
import app.anchor.AnchorDialogController;
import app.video.chat.HeadIconInfo;
import anchor.AnchorDialogHolder;
import cardcallback.GroupListCallback;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.Group;
import androidx.lifecycle.Observer;

import app.context.AppState;

import app.chat.media.ChatReportStats;

import app.common.helper.AppHelper;

import app.util4.ConfigHelper;

import app.callback.DensityUtil;

import app.params.ParamEncoder;

import fans.FansConfig;

import app.dialog.bind.AnchorFriendLoader;

import app.letter.chat2.GroupRepository;

import app.pet.PetStatus;

import app.bag.ProductEffectManager;

import app.resources.ResourceProvider;

import app.network.ResponseContext;

import app.jsbridge.StatReporter;

import app.ui.toast.ToastUtils;

import app.config2.UrlConfig;

import userstat.UserStatHelper;

import com.app.LiveMeCommonFlavor;
import com.app.anchor.LMAnchorTagView;
import com.app.contribution.TopContributionAct;
import com.app.legion.activity.LegionDetailsActivity;
import com.app.letter.data.UserInfo;
import com.app.letter.view.BO.GroupDetailBo;
import com.app.letter.view.activity.GroupInfoActivity;
import com.app.letter.view.chat.LetterChatAct;
import com.app.letter.view.ui.KingDomBadView;
import com.app.letter.view.ui.LegionInfoView;
import com.app.letter.view.ui.NortaLioBadgeView;
import com.app.live.activity.LiveVideoPlayerFragment;
import com.app.live.activity.VideoDataInfo;
import com.app.live.uicommon.R;
import com.app.live.utils.CommonsSDK;
import com.app.notification.ActivityAct;
import com.app.user.BaseAnchorAct;
import com.app.user.FavorActivity;
import com.app.user.LevelActivity;
import com.app.user.account.AccountConfig;
import com.app.user.account.AccountInfo;
import com.app.user.account.AccountManager2;
import com.app.user.account.PkQualifyingData;
import com.app.user.admin.dialog.AdminManageDialog;
import com.app.user.bag.view.LevelHeadView;
import com.app.user.dialog.AnchorBaseDialog;
import com.app.user.login.view.dialog.LoginGuideDialog;
import com.app.user.view.GenderAgeView;
import com.app.user.vip.VipActivity;
import com.app.user.viplevel.VipLevelView;
import com.app.util.UserUtils;
import com.app.view.BaseImageView;
import com.app.view.FlashNameLayout;
import com.app.view.FrescoImageWarpper;
import com.app.view.LMCommonImageView;
import com.app.view.LowMemImageView;
import com.lorbenix.lmdialogcomponent.BaseDialog;
import com.lorbenix.lmdialogcomponent.DialogWindowHelper;
import com.lorbenix.lmdialogcomponent.LMDialogItem;
import com.lorbenix.lmdialogcomponent.LMDialogProxy;
import com.ralviria.recordlib.service.util.LogHelper;
import com.torrovex.video.chat.activity.ChatFraBase;
import com.torrovex.video.chat.presenter.pet.PetStatusPresenter;
import com.torrovex.video.chat.presenter.pet.viewmodel.PetViewModel;
import com.live.immsgmodel.BaseContent;

import java.util.List;
import java.util.Objects;

/**
 * Also the click listener for most views on the card: the constructor registers this instance on
 * them and onClick dispatches on the view id.
 */
public class AnchorDialog extends AnchorBaseDialog implements View.OnClickListener {
    /**
     * Resolved once when the class is loaded; updateUserInfo uses it for the signature whenever
     * the account's showFont is not 1.
     */
    public static final int normalSignColor =
            ResourceProvider.getInstance().getColor(R.color.color_anchor_sign_normal);
    /**
     * Signature colour used instead of the normal one when the shown account has showFont == 1.
     */
    public static final int highlevelSignColor =
            ResourceProvider.getInstance().getColor(R.color.color_anchor_sign_highlevel);
    /**
     * Copied from the bound state; in updateReportButton a BOZHU card gets the manage role (2)
     * when this is set.
     */
    public boolean isMuted;
    public String hostId;
    /**
     * Set in bind when the card's userId equals avatarUrl, the id that bind also compares with the
     * signed-in user to get isHost.
     */
    public boolean isOwner; //是否是主播
    /**
     * True when the card shows the signed-in user; it selects the ME type and turns on the
     * new-fans counter and own-family shortcut.
     */
    public boolean isMe;
    /**
     * True when the signed-in user's id equals avatarUrl; canInteract then refuses every guarded
     * tap with a "leave live" toast.
     */
    public boolean isHost;
    /**
     * Copied from state.isAnchor; picks the ARTIFACT type in bind when the viewer is neither host
     * nor matched by isAdmin.
     */
    public boolean isArtifact;
    /**
     * Copied from state.isFollowed; picks the ADMIN type in bind ahead of isArtifact.
     */
    public boolean isAdmin;
    /**
     * Taken from the bound subtitle; it feeds isLegionOwner and is the live that the PK layout tap
     * opens.
     */
    public String videoId;

    public String userId;
    public String userName;
    public String avatarUrl, extraInfo;

    /**
     * Taken from state.name; it is the bottom bar's source tag and is passed to the controller,
     * the report events and the pet presenter.
     */
    public String roomId;
    /**
     * Groups scanned by the family-badge tap to see whether the viewer already joined the family
     * group; while null that tap opens nothing.
     */
    public List<GroupDetailBo> groupDetails;

    /**
     * Taken from the bound state; bind calls load on it, so the state must carry a non-null user.
     */
    public AnchorFriendLoader relationManager;
    /**
     * The profile the card shows; bind assigns it only for the viewer's own card or the owner's
     * card, and canInteract, openUserDetail and updateUserInfo do nothing while it is null.
     */
    public AccountInfo accountInfo;

    public VideoDataInfo videoInfo;
    /**
     * Time of the last tap that reached canInteract, used for its double-tap filter.
     */
    public long lastClickTime;

    /**
     * True only for a private room with a non-empty videoId, cross-room enabled and a viewer who
     * is not the host.
     */
    public boolean isLegionOwner;
    /**
     * Set from the account's showOff flag; it gates the report/manage button, the badges, the
     * other-app line, the guarantor flipper and every canInteractWithLogin tap.
     */
    public boolean showReportButton;
    /**
     * The type last passed to updateReportButton; bind hands it to the AnchorDialogController, so
     * it must be set before that controller is built.
     */
    public AnchorBaseDialog.AnchorDialogType dialogType;

    public boolean canReport = false;

    /**
     * Copied from the bound isVisible; when false, updateReportButton forces role 0 and
     * canInteract refuses every tap.
     */
    public boolean isAllowed = true;

    /**
     * Copied from the bound isSelected and passed straight to the bottom bar.
     */
    public boolean showSayHi;
    /** The say-hi message's target user and room (SendMessageRequest); the bottom bar sends it only when both are set. */
    public String sayHiUid;
    public String sayHiVid;
    /** The chat button is handed to anchorActionListener (the dialog closes) instead of opening the letter chat. */
    public boolean delegateChat;
    /** Told of the card's chat (in delegate mode) and fans-group clicks; the dialog closes after either. */
    public AnchorActionListener anchorActionListener;

    /**
     * The host of the card hears these bottom-bar clicks instead of the card's own actions.
     */
    public interface AnchorActionListener {
        void onChatClick(AccountInfo info);

        void onWelviLioClick();
    }
    /** The host-tag list opens from the owner's card only while this is on (HostTagListDialog). */
    public boolean showHostTags;
    /** A follow result posts no IM-state follow event while this is on (FollowResultCallback). */
    public boolean followEventsDisabled;
    /** IM-state follow events: enabled, the one state event already posted, and the state machine ready for it. */
    public boolean imStateEnabled;
    public boolean imStatePosted;
    public boolean imStateReady;
    /** A follow result posts the daily-task "follow" event while this is on (FollowResultCallback). */
    public boolean dailyTaskEnabled;
    /**
     * Copied from the bound level; stays -1 until bind runs and is handed to the controller as its
     * report source.
     */
    public int roomType = -1;
    /**
     * Report/manage role from updateReportButton: 0 hides the button, 1 shows "report" with its
     * icon and opens the report dialog, and 2 or 3 show "manage" text only and open the admin
     * dialog.
     */
    public int roleCode = 0;

    @Override
    public void dismiss() {
        // Clearing the field makes later dismiss calls do nothing and stops bind from showing the
        // window again, since bind only shows a non-null dialog.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    @Override
    public void bind(HeadIconInfo headIconInfo) {
        // Several state fields land in members whose names differ from their source (remark into
        // avatarUrl, name into roomId, isFollowed into isAdmin); later logic relies on this
        // mapping.
        relationManager = headIconInfo.state.user;
        avatarUrl = headIconInfo.state.remark;
        roomId = headIconInfo.state.name;
        isMuted = headIconInfo.state.isMuted;
        isBlocked = headIconInfo.state.isBlocked;
        dialogModeHold = headIconInfo.state.position;
        isAdmin = headIconInfo.state.isFollowed;
        isLoaded = headIconInfo.state.isLoaded;
        videoInfo = headIconInfo.state.videoInfo;
        isArtifact = headIconInfo.state.isAnchor;
        listener = headIconInfo.state.dialogCallback;
        dialogCallback = headIconInfo.state.dialogListener;

        userId = headIconInfo.uid;
        userName = headIconInfo.name;
        extraInfo = headIconInfo.avatar;
        hostId = headIconInfo.extra;
        isAllowed = headIconInfo.isVisible;
        isRoomOver = headIconInfo.isSelectable;
        videoId = headIconInfo.subtitle;
        showSayHi = headIconInfo.isSelected;
        roomType = headIconInfo.level;

        // Example: signed-in user "A", card userId "B", avatarUrl "A" gives isMe false, isHost
        // true and isOwner false, so the BOZHU branch below is taken.
        isMe = TextUtils.equals(AccountManager2.INSTANCE.getUserId(), userId);
        isHost = TextUtils.equals(avatarUrl, AccountManager2.INSTANCE.getUserId());
        isOwner = TextUtils.equals(avatarUrl, userId);
        isLegionOwner = isRoomOver && !TextUtils.isEmpty(videoId) && ConfigHelper.isCrossRoomEnabled()
                && !isHost;

        // On the viewer's own card the report flag follows the viewer's own showOff, and only when
        // a dialog callback is bound; otherwise the flag keeps its earlier value.
        if (isMe) {
            updateReportButton(AnchorDialogType.ME, AnchorDialogType.UNKNOWN);
            if (dialogCallback != null) {
                accountInfo = AccountManager2.INSTANCE.getCurrentAccount();
                if (accountInfo.showOff == 1) {
                    showReportButton = true;
                } else {
                    showReportButton = false;
                }
            }
        } else {
            // The order sets the priority: host first, then isAdmin, then isArtifact, and anyone
            // else is treated as audience; each call uses UNKNOWN as the source type.
            if (isHost) {
                updateReportButton(AnchorDialogType.BOZHU, AnchorDialogType.UNKNOWN);
            } else if (isAdmin) {
                updateReportButton(AnchorDialogType.ADMIN, AnchorDialogType.UNKNOWN);
            } else if (isArtifact) {
                updateReportButton(AnchorDialogType.ARTIFACT, AnchorDialogType.UNKNOWN);
            } else {
                updateReportButton(AnchorDialogType.AUDIENCE, AnchorDialogType.UNKNOWN);
            }
        }

        // For the room owner's card the account comes from the callback's owner, so the callback
        // must be a ChatFraBase.AnchorCallback or the cast throws.
        if (isOwner && dialogCallback != null) {
            accountInfo = ((ChatFraBase.AnchorCallback) dialogCallback).owner.anchorInfo;
            if (accountInfo != null) {
                if (accountInfo.showOff == 1) {
                    showReportButton = true;
                } else {
                    showReportButton = false;
                }
            }
        }
        // The bound name and face are shown at once; updateUserInfo below replaces them when
        // accountInfo is already set.
        nameLayout.getTextView().setText(userName);
        this.headView.updateLevelInfo(extraInfo, R.drawable.default_icon, true, null);
        bottomView.setMyHost(isHost);
        bottomView.setMe(isMe);
        // On the user's own card outside their own room the bar is hidden (as updateLayout does
        // for that case). Other users get an invisible content area that still keeps its space.
        if (bottomView.me && !bottomView.myHost) {
            bottomView.hideAll();
        } else if (!bottomView.me) {
            bottomView.contentLayout.setVisibility(View.INVISIBLE);
        }

        // The bottom bar is told who owns the room, which room it is in and whose card it is
        // before the say-hi flag and gold-live state are applied.
        bottomView.setHost(isOwner);
        bottomView.sourceTag = roomId;
        bottomView.targetId = userId;
        if (videoInfo != null) {
            bottomView.setIsGoldLive(videoInfo.isGoldLive());
        }
        bottomView.setOverRoomType(isRoomOver ? 1 : 0);
        bottomView.setShowSayHi(showSayHi);
        // Only redraws when one of the branches above supplied accountInfo; otherwise the card
        // keeps the bound name and face.
        updateUserInfo();
        // On flavours that show user levels, the status helper is given the user and avatarUrl ids
        // and a use request is submitted whose result comes back through AnchorCardResultListener.
        if (LiveMeCommonFlavor.showsUserLevel()) {
            roomStatusHelper.label = userId;
            roomStatusHelper.description = avatarUrl;
            ProductEffectManager.getInstance().submitUse(roomStatusHelper.label,
                    roomStatusHelper.description, 0, new AnchorCardResultListener(roomStatusHelper));
        }
        // Both loads report back through listeners that hold this dialog, so their results can
        // arrive after bind returns.
        GroupRepository.instance.loadJoinedGroups(userId, new GroupListCallback(this));
        relationManager.load(userId, new AnchorFriendListener(this), 0);
        // Built after updateReportButton so the controller receives the chosen dialogType; onClick
        // and release both expect this controller to exist.
        adminManager = new AnchorDialogController(activity,
                userId,
                avatarUrl,
                roomId,
                dialogType,
                new AnchorDialogHolder(this));
        adminManager.isPrivate = isRoomOver;
        adminManager.videoDataInfo = videoInfo;
        adminManager.callback = dialogCallback;
        adminManager.reportSource = roomType;
        // Showing is skipped once dismiss has cleared the dialog or when the activity is finishing
        // or destroyed, so no window is added to a dead activity.
        if (dialog != null && activity != null && !activity.isFinishing()
                && !activity.isDestroyed()) {
            dialog.show();
        }

        // The pet presenter is created only for lives that do not hide pets; it is added as a
        // lifecycle observer, which needs the activity to be an AppCompatActivity.
        if (videoInfo != null && !videoInfo.isPetHidden()) {
            petPresenter = new PetStatusPresenter();
            petPresenter.bind(activity, userId, roomId, new PetStatusPresenter.StatusCallback() {
                @Override
                public void onStatusChanged(PetStatus status) {
                    // The icon is visible only for a non-null status with isAdopt non-zero;
                    // without pet details it keeps its previous image and the case is only logged.
                    if (petIcon == null) {
                        return;
                    }
                    petIcon.setVisibility(
                            status != null && status.isAdopt != 0 ? View.VISIBLE : View.GONE);
                    PetViewModel.PetDetail petInfo = status != null ? status.petInfo : null;
                    if (petInfo != null) {
                        petIcon.displayImage(petInfo.iconSmall, R.drawable.pet_icon);
                    } else {
                        LogHelper.d("AnchorDialog", "petInfo == null");
                    }
                }
            });
            ((AppCompatActivity) (activity)).getLifecycle().addObserver(petPresenter);
        }
    }

    /**
     * Gate for most taps: it rejects a fast double tap, a tap while the viewer is beaming (only
     * when need2CheckLogin is true), any tap by the host, and any tap while not allowed, and
     * otherwise passes once accountInfo is loaded. The click time is stamped before the later
     * checks, so a refused tap still starts the double-tap window.
     */
    public final boolean canInteract(boolean need2CheckLogin) {
        if (CommonsSDK.isFastDoubleClick(lastClickTime)) {
            return false;
        }
        lastClickTime = System.currentTimeMillis();
        if (need2CheckLogin && dialogCallback != null
                && ((ChatFraBase.AnchorCallback) dialogCallback).isBeaming(
                AccountManager2.INSTANCE.getUserId())) {
            ToastUtils.showResource(activity, R.string.beam_leave_warning, 0);
            return false;
        }
        if (isHost) {
            ToastUtils.showResource(activity, R.string.live_leave_warning, 0);
            return false;
        }
        if (!isAllowed) {
            return false;
        }
        return accountInfo != null;
    }

    /**
     * Adds the report flag to canInteract(true): with showReportButton false every tap routed here
     * is ignored silently.
     */
    public final boolean canInteractWithLogin() {
        if (!canInteract(true)) {
            return false;
        }
        return showReportButton;
    }

    // 连麦中或金币直播时返回 false
    public final boolean canShowTargetUser() {
        // Read by openUserDetail and passed to the profile page.
        boolean b1 = (dialogCallback != null && ((ChatFraBase.AnchorCallback) dialogCallback).isBeaming(
                AccountManager2.INSTANCE.getUserId()));
        boolean b2 = (videoInfo != null && videoInfo.isGoldLive());
        return !b1 && !b2;
    }

    /**
     * Created in bind; the report/manage tap and release dereference it, so it is null only before
     * the first bind.
     */
    public AnchorDialogController adminManager;
    public AnchorBaseDialog.AnchorDialogListener listener;
    public AnchorBaseDialog.AnchorDialogCallback dialogCallback;
    /**
     * Taken from AppHelper for the activity given to the constructor.
     */
    public Handler handler = null;

    public volatile boolean isLoading = false;

    /**
     * Copied from the bound isSelectable; it feeds isLegionOwner, the bottom bar's room type (1 or
     * 0) and the controller's isPrivate flag.
     */
    public boolean isRoomOver = false;
    /**
     * Counters for the name-tap sequence in the constructor: five taps within 5000 ms of the first
     * tap reveal the verification state.
     */
    public int clickCount = 0;
    public long firstClickTime = 0L;

    /**
     * Copied from state.position and passed unchanged to AdminManageDialog.
     */
    public int dialogModeHold;
    /**
     * Screen width on dual-screen devices, otherwise 375dp in pixels; it also caps the location
     * text width.
     */
    public int dialogWidth = 0;

    public boolean isBlocked;
    public boolean isLoaded;

     //粉丝团相关start
    public ViewGroup legionLayout = null;
    public ViewGroup haveLegionLayout = null;
    public TextView legionName = null;
    public LMCommonImageView legionIcon = null;
    public TextView noLegionText = null;
    //粉丝团相关end

    public LowMemImageView reportManageImage;
    public TextView reportManageText;
    public Group addressGroup;
    public TextView locationText;
    public View headerBackground;
    public GenderAgeView genderAgeView;
    public VipLevelView vipLevelView;
    public LevelHeadView headView;
    public TextView signatureText;
    public FlashNameLayout nameLayout;
    public FrescoImageWarpper petIcon;
    public TextView otherAppText;
    public View pkLayout;
    public View fansLayout;
    public TextView fansNumText;
    public TextView newFansNumText;
    public TextView followerNumText;
    public TextView sendNumText;
    public TextView diamondNumText;
    public View fansText;
    public View followerText;
    public View sendText;
    public View diamondText;
    public View levelLayout;
    public TextView levelText;
    public BaseImageView vipImage;
    public View classLevelLayout;
    public BaseImageView classImage;
    public TextView classNameText;
    public LMAnchorTagView tagList;
    public ProgressBar waitProgress;
    public TextView shortIdText;
    /**
     * Wraps the root view; it receives the user and avatarUrl ids in bind and its handler is
     * cleared in release.
     */
    public AnchorCardViews roomStatusHelper;
    public KingDomBadView familyBadgeView;
    public LegionInfoView legionInfoView;
    public NortaLioBadgeView nortaLioBadgeView;
    /**
     * Flips every 5000 ms between its children while a guarantor is shown; otherwise it is stopped
     * and moved off child 0.
     */
    public ViewFlipper levelFlipper;
    /**
     * Guarantor row inside the flipper; when absent from the layout the flipper is left untouched
     * in the guarantor case.
     */
    public ViewGroup blackRoot;
    public TextView blackName;
    public LMCommonImageView blackLogo;
    /**
     * Bottom action bar; its callback holds this dialog until release clears it.
     */
    public AnchorDialogBottomView bottomView;

    public AnchorDialog(Activity activity) {
        this.activity = activity;
        handler = AppHelper.getHandler(activity);
        // Example: on a dual-screen device the width is the full screen and the window gets -1
        // (MATCH_PARENT) with WRAP_CONTENT height; elsewhere it is 375dp wide and MATCH_PARENT
        // tall.
        dialogWidth = DensityUtil.isDualScreen() ? DensityUtil.getScreenWidth() : DensityUtil.dp2px(375);
        int windowWidth = dialogWidth;
        if (DensityUtil.isDualScreen()) {
            windowWidth = -1;
        }
        int windowHeight = DensityUtil.isDualScreen() ? ViewGroup.LayoutParams.WRAP_CONTENT
                : ViewGroup.LayoutParams.MATCH_PARENT;
        // 兼容双屏手机，member_card直接显示在屏幕中间
        LMDialogItem.BaseBuilder builder = new LMDialogItem.BaseBuilder<>(this.activity);
        builder.id = "PersonalData";
        builder.setContentLayoutSized(R.layout.dialog_anchor_type_new, windowWidth, windowHeight);
        // One anchor.AnchorDialogListener instance is created for each lifecycle event, and each
        // one holds this dialog.
        LMDialogItem.Builder dialogBuilder = new LMDialogItem.Builder(builder, 2);
        dialogBuilder.destroyListener = new anchor.AnchorDialogListener(this);
        dialogBuilder.cancelListener = new anchor.AnchorDialogListener(this);
        dialogBuilder.dismissListener = new anchor.AnchorDialogListener(this);
        dialogBuilder.showListener = new anchor.AnchorDialogListener(this);
        dialogBuilder.alpha = 0.0F;
        dialogBuilder.setCancelable(true);
        // The window is created here but not shown; bind shows it.
        dialog = dialogBuilder.build();

        // The views are taken from the container's root, which assumes the built dialog is a
        // BaseDialog whose container is a DialogWindowHelper.
        View v = ((DialogWindowHelper) ((BaseDialog) dialog).getContainer()).getRootView();
        reportManageImage = (LowMemImageView) v.findViewById(R.id.img_report_manage);
        reportManageImage.setOnClickListener(this);
        reportManageText = (TextView) v.findViewById(R.id.txt_report_manage);
        reportManageText.setOnClickListener(this);
        addressGroup = v.findViewById(R.id.group_address);
        addressGroup.setOnClickListener(this);
        locationText = (TextView) v.findViewById(R.id.txt_location);
        // Example: at 3x density dialogWidth is 1125 px, so the location may use at most 1125 / 2
        // - 240 = 322 px.
        locationText.setMaxWidth(dialogWidth / 2 - DensityUtil.dp2px(80));
        headerBackground = v.findViewById(R.id.bg_header);
        headerBackground.setOnClickListener(this);
        genderAgeView = (GenderAgeView) v.findViewById(R.id.view_gender_age);
        vipLevelView = (VipLevelView) v.findViewById(R.id.vip_level_tv);
        vipLevelView.setOnClickListener(this);
        headView = (LevelHeadView) v.findViewById(R.id.layout_head);
        headView.setOnClickListener(this);
        signatureText = (TextView) v.findViewById(R.id.user_personality_signature);
        signatureText.setOnClickListener(this);
        nameLayout = (FlashNameLayout) v.findViewById(R.id.user_name);
        nameLayout.getTextView().setTextSize(18);
        nameLayout.setMaxWidth(260);
        nameLayout.getTextView().setTypeface(null, Typeface.BOLD);
        petIcon = (FrescoImageWarpper) v.findViewById(R.id.anchor_dialog_pet_icon);
        //粉丝团相关start
        legionLayout = (ViewGroup) v.findViewById(R.id.legion_layout);
        haveLegionLayout = (ViewGroup) v.findViewById(R.id.have_legion_layout);
        legionName = (TextView) v.findViewById(R.id.legion_name);
        legionIcon = (LMCommonImageView) v.findViewById(R.id.legion_icon);
        noLegionText = (TextView) v.findViewById(R.id.no_legion);
        legionLayout.setVisibility(View.GONE);
        //粉丝团相关end
        nameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (firstClickTime == 0) {
                    firstClickTime = System.currentTimeMillis();
                    clickCount++;
                } else {
                    long currentTime = System.currentTimeMillis();
                    long timeGap = currentTime - firstClickTime;
                    //统计是否显示认证信息
                    if (timeGap < 5000) {
                        clickCount++;
                        // 显示
                        if (clickCount >= 5) {
                            // Without an activity or account nothing is shown, but the counters
                            // still reset.
                            if (AnchorDialog.this.activity != null && accountInfo != null) {
                                String src =
                                        accountInfo.verifiedState + "\n" + accountInfo.uid;
                                ToastUtils.showText(AnchorDialog.this.activity, src, 0);
                                ClipboardManager clipboardManager =
                                        (ClipboardManager) AnchorDialog.this.activity.getSystemService(
                                                Context.CLIPBOARD_SERVICE);
                                clipboardManager.setPrimaryClip(
                                        ClipData.newPlainText("user_info", src));
                            }
                            firstClickTime = 0;
                            clickCount = 0;
                        }
                    } else {  // 时间间隔超过
                        firstClickTime = 0;
                        clickCount = 0;
                    }
                }
            }
        });
        otherAppText = (TextView) v.findViewById(R.id.txt_other_app);

        pkLayout = v.findViewById(R.id.layout_pk);
        // The PK layout is optional in the layout, so its click is wired only when the view is
        // present.
        if (pkLayout != null) {
            pkLayout.setOnClickListener(this);
        }
        fansLayout = v.findViewById(R.id.layout_fans);
        fansLayout.setOnClickListener(this);
        fansNumText = (TextView) v.findViewById(R.id.txt_fans_num);
        newFansNumText = (TextView) v.findViewById(R.id.txt_newfans_num);
        followerNumText = (TextView) v.findViewById(R.id.txt_follower_num);
        followerNumText.setOnClickListener(this);
        sendNumText = (TextView) v.findViewById(R.id.txt_send_num);
        sendNumText.setOnClickListener(this);
        diamondNumText = (TextView) v.findViewById(R.id.txt_diamond_num);
        diamondNumText.setOnClickListener(this);

        fansText = v.findViewById(R.id.txt_fans);
        fansText.setOnClickListener(this);
        followerText = v.findViewById(R.id.txt_follower);
        followerText.setOnClickListener(this);
        sendText = v.findViewById(R.id.txt_send);
        sendText.setOnClickListener(this);
        diamondText = v.findViewById(R.id.txt_diamond);
        diamondText.setOnClickListener(this);
        levelLayout = v.findViewById(R.id.layout_level);
        levelLayout.setOnClickListener(this);
        levelText = (TextView) v.findViewById(R.id.txt_level);
        vipImage = (BaseImageView) v.findViewById(R.id.vip_img);
        vipImage.setOnClickListener(this);
        classLevelLayout = v.findViewById(R.id.ll_class_level);
        classImage = (BaseImageView) v.findViewById(R.id.personal_class_img);
        classNameText = (TextView) v.findViewById(R.id.personal_class_name_tv);
        classLevelLayout.setOnClickListener(this);

        tagList = (LMAnchorTagView) v.findViewById(R.id.user_tag_list_lin);

        waitProgress = (ProgressBar) v.findViewById(R.id.progress_wait);
        // The short id stays invisible until updateUserInfo has an account to show.
        waitProgress.setVisibility(View.GONE);
        shortIdText = (TextView) v.findViewById(R.id.shortid_iv);
        shortIdText.setVisibility(View.INVISIBLE);
        roomStatusHelper = new AnchorCardViews(v);
        familyBadgeView = (KingDomBadView) v.findViewById(R.id.view_family_badge);
        legionInfoView = (LegionInfoView) v.findViewById(R.id.view_legion_info);
        legionInfoView.setOnClickListener(this);
        familyBadgeView.setOnClickListener(this);
        nortaLioBadgeView = (NortaLioBadgeView) v.findViewById(R.id.lm_dlg_anchor_bv_badge);
        nortaLioBadgeView.setOnClickListener(this);
        // All three badges start hidden; updateUserInfo decides which to show.
        familyBadgeView.setVisibility(View.GONE);
        legionInfoView.setVisibility(View.GONE);
        nortaLioBadgeView.setVisibility(View.GONE);
        levelFlipper = (ViewFlipper) v.findViewById(R.id.user_level_vf);
        levelFlipper.stopFlipping();
        blackRoot = (ViewGroup) v.findViewById(R.id.black_root);
        blackName = (TextView) v.findViewById(R.id.black_name);
        blackLogo = (LMCommonImageView) v.findViewById(R.id.black_logo);

        bottomView = (AnchorDialogBottomView) v.findViewById(R.id.anchor_bottom_view);
        // Bottom bar actions go through AnchorDialogBottomCallback, which holds this dialog.
        bottomView.setCallBack(new AnchorDialogBottomCallback(this));
    }

    /**
     * Cuts the links that outlive the window: the listener and callback are cleared, animations
     * stop, pending posts on the bottom bar, controller and status helper are dropped, and an open
     * admin dialog is dismissed.
     */
    public final void release() {
        listener = null;
        dialogCallback = null;
        if (nameLayout != null) {
            nameLayout.stop();
        }
        if (levelFlipper != null && levelFlipper.isFlipping()) {
            levelFlipper.stopFlipping();
        }
        if (bottomView != null) {
            // Assumes the bottom bar's handler exists.
            bottomView.handler.removeCallbacksAndMessages(null);
            bottomView.callback = null;
        }
        if (adminManager != null) {
            adminManager.context = null;
            adminManager.mainHandler.removeCallbacksAndMessages(null);
            LMDialogProxy adminDialog = adminManager.adminDialog;
            if (adminDialog != null && adminDialog.isShow()) {
                adminManager.adminDialog.dismiss();
            }
        }
        if (roomStatusHelper != null) {
            roomStatusHelper.mainHandler.removeCallbacksAndMessages(null);
        }

        // The pet presenter's observer is removed from the unlock result and from the activity
        // lifecycle before the presenter is dropped, so it gets no more updates.
        if (petPresenter != null) {
            if (petPresenter.viewModel != null) {
                Observer<ResponseContext> statusObserver = petPresenter.statusObserver;
                if (statusObserver != null) {
                    petPresenter.viewModel.unlockResult.removeObserver(statusObserver);
                }
            }
            petPresenter.callback = null;
            ((AppCompatActivity) (activity)).getLifecycle().removeObserver(petPresenter);
            petPresenter = null;
        }
    }

    public PetStatusPresenter petPresenter;

    /** Redraws the card from the account it holds; nothing happens before the account is loaded. */
    @Override
    public void refresh() {
        updateUserInfo();
    }

    /**
     * Redraws every profile field from accountInfo; values that are never reset here (gender
     * background, flipper child) carry over from earlier calls on this card.
     */
    public final void updateUserInfo() {
        if (accountInfo != null) {
            headView.updateLevelInfo(accountInfo.face, R.drawable.default_icon, true,
                            accountInfo.wornBadge);
            nameLayout.getTextView().setText(accountInfo.nickname);
            AccountConfig.FlashConfig flashConfig = accountInfo.commonExt;
            // The name flashes in fixed gold on black only when the account's flash config says
            // so; the marquee comes from the same config and is null without it.
            nameLayout.applyStyle(flashConfig != null && flashConfig.isFlashing(),
                            0xFFF4C471, 0xFF000000,
                            accountInfo.commonExt == null ? null
                                    : accountInfo.commonExt.marquee);
            shortIdText.setText(
                            ResourceProvider.getInstance().formatString(R.string.short_id, accountInfo.shortId));
            shortIdText.setVisibility(View.VISIBLE);
            signatureText.setVisibility(View.VISIBLE);
            signatureText.setText(AccountInfo.getNameOrDefault(accountInfo.signature,
                            ResourceProvider.getInstance().getString(R.string.sign_default)));
            if (accountInfo.showFont == 1) {
                signatureText.setTextColor(highlevelSignColor);
            } else {
                signatureText.setTextColor(normalSignColor);
            }
            if (otherAppText != null) {
                // The "from app" line shows only when the account names a project and the report
                // flag is off.
                if (!TextUtils.isEmpty(accountInfo.project) && !showReportButton) {
                    otherAppText.setVisibility(View.VISIBLE);
                    otherAppText.setText(ResourceProvider.getInstance().formatString(
                                    com.app.livesdk.R.string.from_app, accountInfo.project));
                } else {
                    otherAppText.setVisibility(View.GONE);
                }
            }

            // Example: province "X" and city "Y" give "X,Y"; province "X" with no city gives "X";
            // an account with showDistance set or neither value gets the "unknown" text.
            if (accountInfo.showDistance || (TextUtils.isEmpty(accountInfo.city)
                            && TextUtils.isEmpty(accountInfo.province))) {
                locationText.setText(
                                ResourceProvider.getInstance().getString(R.string.nearby_header_location_unknown));
            } else {
                StringBuffer buff = new StringBuffer();
                buff.append(accountInfo.province);
                if (!TextUtils.isEmpty(accountInfo.province) && !TextUtils.isEmpty(
                                accountInfo.city)) {
                    buff.append(",");
                }
                buff.append(accountInfo.city);
                locationText.setText(buff);
            }
            addressGroup.setVisibility(View.VISIBLE);
            // Special-login accounts never show gender or age.
            if (accountInfo.isSpecialLoginType()) {
                genderAgeView.setVisibility(View.GONE);
            } else {
                String age = accountInfo.age;
                String sex = accountInfo.sex;
                genderAgeView.ageText.setText(age);
                // "1" is male, "0" female and "-1" hides the gender icon; any other value leaves
                // the background and icon from the previous draw. The view hides only for "-1"
                // with an empty age.
                if (TextUtils.equals(sex, "1")) {
                    genderAgeView.setBackgroundResource(R.drawable.bg_gender_male);
                    genderAgeView.genderImage.setVisibility(View.VISIBLE);
                    genderAgeView.genderImage.setImageResource(R.drawable.male);
                } else if (TextUtils.equals(sex, "0")) {
                    genderAgeView.setBackgroundResource(R.drawable.bg_gender_female);
                    genderAgeView.genderImage.setVisibility(View.VISIBLE);
                    genderAgeView.genderImage.setImageResource(R.drawable.female);
                } else if (TextUtils.equals(sex, "-1")) {
                    genderAgeView.setBackgroundResource(R.drawable.bg_gender_secret);
                    genderAgeView.genderImage.setVisibility(View.GONE);
                }
                if (TextUtils.equals(sex, "-1") && TextUtils.isEmpty(age)) {
                    genderAgeView.setVisibility(View.GONE);
                } else {
                    genderAgeView.setVisibility(View.VISIBLE);
                }
            }

            // A default VIP level is written back into the account so the view below never
            // receives null.
            if (accountInfo.vipLevelInfo == null) {
                accountInfo.vipLevelInfo = accountInfo.createDefaultVipLevelInfo();
            }
            if(vipLevelView != null){
                // The VIP level shows only when the signed-in user is VIP, and then only for a
                // card with a positive VIP level or the viewer's own card.
                if (AccountManager2.INSTANCE.getCurrentAccount().isVip()) {
                    if (accountInfo.vipLevelInfo.vipLevel > 0 || isMe) {
                        vipLevelView.setVisibility(View.VISIBLE);
                        vipLevelView.setVipLevelInfo(accountInfo.vipLevelInfo);
                    } else {
                        vipLevelView.setVisibility(View.GONE);
                    }
                }else {
                    vipLevelView.setVisibility(View.GONE);
                }
            }
            vipImage.setVisibility(accountInfo.vipFlag == 1 ? View.VISIBLE : View.GONE);
            // The level badge is visible only for service accounts, though its background and text
            // are set in every case. Example: level 120 is drawn in yellow and level 119 in white.
            if (LiveMeCommonFlavor.showsUserLevel()) {
                if (AccountManager2.INSTANCE.getCurrentAccount().isService()) {
                    levelLayout.setVisibility(View.VISIBLE);
                } else {
                    levelLayout.setVisibility(View.GONE);
                }
                levelLayout.setBackgroundResource(
                                UserUtils.getLevelDrawable((int) accountInfo.level));
                if (accountInfo.level >= 120) {
                    levelText.setTextColor(Color.parseColor("#FFFFD900"));
                } else {
                    levelText.setTextColor(Color.parseColor("#FFFFFFFF"));
                }
                levelText.setText(String.valueOf(accountInfo.level));
            } else {
                levelLayout.setVisibility(View.GONE);
                levelText.setVisibility(View.GONE);
            }
            if (LiveMeCommonFlavor.showsAnchorClass()) {
                classLevelLayout.setBackgroundResource(
                                UserUtils.getAnchorLevelBg(accountInfo.anchorLevel));
                classLevelLayout.setVisibility(View.VISIBLE);
                classImage.setImageResource(UserUtils.getAnchorLevelIcon(accountInfo.anchorLevel));
                classNameText.setText(UserUtils.formatLevelLabel(accountInfo.anchorLevel));
            } else {
                classLevelLayout.setVisibility(View.GONE);
            }
            //徽章控制
            if (!showReportButton) {
                familyBadgeView.setVisibility(View.GONE);
                legionInfoView.setVisibility(View.GONE);
                nortaLioBadgeView.setVisibility(View.GONE);
            } else {
                if (ParamEncoder.isEmptyId(accountInfo.legionId)) {
                    String familyIcon = accountInfo.primeFamilyIcon;
                    String familyName = accountInfo.primeFamilyName;
                    familyBadgeView.setVisibility(View.VISIBLE);
                    familyBadgeView.setBadge(familyName, familyIcon);
                    legionInfoView.setVisibility(View.GONE);
                } else {
                    legionInfoView.setVisibility(View.VISIBLE);
                    legionInfoView.setLegionInfo(accountInfo.legionName, accountInfo.legionLevel);
                    familyBadgeView.setVisibility(View.GONE);
                }

                //pk rank徽章入口
                PkQualifyingData data = accountInfo.pkQualifying;
                if (data != null) {
                    nortaLioBadgeView.setVisibility(View.VISIBLE);
                    nortaLioBadgeView.setBadge(data.blvSmallImg, data.blv, data.slv);
                } else {
                    nortaLioBadgeView.setVisibility(View.GONE);
                }
            }

            //黑名单
            if (!accountInfo.hasCommonExtUrl() || !showReportButton) {
                if (levelFlipper.isFlipping()) {
                    levelFlipper.stopFlipping();
                }
                if (levelFlipper.getDisplayedChild() == 0) {
                    levelFlipper.showNext();
                }
            } else {
                if (blackRoot != null) {
                    blackRoot.setVisibility(View.VISIBLE);
                    blackName.setText(ResourceProvider.getInstance().formatString(R.string.guarantor_name,
                                    accountInfo.commonExt.guarantor.name));
                    blackLogo.displayImage(accountInfo.commonExt.guarantor.avatar,
                                    R.drawable.default_icon, null);
                    blackLogo.setBorder(1, -1);
                    if (!levelFlipper.isFlipping()) {
                        levelFlipper.setInAnimation(AppState.application,
                                        R.anim.voice_vote_in);
                        levelFlipper.setOutAnimation(AppState.application,
                                        R.anim.voice_vote_out);
                        levelFlipper.setFlipInterval(5000);
                        levelFlipper.startFlipping();
                    }
                }
            }

            levelFlipper.setVisibility(View.VISIBLE);
            // The follower views show the following count and open the following list, and the
            // fans views show the follower count.
            followerNumText.setText(UserUtils.formatNumber(accountInfo.followingCount));
            fansNumText.setText(UserUtils.formatNumber(accountInfo.followerCount));
            // Diamonds show as "****" on other users' cards unless the account allows it; negative
            // values are shown as 0. userId must be non-null here.
            if (!userId.equalsIgnoreCase(AccountManager2.INSTANCE.getUserId())
                    && accountInfo.showDiamond != 1) {
                diamondNumText.setText("****");
            } else {
                diamondNumText.setText(
                                UserUtils.formatNumber(Math.max(accountInfo.diamond, 0)));
            }
            // The gold sum is masked the same way, controlled by showGold.
            if (!userId.equalsIgnoreCase(AccountManager2.INSTANCE.getUserId())
                    && accountInfo.showGold != 1) {
                sendNumText.setText("****");
            } else {
                sendNumText.setText(UserUtils.formatNumber(accountInfo.totalGoldSum));
            }

            // New fans show only on the viewer's own card. Example: 12000 new fans display as
            // "9999+".
            if (isMe) {
                int newfans = UserStatHelper.getNewFansCount(accountInfo);
                if (newfans > 0) {
                    if (newFansNumText != null) {
                        newFansNumText.setVisibility(View.VISIBLE);
                        if (newfans < 10000) {
                            newFansNumText.setText(newfans + "");
                        } else {
                            newFansNumText.setText("9999+");
                        }
                    }
                } else if (newFansNumText != null) {
                    newFansNumText.setVisibility(View.GONE);
                }
            }

        }
    }

    // for admin dialog
    public final void updateReportButton(AnchorDialogType type, AnchorDialogType typeSource) {
        // The role starts from the previous value, so UNKNOWN or a BOZHU card that matches neither
        // condition keeps whatever role was set before. AUDIENCE gives 1, ME gives 0, and BOZHU
        // gives 2 when muted or when the viewer owns the room, which also sends a forbid report.
        dialogType = type;
        int roleCode = this.roleCode;
        switch (type) {
            case AUDIENCE:
                roleCode = 1;
                break;
            case BOZHU:
                if (isMuted || avatarUrl.equalsIgnoreCase(
                                AccountManager2.INSTANCE.getUserId())) {
                    roleCode = 2;
                    AnchorDialogController.reportForbidEvent(1, roomId, 1, 1,
                                    userId);
                }
                break;
            case ARTIFACT:
            case ADMIN:
                // Example: bind always passes UNKNOWN as the source, so an ADMIN or ARTIFACT card
                // gets role 1 only when it is the owner's card and role 0 otherwise; a source of
                // AUDIENCE gives role 2 and sends a report.
                if (typeSource == AnchorDialogType.BOZHU
                                || typeSource == AnchorDialogType.ADMIN || TextUtils.equals(userId,
                                avatarUrl)) {
                    roleCode = 1;
                } else if (typeSource == AnchorDialogType.AUDIENCE) {
                    roleCode = 2;
                    AnchorDialogController.reportForbidEvent(2, roomId, 1, 1,
                                    userId);
                } else {
                    roleCode = 0;
                }
                break;
            case ME:
                roleCode = 0;
                break;
            default:
                break;
        }

        // Not allowed always means no button. For an account with an agent, report (1) becomes
        // hidden (0) and manage (2) becomes 3.
        if (!isAllowed) { // 无权限
            roleCode = 0;
        } else if (accountInfo != null && accountInfo.hasAgent()) { // 有代理
            if (roleCode == 1) {
                roleCode = 0;
            } else if (roleCode == 2) {
                roleCode = 3;
            }
        }
        this.roleCode = roleCode;
        // The role is stored before the report flag is checked, so a hidden button still keeps the
        // role that onClick will use.
        if (roleCode == 0 || !showReportButton) {
            reportManageText.setVisibility(View.GONE);
            reportManageImage.setVisibility(View.GONE);
        } else {
            if (roleCode == 1) {
                reportManageText.setVisibility(View.VISIBLE);
                reportManageImage.setVisibility(View.VISIBLE);
                reportManageText.setText(R.string.report);
            } else {
                reportManageText.setVisibility(View.VISIBLE);
                reportManageImage.setVisibility(View.GONE);
                reportManageText.setText(R.string.anchor_dialog_manage);
            }
        }
    }

    /**
     * The profile page opens in mode 1 for the viewer's own card and mode 2 for anyone else, with
     * the gold-live/beaming flag from canShowTargetUser.
     */
    public final void openUserDetail() {
        if (accountInfo == null) {
            return;
        }
        if (!TextUtils.isEmpty(userId) && TextUtils.equals(userId, AccountManager2.INSTANCE.getUserId())) {
            BaseAnchorAct.launch(activity, accountInfo.uid, videoInfo, null, 1, true, accountInfo,
                    canShowTargetUser());
        } else {
            BaseAnchorAct.launch(activity, accountInfo.uid, videoInfo, null, 2, true, accountInfo,
                    canShowTargetUser());
        }
    }

    @Override
    public void onClick(View v) {
        // Each branch matches one or two view ids; the send, PK, header and report taps skip
        // canInteract, the others check it first.
        int id = v.getId();
        if (id == R.id.txt_report_manage || id == R.id.img_report_manage) {
            // Role 1 opens the report dialog. Any other role builds an AdminManageDialog from the
            // controller's flags, picking anchor, super admin, artifact-only or plain admin in
            // that order, and stores it so release can dismiss it.
            if (roleCode == 1) {
                StatReporter.reportActivity(2002);
                adminManager.showReportDialog();
            } else {
                StatReporter.reportActivity(1906);
                AnchorDialogController controller = adminManager;
                int dialogMode = dialogModeHold;
                AnchorDialogController.reportForbidEvent(controller.isAnchor ? 1 : 2, controller.liveId,
                        1, 2, controller.targetUid);
                AdminManageDialog.TYPE adminType;
                if (controller.isAnchor) {
                    adminType = AdminManageDialog.TYPE.ANCHOR;
                } else if (controller.isSuperAdmin) {
                    adminType = AdminManageDialog.TYPE.SUPER_ADMIN;
                } else if (controller.isArtifact && !controller.isAdmin) {
                    adminType = AdminManageDialog.TYPE.ARTIFACT_ADMIN;
                } else {
                    adminType = AdminManageDialog.TYPE.ADMIN;
                }
                AnchorBaseDialog.AnchorDialogCallback callback = controller.callback;
                // Management is allowed with no callback, and otherwise only while the owner is
                // not in a multi-beam.
                boolean canManage = callback == null
                        || !((ChatFraBase.AnchorCallback) callback).owner.isInMultiBeam();
                int userType = AccountManager2.INSTANCE.getCurrentAccount().userType;
                controller.adminDialog = new AdminManageDialog(controller.context, adminType, userType,
                        controller.isSilenced, controller.isBlacklisted, controller.isTargetAdmin,
                        controller.isTargetArtifact, canManage, dialogMode,
                        new AdminToggleListener(controller));
                controller.adminDialog.show();
            }

        } else if (id == R.id.layout_head) {
            // The head tap skips the beaming check (need2CheckLogin false); the signature tap
            // below does the same action with it.
            if (!canInteract(false)) {
                return;
            }
            openUserDetail();
            StatReporter.reportActivity(2004);
        } else if (id == R.id.layout_level) {
            if (!canInteractWithLogin()) {
                return;
            }
            LevelActivity.launchGradePage(activity);
            StatReporter.reportActivity(2006);
        } else if (id == R.id.user_personality_signature) {
            if (!canInteract(true)) {
                return;
            }
            openUserDetail();
        } else if (id == R.id.txt_follower_num || id == R.id.txt_follower) {
            if (!canInteractWithLogin()) {
                return;
            }
            FavorActivity.startPageForAccount(activity, UserUtils.PageKind.FOLLOWING,
                            accountInfo, 1);
            StatReporter.reportActivity(2009);
        } else if (id == R.id.layout_fans || id == R.id.txt_fans) {
            if (!canInteractWithLogin()) {
                return;
            }
            // Opening the viewer's own fans list saves the current follower count under
            // "last_followers_tag".
            if (isMe) {
                FansConfig fansConfig = FansConfig.getInstance();
                int followerCount = AccountManager2.INSTANCE.getCurrentAccount().followerCount;
                Objects.requireNonNull(fansConfig);
                AppHelper.putInt("last_followers_tag", followerCount);
            }
            FavorActivity.startPageForAccount(activity, UserUtils.PageKind.FOLLOWERS,
                            accountInfo, 1);
            StatReporter.reportActivity(2010);
        } else if (id == R.id.layout_pk) {
            ChatReportStats.reportSingleClick(20, 1, roomId, 1);
            VideoDataInfo videoInfo = new VideoDataInfo("");
            videoInfo.proxy.access_vid(videoId, 2);
            videoInfo.refresh();
            LiveVideoPlayerFragment.startLive(activity, videoInfo, null, null, 2);
        } else if (id == R.id.vip_img) {
            if (!canInteractWithLogin()) {
                return;
            }
            VipActivity.start(activity, 1000, null);
        } else if (id == R.id.ll_class_level) {
            if (!canInteractWithLogin()) {
                return;
            }
            String url = urls.ParamEncoder.getClassLevelUrl(accountInfo.uid);
            ActivityAct.launchWithTitle(activity, url, "", true);
            StatReporter.reportActivity(2007);
        } else if (id == R.id.txt_send_num || id == R.id.txt_send) {
            // The send count only shows a tip.
            ToastUtils.showResource(activity, R.string.anchor_send_num_tip, 0);
        } else if (id == R.id.txt_diamond || id == R.id.txt_diamond_num) {
            if (!canInteractWithLogin()) {
                return;
            }
            TopContributionAct.startWithDetails(activity, userId, accountInfo.nickname,
                            accountInfo.face, false);
            StatReporter.reportActivity(2011);
        } else if (id == R.id.bg_header) {
            // Tapping the header background closes the card.
            dismiss();
        } else if (id == R.id.view_legion_info) {
            // Special-login users are sent to the login guide instead of the legion page.
            if (AccountManager2.INSTANCE.isSpecialLogin()) {
                LoginGuideDialog.launch(activity, "");
            } else {
                if (!canInteract(true)) {
                    return;
                }
                if (accountInfo != null && !ParamEncoder.isEmptyId(accountInfo.legionId)) {
                    LegionDetailsActivity.startWithSource(activity, accountInfo.legionId, 2);
                }
            }
        } else if (id == R.id.view_family_badge) {
            // The viewer's own family opens its chat directly. For others the family id is looked
            // up in groupDetails: a member (myRole >= 0) goes to the group chat with role and
            // member details, anyone else to the group info page, and nothing opens while
            // groupDetails is null. Event 2008 is reported on every tap.
            if (AccountManager2.INSTANCE.isSpecialLogin()) {
                LoginGuideDialog.launch(activity, "");
            } else if (canInteract(true)) {
                if (isMe) {
                    // 跳转到自己的家族
                    UserInfo chatInfo = new com.app.letter.data.UserInfo();
                    chatInfo.userType = 4;
                    chatInfo.userId = accountInfo.primeFamilyId;
                    chatInfo.userNickName = accountInfo.primeFamilyName;
                    LetterChatAct.startWithFirstFlag(activity, 201, chatInfo, 11, false);
                } else {
                    // 获取数据，判断是否已加群，再跳转到群聊
                    boolean isFind = false;
                    GroupDetailBo bo = null;
                    if (groupDetails != null) {
                        for(int j = 0; j < groupDetails.size(); j++) {
                            if (groupDetails.get(j).getUserInfo().userId.equals(
                                            accountInfo.primeFamilyId)) {
                                if (groupDetails.get(j).myRole >= 0) {
                                    isFind = true;
                                }
                                bo = groupDetails.get(j);
                                break;
                            }
                        }
                        StatReporter.reportActivity(2001);
                        if (isFind && bo != null) {
                            UserInfo chatInfo = bo.getUserInfo();
                            chatInfo.userType = 4;
                            chatInfo.role = bo.role;
                            chatInfo.memberCount = bo.memberCount;
                            chatInfo.ownerId = bo.ownerUid;
                            LetterChatAct.startWithFirstFlag(activity, 201, chatInfo, 11, false);
                        } else {
                            // 跳转到未加群的家族详情页
                            GroupInfoActivity.start(activity, accountInfo.primeFamilyId, 9);
                        }
                    }
                }
            }
            StatReporter.reportActivity(2008);
        } else if (id == R.id.vip_level_tv) {
            if (!canInteract(true)) {
                return;
            }
            // Uses the signed-in user's VIP page, not the card user's, and stops when
            // isNotVipBlack is false or no page url is set.
            AccountInfo currentAccount = AccountManager2.INSTANCE.getCurrentAccount();
            if (!currentAccount.isNotVipBlack()) {
                return;
            }
            BaseContent.VipLevelInfo vipLevelInfo = currentAccount.vipLevelInfo;
            if (vipLevelInfo != null && !TextUtils.isEmpty(vipLevelInfo.vipPageUrl)) {
                String url = ParamEncoder.appendSource(currentAccount.vipLevelInfo.vipPageUrl, 2003);
                ActivityAct.launchWithTitleBar(activity, url, true);
            }
        } else if (id == R.id.lm_dlg_anchor_bv_badge) {
            if (AccountManager2.INSTANCE.isSpecialLogin()) {
                LoginGuideDialog.launch(activity, "");
            } else if (canInteract(true)) {
                // The PK rules page opens after the same login-guide and canInteract checks as the
                // other badges.
                ActivityAct.launchWithTitleBar(activity,
                        UrlConfig.hostUrl() + "/app/h2h-qualifying/dist/rules.html", false);
            }
        }
    }

    /**
     * Resets the type with an UNKNOWN source, so ADMIN or ARTIFACT here gives role 1 only on the
     * owner's card.
     */
    public static void updateType(AnchorDialog window, AnchorBaseDialog.AnchorDialogType type) {
        window.updateReportButton(type, AnchorBaseDialog.AnchorDialogType.UNKNOWN);
    }
}
