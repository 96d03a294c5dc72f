/*
 * Drives the seat area of a live audio room: it relays seat, mute and presence events to a
 * LiveRoomAudioVcallListener, keeps gift-target selection in userList, opens a per-seat action
 * dialog, and animates the seat grid between a full grid (mode 1) and a compact single row (mode
 * 2). measureGridItems must run once the grid is laid out. It records each item's view, on-screen
 * rect and row target rect, then sets layoutReady. Until then, and while a transition runs or is
 * locked, setAudioMode only stores the request in pendingMode. The animator listeners from
 * vcall.audio are handed this control so they can act on its fields when animations update or end.
 */
package com.app.live.audio;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import app.support.AdStatistics;

import app.analytics.EventReporter;
import app.callback.DensityUtil;
import app.context.AppState;
import config.DebugConfig;
import app.groupaudio.GroupAudioUser;
import app.common.helper.AppHelper;
import app.user.callbacks.UiHelper;
import app.vcall.SevenVcallData;

import com.app.letter.vcall.view.GroupNorvoRiaDialog;
import com.app.live.audio.view.AudioGridViewAdapter;
import com.app.live.audio.view.AudioVcallGroupView;
import com.app.live.utils.CommonsSDK;
import com.app.livesdk.R;
import com.app.user.account.AccountManager2;
import com.app.view.BaseImageView;
import com.ralviria.recordlib.service.util.LogHelper;
import com.torrovex.video.chat.activity.ChatFraAudioBase;
import com.torrovex.video.chat.gift.SendGiftTargetInfo;
import com.torrovex.video.chat.recycler.HeadIcon;
import com.torrovex.video.chat.vcall.basebeam.BaseVcallControl;
import com.torrovex.video.chat.vcall.host.VCallUser;

import vcall.audio.AudioVcallControl;
import vcall.audio.CollapseUpdateListener;
import vcall.audio.ExpandUpdateListener;
import vcall.audio.HideAnimatorListener;
import vcall.audio.HideEndListener;
import vcall.audio.HideUserNameListener;
import vcall.audio.ShowControlListener;
import vcall.audio.ShowEndListener;
import vcall.audio.ShowUserNameListener;

import java.util.ArrayList;

public class LiveRoomAudioLiveVcallControl extends AudioVcallControl implements BaseVcallControl.GiftVcallHostCallback, AudioGridViewAdapter.GridCallback, View.OnClickListener {

    /**
     * Shows seats from position 1 on: findHeadViewGroup maps user position p to grid child p - 1 -
     * firstVisiblePosition, while seat 0 lives in groupLayout.
     */
    public GridView audioGridView = null;
    /**
     * Shows seat 0, whose talking and mute state onSeatUpdated and onSeatRefreshed set directly;
     * in mode 2 it is scaled to 1.5 and moved down 50 px.
     */
    public AudioVcallGroupView groupLayout = null;
    public AudioGridViewAdapter gridAdapter = null;

    /**
     * At most one is held; showGroupBeamDialog dismisses the previous one before creating another.
     */
    public GroupNorvoRiaDialog groupBeamDialog;
    public GroupAudioUser selfUser = null;

    /**
     * Optional in most paths, which null-check it; sendHeadIconMessage and showGroupBeamDialog
     * also cast it to ChatFraAudioBase, so the listener must be one for those to work.
     */
    public LiveRoomAudioVcallListener vcallListener = null;

    public Rect hostRect = null;

    public BaseImageView expandButton;
    public BaseImageView collapseButton;
    public View containerView;

    /**
     * Bottom edge of the first measured item's global rect; measureGridItems sets it only while it
     * is still 0.
     */
    public int gridBottom;
    /**
     * Parallel with itemRects and targetRects by index: setAudioMode reads entry i of each for the
     * item view at index i.
     */
    public ArrayList<View> itemViews = new ArrayList<>();
    public ArrayList<Rect> itemRects = new ArrayList<>();
    public ArrayList<Rect> targetRects = new ArrayList<>();
    /**
     * Fixed at 0.42 by measureGridItems; both the row scale and the row's startY use it.
     */
    public float scaleFactor;
    /**
     * Width of one seat in the compact row, at most 40 dp.
     */
    public int itemSize;

    /**
     * Starts in grid mode; setAudioMode drops requests equal to this.
     */
    public int currentMode = 1;

