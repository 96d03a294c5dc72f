/*
 * Drives the audience-side view of a four-player team battle through state handlers that receive
 * Messages from the base control's handler. onReadyState unpacks the battle data and records
 * whether the current account is one of the four players. It then attaches the UI through the
 * TeamPKUIControl built by showContainer and posts either the match or the punish state back to
 * the same handler. The match countdown's CountdownCallback later posts the punish state, and the
 * punish countdown ends with sendEndMessage(1). showContainer must run before onReadyState, which
 * uses uiControl without a null check.
 */
package com.app.game.pk.rendabex_team;

import android.content.Context;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.util.Pair;

import com.app.common.http.HttpManager;
import com.app.livesdk.R;
import com.app.user.account.AccountManager2;
import com.torrovex.video.chat.msgcontent.SystemMsgContent;

import app.api.ResultCallback;

import nordetor.TeamOverMessage;

import app.resources.ResourceProvider;

import app.jsbridge.CountDownTimer2;

import app.params.ParamEncoder;

/**
 * 本类为观众端 业务类门面（Facade）
 */
public class BrabeZaAudienceControl extends BrabeZaBaseControl {
    /**
     * Reset at the start of every ready state, set when the current account's uid matches a player
     * slot ignoring case, and cleared again once onEndState sends the team-over message.
     */
    public boolean isInTeam = false;
    // 我在队员列表中的下标
    public int myTeamIndex = 0;

    /**
     * Only stores the context and host uid; the UI control is created later by showContainer.
     */
    public BrabeZaAudienceControl(Context context, String hostUid) {
        this.context = context;
        this.hostUid = hostUid;
    }

    /**
     * Announces the match start in chat, sets the PK play-type label, and starts a countdown of
     * battleTime seconds converted to milliseconds (300 becomes 300000). Its CountdownCallback
     * updates the display each tick and, 10 seconds after finishing, posts the punish state.
     */
    @Override
    public void onMatchState(Message msg) {
        logBrabeZa("switchToMatch");
        final BrabeZaInfoData data = (BrabeZaInfoData) msg.obj;
        if (callback != null) {
            SystemMsgContent content = new SystemMsgContent(
                    ResourceProvider.getInstance().getString(
                            R.string.brabeza_chatmsg_start_pk_for_audience));
            callback.sendSystemMessage(content, null);
        }
        if (uiControl != null) {
            uiControl
                    .setPlayType(ResourceProvider.getInstance().getString(R.string.pk_live_pk_type));
        }
        startCountDown(data.battleTime * 1000L,
                RENDABEX_STATE.RENDABEX_STATE_MATCH.getState(),
                new CountdownCallback(this, data));

    }

    /**
     * The idle state needs no audience-side action.
     */
    @Override
    public void onIdleState(Message msg) {

    }

    /**
     * Pending handler messages and runnables are cleared first, so a delayed punish or end post
     * from an earlier countdown cannot fire after this. A player with result 2 sends a team-over
     * message, ignores its response, leaves the team and re-shows their own slot. Everyone else
     * gets updateBattleInfo with the data for result 0 and with null for any other result.
     */
    @Override
    public void onEndState(Message msg) {
        handler.removeCallbacksAndMessages(null);
        BrabeZaInfoData data = (BrabeZaInfoData) msg.obj;
        int winResult = msg.arg1;
        logBrabeZa("switchToEnd result: " + winResult);
        if (winResult == 2 && isInTeam) {
            TeamOverMessage over = new TeamOverMessage(sessionId, winResult, battleId,
                    new ResultCallback() {
                        @Override
                        public void onResult(int status, Object result) {
                        }
                    });
            HttpManager.getInstance().sendMessage(over);
            isInTeam = false;
            // Re-shows the local account at its recorded slot, passing sessionId where other calls
            // pass a player's vid, and an empty stream id.
            showPlayer(AccountManager2.INSTANCE.getUserId(), sessionId, "", myTeamIndex, true, AccountManager2.INSTANCE.getCurrentAccount().nickname);
        } else {
            if (winResult == 0) {
                if (callback != null) {
                    callback.updateBattleInfo(data);
                }
            } else {
                if (callback != null) {
                    callback.updateBattleInfo(null);
                }
            }
        }

    }

