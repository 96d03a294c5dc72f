/*
 * Drives a staged live-room game through the states DISABLED, WAITING, PLAYING and DYING. Events
 * arrive as messages on GameHandler, which runs on the looper of ThreadUtils.getCpuHandler() and
 * updates the shared counters for life, level, rank, gold and wait time; dispatchInfo queues codes
 * 5, 6 and 9. Views change only through runnables and tasks sent to mainHandler, which read those
 * same fields. WAITING counts waitTimeMs down with a self-rescheduling message 4, and PLAYING may
 * run a CountDownTimer2 whose ticks report progress to the presenter. Level count, level
 * thresholds and progress direction come from ConfigPrefs, and release() stops all further
 * handling.
 */
package com.app.game.leveltemplet;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.widget.FrameLayout;

import app.zentadex.StarInfoParser;
import config.ConfigPrefs;

import app.jsbridge.CountDownTimer2;
import app.ui.toast.ThreadUtils;

import com.app.live.utils.CommonsSDK;
import com.app.user.account.AccountManager2;
import com.torrovex.video.chat.activity.ChatFraBase;
import com.torrovex.video.chat.activity.ChatGiftEnum;
import com.torrovex.video.chat.msgcontent.LevelTempletGiftMsgContent;
import com.torrovex.video.chat.msgcontent.LevelTempletStarRefreshMsgContent;
import com.torrovex.video.chat.msgcontent.LevelTempletStartMsgContent;
import com.torrovex.video.chat.presenter.act.VeldeRex;
import com.torrovex.video.chat.presenter.common.LiveType;

import java.util.ArrayList;
import java.util.Random;
import java.util.concurrent.atomic.AtomicBoolean;

