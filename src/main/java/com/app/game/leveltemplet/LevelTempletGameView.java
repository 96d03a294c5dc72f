/*
 * Builds and drives the overlay for the level game. The constructor reads the config (active video
 * id, level count, per-level target values, tip duration), inflates the root container, and hands
 * it to the VeldeRex presenter as an ActItem. Two phases share the container: showCountDown shows
 * a countdown and sets state 0, while show lazily inflates the level layout, fills in the
 * animation, progress bar, head and rank, sets state 1 and arms TimerHandler2. The task Runnables
 * write level, progress, rank, rankChange and headInfo directly before calling the update methods.
 * A one-time guide tip is guarded by DialogLock and removed by hideTip.
 */
package com.app.game.leveltemplet;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.app.livesdk.R;
import com.app.user.account.AccountManager2;
import com.app.view.FrescoImageWarpper;
import com.app.view.LMCommonImageView;
import com.torrovex.video.chat.activity.ChatFraBase;
import com.torrovex.video.chat.presenter.act.VeldeRex;
import com.torrovex.video.chat.presenter.act.VeldeRex.ActLevelViewCallback;

import java.util.ArrayList;
import java.util.Locale;

import actitem.ActItem;
import acthost.ActItemHost;
import app.context.AppState;
import live.chat.ChatView;
import config.ConfigPrefs;
import app.livegame.GiftSendController;
import app.global.CountryCodes;
import app.util2.PrefsStore;
import app.resources.ResourceProvider;
import app.support.AdStatistics;
import app.jsbridge.CountDownTimer2;
import app.chat.media.DialogLock;

public class LevelTempletGameView {
    public View tipView;
    public ViewCallback viewCallback;
    /**
     * Its message codes: 1 re-arms 3 and 4, 2 resets the end flag and progress, 3 and 4 are the 5-
     * and 10-minute timers, and 5 hides the tip.
     */
    public TimerHandler2 handler;

    public ViewGroup containerView;
    public FrameLayout levelContainer;
    public ViewGroup starLayout;
    public LMCommonImageView starHead;
    public FrescoImageWarpper levelImage;
    public FrameLayout countDownContainer;
    public TextView countDownText;
    public LinearLayout rankLayout;
    public TextView rankText;

    public ViewGroup progressLayout;
    public ProgressBar progressBar;
    public TextView progressText;

    /**
     * Used as the content id both for the click report and for the direct gift send in
     * onLevelClicked.
     */
    public String pendingText;

    public boolean isHost = false;
    public ActItemHost presenter = null;

    public int levelCount;
    /**
     * Holds the target for each level, indexed by level - 1. It stays null when the "levelValues"
     * list is missing or empty, and updateProgress then hides the bar.
     */
    public int[] levelValues;

    public LevelTempletGame.StarInfo headInfo;

    public AnimatorSet animatorSet;

    public int level;
    public int rank;
    public int rankChange;
    public int progress;

    /**
     * show() sets 0 on entry and 1 at its end. showCountDown sets 0 only once the level container
     * exists.
     */
    public int state = 0;//0是开场的时候，1是正常切到普通的时候
    public boolean isEnded = false;

    /**
     * The constructor overwrites this with the "normalTipDuration" config in seconds: for example,
     * 8 becomes 8000 ms.
     */
    public int tipDuration = 5000;

    public String activeVideoId;
    public int mode;
    public int liveType;

    public String liveId;
    public String anchorId;

    public DialogLock tipCallback;

    public LevelTempletGameView(boolean isHost, String liveId, String anchorId, ViewCallback viewCallback, DialogLock callback, int liveType, int mode, ActItemHost presenter) {
        this.isHost = isHost;
        this.liveId = liveId;
        this.anchorId = anchorId;
        this.viewCallback = viewCallback;
        tipCallback = callback;
        this.liveType = liveType;
        this.mode = mode;
        this.presenter = presenter;
        handler = new TimerHandler2();
        activeVideoId = ConfigPrefs.Holder.INSTANCE.getString("activevid");
        levelCount = ConfigPrefs.Holder.INSTANCE.getInt("levels");

        ArrayList arrayList = ConfigPrefs.Holder.INSTANCE.getList("levelValues");
        if (arrayList != null && arrayList.size() > 0) {
            levelValues = new int[arrayList.size()];
            for (int i = 0; i < arrayList.size(); i++) {
                // The raw list element is unboxed through an Integer cast, so a Long or String
                // element throws ClassCastException.
                levelValues[i] = (int) arrayList.get(i);
            }
        }

        tipDuration = ConfigPrefs.Holder.INSTANCE.getInt("normalTipDuration") * 1000;

        containerView = (ViewGroup) LayoutInflater.from(AppState.application).inflate(R.layout.leveltemplet_game_view, null);

        // With a null presenter the container is inflated but never handed over.
        if (this.presenter != null) {
            ((VeldeRex) this.presenter).addActItem(new ActItem(containerView, mode, liveType, 13, activeVideoId));
        }
        state = 0;
    }