    /**
     * Only a BrabeZaInfoData payload is processed; any other payload still resets isInTeam first
     * and otherwise leaves the state unchanged.
     */
    @Override
    public void onReadyState(Message msg) {
        isInTeam = false;
        Object obj = msg.obj;
        if (obj instanceof BrabeZaInfoData) {
            battleInfo = (BrabeZaInfoData) obj;
            battleId = battleInfo.battleId;
            uiControl.setControlListener(uiListener);
            battleInfo.arrangeTeams(hostUid);
            BrabeZaInfoData.TeamUserInfo[] users = battleInfo
                    .getAllUsers();
            // Assumes getAllUsers returns at least four entries; each slot 0 to 3 becomes a (uid,
            // streamId) pair for updatePlayers.
            players = new Pair[]{new Pair<String, String>(
                    users[0].uid, users[0].streamId),
                    new Pair<String, String>(users[1].uid, users[1].streamId),
                    new Pair<String, String>(users[2].uid, users[2].streamId),
                    new Pair<String, String>(users[3].uid, users[3].streamId)};
            String sUid = users[0].streamId;
            String sUid2 = users[1].streamId;
            String yUid = users[2].streamId;
            String yUid2 = users[3].streamId;
            // Locates the current account, where the last matching slot wins if a uid repeats, and
            // pushes each player's mute flag to the callback in the same pass.
            for (int i = 0; i < users.length; i++) {
                if (users[i].uid
                        .equalsIgnoreCase(AccountManager2.INSTANCE.getUserId())) {
                    isInTeam = true;
                    myTeamIndex = i;
                }
                if (callback != null) {
                    callback.setPlayerMuted(users[i].uid, users[i].muted);
                }
            }
            // isInTeam is passed as attachView's isMatching argument.
            uiControl.attachView(container, battleInfo, isInTeam);

            if (callback != null) {
                callback.updatePlayers(players);
                // Slot 0 is not shown here. Slots 1 to 3 are shown only when their status is 1,
                // slot 1 with true and slots 2 and 3 with false as the fifth argument.
                BrabeZaInfoData.TeamUserInfo user = users[1];
                BrabeZaInfoData.TeamUserInfo user2 = users[2];
                BrabeZaInfoData.TeamUserInfo user3 = users[3];
                if (user.status == 1) {
                    showPlayer(user.uid, user.vid, user.streamId, 1, true,
                            user.nickName);
                }
                if (user2.status == 1) {
                    showPlayer(user2.uid, user2.vid, user2.streamId, 2, false,
                            user2.nickName);
                }
                if (user3.status == 1) {
                    showPlayer(user3.uid, user3.vid, user3.streamId, 3, false,
                            user3.nickName);
                }
            }
            // Any phase other than match is routed to the punish state. obtainMessage leaves arg1
            // at 0, so onPunishState treats it as result 0 and shows the result messages. The
            // message is queued, so the state handler runs after this method returns.
            int state = (battleInfo.battlePhaseState == RENDABEX_STATE.RENDABEX_STATE_MATCH
                    .getState()) ? RENDABEX_STATE.RENDABEX_STATE_MATCH.getState()
                    : RENDABEX_STATE.RENDABEX_STATE_PUNISH.getState();
            Message sateMsg = handler.obtainMessage();
            sateMsg.what = state;
            sateMsg.obj = battleInfo;
            handler.sendMessage(sateMsg);
        }
    }

    /**
     * Creates a new TeamPKUIControl with audience false, so setMute shows the icon for slots 2 and
     * 3 only when muted. initView inflates its views here; onReadyState later attaches them into
     * this container.
     */
    @Override
    public void showContainer(ViewGroup container) {
        this.container = container;
        container.setVisibility(View.VISIBLE);
        uiControl = new TeamPKUIControl(false, context, hostUid);
        uiControl.initView();
    }