    /**
     * Filled by measureGridItems from containerView; containerWidth is where the shrink starts and
     * the expand ends.
     */
    public Rect containerRect = new Rect();
    public int containerWidth;
    public int containerHeight;

    /**
     * Holds the latest deferred request; a later deferred request overwrites an earlier one.
     */
    public int pendingMode;
    /**
     * Set when setAudioMode starts a transition; while it is set, further requests are deferred.
     */
    public boolean isAnimating;
    public boolean layoutReady;
    /**
     * Source for buildGiftTarget; while null, no gift target is built.
     */
    public VCallUser targetUser = null;
    /** The seat user chosen as gift target, kept so the target can be restored to it. */
    public VCallUser selectedUser = null;
    public VCallUser secondUser = null;
    public boolean transitionLocked;
    /** The audio room host's own control (set by HostAudioLiveVcallControl): the host sends mode changes, the others apply them. */
    public boolean isBeamHost;

    /**
     * Updates the open dialog only if it is showing for this same user, storing seatIndex as its
     * member role. The listener is told of the change in every case.
     */
    @Override
    public void onUserMuteChanged(String str, int seatIndex, boolean z) {
        if (groupBeamDialog != null) {
            if (groupBeamDialog.isShowing() && TextUtils.equals(str, groupBeamDialog.userId)) {
                groupBeamDialog.memberRole = seatIndex;
                groupBeamDialog.member.muted = z;
                groupBeamDialog.updateButtons();
            }
        }

        if (vcallListener != null) {
            vcallListener.onVcallUpdated();
        }
    }

    @Override
    public void onUserOutline(String userId) {
        if (vcallListener != null) {
            vcallListener.onVcallRequest(false, null, this);
        }
    }

    /**
     * Does nothing when no dialog is held. Both the inner dialog and the holder reference are
     * cleared, so the next show starts fresh.
     */
    public void dismissGroupBeamDialog() {
        if (groupBeamDialog != null) {
            if (groupBeamDialog.dialog != null) {
                groupBeamDialog.dialog.dismiss();
                groupBeamDialog.dialog = null;
            }
            groupBeamDialog = null;
        }
    }

    @Override
    public void onUserOnline() {
        if (vcallListener != null) {
            vcallListener.onVcallRequest(false, null, this);
        }
    }

    @Override
    public void onRejectUser(String str) {
        // Makes the given uid the highlighted gift target.
        selectGiftTarget(str);
    }

    @Override
    public void onAcceptUser(String str) {
    }

    /** The gift panel's hang-up on a guest; only the host control (HostAudioLiveVcallControl) takes users off their seats. */
    @Override
    public void onUserJoin(String uid) {
    }

    @Override
    public void onVcallingClick() {
    }

    @Override
    public boolean isCameraOn() {
        return false;
    }

    @Override
    public boolean isVoiceMode() {
        return false;
    }

    @Override
    public void onMicStateChanged(boolean micOn) {
    }

    @Override
    public boolean canInvite(String userId) {
        return true;
    }

    /**
     * While isStopping, a click on the user's own seat opens the action dialog with quit enabled;
     * every other click goes to onItemClick. Always reports the click as handled.
     */
    public boolean onItemClicked(int position) {
        if (this.isStopping) {
            if (position == this.selfUser.position) {
                showGroupBeamDialog(position, false);
            } else {
                this.onItemClick(position, false, false);
            }
        } else {
            this.onItemClick(position, false, false);
        }
        return true;
    }

    /**
     * Deselects selfUser and every seated user, then refreshes the grid and turns off seat 0's
     * gift highlight.
     */
    public void clearGiftSelection() {
        selfUser.selected = false;
        for (int i = 0; i < userList.size(); i++) {
            userList.get(i).selected = false;
        }
        gridAdapter.notifyDataSetChanged();
        groupLayout.setGiftSelect(false);
    }

    @Override
    public boolean isUserListed(String userId) {
        VCallUser user = findUserByUid(userId);
        if (user != null) {
            return user.muted;
        }
        return false;
    }