    /**
     * Returns before reporting when there is no callback or when the chat host or its activity is
     * missing. The gift is sent only if the host also has a giftSendController.
     */
    public static void onLevelClicked(LevelTempletGameView view) {
        ViewCallback viewCallback = view.viewCallback;
        if (viewCallback == null) {
            return;
        }
        ChatView chatHost = ((ActLevelViewCallback) viewCallback).presenter.chatHost;
        if ((chatHost != null ? chatHost.getActivity() : null) == null) {
            return;
        }

        String stepContentId = view.pendingText;
        AdStatistics.reportLiveShare("", stepContentId, 1, 2, "", "");

        ActLevelViewCallback viewCallback2 = ((ActLevelViewCallback) view.viewCallback);
        ChatView chatHost2 = viewCallback2.presenter.chatHost;
        if (chatHost2 != null) {
            GiftSendController gc = ((ChatFraBase) chatHost2).giftSendController;
            if (gc != null) {
                gc.sendGiftDirect(1, stepContentId);
            }
        }
    }

    /**
     * Only the last level (level == levelCount) can be complete. When "progressDirection" is 1,
     * progress counts down and finishes at 0 or below. Otherwise it finishes at the level's
     * target: for example, with levelValues {100, 200, 300} at level 3, progress 300 is complete.
     * The non-countdown branch needs levelValues to have at least level entries.
     */
    public final boolean isLevelComplete() {
        boolean isComplete = false;
        if (this.level == levelCount) {
            // 检测关卡总进度是向上增长还是倒数
            int mode = ConfigPrefs.Holder.INSTANCE.getInt("progressDirection");
            if (mode == 1) {
                if (progress <= 0) {
                    isComplete = true;
                }
            } else if (progress >= levelValues[level - 1]) {
                isComplete = true;
            }
        }
        return isComplete;
    }

