package com.app.game.pk.rendabex;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.callback.DensityUtil;
import app.jsbridge.CountDownTimer2;
import app.nortalio.MatchSession;
import app.pay.CommonUtils2;
import app.pk2.PkAcceptMessage;
import app.pk2.PkEndGameMessage;
import app.pk2.PkRetryInviteRequest;
import app.rendabex.dialog.PkCancelDialog;
import app.rendabex.dialog.PkWebPanel;
import app.resources.ResourceProvider;

import com.app.common.http.HttpManager;
import com.app.game.pk.rendabex.data.RendaBexInfoData;
import com.app.game.pk.rendabex.data.RendaBexUserData;
import com.app.game.pk.rendabex.message.RendaBexInviteContent;
import com.app.game.pk.rendabex.message.PKRidiculeMsgContent;
import com.app.game.pk.rendabex.message.PKZalmeRioMessage;
import com.app.game.pk.rendabex.message.RendaBexEndMsgContent;
import com.app.game.pk.rendabex.message.RendaBexHostRankContent;
import com.app.game.pk.rendabex.message.RendaBexMatchResultContent;
import com.app.game.pk.rendabex.message.RendaBexPunishGiftShowContent;
import com.app.game.pk.rendabex.ui.DialogCreateListener;
import com.app.game.pk.rendabex.ui.PkNoScreenInfoDialog;
import com.app.game.pk.rendabex.ui.PkRankDismissListener;
import com.app.game.pk.rendabex.ui.PkRankDialog;
import com.app.game.pk.rendabex.ui.RendaBexPlayAgainDialog;
import com.app.game.pk.rendabex.ui.RendaBexHostReadyDialog;
import com.app.game.pk.rendabex.ui.RendaBexTopListDialog;
import com.app.livesdk.R;
import com.app.security.util.AlertDialog;
import com.app.user.account.AccountManager2;
import com.lorbenix.lmdialogcomponent.LMDialogItem;
import com.live.immsgmodel.BaseContent;
import com.ralviria.recordlib.service.core.KsyRecordClient;
import com.ralviria.recordlib.service.util.LogHelper;
import com.torrovex.video.chat.activity.ChatFraUplive;
import com.torrovex.video.chat.activity.ChatFraUplive$VcallControlListener;
import com.app.notification.H5DialogFragment;
import com.torrovex.video.chat.vcall.basebeam.BaseVcallControl;

import io.rong.imlib.model.MessageContent;
import app.report.ReportPkHostBi;
import pk.obnelia.PkResultHandler;
import pk.obnelia.PkResultNoop;
import pk.obnelia.RendaBexView;
import y2.PKNonScreenController;

/**
 * The host side of a one-to-one PK: the ready (match) dialog, invites and their countdown, the
 * running screen game ({@link #rendaBex}) or non-screen session ({@link #pkSessionManager}), the
 * end confirmation and the small dialogs around them. Every view change runs on {@link #uiHandler}.
 */
public class PKHostControl extends BaseVcallControl {
    public static final String TAG = "PKHostControl";

    /** Host PK ranking page; filled with the host uid, the video id and the account's area. */
    public static final String PK_RANK_URL = CommonUtils2.setPrefixAndString(new StringBuilder(),
            "/app/broadcaster-pk/dist/?vuid=%s&vid=%s&area=%s#/rank");

    /** Competition (vote) page of a linked live; filled with the link id, the live id and the vote id. */
    public static final String PK_COMPETITION_URL = CommonUtils2.setPrefixAndString(new StringBuilder(),
            "/app/broadcaster-pk/dist/?linkid=%s&liveid=%s&voteid=%s#/competition");

    /** Seconds an invite waits for an answer. */
    public static final int INVITE_WAIT_SECONDS = 10;

    public final Handler uiHandler = new Handler(Looper.getMainLooper());
    public Context hostContext;
    /** The host fragment's vcall listener, which opens the H5 rank page. */
    public Object listener2;
    public String hostUid;
    public String videoId;