    /**
     * Copies the target's face, nickname and uid, with the room session as vid. verifyType and
     * level are parsed as numbers; if either parse fails, the exception is swallowed and that
     * field, plus any after it, keeps its default. The target is also highlighted in the grid.
     * Returns null when no targetUser is set.
     */
    public SendGiftTargetInfo buildGiftTarget() {
        if (targetUser != null) {
            SendGiftTargetInfo sendGiftTargetInfo = new SendGiftTargetInfo();
            sendGiftTargetInfo.headUrl = targetUser.face;
            sendGiftTargetInfo.name = targetUser.nickname;
            sendGiftTargetInfo.uid = targetUser.uid;
            sendGiftTargetInfo.vid = sessionId;
            sendGiftTargetInfo.giftType = CommonsSDK.GiftType.VCALL;
            sendGiftTargetInfo.timestamp = targetUser.anchorLevel;
            try {
                sendGiftTargetInfo.sendType = Integer.parseInt(targetUser.verifyType);
                sendGiftTargetInfo.sendTime = Long.parseLong(targetUser.level);
            } catch (Exception ignored) {
            }
            selectGiftTarget(sendGiftTargetInfo.uid);
            return sendGiftTargetInfo;
        }
        return null;
    }

    /**
     * The match ignores case, for example "AB" against "ab", and every non-matching user is
     * deselected. str must be non-null and userList non-empty, because seat 0's highlight is read
     * from userList.get(0).
     */
    public void selectGiftTarget(String str) {
        for (int i = 0; i < this.userList.size(); i++) {
            if (str.equalsIgnoreCase(this.userList.get(i).uid)) {
                this.userList.get(i).selected = true;
            } else {
                this.userList.get(i).selected = false;
            }
        }
        this.gridAdapter.notifyDataSetChanged();
        this.groupLayout.setGiftSelect(this.userList.get(0).selected);
    }

    @Override
    public BaseVcallControl.GiftVcallHostCallback.UserListBean getUserList() {
        ArrayList<SevenVcallData> arrayList = new ArrayList<>();
        for (int i = 0; i < userList.size(); i++) {
            if (userList.get(i) != null && userList.get(i).isVcallIng) {
                VCallUser vCallUser = new VCallUser();
                VCallUser user = userList.get(i);
                vCallUser.anchorLevel = user.anchorLevel;
                vCallUser.currentExp = user.currentExp;
                vCallUser.contribution = user.contribution;
                vCallUser.contributionTop3 = user.contributionTop3;
                vCallUser.face = user.face;
                vCallUser.groupDivideDiamond = user.groupDivideDiamond;
                vCallUser.muted = user.muted;
                vCallUser.isVcallIng = user.isVcallIng;
                vCallUser.level = user.level;
                vCallUser.regType = user.regType;
                vCallUser.searchName = user.searchName;
                vCallUser.uid = user.uid;
                vCallUser.nickname = user.nickname;
                SevenVcallData vd = new SevenVcallData();
                vd.vCallUser = vCallUser;
                vd.position = userList.get(i).position;
                vd.vcallIng = userList.get(i).isVcallIng;
                arrayList.add(vd);
            }
        }
        return new BaseVcallControl.GiftVcallHostCallback.UserListBean(arrayList, BaseVcallControl.GiftVcallHostCallback.UserListBean.UserGiftTopType.GIFTTOP_AUDIOLIVE);
    }

    /**
     * Example: a user at position 3 with the grid scrolled to first visible 0 maps to child 2.
     * Seat 0 returns groupLayout's head group, and an unknown uid returns null.
     */
    public ViewGroup findHeadViewGroup(String userId) {
        GroupAudioUser user = findUserByUid(userId);
        if (user != null) {
            if (user.position == 0) {
                return groupLayout.getAnimHeadViewGroup();
            }
            GridView gridView = audioGridView;
            View view = gridView.getChildAt(user.position - 1 - gridView.getFirstVisiblePosition());
            return (ViewGroup) view.findViewById(R.id.anim_head_viewgroup);
        }
        return null;
    }

    @Override
    public void joinChatRoom(String str) {
    }

    @Override
    public void joinTcRoom(String str, int i) {
    }

    @Override
    public void setSelfMuted(boolean mute) {
        // Keeps the self-mute flag; the host and audience controls also pass it to their engines.
        isLoading = mute;
    }

    @Override
    public void onOccupiedSeatClick(int position, boolean forceOnline) {
        // The user on an occupied seat becomes the gift target and the listener hears a call
        // request; the host and audience controls refine this.
        if (isSeatOccupied(position) && vcallListener != null) {
            selectGiftTarget(userList.get(position).uid);
            vcallListener.onVcallRequest(true, userList.get(position), this);
        }
    }

