/*
 * Runs the host's side of a multi-seat co-broadcast. It keeps the seats list with the host's own
 * seat at layoutData.hostIndex, draws it through quadeLio and pushes it to the server through
 * notifySeatChange. A guest joins in one of two ways. In join mode 0, acceptApplyUser reserves the
 * first free seat as pendingItem and arms a 30-second timeout, and the join completes through the
 * preview countdown and finishPreview. In join mode 1, onApplyCancelMsg seats the applicant at
 * once. Audience messages number seats in a reordered layout with the host at index 4, and
 * findReorderedIndex and mapReorderedIndex convert between that layout and seats. initView, which
 * makes quadeLio, previewImage and the seats, must run before initRecorder, which makes
 * recordHelper; destroyVcall ends with recordHelper null.
 */
package com.torrovex.video.chat.vcall.sevencontrol;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;

import app.vcall.SevenVcallData;
import app.vcall.VcallOperationCallback;
import app.vcall.VideoToggleCallback;
import app.vcall.ContributionDialogListener;
import app.vcall.ConfirmClickListener;
import app.vcall.ResetPendingClickListener;
import app.vcall.ResetPendingDismissListener;
import app.vcall.ClearDialogDismissListener;
import app.vcall.ClearCancelListener;
import app.vcall.ResetCancelListener;
import app.vcall.ResetDismissListener;
import app.vcall.PostResultCallback;
import app.vcall.VcallDialogListener;
import app.vcall.request.SetNullTqavUserRequest;
import app.vcall.request.SetTqavRequest;
import app.vcall.request.SetPartnerHlsUrlRequest;
import app.vcall.request.MuteRequest;
import app.vcall.request.SwitchJoinTypeRequest;
import app.vcall.request.SetSevenTqavUserRequest;
import app.api.ResultCallback;
import app.live.group.GroupApplyRequest;
import app.live.group.GiftHolder;
import app.vcall.invite.VcallInviteAdapter2;
import app.context.AppState;
import app.ui.toast.ToastUtils;
import app.layout.FoldItemInfo;
import com.app.security.util.CustomAlertDialog;
import com.app.user.account.AccountManager2;
import de.greenrobot.event.EventBus;
import app.params.ParamEncoder;
import app.resources.ResourceProvider;

import com.app.common.http.HttpManager;
import com.app.live.activity.BaseActivity;
import com.app.livesdk.R;
import com.app.user.dialog.DialogSdkUtil;
import com.app.vcall.dimensutils.Beam9DimensUtils;
import com.app.view.BaseImageView;
import com.ralviria.recordlib.service.core.KsyRecordClient;
import com.ralviria.recordlib.service.util.KewlLiveLogger;
import com.torrovex.video.chat.activity.ChatFraUplive;
import com.torrovex.video.chat.gift_v2.fragment.ChatGiftFragmentV2;
import com.torrovex.video.chat.grouplive.dialog.GroupLiveContributionListDialog;
import com.torrovex.video.chat.grouplive.message.GroupLiveApplyOrCancelData;
import com.torrovex.video.chat.msgcontent.InteractPreviewMsgContent;
import com.torrovex.video.chat.msgcontent.LMUserFaceResetMsgContent;
import com.torrovex.video.chat.msgcontent.SystemMsgContent;
import com.torrovex.video.chat.recycler.HeadIcon;
import com.torrovex.video.chat.vcall.VcallDialog;
import com.torrovex.video.chat.vcall.basebeam.BaseSevenInformationAudienceGroupView;
import com.torrovex.video.chat.vcall.basebeam.BaseVcallControl;
import com.torrovex.video.chat.vcall.host.HostVCallHintManage;
import com.torrovex.video.chat.vcall.host.VCallUser;
import com.torrovex.video.chat.vcall.sevencontrol.msg.InterActSuccessMsgContent;
import com.torrovex.video.chat.vcall.sevencontrol.msg.InteractSevenApplyMsgContent;
import com.torrovex.video.chat.vcall.sevencontrol.msg.InteractSevenEndContent;
import com.torrovex.video.chat.vcall.sevencontrol.msg.InteractSevenEndUserMsgContent;
import com.torrovex.video.chat.vcall.sevencontrol.msg.SevenLiveApplyCancelMsgContent;
import com.torrovex.video.chat.vcall.sevencontrol.msg.SevenUserMuteMsgContent;
import com.live.immsgmodel.GiftMsgContent;

import java.util.ArrayList;
import java.util.List;

/**
 * Relies on the inherited seats list, layoutData, seatStatus, nineType, sessionId, listener and
 * recordClient. listener is cast to ChatFraUplive wherever it is used, so it must be that
 * fragment.
 */