    public RendaBexHostReadyDialog readyDialog;
    public RendaBexTopListDialog topListDialog;
    public PkCancelDialog cancelPkDialog;
    public AlertDialog endDialog;
    public PkWebPanel pkDataPanel;
    public PkNoScreenInfoDialog noScreenInfoDialog;
    public PkRankDialog rankDialog;
    /** The play-again prompt (or the other side's play-again invite) after a game ends. */
    public RendaBexPlayAgainDialog playAgainDialog;
    /** The battle view, laid over the room's video from the match until the PK ends. */
    public RendaBexView vcallView;
    /** Counts the seconds left to answer the play-again question (PlayAgainTimerListener). */
    public CountDownTimer2 playAgainTimer;

    public PKHostGameControl rendaBex;
    public PKNonScreenController pkSessionManager;
    public MatchSession matchSession;
    public RendaBexInfoData pkInfo;
    public RendaBexUserData opponent;
    /** The host's own side at the battle's end (score, diamonds), for the rank dialog. */
    public RendaBexUserData self;
    /** The battle's result for the rank dialog: 0 lost, 1 won, 2 a draw. */
    public int rankResult;

    /** 1 while a screen PK round runs, 2 while a non-screen PK runs, 0 otherwise. */
    public int roundStep;
    public int pkType = -1;
    public int pkSource = -1;
    public String inviteeUid;
    /** A qualifying (ranked) PK: its end is scored. */
    public boolean qualifying;
    public boolean endReported;
    public boolean playAgainAccepted;
    /** The play-again question closed unanswered (its countdown ran out). */
    public boolean playAgainDismissed;
    public boolean muted;
    public boolean nonscreenMode;

    /** Told when the host leaves a PK that is still running. */
    public interface HostControlListener {
    }

    public PKHostControl(Context context, String hostUid, String videoId, KsyRecordClient recordClient, ControlListener listener) {
        this.hostContext = context;
        this.hostUid = hostUid;
        this.videoId = videoId;
        this.recordClient = recordClient;
        this.listener = listener;
        this.rendaBex = new PKHostGameControl(new PKLinkController(recordClient));
    }

    public String getHostId() {
        return hostUid;
    }

    @Override
    public void onModeChanged(int mode) {
        this.nonscreenMode = mode == 2;
    }

    public boolean isInPk() {
        return (rendaBex != null && rendaBex.isInGame())
                || (pkSessionManager != null && pkSessionManager.isPkRunning());
    }

    public boolean isZalmeRioOpen() {
        return pkInfo != null && pkInfo.showZalmeRio == 1;
    }

    /** A qualifying PK is scored at its end, so leaving it needs the end to be reported. */
    public boolean isNeedScore() {
        return qualifying;
    }

    public String getReportSource() {
        return getLiveId();
    }

    public void dismissPkDialog() {
        if (pkDataPanel != null && pkDataPanel.dialogComponent != null) {
            pkDataPanel.dialogComponent.dismiss();
        }
        pkDataPanel = null;
    }

    /** Closes the ready dialog; with backToChoose it goes back to the choose page instead. */
    public void cancelReadyDialog(boolean backToChoose) {
        if (readyDialog == null) {
            return;
        }
        if (backToChoose) {
            readyDialog.setShowType(RendaBexHostReadyDialog.SHOW_TYPE.CHOOSE, true, false);
        } else {
            readyDialog.dismissDialog();
        }
    }