    /**
     * The two trailing constructor arguments are passed unchanged; the icon is shown only when a
     * listener is set.
     */
    public void sendHeadIconMessage(String uid, String nickname, String str) {
        HeadIcon headIcon = new HeadIcon(uid, nickname, str, null, 2, 0);
        if (vcallListener != null) {
            ((ChatFraAudioBase) vcallListener).showHeadIcon(headIcon);
        }
    }

    /**
     * When the uid is not found, no mute message is sent, but the log and the listener call still
     * run, with a null user. The log code is 10 when z is true and 9 otherwise.
     */
    @Override
    public void onUserMuteChanged(String str, boolean z) {
        GroupAudioUser user = findUserByUid(str);
        if (user != null) {
            if (z) {
                sendUnMuteMessage(str, user.position);
            } else {
                sendMuteMessage(str, user.position);
            }
        }
        reportLiveRoomLog(sessionId, true, z ? 10 : 9);
        if (vcallListener != null) {
            vcallListener.onVcallRequest(false, user, this);
        }
    }

    // Mode 1 restores the grid layout, mode 2 shrinks the items into a single row
    @Override
    public void setAudioMode(int i) {
        // Checks run in order: an invalid activity or the same mode is dropped, a mode outside
        // 1..2 is dropped, and then an unready layout, a running animation or a lock defers the
        // request.
        if (!isActivityValid() || i == currentMode) {
            return;
        }
        if (!AppHelper.isInRange1To2(i)) {
            return;
        }
        if (!layoutReady || isAnimating || transitionLocked) {
            pendingMode = i;
            return;
        }
        // Both flags change before any animator starts, so calls made during the transition are
        // deferred and repeats of the same mode are dropped.
        isAnimating = true;
        currentMode = i;
        if (i != 1) {
            if (i == 2) {
                for (int i2 = 0; i2 < itemViews.size(); i2++) {
                    View view = itemViews.get(i2);
                    Rect currentRect = itemRects.get(i2);
                    Rect targetRect = targetRects.get(i2);
                    // Each item shrinks to scaleFactor and slides its centre onto its target
                    // rect's centre. For example, an item centred at x=300 whose target is centred
                    // at 120 moves by -180.
                    ObjectAnimator scaleUpX = ObjectAnimator.ofFloat(view, "scaleX", 1.0f, scaleFactor);
                    ObjectAnimator scaleUpY = ObjectAnimator.ofFloat(view, "scaleY", 1.0f, scaleFactor);
                    ObjectAnimator moveX = ObjectAnimator.ofFloat(view, "translationX", 0.0f, targetRect.centerX() - currentRect.centerX());
                    ObjectAnimator moveY = ObjectAnimator.ofFloat(view, "translationY", 0.0f, targetRect.centerY() - currentRect.centerY());
                    AnimatorSet itemSet = new AnimatorSet();
                    itemSet.setDuration(350L);
                    UiHelper.setBounceInterpolator(itemSet);
                    itemSet.playTogether(scaleUpX, scaleUpY, moveX, moveY);
                    itemSet.addListener(new HideUserNameListener(this, view));
                    itemSet.start();
                }
                // Vertical offset from the container's centre to half an item above gridBottom.
                // For example, gridBottom 900, itemSize 100 and centreY 600 give 900 - 50 - 600 =
                // 250; this is passed to ExpandUpdateListener.
                float shrinkHeight = gridBottom - (itemSize * 1.0f / 2.0f) - containerRect.centerY();
                // The row holds maxUserNum seats when isStopping and one fewer otherwise. With
                // itemSize 100 and maxUserNum 8 that is 800 or 700, the same count
                // measureGridItems uses to centre the row.
                int targetWidth = isStopping ? itemSize * AudioVcallControl.maxUserNum : itemSize * (AudioVcallControl.maxUserNum - 1);
                ValueAnimator shrinkAnimator = ValueAnimator.ofInt(containerWidth, targetWidth);
                shrinkAnimator.addUpdateListener(new ExpandUpdateListener(this, shrinkHeight));
                shrinkAnimator.addListener(new ShowEndListener(this));
                shrinkAnimator.setDuration(350L);
                shrinkAnimator.start();
                // The expand button fades out and rises 100 px only when isStopping, matching the
                // case where measureGridItems made it visible.
                if (isStopping) {
                    ObjectAnimator fadeOut = ObjectAnimator.ofFloat(expandButton, "alpha", 1.0f, 0.0f);
                    ObjectAnimator moveUp = ObjectAnimator.ofFloat(expandButton, "translationY", 0.0f, -100.0f);
                    AnimatorSet controlSet = new AnimatorSet();
                    controlSet.setDuration(350L);
                    UiHelper.setBounceInterpolator(controlSet);
                    controlSet.playTogether(fadeOut, moveUp);
                    controlSet.addListener(new HideAnimatorListener(this));
                    controlSet.start();
                }
                ObjectAnimator scaleUpX = ObjectAnimator.ofFloat(groupLayout, "scaleX", 1.0f, 1.5f);
                ObjectAnimator scaleUpY = ObjectAnimator.ofFloat(groupLayout, "scaleY", 1.0f, 1.5f);
                ObjectAnimator moveDown = ObjectAnimator.ofFloat(groupLayout, "translationY", 0.0f, 50.0f);
                AnimatorSet groupSet = new AnimatorSet();
                groupSet.setDuration(350L);
                UiHelper.setBounceInterpolator(groupSet);
                groupSet.playTogether(scaleUpX, scaleUpY, moveDown);
                groupSet.start();
            }
        } else {
            restoreLayout();
        }
    }

