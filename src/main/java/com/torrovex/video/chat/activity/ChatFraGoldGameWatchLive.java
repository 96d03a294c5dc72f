package com.torrovex.video.chat.activity;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.app.vcall.VCall$StopReason;

import app.chat.media.ScreenshotManager;
import app.live.moderation.DataListener;
import app.ui.toast.ToastUtils;

/**
 * The chat layer over a gold game live that the user watches: the watch room's layer with the
 * viewer's vcall to the host (its state, its views and its invite dialog) and the game's PK state.
 */
public class ChatFraGoldGameWatchLive extends ChatFraWatchLive {

    /** Where the viewer's vcall to the host stands. */
    public enum VCallState {
        IDLE,
        APPLIED,
        ACCEPTED,
        ACCEPTED_INVITE,
        INVITED
    }

    public VCallState vcallState = VCallState.IDLE;

    /** Set once the vcall has started (GoldGameVCallListener.onVCallStarted), cleared when it stops. */
    public boolean vcallStarted;
    /** Whether the other guest's video is muted (the statistics send its opposite). */
    public boolean otherVideoMuted;
    /** Whether the follow ask has gone into the chat list in this live (AskFollowerRunnable2). */
    public boolean followerAsked;
    /** Whether the camera and mic permissions are still to be asked before the vcall. */
    public boolean needsPermissionCheck = true;
    /** The option the viewer picked in the vcall dialog (0 or 1). */
    public int selectedOption = -1;
    /** The screen top the bulletin stands under while the vcall shows. */
    public int bulletinPosition;
    /** Whether the game's PK runs. */
    public boolean pkRunning;

    /** Posts the view work of image loads and resets to the main thread. */
    public Handler uiHandler = new Handler(Looper.getMainLooper());

    /** The layer's container; during a vcall it takes a background and stops taking clicks. */
    public ViewGroup containerLayout;
    /** The vcall's video container; it takes clicks once the host video is ready. */
    public View vcallContainer;
    /** The vcall invite/apply dialog's view. */
    public View vcallDialogView;

    /** The group recharge view over the room: shown again when the vcall manager closes. */
    public interface GroupRechargeView {
        void setVisibleState(boolean visible, boolean animate);
    }

    /** The room's group recharge view; none is made in this room yet. */
    public GroupRechargeView groupRechargeView;

    public GroupRechargeView showGroupRechargeDialog() {
        return groupRechargeView;
    }

    // ---- the room's own pieces where the watch room makes their twins ----

    @Override
    public DataListener newShowConfigListener() {
        return new GoldGameWatchDataListener(this);
    }

    @Override
    public ScreenshotManager.PathListener newScreenshotListener() {
        return new CaptureShareCallback(this);
    }

    @Override
    public Runnable newAskFollowRunnable() {
        return new AskFollowerRunnable2(this);
    }

    /** The viewer followed the host: the ask-to-follow line is not asked any more. */
    @Override
    public void onFollowChanged(boolean followed) {
        super.onFollowChanged(followed);
        followerAsked |= followed;
    }

    public void setVCallState(VCallState state) {
        this.vcallState = state;
        setApplyState(state == VCallState.APPLIED);
    }

    /** The viewer's pick in the vcall dialog (ChatFraGoldGameWatchLive$23 / $24). */
    public void onOptionSelected(int option) {
        this.selectedOption = option;
    }

    /** Shows or hides the vcall dialog's view. */
    public void showVcallDialog(boolean show) {
        if (vcallDialogView != null) {
            vcallDialogView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /** The vcall ended: the call views go, the state is back to IDLE and the container takes clicks again. */
    public void stopVCall(VCall$StopReason reason) {
        vcallStarted = false;
        isVcalling = false;
        hasVcall = false;
        updateVCallView(false, roomId, null, null, null);
        setVCallState(VCallState.IDLE);
        uiHandler.post(new ChatFraGoldGameWatchLive$ResetBackgroundTask(this));
    }

    /** Shows the vcall's views while the call runs and hides them when it does not. */
    public void updateVCallView(boolean show, String roomId, String anchorId, String channelId, String sessionId) {
        hasVcall = show;
        if (vcallContainer != null) {
            vcallContainer.setVisibility(show ? View.VISIBLE : View.GONE);
            if (!show) {
                vcallContainer.setClickable(false);
            }
        }
    }

    public void updateBulletinPosition(int top) {
        this.bulletinPosition = top;
    }

    /** Lays the vcall's container out again. */
    public void refreshVCallLayout() {
        if (vcallContainer != null) {
            vcallContainer.requestLayout();
        }
    }

    // ---- the game's PK (LiveEventCallback) ----

    public void stopPk() {
        pkRunning = false;
    }

    public void showPkTip(String tip) {
        if (!TextUtils.isEmpty(tip) && getActivity() != null) {
            ToastUtils.show(getActivity(), tip, 1000);
        }
    }

    public void updatePkState(int state, int leftScore, int rightScore, int leftTime, int rightTime, int totalTime,
                              int type, String leftUid, String rightUid, int result, String pkId) {
        pkRunning = true;
    }
}