    /**
     * Another host's invite, as the host room hands it on: it shows (the cancel dialog, answered through
     * {@link InviteHandler}, which keeps its inviter) and counts down its own wait.
     */
    public void showInvite(RendaBexInviteContent invite) {
        RendaBexUserData user = new RendaBexUserData();
        user.uid = invite.getUid();
        user.vid = invite.getVid();
        user.nickname = invite.getNickname();
        user.headUrl = invite.getHeadurl();
        user.level = invite.getLevel();
        user.anchorLevel = invite.getAnchor_level();
        user.sex = String.valueOf(invite.getSex());
        user.source = invite.getSource();
        InviteHandler handler = new InviteHandler(this, user);
        cancelPkDialog = new PkCancelDialog(hostContext, user, handler, 1, invite.getSource(), false, false);
        handler.dialog = cancelPkDialog;
        cancelPkDialog.showDialog();
        handler.startCountDown();
    }

    /** Clears the host's PK timer. */
    public void endGameCountDown() {
        if (listener != null) {
            ((ChatFraUplive) listener).setPkMatchTime(false, "");
        }
    }

    /** Answers the invite whose dialog shows. */
    public void acceptInvite(boolean accepted, int rejectResult, boolean blocked) {
        if (cancelPkDialog != null && cancelPkDialog.listener instanceof InviteHandler) {
            ((InviteHandler) cancelPkDialog.listener).answer(accepted, rejectResult, blocked);
        }
    }

    /** Answers the user's invite; an unanswered invite is refused when its countdown ends. */
    public void acceptInvite(RendaBexUserData user, boolean accepted, int rejectResult, boolean blocked) {
        if (user == null || recordClient == null) {
            return;
        }
        PkAcceptMessage message = new PkAcceptMessage(false, user.uid, recordClient.getStreamID(), accepted, blocked,
                rejectResult, user.source, new PkResultHandler(this, accepted));
        HttpManager.getInstance().sendMessage(message);
        if (accepted) {
            opponent = user;
            pkSource = user.source;
        }
    }

    /** Answers the play-again question about the last opponent: true plays another round. */
    public void acceptPlayAgain(boolean accepted) {
        playAgainAccepted = accepted;
        if (playAgainTimer != null) {
            playAgainTimer.listener = null;
            playAgainTimer.cancel();
            playAgainTimer = null;
        }
        RendaBexUserData user = opponent;
        if (user == null || recordClient == null) {
            return;
        }
        HttpManager.getInstance().sendMessage(new PkRetryInviteRequest(false, user.uid, recordClient.getStreamID(), accepted));
        // No other round: the server hears the PK is over, and the host's PK ends (PkFriendEndRunnable).
        if (!accepted) {
            requestPkEnd(this);
            uiHandler.post(new PkFriendEndRunnable(new HostMatchCallback(this)));
        }
    }

    /**
     * The match ("liveme:pkgamematchmsg"): the rival and the game are kept, the ready dialog's wait
     * ends, and the battle starts with its view over the room's video.
     */
    public void onMatchResult(RendaBexMatchResultContent match) {
        RendaBexInfoData info = new RendaBexInfoData();
        info.gameId = match.getPkid();
        info.pkTitle = match.getPktitle();
        info.punishInfo = match.getPunish();
        info.startTime = match.getPktime();
        info.pkTime = match.getPktime();
        info.punishTime = match.getPunishtime();
        info.strikes = match.getStrikeInfoList();
        info.status = 1;
        pkInfo = info;
        RendaBexUserData rival = new RendaBexUserData();
        rival.uid = match.getUid();
        rival.nickname = match.getNickname();
        rival.headUrl = match.getFace();
        rival.roomId = match.getRoomid();
        rival.streamId = match.getStreamid();
        rival.vid = match.getVid();
        opponent = rival;
        qualifying = match.isQualifying();
        roundStep = 1;
        endReported = false;
        rendaBex.startMatch(1, 1, info);
        if (readyDialog != null) {
            readyDialog.cancelMatchTimer();
            readyDialog.dismissDialog();
        }
        endGameCountDown();
        ChatFraUplive room = (ChatFraUplive) listener;
        if (room != null) {
            room.refreshPkButton(true);
            if (vcallView == null && room.mRootView instanceof ViewGroup) {
                vcallView = addBattleView(false, (ViewGroup) room.mRootView, hostContext, uiHandler,
                        new BattleViewClickListener(this));
            }
        }
        if (vcallView != null) {
            startBattle(vcallView, info, hostUid, rival);
        }
    }

