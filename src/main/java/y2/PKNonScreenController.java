/*
 * Drives one non-fullscreen PK panel through a small state machine (NONE 3, START 4, RUNNING 5,
 * RESULTED 6) and owns its countdown timer. start() moves to RUNNING, copies the game data into
 * the UI control, starts the countdown and mounts the animation layer in parentContainer. The host
 * then runs PkPositionTask and PkAnimationTask to fly the head icon toward the container, while a
 * viewer plays the UI control's entrance animation. When the animator set carrying
 * animationListener ends, the panel moves into container, pkVisible and endShown become true and
 * HideTimeTask is scheduled. Ticks and score pushes change the panel only while pkVisible is true;
 * exit, release and restart tear down through removeUi and reset.
 */
package y2;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.pay.StringHelper;

import app.callback.DensityUtil;

import app.jsbridge.CountDownTimer2;

import com.app.game.pk.rendabex.data.RendaBexInfoData;
import com.app.game.pk.rendabex.data.RendaBexUserData;
import com.app.game.pk.rendabex.data.PKStrikeInfoData;
import com.app.game.pk.rendabex_nonscreen.PKNonScreenUIControl;
import com.app.game.pk.rendabex_nonscreen.PKNonscreenRefreshMsgContent;
import com.app.livesdk.R;
import com.torrovex.video.chat.activity.ChatFraUplive;
import com.torrovex.video.chat.vcall.basebeam.BaseVcallControl;

import ig.AnimatorEndListener;

import java.util.ArrayList;
import java.util.List;

import app.resources.ResourceProvider;

import app.logging.MainHandler;

import pk.obnelia.PkTimerStopTask;
import pk.obnelia.PkUserListenerHolder;
import pk.obnelia.VcallDisplayRunnable;

import app.pk.PKResult;

import app.common.helper.AppHelper;

/**
 * 非全屏 PK 控制类（L2/主播界面非全屏 PK 动画控制）
 */
public class PKNonScreenController {

    /**
     * Main-thread handler shared with the UI control. exit() and release() clear every pending
     * post on it, which drops a scheduled HideTimeTask and a pending animation-end runnable.
     */
    public Handler handler = MainHandler.getMainHandler();

    // 上浮动画的父容器
    public ViewGroup parentContainer;

    // 显示 PK 的容器（不是上浮动画的父容器）
    public ViewGroup container;

    // PK 状态
    public int state = PK_NONE;

    // 上浮动画结束后 PK 已显示在容器中
    public boolean endShown = false;
    /**
     * True only between a successful start() and the next showPkResult or reset.
     */
    public boolean isPkRunning() {
        return state == PK_RUNNING;
    }

    // PK 初始化状态
    private static final int PK_NONE = 3;
    /**
     * A host's start() proceeds only from this state, and showEnd() acts only from it.
     */
    private static final int PK_START = 4;
    // PK 进行中
    private static final int PK_RUNNING = 5;
    // PK 结束
    private static final int PK_RESULTED = 6;

    // 上下文
    public Context context;

    // 是否是房主
    public boolean isHost;

    public List<RendaBexUserData> gameUsers;
    public RendaBexInfoData gameInfo;
    public PKResult pkResult;
    public String gameId;
    /**
     * Countdown length in seconds, taken from gameInfo.pkTime; startCountdown multiplies it by
     * 1000.
     */
    public long startTime;

    public long duration;// 用于暴击生成时间计算
    public Listener listener;

    /**
     * False from start() until the entrance animation ends or refreshView runs; while false,
     * countdown ticks, the countdown finish and score pushes leave the panel untouched.
     */
    public boolean pkVisible;

    /**
     * Strike values are recomputed on every tick that scans strikes, so they hold the last strike
     * checked, in milliseconds.
     */
    public ArrayList<PKStrikeInfoData> strikeInfos;
    public int strikeStartMs;
    public int strikeDurationMs;
    public CountDownTimer2 countDownTimer;
    public PKNonScreenUIControl uiControl;// 非全屏 PK 的 UI 控制