    @Override
    public void onSeatUpdated(int seatIndex, GroupAudioUser user) {
        if (seatIndex == 0) {
            groupLayout.setTalking(user.speaking);
            groupLayout.setMute(user.muted);
        } else if (gridAdapter != null) {
            gridAdapter.updateUsers(userList);
        }
        if (vcallListener != null) {
            if (DebugConfig.sDebugEnabled) {
                LogHelper.d("DrawingGameUtil", "setAdapter ............. index : " + seatIndex + ", " + AdStatistics.buildIndexedList(userList));
            }
        }
    }

    @Override
    public void onSeatRefreshed(int seatIndex, GroupAudioUser user) {
        if (seatIndex == 0) {
            groupLayout.setTalking(user.speaking);
            groupLayout.setMute(user.muted);
        } else if (gridAdapter != null) {
            gridAdapter.updateUsers(userList);
        }
    }

    @Override
    public void stopMyself() {
        // The parent stop runs before the event is sent. A null user id or session id is sent as
        // an empty string, and the local sessionId shadows the field.
        super.stopMyself();
        EventReporter reporter = EventReporter.create("kewl_mliveroom_70001");
        String uid = AccountManager2.INSTANCE.getUserId();
        reporter.put("userid2", uid != null ? uid : "");
        String sessionId = this.sessionId;
        if (sessionId == null) {
            sessionId = "";
        }
        reporter.put("liveid2", sessionId);
        reporter.params.put("level", AccountManager2.INSTANCE.getCurrentAccount().level);
        reporter.params.put("types", 10);
        reporter.params.put("kid", 2);
        reporter.params.put("form", 1);
        reporter.params.put("times", 0);
        reporter.send();
    }

    /**
     * flag selects kid 1 or 2, and the types argument is sent as "logs" while "types" is always
     * 10. Static, so it can run without an instance.
     */
    public static void reportLiveRoomLog(String liveId, boolean flag, int types) {
        EventReporter reporter = EventReporter.create("kewl_mliveroom_log");
        String uid = AccountManager2.INSTANCE.getUserId();
        reporter.put("userid2", uid != null ? uid : "");
        reporter.put("liveid2", (liveId != null) ? liveId : "");
        long level = AccountManager2.INSTANCE.getCurrentAccount().level;
        reporter.params.put("level", level);
        reporter.params.put("types", 10);
        int kid = flag ? 1 : 2;
        reporter.params.put("kid", kid);
        reporter.params.put("logs", types);
        reporter.params.put("pattern", 1);
        reporter.put("uidb", "1");
        reporter.send();
    }