    /**
     * Returns early while the progress views are not inflated. It hides the layout when there are
     * no targets or when the target count differs from levelCount, so the indexing below stays
     * within the array.
     */
    public final void updateProgress() {
        if (progressBar == null || progressText == null) {
            return;
        }
        if (levelValues == null || levelValues.length <= 0) {
            progressLayout.setVisibility(View.INVISIBLE);
            return;
        }
        if (levelCount != levelValues.length) {
            progressLayout.setVisibility(View.INVISIBLE);
            return;
        }
        //矫正关卡，防止极端情况发生
        int currentLevel = this.level;
        // A level outside 1..levelCount falls back to level 1's target: for example, level 0 with
        // levelCount 3 uses levelValues[0].
        if (currentLevel < 1 || currentLevel > levelCount) {
            if (levelCount >= 1) {
                currentLevel = 1;
            }
        }

        //矫正最大总进度，防止极端情况发生
        int maxProgress;
        if (levelValues.length < currentLevel) {
            maxProgress = levelValues[0];
        } else {
            maxProgress = levelValues[currentLevel - 1];
        }


        //矫正进度，防止极端情况发生
        int progress = this.progress;
        // Progress above the target is capped: with target 200 and progress 250, the bar reads
        // 200/200.
        if (progress > maxProgress) {
            if (progress > maxProgress) {
                progress = maxProgress;
            } else {
                progress = 0;
            }
        }

        progressBar.setMax(maxProgress);
        progressBar.setProgress(progress);

        // The label shows the unclamped this.level with the bar's stored values, e.g. "Lv.2
        // 150/200".
        progressText.setText("Lv." + this.level + "   "
                + String.format(Locale.US, "%d/%d",
                progressBar.getProgress(),
                progressBar.getMax()));

        // Once the last level is finished, the bar is hidden. Nothing in this method makes the
        // layout visible again.
        if (isLevelComplete()) {
            progressLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Returns whether the tip was visible before the call. It releases the DialogLock and cancels
     * message 5, so a pending auto-hide does not run again.
     */
    public final boolean hideTip() {
        boolean isHide = tipView != null && tipView.getVisibility() == View.VISIBLE;
        if (containerView != null && tipView != null) {
            if (tipCallback != null) {
                tipCallback.unlock(this);
            }
            tipView.setVisibility(View.GONE);
            containerView.removeView(tipView);

            handler.removeMessages(5);
        }
        return isHide;
    }

    /**
     * Builds the asset name from the role and the clamped level: a host at level 2 looks for
     * "hostAnimLevel2.webp", then "hostAnimLevel2.png". If neither file exists for activeVideoId,
     * the current image stays.
     */
    public final void loadAnimation() {
        int currentLevel = this.level;
        if (currentLevel < 1 || currentLevel > levelCount) {
            if (levelCount >= 1) {
                currentLevel = 1;
            }
        }
        String str;
        String str2;
        if (this.isHost) {
            str = "hostAnimLevel" + currentLevel + ".png";
            str2 = "hostAnimLevel" + currentLevel + ".webp";
        } else {
            str = "audienceAnimLevel" + currentLevel + ".png";
            str2 = "audienceAnimLevel" + currentLevel + ".webp";
        }

        if (ConfigPrefs.Holder.INSTANCE.hasFile(activeVideoId, str2)) {
            ConfigPrefs.Holder.INSTANCE.loadWebp(levelImage, activeVideoId, str2);
        } else if (ConfigPrefs.Holder.INSTANCE.hasFile(activeVideoId, str)) {
            ConfigPrefs.Holder.INSTANCE.loadPng(levelImage, activeVideoId, str, R.drawable.star_venus_00);
        }
    }

    /**
     * Does nothing after the game has ended. The countdown layout is inflated once into
     * level_countdown_container, and a tap on it goes to onLevelClicked.
     */
    public void showCountDown(int seconds) {
        if (this.isEnded) {
            return;
        }
        if (containerView != null && countDownContainer == null) {
            this.countDownContainer = (FrameLayout) this.containerView.findViewById(R.id.level_countdown_container);
            View countdownLayout = LayoutInflater.from(AppState.application).inflate(R.layout.leveltemplet_count_down, null);
            this.countDownText = (TextView) countdownLayout.findViewById(R.id.count_down_tv);
            this.countDownContainer.addView(countdownLayout);
            this.countDownContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onLevelClicked(LevelTempletGameView.this);
                }
            });
        }
        // Switching to the countdown removes any tip, stops the 5- and 10-minute timers, and hides
        // the level layout if show() has created it.
        hideTip();
        this.handler.removeMessages(3);
        this.handler.removeMessages(4);
        if (this.levelContainer != null) {
            this.levelContainer.setVisibility(View.GONE);
            this.state = 0;
        }
        this.countDownContainer.setVisibility(View.VISIBLE);
        TextView textView = this.countDownText;
        if (textView != null) {
            // Zero or negative seconds show "00:00" instead of calling formatTime.
            if (seconds > 0) {
                textView.setText(CountDownTimer2.formatTime(seconds));
            } else {
                textView.setText("00:00");
            }
        }
    }

    /**
     * The game ended while the countdown was shown: the pending 5 and 10 minute timers are
     * dropped, as showCountDown drops them, so nothing re-arms after the end.
     */
    public void stopCountdown() {
        if (this.handler != null) {
            this.handler.removeMessages(3);
            this.handler.removeMessages(4);
        }
    }

    /**
     * With no star id, the default head image is shown. Otherwise one AnimatorSet is built on
     * first use and reused. A running animation is cancelled and restarted, giving a 600 ms scale
     * bounce 1 → 0.1 → 1.2 → 0.8 → 1.
     */
    public final void refreshHeadAndRank() {
        if (this.headInfo == null || TextUtils.isEmpty(this.headInfo.starId)) {
            if (this.starHead != null) {
                this.starHead.setImageResource(R.drawable.leveltemplet_default_head);
            }
        } else if (this.starHead != null) {
            if (this.animatorSet == null) {
                ObjectAnimator objectAnimatorX = ObjectAnimator.ofFloat(this.starHead, View.SCALE_X, 1f, 0.1f, 1.2f, 0.8f, 1f);
                ObjectAnimator objectAnimatorY = ObjectAnimator.ofFloat(this.starHead, View.SCALE_Y, 1f, 0.1f, 1.2f, 0.8f, 1f);
                this.animatorSet = new AnimatorSet();
                this.animatorSet.playTogether(objectAnimatorX, objectAnimatorY);
                this.animatorSet.setInterpolator(new LinearInterpolator());
                this.animatorSet.setDuration(600L);
            } else {
                this.animatorSet.cancel();
            }
            this.animatorSet.start();
            // The logo is loaded 100 ms into the bounce and reads headInfo at that moment, so a
            // newer star info written in between is the one loaded.
            this.handler.postDelayed(new Runnable() {
                public void run() {
                    if (LevelTempletGameView.this.starHead != null) {
                        LevelTempletGameView.this.starHead.loadImageWithCallback(LevelTempletGameView.this.headInfo.starLogo, R.drawable.default_icon, null);
                    }
                }
            }, 100);
        }
        // There are three cases. A negative rank with a positive rankChange shows "N+ ", and a
        // rank from 1 to 999 shows "N ". Anything else, such as 0, 1200, or a negative rank with
        // rankChange 0, shows "999+ ".
        if (this.rankText != null) {
            if (this.rank < 0 && this.rankChange > 0) {
                this.rankText.setText(ResourceProvider.getInstance().getString(R.string.planet_rank, this.rankChange + "+ "));
                return;
            }
            if (this.rank > 0 && this.rank <= 999) {
                this.rankText.setText(ResourceProvider.getInstance().getString(R.string.planet_rank, this.rank + " "));
                return;
            }
            this.rankText.setText(ResourceProvider.getInstance().getString(R.string.planet_rank, "999+ "));
        }
    }

    /**
     * Stores the values first so that the helpers called below read them. The level layout is
     * inflated once. A tap on the star area is posted to the handler as
     * LevelTempletViewClickRunnable, while other taps go to onLevelClicked.
     */
    public void show(int progress, int level, int rank, int rankChange, LevelTempletGame.StarInfo info) {
        this.progress = progress;
        this.level = level;
        this.rank = rank;
        this.rankChange = rankChange;
        this.headInfo = info;
        this.state = 0;
        if (containerView != null && levelContainer == null) {
            this.levelContainer = (FrameLayout) containerView.findViewById(R.id.level_view_container);
            View levelLayout = LayoutInflater.from(AppState.application.getApplicationContext()).inflate(R.layout.leveltemplet_anim_layout, null);
            this.levelContainer.addView(levelLayout);
            this.levelContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onLevelClicked(LevelTempletGameView.this);
                }
            });
            this.starHead = (LMCommonImageView) levelLayout.findViewById(R.id.iv_star_head);
            this.starLayout = (ViewGroup) levelLayout.findViewById(R.id.star_layout);
            this.starLayout.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    LevelTempletGameView.this.handler.post(new LevelTempletViewClickRunnable(LevelTempletGameView.this, view));
                }
            });
            this.levelImage = (FrescoImageWarpper) levelLayout.findViewById(R.id.leveltemplet_iv);
            this.rankLayout = (LinearLayout) levelLayout.findViewById(R.id.leveltemplet_rank_layout);
            this.rankText = (TextView) levelLayout.findViewById(R.id.tv_host_rank);

            this.progressLayout = (ViewGroup) levelLayout.findViewById(R.id.progress_layout);
            this.progressBar = (ProgressBar) levelLayout.findViewById(R.id.leveltemplet_progress);
            this.progressText = (TextView) levelLayout.findViewById(R.id.leveltemplet_progress_text);
        }
        if (this.levelContainer != null) {
            this.levelContainer.setVisibility(View.VISIBLE);
            // Any config value other than 1 makes the views INVISIBLE, which keeps their layout
            // space.
            int showRankAndTopone = ConfigPrefs.Holder.INSTANCE.getInt("showRankAndTopone");
            if (showRankAndTopone == 1) {
                this.starLayout.setVisibility(View.VISIBLE);
                this.rankLayout.setVisibility(View.VISIBLE);
            } else {
                this.starLayout.setVisibility(View.INVISIBLE);
                this.rankLayout.setVisibility(View.INVISIBLE);
            }

            int showProgress = ConfigPrefs.Holder.INSTANCE.getInt("showProgress");
            if (showProgress == 1) {
                this.progressLayout.setVisibility(View.VISIBLE);
            } else {
                this.progressLayout.setVisibility(View.INVISIBLE);
            }
            loadAnimation();

            // An ended game or a finished last level hides all three parts whatever the config
            // flags say.
            if (isEnded || isLevelComplete()) {
                starLayout.setVisibility(View.INVISIBLE);
                rankLayout.setVisibility(View.INVISIBLE);
                progressLayout.setVisibility(View.INVISIBLE);
            }

            updateProgress();
            refreshHeadAndRank();
        }
        // State 1 is set even when no level container could be created.
        this.state = 1;
        // These arm the 5-minute (300000 ms) and 10-minute (600000 ms) timers. GameProgressTask
        // later cancels and re-arms them through message 1.
        this.handler.sendEmptyMessageDelayed(3, 300000);
        this.handler.sendEmptyMessageDelayed(4, 600000);

        // The guide tip is considered only when the chat is not attached.
        boolean isOpen = false;
        if (viewCallback != null) {
            ChatView chatHost = ((ActLevelViewCallback) viewCallback).presenter.chatHost;
            if (chatHost != null && ((ChatFraBase) chatHost).isChatAttached()) {
                isOpen = true;
            }
        }
        if (containerView != null && !isOpen) {
            // Both values are stored per user, per active video id and per role. The tip appears
            // only when the stored step index has reached the current level and the flag is not
            // yet 1. The flag is written as 1 after showing, so each user sees it once per video
            // and role.
            int lastStepIndex = PrefsStore.getInstance(AppState.application).getIntByKey(AccountManager2.INSTANCE.getUserId(), isHost, "config_three_step_" + activeVideoId);
            int enterCount = PrefsStore.getInstance(AppState.application).getInt(AccountManager2.INSTANCE.getUserId() + "config_normal_tip_" + activeVideoId + isHost, 0);
            if (isHost) {
                if (lastStepIndex >= level && enterCount != 1) {
                    // A null tipCallback, or a lock already held by another dialog, means no tip.
                    if (tipCallback != null ? tipCallback.tryLock(this) : false) {
                        hideTip();
                        // Passing containerView as the parent attaches the tip layout directly.
                        // Message 5 hides it after tipDuration.
                        this.tipView = LayoutInflater.from(AppState.application.getApplicationContext()).inflate(R.layout.templet_broadcaster_normal_tip, containerView).findViewById(R.id.broadcaster_normal_tip);
                        ConfigPrefs.Holder.INSTANCE.loadBackground(this.tipView, this.activeVideoId, "hostGuideBg.9.png", R.drawable.templet_broadcaster_popup);
                        TextView textView = (TextView) this.tipView.findViewById(R.id.tip_content);
                        textView.setText(ConfigPrefs.Holder.INSTANCE.getLocalizedString("hostNormalTip", CountryCodes.getIsoCode()));
                        handler.sendEmptyMessageDelayed(5, tipDuration);
                        this.tipView.setVisibility(View.VISIBLE);
                        PrefsStore.getInstance(AppState.application).putInt(AccountManager2.INSTANCE.getUserId() + "config_normal_tip_" + activeVideoId + isHost, 1);
                    }
                }
                // Hosts stop here. The block below is the viewer copy, which uses the audience
                // background and text keys.
                return;
            }
            if (lastStepIndex >= level && enterCount != 1) {
                if (tipCallback != null ? tipCallback.tryLock(this) : false) {
                    hideTip();
                    this.tipView = LayoutInflater.from(AppState.application.getApplicationContext()).inflate(R.layout.templet_broadcaster_normal_tip, containerView).findViewById(R.id.broadcaster_normal_tip);
                    ConfigPrefs.Holder.INSTANCE.loadBackground(this.tipView, this.activeVideoId, "audienceGuideBg.9.png", R.drawable.templet_broadcaster_popup);
                    TextView textView = (TextView) this.tipView.findViewById(R.id.tip_content);
                    textView.setText(ConfigPrefs.Holder.INSTANCE.getLocalizedString("audienceNormalTip", CountryCodes.getIsoCode()));
                    handler.sendEmptyMessageDelayed(5, tipDuration);
                    this.tipView.setVisibility(View.VISIBLE);
                    PrefsStore.getInstance(AppState.application).putInt(AccountManager2.INSTANCE.getUserId() + "config_normal_tip_" + activeVideoId + isHost, 1);
                }
            }
        }
    }


    /**
     * Every use casts this to ActLevelViewCallback, so any other implementation throws
     * ClassCastException at those casts.
     */
    public interface ViewCallback {
    }

    /**
     * An inner class, so it reads and writes the view's fields directly. It is built with the
     * no-argument Handler constructor, so it uses the Looper of the thread that created the view.
     */
    public class TimerHandler2 extends Handler {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Sent 300 ms after a progress update in state 1. It restarts both long timers
                // from that moment.
                case 1:
                    handler.sendEmptyMessageDelayed(3, 300000);
                    handler.sendEmptyMessageDelayed(4, 600000);
                    return;
                // Clears the end flag and zeroes progress so that the view can be shown again for
                // a new round.
                case 2:
                    isEnded = false;
                    progress = 0;
                    return;
                // Delivering 3 or 4 has no effect here. Their pending presence is what
                // showCountDown, stopCountdown and GameProgressTask cancel.
                case 3:
                    return;
                case 4:
                    return;
                // This is the automatic tip removal after tipDuration.
                case 5:
                    hideTip();
                    return;
                default:
                    return;
            }
        }
    }
}