    /** The PK's messages that the battle takes (the match, the end, and what shows on its view). */
    public static boolean isBattleMessage(MessageContent msg) {
        return msg instanceof RendaBexMatchResultContent || msg instanceof RendaBexEndMsgContent
                || msg instanceof RendaBexPunishGiftShowContent || msg instanceof RendaBexHostRankContent
                || msg instanceof PKRidiculeMsgContent || msg instanceof PKZalmeRioMessage;
    }

    /** A message of the host's room (ChatFraUplive.onMessage): the match, the end, the rest on the battle view. */
    public void onRoomMessage(MessageContent msg) {
        if (msg instanceof RendaBexMatchResultContent) {
            onMatchResult((RendaBexMatchResultContent) msg);
        } else if (msg instanceof RendaBexEndMsgContent) {
            onBattleEnd((RendaBexEndMsgContent) msg);
        } else if (vcallView != null && isBattleMessage(msg)) {
            showOnView(vcallView, (BaseContent) msg, hostUid);
        }
    }

    /**
     * The battle's end: its view shows the result and the again button (the rank dialog), and the
     * host is asked to play again for the retry time; the answer, or its countdown's end, goes to
     * the rival.
     */
    public void onBattleEnd(RendaBexEndMsgContent end) {
        if (pkInfo == null || !TextUtils.equals(pkInfo.gameId, end.getGameid())) {
            return;
        }
        rendaBex.endGame();
        roundStep = 2;
        pkInfo.status = 2;
        for (RendaBexUserData user : end.getmPkListData()) {
            if (TextUtils.equals(user.uid, hostUid)) {
                self = user;
            } else if (opponent != null && TextUtils.equals(user.uid, opponent.uid)) {
                opponent.mark = user.mark;
                opponent.win = user.win;
                opponent.diamonds = user.diamonds;
            }
        }
        if (self != null && opponent != null) {
            self.nickname = AccountManager2.INSTANCE.getCurrentAccount().nickname;
            self.headUrl = AccountManager2.INSTANCE.getCurrentAccount().face;
            rankResult = self.isWin() ? 1 : (opponent.isWin() ? 0 : 2);
        }
        if (vcallView != null) {
            showOnView(vcallView, end, hostUid);
            // The again button takes the host to the rank dialog (BattleViewClickListener).
            vcallView.againButton.setIsWin(rankResult == 1);
            vcallView.againButton.setTVString(R.string.pk_live_playagain_again);
            vcallView.setRankPanelVisible(true);
        }
        if (end.getRetrytime() > 0 && hostContext != null) {
            playAgainDialog = new RendaBexPlayAgainDialog(hostContext, 1, new PlayAgainHandler(this));
            playAgainDialog.show();
            playAgainTimer = new CountDownTimer2(end.getRetrytime() * 1000L, 1000L);
            playAgainTimer.listener = new PlayAgainTimerListener(new HostMatchCallback(this));
            playAgainTimer.start();
        }
    }