    public void showGroupBeamDialog(final int position, boolean isSelf) {
        // A listener whose onBackPressed(true) returns false blocks the dialog.
        if (vcallListener != null) {
            if (!((ChatFraAudioBase) vcallListener).onBackPressed(true)) {
                return;
            }
        }
        dismissGroupBeamDialog();
        // Role 1 means the user's own seat (myPosition), and role 2 any other seat.
        int memberRole = (position != myPosition) ? 2 : 1;
        groupBeamDialog = new GroupNorvoRiaDialog(activity, userList.get(position), memberRole, isStopping, new GroupNorvoRiaDialog.BeamActionListener() {
            @Override
            public void onUserClick(String userId) {
                // Sends the current account's own id, nickname and face as a head icon, not the
                // clicked user's.
                sendHeadIconMessage(AccountManager2.INSTANCE.getUserId(), AccountManager2.INSTANCE.getCurrentAccount().nickname, AccountManager2.INSTANCE.getCurrentAccount().face);
                dismissGroupBeamDialog();
            }

            @Override
            public void onMuteClick(String userId, boolean muted) {
                if (muted) {
                    sendMuteMessage(userId, position);
                } else {
                    sendUnMuteMessage(userId, position);
                }
                // The mute log is written only when not isStopping; codes 18 and 19 follow the
                // muted flag.
                if (!isStopping) {

                    reportLiveRoomLog(sessionId, false, muted ? 18 : 19);
                }
                dismissGroupBeamDialog();
            }

            @Override
            public void onQuitClick(String userId) {
                // The user leaves before the dialog is dismissed, and the quit log is written only
                // when not isStopping.
                stopMyself();
                dismissGroupBeamDialog();
                if (!isStopping) {
                    reportLiveRoomLog(sessionId, false, 20);
                }
            }
        });
        // Set after construction but before show, so the dialog opens with the right quit state.
        groupBeamDialog.quitDisabled = isSelf;
        groupBeamDialog.show();
    }

    /**
     * With no children it returns early and layoutReady stays false, so setAudioMode keeps
     * deferring. Item width and height come from the first child that reports a non-zero value.
     * Only non-null children are recorded.
     */
    public final void measureGridItems() {
        int childCount = audioGridView.getChildCount();
        if (childCount == 0) return;
        expandButton.setVisibility(isStopping ? View.VISIBLE : View.GONE);
        int itemWidth = 0, itemHeight = 0;
        for (int i = 0; i < childCount; i++) {
            View itemView = audioGridView.getChildAt(i);
            if (itemView != null) {
                if (itemWidth == 0) itemWidth = itemView.getWidth();
                if (itemHeight == 0) itemHeight = itemView.getHeight();
                itemViews.add(itemView);
                Rect itemRect = new Rect();
                itemView.getGlobalVisibleRect(itemRect);
                if (gridBottom == 0) gridBottom = itemRect.bottom;
                itemRect.toString();
                itemRects.add(itemRect);
            }
        }
        // itemSize is the smaller of 40 dp and (screenWidth - 10 dp) / maxUserNum. For example, if
        // a screen is 1080 px, dp2px gives 120 and 30, and maxUserNum is 9, then 1050 / 9 = 116,
        // which is under 120, so itemSize is 116.
        int standardSize = DensityUtil.dp2px(40.0f);
        AppState.getContext();
        int screenWidth = DensityUtil.displayMetrics.widthPixels;
        itemSize = standardSize;
        int calculatedItemSize;
        if (AudioVcallControl.maxUserNum > 1) {
            calculatedItemSize = (int) (((screenWidth - DensityUtil.dp2px(10.0f)) * 1.0f) / AudioVcallControl.maxUserNum);
        } else {
            calculatedItemSize = screenWidth;
        }
        if (calculatedItemSize < standardSize) {
            itemSize = calculatedItemSize;
        }
        scaleFactor = 0.42f;
        // Centres the row horizontally. With the numbers above and isStopping false (8 seats),
        // startX = (1080 - 928) / 2 = 76. startY lifts the row top to a 0.42-scaled item height
        // above gridBottom.
        int startX = (int) (((screenWidth - itemSize * (isStopping ? AudioVcallControl.maxUserNum : AudioVcallControl.maxUserNum - 1)) * 1.0f) / 2.0f);
        int startY = (int) (gridBottom - (itemHeight * scaleFactor));
        // One target rect is made per child, each itemSize wide, left to right from startX.
        for (int index = 0; index < childCount; index++) {
            int left = startX + index * itemSize;
            Rect rect = new Rect(left, startY, left + itemSize, gridBottom);
            rect.toString();
            targetRects.add(rect);
        }
        // Container size is captured last, then layoutReady opens setAudioMode.
        containerView.getGlobalVisibleRect(containerRect);
        containerWidth = containerView.getWidth();
        containerHeight = containerView.getHeight();
        layoutReady = true;
    }