    /**
     * @param container 指示 PK 显示的位置（这里不是上浮动画的父容器）
     * @param context   owner & context
     */
    public PKNonScreenController(ViewGroup container, Context context, boolean isHost, String pkId, ViewGroup parentContainer) {
        // The context must be an Activity, because both layouts are inflated through its layout
        // inflater with no parent.
        this.container = container;
        this.context = context;
        this.isHost = isHost;
        this.parentContainer = parentContainer;

        // initViews
        uiControl = new PKNonScreenUIControl(context,
                (ViewGroup) ((Activity) context).getLayoutInflater().inflate
                        (R.layout.non_srceen_pk_uplive_layout, null), isHost, pkId, handler,
                (ViewGroup) ((Activity) context).getLayoutInflater().inflate(R.layout.non_srceen_pk_uplive_ani_layout, null));
        // The UI control reads this controller's state through it; exit() clears it to drop the
        // reference.
        uiControl.stateCallback = new StateOwner();
    }

    /**
     * Ending a running set, rather than cancelling it, drives it to its final values and fires its
     * end listeners, including the one start() installs.
     */
    public final void removeUi() {
        ViewGroup animRootView = uiControl.animRootView;
        AnimatorSet animatorSet = uiControl.animatorSet;
        if (animatorSet != null && animatorSet.isRunning()) {
            uiControl.animatorSet.end();
        }
        parentContainer.removeView(animRootView);
    }

    /**
     * The running check comes before reset(), since reset() sets the state back to NONE and no
     * report could be sent after it.
     */
    public void exit(int reason) {
        if (isPkRunning() && isHost) {
            AppHelper.reportPkPlayingDetail(3, 3, "", gameId, 0, 0, reason, "", 0, 0, 0,
                    "", "", 0, 0, false);
        }
        pkVisible = false;
        removeUi();
        reset();
        // With container gone, refreshView, PkPositionTask and the animation-end runnable skip
        // placing the panel.
        container = null;
        if (uiControl != null) {
            uiControl.stateCallback = null;
        }
        // Runs last so it also drops any runnable the end listener posted while removeUi() ended
        // the animator set.
        this.handler.removeCallbacksAndMessages(null);
    }


    /**
     * The result is always stored; the panel switches to it only while running. Otherwise
     * showEnd() picks it up later.
     */
    public void showPkResult(PKResult result) {
        this.pkResult = result;
        if (state == PK_RUNNING) {
            state = PK_RESULTED;
            PKNonScreenUIControl control = uiControl;
            control.battleResult = result;
            control.handler.removeCallbacks(control.scoreRunnable);
            control.reset();
            control.showResult(result);
            cancelTimer();
        }
    }

