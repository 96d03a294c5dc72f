/*
 * Drives the audience side of a multi-seat live call room: it builds the seat list shown by
 * MultiVcallView, keeps it in step with remote seat, mute, gift, face and layout notifications,
 * and turns seat taps into apply requests. initView fills seats and creates the seat adapter and
 * apply-list dialog that the later handlers read. Apply and refresh requests go out through
 * requestJoin, guarded by the requesting flag, and their replies come back on the main-looper
 * handler through BeamApplyResultCallback and BeamApplyResultTask. Seat changes can rerun a guide
 * that highlights the first free seat for new users, and showVcallHint tears the control down.
 */
package com.torrovex.video.chat.vcall.sevencontrol;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.app.ActivityCompat;

import app.analytics.EventReporter;
import app.context.AppState;
import app.vcall.SevenVcallData;
import app.vcall.SoundPoolLoader;
import app.api.ResultCallback;
import app.chat.media.ChatReportStats;
import app.chat.media.ToastUtil;
import app.util4.ConfigHelper;
import app.live.group.GiftHolder;
import app.live.group.GroupApplyRequest;
import app.layout.FoldItemInfo;
import app.ui.toast.LivePushConfig;
import app.ui.toast.ThreadUtils;
import app.ui.toast.ToastUtils;
import app.vcall2.AudienceVcallPlayer;
import app.util2.PrefsStore;
import app.resources.ResourceProvider;
import app.vcall.request.TqavResult;
import app.vcall.invite.VcallInviteAdapter2;