    /**
     * The rank dialog after the battle: the result, both hosts' diamonds and the supporters; its random battle title
     * starts a new match, a no-screen PK's end and restart end it or reopen the choose page.
     */
    public void showRankDialog() {
        if (self == null || opponent == null || pkInfo == null || hostContext == null
                || (rankDialog != null && rankDialog.dialog != null)) {
            return;
        }
        PkRankDialog dialog = new PkRankDialog(hostContext, hostUid, self.nickname, opponent, self, 0, 0,
                new PkRankHandler(this));
        dialog.videoId = videoId;
        dialog.pkId = pkInfo.gameId;
        dialog.mode = nonscreenMode ? 2 : 1;
        dialog.result = rankResult;
        LMDialogItem.BaseBuilder builder = new LMDialogItem.BaseBuilder<LMDialogItem.BaseBuilder>(hostContext);
        builder.id = "PkRankDialog";
        builder.setContentLayout(R.layout.dialog_rendabex_pk_rank);
        LMDialogItem.Builder dialogBuilder = new LMDialogItem.Builder(builder, 2);
        dialogBuilder.createListener = new DialogCreateListener(dialog);
        dialogBuilder.dismissListener = new com.app.game.pk.rendabex.ui.DialogDismissListener(dialog);
        dialogBuilder.destroyListener = new com.app.game.pk.rendabex.ui.DialogCancelListener(dialog);
        dialogBuilder.cancelListener = new PkRankDismissListener(dialog);
        dialog.dialog = dialogBuilder.build();
        rankDialog = dialog;
        dialog.dialog.show();
    }

    /** Lays the battle view's layout over a room's video (its root's bottom layer) and binds it. */
    public static RendaBexView addBattleView(boolean audienceMode, ViewGroup parent, Context context, Handler handler,
            View.OnClickListener clicks) {
        View layout = LayoutInflater.from(context).inflate(R.layout.rendabex_root_layout, parent, false);
        parent.addView(layout, 0);
        RendaBexView view = new RendaBexView(audienceMode, layout, context, handler, clicks);
        view.initView();
        view.reset();
        return view;
    }

    /** The battle's time stops counting on its view. */
    public static void stopBattleClock(RendaBexView view) {
        if (view.battleTimer != null) {
            view.battleTimer.cancel();
            view.battleTimer = null;
        }
    }

