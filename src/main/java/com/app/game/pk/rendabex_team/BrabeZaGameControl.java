/*
 * Runs a two-against-two team PK as a chain of handler messages. onReadyState lays out the four
 * players and sends the match or punish state, and onMatchState starts the battle countdown. The
 * end of that countdown leads to onPunishState, whose own countdown ends in sendEndMessage(1) and
 * onEndState. Each state message carries the BrabeZaInfoData as obj and a result in arg1; 0 turns
 * on result announcements and battle info, while the local timeout path sends 1. The players,
 * startTime and uiControl fields are read by the later states, so showContainer and then
 * onReadyState must run first.
 */
package com.app.game.pk.rendabex_team;

import android.content.Context;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.util.Pair;

import app.api.ResultCallback;
import app.common.helper.AppHelper;
import com.app.common.http.HttpManager;
import app.jsbridge.CountDownTimer2;
import app.jsbridge.StatReporter;
import com.app.livesdk.R;
import com.app.user.account.AccountManager2;
import com.torrovex.video.chat.msgcontent.SystemMsgContent;

import nordetor.TeamOverMessage;
import app.resources.ResourceProvider;
import app.params.ParamEncoder;

/**
 * State handlers for a two-versus-two team PK, driven by messages whose what is a RENDABEX_STATE
 * value and whose obj is the BrabeZaInfoData.
 */
public class BrabeZaGameControl extends BrabeZaBaseControl {


    /**
     * hostUid is read from the signed-in account once, at construction.
     */
    public BrabeZaGameControl(Context context) {
        this.context = context;
        hostUid = AccountManager2.INSTANCE.getUserId();
    }


    @Override
    public void onIdleState(Message msg) {

    }

    @Override
    public void onReadyState(Message msg) {

        Object obj = msg.obj;

        // A message whose obj is not BrabeZaInfoData is ignored, which leaves the previous battle
        // fields untouched.
        if (obj instanceof BrabeZaInfoData) {

            battleInfo = (BrabeZaInfoData) obj;

            battleId = battleInfo.battleId;

            uiControl.setControlListener(uiListener);
            // Teams are arranged relative to the current user before attachView reads battleInfo.
            battleInfo.arrangeTeams(AccountManager2.INSTANCE.getUserId());
            uiControl.attachView(container, battleInfo, true);
            uiControl.hideGuide();
            //update the players
            BrabeZaInfoData.TeamUserInfo[] allUsers = battleInfo.getAllUsers();
            // players holds one (uid, vid) pair per seat, so getAllUsers must return at least four
            // entries. The punish and end reports later read seats 1 to 3 from this array.
            players = new Pair[]{new Pair<String, String>(allUsers[0].uid, allUsers[0].vid),
                    new Pair<String, String>(allUsers[1].uid, allUsers[1].vid),
                    new Pair<String, String>(allUsers[2].uid, allUsers[2].vid),
                    new Pair<String, String>(allUsers[3].uid, allUsers[3].vid)};
            if (callback != null) {
                callback.updatePlayers(players);
            }

            // Any phase other than match, including an unknown value, starts in the punish state.
            int state = RENDABEX_STATE.RENDABEX_STATE_MATCH.getState();
            if (battleInfo.battlePhaseState == RENDABEX_STATE.RENDABEX_STATE_MATCH.getState()) {
                state = RENDABEX_STATE.RENDABEX_STATE_MATCH.getState();
            } else {
                state = RENDABEX_STATE.RENDABEX_STATE_PUNISH.getState();
            }

            uiControl.setInfoVisible(0, false);
            uiControl.setInfoVisible(1, false);
            uiControl.setInfoVisible(2, false);
            uiControl.setInfoVisible(3, false);


            Message stateMsg = handler.obtainMessage();
            stateMsg.what = state;
            stateMsg.obj = battleInfo;

            // The state is queued through the handler rather than called directly, so onMatchState
            // or onPunishState runs after this method returns.
            handler.sendMessage(stateMsg);

            // startTime is the base for the elapsed-time figure in every later report, so the
            // report just below sends roughly zero.
            startTime = System.currentTimeMillis();
            AppHelper.reportPkPlaying(0,
                    sessionId,
                    battleId,
                    callback == null ? 0 : callback.getSeatCount(),
                    callback == null ? 0 : (int) (callback.getStartTime()),
                    (int) (System.currentTimeMillis() - startTime),
                    allUsers[2].uid,
                    battleInfo.battleTime,
                    battleInfo.punishTime,
                    allUsers[1].uid,
                    allUsers[3].uid,
                    allUsers[2].vid,
                    allUsers[1].vid,
                    allUsers[3].vid,
                    pendingInvite);
            AppHelper.reportPkMatch(5,
                    sessionId,
                    battleId,
                    callback == null ? 0 : callback.getSeatCount(),
                    callback == null ? 0 : (int) (callback.getStartTime()),
                    0,
                    allUsers[1].uid,
                    allUsers[2].uid,
                    allUsers[3].uid,
                    allUsers[1].vid,
                    allUsers[2].vid,
                    allUsers[3].vid,
                    pendingInvite);
            StatReporter.reportActivity(164102);
        }
    }

