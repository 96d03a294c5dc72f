/*
 * Base controller for a team PK session, driven by a Handler on the main looper that acts as a
 * state machine. Any Message whose what equals a RENDABEX_STATE code sets state and calls the
 * matching abstract hook a subclass supplies. greenrobot EventBus events for quits, battle end,
 * score changes, invite-again and mute are matched against battleId. They then update battleInfo,
 * the players slots and the TeamPKUIControl, or post a state message. Events reach this object
 * only after registerEventBus. release() removes queued messages, the timer, the EventBus
 * registration and open dialogs.
 */
package com.app.game.pk.rendabex_team;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.transition.AutoTransition;
import android.transition.TransitionManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.util.Pair;

import app.jsbridge.CountDownTimer2;

import app.config3.ChatRequest;

import app.params.ParamEncoder;

import app.resources.ResourceProvider;

import pk.obnelia.ReadyCheck;

import de.greenrobot.event.EventBus;

import com.app.game.pk.rendabex_team.message.BrabeZaEndContent;
import com.app.game.pk.rendabex_team.message.BrabeZaMuteContent;
import com.app.game.pk.rendabex_team.message.BrabeZaOneUserQuitContent;
import com.app.game.pk.rendabex_team.message.BrabeZaScoreChangeContent;
import com.app.letter.message.rong.notification.BrabeZaInviteAgainMessage;
import com.app.live.activity.BaseActivity;
import com.app.live.boost.view.CommonWebViewDialog;
import com.app.live.utils.CommonsSDK;
import com.app.livesdk.R;
import com.app.security.util.AlertDialog;
import com.app.user.account.AccountManager2;
import com.lorbenix.lmdialogcomponent.LMDialogFragmentProxy;
import com.lorbenix.lmdialogcomponent.LMDialogProxy;
import com.ralviria.recordlib.service.util.KewlLiveLogger;
import com.ralviria.recordlib.service.util.LogHelper;
import com.torrovex.video.chat.gift.SendGiftTargetInfo;
import com.torrovex.video.chat.msgcontent.SystemMsgContent;
import com.torrovex.video.chat.recycler.HeadIcon;
import com.torrovex.video.chat.vcall.basebeam.BaseVcallControl;

import io.rong.imlib.model.MessageContent;

import java.util.Objects;

public abstract class BrabeZaBaseControl extends BaseVcallControl implements ReadyCheck {

    /**
     * Each constant's number doubles as the Message.what that the handler dispatches on. isReady
     * treats IDLE (-2) and END (3) as not ready and the other three as ready.
     */
    public enum RENDABEX_STATE {
        RENDABEX_STATE_IDLE(-2),
        RENDABEX_STATE_READY(-1),
        RENDABEX_STATE_MATCH(1),
        RENDABEX_STATE_PUNISH(2),
        RENDABEX_STATE_END(3);
        
        /**
         * Numeric code compared against Message.what in the handler and written into messages by
         * sendReadyMessage and sendEndMessage.
         */
        public int state = 0;

        private RENDABEX_STATE(int i) {
            this.state = i;
        }

        public int getState() {
            return this.state;
        }
    }

    /**
     * Every log line from this class goes out under the same tag with a fixed prefix, so one
     * filter catches them all.
     */
    public static void logBrabeZa(String str) {
        KewlLiveLogger.log("BrabeZaBaseControl", "brabeZaLog: " + str);
    }

    /**
     * Implemented by the screen that hosts the PK. Of its methods, the code here calls addPlayer,
     * sendSystemMessage, showGiftDialog and setPlayerMuted itself.
     */
    public interface Callback2 {
        void addPlayer(String str, String str2, String str3, int i, boolean z);

        int getSeatCount();

        long getStartTime();

        void sendSystemMessage(MessageContent messageContent, MessageContent messageContent2);

        void setPlayerMuted(String str, boolean z);

        void showGiftDialog(ChatRequest request);

        void showHeadIcon(HeadIcon headIcon);

        void updateBattleInfo(BrabeZaInfoData brabeZaInfoData);

        void updatePlayers(Pair<String, String>[] pairArr);

        void updateTeamView(BrabeZaInfoData brabeZaInfoData);

        void setGiftSendTarget(SendGiftTargetInfo target);
    }