    /**
     * 刷新比分
     */
    public void updateScore(PKNonscreenRefreshMsgContent content) {
        // Score pushes apply only to the current game id, while running and after the panel is
        // visible.
        if (uiControl != null && !TextUtils.isEmpty(gameId) && state == PK_RUNNING
                && gameId.equals(content.getGameid()) && pkVisible) {
            // 非全屏模式刷新比分
            PKNonScreenUIControl control = uiControl;
            List<RendaBexUserData> users = content.getmPkListData();
            // At least two users are required. Each uid is matched against the host id and the
            // competitor uid, and any other user is ignored.
            if (users != null && users.size() >= 2) {
                for (int i = 0; i < users.size(); i++) {
                    RendaBexUserData user = users.get(i);
                    String uid = user.uid;
                    if (uid != null) {
                        if (uid.equals(control.pkId)) {
                            control.hostScore = user.mark;
                        }
                        if (uid.equals(control.competitorUid)) {
                            control.competitorScore = user.mark;
                        }
                    }
                }
                // When both scores are still zero, the delayed scoreRunnable stays scheduled and
                // the shown scores are not redrawn.
                if (control.hostScore != 0 || control.competitorScore != 0) {
                    control.handler.removeCallbacks(control.scoreRunnable);
                    control.updateScores(control.hostScore, control.competitorScore);
                }
                // startProgress 8 marks an active strike window (set in onTick); during it the
                // score layout's visibility is left alone.
                if (control.startProgress != 8 && (control.hostScore != 0 || control.competitorScore != 0)) {
                    control.scoreLayout.setVisibility(View.VISIBLE);
                    control.contentView.setVisibility(View.VISIBLE);
                    control.hostNameView.setVisibility(View.INVISIBLE);
                    control.competitorNameView.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    /**
     * 倒计时开始
     */
    public boolean start(List<RendaBexUserData> gameUsers, RendaBexInfoData gameInfo, PKUiListener pkUiListener) {
        // A host must be in START; a viewer may start from any state except RUNNING. On refusal it
        // returns false and nothing changes.
        if (uiControl == null || (state != PK_START && isHost) || (!isHost && state ==
                PK_RUNNING)) {
            return false;
        }
        state = PK_RUNNING;
        pkResult = null;
        this.gameUsers = gameUsers;
        this.gameInfo = gameInfo;
        this.gameId = gameInfo.gameId;
        this.startTime = gameInfo.pkTime;
        // Kept hidden until the entrance animation ends, so ticks and score pushes are ignored
        // meanwhile.
        pkVisible = false; // hide
        duration = gameInfo.startTime;
        // The old timer is cancelled and detached first, so two countdowns never write the title
        // at once.
        cancelTimer();
        startCountdown(startTime);

        // 尝试判断并从 parent 上移除
        if (null != parentContainer) {
            // The animation root is detached from any earlier parent first, because addView throws
            // for a view that already has a parent.
            ViewGroup animRootView = uiControl.animRootView;
            if (animRootView != null) {
                ViewParent parent = animRootView.getParent();
                if (parent != null && parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(animRootView);
                }
            }
            parentContainer.addView(animRootView, new ConstraintLayout.LayoutParams
                    (ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout
                            .LayoutParams.MATCH_PARENT));
        }

        PKNonScreenUIControl control = uiControl;
        control.actionListener = pkUiListener;
        // Installed before the animation is built; PkAnimationTask attaches it to the animator set
        // it creates. The work is posted to the handler, so exit() and release() can still drop
        // it.
        control.animationListener = new AnimatorEndListener() {
            @Override
            public void onAnimationEnd(Animator animator) {
                handler.post(new Runnable() {
                    public void run() {
                        pkVisible = true;
                        PKNonScreenController.this.removeUi();
                        if (!pkVisible) {
                            return;
                        }

                        // With no container the panel is not placed, but endShown is still set and
                        // HideTimeTask is still scheduled.
                        if (container != null) {
                            container.removeAllViews();

                            ViewGroup rootView = PKNonScreenController.this.uiControl.rootView;
                            if (rootView != null) {
                                // 从旧的父容器上移除
                                ViewParent parent = rootView.getParent();
                                // The old parent is emptied of all its children, not only
                                // rootView.
                                if (parent != null && parent instanceof ViewGroup) {
                                    ((ViewGroup) parent).removeAllViews();
                                }
                            }
                            container.addView(rootView);
                            if (rootView != null) {
                                // The panel is sized at 118 by 38 dp, the same as in refreshView.
                                rootView.setLayoutParams(new FrameLayout.LayoutParams(DensityUtil
                                        .dp2px(118), DensityUtil.dp2px(38)));
                            }
                        }
                        endShown = true;
                        handler.postDelayed(new HideTimeTask(PKNonScreenController.this), 3000);
                    }

                });

            }
        };
        // The layout is filled only with two or more users and a known host id; otherwise the
        // panel keeps its previous contents.
        if (gameUsers.size() >= 2 && control.pkId != null) {
            control.setLayoutState(2);
            control.applyStateText(2);
            control.battleResult = null;
            for (int i = 0; i < gameUsers.size(); i++) {
                RendaBexUserData pkUser = gameUsers.get(i);
                // Any user whose uid differs from the host id is treated as the competitor, so
                // with more than two users the last one wins.
                if (control.pkId.equals(pkUser.uid)) {// host user
                    control.hostScore = pkUser.mark;
                    control.hostName = pkUser.nickname;
                    control.hostHeadUrl = pkUser.headUrl;
                } else {// competitor user
                    control.competitorUid = pkUser.uid;
                    control.competitorScore = pkUser.mark;
                    control.competitorName = pkUser.nickname;
                    control.competitorHeadUrl = pkUser.headUrl;
                    control.competitorLiveId = pkUser.vid;
                }
            }
            // The progress starts at 50, an even split before any score counts.
            control.currentProgress = 50;
            control.loadHeadImages(2);
            control.updateScores(control.hostScore, control.competitorScore);
            // When both scores are zero, the score row stays hidden and scoreRunnable is posted
            // for 60 s later; updateScore cancels it once a nonzero score arrives.
            if (control.hostScore == 0 && control.competitorScore == 0) {
                control.scoreLayout.setVisibility(View.INVISIBLE);
                control.handler.postDelayed(control.scoreRunnable, 60000L);
            } else {
                control.scoreLayout.setVisibility(View.VISIBLE);
            }
        }
        // The host posts PkPositionTask on the container so it runs after layout, when the
        // container's screen location can be read.
        if (isHost) {
            container.post(new PkPositionTask(this));

        } else {
            uiControl.playEntranceAnimation();
        }

        // The listener is cast to PkUserListenerHolder, and PkTimerStopTask runs on that holder's
        // control UI handler.
        if (null != listener) {
            PkUserListenerHolder holder = (PkUserListenerHolder) listener;
            holder.control.uiHandler.post(new PkTimerStopTask(holder));
        }
        return true;
    }

    public final void startCountdown(long startTime) {
        // Seconds become milliseconds with a one-second tick; for example, 300 gives a 300000 ms
        // countdown.
        countDownTimer = new CountDownTimer2(startTime * 1000L, 1000L);
        countDownTimer.listener = new CountdownListener();
        countDownTimer.start();
    }

    public class CountdownListener implements CountDownTimer2.CountDownListener {

        @Override
        public void onTick(long untilFinishedMs) {
            if (!pkVisible || uiControl == null) {
                return;
            }
            // The cast applies before the division, so 125400 ms shows as 125 seconds.
            uiControl.titleView.setText(CountDownTimer2.formatTime((int) untilFinishedMs / 1000));
            // Strikes are scanned only while startProgress is 6. Starting a window sets it to 8,
            // so later ticks skip the scan until the UI control resets it.
            if (uiControl.startProgress == 6 && state == PK_RUNNING && gameInfo != null
                    && gameInfo.strikes.size() > 0) {
                strikeInfos = gameInfo.strikes;
                for (int i = 0; i < strikeInfos.size(); i++) {
                    strikeStartMs = strikeInfos.get(i).startTime * 1000;
                    strikeDurationMs = strikeInfos.get(i).duration * 1000;
                    String ratio = strikeInfos.get(i).ratio;
                    // Worked case: duration 300 s, strike start 60 s and length 20 s give
                    // strikeEndMs = 300000 - 60000 = 240000, so the window is any remaining time
                    // in (220000, 240000].
                    long strikeEndMs = duration * 1000L - strikeStartMs;
                    if (untilFinishedMs <= strikeEndMs) {
                        long strikeDuration = strikeDurationMs;
                        if (untilFinishedMs > strikeEndMs - strikeDuration) {
                            // 进入暴击时间段
                            PKNonScreenUIControl control = uiControl;
                            control.handler.removeCallbacks(control.scoreRunnable);
                            String critTime = ResourceProvider.getInstance().getString(R.string.pk_nonsrceen_crit_time_new);
                            new SpannableStringBuilder();
                            control.setLayoutState(3);
                            control.startProgress = 8;
                            String ratioText = StringHelper.concat(" X ", ratio);
                            int critSize = DensityUtil.dp2px(60);
                            if (control.titleCriView.shouldScroll(critSize)) {
                                control.titleCriView.start(1, critSize, null);
                            }
                            control.titleCriView.setText(ResourceProvider.getInstance().getString(R.string.no_screen_cri_title));
                            TextView contentView = control.contentView;
                            String text = StringHelper.concat(critTime, ratioText);
                            int color = Color.parseColor("#FFFFD460");
                            int start = critTime.length();
                            int ratioLength = ratioText.length();
                            SpannableString spannable = new SpannableString(text);
                            // The span colours only the ratio part. For example, ratio "2" gives "
                            // X 2", four characters, so it covers [critTime.length(),
                            // critTime.length() + 4).
                            spannable.setSpan(new ForegroundColorSpan(color), start, ratioLength + start, 18);
                            contentView.setText(spannable);
                            ProgressBar critProgressBar = control.critProgressBar;
                            int maxSeconds = (int) strikeDuration / 1000;
                            critProgressBar.setMax(maxSeconds);
                            control.critProgressBar.setProgress(maxSeconds);
                            // Time already spent in the window is subtracted. With remaining time
                            // 235000 in the case above: 20000 - (240000 - 235000) = 15000 ms, so
                            // the bar shows 15 of 20.
                            long remainingMs = strikeDuration - (untilFinishedMs < strikeEndMs ? strikeEndMs - untilFinishedMs : 0L);
                            control.critProgressBar.setProgress((int) (remainingMs / 1000L));
                            // The strike timer is stored on the UI control, not here, so
                            // cancelTimer() leaves it running. ProgressListener drains the bar and
                            // resets the control when it finishes.
                            CountDownTimer2 critTimer = new CountDownTimer2(remainingMs, 1000L);
                            control.countdownTimer = critTimer;
                            critTimer.listener = new ProgressListener(control);
                            critTimer.start();
                            // Only the first strike whose window contains the current time is
                            // handled on a tick.
                            return;
                        }
                    }
                }
            }
        }

        @Override
        public void onFinish() {
            // The zero countdown is shown only when the panel is visible and this controller still
            // holds its timer.
            if (pkVisible && countDownTimer != null && uiControl != null) {
                countDownTimer.cancel();
                uiControl.showCountdown(0L);
            }
        }
    }

    /**
     * 展示结束
     */
    public void showEnd() {
        // Acts only from START. It uses the result stored by showPkResult; without one, it shows a
        // zero countdown and the end text.
        if (state != PK_START) {
            return;
        }
        state = PK_RESULTED;
        cancelTimer();
        PKNonScreenUIControl control = uiControl;
        PKResult result = pkResult;
        if (control.battleResult == null && result != null) {
            control.battleResult = result;
        }
        if (result == null) {
            control.showCountdown(0L);
            control.contentView.setText(R.string.pk_status_end);
        } else {
            control.reset();
            control.showResult(result);
        }
        // The end is reported to the chat screen only if the panel was placed by the entrance
        // animation; the holder's control listener is cast to ChatFraUplive.
        if (null != listener && endShown) {
            BaseVcallControl vcallControl = ((PkUserListenerHolder) listener).control;
            BaseVcallControl.ControlListener callback = vcallControl.listener;
            if (callback != null) {
                ((ChatFraUplive) callback).onNonScreenPkEnd(true);
            }
        }
    }

    /**
     * Unlike exit(), this keeps the container and reports nothing. It posts VcallDisplayRunnable
     * through the listener holder, then clears pending posts and endShown.
     */
    public void release() {
        removeUi();
        reset();
        if (null != listener) {
            PkUserListenerHolder holder = (PkUserListenerHolder) listener;
            holder.control.uiHandler.post(new VcallDisplayRunnable(holder));
        }
        handler.removeCallbacksAndMessages(null);
        endShown = false;
    }

    /**
     * Starts the session over for a new match ("pk again"): the shown PK, its timer and its game
     * data are dropped, and the state goes back to NONE.
     */
    public void restart() {
        pkVisible = false;
        endShown = false;
        removeUi();
        reset();
    }

    /**
     * Puts the PK panel (in its current layout state) into the container, as the entrance
     * animation does when it ends.
     */
    public void refreshView() {
        if (container == null || uiControl == null) {
            return;
        }
        pkVisible = true;
        container.removeAllViews();
        ViewGroup rootView = uiControl.rootView;
        if (rootView != null) {
            ViewParent parent = rootView.getParent();
            if (parent != null && parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(rootView);
            }
            container.addView(rootView);
            // The panel is sized at 118 by 38 dp, as at the end of the entrance animation.
            rootView.setLayoutParams(new FrameLayout.LayoutParams(DensityUtil.dp2px(118), DensityUtil.dp2px(38)));
        }
    }

    /**
     * Counts down the match waiting time (in seconds) in the panel title; a countdown already
     * running is dropped first.
     */
    public void startWaiting(long seconds) {
        cancelTimer();
        startCountdown(seconds);
    }

    /**
     * The listener is detached before cancelling, so the old CountdownListener gets no further
     * callbacks. Nothing happens when there is no timer.
     */
    public void cancelTimer() {
        if (countDownTimer != null) {
            countDownTimer.listener = null;
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Returns to NONE and drops the game data, but keeps pkResult and gameId; updateScore
     * therefore relies on the state check to ignore late pushes.
     */
    public final void reset() {
        state = PK_NONE;

        if (container != null) {
            container.removeAllViews();
        }
        if (uiControl != null) {
            uiControl.reset();
        }
        cancelTimer();

        gameUsers = null;
        gameInfo = null;
        strikeInfos = null;
    }


    /**
     * Has no methods; where used, this controller casts the listener to PkUserListenerHolder.
     */
    public interface Listener {
    }

    /**
     * This controller as the UI control holds it: a tap on the PK content acts only while the PK
     * runs (outer.state == PK_RUNNING, 5).
     */
    public class StateOwner implements PKNonScreenUIControl.StateCallback {
        public final PKNonScreenController outer = PKNonScreenController.this;
    }

}