    @Override
    public void onMatchState(Message msg) {

        logBrabeZa("switchToMatch");
        Object obj = msg.obj;


        // Cast without a check; a message without BrabeZaInfoData here throws.
        BrabeZaInfoData data = (BrabeZaInfoData) obj;

        if (callback != null) {
            // The chat notice names the second user of team index 0, and teamInfos must hold that
            // entry or this line throws.
            SystemMsgContent content = new SystemMsgContent(ResourceProvider.getInstance().formatString(R.string.brabeza_chatmsg_start_pk_for_host, data.teamInfos[0].teamUserInfos[1].nickName));
            callback.sendSystemMessage(content, null);
        }

        if (uiControl != null) {
            uiControl.setPlayType(ResourceProvider.getInstance().getString(R.string.pk_live_pk_type));
        }

        // battleTime is in seconds; a value of 180 becomes a 180000 ms countdown whose listener
        // switches labels near the end and later posts the punish state.
        startCountDown(data.battleTime * 1000L, RENDABEX_STATE.RENDABEX_STATE_MATCH.getState(), new BrabeZaCountdownListener(this, data));
    }


    @Override
    public void onPunishState(Message msg) {

        // Clearing every pending handler task drops the delayed punish runnable from the match
        // countdown. As a result, a punish message that arrives early is not followed by a second
        // one.
        handler.removeCallbacksAndMessages(null);

        BrabeZaInfoData data = (BrabeZaInfoData) msg.obj;
        int result = msg.arg1;
        logBrabeZa("switchToPunish result: " + result);


        // The punish countdown covers what remains of the total time. With battleTotalTime 300 and
        // battleTime 180, it runs for 120 s.
        startCountDown((data.battleTotalTime - data.battleTime) * 1000l, RENDABEX_STATE.RENDABEX_STATE_PUNISH.getState(), new CountDownTimer2.CountDownListener() {
            @Override
            public void onTick(long timeLeft) {

                if (uiControl != null) {
                    uiControl.updateCountdown(timeLeft / 1000L);
                }
            }

            @Override
            public void onFinish() {
                if (uiControl != null) {
                    uiControl.updateCountdown(0);
                }
                //delay 10s , then switch to end status
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        sendEndMessage(1);
                    }
                }, 10000);

            }
        });


        // Only a punish state with arg1 0 announces the result. The one sent by
        // BrabeZaPunishStateRunnable carries 1, so it skips the chat messages, the result image
        // and the again button.
        if (result == 0) {

            SystemMsgContent content = null;
            SystemMsgContent countryContent = null;

            int teamAResult = data.getTeamAResultStatus();
            // Statuses 0, 1 and 2 select the lost, win and draw texts. Any other value leaves
            // content null, so no message is sent.
            switch (teamAResult) {
                case 0:
                    content = new SystemMsgContent(ResourceProvider.getInstance().getString(R.string.brabeza_pk_lost_msg));
                    break;
                case 1:
                    String greatUserNickName1 = data.teamInfos[0].teamUserInfos[0].nickName;
                    String greatUserNickName2 = data.teamInfos[0].teamUserInfos[1].nickName;

                    BrabeZaInfoData.TeamUserInfo topUser = data.teamInfos[0].teamTopUsers[0];
                    String topNickName = "";
                    if (topUser != null) {
                        topNickName = topUser.nickName;
                    }

                    // A win names the team's top user when that user exists with a non-empty
                    // nickname; otherwise the generic win text is used. A second message names
                    // both users of team index 0.
                    if (!ParamEncoder.isEmpty(topNickName)) {
                        content = new SystemMsgContent(ResourceProvider.getInstance().formatString(R.string.brabeza_pk_win_msg, topNickName));
                    } else {
                        content = new SystemMsgContent(ResourceProvider.getInstance().getString(R.string.brabeza_pk_win_msg_no_people));
                    }
                    countryContent = new SystemMsgContent(ResourceProvider.getInstance().formatString(R.string.brabeza_pk_win_msg_quer, greatUserNickName1, greatUserNickName2));
                    break;
                case 2:
                    content = new SystemMsgContent(ResourceProvider.getInstance().getString(R.string.brabeza_pk_draw_msg));
                    break;
            }


            if (callback != null && content != null) {
                callback.sendSystemMessage(content, countryContent);
            }

            if (uiControl != null) {
                uiControl.setResultImage(data.getTeamAResultStatus());
                // The again button shows only when the first user of team index 0 has showAgain
                // equal to 1.
                boolean shouldShowAgain = data.teamInfos[0].teamUserInfos[0].showAgain == 1;
                uiControl.showAgainButton(shouldShowAgain);
                uiControl.hideGuide();
            }
        }

        if (uiControl != null) {
            uiControl.setPlayType(ResourceProvider.getInstance().getString(R.string.pk_live_punish_type));
        }

        // players must already have been filled by onReadyState, since its seats 1 to 3 supply the
        // uids and vids reported here.
        AppHelper.reportPkPlaying(1,
                sessionId,
                battleId,
                callback == null ? 0 : callback.getSeatCount(),
                callback == null ? 0 : (int) (callback.getStartTime()),
                (int) (System.currentTimeMillis() - startTime),
                players[2].first,
                data.battleTime,
                data.punishTime,
                players[1].first,
                players[3].first,
                players[2].second,
                players[1].second,
                players[3].second,
                pendingInvite);

    }


    @Override
    public void onEndState(final Message msg) {

        // Pending handler tasks are dropped here, including the delayed end post from the punish
        // countdown, so no further end message follows this one.
        handler.removeCallbacksAndMessages(null);

        final BrabeZaInfoData data = (BrabeZaInfoData) msg.obj;
        int result = msg.arg1;

        logBrabeZa("switchToEnd result: " + result);

        // With arg1 0, the battle data goes to the callback and stage 5 is reported, but only when
        // a callback exists. Any other result clears the callback's battle info and reports stage
        // 2.
        if (result == 0) {

            if (callback != null) {

                BrabeZaInfoData.TeamInfo[] teamInfos = data.teamInfos;
                if (teamInfos[0] != null) {
                    BrabeZaInfoData.TeamUserInfo mvpUserA = teamInfos[0].teamUserInfos[0];
                    BrabeZaInfoData.TeamUserInfo mvpUserB = teamInfos[0].teamUserInfos[1];
                }

                AppHelper.reportPkPlaying(5,
                        sessionId,
                        battleId,
                        callback == null ? 0 : callback.getSeatCount(),
                        callback == null ? 0 : (int) (callback.getStartTime()),
                        (int) (System.currentTimeMillis() - startTime),
                        players[2].first,
                        data.battleTime,
                        data.punishTime,
                        players[1].first,
                        players[3].first,
                        players[2].second,
                        players[1].second,
                        players[3].second,
                        pendingInvite);

                callback.updateBattleInfo(data);
            }
        } else {
            if (callback != null) {
                callback.updateBattleInfo(null);
            }

            AppHelper.reportPkPlaying(2,
                    sessionId,
                    battleId,
                    callback == null ? 0 : callback.getSeatCount(),
                    callback == null ? 0 : (int) (callback.getStartTime()),
                    (int) (System.currentTimeMillis() - startTime),
                    players[2].first,
                    data.battleTime,
                    data.punishTime,
                    players[1].first,
                    players[3].first,
                    players[2].second,
                    players[1].second,
                    players[3].second,
                    pendingInvite);
        }

        // The server is told the battle ended on both paths, with the same result value, and its
        // reply is ignored.
        TeamOverMessage requestMsg = new TeamOverMessage(sessionId, result, battleId, new ResultCallback() {
            @Override
            public void onResult(int status, Object data) {
                //nothing
            }
        });
        HttpManager.getInstance().sendMessage(requestMsg);

    }

    @Override
    public void showPlayer(String uid, String svr, String vid, int profession, boolean isPlayer1, String playerName) {
        // After the base handling, a chat notice says the player quit. It uses the my-team text
        // when isPlayer1 is true and the other-team text otherwise.
        super.showPlayer(uid, svr, vid, profession, isPlayer1, playerName);
        if (callback != null) {
            SystemMsgContent content;
            if (isPlayer1) {
                content = new SystemMsgContent(ResourceProvider.getInstance().formatString(R.string.brabeza_myteam_quit, playerName));
            } else {
                content = new SystemMsgContent(ResourceProvider.getInstance().formatString(R.string.brabeza_otherteam_quit, playerName));
            }
            callback.sendSystemMessage(content, null);
        }
    }

    @Override
    public void release() {
        super.release();
    }

    @Override
    public void registerEventBus() {
        super.registerEventBus();
    }

    @Override
    public void showContainer(ViewGroup parent) {
        this.container = parent;
        container.setVisibility(View.VISIBLE);
        // A new TeamPKUIControl is created on every call. onReadyState uses it without a null
        // check, so this method must run before the ready state.
        uiControl = new TeamPKUIControl(true, context, AccountManager2.INSTANCE.getUserId());
        uiControl.initView();
    }

    @Override
    public void clearContainer(ViewGroup container) {
        // Only the passed container is emptied; the container field and uiControl stay set.
        if (container != null) {
            container.removeAllViews();
        }
    }
}