import com.app.common.http.HttpManager;
import com.app.common.resource.LMBitmapHelper;
import com.app.live.activity.BaseActivity;
import com.app.live.activity.VideoDataInfo;
import com.app.live.activity.fragment.LiveVideoPlayerActivity;
import com.app.live.utils.CommonsSDK;
import com.app.livesdk.R;
import com.app.user.account.AccountManager2;
import com.app.user.login.view.dialog.LoginGuideDialog;
import com.app.util.PermissionUtil;
import com.app.vcall.dimensutils.Beam9DimensUtils;
import com.ralviria.recordlib.service.core.BeamClient;
import com.ralviria.recordlib.service.util.KewlLiveLogger;
import com.ralviria.recordlib.service.util.LogHelper;
import com.torrovex.video.chat.activity.ChatFraWatchLive;
import com.torrovex.video.chat.activity.GroupContributionListener;
import com.torrovex.video.chat.activity.WatchLiveVolumeListener2;
import com.torrovex.video.chat.gift.SendGiftTargetInfo;
import com.torrovex.video.chat.gift_v2.fragment.ChatGiftFragmentV2;
import com.torrovex.video.chat.grouplive.dialog.GroupLiveContributionListDialog;
import com.torrovex.video.chat.grouplive.message.GroupLiveApplyOrCancelData;
import com.torrovex.video.chat.grouplive.view.UnionGiftTopView;
import com.torrovex.video.chat.msgcontent.LMUserFaceResetMsgContent;
import com.torrovex.video.chat.msgcontent.SystemMsgContent;
import com.torrovex.video.chat.recycler.HeadIcon;
import com.torrovex.video.chat.vcall.VcallDialog;
import com.torrovex.video.chat.vcall.basebeam.BaseSevenInformationAudienceGroupView;
import com.torrovex.video.chat.vcall.basebeam.BaseVcallControl;
import com.torrovex.video.chat.vcall.host.VCallUser;
import com.torrovex.video.chat.vcall.sevencontrol.msg.SevenLiveApplyCancelMsgContent;
import com.torrovex.video.chat.vcall.sevencontrol.msg.SevenUserMuteMsgContent;
import com.live.immsgmodel.GiftMsgContent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class NineBeamAudienceControl extends SevenVcallControl {
  public MultiVcallView multiVcallView;
  /**
   * Released and set to null on a CPU thread by showVcallHint; playBeamSound also reads it from a
   * CPU thread.
   */
  public SoundPool soundPool;
  /** Set once the viewer has been on a beam seat in this room. */
  public boolean hasBeamed;
  /**
   * Target read by getGiftTargetInfo: reset to selfUser by initView and onSeatsReset, and switched
   * to a seated user's VCallUser by a long press on that seat.
   */
  public VCallUser selectedUser = null;
  /**
   * Every use casts this to ChatFraWatchLive and checks it for null first, because showVcallHint
   * sets it to null.
   */
  public VcallHost liveHost;
  /**
   * Main-looper handler on which BeamApplyResultCallback posts reply tasks; showVcallHint removes
   * everything still queued on it.
   */
  public Handler handler = new Handler(Looper.getMainLooper());
  /**
   * Created in initView and set to null by showVcallHint; BeamApplyResultTask and onApplyCancelMsg
   * write its applyState and apply-user list.
   */
  public SevenGroupLiveApplyListDialog applyListDialog = null;
  /**
   * Filled from videoInfo's user fields in initView; onGiftMsg updates its diamonds and top-three
   * faces when a gift names its uid.
   */
  public VCallUser selfUser = new VCallUser();
  public int soundId = 0;
  /**
   * True from doApply until switchJoinType (outside full screen) or the viewer's own onVcallStop
   * clears it; while true, a video-mode seat tap and onVcallStart open the apply list instead of
   * applying again.
   */
  public boolean applying = false;
  /**
   * Set by showSelf; the viewer's own onVcallStop reports the elapsed milliseconds, for example a
   * start at 10,000 and a stop at 70,000 give times 60,000, then restarts the clock.
   */
  public long beamStartTime = 0L;
  public TqavResult sceneData;
  public VideoDataInfo videoInfo;
  /**
   * Seat index chosen by the last empty-seat tap or by autoBeam; refreshJoinList sends it as the
   * request location, and -1 means none chosen yet.
   */
  public int pendingPosition = -1;
  /**
   * True while a GroupApplyRequest is outstanding; requestJoin drops every call until
   * BeamApplyResultTask or onCloseVcall sets it back to false.
   */
  public AtomicBoolean requesting = new AtomicBoolean(false);
  /**
   * At most one seat dialog is kept: onAvatarClick dismisses the previous one before opening
   * another, and switchJoinType dismisses and clears it.
   */
  public VcallDialog vcallDialog;
  /**
   * Seat index for the viewer's own entry; -1 means none, and showSelf does nothing while it is
   * negative. setSelfIndex and autoBeam set it, onVcallStop() resets it.
   */
  public int selfIndex = -1;
  /**
   * Sent with each GroupApplyRequest as 0 when true and -1 when false; showSelf copies its
   * fromBeam argument here and autoBeam sets it.
   */
  public boolean selfBeaming = false;
  /**
   * While set, a seat filled, emptied or re-laid out by a remote notification runs the new-user
   * seat guide again (onSeatChanged); on by default.
   */
  public boolean notifySeat = true;

  /**
   * Handed to the gift panel so it can query and react to the seated users; several answers are
   * fixed here: no camera, no invites and not voice mode.
   */
  public BaseVcallControl.GiftVcallHostCallback giftHostCallback = new BaseVcallControl.GiftVcallHostCallback() {
    @Override public void onMicStateChanged(boolean visible) {
      // Hiding the mic state clears the seat selection by passing a null uid.
      if (!visible) {
        selectSeatByUid(null);
      }
    }

    @Override public void onRejectUser(String uid) {
      selectSeatByUid(uid);
    }

    @Override public boolean isUserListed(String uid) {
      // Returns true only when uid holds an active seat whose data is disabled or locally muted; a
      // uid with no active seat gives false.
      int index = indexOfUser(uid);
      boolean muted = false;
      if (index != -1) {
        SevenVcallData data = seats.get(index);
        if (!data.enabled || data.localMuted) {
          muted = true;
        }
      }
      return muted;
    }

    @Override public BaseVcallControl.GiftVcallHostCallback.UserListBean getUserList() {
      // Exposes the live seat list itself, tagged with the nine-beam audience gift-top type.
      return new BaseVcallControl.GiftVcallHostCallback.UserListBean(seats,
          BaseVcallControl.GiftVcallHostCallback.UserListBean.UserGiftTopType.GIFTTOP_NINEBEAM_AUDIENCE);
    }

    @Override public boolean isCameraOn() {
      return false;
    }

    @Override public void onAcceptUser(String uid) {
    }

    @Override public boolean canInvite(String uid) {
      return false;
    }

    @Override public boolean isVoiceMode() {
      return false;
    }

    @Override public void onUserJoin(String uid) {
    }

    @Override public void onUserMuteChanged(String uid, boolean mute) {
    }
  };

  /**
   * Seat-tap handlers installed on the adapter in initView; position is the seat's index in seats.
   */
  public final BaseSevenInformationAudienceGroupView.OnAudienceClickListener audienceCallback =
      new BaseSevenInformationAudienceGroupView.OnAudienceClickListener() {
    @Override public void onItemClick(View view, int position) {
      KewlLiveLogger.log(TAG, "onDiamondClick: ");
      // Opens the contribution list only for an active seat with a user, while the host is
      // attached and its activity is alive.
      SevenVcallData data = seats.get(position);
      if (data.vcallIng && data.vCallUser != null && liveHost != null) {
        String uid = data.vCallUser.uid;
        ChatFraWatchLive live = (ChatFraWatchLive) liveHost;
        if (live.isActivityAlive() && !TextUtils.isEmpty(uid)) {
          live.contributionDialog = new GroupLiveContributionListDialog(live.getActivity(),
              live.videoInfo.vid, uid, new GroupContributionListener(live));
          live.contributionDialog.dialog.show();
          live.hidePanels();
        }
      }
    }

    @Override public void onItemLongClick(View view, int position) {
      KewlLiveLogger.log(TAG, "onContributionClick: ");
      SevenVcallData data = seats.get(position);
      VCallUser user = data.vCallUser;
      // A long press picks a gift recipient: the seat's user must be found by indexOfUser, so the
      // seat is active, and must not be the viewer, compared case-insensitively.
      if (user != null && indexOfUser(user.uid) != -1
          && !AccountManager2.INSTANCE.getUserId().equalsIgnoreCase(data.vCallUser.uid)) {
        VCallUser target = data.vCallUser;
        if (liveHost != null && target != null) {
          // Becomes the target getGiftTargetInfo returns when the gift panel sends.
          selectedUser = target;
          BaseVcallControl.GiftVcallHostCallback callback = giftHostCallback;
          ChatFraWatchLive live = (ChatFraWatchLive) liveHost;
          if (live.isActivityAlive()) {
            ChatGiftFragmentV2 giftFragment = live.giftFragment;
            if (giftFragment != null) {
              // Wires giftHostCallback into the gift fragment and its top view before the dialog
              // opens, so the panel queries this control.
              giftFragment.vcallCallback = callback;
              UnionGiftTopView topView = giftFragment.unionGiftTopView;
              if (topView != null) {
                topView.setNineBeamCallback(callback);
              }
            }
            // The gift dialog opens only in nine-beam mode and after checkLogin(true) passes.
            if (live.isNineBeam() && live.checkLogin(true)) {
              live.showGiftDialog2(null, null);
            }
          }
        }
      }
    }

    @Override public boolean onItemTouch(View view, MotionEvent event, int position) {
      // Without a host the touch is not consumed.
      if (liveHost == null) {
        return false;
      }
      return ((ChatFraWatchLive) liveHost).dispatchSeatTouch(event);
    }

    @Override public void onAvatarClick(View view, int position) {
      SevenVcallData data = seats.get(position);
      if (data.vCallUser != null) {
        // Dismisses any open seat dialog first so only one stays on screen; the new one opens in
        // mode 3, the mode onMuteMsg checks before copying the mute flag.
        if (vcallDialog != null) {
          vcallDialog.dismiss();
        }
        vcallDialog = new VcallDialog(context, data, 3, nineType,
            new VcallDialogListener(NineBeamAudienceControl.this, data));
        vcallDialog.show();
      }
    }

    @Override public void onNumClick(int position) {
      // Any tap on an empty seat first clears the new-user guide highlight from every seat,
      // rebinding only the seats whose setPendingFlag call reported a change.
      if (seats != null && !seats.isEmpty()) {
        for (int i = 0; i < seats.size(); i++) {
          SevenVcallData data = seats.get(i);
          if (data != null && seatListener != null && data.setPendingFlag(false)) {
            seatListener.bindView(i);
          }
        }
      }
      // With the host's beam UI disabled, the tap only clears the highlight.
      if (liveHost != null && !((ChatFraWatchLive) liveHost).isBeamUiEnabled()) {
        return;
      }
      // When hasValidAccount() is true, the login guide opens with argument "7" and no apply
      // starts.
      if (AccountManager2.INSTANCE.hasValidAccount()) {
        if (context instanceof Activity) {
          LoginGuideDialog.launch((Activity) context, "7");
        }
        return;
      }
      // In voice mode a viewer already on a seat may not apply for another.
      if (isVoiceMode() && remoteVideoStarted) {
        ToastUtils.showText(AppState.application,
            ResourceProvider.getInstance().getString(R.string.nine_free_audience_apply_other), 0);
        return;
      }
      // a seat whose user has applying disabled cannot be applied for
      boolean seatOpen = seats != null && seats.size() > position && seats.get(position).vCallUser != null
          ? !seats.get(position).vCallUser.applyDisabled : true;
      // seatOpen is also true when position lies outside seats or the seat has no user; for
      // example position 9 with 9 seats counts as open. Nothing happens while the viewer is
      // already on a seat.
      if (seatOpen && !remoteVideoStarted) {
        // Remembered so refreshJoinList can resend the same location.
        pendingPosition = position;
        // In video mode an apply already in progress reopens the apply list rather than calling
        // doApply again.
        if (applyListDialog != null && applying && !isVoiceMode()) {
          applyListDialog.showDialog();
        } else {
          doApply();
        }
        // Event 35 is logged for every accepted tap, with types 4 for the VOICE nine type and 3
        // otherwise.
        logJoinEvent(sessionId, false, 35,
            nineType == BaseVcallControl.VCALL_NINE_TYPE.VOICE ? 4 : 3,
            isVoiceMode());
        if (isVoiceMode()) {
          ChatReportStats.reportSingleClick(33, 1, sessionId, 1);
        }
      }
    }

    @Override public void onHeadClick(View view, int position) {
      KewlLiveLogger.log(TAG, "onNameClick: ");
      SevenVcallData data = seats.get(position);
      // Only an active seat with a user opens a user card, built from that user's uid, nickname
      // and face.
      if (data.vcallIng && data.vCallUser != null) {
        VCallUser user = data.vCallUser;
        String uid = user.uid;
        HeadIcon icon = new HeadIcon(uid, user.nickname, user.face, null, 2, 0);
        TextUtils.equals(uid, AccountManager2.INSTANCE.getUserId());
        if (liveHost != null) {
          ChatFraWatchLive live = (ChatFraWatchLive) liveHost;
          if (live.isActivityAlive()) {
            live.showUserCard(icon);
          }
        }
      }
    }
  };

  @Override
  public int getLastSeatBottom() {
    return super.getLastSeatBottom();
  }

  /**
   * Stores the room data; initView does the seat setup later. beamMode keeps the given mode only
   * when beamsawp is true and falls back to NINE_MODE otherwise.
   */
  public NineBeamAudienceControl(Context context, String sessionId,
      VideoDataInfo videoInfo, boolean beamsawp,
      TqavResult beamApplyData,
      Beam9DimensUtils.NineBeamMode beamMode,
      FoldItemInfo layoutInfo,
      VcallHost liveHost) {
    this.context = context;
    this.sessionId = sessionId;
    this.videoInfo = videoInfo;
    this.sceneData = beamApplyData;
    this.beamMode = beamsawp ? beamMode: Beam9DimensUtils.NineBeamMode.NINE_MODE;
    this.liveHost = liveHost;
    // VCallUser.defaultVisible is static, so this reaches beyond this instance; showSelf and
    // onVcallStop start or stop the sound monitor only while it is false.
    VCallUser.defaultVisible = true;
    this.layoutData = layoutInfo;
    // TAG is a static field of BaseVcallControl, so this changes the log tag for every control
    // that reads it.
    BaseVcallControl.TAG = "NineVcallAudienceControl";
    // Logs seats before initView has filled it.
    KewlLiveLogger.log(BaseVcallControl.TAG, "NineVcallAudienceControl init : " + seats);
  }

  @Override public void onHostLeave() {
  }

  @Override public BaseVcallControl.GiftVcallHostCallback getGiftCallback() {
    return giftHostCallback;
  }

  /**
   * Builds a VCALL gift target from selectedUser, or returns null when none is selected.
   */
  @Override public SendGiftTargetInfo getGiftTargetInfo() {
    if (selectedUser != null) {
      SendGiftTargetInfo giftTarget = new SendGiftTargetInfo();
      giftTarget.headUrl = selectedUser.face;
      giftTarget.name = selectedUser.nickname;
      giftTarget.uid = selectedUser.uid;
      giftTarget.vid = sessionId;
      giftTarget.giftType = CommonsSDK.GiftType.VCALL;
      // anchorLevel goes into timestamp, while verifyType and level are parsed into sendType and
      // sendTime below.
      giftTarget.timestamp = selectedUser.anchorLevel;
      // Both parses share one try block: if verifyType is not a number, level is never parsed and
      // both fields keep their defaults; the exception is swallowed.
      try {
        giftTarget.sendType = Integer.parseInt(selectedUser.verifyType);
        giftTarget.sendTime = Long.parseLong(selectedUser.level);
      } catch (Exception e) {
      }
      return giftTarget;
    }
    return null;
  }

  @Override
  public SevenGroupLiveApplyListDialog getApplyListDialog() {
    return applyListDialog;
  }

  @Override
  public void onApplyCancelMsg(SevenLiveApplyCancelMsgContent msg) {
    // Apply-list sync is skipped in voice mode and whenever the dialog is null, before initView or
    // after showVcallHint.
    if (applyListDialog == null || isVoiceMode()) {
      return;
    }
    SevenGroupLiveApplyListDialog dialog = applyListDialog;
    if (msg != null && msg.getGroupLiveApplyOrCancelData() != null) {
      GroupLiveApplyOrCancelData data = msg.getGroupLiveApplyOrCancelData();
      // type 1 adds the applicant; any other type is handled as a cancel.
      if (data.type == 1) {
        GroupLiveApplyOrCancelData.ApplyUserInfo info = new GroupLiveApplyOrCancelData.ApplyUserInfo();
        info.uid = data.uid;
        info.uname = data.uname;
        info.logo = data.logo;
        info.level = data.level;
        info.anchorLevel = data.anchorLevel;
        info.isVerify = data.isVerify;
        info.isNft = data.isNft;
        // When the applicant is the viewer, applyState becomes 1; the cancel branch sets it back
        // to 0.
        if (TextUtils.equals(info.uid, AccountManager2.INSTANCE.getUserId())) {
          dialog.applyState = 1;
        }
        if (dialog.applyUsers != null) {
          // Deduplicates by uid, so a repeated apply notice does not add the user twice.
          boolean exists = false;
          for (GroupLiveApplyOrCancelData.ApplyUserInfo user : dialog.applyUsers) {
            if (TextUtils.equals(user.uid, info.uid)) {
              exists = true;
              break;
            }
          }
          if (!exists) {
            dialog.applyUsers.add(info);
            dialog.applyCount = dialog.applyUsers.size();
          }
        }
      } else {
        String uid = data.uid;
        if (TextUtils.equals(uid, AccountManager2.INSTANCE.getUserId())) {
          dialog.applyState = 0;
        }
        if (dialog.applyUsers != null) {
          // Removes only the first matching entry; breaking right after remove ends the loop
          // before the changed list is iterated again.
          for (GroupLiveApplyOrCancelData.ApplyUserInfo user : dialog.applyUsers) {
            if (TextUtils.equals(user.uid, uid)) {
              dialog.applyUsers.remove(user);
              break;
            }
          }
        }
        // If the cancelled user was the one the dialog was handling, that handling state is
        // dropped and the views refreshed.
        if (dialog.handling && TextUtils.equals(dialog.handlingUid, uid)) {
          dialog.handling = false;
          dialog.handlingUid = null;
          dialog.refreshApplyViews(false);
        }
      }
      // applyCount always ends as the server's amount, replacing the list-size count set above.
      dialog.applyCount = data.amount;
      dialog.refreshApplyViews(true);
    }
    // The apply button view gets the top two applicants, the message type, the uid and the amount.
    if (applyBaseView != null) {
      applyBaseView.updateApplyUsers(msg.getGroupLiveApplyOrCancelData().topTwo,
          msg.getGroupLiveApplyOrCancelData().type, msg.getGroupLiveApplyOrCancelData().uid,
          msg.getGroupLiveApplyOrCancelData().amount);
    }
  }

  @Override public void onGiftMsg(GiftHolder giftHolder) {
    // Only gifts with a gift message and a recipient uid are handled.
    if (giftHolder == null || giftHolder.gift == null) {
      return;
    }
    GiftMsgContent giftMessage = giftHolder.gift;

    if (TextUtils.isEmpty(giftMessage.getrUid())) {
      return;
    }

    // selfUser is updated even when it holds no seat.
    if (null != selfUser && TextUtils.equals(giftMessage.getrUid(), selfUser.uid)) {
      selfUser.groupDivideDiamond = giftMessage.group_divide_diamond;
      selfUser.contributionTop3 = giftMessage.contribution_top3;
    }
    if (seats == null || seats.isEmpty()) return;
    // Seats change only when the recipient holds an active seat, which is then rebound to show the
    // new diamonds and top-three faces.
    int index = indexOfUser(giftMessage.getrUid());
    if (index != -1) {
      VCallUser user = seats.get(index).vCallUser;
      user.groupDivideDiamond = giftMessage.group_divide_diamond;
      user.contributionTop3 = giftMessage.contribution_top3;
      if (seatListener != null) {
        seatListener.bindView(index);
      }
    }
  }

  /**
   * makeParentVisible runs only when the container is shown.
   */
  @Override public void setUnionVisible(boolean showing) {
    parentView.setVisibility(showing ? View.VISIBLE : View.GONE);
    if (parentView.getVisibility() == View.VISIBLE) {
      BaseVcallControl.makeParentVisible(parentView);
    }
  }

  @Override public void initView(ViewGroup view) {
    // Without scene data nothing is built and seats stays as it was.
    if (sceneData == null) return;
    parentView = view.findViewById(R.id.vcall_union_viewstub);
    // Clears the stub container so a repeated initView does not stack views.
    parentView.removeAllViews();
    multiVcallView = new MultiVcallView(context);
    multiVcallView.setLayoutParams(
      new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
        FrameLayout.LayoutParams.MATCH_PARENT));
    parentView.addView(multiVcallView);
    seatListener = new VcallInviteAdapter2(context, new VcallInviteAdapter2.VcallInviteCallback() {
      @Override public FoldItemInfo getSeatInfo() {
        return layoutData;
      }

      @Override public boolean isHostMode() {
        return isVoiceMode();
      }

      @Override public boolean isAudienceMode() {
        return true;
      }
    });
    multiVcallView.setViewAdapter(seatListener);
    seatListener.audienceGroupListener = audienceCallback;
    // Copies the server list so the reordering below leaves sceneData's own list in its order.
    List<SevenVcallData> dataList = new ArrayList<>(sceneData.vcallDataList);
    // The server entry at index 4 supplies the host's user and is moved to layoutData.hostIndex;
    // for hostIndex 0 and nine entries, entry 4 goes to slot 0 and entries 0 to 3 shift to slots 1
    // to 4. The list needs at least five entries.
    SevenVcallData data = dataList.remove(4);
    dataList.add(layoutData.hostIndex, data);
    // Pads with empty seats up to maxCount; a longer list contributes only its first maxCount
    // entries to the loop below.
    if (dataList.size() < layoutData.maxCount) { // 小于需要的，empty
      KewlLiveLogger.log("init error dynamicSceneData" +
        layoutData.maxCount + "  list: " + dataList.size());
      int addFutionData = layoutData.maxCount - dataList.size();
      for (int i = 0; i < addFutionData; i ++) {
        dataList.add(new SevenVcallData());
      }
    }
    // Builds one seat per layout slot; a null entry is skipped, which leaves seats shorter than
    // maxCount and shifts later indices.
    for (int index = 0; index < layoutData.maxCount; index++) {
      SevenVcallData wrapper = new SevenVcallData(context);
      final SevenVcallData item = dataList.get(index);
      if (item == null) continue;

      // The host slot gets a fresh wrapper holding the host's user, flagged sending;
      // refreshVcallViews and onDynamicLayout use that flag to tell the host seat apart.
      if (index == layoutData.hostIndex) {
        VCallUser user = data.vCallUser;
        user.hasFlag = videoInfo.isNft;
        wrapper.sending = true;
        wrapper.vCallUser = user;
        wrapper.vcallIng = true;
        wrapper.hasUser = true;
      } else {
        // The player gets each other seated user's uid with its slot index.
        if (liveHost != null && item.vcallIng && item.vCallUser != null) {
          String uid = item.vCallUser.uid;
          ChatFraWatchLive live = (ChatFraWatchLive) liveHost;
          if (live.getVcallPlayer() != null) {
            KewlLiveLogger.log("ChatFraWatchLive", "onNineBeamSetIndex: " + index + " uid : " + uid);
            live.getVcallPlayer().setPlayIndex(uid, index);
          }
        }
        // Non-host seats reuse the server object itself, so the copies below are self-assignments
        // apart from cameraClosed in voice mode and retryCount.
        wrapper = item;
      }
      // Voice rooms always show a closed camera.
      if (nineType
          == BaseVcallControl.VCALL_NINE_TYPE.VOICE) {
        wrapper.cameraClosed = true;
      } else {
        wrapper.cameraClosed = item.cameraClosed;
      }
      wrapper.started = item.started;
      wrapper.setLocalMuted(item.localMuted);
      wrapper.enabled = item.enabled;
      wrapper.lastTime = item.lastTime;
      wrapper.index = item.index;
      // retryCount is normalised to 1 or 0; for example 3 becomes 0.
      wrapper.retryCount = item.retryCount == 1 ? 1 : 0;
      // position always matches the slot index in the finished list.
      wrapper.position = index;

      seats.add(wrapper);
    }
    BaseVcallControl.makeParentVisible(parentView);
    // context must be a BaseActivity here.
    applyListDialog =
        new SevenGroupLiveApplyListDialog((BaseActivity) context, sessionId,
            new ApplyListListener(this));
    selfUser.uid = videoInfo.userId;
    selfUser.nickname = videoInfo.userName;
    selfUser.face = videoInfo.userFace;
    // selfUser is the default gift target until a long press picks another.
    selectedUser = selfUser;
    // Sound loading runs on a CPU thread.
    ThreadUtils.postCpu(new SoundPoolLoader(this));
    seatStatus = sceneData.joinType;
    // setItems needs seats to be an ArrayList.
    seatListener.setItems((ArrayList<SevenVcallData>) seats);
    // first is true, so no join request, toast or seat reset happens, only the system message and
    // dialog cleanup.
    switchJoinType(sceneData.joinType, null, true);
    VcallHost host = liveHost;
    if (host != null) {
      // Once the seats exist, the host moves its bulletin relative to the last seat's bottom.
      int lastSeatBottom = getLastSeatBottom();
      ((ChatFraWatchLive) host).adjustBulletinLayout(lastSeatBottom);
    }
  }

  /**
   * Case-insensitive search over active seats only; an empty or null uid, or a user found only on
   * an inactive seat, gives -1.
   */
  @Override public int indexOfUser(String uid) {
    if (TextUtils.isEmpty(uid)) return -1;
    for (int index = 0; index < seats.size(); index++) {
      if (seats.get(index).vcallIng) {
        if (seats.get(index).vCallUser != null && uid.equalsIgnoreCase(seats.get(index).vCallUser.uid)) {
          return index;
        }
      }
    }
    return -1;
  }

  @Override public void onRemoteVolume(final String uid, final int volume, final int threshold) {
    // Raises volumeLevel and never lowers it here: level 0 goes to 1 on any volume of at least 1,
    // and level 0 or 1 goes to 2 at threshold. With threshold 50, volume 30 from level 0 gives 1,
    // then volume 60 gives 2.
    if (volumeLevel == 0 && volume >= threshold) {
      KewlLiveLogger.log(TAG, "onRemoteAudioVolume 2");
      volumeLevel = 2;
    } else if (volumeLevel == 0 && volume >= 1) {
      KewlLiveLogger.log(TAG, "onRemoteAudioVolume 1");
      volumeLevel = 1;
    } else if (volumeLevel == 1 && volume >= threshold) {
      KewlLiveLogger.log(TAG, "onRemoteAudioVolume 2");
      volumeLevel = 2;
    }
    if (volumeLevel == 0 && volume >= threshold) {
      KewlLiveLogger.log(TAG, "onRemoteAudioVolume 2");
      volumeLevel = 2;
    } else if (volumeLevel == 0 && volume >= 1) {
      KewlLiveLogger.log(TAG, "onRemoteAudioVolume 1");
      volumeLevel = 1;
    } else if (volumeLevel == 1 && volume >= threshold) {
      KewlLiveLogger.log(TAG, "onRemoteAudioVolume 2");
      volumeLevel = 2;
    }
    final int index = indexOfUser(uid);
    if (index != -1) {
      // The seat is rebound only when its tick callback reports 1.
      seats.get(index).tick(volume, new ResultCallback() {
        @Override public void onResult(int result, Object message) {
          if (result == 1) {
            seatListener.bindView(index);
          }
        }
      });
    }
  }

  @Override public void playBeamSound() {
    // Playback runs on a CPU thread; any exception from play is caught and printed.
    ThreadUtils.postCpu(new Runnable() {
      @Override public void run() {
        if (soundPool == null && soundId > 0)
          return;
        try {
          soundPool.play(soundId, 1.0F, 1.0F, 0, 0, 1.0F);
        } catch (Exception ex) {
          ex.printStackTrace();
        }
      }
    });
  }

  @Override public void setCameraClosed(boolean closed, boolean muteAudio) {
    // Passes both the camera-closed and the audio-mute flag to the player's beam client; nothing
    // happens without host, player or client.
    if (liveHost != null) {
      AudienceVcallPlayer player = ((ChatFraWatchLive) liveHost).getVcallPlayer();
      if (player != null && player.beamClient != null) {
        player.beamClient.setMuteOutput(closed, muteAudio);
      }
    }
  }

  @Override public void clearView(ViewGroup view) {
    view.removeAllViews();
  }

  /**
   * Top-three faces are replaced on every seat in any case; if findSeatByUid also finds a seat
   * with a user, that user's own face is updated and the seat rebound.
   */
  @Override public void onFaceReset(final LMUserFaceResetMsgContent msg) {
    if (msg == null || TextUtils.isEmpty(msg.getUid())) {
      return;
    }
    final SevenVcallData data = findSeatByUid(msg.getUid());
    if (data == null) {
      replaceFace(msg);
      return;
    }
    final VCallUser user = data.vCallUser;
    if (user == null) {
      replaceFace(msg);
      return;
    }
    replaceFace(msg);
    user.face = msg.getFace();
    seatListener.bindView(seats.indexOf(data));
  }

  @Override
  public void refreshJoinList(boolean force) {
    // force only picks the request flag: true marks the request as joining in its reply, false
    // does not; both use seatStatus and pendingPosition and both are dropped while a request is
    // outstanding.
    if (force) {
      requestJoin(true, seatStatus, pendingPosition);
    } else {
      requestJoin(false, seatStatus, pendingPosition);
    }
  }

  @Override
  public void onSeatsReset() {
    // A seat reset returns the gift target to selfUser.
    selectedUser = selfUser;
  }

  @Override public void onCloseVcall() {
    // Lets the next requestJoin through even if no reply arrived.
    requesting.compareAndSet(true, false);
  }

  @Override public void onMuteMsg(SevenUserMuteMsgContent msg) {
    String tag = TAG;
    KewlLiveLogger.log(tag, "setMuteState:  msg: " + msg);
    // The uid is expected to hold an active seat, since index is used directly for seats.get
    // below.
    int index = indexOfUser(msg.getUid());
    boolean self = AccountManager2.INSTANCE.getUserId().equalsIgnoreCase(msg.getUid());
    // For the viewer's own uid, type 1 mutes the local seat and the player; getIsself 0 marks a
    // change made by the host, which also disables or re-enables the seat and shows a toast.
    if (self) {
      seats.get(index).setLocalMuted(msg.getType() == 1);
      if (liveHost != null) {
        ChatFraWatchLive live = (ChatFraWatchLive) liveHost;
        if (live.isNineBeam() && live.getVcallPlayer() != null) {
          live.getVcallPlayer().setMute(msg.getType() == 1);
        }
      }
      if (msg.getIsself() == 0 && msg.getType() == 1) {
        seats.get(index).enabled = false;
        // 您已被房主禁麦
        ToastUtils.showResource(AppState.application,
          R.string.seven_host_mute, 0);
      } else if (msg.getIsself() == 0 && msg.getType() == 0) {
        seats.get(index).enabled = true;
        // 您已被房主取消禁麦
        ToastUtils.showResource(AppState.application,
          R.string.seven_host_unmute, 0);
      }
      // An open dialog for this user mirrors the change: a host action copies the flag in mode 3
      // and refreshes, a self action toggles it.
      if (vcallDialog != null && vcallDialog.uid.equals(msg.getUid())
          && vcallDialog.isShowing()) {
        if (msg.getIsself() == 0) {
          if (vcallDialog.mode == 3) {
            vcallDialog.muted = msg.getType() == 1;
          }
          vcallDialog.updateMuteState();
        } else {
          vcallDialog.onMuteToggled();
        }
      }
    } else {
      // Other users only get the local mute flag.
      seats.get(index).setLocalMuted(msg.getType() == 1);
    }
    if (seatListener != null) {
      // Refreshes the changed seat.
      seatListener.removeView(index);
    }
  }

  @Override public void onItemFlagChanged(int port, boolean flag, int type) {
    // Only type 1 flags in voice mode count.
    if (!isVoiceMode() || type != 1 || seats == null) return;
    // port is mapped into this control's host-reordered seat order before indexing.
    int tarPort = NineVcallHostControl.mapReorderedIndex(port, seats, layoutData.hostIndex);
    seats.get(tarPort).started = flag;
    seatListener.removeView(tarPort);
    // Reruns the new-user guide so the highlight moves off a seat that is now started.
    onSeatChanged(4);
  }

  @Override public void setViewVisible(boolean visible) {
    if (parentView != null) {
      parentView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
  }

  @Override
  public void showSelf(boolean fromBeam, int videoMode) {
    // Needs selfIndex from setSelfIndex or autoBeam first.
    if (selfIndex < 0) return;
    selfBeaming = fromBeam;
    String tag = TAG;
    KewlLiveLogger.log(tag, "showSelfData index : " + selfIndex);
    LogHelper.d("onVcallCome", "showSelfData");
    // The viewer's seat entry is built from the current account rather than from the server.
    VCallUser user = new VCallUser();
    user.uid = AccountManager2.INSTANCE.getUserId();
    user.level = AccountManager2.INSTANCE.getCurrentAccount().level + "";
    user.face = AccountManager2.INSTANCE.getCurrentAccount().face;
    user.anchorLevel = AccountManager2.INSTANCE.getCurrentAccount().anchorLevel;
    user.nickname = AccountManager2.INSTANCE.getCurrentAccount().nickname;
    user.hasFlag = AccountManager2.INSTANCE.getCurrentAccount().isNft();
    SevenVcallData data = seats.get(selfIndex);
    data.vCallUser = user;
    data.vcallIng= true;
    data.hasUser = true;
    // videoMode 0 shows the seat with a closed camera; other modes keep its previous flag.
    if (videoMode == 0) {
      data.cameraClosed = true;
    }
    seatListener.removeView(selfIndex);
    if (liveHost != null) {
      ChatFraWatchLive live = (ChatFraWatchLive) liveHost;
      if (live.isNineBeam() && live.getVcallPlayer() != null) {
        // Going on a seat unmutes the local player.
        live.getVcallPlayer().setMute(false);
      }
    }
    // Reports going on a seat, with form 1.
    EventReporter reporter = EventReporter.create("kewl_mliveroom_70002");
    String userId = AccountManager2.INSTANCE.getUserId();
    reporter.putString("userid2", userId == null ? "" : userId);
    reporter.putString("liveid2", sessionId != null ? sessionId : "");
    long userLevel = AccountManager2.INSTANCE.getCurrentAccount().level;
    reporter.params.put("level", userLevel);
    reporter.params.put("types", 3);
    reporter.params.put("kid", 2);
    reporter.params.put("form",1);
    reporter.report();
    // remoteVideoStarted marks the viewer as on a seat. Both the empty-seat tap (onNumClick) and autoBeam refuse
    // new applications in voice mode while it is true.
    remoteVideoStarted = true;
    if (applyBaseView != null) {
      applyBaseView.setVcalling(true);
    }

    // Start of the seat time that onVcallStop reports.
    beamStartTime = System.currentTimeMillis();
    // The sound monitor is started only while VCallUser.defaultVisible is false.
    if (!VCallUser.defaultVisible) {
      if (liveHost != null) {
        ChatFraWatchLive live = (ChatFraWatchLive) liveHost;
        if (live.getVcallPlayer() != null) {
          live.getVcallPlayer().startSoundMonitor(100, new WatchLiveVolumeListener2(live));
        }
      }
    }
    if (liveHost != null) {
      int lastSeatBottom = getLastSeatBottom();
      ((ChatFraWatchLive) liveHost).adjustBulletinLayout(lastSeatBottom);
    }
    // Once set, onSeatChanged stops showing the new-user guide for this control.
    hasBeamed = true;
  }

  @Override public void showRemoteVcall(int index, String uid, String nickname, int level,
      String headUrl, long timestamp, boolean cameraClosed, boolean showNFTIcon) {
    // The viewer's own entry is handled by showSelf, so its uid is ignored here.
    if (AccountManager2.INSTANCE.getUserId().equalsIgnoreCase(uid)) {
      return;
    }
    String tag = TAG;
    KewlLiveLogger.log(tag, "showVCallUnion:  index: " + index + "   nick: " + nickname + "  uid: " + uid);
    VCallUser user = new VCallUser();
    user.nickname = nickname;
    user.face = headUrl;
    user.level = level + "";
    user.uid = uid;
    user.hasFlag = showNFTIcon;
    // index must be a valid seat index; the seat is filled in place and redrawn through the
    // adapter's MultiVcallView host.
    SevenVcallData data = seats.get(index);
    data.vcallIng= true;
    data.hasUser = true;
    data.vCallUser = user;
    // Voice rooms force a closed camera whatever the notification says.
    data.cameraClosed =
        nineType
            == BaseVcallControl.VCALL_NINE_TYPE.VOICE
            || cameraClosed;
    MultiVcallView viewHost = (MultiVcallView)seatListener.host;
    viewHost.updateItem(index);
    // Reruns the new-user guide so the newly filled seat loses any highlight, unless notifySeat is
    // off.
    if (notifySeat) {
      onSeatChanged(1);
    }
    user.toString();
  }

  @Override public void refreshVcallViews() {
    // Resets every active non-host seat (sending false) that has a user, then reloads all items;
    // the host seat is left as it is.
    for (int i = 0; i < seats.size(); i++) {
      SevenVcallData item = seats.get(i);
      if (item != null && !item.sending
          && item.vcallIng
          && item.vCallUser != null) {
        resetSeat(item);
      }
    }
    MultiVcallView viewHost = (MultiVcallView)seatListener.host;
    viewHost.reloadItems();
  }

  @Override public void onVcallStop(String uid) {
    // index is taken before resetSeat, so the later self check still sees the seat the viewer
    // held.
    int index = indexOfUser(uid);
    if (index != -1) {
      String tag = TAG;
      KewlLiveLogger.log(tag, "vcallStop  XXX确实走了data:  { "
          + seats.get(index)
          + " }  userId:  { "
          + uid
          + " }");
      resetSeat(seats.get(index));
      seatListener.removeView(index);
    }
    // Closes a seat dialog opened for the leaving user.
    if (vcallDialog != null && vcallDialog.uid.equals(uid)) {
      vcallDialog.dismiss();
    }
    // Self cleanup runs only when the viewer actually held an active seat.
    if (AccountManager2.INSTANCE.getUserId().equalsIgnoreCase(uid) && index != -1) {
      // Clearing this lets onNumClick and autoBeam accept a new apply.
      remoteVideoStarted = false;
      applying = false;
      LogHelper.d("onVcallCome", "stopVCall");
      // Seat time in milliseconds since showSelf; the clock then restarts.
      long joinTime = System.currentTimeMillis() - beamStartTime;
      beamStartTime = System.currentTimeMillis();
      EventReporter reporter = EventReporter.create("kewl_mliveroom_70001");
      String userId = AccountManager2.INSTANCE.getUserId();
      reporter.putString("userid2", userId == null ? "" : userId);
      reporter.putString("liveid2", sessionId != null ? sessionId : "");
      long userLevel = AccountManager2.INSTANCE.getCurrentAccount().level;
      reporter.params.put("level", userLevel);
      reporter.params.put("types", 3);
      reporter.params.put("kid", 2);
      // form is 2 for the VOICE nine type, otherwise 1.
      int type =
          nineType
              == BaseVcallControl.VCALL_NINE_TYPE.VOICE ? 2
              : 1;
      reporter.params.put("form", type);
      reporter.params.put("times", joinTime);
      reporter.report();

      if (applyBaseView != null) {
        applyBaseView.setVcalling(false);
      }

      // Stops the sound monitor and drops the volume listener, matching showSelf, which only
      // starts it while defaultVisible is false.
      if (!VCallUser.defaultVisible) {
        if (liveHost != null) {
          ChatFraWatchLive live = (ChatFraWatchLive) liveHost;
          if (live.getVcallPlayer() != null) {
            AudienceVcallPlayer player = live.getVcallPlayer();
            BeamClient beamClient = player.beamClient;
            if (beamClient != null) {
              beamClient.stopSoundMonitor();
            }
            player.volumeListener = null;
          }
        }
      }
      if (liveHost != null) {
        int lastSeatBottom = getLastSeatBottom();
        ((ChatFraWatchLive) liveHost).adjustBulletinLayout(lastSeatBottom);
      }
    }
    // Reruns the guide so the freed seat can be highlighted again.
    if (notifySeat) {
      onSeatChanged(2);
    }
  }

  @Override
  public void onDynamicLayout(FoldItemInfo layoutInfo, AudienceVcallPlayer play) {
    // 改变X位置
    int oldX = this.layoutData.hostIndex;
    // oldX is read before layoutData is replaced below, so the host seat is taken from its old
    // slot.
    int newX = layoutInfo.hostIndex;
    // Grows seats with reset, not-started empty seats up to the new maxCount; the list is never
    // shrunk here.
    if (layoutInfo.maxCount > seats.size()) {
      int addCount = layoutInfo.maxCount - seats.size();
      for (int i = 0; i < addCount; i ++) {
        SevenVcallData emptyData = new SevenVcallData(context);
        resetSeat(emptyData);
        emptyData.started = false;
        seats.add(emptyData);
      }
    }
    // 前后换位置
    if (oldX != newX) {
      // Moves the host seat: for oldX 4 and newX 0, [a,b,c,d,H,...] becomes [H,a,b,c,d,...]. When
      // play is given, the moved seat must hold a user, since its uid is read.
      SevenVcallData vcallData = seats.remove(oldX);
      seats.add(newX, vcallData);
      if(play != null){
        play.setPlayIndex(vcallData.vCallUser.uid, newX);
      }
    }
    // After the move only the seat at newX is flagged sending, and the player is told every seated
    // user's new index.
    for (int i = 0; i < seats.size(); i++) {
      SevenVcallData next = seats.get(i);
      next.sending = i == newX;
      if (play != null && next.vcallIng && next.vCallUser != null) {
        play.setPlayIndex(next.vCallUser.uid,i);
      }
    }
    // 切换布局
    this.layoutData = layoutInfo;
    if (seatListener != null) {
      seatListener.setItems((ArrayList<SevenVcallData>) seats);
    }
    if(play != null) {
      if (play.beamClient != null) {
        play.beamClient.setDynamicLayoutData(layoutInfo);
      }
      // When the viewer is on a seat, the outgoing camera frame is set to the default audio bitmap
      // and encoding is reconfigured.
      if (this.remoteVideoStarted) {
        Bitmap defaultBmp = LMBitmapHelper.decodeResource(R.drawable.nine_vcall_audio);
        if (defaultBmp != null) {
          play.setCameraBitmap(defaultBmp, Beam9DimensUtils.getPreviewRect(beamMode, false));
        }
        LivePushConfig.LivePushConfigData config = LivePushConfig.getInstance()
          .getLiveConfig(8, false, false);
        if(config != null){
          // A two-seat layout uses the two-seat width, height and bitrate; any other count uses
          // the general recording values.
          int width = layoutInfo.maxCount == 2 ? config.nineBeamTwoWidth : config.rec_Width;
          int height = layoutInfo.maxCount == 2 ? config.nineBeamTwoHeight : config.rec_Height;
          int bitrate = layoutInfo.maxCount == 2 ? config.nineBeamTwoBitRate : config.bitrate;
          play.setEncodeParams(config.role, width, height, bitrate, 15, config.rec_vbr_min);
        }
      }
    }
    // Reruns the guide for the new layout.
    if (notifySeat) {
      onSeatChanged(3);
    }
  }

  @Override public void switchJoinType(final int nineJoinType,
      SevenVcallControl.SeatPositionListener listener, boolean first) {
    // seatStatus is updated first so later refreshes use the new join type.
    seatStatus = nineJoinType;
    boolean fromFull = false;
    // Later switches send a refresh for location 0; the first call, from initView, sends nothing.
    if (!first) {
      requestJoin(false, nineJoinType, 0);
    }
    String tag = TAG;
    KewlLiveLogger.log(tag,
        "switchJoinTypeView:  nineJoinType: " + nineJoinType + "   first: " + first);
    if (liveHost != null) {
      // When the host's beam UI is disabled, only the dialogs are closed; the apply state and
      // seats are left as they were.
      boolean keyAll = ((ChatFraWatchLive) liveHost).isBeamUiEnabled();
      fromFull = !keyAll;
    }
    if (vcallDialog != null) {
      vcallDialog.dismiss();
      vcallDialog = null;
    }
    if (applyListDialog != null) {
      applyListDialog.dismissDialog();
    }
    if (applyBaseView != null) {
      applyBaseView.showDefaultIcon();
    }
    if (fromFull) {
      return;
    }
    // A join-type switch drops any apply in progress.
    applying = false;
    // 切换至自由连麦
    if (nineJoinType == 1) {
      // Join type 1 always adds the system message; the toast shows only on a later switch, not on
      // the first call.
      if (liveHost != null) {
        String tip = ResourceProvider.getInstance().getString(
          R.string.nine_free_audience_apply_msg);
        ((ChatFraWatchLive) liveHost).addSystemMessage(new SystemMsgContent(tip));
        if (!first) {
          ToastUtil.showToast(AppState.application,
            tip, 1000);
        }
      }
    } else {
      // Other join types skip the message entirely when CommonsSDK.isSpecialFlavor() is true.
      if (liveHost != null
          && !CommonsSDK.isSpecialFlavor()) {
        String tip = ResourceProvider.getInstance().getString(
          R.string.nine_free_host_switch_normal);
        ((ChatFraWatchLive) liveHost).addSystemMessage(new SystemMsgContent(tip));
        if (!first) {
          ToastUtil.showToast(AppState.application,
            tip, 1000);
        }
      }
    }
    if (!first) {
      // On a later switch every seat loses its started flag and each empty seat is redrawn.
      for (int i = 0; i < seats.size(); i++) {
        // closeGuide
        SevenVcallData item = seats.get(i);
        item.started = false;
        if (!item.vcallIng) {
          seatListener.removeView(i);
        }
      }
    }
  }

  @Override public void setSeatMuted(boolean mute, String uid) {
    // Toggles only cameraClosed on the user's active seat and rebinds it; a uid without an active
    // seat is ignored.
    int index = indexOfUser(uid);
    if (index >= 0) {
      SevenVcallData data = seats.get(index);
      if (data != null) {
        data.cameraClosed = mute;
        seatListener.bindView(index);
      }
    }
  }

  /**
   * Marks an apply as in progress, hides the player controls, requests camera and microphone
   * permissions with request code 7 and logs event 13; no GroupApplyRequest is sent from here.
   * context must be a LiveVideoPlayerActivity.
   */
  public void doApply() {
    KewlLiveLogger.log(TAG, "doApply");
    applying = true;
    ((LiveVideoPlayerActivity) context).currentFragment.setControlsVisible(false);
    if(liveHost != null){
      ActivityCompat.requestPermissions(((ChatFraWatchLive) liveHost).attachedActivity, PermissionUtil.cameraMicPermissions, 7);
    }
    logJoinEvent(this.sessionId, false, 13,
        nineType == BaseVcallControl.VCALL_NINE_TYPE.VOICE ? 4 : 3,
        isVoiceMode());
  }

  /**
   * Sends one GroupApplyRequest at a time: calls made while requesting is true are dropped, not
   * queued. The reply arrives through BeamApplyResultCallback, which keeps request and the
   * untranslated location.
   */
  public final void requestJoin(boolean request, int nineJoinType, final int location) {
    if (requesting.get()) {
      return;
    }
    requesting.compareAndSet(false, true);
    // location is translated into the server's seat order with layoutData.hostIndex before
    // sending, and request becomes "1" or "0".
    GroupApplyRequest applyRequest = new GroupApplyRequest("8", sessionId, "",
        request ? "1" : "0", nineJoinType, NineVcallHostControl.findReorderedIndex(location, seats, layoutData.hostIndex),
        selfBeaming ? 0 : -1,
        new BeamApplyResultCallback(this, request, location));
    HttpManager.getInstance().sendMessage(applyRequest);
  }

  @Override
  public String getLiveId() {
    return sessionId;
  }

  /**
   * Replaces the first occurrence of the old face URL in each seated user's top-three list with
   * the new one and rebinds that seat; seats without a user, uid or list are skipped.
   */
  public final void replaceFace(LMUserFaceResetMsgContent msg) {
    for (int i = 0; i < seats.size(); i ++) {
      SevenVcallData data = seats.get(i);
      if(data == null) continue;
      VCallUser user = data.vCallUser;
      if(user == null || TextUtils.isEmpty(user.uid)) continue;
      List<String> faces = data.vCallUser.contributionTop3;
      if(faces == null || faces.size() == 0) continue;
      int findIndex = faces.indexOf(msg.getOldFace());
      if(findIndex != -1 && findIndex < faces.size()){
        faces.set(findIndex,msg.getFace());
        data.vCallUser.contributionTop3 = faces;
        seatListener.bindView(i);
      }
    }
  }

  @Override public void onModeChanged(int state) {
    // Looks up the seat of videoInfo's user; the pair's first element is the seat index, whose
    // data gets the new state.
    Pair selfData = findSeatPairByUid(videoInfo.userId);
    if (selfData != null) {
      seats.get((Integer) selfData.first).index = state;
      seatListener.bindView((Integer) selfData.first);
    }
  }

  @Override
  public void autoBeam() {
    // In voice mode a viewer already on a seat cannot auto-apply.
    if (isVoiceMode() && remoteVideoStarted) {
      ToastUtils.showText(
        AppState.application,
        ResourceProvider.getInstance().getString(R.string.nine_free_audience_apply_other), 0
      );
      ConfigHelper.printLog(TAG, "auto beam failed isVCallIng");
      return;
    }
    // From here on requests carry 0 for selfBeaming, also when the voice-mode check below returns.
    selfBeaming = true;
    // Auto apply only proceeds in voice mode; otherwise the same toast is shown.
    if (!isVoiceMode()) {
      ToastUtils.showText(
        AppState.application,
        ResourceProvider.getInstance().getString(R.string.nine_free_audience_apply_other), 0
      );
      ConfigHelper.printLog(TAG, "auto beam failed is not free");
      return;
    }
    // Both the viewer's seat and the request location become the first free seat.
    selfIndex = findFreeSeatIndex();
    pendingPosition = findFreeSeatIndex();
    doApply();
    // Logged like a seat tap, as event 35.
    logJoinEvent(this.sessionId, false, 35,
      nineType == BaseVcallControl.VCALL_NINE_TYPE.VOICE ? 4 : 3,
      isVoiceMode());
    if (isVoiceMode()) {
      ChatReportStats.reportSingleClick(33, 1, sessionId, 1);
    }
  }

  @Override
  public void setSelfIndex(int index, long time) {
    // time is not used.
    selfIndex = index;
  }

  /**
   * Reports an apply event with step code logs: kid is 1 with an invitation and 2 otherwise,
   * pattern is 2 when autoForm is set and 1 otherwise. Every caller here passes isVoiceMode() as
   * autoForm, so voice rooms report pattern 2.
   */
  public static void logJoinEvent(String liveId, boolean hasBeamInvitation,
      final int logs, int types, boolean autoForm) {
    EventReporter reporter = EventReporter.create("kewl_mliveroom_log");
    String userId = AccountManager2.INSTANCE.getUserId();
    reporter.putString("userid2", userId == null ? "" : userId);
    reporter.putString("liveid2", liveId == null ? "" : liveId);
    long userLevel = AccountManager2.INSTANCE.getCurrentAccount().level;
    reporter.params.put("level", userLevel);
    reporter.params.put("types", types);
    int kid = hasBeamInvitation ? 1 : 2;
    reporter.params.put("kid", kid);
    reporter.params.put("logs", logs);
    int pattern = autoForm ? 2 : 1;
    reporter.params.put("pattern", pattern);
    reporter.putString("uidb", "1");
    reporter.report();
  }

  @Override
  public void onVcallStart() {
    // Does nothing while the host's animation view is visible.
    if(liveHost != null){
      ViewGroup animationView = ((ChatFraWatchLive)liveHost).animationView;
      if(animationView != null && animationView.getVisibility() == View.VISIBLE){
        return;
      }
    }
    if (liveHost != null) {
      ChatFraWatchLive live = (ChatFraWatchLive) liveHost;
      if (live.isActivityAlive()) {
        live.hidePanels();
      }
    }
    // When hasValidAccount() is true, the login guide opens with argument "6" instead.
    if (AccountManager2.INSTANCE.hasValidAccount()) {
      if (context instanceof Activity) {
        LoginGuideDialog.launch((Activity) context, "6");
      }
      return;
    }
    logJoinEvent(sessionId, false, 12,
        nineType == BaseVcallControl.VCALL_NINE_TYPE.VOICE ? 4 : 3,
        isVoiceMode());
    // An apply in progress or a seat already held opens the apply list; otherwise a new apply
    // starts. Needs applyListDialog from initView.
    if (applying || remoteVideoStarted) {
      applyListDialog.showDialog();
    } else {
      doApply();
    }
  }

  @Override
  public void onVcallStop() {
    selfIndex = -1;
  }

  /**
   * Tears the control down: restores the static default visibility, drops the apply-list dialog,
   * sends a final request for location -1 unless one is outstanding, clears queued handler tasks,
   * detaches the host and releases the sound pool on a CPU thread. Handlers run afterwards skip
   * their host steps.
   */
  @Override public void showVcallHint() {
    VCallUser.defaultVisible = true;
    if (applyListDialog != null) {
      applyListDialog.dismissDialog();
      applyListDialog = null;
    }
    requestJoin(false, seatStatus, -1);
    if (handler != null) {
      // Reply tasks already posted to the handler are discarded here.
      handler.removeCallbacksAndMessages(null);
    }
    if(liveHost != null){
      liveHost = null;
    }
    ThreadUtils.postCpu(new Runnable() {
      @Override public void run() {
        if (soundPool != null) {
          soundPool.release();
          soundPool = null;
        }
      }
    });
  }

  /**
   * Shows the new-user seat guide: the first seat that is neither started nor active gets the
   * pending highlight and every other seat loses it. Nothing happens for an empty list, a user
   * whose newUserFlag is not 1, after hasBeamed, or while the viewer holds an active seat.
   */
  @Override
  public void onSeatChanged(final int from) {
    if (seats == null || seats.isEmpty()) {
      LogHelper.d(TAG, "initGuide mSevenVcallDataList empty");
      return;
    }
    boolean isNewUser = AccountManager2.INSTANCE.getCurrentAccount().newUserFlag == 1;
    if (!isNewUser) {
      LogHelper.d(TAG, "initGuide not new user");
      return;
    }
    if (hasBeamed) {
      LogHelper.d(TAG, "initGuide already beamed");
      return;
    }
    // This local shadows the selfIndex field and is found from the seat list.
    int selfIndex = indexOfUser(AccountManager2.INSTANCE.getUserId());
    if (selfIndex != -1) {
      LogHelper.d(TAG, "initGuide isVcallIng");
      return;
    }

    // For seat 0 active, seat 1 started and seats 2 and 3 free, seat 2 gets the highlight and seat
    // 3 loses it.
    boolean hasPendingOne = false;
    for (int i = 0; i < this.seats.size(); i ++) {
      SevenVcallData seat = this.seats.get(i);
      if(seat == null) continue;
      if(seat.started){
        seat.setPendingFlag(false);
        continue;
      }
      if(seat.vcallIng){
        seat.setPendingFlag(false);
        continue;
      }
      boolean change;
      //若还没有上麦的，就显示第一个可申请的坑位
      if (!hasPendingOne) {
        change = seat.setPendingFlag(true);
        hasPendingOne = true;
      } else {
        change = seat.setPendingFlag(false);
      }
      // Only seats whose flag changed are rebound.
      if (change && seatListener != null) {
        seatListener.bindView(i);
      }
      // Each free seat visited writes has_show_beam_guide_new_user as true through PrefsStore.
      PrefsStore store = PrefsStore.getInstance(AppState.getContext());
      store.editor.putBoolean("has_show_beam_guide_new_user", true);
      store.onValueChanged("has_show_beam_guide_new_user", Boolean.TRUE);
    }
  }

  @Override public Beam9DimensUtils.NineBeamMode getBeamMode() {
    return beamMode;
  }

  /**
   * Declares nothing; every use in this class casts the held host to ChatFraWatchLive.
   */
  public interface VcallHost {
  }
}