    /**
     * Every animation starts from the view's current scale, translation or alpha, not fixed
     * values, so it returns to the unscaled grid from wherever mode 2 left things. The container
     * width goes from the row width back to containerWidth, and CollapseUpdateListener receives
     * the container's current translationY.
     */
    public final void restoreLayout() {
        for (int j = 0; j < itemViews.size(); j++) {
            View itemView = itemViews.get(j);
            ObjectAnimator scaleBackX = ObjectAnimator.ofFloat(itemView, "scaleX", itemView.getScaleX(), 1.0f);
            ObjectAnimator scaleBackY = ObjectAnimator.ofFloat(itemView, "scaleY", itemView.getScaleY(), 1.0f);
            ObjectAnimator moveBackX = ObjectAnimator.ofFloat(itemView, "translationX", itemView.getTranslationX(), 0.0f);
            ObjectAnimator moveBackY = ObjectAnimator.ofFloat(itemView, "translationY", itemView.getTranslationY(), 0.0f);
            AnimatorSet itemSet = new AnimatorSet();
            itemSet.setDuration(350L);
            UiHelper.setBounceInterpolator(itemSet);
            itemSet.playTogether(scaleBackX, scaleBackY, moveBackX, moveBackY);
            itemSet.addListener(new ShowUserNameListener(this, itemView));
            itemSet.start();
        }
        float translationY = containerView.getTranslationY();
        ValueAnimator expandAnimator = ValueAnimator.ofInt(isStopping ? itemSize * AudioVcallControl.maxUserNum : itemSize * (AudioVcallControl.maxUserNum - 1), containerWidth);
        expandAnimator.addUpdateListener(new CollapseUpdateListener(this, translationY));
        expandAnimator.addListener(new HideEndListener(this));
        expandAnimator.setDuration(350L);
        expandAnimator.start();
        // The expand button is brought back only when isStopping, since it is shown only in that
        // case.
        if (isStopping) {
            ObjectAnimator fadeIn = ObjectAnimator.ofFloat(expandButton, "alpha", 0.0f, 1.0f);
            ImageView button = expandButton;
            ObjectAnimator moveBack = ObjectAnimator.ofFloat(button, "translationY", button.getTranslationY(), 0.0f);
            AnimatorSet controlSet = new AnimatorSet();
            controlSet.setDuration(350L);
            UiHelper.setBounceInterpolator(controlSet);
            controlSet.playTogether(fadeIn, moveBack);
            controlSet.addListener(new ShowControlListener(this));
            controlSet.start();
        }
        ObjectAnimator scaleBackGroupX = ObjectAnimator.ofFloat(groupLayout, "scaleX", groupLayout.getScaleX(), 1.0f);
        ObjectAnimator scaleBackGroupY = ObjectAnimator.ofFloat(groupLayout, "scaleY", groupLayout.getScaleY(), 1.0f);
        ObjectAnimator moveBackGroup = ObjectAnimator.ofFloat(groupLayout, "translationY", groupLayout.getTranslationY(), 0.0f);
        AnimatorSet groupSet = new AnimatorSet();
        groupSet.setDuration(350L);
        UiHelper.setBounceInterpolator(groupSet);
        groupSet.playTogether(scaleBackGroupX, scaleBackGroupY, moveBackGroup);
        groupSet.start();
    }

    @Override
    public void onClick(View view) {
        // expandButton requests mode 2 (the compact row) and collapseButton requests mode 1; other
        // views are ignored.
        if (view == expandButton) {
            setAudioMode(2);
        } else if (view == collapseButton) {
            setAudioMode(1);
        }
    }

    /**
     * onVcallUpdated follows mute changes. onVcallRequest carries isJoin true with the seat's user
     * from an occupied-seat click, and false otherwise.
     */
    public interface LiveRoomAudioVcallListener {
        void onVcallUpdated();
        void onVcallRequest(boolean isJoin, VCallUser user, BaseVcallControl.GiftVcallHostCallback vcallControl);
    }
}