public class LevelTempletGame {
    /**
     * Per-level threshold values, shared by all instances because the array is static. It is
     * rebuilt on each enabled state message, and isLevelEnded reads the entry for the last level.
     */
    public static int[] levelValues;
    public String activeVid;
    public int levelCount;
    /**
     * Length of the next PLAYING countdown in seconds. It is formatted for the gift tip and passed
     * to startCountdown.
     */
    public int timerSeconds;
    public int rankRefreshTime;
    public int curLife;
    public int curLevel;
    /**
     * Gold of the top contributor. Next to it, myGold is the current user's gold, which changes
     * only through the user's own gifts or a reset.
     */
    public int topOneGold;
    public int myGold;
    public int anchorRank;
    public int rankTotal;
    /**
     * Despite its name, this holds the seconds left on the current countdown: startCountdown sets
     * it to the full length and each tick lowers it.
     */
    public int elapsedSeconds;
    /**
     * Remaining WAITING time in milliseconds. Message 4 subtracts real elapsed time from it, and
     * in updateState a value of 0 means play at once.
     */
    public int waitTimeMs;
    /**
     * SystemClock.elapsedRealtime() at the last decrement of waitTimeMs, so each tick subtracts
     * only the time since the previous one.
     */
    public long lastTickTime;
    public boolean enabled = false;
    /**
     * Set once the wait reaches zero, so message 7 is scheduled only once per wait. startPlaying
     * clears it, and message 8 requires it to be set.
     */
    public boolean timerWaiting = false;
    /**
     * Set when a start message arrives with no time left, so a later enabled state message skips
     * the wait and plays at once.
     */
    public boolean pendingStop;
    public int interval = 0;
    /**
     * True from an enabled state message until the game ends. It decides whether a zero-time start
     * message starts play straight away.
     */
    public boolean started;
    public GameListener presenter;
    public Handler mainHandler;
    public CountDownTimer2 countDownTimer;
    /**
     * Both callbacks move to mainHandler and report only while a presenter exists, the game is
     * enabled and the state is PLAYING. Ticks that arrive after a state change or after release
     * are therefore dropped.
     */
    public CountDownTimer2.CountDownListener timerCallback = new CountDownTimer2.CountDownListener() {
        @Override
        public void onTick(final long millisUntilFinished) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (presenter != null && enabled
                            && state == State.PLAYING) {
                        // For example, 59400 ms left gives 59, so the value stays in whole
                        // seconds.
                        elapsedSeconds = (int) (millisUntilFinished / 1000);
                        String timeStr = CountDownTimer2.formatDhms(millisUntilFinished, false);
                        ((VeldeRex.LevelGameListener) presenter).onGameProgress(timeStr, topOneGold, myGold);
                    }
                }
            });
        }

        @Override
        public void onFinish() {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (presenter != null && enabled
                            && state == State.PLAYING) {
                        elapsedSeconds = 0;
                        ((VeldeRex.LevelGameListener) presenter).onGameProgress("00:00", topOneGold, myGold);
                    }
                }
            });
        }
    };

    public static class StarInfo {
        public String starId;
        public String starName;
        public String starLogo;
    }

    public enum InfoType {
        GAME_START,
        GIFT_SENT,
        STAR_REFRESH,
    }

    public enum State {
        /**不显示*/
        DISABLED,
        /**显示阶段数和倒计时*/
        WAITING,
        /**显示排名Top 1和个人贡献值*/
        PLAYING,
        /**阶段结束，等待虚拟结果显示*/
        DYING,
    }

    /**
     * 游戏是否运行中
     */
    public AtomicBoolean running = new AtomicBoolean(false);

    /**
     * Queue for every game message, created in the constructor on the looper of
     * ThreadUtils.getCpuHandler().
     */
    public Handler handler;
    public State state = State.DISABLED;
    public StarInfo info;

    public LevelTempletGame(String activeVid, GameListener view,
                              Handler mainHandler, String ruid) {
        this.presenter = view;
        this.mainHandler = mainHandler;
        if (!running.get()) {
            running.set(true);
            started = false;
            pendingStop = false;
            state = State.DISABLED;
            info = new StarInfo();
            handler = new GameHandler(ThreadUtils.getCpuHandler().getLooper());
        }
    }

    /**
     * Compares the activevid string stored in ConfigPrefs with activeVid. TextUtils.equals also
     * treats two nulls as equal.
     */
    public final boolean isActiveVid() {
        String curvid = ConfigPrefs.Holder.INSTANCE.getString(
                "activevid");
        if (!TextUtils.equals(curvid, activeVid)) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Only the last level can end. With progressDirection 1, life counts down and the level ends
     * at 0 or below; otherwise life counts up to that level's threshold. For example, with
     * levelCount 3, levelValues {100, 200, 300} and curLevel 3, life 300 ends it and life 299 does
     * not; at curLevel 2 nothing ends.
     */
    public final boolean isLevelEnded(int life) {
        boolean end = false;
        if (levelCount == curLevel && curLevel <= levelCount) {
            if (ConfigPrefs.Holder.INSTANCE.getInt(
                    "progressDirection") == 1) {
                if (life <= 0) {
                    end = true;
                }
            }  else {
                if (life >= levelValues[curLevel - 1]) {
                    end = true;
                }
            }
        }
        return end;
    }

    /**
     * Queues outside events for GameHandler as code 5 (start), 6 (gift) or 9 (star refresh).
     * Nothing is queued after release, and gifts or refreshes of the wrong message type are
     * dropped.
     */
    public void dispatchInfo(InfoType type, Object msg) {
        switch (type) {
            case GAME_START:
                if (handler != null && running.get()) {
                    handler.sendMessage(handler.obtainMessage(
                            5,
                            msg));
                }
                break;
            case GIFT_SENT:
                if (handler != null && running.get()
                        && msg instanceof LevelTempletGiftMsgContent) {
                    handler.sendMessage(handler.obtainMessage(
                            6,
                            msg));
                }
                break;
            case STAR_REFRESH:
                if (handler != null && running.get()
                        && msg instanceof LevelTempletStarRefreshMsgContent) {
                    handler.sendMessage(handler.obtainMessage(
                            9,
                            msg));
                }
                break;
        }
    }

    /**
     * Clears started, tells the presenter on the main thread that the game is not running, then
     * posts GameEndTask.
     */
    public final void notifyGameEnded() {
        started = false;
        CommonsSDK.runOnMainThread(mainHandler, new Runnable() {
            @Override
            public void run() {
                if (presenter != null) {
                    ((VeldeRex.LevelGameListener) presenter).onGameStarted(false, null, 0, 0);
                }
            }
        });
        mainHandler.post(new GameEndTask(this));
    }

    public class GameHandler extends Handler {
        public GameHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // After release, every queued or delayed message is discarded here, including pending
            // ticks 4 and 7.
            if (!running.get()) {
                return;
            }
            switch (msg.what) {
            /*
            显示阶段数和剩余时间
             */
                case 2:
                    // A full state snapshot: it stores config and server values, then either
                    // starts the waiting flow or ends the game.
                    StarInfoParser.GameStateInfo opState = (StarInfoParser.GameStateInfo) msg.obj;

                    int leftTimeState = opState.leftTime;
                    int maxHintsState = opState.maxHints;
                    enabled = opState.enabled;
                    if (enabled) {
                        started = true;
                        levelCount = ConfigPrefs.Holder.INSTANCE
                                .getInt("levels");
                        levelValues = new int[levelCount];
                        ArrayList values = ConfigPrefs.Holder.INSTANCE
                                .getList("levelValues");
                        // The list is copied only when its size equals levels; otherwise every
                        // threshold stays 0. Entries must be Integers for the cast to succeed.
                        if (values != null && levelCount == values.size()) {
                            for (int i = 0; i < levelCount; i++) {
                                levelValues[i] = (Integer) values.get(i);
                            }
                        }
                        rankRefreshTime = ConfigPrefs.Holder.INSTANCE
                                .getInt("rankRefreshTime");
                        interval = ConfigPrefs.Holder.INSTANCE
                                .getInt("interval");
                        activeVid = opState.vid;
                        curLife = opState.curLife;
                        curLevel = opState.curLevel;
                        anchorRank = opState.anchorRank;
                        rankTotal = opState.rankTotal;
                        timerSeconds = opState.timerSeconds;
                        topOneGold = opState.topOneGold;
                        myGold = opState.myGold;
                        info.starId = opState.starId;
                        info.starName = opState.starName;
                        info.starLogo = opState.starLogo;
                        // A snapshot for a room other than the active one ends the game and skips
                        // the UI update and the wait below.
                        if (!isActiveVid()) {
                            notifyGameEnded();
                            return;
                        }
                    }
                    // The UI task receives leftTime and maxHints even when the game is disabled.
                    CommonsSDK.runOnMainThread(mainHandler,
                            new GameStateTask(LevelTempletGame.this, leftTimeState, maxHintsState));

                    if (enabled) {
                        // A zero-time start message arrived earlier, so the wait is skipped.
                        if (pendingStop) {
                            waitTimeMs = 0;
                            startPlaying();
                            return;
                        }
                        // For example, waitSeconds 15 gives 15000 ms. updateState then enters
                        // WAITING and starts the tick loop, or plays at once when the value is 0.
                        waitTimeMs = opState.waitSeconds * 1000;
                        lastTickTime = SystemClock.elapsedRealtime();
                        updateState();
                    } else {
                        // For a disabled snapshot, only the end task runs.
                        mainHandler.post(new GameEndTask(LevelTempletGame.this));
                    }
                    break;
                /*
                倒数结束处，停留10-30秒后。页面切换到贡献值排名
                 */
                case 7:
                    // Runs 10 to 30 s after the wait reached zero and acts only if play has not
                    // started in the meantime. It asks the chat host to update its list with 13,
                    // and does nothing when the host has no video info.
                    if (enabled && timerWaiting && state == State.WAITING) {
                        GameListener listener = presenter;
                        if (listener != null) {
                            VeldeRex.LevelGameListener gameListener = (VeldeRex.LevelGameListener) listener;
                            if (((ChatFraBase) gameListener.outer.chatHost).videoInfo == null) {
                                return;
                            }
                            ArrayList<Object> objectList = new ArrayList<>();
                            objectList.add(13);
                            gameListener.outer.chatHost.updateList(objectList);
                        }
                    }
                    break;
                /*
                收到礼物
                 */
                case 6:
                    LevelTempletGiftMsgContent giftMsg = (LevelTempletGiftMsgContent) msg.obj;
                    if (!enabled) {
                        return;
                    }
                    // Gifts are ignored outside PLAYING, so none count while waiting or dying.
                    if (state == State.PLAYING) {
                        int lifeGift = giftMsg.getCurLife();
                        int levelGift = giftMsg.getCurLevel();
                        boolean levelGiftChanged = (curLevel != levelGift);
                        // A gift counts if it moves to another level or moves life in the
                        // configured direction. With progressDirection 0, curLife 50 and the same
                        // level, life 60 is accepted and life 40 is dropped as stale.
                        boolean hit = levelGiftChanged || ((ConfigPrefs.Holder.INSTANCE
                                .getInt("progressDirection") == 1)
                                ? (lifeGift <= curLife) : (lifeGift >= curLife));
                        // -1 marks a gift without life data, and such a gift is never applied.
                        if (lifeGift != -1 && hit) {
                            curLife = lifeGift;
                            curLevel = levelGift;
                            topOneGold = giftMsg.getTopOneGold();
                            boolean showGiftTip = false;
                            // Only the current user's own gifts update myGold and ask for the gift
                            // tip.
                            if (!TextUtils.isEmpty(giftMsg.getsUid())
                                   && giftMsg.getsUid().equals(AccountManager2.INSTANCE.getUserId())) {
                                myGold = giftMsg.getMyGold();
                                showGiftTip = true;
                            }

                            int newLife = curLife;
                            int newLevel = curLevel;
                            boolean changed = levelGiftChanged;
                            // Finishing the last level moves the game to DYING, after which gifts,
                            // ticks and rank refreshes change nothing. The progress task below
                            // still runs.
                            if (isLevelEnded(newLife)) {
                                state = State.DYING;
                            }
                            final int finalLevel = newLevel;
                            final int finalLife = newLife;
                            final boolean finalTip = showGiftTip;
                            final boolean finalChanged = changed;
                            //通知画条状态view
                            CommonsSDK.runOnMainThread(mainHandler, new GameProgressTask(LevelTempletGame.this, finalChanged, finalLevel, finalLife, finalTip));
                        }
                    }
                    break;
                /*
                开始游戏消息
                 */
                case 5:
                    LevelTempletStartMsgContent content = (LevelTempletStartMsgContent) msg.obj;
                    if (content == null) {
                        return;
                    }
                    int leftTimeStart = content.getLeftTime();
                    // While playing, a start message with no time left is a repeat and is ignored.
                    if (state == State.PLAYING && leftTimeStart == 0) {
                        return;
                    }

                    curLife = content.getCurLife();
                    curLevel = content.getCurLevel();
                    anchorRank = content.getmAnchorRank();
                    rankTotal = content.getRankTotal();
                    boolean gameEnd = (content.getGameEnd() == 1);

                    // With no time left, play starts now if a state snapshot has already enabled
                    // the game. Either way the flag is remembered, so the next enabled snapshot
                    // plays at once.
                    if (leftTimeStart == 0) {
                        if (started) {
                            startPlaying();
                        }
                        pendingStop = true;
                        return;
                    }

                    // Game over with time left: end the current round, clear the star and both
                    // gold values, then wait leftTime seconds before the next round, whose
                    // countdown is rankRefreshTime.
                    if (gameEnd) {
                        /*
                        游戏结束
                         */
                        if (state == State.PLAYING && leftTimeStart > 0) {
                            state = State.DYING;
                            CommonsSDK.runOnMainThread(mainHandler, new GameEndTask(LevelTempletGame.this));
                        }
                        // For example, leftTime 20 gives 20000 ms of waiting. updateState starts
                        // the tick loop only if the state is not already WAITING; if it is, the
                        // running loop picks up the new value.
                        waitTimeMs = leftTimeStart * 1000;
                        lastTickTime = SystemClock.elapsedRealtime();
                        info.starId = "";
                        info.starName = "";
                        info.starLogo = "";
                        topOneGold = 0;
                        myGold = 0;
                        timerSeconds = rankRefreshTime;
                        updateState();
                        return;
                    }
                    /*
                    非等待中，才进行重置
                     */
                    if (state != State.WAITING) {
                        waitTimeMs = leftTimeStart * 1000;
                        lastTickTime = SystemClock.elapsedRealtime();
                        // The next PLAYING countdown resumes from the seconds the previous
                        // countdown had left.
                        timerSeconds = elapsedSeconds;
                    }
                    updateState();
                    break;
                /*
                阶段倒计时中
                 */
                case 4:
                    // Runs only in WAITING, so entering PLAYING or DYING ends the tick loop.
                    if (enabled && state == State.WAITING) {
                        long now = SystemClock.elapsedRealtime();
                        // Subtracts the real elapsed time rather than a fixed 500 ms, so late
                        // ticks still count correctly. For example, 1200 ms left and a tick 520 ms
                        // later leaves 680.
                        waitTimeMs -= now - lastTickTime;
                        lastTickTime = now;
                        if (waitTimeMs < 0) {
                            waitTimeMs = 0;
                            // Reaching zero does not start play. It schedules message 7 once,
                            // after a random 10000 to 29999 ms, and play starts when message 8 or
                            // another start path arrives.
                            if (!timerWaiting) {
                                timerWaiting = true;
                                if (handler != null && running.get()) {
                                    long delay = new Random().nextInt(20000) + 10000;
                                    handler.sendEmptyMessageDelayed(7,
                                            delay);
                                }

                            }
                        }
                        CommonsSDK.runOnMainThread(mainHandler, new CountDownTask(LevelTempletGame.this));
                        if (handler != null && running.get()) {
                            // Aims the next tick at 500 ms after this one began, minus the time
                            // spent above, and never below 0.
                            long nextTick = now + 500;
                            long delta = nextTick - SystemClock.elapsedRealtime();
                            if (delta < 0) {
                                delta = 0;
                            }
                            handler.sendEmptyMessageDelayed(4, delta);
                        }
                    }
                    break;

                case 3:
                    notifyGameEnded();
                    break;
                case 8:
                    // Accepted only after the wait has run out (timerWaiting still set and state
                    // still WAITING) and when the snapshot is enabled with no wait left. It then
                    // copies the snapshot and starts play, unless the room is no longer the active
                    // one.
                    StarInfoParser.GameStateInfo starInfo = (StarInfoParser.GameStateInfo) msg.obj;

                    if (enabled && timerWaiting
                            && state == State.WAITING && starInfo.enabled && starInfo.waitSeconds == 0) {
                        waitTimeMs = 0;
                        activeVid = starInfo.vid;
                        curLife = starInfo.curLife;
                        curLevel = starInfo.curLevel;
                        timerSeconds = starInfo.timerSeconds;
                        anchorRank = starInfo.anchorRank;
                        rankTotal = starInfo.rankTotal;
                        topOneGold = starInfo.topOneGold;
                        myGold = starInfo.myGold;
                        info.starId = starInfo.starId;
                        info.starName = starInfo.starName;
                        info.starLogo = starInfo.starLogo;
                        if (!isActiveVid()) {
                            notifyGameEnded();
                            return;
                        }
                        startPlaying();
                    }
                    break;
                /*
                刷新主播贡献值排名
                 */
                case 9:
                    // Rank refresh during play, only when showRankAndTopone is 1. It stores the
                    // new rank and star, zeroes both gold values and restarts the countdown at
                    // rankRefreshTime; for example, 60 gives a 60000 ms timer.
                    LevelTempletStarRefreshMsgContent refreshContent = (LevelTempletStarRefreshMsgContent) msg.obj;
                    if (enabled && state == State.PLAYING) {
                        if (ConfigPrefs.Holder.INSTANCE
                                .getInt("showRankAndTopone") ==
                                1) {
                            anchorRank = refreshContent.getAnchorRank();
                            rankTotal = refreshContent.getRankTotal();
                            info.starId = refreshContent.getStarId();
                            info.starName = refreshContent.getStarName();
                            info.starLogo = refreshContent.getStarLogo();
                            topOneGold = 0;
                            myGold = 0;

                            mainHandler.post(new GameRankTask(LevelTempletGame.this));
                            timerSeconds = rankRefreshTime;
                            startCountdown(timerSeconds * 1000);
                        }
                    }
                    break;
            }
        }
    }

    /**
     * 启动倒计时counDownTimer
     */
    public final void startCountdown(long timerMS) {
        // The old timer's listener is detached before cancel, so a late tick from that timer
        // cannot reach timerCallback.
        if (countDownTimer != null) {
            countDownTimer.listener = null;
            countDownTimer.cancel();
            countDownTimer = null;
        }
        // Ticks once a second, and elapsedSeconds starts at the full length; for example, 90000 ms
        // gives 90.
        countDownTimer = new CountDownTimer2(timerMS, 1000L);
        elapsedSeconds = (int) (timerMS / 1000);
        countDownTimer.listener = timerCallback;
        countDownTimer.start();
    }

    /**
     * 进入游戏中状态，并在主线程刷新界面
     */
    public final void startPlaying() {
        // Repeated calls while playing do nothing, so the countdown and the view are not
        // restarted.
        if (state == State.PLAYING) {
            return;
        }
        state = State.PLAYING;
        timerWaiting = false;
        //是否显示主播排名
        if (ConfigPrefs.Holder.INSTANCE
                .getInt("showRankAndTopone") ==
                1) {
            // Unless showRankAndTopone is 1, no countdown runs, so onGameProgress is never called.
            startCountdown(timerSeconds * 1000);
        }
        CommonsSDK.runOnMainThread(mainHandler, new Runnable() {
            @Override
            public void run() {
                // The fields are read when this runs on the main thread, not when it was posted.
                // Nothing is shown if the last level has already ended.
                if (presenter != null
                        && !isLevelEnded(curLife)) {
                    int life = curLife;
                    int level = curLevel;
                    int rank = anchorRank;
                    int total = rankTotal;
                    StarInfo starInfo = info;
                    int topOne = topOneGold;
                    int mine = myGold;
                    String timeStr = CountDownTimer2.formatDuration(timerSeconds);
                    VeldeRex.LevelGameListener gameListener = (VeldeRex.LevelGameListener) presenter;
                    LevelTempletGameView gameView = gameListener.outer.levelGameView;
                    if (gameView != null) {
                        FrameLayout waitingLayout = gameView.countDownContainer;
                        if (waitingLayout != null) {
                            // 8 is View.GONE, which hides the waiting countdown before the level
                            // view is shown.
                            waitingLayout.setVisibility(8);
                        }
                        gameListener.outer.levelGameView.show(life, level, rank, total, starInfo);
                    }
                    // Viewers get their level and, when video info is present, a gift tip. Hosts
                    // in video or audio rooms get only their level.
                    if (((ChatFraBase) gameListener.outer.chatHost).getLiveType() == LiveType.WATCH_LIVE) {
                        gameListener.outer.updateLevel(level);
                        if (((ChatFraBase) gameListener.outer.chatHost).checkVideoInfo()) {
                            VeldeRex.updateGiftTip(gameListener.outer, ChatGiftEnum.GameState.PLAYING, topOne, mine, "", timeStr);
                        }
                    } else if (((ChatFraBase) gameListener.outer.chatHost).getLiveType() == LiveType.UP_LIVE
                            || ((ChatFraBase) gameListener.outer.chatHost).getLiveType() == LiveType.AUDIO_UP_LIVE) {
                        VeldeRex.notifyUpLevel(gameListener.outer, level);
                    }
                }
            }
        });
    }

    /**
     * 启动等待waitTime 进入显示娱乐金币或者排名统计
     */
    public final void updateState() {
        if (!enabled) {
            return;
        }
        // A zero wait plays at once, and any other value enters WAITING.
        if (waitTimeMs == 0 ) {
            startPlaying();
        } else {
            if (state != State.WAITING) {
                state = State.WAITING;
                // The tick loop is started only on entry to WAITING, so repeated calls while
                // waiting never run two loops.
                if (handler != null && running.get()) {
                    handler.sendEmptyMessage(4);
                }
            }
        }
    }

    /**
     * Only the first call has an effect. It stops the queueing and handling of messages, detaches
     * the presenter so no more UI callbacks happen, and cancels the countdown; messages already
     * queued are then dropped by the running check.
     */
    public void release() {
        if (!running.get()) {
            return;
        }
        running.set(false);
        started = false;
        pendingStop = false;
        presenter = null;
        if (countDownTimer != null) {
            countDownTimer.listener = null;
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    public interface GameListener {}
}