    /** Takes the battle view off the room. */
    public static void removeBattleView(RendaBexView view) {
        stopBattleClock(view);
        view.reset();
        if (view.rootView.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.rootView.getParent()).removeView(view.rootView);
        }
    }

    /**
     * The battle starts on its view: the rival's name, the title and its time counting down each second, even bars,
     * the start countdown.
     */
    public static void startBattle(RendaBexView view, RendaBexInfoData info, String myHostUid, RendaBexUserData rival) {
        stopBattleClock(view);
        view.reset();
        view.yourUserNameText.setText(rival.nickname);
        view.setTitleText(info.pkTitle, false);
        view.updateCountDownText(info.pkTime * 1000L, false);
        view.battleTimer = new CountDownTimer2(info.pkTime * 1000L, 1000L);
        view.battleTimer.listener = new CountDownTimer2.CountDownListener() {
            @Override
            public void onTick(long millisUntilFinished) {
                view.updateCountDownText(millisUntilFinished, false);
            }

            @Override
            public void onFinish() {
                view.updateCountDownText(0L, false);
            }
        };
        view.battleTimer.start();
        view.layoutWinBars(0, 0);
        view.ridiculeDispatcher.pkId = info.gameId;
        view.ridiculeDispatcher.myHostUid = myHostUid;
        view.ridiculeDispatcher.otherHostUid = rival.uid;
        view.startCountDownAnimation(false);
        view.onPKBattleStart();
    }

    /**
     * A battle message on its view, seen from myHostUid's side: the end's scores, result, win
     * streaks, gain and best contributor; the punishment gift and its progress; the hosts' ranks; a
     * ridicule gift; the super screen.
     */
    public static void showOnView(RendaBexView view, BaseContent msg, String myHostUid) {
        if (msg instanceof RendaBexEndMsgContent) {
            stopBattleClock(view);
            RendaBexEndMsgContent end = (RendaBexEndMsgContent) msg;
            RendaBexUserData mine = null;
            RendaBexUserData other = null;
            for (RendaBexUserData user : end.getmPkListData()) {
                if (TextUtils.equals(user.uid, myHostUid)) {
                    mine = user;
                } else {
                    other = user;
                }
            }
            if (mine == null || other == null) {
                return;
            }
            view.onPKBattleEnd();
            view.layoutWinBars(mine.mark, other.mark);
            view.showBattleResult(mine.isWin(), other.isWin(), mine.winStreakCount, other.winStreakCount);
            if (mine.incr > 0) {
                view.showWinCount(mine.incr);
            }
            view.showTopUsers(mine.topThreeList, true);
            view.showTopUsers(other.topThreeList, false);
            view.showGuardContribution(end.getSendUserInfo(), false);
        } else if (msg instanceof RendaBexPunishGiftShowContent) {
            RendaBexPunishGiftShowContent gift = (RendaBexPunishGiftShowContent) msg;
            if (view.giftProgressLayout.getVisibility() == View.VISIBLE) {
                view.updateGiftProgress(gift.getCurrentGiftNum(), gift.getLimitGiftNum());
            } else {
                view.showPunishGift(gift.getLimitGiftNum(), gift.getCurrentGiftNum(), gift.getPkPunishGift());
            }
        } else if (msg instanceof RendaBexHostRankContent) {
            view.showHostRank((RendaBexHostRankContent) msg, myHostUid);
        } else if (msg instanceof PKRidiculeMsgContent) {
            view.dispatchRidiculeGift((PKRidiculeMsgContent) msg);
        } else if (msg instanceof PKZalmeRioMessage) {
            view.showZalmeRio();
        }
    }

    /** Tells the server that the host ends the current PK. */
    public static void requestPkEnd(PKHostControl control) {
        String pkId = control.pkInfo != null ? control.pkInfo.gameId
                : (control.pkSessionManager != null ? control.pkSessionManager.gameId : null);
        if (TextUtils.isEmpty(pkId)) {
            return;
        }
        PkEndGameMessage message = new PkEndGameMessage(control.getLiveId(), pkId, control.roundStep == 1 ? 1 : 0,
                control.qualifying, new PkResultNoop(control));
        HttpManager.getInstance().sendMessage(message);
    }

    /** Brings the host's PK button in line with whether a PK runs; showChoose opens the ready dialog when none does. */
    public static void requestPkStatus(PKHostControl control, boolean showChoose) {
        boolean inPk = control.isInPk();
        if (control.listener != null) {
            ((ChatFraUplive) control.listener).refreshPkButton(inPk);
        }
        if (!inPk && showChoose && control.readyDialog != null) {
            control.readyDialog.setShowType(RendaBexHostReadyDialog.SHOW_TYPE.CHOOSE, true, false);
        }
    }

    /** The info dialog of a non-screen opponent closed; byUser when the host closed it. */
    public static void onNoScreenInfoClosed(PKHostControl control, boolean byUser) {
        control.noScreenInfoDialog = null;
        if (byUser) {
            requestPkStatus(control, false);
        }
    }

    /** Re-reads the PK state after the H5 page changed it; withDialog reopens the choose page. */
    public void refresh(boolean withButton, boolean withDialog) {
        if (withButton) {
            requestPkStatus(this, withDialog);
        } else if (withDialog) {
            cancelReadyDialog(true);
        }
    }

    /**
     * Leaving a running PK asks first: the confirm ends it ({@link PkEndConfirmListener}), the
     * other button only closes. Without a running PK the game is ended at once.
     */
    public void handlePkMatch(boolean dismissDialogs, boolean release, boolean report, boolean notifyServer, HostControlListener pendingEnd) {
        if (!isInPk()) {
            endGame(dismissDialogs, release, report, notifyServer, pendingEnd);
            return;
        }
        if (endDialog != null && endDialog.isShow()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(hostContext, "PkHostEndPanel");
        builder.message = ResourceProvider.getInstance().getString(R.string.brabeza_pk_end_dialog);
        builder.setPositiveButton(R.string.brabeza_pk_end_dialog_yes, new PkEndConfirmListener(this, pendingEnd));
        builder.setNegativeButton(R.string.brabeza_pk_end_dialog_no, new EmptyClickListener(this));
        endDialog = builder.create();
        endDialog.setOnCancelListener(new DialogCancelListener(this));
        endDialog.setOnDismissListener(new DialogDismissListener(this));
        endDialog.show();
    }

    /** Ends the PK without the end confirmation and without asking the server first. */
    public void endGameQuietly(boolean dismissDialogs, boolean release, boolean report) {
        endGame(dismissDialogs, release, report, false, null);
    }

    /**
     * Ends the current PK: stops the countdown, the screen game and (with release) the non-screen
     * session; with notifyServer the server is told first, with dismissDialogs the dialogs close.
     */
    public void endGame(boolean dismissDialogs, boolean release, boolean report, boolean notifyServer, HostControlListener pendingEnd) {
        LogHelper.d("pk_game", "PKHostControl endGame: report = " + report);
        if (notifyServer) {
            requestPkEnd(this);
        }
        endGameCountDown();
        if (rendaBex != null) {
            rendaBex.endGame();
        }
        if (release && pkSessionManager != null) {
            pkSessionManager.release();
            pkSessionManager = null;
        }
        if (dismissDialogs) {
            dismissPkDialog();
            if (topListDialog != null) {
                topListDialog.dismiss();
                topListDialog = null;
            }
            if (noScreenInfoDialog != null) {
                noScreenInfoDialog.hide();
                noScreenInfoDialog = null;
            }
            if (rankDialog != null) {
                rankDialog.hide();
                rankDialog = null;
            }
            if (playAgainDialog != null) {
                playAgainDialog.dismissAndNotify();
            }
        }
        if (matchSession != null) {
            matchSession.cancelCountdown();
        }
        if (playAgainTimer != null) {
            playAgainTimer.listener = null;
            playAgainTimer.cancel();
            playAgainTimer = null;
        }
        if (vcallView != null) {
            removeBattleView(vcallView);
            vcallView = null;
        }
        // The game and rival stay for what runs after the end (the end report, the server's end request).
        roundStep = 0;
        endReported = false;
        playAgainAccepted = false;
        if (listener != null) {
            ((ChatFraUplive) listener).refreshPkButton(false);
        }
    }

    /** Shows the end of a game with the opponent: win, loss or draw as the result says. */
    public void showGameEndInfoDialog(RendaBexUserData opponentUser, RendaBexUserData selfUser, int result, String gameId, int step) {
        this.opponent = opponentUser;
        this.roundStep = step;
        if (pkSessionManager != null && TextUtils.equals(pkSessionManager.gameId, gameId)) {
            pkSessionManager.showEnd();
        }
    }

    /**
     * Opens the competition (vote) page of a linked live in the host's H5 panel, 70% of the screen
     * high, as the rank page opens.
     */
    public void showCompetitionPanel(String linkId, String liveId, String voteId) {
        if (listener2 == null) {
            return;
        }
        String url = String.format(PK_COMPETITION_URL, linkId, liveId, voteId);
        H5DialogFragment.WindowSize.Source configBuilder = new H5DialogFragment.WindowSize.Source();
        configBuilder.height = (int) (DensityUtil.displayMetrics.heightPixels * 0.7F);
        ChatFraUplive base = ((ChatFraUplive$VcallControlListener) listener2).this$0;
        base.showH5Dialog(url, "PkCompetitionH5", true);
        // The page is shown; its size and corners apply when its window is set up.
        if (base.h5DialogFragment != null) {
            base.h5DialogFragment.windowSize = new H5DialogFragment.WindowSize(configBuilder);
            base.h5DialogFragment.hasBottomCorners = true;
        }
    }

    /** The host's handler for the non-screen opponent's info dialog. */
    public static class NoScreenHandler implements PkNoScreenInfoDialog.NoScreenCallback {
        public final PKHostControl hostControl;

        public NoScreenHandler(PKHostControl hostControl) {
            this.hostControl = hostControl;
        }

        public void onNoScreenDismiss() {
            onNoScreenInfoClosed(hostControl, false);
        }
    }

    /**
     * The host's answer to one shown invite: accept or refuse (the dialog's switch blocks the inviter's next invites),
     * or its own countdown's end, which refuses it; its dialog shows its count.
     */
    public static class InviteHandler implements PkCancelDialog.Listener, CountDownTimer2.CountDownListener {
        public final PKHostControl hostControl;
        /** The host whose invite this is, until it is answered. */
        public RendaBexUserData inviter;
        public PkCancelDialog dialog;
        public CountDownTimer2 timer;

        public InviteHandler(PKHostControl hostControl, RendaBexUserData inviter) {
            this.hostControl = hostControl;
            this.inviter = inviter;
        }

        public void startCountDown() {
            timer = new CountDownTimer2(INVITE_WAIT_SECONDS * 1000L, 1000L);
            timer.listener = this;
            timer.start();
        }

        /** Stops its count and answers its inviter, once; the room's PK timer clears unless a newer invite shows. */
        public void answer(boolean accepted, int rejectResult, boolean blocked) {
            if (timer != null) {
                timer.cancel();
                timer.listener = null;
                timer = null;
            }
            if (hostControl.cancelPkDialog == null || hostControl.cancelPkDialog == dialog) {
                hostControl.endGameCountDown();
            }
            RendaBexUserData user = inviter;
            inviter = null;
            hostControl.acceptInvite(user, accepted, rejectResult, blocked);
        }

        @Override
        public void onTick(long millis) {
            if (dialog != null) {
                dialog.updateTimeText("" + CountDownTimer2.formatTime(millis / 1000L));
            }
            if (hostControl.cancelPkDialog == dialog && hostControl.listener != null) {
                ((ChatFraUplive) hostControl.listener).setPkMatchTime(true, "" + (millis / 1000L));
            }
        }

        /** The wait ran out: the dialog closes and the invite is refused. */
        @Override
        public void onFinish() {
            if (dialog != null) {
                ReportPkHostBi.sendCarmeraClickBi(14, 1, hostControl.getLiveId(), 3);
                dialog.updateTimeText("" + CountDownTimer2.formatTime(0L));
                dialog.close();
            }
            answer(false, -1, false);
        }

        /** Its invite's dialog closed: the control lets go of it, unless a newer invite's dialog took its place. */
        @Override
        public void onClose() {
            if (hostControl.cancelPkDialog != null && hostControl.cancelPkDialog.listener == this) {
                hostControl.cancelPkDialog = null;
            }
        }

        @Override
        public void onReject(boolean result) {
            answer(false, -1, result);
        }

        @Override
        public void onAccept(boolean result) {
            answer(true, 0, result);
        }
    }

    /** The host's handler for the rank dialog. */
    public static class PkRankHandler implements PkRankDialog.PkRankCallback {
        public final PKHostControl hostControl;

        public PkRankHandler(PKHostControl hostControl) {
            this.hostControl = hostControl;
        }

        public void onRankDismiss() {
            hostControl.rankDialog = null;
        }
    }

    /** Taps on the host's battle view: its again button, shown after the end, opens the rank dialog. */
    public static class BattleViewClickListener implements View.OnClickListener {
        public final PKHostControl hostControl;

        public BattleViewClickListener(PKHostControl hostControl) {
            this.hostControl = hostControl;
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.pk_again_btn) {
                hostControl.showRankDialog();
            }
        }
    }

    /** The host's handler for the play-again dialog. */
    public static class PlayAgainHandler implements RendaBexPlayAgainDialog.PlayAgainCallback {
        public final PKHostControl hostControl;

        public PlayAgainHandler(PKHostControl hostControl) {
            this.hostControl = hostControl;
        }

        /** A button of the dialog was tapped: again (true) or not (false). */
        public void onPlayAgainClick(boolean again) {
            hostControl.acceptPlayAgain(again);
        }

        public void onPlayAgainDismiss() {
            hostControl.playAgainDialog = null;
        }
    }
}