public class NineVcallHostControl extends SevenVcallControl implements SevenVcallLiveDelegate.VcallControlListener {
    /**
     * onAvatarClick dismisses the old dialog before opening a new one. onMuteMsg updates this
     * dialog only while it is showing the uid in the message.
     */
    public VcallDialog vcallDialog;
    /**
     * The bottom sheet for an empty seat. onNumClick builds it only while this is null, so while
     * it is set, taps on empty seats open nothing.
     */
    public CustomAlertDialog positionDialog;
    /**
     * Confirmation for ending a guest's link. showFinishDialog builds one only while this is null.
     */
    public CustomAlertDialog finishDialog;
    /**
     * Preview overlay made in initView. It hides when the countdown runs out or when the close
     * button is tapped.
     */
    public FrameLayout previewLayout = null;
    public TextView previewTimeView;
    public BaseImageView previewImage;
    public BaseImageView previewCloseView;
    public BaseImageView previewAgreeView;
    /**
     * Made in initRecorder and set to null in destroyVcall. acceptApplyUser, disconnectUser,
     * finishPreview and destroyVcall read the record client through it without a null check, so
     * they need initRecorder to have run first.
     */
    public SevenVcallLiveDelegate recordHelper;
    /** The seat views' adapter, made in setupView. */
    public VcallInviteAdapter2 quadeLio;
    public GroupLiveContributionListDialog contributionDialog = null;
    /**
     * The seat reserved by acceptApplyUser while the preview runs. While it is set, further
     * accepts are refused; timeoutRunnable and finishPreview clear it.
     */
    public SevenVcallData pendingItem = null;
    public int retryCount = 0;
    public boolean inviteEnabled = false;
    public HostVCallHintManage.VCallListener hintCallback;
    /**
     * Seconds shown on the preview overlay. The timeout, startVideoWait and the end of the
     * countdown each put it back to 10.
     */
    public int countdownSeconds = 10;
    /**
     * When true, onNumClick ignores taps on empty seats.
     */
    public boolean audienceLocked = false;
    /** Volume reports in a row that found the host silent, and whether the silence warning has shown. */
    public int silentTicks;
    public boolean silenceWarned;
    /**
     * Handler on the main looper. Message 1 is one tick of updatePreviewCountdown; timeoutRunnable
     * and SeatModeApplyResultTask are also posted here, and destroyVcall removes everything
     * queued.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                updatePreviewCountdown();
            }
        }
    };

    /**
     * Seat-view callbacks, where position is an index into seats. initView hands this listener to
     * quadeLio before it sets the items.
     */
    public final BaseSevenInformationAudienceGroupView.OnAudienceClickListener audienceListener = new BaseSevenInformationAudienceGroupView.OnAudienceClickListener() {
        @Override
        public void onAvatarClick(View view, int position) {
            // A position outside seats throws here; a null entry is ignored.
            SevenVcallData item = seats.get(position);
            if (item == null) {
                return;
            }

            // The host's own seat opens a VcallDialog in mode 1. Any other seat opens the gift
            // panel aimed at that seat's user.
            if (position == layoutData.hostIndex) {
                if (vcallDialog != null) {
                    vcallDialog.dismiss();
                }
                vcallDialog = new VcallDialog(context, item, 1, nineType, new VcallDialogListener(NineVcallHostControl.this));
                vcallDialog.show();
            } else {
                bindGiftCallback(NineVcallHostControl.this, item);
            }
        }

        @Override
        public void onItemClick(View view, int position) {
            // Empty seats and the host's own seat do nothing; the uid comparison ignores case.
            // Another user's seat opens that user's contribution list, unless the uid is empty.
            if (seats.get(position).vCallUser != null) {
                if (seats.get(position).vCallUser.uid.equalsIgnoreCase(AccountManager2.INSTANCE.getUserId())) {
                    // 如果是主播本人，那么不处理
                } else {
                    String uid = seats.get(position).vCallUser.uid;
                    if (TextUtils.isEmpty(uid)) {
                        return;
                    }
                    contributionDialog = new GroupLiveContributionListDialog((BaseActivity) context, sessionId, uid, new ContributionDialogListener(NineVcallHostControl.this));
                    // The dialog is built even without a listener but is shown only with one.
                    // After it shows, the fragment's closeVcallList and dismissLoading run.
                    if (listener != null) {
                        contributionDialog.dialog.show();
                        ((ChatFraUplive) listener).closeVcallList();
                        ((ChatFraUplive) listener).dismissLoading();
                    }
                }
            }
        }

        @Override
        public void onItemLongClick(View view, int position) {
            SevenVcallData item = seats.get(position);
            bindGiftCallback(NineVcallHostControl.this, item);
        }

        @Override
        public boolean onItemTouch(View view, MotionEvent event, int position) {
            // Touches go to the fragment, and its return value decides whether the seat view
            // consumes them.
            return ((ChatFraUplive) listener).handleTouchEvent(event);
        }

        @Override
        public void onHeadClick(View view, int position) {
            // Opens the user card of the seat's user; empty seats are ignored.
            if (seats.get(position).vCallUser != null) {
                HeadIcon headIcon = new HeadIcon(seats.get(position).vCallUser.uid, seats.get(position).vCallUser.nickname, seats.get(position).vCallUser.face, null, 2, 0);
                ((ChatFraUplive) listener).showUserCard(headIcon);
                ((ChatFraUplive) listener).dismissLoading();
            }
        }

        @Override
        public void onNumClick(int number) {
            // closeVcallList and dismissLoading run before the seat is checked, whatever its
            // state.
            if (listener != null) {
                ((ChatFraUplive) listener).closeVcallList();
                ((ChatFraUplive) listener).dismissLoading();
            }
            // Only an empty seat in voice mode gets the seat sheet. The sheet is skipped while
            // audienceLocked is set or when number is greater than the seat count.
            if (!isSeatOccupied(number) && NineVcallHostControl.this.isVoiceMode()) {
                if (audienceLocked || seats.size() < number) {
                    return;
                }
                if (positionDialog == null) {
                    // Android can't show a dialog for a destroyed or finishing activity, so no
                    // sheet is built then.
                    if (((BaseActivity) context).destroyed || ((BaseActivity) context).isDestroyed() || ((BaseActivity) context).isFinishing()) {
                        return;
                    }
                    CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(context, R.style.hostBonusDialog);
                    ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.dialog_nine_vcall_close_position, null);
                    builder.setView(viewGroup, true);
                    builder.setViewWithPadding(viewGroup, 0, 0, 0, 0);
                    positionDialog = builder.create();
                    // controller.gravity and the window gravity set below both place the sheet at
                    // the bottom.
                    positionDialog.controller.gravity = Gravity.BOTTOM;
                    positionDialog.setCanceledOnTouchOutside(true);
                    positionDialog.dismissListener = new ClearDialogDismissListener(NineVcallHostControl.this);
                    positionDialog.setCanceledOnTouchOutside(true);
                    positionDialog.setOnCancelListener(new ClearCancelListener(NineVcallHostControl.this));

                    // The window attributes are changed after show, on the window the dialog is
                    // using, so the sheet spans the full display width.
                    positionDialog.show();
                    Window window = positionDialog.getWindow();
                    WindowManager.LayoutParams params = window.getAttributes();
                    params.width = ResourceProvider.getInstance().getDisplayMetrics().widthPixels;
                    window.setGravity(Gravity.BOTTOM);
                    window.setAttributes(params);
                    window.setWindowAnimations(R.style.bonus_dialog_anim);

                    TextView inviteTv = (TextView) viewGroup.findViewById(R.id.invite_tv);
                    TextView openTv = (TextView) viewGroup.findViewById(R.id.open_tv);
                    TextView cancelTv = (TextView) viewGroup.findViewById(R.id.cancel_tv);
                    // The invite entry only closes the sheet.
                    inviteTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (positionDialog != null) {
                                positionDialog.dismiss();
                            }
                        }
                    });
                    // The label reflects the seat's started flag at the moment the sheet is built.
                    openTv.setText(seats.get(number).started ? R.string.nine_free_audience_apply_positionopen : R.string.nine_free_audience_apply_positionclose);
                    openTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Flips started on the tapped seat. The seat list is sent to the
                            // server only if voice mode is off at tap time.
                            seats.get(number).started = !seats.get(number).started;
                            if (!NineVcallHostControl.this.isVoiceMode()) {
                                notifySeatChange(false, null);
                            }
                            if (positionDialog != null) {
                                positionDialog.dismiss();
                            }
                        }
                    });
                    cancelTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (positionDialog != null) {
                                positionDialog.dismiss();
                            }

                        }
                    });
                    // These replace the cancel and dismiss listeners set earlier, so the Reset
                    // listeners are the ones that run when the sheet closes.
                    positionDialog.setOnCancelListener(new ResetCancelListener(NineVcallHostControl.this));
                    positionDialog.dismissListener = new ResetDismissListener(NineVcallHostControl.this);
                    positionDialog.show();
                }
            }
        }
    };

    /**
     * Gift-panel callbacks. bindGiftCallback installs this object on the gift fragment, and
     * getGiftCallback returns it.
     */
    public final BaseVcallControl.GiftVcallHostCallback giftCallback = new BaseVcallControl.GiftVcallHostCallback() {
        @Override
        public void onMicStateChanged(boolean open) {
            // Only closing the mic acts: it calls selectSeatByUid with null. Opening does nothing.
            if (!open) {
                selectSeatByUid(null);
            }
        }

        @Override
        public void onRejectUser(String uid) {
            selectSeatByUid(uid);
        }

        @Override
        public boolean canInvite(String uid) {
            // A user without a seat can't be invited; a seated user can while the seat is enabled.
            int index = indexOfUser(uid);
            if (index != -1) {
                return seats.get(index).enabled;
            }
            return false;
        }

        @Override
        public void onAcceptUser(String uid) {

        }

        @Override
        public void onUserJoin(String uid) {
            // Asks the host to confirm ending this user's link.
            showFinishDialog(NineVcallHostControl.this, uid);
        }

        @Override
        public void onUserMuteChanged(String uid, boolean mute) {
            requestMute(NineVcallHostControl.this, uid, mute);
        }

        @Override
        public boolean isUserListed(String uid) {
            // True when the seated user's seat is disabled or locally muted; false for anyone
            // without a seat.
            int index = indexOfUser(uid);
            if (index != -1) {
                SevenVcallData item = seats.get(index);
                return !item.enabled || item.localMuted;
            }
            return false;
        }

        // This callback always answers false, whatever the control's own isVoiceMode returns;
        // isCameraOn below does the same.
        @Override
        public boolean isVoiceMode() {
            return false;
        }

        @Override
        public boolean isCameraOn() {
            return false;
        }

        @Override
        public UserListBean getUserList() {
            // Hands the gift panel the live seats list, tagged with the nine-beam host type.
            return new UserListBean(seats, UserListBean.UserGiftTopType.GIFTTOP_NINEBEAM_HOST);
        }
    };

    /**
     * Does nothing without a listener, a seat, or a user in that seat. Otherwise it installs
     * giftCallback on the gift fragment, and on its union top view when there is one. It then
     * refreshes the gift dialog for the seat's user and keeps the dialog's current shown state.
     */
    public static void bindGiftCallback(NineVcallHostControl that, SevenVcallData data) {
        if (that.listener != null && data != null && data.vCallUser != null) {
            BaseVcallControl.GiftVcallHostCallback callback = that.giftCallback;
            ChatFraUplive uplive = (ChatFraUplive) that.listener;
            ChatGiftFragmentV2 gf = uplive.giftFragment;
            if (gf != null) {
                gf.vcallCallback = callback;
                if (gf.unionGiftTopView != null) {
                    gf.unionGiftTopView.setNineBeamCallback(callback);
                }
            }
            uplive.refreshGiftDialog(uplive.giftFragment.isShow(), data.vCallUser);
        }
    }

    public final void sendVcallStatus(int type) {
        // Scene 4 is logged for voice rooms and scene 3 for others. type is passed through
        // unchanged, for example 31 from acceptApplyUser.
        int scene = nineType == BaseVcallControl.VCALL_NINE_TYPE.VOICE ? 4 : 3;
        NineBeamAudienceControl.logJoinEvent(sessionId, true, type, scene, isVoiceMode());
    }

    /**
     * Sent without waiting; the reply is ignored. Both the timeout and the end of the preview
     * countdown use it.
     */
    public final void sendCancelApply(String uid) {
        GroupApplyRequest request = new GroupApplyRequest("8", sessionId, uid, "0", -1, new ResultCallback() {
            @Override
            public void onResult(int code, Object result) {

            }
        });
        HttpManager.getInstance().sendMessage(request);
    }

    public NineVcallHostControl(Context context,
                                String vid,
                                int curMode,
                                FoldItemInfo layoutData,
                                HostVCallHintManage.VCallListener callback,
                                FragmentManager manager) {
        this.context = context;
        this.sessionId = vid;
        this.hintCallback = callback;
        // seatStatus holds the join mode. acceptApplyUser works only when it is 0, and
        // onApplyCancelMsg seats applicants only when it is 1.
        this.seatStatus = curMode;
        // This is a static in Beam9DimensUtils, so the change is seen by every other reader of it.
        Beam9DimensUtils.defaultCount = 4;
        this.layoutData = layoutData;
        TAG = "NineVcallHostControl";
        KewlLiveLogger.log(TAG, "SevenVcall" + AccountManager2.INSTANCE.getUserId() + " NineVcallHostControl:   vid:   " + vid);
    }

    @Override
    public BaseVcallControl.GiftVcallHostCallback getGiftCallback() {
        return giftCallback;
    }

    /**
     * Acts only for a uid that holds a seat. It builds a confirm dialog when none is open and the
     * seat has a user, and Yes hands the seat to ConfirmClickListener. The host's own seat dialog
     * is dismissed in either case.
     */
    public static void showFinishDialog(final NineVcallHostControl that, String uid) {
        int index = that.indexOfUser(uid);
        if (index != -1) {
            final SevenVcallData item = that.seats.get(index);
            if (that.finishDialog == null && that.context != null && item != null && item.vCallUser != null) {
                CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(that.context);
                String finishString = ResourceProvider.getInstance().getFormattedString(R.string.co_broadcast_finish_by_broadcaster_new, item.vCallUser.nickname);
                builder.params.message = finishString;
                builder.setPositiveButton(R.string.yes, new ConfirmClickListener(that, item));
                builder.setNegativeButton(R.string.no, new ResetPendingClickListener(that));

                that.finishDialog = builder.create();
                that.finishDialog.dismissListener = new ResetPendingDismissListener(that);
                that.finishDialog.setCanceledOnTouchOutside(true);
                that.finishDialog.show();

            }
            if (that.vcallDialog != null) {
                that.vcallDialog.dismiss();
            }
        }
    }

    public static void requestMute(NineVcallHostControl that, String uid, boolean mute) {
        // The host's own uid is sent with VcallOperationCallback. Any other uid must hold a seat
        // and is sent with VideoToggleCallback; otherwise nothing is sent.
        if (uid.equals(AccountManager2.INSTANCE.getUserId())) {
            MuteRequest request = new MuteRequest(true, mute, that.sessionId, uid, "8", true, new VcallOperationCallback(that, uid, mute));
            HttpManager.getInstance().sendMessage(request);
        } else {
            int index = that.indexOfUser(uid);
            if (index != -1) {
                SevenVcallData item = that.seats.get(index);
                MuteRequest request = new MuteRequest(true, mute, that.sessionId, item.vCallUser.uid, "8", false, new VideoToggleCallback(that, mute));
                HttpManager.getInstance().sendMessage(request);

            }
        }
    }

    @Override
    public void onGiftMsg(GiftHolder giftHolder) {
        // A gift reaches a seat only when its receiver's uid holds a seat with a user; every other
        // case returns early.
        if (null == giftHolder) {
            return;
        }
        GiftMsgContent msg = giftHolder.gift;
        if (null == msg || TextUtils.isEmpty(msg.getrUid())) {
            return;
        }
        if (seats == null || seats.isEmpty()) {
            return;
        }
        Pair<Integer, SevenVcallData> itemPair = findSeatPairByUid(msg.getrUid());
        if (null == itemPair || null == itemPair.second) {
            return;
        }
        // 刷新对应连麦座位
        int index = itemPair.first;
        VCallUser vCallUser = itemPair.second.vCallUser;
        if (index == -1 || vCallUser == null) {
            return;
        }
        // Stores the gift's share and top-three list on the receiver and redraws only that seat.
        vCallUser.groupDivideDiamond = msg.group_divide_diamond;
        vCallUser.contributionTop3 = msg.contribution_top3;
        quadeLio.bindView(index);
    }

    @Override
    public void onApplyCancelMsg(SevenLiveApplyCancelMsgContent msg) {
        if (msg == null)
            return;
        GroupLiveApplyOrCancelData data = msg.getGroupLiveApplyOrCancelData();
        if (data == null)
            return;
        // data.index is in the reordered layout, where the host sits at index 4. It is mapped
        // back to an index in seats. For example, with the host at 0 and a reordered position of
        // 4, the result is the host's own seat 0.
        int reorderedPosition = mapReorderedIndex(data.index, seats, layoutData.hostIndex);
        // Applicants are seated directly only in join mode 1; in mode 0 they go through
        // acceptApplyUser instead.
        if (seatStatus != 1)
            return;

        // The applicant is refused if already seated or if the target seat has a live call.
        if (data.type == 1) {  // 申请连麦
            if (indexOfUser(data.uid) != -1)
                return;
            if (isSeatOccupied(reorderedPosition))
                return;
            // An applicant with isBeamsVer set can't take a seat above index 8.
            if (data.isBeamsVer && reorderedPosition > 8) {
                return;
            }
            // uid重复处理
            for (int i = 0; i < seats.size(); i++) {
                // Any seat still holding this uid goes through resetSeat before the user is
                // placed.
                SevenVcallData s = seats.get(i);
                if (s != null && s.vCallUser != null && s.vCallUser.uid.equalsIgnoreCase(data.uid)) {
                    resetSeat(s);
                }
            }
            // The user record is built from the message; level and verify type are stored as text.
            VCallUser user = new VCallUser();
            user.uid = data.uid; // apply uid
            user.nickname = data.uname;
            user.face = data.logo;
            user.level = data.level + "";
            user.hasFlag = data.isNft;
            user.verifyType = data.isVerify + "";

            // Camera flags are set only outside voice rooms. cameraOpen 0 gives cameraClosed true
            // and cameraOn false, and cameraOpen 1 gives the reverse.
            boolean cameraOff = nineType == BaseVcallControl.VCALL_NINE_TYPE.VOICE;
            if (!cameraOff) {
                seats.get(reorderedPosition).cameraClosed = data.cameraOpen == 0; // 摄像头列表
                user.cameraOn = data.cameraOpen == 1;
            }

            // The seat gets the user without vcallIng being set here. retryCount takes the join
            // mode, which is 1 on this path.
            seats.get(reorderedPosition).vCallUser = user;
            seats.get(reorderedPosition).hasUser = true;
            seats.get(reorderedPosition).retryCount = seatStatus;
            // The apply message carries the applicant's own camera state. The record client then
            // ties the uid to this seat index.
            sendApplyMsg(-1, user.uid, reorderedPosition, data.cameraOpen);
            recordHelper.recordClient.setRemoteIndex(user.uid, reorderedPosition);
        }
    }

    /**
     * Ends a pending accept. It is posted 30 seconds after acceptApplyUser, and the close button
     * runs it directly. Once pendingItem is null it returns at once, so a run still queued after
     * finishPreview has no effect.
     */
    public Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            if (pendingItem == null || pendingItem.vCallUser == null)
                return;

            // The uid is kept because pendingItem is cleared before the hint callback runs.
            String uid = pendingItem.vCallUser.uid;
            new StringBuilder("SevenVcall  timeOutTimeOut uid:  ").append(pendingItem.vCallUser.uid).toString();
            ToastUtils.showText(AppState.application, ResourceProvider.getInstance().getString(R.string.co_broadcast_time_out), Toast.LENGTH_SHORT);
            // Shows the time-out toast first, then stops the preview countdown and resets it for
            // the next guest.
            handler.removeMessages(1);
            countdownSeconds = 10;
            sendCancelApply(pendingItem.vCallUser.uid);

            // Posts a preview message with 0; a finished countdown posts 1 instead.
            InteractPreviewMsgContent msgContent = new InteractPreviewMsgContent(pendingItem.vCallUser.uid, 0);
            msgContent.setIsMine(true);
            EventBus.getDefault().post(msgContent);

            // Only a uid that is not an empty parameter is disconnected. The seat is reset either
            // way.
            if (!ParamEncoder.isEmptyParam(pendingItem.vCallUser.uid)) {
                disconnectUser(pendingItem.vCallUser.uid, pendingItem, false);
            }

            resetSeat(pendingItem);
            pendingItem = null;
            if (hintCallback != null) {
                hintCallback.updateCallStatus(false, false, uid);
            }
        }
    };

    /**
     * The mode dialog while it is showing. Its cancel and dismiss listeners set this back to null.
     */
    public Dialog sdkDialog = null;

    /** Waits for a seat's first video frame: the countdown starts again from ten, one tick a second. */
    public void startVideoWait() {
        handler.removeMessages(1);
        countdownSeconds = 10;
        handler.sendEmptyMessage(1);
    }

    /**
     * Asks the server to switch the join mode to number. On success, SeatModeApplyResultTask stores number
     * in seatStatus on the main thread.
     */
    @Override
    public void sendInviteRequest(int number, final SevenVcallControl.SeatPositionListener listener, boolean isVoice) {
        if (listener == null) {
            return;
        }
        SwitchJoinTypeRequest request = new SwitchJoinTypeRequest(true,
                sessionId,
                number,
                8,
                true,
                layoutData,
                new SeatModeApplyResultCallback(this, number, listener));
        HttpManager.getInstance().sendMessage(request);
    }

    @Override
    public void showLinkDialog(final FoldItemInfo info) {
        // A second call while the dialog is up closes it instead of opening another.
        if (sdkDialog != null) {
            sdkDialog.dismiss();
            return;
        }
        sdkDialog = DialogSdkUtil.showNinebeamModeDialog((Activity) context, info, new DialogSdkUtil.ActionListener() {
            @Override
            public void onConfirm() {
                // On confirm, the chosen layout and the current seats go to the server, and
                // PostResultCallback handles the reply.
                sdkDialog.dismiss();
                PostResultCallback callback = new PostResultCallback(NineVcallHostControl.this, true, info);
                SetTqavRequest tqavRequest = new SetTqavRequest(true, info.id, sessionId, seats, info.maxCount, callback);
                HttpManager.getInstance().sendMessage(tqavRequest);

            }
        });
        sdkDialog.show();
        // Both listeners clear the field, so the next call builds a fresh dialog.
        sdkDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                sdkDialog = null;
            }
        });
        sdkDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                sdkDialog = null;
            }
        });
    }

    /** The layout the room changed to lays out the seats (applyVcallConfig). */
    @Override
    public void onLayoutApplied(FoldItemInfo l) {
        applyVcallConfig(l);
    }

    @Override
    public void setSelfValue(int value) {
        // Stores value in the index field of the host's own seat and redraws that seat. Nothing
        // happens if the host has no seat.
        Pair<Integer, SevenVcallData> root = findSeatPairByUid(AccountManager2.INSTANCE.getUserId());
        if (root != null) {
            seats.get(root.first).index = value;
            quadeLio.bindView(root.first);
        }
    }

    @Override
    public void initRecorder() {
        new HostVCallHintManage(false);
        // The delegate wraps the inherited recordClient. previewImage comes from initView, so
        // initView must run first. The initial seat list is pushed to the server at the end.
        recordHelper = new SevenVcallLiveDelegate(recordClient, this);
        recordClient.setRemoteView(previewImage);
        notifySeatChange(false, null);
    }

    @Override
    public void initView(ViewGroup root) {
        // Replaces whatever is in vcall_union_viewstub with a MultiVcallView that fills it.
        KewlLiveLogger.log(TAG, "initView");
        parentView = (FrameLayout) root.findViewById(R.id.vcall_union_viewstub);
        parentView.removeAllViews();
        MultiVcallView view = new MultiVcallView(this.context);
        // -1 is MATCH_PARENT in both directions.
        view.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
        parentView.addView(view);
        quadeLio = new VcallInviteAdapter2(this.context, new VcallInviteAdapter2.VcallInviteCallback() {
            @Override
            public FoldItemInfo getSeatInfo() {
                return layoutData;
            }

            @Override
            public boolean isHostMode() {
                // The adapter's host-mode query gets this control's voice-mode state; its
                // audience-mode query always gets false.
                return NineVcallHostControl.this.isVoiceMode();
            }

            @Override
            public boolean isAudienceMode() {
                return false;
            }
        });
        view.setViewAdapter(quadeLio);

        // Builds layoutData.maxCount seats. The seat at hostIndex holds the current account's user
        // and is marked sending, vcallIng and hasUser; the others start empty and not started.
        // Every seat starts with its camera closed in a voice room. Seats are appended, so seats
        // must be empty on entry to end up with exactly maxCount entries.
        for (int i = 0; i < layoutData.maxCount; i++) {
            SevenVcallData seat = new SevenVcallData(this.context);
            if (i == layoutData.hostIndex) {
                seat.sending = true;
                VCallUser user = new VCallUser();
                user.anchorLevel = AccountManager2.INSTANCE.getCurrentAccount().anchorLevel;
                user.face = AccountManager2.INSTANCE.getCurrentAccount().face;
                user.uid = AccountManager2.INSTANCE.getUserId();
                user.level = AccountManager2.INSTANCE.getCurrentAccount().level + "";
                user.nickname = AccountManager2.INSTANCE.getCurrentAccount().nickname;
                user.hasFlag = AccountManager2.INSTANCE.getCurrentAccount().isNft();
                seat.vCallUser = user;
                seat.vcallIng = true;
                seat.hasUser = true;
            } else {
                seat.sending = false;
                seat.vCallUser = null;
                seat.started = false;
            }
            boolean cameraOff = this.nineType == BaseVcallControl.VCALL_NINE_TYPE.VOICE;
            seat.cameraClosed = cameraOff;
            seat.position = i;
            this.seats.add(seat);
        }
        // The seat views the items make take the seats' listener, so it is handed on first.
        quadeLio.audienceGroupListener = audienceListener;
        // seats must be an ArrayList at runtime, or this cast throws.
        quadeLio.setItems((ArrayList<SevenVcallData>) this.seats);

        // The preview overlay goes into the same container, on top of the seat view.
        this.previewLayout = (FrameLayout) ((Activity) this.context).getLayoutInflater().inflate(R.layout.vcall_preview_uplive_layout, null);
        ViewGroup previewCenter = (ViewGroup) previewLayout.findViewById(R.id.vcall_preview_center);
        previewImage = (BaseImageView) this.previewLayout.findViewById(R.id.vcall_preview_img);
        previewTimeView = (TextView) this.previewLayout.findViewById(R.id.vcall_preview_time);
        previewCloseView = (BaseImageView) this.previewLayout.findViewById(R.id.vcall_preview_close);
        previewAgreeView = (BaseImageView) this.previewLayout.findViewById(R.id.vcall_preview_agree);
        parentView.addView(previewLayout);
        // Close cancels the queued timeout and runs it now, so the guest is dropped at once. Agree
        // sets the count to 0 and ticks once: the tick shows 0s, drops the count to -1 and
        // completes the join in the same call.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v == previewCloseView) {
                    // 关闭：按超时拒绝处理
                    handler.removeCallbacks(timeoutRunnable);
                    previewLayout.setVisibility(View.GONE);
                    timeoutRunnable.run();
                } else if (v == previewAgreeView) {
                    // 同意：立即结束预览倒计时
                    countdownSeconds = 0;
                    updatePreviewCountdown();
                }
            }
        };
        previewCloseView.setOnClickListener(listener);
        previewAgreeView.setOnClickListener(listener);
        // Voice rooms close the fragment's video output; destroyVcall opens it again.
        if (this.nineType == BaseVcallControl.VCALL_NINE_TYPE.VOICE) {
            if (this.listener != null) {
                ((ChatFraUplive) this.listener).setVideoOutputClosed(true);
            }
        }
        ((ChatFraUplive) this.listener).adjustBulletinLayout(getLastSeatBottom());
    }

    @Override
    public void clearView(ViewGroup root) {
        root.removeAllViews();
    }

    @Override
    public void destroyVcall() {
        // VCallUser.defaultVisible is a static, so resetting it here reaches beyond this control.
        VCallUser.defaultVisible = true;
        KewlLiveLogger.log(TAG, "destroyVcall   ");
        if (this.listener != null) {
            ((ChatFraUplive) this.listener).setVideoOutputClosed(false);
        }
        // Clears every pending tick and timeout so that neither runs after teardown.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (contributionDialog != null) {
            contributionDialog.dismiss();
        }
        if (finishDialog != null) {
            finishDialog.dismiss();
        }
        if (positionDialog != null) {
            positionDialog.dismiss();
        }
        if (sdkDialog != null) {
            sdkDialog.dismiss();
        }
        this.remoteVideoStarted = false;
        // recordHelper must still be set here. The record client's video is reopened and the
        // server's seat users are cleared, with the reply ignored.
        KsyRecordClient ksyRecordClient = recordHelper.recordClient;
        if (ksyRecordClient != null) {
            ksyRecordClient.openVideo();
        }
        SetNullTqavUserRequest nullTqavUserRequest = new SetNullTqavUserRequest(true, sessionId, new ResultCallback() {
            @Override
            public void onResult(int code, Object result) {

            }
        });
        HttpManager.getInstance().sendMessage(nullTqavUserRequest);
        InteractSevenEndContent msgContent = new InteractSevenEndContent(0);
        msgContent.setIsMine(true);
        EventBus.getDefault().post(msgContent);
        // recordHelper is dropped last. From here on, every method that uses it needs initRecorder
        // to run again.
        if (null != recordHelper.recordClient) {
            recordHelper.control = null;
        }
        recordHelper = null;
    }

    @Override
    public void onFaceReset(LMUserFaceResetMsgContent msg) {
        // Top-three lists in every seat are updated on each path. If the uid holds a seat with a
        // user, that user's face is also replaced and the seat is refreshed through
        // quadeLio.removeView.
        if (msg == null || TextUtils.isEmpty(msg.getUid())) {
            return;
        }
        SevenVcallData seatData = findSeatByUid(msg.getUid());
        if (seatData == null) {
            updateFaceInSeats(msg);
            return;
        }
        VCallUser vCallUser = seatData.vCallUser;
        if (vCallUser != null) {
            updateFaceInSeats(msg);
            vCallUser.face = msg.getFace();
            int index = seats.indexOf(seatData);
            quadeLio.removeView(index);
        } else {
            updateFaceInSeats(msg);
        }
    }

    /**
     * Replaces the first match of the old face in each seated user's contributionTop3 and redraws
     * only those seats. For example, [a, b, c] with old face b and new face d becomes [a, d, c].
     */
    public final void updateFaceInSeats(LMUserFaceResetMsgContent msg) {
        for (int i = 0; i < seats.size(); i++) {
            SevenVcallData seatData = seats.get(i);
            if (seatData == null || seatData.vCallUser == null || TextUtils.isEmpty(seatData.vCallUser.uid)) {
                continue;
            }
            List<String> topThreeReward = seatData.vCallUser.contributionTop3;
            if (topThreeReward == null || topThreeReward.size() == 0) {
                continue;
            }
            int index = topThreeReward.indexOf(msg.getOldFace());
            if (index != -1 && index < topThreeReward.size()) {
                topThreeReward.set(index, msg.getFace());
                seatData.vCallUser.contributionTop3 = topThreeReward;
                quadeLio.bindView(i);
            }
        }
    }

    @Override
    public void onMuteMsg(SevenUserMuteMsgContent msg) {
        // Uids without a seat are ignored. Type 1 mutes the seat locally and any other type
        // unmutes it. When isself is 1, type 1 also disables the seat and type 0 enables it; every
        // other combination leaves enabled as it is.
        KewlLiveLogger.log(TAG, "setMuteState   msg: " + msg);
        int ruid = indexOfUser(msg.getUid());
        if (ruid != -1) {

            if (msg.getType() == 1) {
                seats.get(ruid).setLocalMuted(true);
            } else {
                seats.get(ruid).setLocalMuted(false);
            }

            if (msg.getIsself() == 1 && msg.getType() == 1) {
                seats.get(ruid).enabled = false;
            } else if (msg.getIsself() == 1 && msg.getType() == 0) {
                seats.get(ruid).enabled = true;
            }
            quadeLio.bindView(ruid);
            // The host's open dialog is updated only when it shows this uid. A self change updates
            // the mute state, setting muted first in mode 3; a change made by someone else toggles
            // it.
            if (vcallDialog != null && vcallDialog.uid.equals(msg.getUid()) && vcallDialog.isShowing()) {
                if (msg.getIsself() == 1) {
                    if (vcallDialog.mode == 3) {
                        vcallDialog.muted = msg.getType() == 1;
                    }
                    vcallDialog.updateMuteState();
                } else if (msg.getIsself() == 0) {
                    vcallDialog.onMuteToggled();
                }
            }
            // The gift panel's user list is refreshed to match the new mute state.
            if (listener != null) {
                ChatGiftFragmentV2 giftFragment = ((ChatFraUplive) listener).giftFragment;
                if (giftFragment != null) {
                    giftFragment.refreshVcallUsers();
                }
            }
        }
    }

    @Override
    public boolean acceptApplyUser(GroupLiveApplyOrCancelData.ApplyUserInfo user) {
        KewlLiveLogger.log(TAG, "SevenVcall  linkUser" + user.uname + "    id:   " + user.uid);
        // Refusal cases: a join mode other than 0, another accept still pending, or an online
        // count that has reached maxCount.
        if (seatStatus != 0) {
            KewlLiveLogger.log(TAG, "模式不正确");
            return false;
        }
        if (pendingItem != null) {
            KewlLiveLogger.log(TAG, "已经正在操作 不要再申请了");
            return false;
        }
        int count = getOnlineSeatCount();
        if (count >= layoutData.maxCount) {
            KewlLiveLogger.log(TAG, "连麦超过最大人数限制 不能同意了");
            ToastUtils.showResource(this.context, R.string.seven_link_full, Toast.LENGTH_LONG);
            return false;
        }
        int valueIndex = -1;
        // Takes the first seat that has neither a live call nor the sending flag. The host's seat
        // is sending, so it is never picked. For example, with the host at 0 and seats 1 and 2
        // live, the user goes to seat 3 and becomes pendingItem.
        for (int i = 0; i < seats.size(); i++) {
            SevenVcallData item = seats.get(i);
            if (!item.vcallIng && !item.sending) {
                VCallUser p = new VCallUser();
                p.uid = user.uid;
                p.nickname = user.uname;
                p.face = user.logo;
                p.level = user.level + "";
                p.anchorLevel = user.anchorLevel;
                p.verifyType = user.isVerify + "";
                p.hasFlag = user.isNft;
                seats.get(i).vCallUser = p;

                SevenVcallData tag = seats.get(i);
                pendingItem = tag;
                tag.vcallIng = true;
                tag.hasUser = true;
                tag.retryCount = seatStatus;
                valueIndex = i;
                break;
            }
        }
        // A user with isBeamsVer set can't sit above index 8, so the fill is undone and the seat
        // is free again.
        if (valueIndex > 8) {
            if (user.isBeamsVer) {
                ToastUtils.showResource(this.context, R.string.multi_beam_audience_is_old_version, Toast.LENGTH_LONG);
                pendingItem.vCallUser = null;
                pendingItem.vcallIng = false;
                pendingItem.hasUser = false;
                pendingItem = null;
                return false;
            }
        }
        // pendingItem is still null only when no free seat was found.
        if (pendingItem == null) {
            ToastUtils.showResource(this.context, R.string.seven_link_full, Toast.LENGTH_LONG);
            KewlLiveLogger.log(TAG, "都满了  连你妹");
            pendingItem = null;
            return false;
        }
        // Arms the 30-second timeout. If the preview completes first, finishPreview clears
        // pendingItem and the queued run has no effect.
        handler.postDelayed(timeoutRunnable, 30000);
        // Redraws the chosen seat, then points the remote preview at the new user.
        quadeLio.removeView(valueIndex);

        KsyRecordClient ksyRecordClient = recordHelper.recordClient;
        if (ksyRecordClient != null) {
            ksyRecordClient.setRemotePreviewId(user.uid);
        }
        // The apply message goes out with camera state 1, and the join event is logged with type
        // 31.
        sendApplyMsg(-1, user.uid, valueIndex, 1);
        recordHelper.recordClient.setRemoteIndex(pendingItem.vCallUser.uid, valueIndex);
        KewlLiveLogger.log(TAG, "link:   mNowCurrentUser: " + valueIndex + "  uid: " + pendingItem.vCallUser.uid);
        sendVcallStatus(31);
        return true;
    }

    @Override
    public void applyVcallConfig(FoldItemInfo info) {
        // currentIndex is read from the old layout, before layoutData is replaced at the end.
        int currentIndex = layoutData.hostIndex;
        int newIndex = info.hostIndex;
        // Seats only grow. Blank seats are appended when the new layout holds more, and none are
        // removed when it holds fewer.
        if (info.maxCount > seats.size()) {
            int dt = info.maxCount - seats.size();
            for (int i = 0; i < dt; i++) {
                SevenVcallData s = new SevenVcallData(this.context);
                s.vCallUser = null;
                s.started = false;
                seats.add(s);
            }
        }
        // The host's seat moves from its old index to the new one, shifting the seats in between.
        // For example, moving the host from 0 to 4 in nine seats moves the seats at 1 to 4 down to
        // 0 to 3.
        if (currentIndex != newIndex) {
            SevenVcallData tag = seats.remove(currentIndex);
            seats.add(newIndex, tag);
            this.recordClient.setHostIndex(newIndex);
        }
        // Only the host's new index keeps sending. Each seat with a live call is tied again to its
        // possibly new index in the record client.
        for (int i = 0; i < seats.size(); i++) {
            SevenVcallData tag = seats.get(i);
            tag.sending = newIndex == i;
            if (tag.vcallIng) {
                VCallUser user = tag.vCallUser;
                // 恢复拉流
                if (user != null) {
                    recordClient.setRemoteIndex(user.uid, i);
                }
            }
        }
        layoutData = info;
        if (quadeLio != null) {
            quadeLio.setItems((ArrayList<SevenVcallData>) seats);
        }
    }

    public boolean isSeatOccupied(int index) {
        // An index past the end, or a seat without a user, counts as free; otherwise the seat's
        // vcallIng flag decides.
        if (index >= seats.size()) {
            return false;
        }
        if (seats.get(index) == null || seats.get(index).vCallUser == null) {
            return false;
        }
        return seats.get(index).vcallIng;
    }

    public final void sendApplyMsg(int position, String uid, int vCallWindowPosition, int configed) {
        // vCallWindowPosition is an index into seats and is converted to the reordered layout for
        // the message. position passes through unchanged, and both callers here pass -1. The call
        // type is 9 in voice rooms and 8 otherwise.
        KewlLiveLogger.log(TAG, "sendApplyMsg" + uid);
        InteractSevenApplyMsgContent msgContent = new InteractSevenApplyMsgContent(findReorderedIndex(vCallWindowPosition, seats, layoutData.hostIndex), sessionId,
                (nineType == BaseVcallControl.VCALL_NINE_TYPE.VOICE) ? 9 : 8, recordClient.getSolutionId(), AccountManager2.INSTANCE.getCurrentAccount().uid, AccountManager2.INSTANCE.getCurrentAccount().nickname,
                AccountManager2.INSTANCE.getCurrentAccount().face, uid, position, 0L, configed);
        // The message is flagged as previewing only in video rooms that are not in voice mode.
        if (nineType != BaseVcallControl.VCALL_NINE_TYPE.VOICE && !isVoiceMode()) { // 非语音连麦
            msgContent.setisPreviewing("1");
        } else {
            msgContent.setisPreviewing("0");
        }
        msgContent.setIsMine(true);
        EventBus.getDefault().post(msgContent);
    }

    public final void disconnectUser(String uid, SevenVcallData u, boolean all) {
        // With all false, only the given user and seat are torn down, and the partner stream
        // address is cleared on the server with an empty string. With all true, uid and u are not
        // used: every seat with a live call and a user is torn down except the host's sending
        // seat.
        if (!all) {
            KsyRecordClient ksyRecordClient = recordHelper.recordClient;
            if (null != ksyRecordClient) {
                ksyRecordClient.shutdownRemoteVideo(uid);
            }
            resetSeat(u);
            int index = seats.indexOf(u);
            quadeLio.removeView(index);
            InteractSevenEndUserMsgContent msgc = new InteractSevenEndUserMsgContent(uid);
            msgc.setIsMine(true);
            EventBus.getDefault().post(msgc);
            // 同时将房间的remove掉
            SetPartnerHlsUrlRequest request = new SetPartnerHlsUrlRequest(true, sessionId, "", uid,
                    recordClient.getSDKtype(), false, new ResultCallback() {
                @Override
                public void onResult(int code, Object result) {

                }
            });
            HttpManager.getInstance().sendMessage(request);
        } else {
            for (int i = 0; i < seats.size(); i++) {
                SevenVcallData item = seats.get(i);
                if (item.vcallIng) {
                    VCallUser user = item.vCallUser;
                    if (user != null && !item.sending) {
                        KsyRecordClient ksyRecordClient = recordHelper.recordClient;
                        if (null != ksyRecordClient) {
                            ksyRecordClient.shutdownRemoteVideo(user.uid);
                        }
                        resetSeat(item);
                        quadeLio.removeView(i);
                    }
                }
            }
        }
        // Either way the seat list is pushed to the server. The beam layout then gets false if any
        // seat, the host's included, still has a live call, and true if none does.
        notifySeatChange(false, null);
        for (int i = 0; i < seats.size(); i++) {
            SevenVcallData item = seats.get(i);
            if (item.vcallIng) {
                ((ChatFraUplive) listener).updateBeamLayout(8, false, 0, 0);
                return;
            }
        }
        ((ChatFraUplive) listener).updateBeamLayout(8, true, 0, 0);
    }

    public final void notifySeatChange(boolean isPreview, SevenVcallData seat) {
        // Always sends the full seat list and layout to the server, with the reply ignored.
        SetSevenTqavUserRequest tqavUserRequest = new SetSevenTqavUserRequest(true, sessionId, 368, 640, seats, layoutData, new ResultCallback() {
            @Override
            public void onResult(int code, Object result) {

            }
        });
        HttpManager.getInstance().sendMessage(tqavUserRequest);
        int reorderedIndex = seats.indexOf(seat);
        // A success message follows only when isPreview is true, the seat has a user and its index
        // in seats is 8 or lower. indexOf gives -1 for a seat not in the list, which also passes.
        if (isPreview & reorderedIndex <= 8 && seat != null && seat.vCallUser != null) {
            List<SevenVcallData> list = seats;
            int originalHost = layoutData.hostIndex;
            // The message position uses the same reordering as findReorderedIndex. For example,
            // with nine seats and the host at 7, seat 5 ends up at position 6.
            ArrayList<SevenVcallData> copy = new ArrayList<>(list);
            if (copy.size() < Beam9DimensUtils.NineBeamMode.NINE_MODE.getMaxNum()) {
                int s = copy.size();
                for (int i = 0; i < Beam9DimensUtils.NineBeamMode.NINE_MODE.getMaxNum() - s; i++) {
                    copy.add(new SevenVcallData());
                }
            }
            copy.add(4, copy.remove(originalHost));
            int position = copy.indexOf(seat);
            InterActSuccessMsgContent sucMsg = new InterActSuccessMsgContent(seat, position);
            sucMsg.setIsMine(true);
            EventBus.getDefault().post(sucMsg);
        }
    }

    @Override
    public String getVid() {
        return this.sessionId;
    }

    public final void updatePreviewCountdown() {
        // Shows the current count, then counts down. Starting from 10, the ticks show 10 down to 1
        // and each queues the next one a second later. The tick that shows 0 drops the count to -1
        // and ends the preview in the same call.
        String tip = ResourceProvider.getInstance().getString(R.string.live_preview_title) + " ";
        previewTimeView.setText(tip + countdownSeconds + "s");
        --countdownSeconds;
        if (countdownSeconds >= 0) {
            // Removing message 1 first keeps a single tick queued, even if another path has
            // already sent one.
            handler.removeMessages(1);
            handler.sendEmptyMessageDelayed(1, 1000);
        } else {
            // The overlay hides and the count resets even with no pending user; only a pending
            // seat that has a user goes on to complete.
            previewLayout.setVisibility(View.GONE);
            countdownSeconds = 10;
            if (pendingItem == null)
                return;
            if (pendingItem.vCallUser == null) {
                return;
            }
            // The apply record is cleared on the server, a preview message with 1 is posted, and
            // finishPreview completes the join.
            sendCancelApply(pendingItem.vCallUser.uid);
            InteractPreviewMsgContent msgContent = new InteractPreviewMsgContent(pendingItem.vCallUser.uid, 1);
            msgContent.setIsMine(true);
            EventBus.getDefault().post(msgContent);
            finishPreview(pendingItem);
        }
    }

    public void finishPreview(SevenVcallData item) {
        // Stops the remote preview, asks the record client to send a mix-stream message, redraws
        // the seat, pushes the seat list with a success message and clears pendingItem.
        // hintCallback must be set, since it is called without a check.
        KsyRecordClient ksyRecordClient = recordHelper.recordClient;
        if (ksyRecordClient != null) {
            ksyRecordClient.setRemotePreviewId(null);
            recordHelper.recordClient.sendMixStreamMessage();
        }

        if (item != null) {
            int oldIndex = seats.indexOf(item);
            quadeLio.removeView(oldIndex);
        }
        hintCallback.onVcallStarted(null, 0);
        notifySeatChange(true, item);
        pendingItem = null;
        // When the online count reaches one below maxCount, a host_vcall_full system message goes
        // to the chat.
        int online = getOnlineSeatCount();
        if (online == layoutData.maxCount - 1) {
            if (listener != null) {
                ((ChatFraUplive) listener).onMessageReceived(new SystemMsgContent(ResourceProvider.getInstance().getString(R.string.host_vcall_full)));
            }
        }
    }

    public static int findReorderedIndex(int vCallWindowPosition, List<SevenVcallData> uiList, int originalHene) {
        // Returns where the seat at vCallWindowPosition appears once the host moves to index 4.
        // The list is copied, padded with blank entries up to NINE_MODE's maximum, and the entry
        // at originalHene is moved. For example, with nine seats and the host at 2, seats 0, 1 and
        // 5 keep their places while seats 3 and 4 become 2 and 3. The result is -1 for a position
        // of -1 or an empty list.
        if (vCallWindowPosition == -1)
            return -1;
        if (uiList == null || uiList.isEmpty())
            return -1;

        // 关注对象
        SevenVcallData watch = uiList.get(vCallWindowPosition);

        // 拷贝
        ArrayList<SevenVcallData> copy = new ArrayList<>(uiList);
        // Padding keeps index 4 valid for the move when the room has fewer seats.
        if (copy.size() < Beam9DimensUtils.NineBeamMode.NINE_MODE.getMaxNum()) {
            int s = copy.size();
            for (int i = 0; i < Beam9DimensUtils.NineBeamMode.NINE_MODE.getMaxNum() - s; i++) {
                copy.add(new SevenVcallData());
            }
        }

        //主播换位
        copy.add(4, copy.remove(originalHene));

        // 找到这个位置
        return copy.indexOf(watch);
    }

    public static int mapReorderedIndex(int reorderedIndex, List<SevenVcallData> items, int hostOriginal) {
        // Inverse of findReorderedIndex: the same padded, reordered copy is built, the entry at
        // reorderedIndex is taken and its index in items is returned. With nine seats and the host
        // at 7, reordered index 6 holds seat 5, so 5 is returned. reorderedIndex must fall inside
        // the padded copy.
        ArrayList<SevenVcallData> copy = new ArrayList<>(items);
        if (copy.size() < Beam9DimensUtils.NineBeamMode.NINE_MODE.getMaxNum()) {
            int s = copy.size();
            for (int i = 0; i < Beam9DimensUtils.NineBeamMode.NINE_MODE.getMaxNum() - s; i++) {
                copy.add(new SevenVcallData());
            }
        }

        // 主播换位
        copy.add(4, copy.remove(hostOriginal));

        // find by position.
        SevenVcallData ref = copy.get(reorderedIndex);
        return items.indexOf(ref);
    }

    @Override
    public void setUnionVisible(boolean show) {
        // Shows or hides the whole container made in initView, including the preview overlay.
        parentView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

}