    /**
     * Only one stop dialog exists at a time. Its dismiss and cancel listeners set this back to
     * null, so the next showStopDialog builds a fresh one.
     */
    public AlertDialog stopDialog;
    public CommonWebViewDialog rankDialog;

    public CountDownTimer2 countDownTimer;
    public ViewGroup container = null;
    public Context context;
    public Callback2 callback = null;
    /**
     * The event handlers compare incoming battle ids against this with equalsIgnoreCase. While it
     * is still empty, only events carrying an empty id match.
     */
    public String battleId = "";

    /**
     * The quit, end, score and mute handlers dereference this without a null check, so it must be
     * set before those events arrive for this battle.
     */
    public BrabeZaInfoData battleInfo = null;
    /**
     * Slot order for the UI: the index of a pair is the view slot, and first is the user's uid. In
     * the quit handler, a quit at index 0 or 1 sets hasOpponentQuit.
     */
    public Pair<String, String>[] players = null;
    public String hostUid;
    public boolean pendingInvite = false;
    public SendGiftTargetInfo giftTarget;
    public long startTime = 0;
    public boolean isInvited = false;
    public boolean isAgainAccepted = false;
    public boolean hasOpponentQuit = false;
    public TeamPKUIControl uiControl;
    /**
     * In this class, only the handler writes this field, just before it calls the matching state
     * hook.
     */
    public RENDABEX_STATE state = RENDABEX_STATE.RENDABEX_STATE_IDLE;
    // Message "what" carries the target state; record it and hand the message to that state's handler.
    public Handler handler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(@NonNull Message message) {
            super.handleMessage(message);
            // A what value that matches no state code falls through every branch, so state stays
            // unchanged and no hook runs.
            if (message.what == RENDABEX_STATE.RENDABEX_STATE_IDLE.getState()) {
                BrabeZaBaseControl.this.state = RENDABEX_STATE.RENDABEX_STATE_IDLE;
                BrabeZaBaseControl.this.onIdleState(message);
            } else if (message.what == RENDABEX_STATE.RENDABEX_STATE_READY.getState()) {
                BrabeZaBaseControl.this.state = RENDABEX_STATE.RENDABEX_STATE_READY;
                BrabeZaBaseControl.this.onReadyState(message);
            } else if (message.what == RENDABEX_STATE.RENDABEX_STATE_MATCH.getState()) {
                BrabeZaBaseControl.this.state = RENDABEX_STATE.RENDABEX_STATE_MATCH;
                BrabeZaBaseControl.this.onMatchState(message);
            } else if (message.what == RENDABEX_STATE.RENDABEX_STATE_PUNISH.getState()) {
                BrabeZaBaseControl.this.state = RENDABEX_STATE.RENDABEX_STATE_PUNISH;
                BrabeZaBaseControl.this.onPunishState(message);
            } else if (message.what == RENDABEX_STATE.RENDABEX_STATE_END.getState()) {
                BrabeZaBaseControl.this.state = RENDABEX_STATE.RENDABEX_STATE_END;
                BrabeZaBaseControl.this.onEndState(message);
            }
        }
    };
    /**
     * Stays -1 until startCountDown stores a value. cancelTimer returns it without resetting it.
     */
    public int timeoutSeconds = -1;
    /**
     * Gives the UI control a listener that opens the rank dialog using this controller's battle
     * data.
     */
    public TeamPKUIControl.ControlListener uiListener = new RankDialogListener(this);

    /**
     * All five hooks run on the main looper after state has already been set to the matching
     * value.
     */
    public abstract void onEndState(final Message message);

    public abstract void onIdleState(final Message message);

    public abstract void onMatchState(final Message message);

    public abstract void onPunishState(final Message message);

    public abstract void onReadyState(final Message message);

    /**
     * When z is true, the progress bar's bottom is tied to the top of the user window and the time
     * background's top to the window's top. When z is false, the progress bar's top is tied to the
     * window's bottom and the time background's bottom to the window's bottom. The change is
     * animated over 200 ms, and nothing happens while uiControl is null.
     */
    public void switchLayout(boolean z) {
        TeamPKUIControl teamPKUIControl = this.uiControl;
        if (teamPKUIControl != null) {
            Objects.requireNonNull(teamPKUIControl);
            ConstraintSet constraintSet = new ConstraintSet();
            constraintSet.clone(teamPKUIControl.rootView);
            if (!z) {
                int i = R.id.layout_pk_progress;
                int i2 = R.id.pk_user_windown;
                // ConstraintSet side codes: 1 left, 2 right, 3 top, 4 bottom. Target 0 is the
                // parent, so this line places the progress bar's top at the user window's bottom.
                constraintSet.connect(i, 3, i2, 4);
                constraintSet.connect(i, 4, -1, 4);
                constraintSet.connect(i, 2, 0, 2);
                constraintSet.connect(i, 1, 0, 1);
                int i3 = R.id.pk_time_bg;
                constraintSet.connect(i3, 4, i2, 4);
                constraintSet.connect(i3, 2, 0, 2);
                constraintSet.connect(i3, 1, 0, 1);
                constraintSet.connect(i3, 3, -1, 3);
            } else {
                int i4 = R.id.layout_pk_progress;
                int i5 = R.id.pk_user_windown;
                // Here the progress bar's bottom meets the user window's top, so the bar sits
                // above the window.
                constraintSet.connect(i4, 4, i5, 3);
                constraintSet.connect(i4, 3, -1, 4);
                constraintSet.connect(i4, 2, 0, 2);
                constraintSet.connect(i4, 1, 0, 1);
                int i6 = R.id.pk_time_bg;
                constraintSet.connect(i6, 3, i5, 3);
                constraintSet.connect(i6, 2, 0, 2);
                constraintSet.connect(i6, 1, 0, 1);
                constraintSet.connect(i6, 4, -1, 4);
            }
            AutoTransition autoTransition = new AutoTransition();
            autoTransition.setDuration(200);
            // The delayed transition must start before applyTo; applying first would move the
            // views instantly with no animation.
            TransitionManager.beginDelayedTransition(teamPKUIControl.rootView, autoTransition);
            constraintSet.applyTo(teamPKUIControl.rootView);
        }
    }

    /**
     * Finds the first slot whose uid equals str, ignoring case, and passes z to setInfoVisible for
     * that slot index. It does nothing if uiControl or players is null, str is empty, or no slot
     * matches.
     */
    public void setMicMuted(String str, boolean z) {
        Pair<String, String>[] pairArr;
        if (this.uiControl != null && (pairArr = this.players) != null && !ParamEncoder.isEmpty(str)) {
            int i = 0;
            while (true) {
                Pair<String, String>[] pairArr2 = this.players;
                if (i >= pairArr2.length) {
                    return;
                }
                if (pairArr2[i] != null && str.equalsIgnoreCase((String) this.players[i].first)) {
                    this.uiControl.setInfoVisible(i, z);
                    return;
                }
                i++;
            }
        }
    }

    /**
     * Posts rather than calls, so onReadyState runs on a later loop pass with the data in msg.obj,
     * even when this is called from the main thread.
     */
    public void sendReadyMessage(BrabeZaInfoData brabeZaInfoData) {
        Message obtainMessage = this.handler.obtainMessage();
        obtainMessage.what = RENDABEX_STATE.RENDABEX_STATE_READY.getState();
        obtainMessage.obj = brabeZaInfoData;
        this.handler.sendMessage(obtainMessage);
    }

    /**
     * Calling cancelTimer first means at most one countdown is alive, and the old listener is
     * detached before the new timer starts. l is passed with 1000 as the second argument, and i is
     * kept in timeoutSeconds for cancelTimer to return.
     */
    public void startCountDown(Long l, int i, CountDownTimer2.CountDownListener countDownListener) {
        cancelTimer();
        this.timeoutSeconds = i;
        CountDownTimer2 countDownTimer2 = new CountDownTimer2(l.longValue(), 1000);
        this.countDownTimer = countDownTimer2;
        countDownTimer2.listener = countDownListener;
        countDownTimer2.start();
    }

    /**
     * Skips unset slots (-1), players with an empty str2, and the host's own uid, which must be
     * non-null because equalsIgnoreCase is called on it. For slots 0 to 3, the slot's info layout
     * is hidden (8 is View.GONE) after the player is added. uiControl must be non-null here or
     * requireNonNull throws.
     */
    public void showPlayer(String str, String str2, String str3, int i, boolean z, String str4) {
        if (this.callback != null && i != -1 && !ParamEncoder.isEmpty(str2) && !str.equalsIgnoreCase(this.hostUid)) {
            this.callback.addPlayer(str, str2, str3, i, z);
            TeamPKUIControl teamPKUIControl = this.uiControl;
            Objects.requireNonNull(teamPKUIControl);
            if (i < 4 && teamPKUIControl.userInfoLayouts.get(i) != null) {
                teamPKUIControl.userInfoLayouts.get(i).setVisibility(8);
            }
        }
    }

    /**
     * Handles one user leaving this battle. The user's slot is looked up by uid; the current
     * account and users with no slot are ignored. If the host left, the battle ends with type 1.
     * Otherwise the slot is shown again through showPlayer. For example, a guest in slot 2 leads
     * to showPlayer(uid, vid, streamId, 2, false, nickName), while slot 0 or 1 passes true and
     * sets hasOpponentQuit.
     */
    public void onEventMainThread(BrabeZaOneUserQuitContent brabeZaOneUserQuitContent) {
        if (brabeZaOneUserQuitContent != null) {
            String str = this.battleId;
            if (str.equalsIgnoreCase(brabeZaOneUserQuitContent.getmBattleId())) {
                logBrabeZa(brabeZaOneUserQuitContent.toString());
                if (this.callback != null && this.uiControl != null) {
                    String str2 = brabeZaOneUserQuitContent.getmUid();
                    Pair<String, String>[] pairArr = this.players;
                    int i = -1;
                    if (pairArr != null) {
                        int i3 = 0;
                        while (true) {
                            Pair<String, String>[] pairArr2 = this.players;
                            if (i3 >= pairArr2.length) {
                                break;
                            } else if (str2.equalsIgnoreCase((String) pairArr2[i3].first)) {
                                i = i3;
                                break;
                            } else {
                                i3++;
                            }
                        }
                    }
                    if (!str2.equalsIgnoreCase(AccountManager2.INSTANCE.getUserId()) && i >= 0) {
                        // Details come from battleInfo rather than the event, which carries only
                        // the battle id and uid.
                        BrabeZaInfoData.TeamUserInfo findUser = this.battleInfo.findUser(str2);
                        String str3 = findUser.vid;
                        String str4 = findUser.streamId;
                        String str5 = findUser.nickName;
                        boolean z;
                        if (i == 0 || i == 1) {
                            this.hasOpponentQuit = true;
                            z = true;
                        } else {
                            z = false;
                        }
                        if (str2.equalsIgnoreCase(this.hostUid)) {
                            sendEndMessage(1);
                        } else {
                            showPlayer(str2, str3, str4, i, z, str5);
                        }
                    }
                }
            }
        }
    }
    /**
     * Keeps the view group so the control can refer to it later, and makes it visible.
     */
    public void showContainer(ViewGroup viewGroup) {
        this.container = viewGroup;
        viewGroup.setVisibility(View.VISIBLE);
    }
    /**
     * Works on the view group passed in, not on the stored container field; null is ignored.
     */
    public void clearContainer(ViewGroup container) {
        if (container != null) {
            container.removeAllViews();
        }
    }
    @Override
    public boolean isReady() {
        RENDABEX_STATE rendabex_state = this.state;
        return (rendabex_state == RENDABEX_STATE.RENDABEX_STATE_IDLE || rendabex_state == RENDABEX_STATE.RENDABEX_STATE_END) ? false : true;
    }

    /**
     * The listener is cleared before cancel, so the old timer cannot call back into the control
     * afterward. timeoutSeconds is returned as last stored, or -1 if no countdown was ever
     * started.
     */
    public int cancelTimer() {
        LogHelper.d("pk_game", "PKHostControl cancelTimer ");
        CountDownTimer2 countDownTimer2 = this.countDownTimer;
        if (countDownTimer2 != null) {
            countDownTimer2.listener = null;
            countDownTimer2.cancel();
            this.countDownTimer = null;
        }
        return this.timeoutSeconds;
    }

    public void release() {
        // Cleared first, so no queued state message can reach a hook after callback and uiControl
        // are nulled below.
        this.handler.removeCallbacksAndMessages(null);
        this.callback = null;
        TeamPKUIControl teamPKUIControl = this.uiControl;
        if (teamPKUIControl != null) {
            // Detaches the listener and drops the UI handler's pending work before the reference
            // is released, so neither can call back into this control.
            teamPKUIControl.setControlListener(null);
            this.uiControl.handler.removeCallbacksAndMessages(null);
        }
        this.uiControl = null;
        cancelTimer();
        // Guarded because unregistering an object that was never registered would otherwise be
        // attempted.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        LMDialogProxy lMDialogProxy = this.stopDialog;
        if (lMDialogProxy != null) {
            lMDialogProxy.dismiss();
        }
        LMDialogFragmentProxy lMDialogFragmentProxy = this.rankDialog;
        if (lMDialogFragmentProxy != null) {
            lMDialogFragmentProxy.dismiss();
            this.rankDialog = null;
        }
    }

    /**
     * type travels in arg1 to onEndState. In this class, 1 means the host quit, 2 means the stop
     * dialog was confirmed, and a server end event posts 0.
     */
    public void sendEndMessage(int type) {
        Message obtainMessage = this.handler.obtainMessage();
        obtainMessage.what = RENDABEX_STATE.RENDABEX_STATE_END.getState();
        obtainMessage.obj = this.battleInfo;
        obtainMessage.arg1 = type;
        this.handler.sendMessage(obtainMessage);
    }

    /** The audience guide was tapped: hide it and open the gift panel. */
    public void onGuideClick() {
        if (this.uiControl != null) {
            this.uiControl.hideGuide();
        }
        if (this.callback != null) {
            this.callback.showGiftDialog(null);
        }
    }

    public void prepareHostGiftTarget() {
        // Uses the first user of the first team, so battleInfo must hold at least one team with
        // one user. isMyTeam is always true.
        BrabeZaInfoData.TeamUserInfo teamUserInfo = this.battleInfo.teamInfos[0].teamUserInfos[0];
        this.giftTarget = new SendGiftTargetInfo(teamUserInfo.uid, teamUserInfo.vid, teamUserInfo.avatar, teamUserInfo.nickName, this.battleId, AccountManager2.INSTANCE.getUserId(), CommonsSDK.GiftType.RENDABEX);
        this.giftTarget.isMyTeam = true;
    }

    public void prepareGiftTarget(BrabeZaInfoData.TeamUserInfo teamUserInfo) {
        // Same target as prepareHostGiftTarget, but for the given user. isMyTeam is set to true
        // whichever team that user is on.
        this.giftTarget = new SendGiftTargetInfo(teamUserInfo.uid, teamUserInfo.vid, teamUserInfo.avatar, teamUserInfo.nickName, this.battleId, AccountManager2.INSTANCE.getUserId(), CommonsSDK.GiftType.RENDABEX);
        this.giftTarget.isMyTeam = true;
    }

    public void registerEventBus() {
        // The check skips registration when this object is already subscribed, so calling the
        // method twice registers it only once.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * For the first slot whose uid matches str, z true hides the slot's cover image (8, GONE) and
     * false shows it (0, VISIBLE). Only slots 0 to 3 are handled, and a missing layout or cover
     * ends the search quietly.
     */
    public void setPlayerVideoHidden(String str, boolean z) {
        Pair<String, String>[] pairArr;
        if (this.uiControl != null && (pairArr = this.players) != null && !ParamEncoder.isEmpty(str)) {
            int i = 0;
            while (true) {
                Pair<String, String>[] pairArr2 = this.players;
                if (i >= pairArr2.length) {
                    return;
                }
                if (pairArr2[i] != null && str.equalsIgnoreCase((String) this.players[i].first)) {
                    TeamPKUIControl teamPKUIControl = this.uiControl;
                    Objects.requireNonNull(teamPKUIControl);
                    if (i < 4 && teamPKUIControl.userInfoLayouts.get(i) != null) {
                        ImageView imageView = teamPKUIControl.userInfoLayouts.get(i).coverView;
                        if (imageView != null) {
                            imageView.setVisibility(z ? 8 : 0);
                            return;
                        }
                        return;
                    }
                    return;
                }
                i++;
            }
        }
    }

    /**
     * Reacts only to end types 3 and 2 for this battle; any other type is ignored. Pending handler
     * messages are dropped so an earlier queued transition cannot run after the end. The new team
     * data is then copied in and rearranged around the host. Type 3 posts END and type 2 posts
     * PUNISH, both with arg1 0 and battleInfo as obj.
     */
    public void onEventMainThread(BrabeZaEndContent brabeZaEndContent) {
        if (brabeZaEndContent != null && (brabeZaEndContent.getmBattleEndType() == 3 || brabeZaEndContent.getmBattleEndType() == 2)) {
            if (brabeZaEndContent.getBrabeZaInfoData() != null) {
                String str = brabeZaEndContent.getBrabeZaInfoData().battleId;
                String str2 = this.battleId;
                if (str.equalsIgnoreCase(str2)) {
                    this.handler.removeCallbacksAndMessages(null);
                    logBrabeZa(brabeZaEndContent.toString());
                    this.battleInfo.teamInfos = brabeZaEndContent.getBrabeZaInfoData().teamInfos;
                    this.battleInfo.arrangeTeams(this.hostUid);
                    Message obtainMessage = this.handler.obtainMessage();
                    obtainMessage.obj = this.battleInfo;
                    obtainMessage.arg1 = 0;
                    if (brabeZaEndContent.getmBattleEndType() == 3) {
                        obtainMessage.what = RENDABEX_STATE.RENDABEX_STATE_END.getState();
                    } else if (brabeZaEndContent.getmBattleEndType() == 2) {
                        obtainMessage.what = RENDABEX_STATE.RENDABEX_STATE_PUNISH.getState();
                    }
                    this.handler.sendMessage(obtainMessage);
                }
            }
        }
    }

    /**
     * Applied only while in MATCH and only for this battle. Scores sent in other states are
     * dropped.
     */
    public void onEventMainThread(BrabeZaScoreChangeContent brabeZaScoreChangeContent) {
        if (brabeZaScoreChangeContent != null && this.state == RENDABEX_STATE.RENDABEX_STATE_MATCH && brabeZaScoreChangeContent.getBrabeZaInfoData() != null && brabeZaScoreChangeContent.getBrabeZaInfoData().battleId.equalsIgnoreCase(this.battleId)) {
            this.battleInfo.teamInfos = brabeZaScoreChangeContent.getBrabeZaInfoData().teamInfos;
            this.battleInfo.arrangeTeams(this.hostUid);
            TeamPKUIControl teamPKUIControl = this.uiControl;
            if (teamPKUIControl != null) {
                teamPKUIControl.updateScore(this.battleInfo.teamAScore, this.battleInfo.teamBScore);
                // Diamonds are matched to layouts by position: getAllUsers order must follow
                // userInfoLayouts order and hold at least as many users as there are layouts.
                // Otherwise iArr[i] goes out of range.
                BrabeZaInfoData.TeamUserInfo[] allUsers = this.battleInfo.getAllUsers();
                int[] iArr = new int[allUsers.length];
                for (int i = 0; i < allUsers.length; i++) {
                    iArr[i] = allUsers[i].diamonds;
                }
                TeamPKUIControl teamPKUIControl2 = this.uiControl;
                for (int i = 0; i < teamPKUIControl2.userInfoLayouts.size(); i++) {
                    teamPKUIControl2.userInfoLayouts.get(i).setDiamonds(iArr[i]);
                }
                TeamPKUIControl teamPKUIControl3 = this.uiControl;
                BrabeZaInfoData.TeamInfo[] teamInfoArr = this.battleInfo.teamInfos;
                // Assumes exactly two teams are present after arrangeTeams: index 0 and index 1.
                teamPKUIControl3.setTeamAvatars(teamInfoArr[0].teamTopUsers, teamInfoArr[1].teamTopUsers);
            }
        }
    }

    /**
     * Action 1 marks the rematch as accepted, but the again button text changes for every action
     * received. If this side sent the invite (isInvited), a fixed system message is posted.
     * Otherwise the message includes the sender's name from getSname.
     */
    public void onEventMainThread(BrabeZaInviteAgainMessage brabeZaInviteAgainMessage) {
        if (brabeZaInviteAgainMessage != null) {
            logBrabeZa("BrabeZaInviteAgainMessage  :  " + brabeZaInviteAgainMessage.getAction());
            if (brabeZaInviteAgainMessage.getAction() == 1) {
                this.isAgainAccepted = true;
            }
            TeamPKUIControl teamPKUIControl = this.uiControl;
            if (!(teamPKUIControl == null || teamPKUIControl.againButton == null)) {
                this.uiControl.againButton.setTVString(R.string.brabeza_invite_again_accept_tv);
            }
            if (this.isInvited) {
                SystemMsgContent systemMsgContent = new SystemMsgContent(ResourceProvider.getInstance().getString(R.string.brabeza_invite_msg_three));
                Callback2 callback2 = this.callback;
                if (callback2 != null) {
                    callback2.sendSystemMessage(systemMsgContent, null);
                    return;
                }
                return;
            }
            SystemMsgContent systemMsgContent2 = new SystemMsgContent(ResourceProvider.getInstance().formatString(R.string.brabeza_invite_msg_two, brabeZaInviteAgainMessage.getSname()));
            Callback2 callback22 = this.callback;
            if (callback22 != null) {
                callback22.sendSystemMessage(systemMsgContent2, null);
            }
        }
    }

    /**
     * Op type 1 mutes and any other value unmutes. The uid is looked up among the slots, skipping
     * null or empty entries; i2 stays -1 when nothing matches. On a match the mute flag is stored
     * on the user in battleInfo, on the slot's UI, and through the callback, in that order.
     * players and callback are used without null checks here.
     */
    public void onEventMainThread(BrabeZaMuteContent brabeZaMuteContent) {
        if (brabeZaMuteContent != null && brabeZaMuteContent.getmBattleId().equalsIgnoreCase(this.battleId)) {
            boolean z = true;
            if (brabeZaMuteContent.getmOpType() != 1) {
                z = false;
            }
            String str = brabeZaMuteContent.getmMuteUid();
            int i2 = 0;
            while (true) {
                Pair<String, String>[] pairArr = this.players;
                if (i2 >= pairArr.length) {
                    i2 = -1;
                    break;
                } else if (pairArr[i2] != null) {
                    String str2 = (String) pairArr[i2].first;
                    if (!TextUtils.isEmpty(str2) && str2.equalsIgnoreCase(str)) {
                        break;
                    }
                    i2++;
                } else {
                    i2++;
                }
            }
            if (i2 != -1 && this.uiControl != null) {
                this.battleInfo.findUser(str).muted = z;
                this.uiControl.setMute(i2, z);
                this.callback.setPlayerMuted(str, z);
            }
        }
    }

    public void showStopDialog() {
        // context must be a BaseActivity because of this cast. Nothing is shown once the activity
        // is destroyed or finishing.
        if (!((BaseActivity) this.context).destroyed && !((BaseActivity) this.context).isDestroyed() && !((BaseActivity) this.context).isFinishing()) {
            LMDialogProxy lMDialogProxy = this.stopDialog;
            if (lMDialogProxy == null || !lMDialogProxy.isShow()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this.context, "GroupBattleStopPanel");
                builder.message = ResourceProvider.getInstance().getString(R.string.brabeza_pk_end_dialog);
                builder.setPositiveButton(R.string.brabeza_pk_end_dialog_yes, new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Confirming ends the battle with type 2, handled later through the END
                        // state message.
                        BrabeZaBaseControl.this.sendEndMessage(2);
                    }
                });
                builder.setNegativeButton(R.string.brabeza_pk_end_dialog_no, new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialogInterface, int i) {
                        BrabeZaBaseControl.this.stopDialog.dismiss();
                    }
                });
                // The dialog is stored before the listeners are attached, so the negative button
                // and both listeners can reach it through the field.
                this.stopDialog = builder.create();
                this.stopDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                    public void onDismiss(DialogInterface dialogInterface) {
                        BrabeZaBaseControl.this.stopDialog = null;
                    }
                });
                this.stopDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

                    public void onCancel(DialogInterface dialogInterface) {
                        BrabeZaBaseControl.this.stopDialog = null;
                    }
                });
                this.stopDialog.show();
            }
        }
    }

    /**
     * The team PK keeps one layout whatever the room's mode, so a mode change needs nothing here.
     */
    @Override
    public void onModeChanged(int mode) {
    }
}