    /**
     * Clears pending handler work and starts a punishTime-second countdown that calls
     * sendEndMessage(1) 10 seconds after reaching zero. Chat results, the result image and the
     * again button appear only for result 0, so PunishStateRunnable's arg1 of 1 skips them. The
     * play-type label switches to the punish text in every case.
     */
    @Override
    public void onPunishState(Message msg) {
        handler.removeCallbacksAndMessages(null);
        final BrabeZaInfoData data = (BrabeZaInfoData) msg.obj;
        int winResult = msg.arg1;
        logBrabeZa("switchToPunish result: " + winResult);
        startCountDown(data.punishTime * 1000L,
                RENDABEX_STATE.RENDABEX_STATE_PUNISH.getState(),
                new CountDownTimer2.CountDownListener() {
                    @Override
                    public void onFinish() {
                        if (uiControl != null) {
                            uiControl.updateCountdown(0);
                        }
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                sendEndMessage(1);
                            }
                        }, 10 * 1000);

                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (uiControl != null) {
                            // Integer division truncates, so 59999 ms left shows 59.
                            uiControl.updateCountdown(millisUntilFinished / 1000);
                        }

                    }
                });
        if (winResult == 0) {
            SystemMsgContent msg1 = null;
            SystemMsgContent msg2 = null;
            // Any status other than 0, 1 or 2 leaves msg1 null, so no chat message is sent.
            switch (data.getTeamAResultStatus()) {
                case 0:// 对方胜利
                    msg1 = new SystemMsgContent(
                            ResourceProvider.getInstance()
                                    .getString(R.string.brabeza_pk_lost_msg));
                    break;
                case 1:// 胜利
                    // Assumes team A has at least two members. A null or empty first top-user name
                    // falls back to the text without a name.
                    BrabeZaInfoData.TeamUserInfo[] rUsers = data.teamInfos[0]
                            .teamUserInfos;
                    String name1 = rUsers[0].nickName;
                    String name2 = rUsers[1].nickName;
                    BrabeZaInfoData.TeamUserInfo winner = data.teamInfos[0]
                            .teamTopUsers[0];
                    String name0 = winner != null ? winner.nickName : "";
                    if (ParamEncoder.isEmpty(name0)) {
                        msg1 = new SystemMsgContent(
                                ResourceProvider
                                        .getInstance()
                                        .getString(R.string.brabeza_pk_win_msg_no_people));
                    } else {
                        msg1 = new SystemMsgContent(
                                ResourceProvider.getInstance()
                                        .getFormatString(R.string.brabeza_pk_win_msg, name0)
                        );
                    }
                    msg2 = new SystemMsgContent(
                            ResourceProvider
                                    .getInstance()
                                    .getFormatString(R.string.brabeza_pk_win_msg_quer, name1,
                                            name2));
                    break;
                case 2:// 平局
                    msg1 = new SystemMsgContent(
                            ResourceProvider
                                    .getInstance()
                                    .getString(R.string.brabeza_pk_draw_msg));
                    break;
                default:
                    break;
            }
            if (callback != null) {
                if (msg1 != null) {
                    // msg2 is still null for a loss or a draw.
                    callback.sendSystemMessage(msg1, msg2);
                }
            }

            if (uiControl != null) {

                uiControl
                        .setResultImage(data.getTeamAResultStatus());
                boolean showAgain = false;
                // The again button is offered only to players and depends on showAgain of team A's
                // member at index 1.
                if (isInTeam) {
                    showAgain = (data.teamInfos[0].teamUserInfos[1].showAgain == 1);
                }

                uiControl.hideGuide();
                uiControl.showAgainButton(showAgain);

            }
        }
        if (uiControl != null) {
            uiControl
                    .setPlayType(ResourceProvider.getInstance()
                            .getString(R.string.pk_live_punish_type));
        }

    }
}
