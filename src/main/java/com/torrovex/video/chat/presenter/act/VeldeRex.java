/*
 * Drives a live room's activity strip, a horizontally scrolling list of banner items, and the
 * features opened from it: a level game with its view and info dialog, the star H5 panel, the
 * three-step recharge prompt and the monster-game dialogs. initialize must run first, because it
 * sets the chat host, the context and the scroll view, and it subscribes two ActStateObserver
 * instances to the view model's two events. The nested listener classes pass level-game events
 * back into this presenter's fields, and in rooms watched as a viewer they refresh the gift
 * panel's rank tip through updateGiftTip. release tears down the game, the helpers, the dialogs
 * and the timers by clearing their handler messages and dropping back-references. destroy and the
 * lifecycle hooks only stop or restart auto-scrolling.
 */
package com.torrovex.video.chat.presenter.act;

import android.animation.AnimatorSet;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.Observer;
import androidx.lifecycle.OnLifecycleEvent;

import config.ConfigPrefs;

import app.jsbridge.CountDownTimer2;

import com.app.game.leveltemplet.LevelTempletGame;
import com.app.game.leveltemplet.LevelTempletGameView;
import com.app.game.leveltemplet.dialog.LevelTempletInfoDialog;
import com.app.game.monsterfighting.MonsterFightingFragment;
import com.app.live.activity.VideoDataInfo;
import com.app.live.activity.fragment.LiveVideoPlayerActivity;
import com.app.live.utils.CommonsSDK;
import com.app.livesdk.R;
import com.app.notification.H5DialogFragment;
import com.app.user.task.CheckInResultDialog;
import com.app.view.HorizontalScrollView;
import com.ralviria.recordlib.service.util.KewlLiveLogger;
import com.ralviria.recordlib.service.util.LogHelper;
import com.torrovex.video.chat.activity.ChatFraBase;
import com.torrovex.video.chat.activity.ChatGiftEnum;
import com.torrovex.video.chat.activity.ChatGiftEnum.GameState;
import com.torrovex.video.chat.emoji.MsgInputFragment;
import com.torrovex.video.chat.gift_v2.fragment.ChatGiftFragmentV2;
import com.torrovex.video.chat.leaderboard.LeaderBoardStarView;
import com.torrovex.video.chat.presenter.IViewPresenter;
import com.torrovex.video.chat.presenter.act.viewmodel.ActViewModel;
import com.torrovex.video.chat.presenter.common.LiveType;

import app.user.callbacks.UiHelper;

import app.video.chat.HeadIconInfo;

import leaderboard.IntStringPair;

import java.util.ArrayList;
import java.util.List;

import pendingaction.PendingAction;
import pendingaction.PendingActionHandler;

import app.listener2.CountDownController;
import app.listener2.MonsterEntryManager;
import app.listener2.MonsterFailDialog;
import app.listener2.MonsterLackBalanceDialog;
import app.listener2.WeaponSelectDialog;

import app.selvavik.SelvavikEventView;
import app.pay.CommonUtils2;
import app.global.CountryCodes;
import app.support.AdStatistics;
import recharge.GroupRechargeHelper;
import app.network.ResponseContext;
import app.live.webentrance.WebEntranceController;
import app.chat.media.DialogLock;
import app.observer.BooleanObservable;
import app.common.helper.AppHelper;
import banner.BannerItem;
import live.chat.ChatView;
import velderex.ActItemContainer;
import velderex.ActViewCallback;
import acthost.ActItemHost;
import velderex.VeldeRexCallback;
import velderex.VeldeRexHolder;
import velderex.ActStateObserver;

public class VeldeRex
    implements IViewPresenter, VeldeRexCallback, ActItemContainer, ActViewCallback, ActItemHost, BooleanObservable.BooleanObserver {

  /**
   * Stays null until initialize finds it in the anchor view, so the methods that touch it check it
   * for null first.
   */
  public HorizontalScrollView scrollView;
  public ChatView chatHost;
  public Context context;
  /**
   * When false, addActItem hides the whole strip and drops the item instead of adding it.
   */
  public boolean enabled = true;
  /**
   * Set by showStarH5Dialog as soon as a call gets past the throttle, and before the
   * already-showing and url checks, so those early returns also restart the throttle window.
   */
  public long lastShowTime;

  public LevelTempletGameView levelGameView;
  public LevelTempletGame levelGame;
  public LevelTempletInfoDialog levelInfoDialog;
  public GroupRechargeHelper stepHelper;
  public LeaderBoardStarView starView;
  public H5DialogFragment starDialog;
  public WeaponSelectDialog loadingDialog;
  public MonsterFailDialog rankDialog;
  public MonsterLackBalanceDialog giftDialog;
  public IntStringPair bridge;

  public ActViewModel viewModel;
  public WebEntranceController timerHelper;
  public WebEntranceController.EntranceListener timerListener;
  /**
   * Main-looper handler whose only handled message is what 52, which reruns checkAndShowStep for
   * the active type carried in obj.
   */
  public final Handler messageHandler = new Handler(Looper.getMainLooper()) {
    @Override
    public void handleMessage(@NonNull Message msg) {
      super.handleMessage(msg);
      // Delayed retry of the three-step check
      if (msg.what == 52) {
        // obj must be a boxed Integer; obtainMessage(52, activetype) in checkAndShowStep builds
        // exactly that, and a null obj would throw on unboxing.
        int activetype = (Integer) msg.obj;
        VeldeRex.this.checkAndShowStep(activetype);
      }

    }
  };

  /**
   * Mode 0 observer, bound to the view model's primaryEvent in initialize; stateObserver below is
   * the mode 1 observer for secondaryEvent.
   */
  public Observer<ResponseContext> startObserver = new ActStateObserver(this, 0);
  public View anchorView = null;
  /** The star task entry of the activity strip: inflated once, then added again on each answer. */
  public View emptyView;
  public Observer<ResponseContext> stateObserver = new ActStateObserver(this, 1);
  /**
   * Becomes true on the first successful game start, so later successful starts reuse the existing
   * level game view instead of building another one with new level and depth values.
   */
  public boolean gameStarted = false;
  /**
   * Registered with the level game so that its start, progress and end events reach this
   * presenter.
   */
  public final LevelTempletGame.GameListener gameCallback = new LevelGameListener(this);

  /** The presenter as its level game's listener: the game's start, progress and end. */
  public static class LevelGameListener implements LevelTempletGame.GameListener {
    public final VeldeRex outer;

    public LevelGameListener(VeldeRex presenter) {
      this.outer = presenter;
    }

    /**
     * Uses INVISIBLE rather than GONE, so the hidden countdown, rank and star layouts keep their
     * space in the game view.
     */
    public void onGameEnded() {
      LevelTempletGameView gameView = outer.levelGameView;
      if (gameView != null) {
        ViewGroup timeLayout = gameView.countDownContainer;
        if (timeLayout != null) {
          timeLayout.setVisibility(View.INVISIBLE);
          gameView.stopCountdown();
        }
        LinearLayout rankLayout = gameView.rankLayout;
        if (rankLayout != null) {
          rankLayout.setVisibility(View.INVISIBLE);
        }
        ViewGroup starLayout = gameView.starLayout;
        if (starLayout != null) {
          starLayout.setVisibility(View.INVISIBLE);
        }
        gameView.isEnded = true;
        // Message 2 reaches the game view's handler one second later; if the presenter is released
        // first, release removes it together with messages 1 to 5.
        gameView.handler.sendEmptyMessageDelayed(2, 1000L);
      }

      // chatHost must be a ChatFraBase, or this cast throws. DYING makes updateGiftTip show the
      // normal gift tip when the rank switch is on.
      if (((ChatFraBase) outer.chatHost).getLiveType() == LiveType.WATCH_LIVE && outer.chatHost.getGiftFragment() != null) {
        VeldeRex.updateGiftTip(outer, GameState.DYING, 0, 0, "", "");
      }

    }

    /**
     * The level and depth arguments are used only when the view is built on the first success; a
     * failed start releases and clears the level game through stopLevelGame.
     */
    public void onGameStarted(boolean success, String starId, int level, int depth) {
      if (success) {
        if (!outer.gameStarted) {
          outer.gameStarted = true;
          outer.levelGameView =
              new LevelTempletGameView(((ChatFraBase) outer.chatHost).isHost,
                  ((ChatFraBase) outer.chatHost).roomId, outer.chatHost.getRoomId(),
                  outer.gameViewCallback,
                  ((ChatFraBase) outer.chatHost).chatMessageHelper, level, depth,
                  outer);
        }

        if (outer.levelGameView != null) {
          // Refreshed on every successful start, even when the view already existed, so the view
          // always holds the latest star id.
          outer.levelGameView.pendingText = starId;
        }

        if (((ChatFraBase) outer.chatHost).actionHandler != null) {
          // Queues a type 1 action carrying the star id for the host's pending action handler;
          // nothing is queued when the handler is null.
          PendingAction action =
              new PendingAction(1, null, starId, null);
          ((ChatFraBase) outer.chatHost).actionHandler.pendingActions.add(action);
        }

        AdStatistics.reportLiveShare("", starId, 1, 1, "", "");
      } else {
        outer.stopLevelGame();
      }

      // With the rank switch on, DISABLED falls through every tip branch of updateGiftTip, so the
      // rank row is shown with a null tip.
      if (((ChatFraBase) outer.chatHost).getLiveType() == LiveType.WATCH_LIVE && success && outer.chatHost.getGiftFragment() != null) {
        VeldeRex.updateGiftTip(outer, GameState.DISABLED, 0, 0, "", "");
      }

    }

    /**
     * top is the leading gift count and progress is the viewer's count; for example top 100 and
     * progress 40 produce a gap tip of 60.
     */
    public void onGameProgress(String gift, int top, int progress) {
      if (((ChatFraBase) outer.chatHost).getLiveType() == LiveType.WATCH_LIVE && outer.chatHost.getGiftFragment() != null) {
        VeldeRex.updateGiftTip(outer, GameState.PLAYING, top, progress, "", gift);
      }

    }
  }

  public final LevelTempletGameView.ViewCallback gameViewCallback = new ActLevelViewCallback(this);

  /** The presenter as its level game view's callback: the info dialog and the star head clicks. */
  public static class ActLevelViewCallback implements LevelTempletGameView.ViewCallback {
    public final VeldeRex presenter;

    public ActLevelViewCallback(VeldeRex presenter) {
      this.presenter = presenter;
    }

    /**
     * Shows the info dialog only while a level game exists and the activity is alive, and only if
     * the host's high-priority dialog queue can be locked.
     */
    public void onShowInfo(int gameId, int starId) {
      if (presenter.levelGame != null && presenter.chatHost.isActivityAlive()) {
        String activevid = ConfigPrefs.Holder.INSTANCE.getString("activevid");
        if (presenter.chatHost.isActivityAlive()) {
          DialogLock lock =
              ((ChatFraBase) presenter.chatHost).highPriorityDialogQueue;
          // A missing queue or a failed tryLock shows nothing; once a dialog is shown, only its
          // dismiss listener unlocks the queue, so every shown dialog has to be dismissed to free
          // it for other dialogs.
          boolean canShow = lock != null && lock.tryLock((ChatFraBase) presenter.chatHost);
          if (canShow) {
            presenter.levelInfoDialog = new LevelTempletInfoDialog();
            LevelTempletInfoDialog dialog = presenter.levelInfoDialog;
            // Hosts get the dialog without its action buttons.
            dialog.hideActions = ((ChatFraBase) presenter.chatHost).isHost;
            dialog.gameId = ((ChatFraBase) presenter.chatHost).roomId;
            dialog.imageUrl = activevid;
            dialog.gameName = presenter.chatHost.getRoomId();
            dialog.host = presenter.infoCallback;
            presenter.levelInfoDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
              @Override
              public void onDismiss(DialogInterface dialog) {
                DialogLock lock =
                    ((ChatFraBase) presenter.chatHost).highPriorityDialogQueue;
                if (lock != null) {
                  lock.unlock((ChatFraBase) presenter.chatHost);
                }

              }
            });
            presenter.levelInfoDialog.show(presenter.chatHost.getChildFragmentManager(),
                "LevelTempletInfoDialog");
          }
        }
      }

    }

    public void onLevelClicked(View view, LevelTempletGame.StarInfo info) {
      // Clicks with no info or an empty star id are ignored; otherwise the star's id, name and
      // logo go to the chat host as a head-icon message.
      if (presenter.chatHost != null && info != null && !TextUtils.isEmpty(info.starId)) {
        presenter.chatHost.onMessage(HeadIconInfo.fromFields(info.starId, info.starName, info.starLogo));
      }

    }
  }

  public LevelTempletInfoDialog.InfoDialogHost infoCallback = new InfoDialogHostImpl(this);

  /** The level game info dialog's host: its detail and rank links open as web dialogs over this presenter's room. */
  public static class InfoDialogHostImpl implements LevelTempletInfoDialog.InfoDialogHost {
    public final VeldeRex outer;

    public InfoDialogHostImpl(VeldeRex outer) {
      this.outer = outer;
    }
  }
  public SelvavikEventView rankHelper = null;
  public MonsterEntryManager monsterHelper = null;
  public MonsterFightingFragment monsterFragment;

  /**
   * Rebuilds the gift panel's rank tip from the rank switch in ConfigPrefs, the game state and the
   * gift counts. With the switch off, show is false and the tip is null, and the panel is still
   * refreshed, so any earlier tip is cleared. With the switch on: WAITING or DYING use
   * giftNormalTip; PLAYING uses giftGapTip when the gap is above 0, giftToponeTip when the gap is
   * 0 and progress is positive, and giftNoGifter when both are 0; any other state leaves the tip
   * null. Tips are looked up by the device's ISO country code.
   */
  public static void updateGiftTip(VeldeRex presenter, ChatGiftEnum.GameState state,
                                   int top, int progress, String adText, String gift) {
    // Without a gift fragment the method does nothing at all, not even the refresh.
    if (presenter.chatHost.getGiftFragment() != null) {
      ConfigPrefs cache = ConfigPrefs.Holder.INSTANCE;
      int showRank = cache.getInt("showRankAndTopone");
      boolean show = false;
      String tip = null;
      ChatGiftFragmentV2 giftFragment;
      if (showRank == 1) {
        if (state != GameState.WAITING && state != GameState.DYING) {
          if (state == GameState.PLAYING) {
            // Clamped at 0, so a viewer ahead of the top count (top 50, progress 80) takes the
            // top-one branch rather than a negative gap.
            int gap = Math.max(top - progress, 0);
            if (gap == 0) {
              if (progress > 0) {
                if (TextUtils.isEmpty(tip)) {
                  tip = cache.getString("giftToponeTip", CountryCodes.getIsoCode());
                }

                tip = ConfigPrefs.formatTip(tip, gift);
              } else {
                if (TextUtils.isEmpty(tip)) {
                  tip = cache.getString("giftNoGifter", CountryCodes.getIsoCode());
                }

                tip = ConfigPrefs.formatTip(tip, gift);
              }
            } else {
              if (TextUtils.isEmpty(tip)) {
                tip = cache.getString("giftGapTip", CountryCodes.getIsoCode());
              }

              // The gap is passed to the tip as text, after the gift name.
              tip = ConfigPrefs.formatTip(tip, gift, CommonUtils2.concatIntString(gap, ""));
            }
          }
        } else {
          if (TextUtils.isEmpty(tip)) {
            tip = cache.getString("giftNormalTip", CountryCodes.getIsoCode());
          }

        }
        show = true;
      }

      giftFragment = presenter.chatHost.getGiftFragment();
      giftFragment.showRank = show;
      giftFragment.rankTip = tip;
      giftFragment.refreshTip();
    }

  }

  /**
   * Same check as the immediate branch of checkAndShowStep, but it never waits for a check-in
   * dialog and passes no holder to runStep. It needs a live activity and a step helper, so after
   * release has cleared stepHelper it does nothing.
   */
  public static void scheduleThreeStep(VeldeRex presenter, int stepLevel) {
    ConfigPrefs cache = ConfigPrefs.Holder.INSTANCE;
    String activevid = cache.getString("activevid");
    int levels = cache.getInt("levels");
    if (presenter.chatHost.isActivityAlive()) {
      GroupRechargeHelper helper = presenter.stepHelper;
      if (helper != null) {
        String key = "config_three_step_" + activevid;
        // The step record is kept per activity id under the key config_three_step_ followed by
        // that id; the step runs only when checkStep accepts it and the fragment is visible to the
        // user.
        boolean valid = helper.checkStep(stepLevel, levels, key);
        if (valid && ((ChatFraBase) presenter.chatHost).isVisibleToUser) {
          String cacheKey = CommonUtils2.concatTwoStrings("config_three_step_", activevid);
          presenter.stepHelper.runStep(stepLevel, levels, cacheKey, null);
        }
      }

    }
  }


  /**
   * Must run before the other methods, because they read chatHost, context and scrollView. Both
   * observers are tied to the host's view lifecycle owner, and the method always returns true.
   */
  @Override
  public boolean initialize(@NonNull View anchor,
                            ChatView host) {
    this.chatHost = host;
    this.context = anchor.getContext();
    scrollView = anchor.findViewById(R.id.view_act_scroll);

    this.viewModel =
        (ActViewModel) UiHelper.createViewModel(ActViewModel.class);
    this.viewModel.primaryEvent.observe(host.getViewLifecycleOwner(), this.startObserver);
    this.viewModel.secondaryEvent.observe(host.getViewLifecycleOwner(), this.stateObserver);
    return true;
  }

  @Override
  public void onValueChanged(boolean enable) {
    if (scrollView != null) {
      scrollView.setShow(enable);
    }
  }

  /**
   * 判断是否存在图层冲突
   *
   * @param shouldClose 是否关闭冲突图层
   * @return true 有图层冲突
   */
  @Override
  public boolean hasLayer(boolean shouldClose) {
    if (starDialog != null && starDialog.isShow()) {
      if (shouldClose) {
        starDialog.closeDialog();
      }
      return true;
    } else if (loadingDialog != null && loadingDialog.isShowing()) {
      if (shouldClose) {
        dismissLoadingDialog();
      }
      return true;
    } else {
      return false;
    }
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
  public void onResume() {
    if (scrollView != null) {
      scrollView.startAutoScroll();
    }
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
  public void onStop() {
    if (scrollView != null) {
      scrollView.stopAutoScroll();
    }
  }

  @Override
  public void release() {
    stopLevelGame();
    if (levelGameView != null) {
      Handler handler = levelGameView.handler;
      if (handler != null) {
        handler.removeMessages(3);
        levelGameView.handler.removeMessages(4);
        levelGameView.handler.removeMessages(1);
        levelGameView.handler.removeMessages(2);
        levelGameView.handler.removeMessages(5);
        // Removes every remaining message and callback, including any not named above.
        levelGameView.handler.removeCallbacksAndMessages(null);
      }
      AnimatorSet animatorSet = levelGameView.animatorSet;
      if (animatorSet != null) {
        animatorSet.cancel();
        levelGameView.animatorSet = null;
      }
      if (levelGameView.viewCallback != null) {
        levelGameView.viewCallback = null;
      }
      levelGameView.presenter = null;
    }

    if (stepHelper != null) {
      // The helper is flagged released, released, then dropped, so scheduleThreeStep and
      // checkAndShowStep skip the step from then on.
      stepHelper.isReleased = true;
      stepHelper.release();
      stepHelper = null;
    }

    if (rankHelper != null) {
      // Clears the rank helper's pending work and references before the helper itself is dropped.
      rankHelper.handler.removeCallbacksAndMessages(null);
      rankHelper.eventCallback = null;
      rankHelper.rootView = null;
      rankHelper.jsonCache = null;
      rankHelper = null;
    }

    releaseDialogs();
    // timerHelper is released and loses its listener and web view, but unlike the other helpers
    // the reference itself stays set.
    if (timerHelper != null) {
      timerHelper.release();
      timerHelper.listener = null;
      timerHelper.webView = null;
    }

  }

  @Override
  public void destroy() {
    if (scrollView != null) {
      scrollView.stopAutoScroll();
    }

  }

  /**
   * Can be called repeatedly. Clearing levelGame also stops onShowInfo from opening the info
   * dialog, since that dialog needs a live game.
   */
  public void stopLevelGame() {
    if (levelGame != null) {
      levelGame.release();
      levelGame = null;
    }

  }

  /**
   * Tears down the monster game: its handler is emptied, its back-references are cleared, and each
   * countdown is cancelled and loses its listener. Then the gift, rank and loading dialogs and the
   * monster fragment are dismissed.
   */
  public final void releaseDialogs() {
    if (monsterHelper != null) {
      Handler handler = monsterHelper.handler;
      if (handler != null) {
        handler.removeCallbacksAndMessages(null);
      }
      monsterHelper.listener = null;
      monsterHelper.presenter = null;
      // Controllers whose timer is null are skipped, since there is nothing to cancel or detach.
      for (CountDownController entry : monsterHelper.controllers) {
        CountDownTimer2 timer = entry.timer;
        if (timer != null) {
          timer.cancel();
        }
        CountDownTimer2 entryTimer = entry.timer;
        if (entryTimer == null) {
          continue;
        }
        entryTimer.listener = null;
      }
      monsterHelper = null;
    }

    if (giftDialog != null) {
      giftDialog.dismiss();
      giftDialog = null;
    }

    if (rankDialog != null) {
      rankDialog.dismiss();
      rankDialog = null;
    }

    dismissLoadingDialog();
    removeMonsterFragment();
  }

  /**
   * Redraws the activity strip after the monster game's entries were rebuilt (a fight ended or
   * failed), so the weapon entry shows the new status and level.
   */
  public void refreshWeaponEntry() {
    if (scrollView != null && scrollView.adapter != null) {
      scrollView.adapter.notifyDataSetChanged();
    }
  }

  /**
   * Can be called repeatedly; once the dialog has been dismissed, the field is null and later
   * calls do nothing.
   */
  public final void dismissLoadingDialog() {
    if (loadingDialog != null) {
      loadingDialog.dismiss();
      loadingDialog = null;
    }

  }

  /**
   * If dismiss throws, the exception is logged instead of passed on, and monsterFragment keeps its
   * reference because it is cleared only after a successful dismiss.
   */
  public final void removeMonsterFragment() {
    if (monsterHelper != null) {
      monsterHelper.forceRefresh = false;
    }

    try {
      if (monsterFragment != null) {
        monsterFragment.dismiss();
        monsterFragment = null;
      }
    } catch (Exception e) {
      KewlLiveLogger.log("removeMonsterFragment exception:" + e.toString());
    }

  }

  /**
   * A disabled presenter hides the strip and drops the item. Otherwise the item is appended to the
   * scroll view unless it fails the type 13 rule below.
   */
  public void addActItem(BannerItem i) {
    if (!enabled) {
      if (scrollView != null) {
        scrollView.setVisibility(View.GONE);
      }
    } else {
      // Type 13 is accepted only when velsaRaState is nonzero and the video is not type two.
      if (i.type == 13) {
        if (((ChatFraBase) chatHost).velsaRaState == 0) {
          return;
        }

        // For example, a type 13 item with velsaRaState 2 in a room whose video is not type two
        // passes both checks and is added.
        VideoDataInfo videoInfo = ((ChatFraBase) chatHost).videoInfo;
        if (videoInfo != null && videoInfo.isVideoTypeTwo()) {
          return;
        }
      }

      if (scrollView != null) {
        scrollView.addItem(i);
      }

    }
  }

  /**
   * Rebuilds the list without the given type, then redraws it and refreshes the page dots. A null
   * or empty list returns early without redrawing, and a non-empty list needs an adapter to be
   * set.
   */
  public void removeItemByType(int type) {
    if (scrollView != null) {
      List<BannerItem> items = scrollView.items;
      if (items != null && !items.isEmpty()) {
        ArrayList<BannerItem> kept = new ArrayList<>();
        for (int index = 0; index < scrollView.items.size(); index++) {
          if (scrollView.items.get(index).type != type) {
            kept.add(scrollView.items.get(index));
          }
        }
        scrollView.items.clear();
        scrollView.items.addAll(kept);
        scrollView.adapter.notifyDataSetChanged();
        scrollView.refreshDots();
      }
    }
  }
  /**
   * Works like removeItemByType but matches on name. Every item must have a non-null name, or
   * equals throws; a null argument matches nothing, so every item is kept.
   */
  public void removeItemByName(String name) {
    if (scrollView != null) {
      List<BannerItem> items = scrollView.items;
      if (items != null && !items.isEmpty()) {
        ArrayList<BannerItem> kept = new ArrayList<>();
        for (int index = 0; index < scrollView.items.size(); index++) {
          if (!scrollView.items.get(index).name.equals(name)) {
            kept.add(scrollView.items.get(index));
          }
        }
        scrollView.items.clear();
        scrollView.items.addAll(kept);
        scrollView.adapter.notifyDataSetChanged();
        scrollView.refreshDots();
      }
    }
  }
  /**
   * The star mission entry of the leaderboard was tapped: a mission url opens in the star H5 panel;
   * without one the room's star picker opens, as the star panel does for an empty star id.
   */
  public void onStarTaskClick(String url) {
    if (TextUtils.isEmpty(url)) {
      if (chatHost != null && chatHost.isActivityAlive()) {
        ((ChatFraBase) chatHost).showStarPanel(null, null);
      }
      return;
    }
    showStarH5Dialog(url);
  }

  /** The level the level game last reported for this room (kept; nothing on screen reads it yet). */
  public int gameLevel;

  /** The level game's level, as the game shows it to a viewer. */
  public void updateLevel(int level) {
    this.gameLevel = level;
  }

  /**
   * A viewer's level game reached a new level; what the level-up shows beyond the game view's own
   * animation (which GameProgressTask starts) is named nowhere, so the level is kept.
   */
  public void showAudienceLevelUp(int level) {
    updateLevel(level);
  }

  /** The host's level game reached a new level; as showAudienceLevelUp, the level is kept. */
  public static void showHostLevelUp(VeldeRex presenter, int level) {
    presenter.updateLevel(level);
  }

  /** The host's level game shows its level (the host gets no game state, only the level). */
  public static void notifyUpLevel(VeldeRex presenter, int level) {
    presenter.updateLevel(level);
  }

  /**
   * Opens the star H5 panel unless it is throttled by lastShowTime, already showing, the activity
   * is gone or the url is empty. Hosts and muted viewers open it with hostEnabled set.
   */
  public void showStarH5Dialog(String url) {
    if (CommonsSDK.isWithinThreshold(lastShowTime)) {
      return;
    }
    lastShowTime = System.currentTimeMillis();
    if (starDialog != null && starDialog.isShow()) {
      return;
    }

    if (chatHost != null && chatHost.isActivityAlive()) {
      if (TextUtils.isEmpty(url)) {
        return;
      }

      // The panel's host answers empty strings for uid, token and room id; only the video info
      // comes from the chat host, and it is null once the chat host is gone.
      starDialog = new H5DialogFragment(new H5DialogFragment.H5Host() {
        @Override
        public String getUid() {
          return "";
        }

        @Override
        public String getToken() {
          return "";
        }

        @Override
        public VideoDataInfo getVideoInfo() {
          return chatHost != null ? ((ChatFraBase) chatHost).videoInfo : null;
        }

        @Override
        public String getRoomId() {
          return "";
        }

        @Override
        public void reportEvent(int event, String a, String b, String c, String d) {
        }

        @Override
        public void onLinkOpen(String link) {
          // Closes the current layer with a back press, then opens the link in the room's web
          // dialog.
          if (chatHost != null) {
            chatHost.onBackPressed(true);
            ((ChatFraBase) chatHost).showWebDialog(link, null, true, false);
          }

        }

        @Override
        public void showToast(final String text) {
          if (chatHost != null) {
            chatHost.onBackPressed(true);
          }

          Handler handler = AppHelper.getHandler(context);
          handler.postDelayed(new Runnable() {
            @Override
            public void run() {
              if (chatHost != null) {
                if (chatHost.isActivityAlive()) {
                  chatHost.hideKeyboard();
                }

                MsgInputFragment msgInputFragment = chatHost.getInputFragment();
                if (msgInputFragment != null && !TextUtils.isEmpty(text)) {
                  msgInputFragment.setInputText(text);
                }
              }

            }
          }, 100L);
        }
      });
      H5DialogFragment.H5Callback iCallback = new H5DialogFragment.H5Callback() {
        @Override
        public void onResult(int code, String json) {
        }

        @Override
        public void onShare(String url, int type, String title) {
        }

        @Override
        public void onCallback(String json, String timer) {
        }
      };

      // True for the room's host or a muted viewer.
      boolean isMuteAll = ((ChatFraBase) chatHost).isHost || chatHost.isMuted2();
      H5DialogFragment.StarListener starListener = new H5DialogFragment.StarListener() {
        @Override
        public void onStarSelected(String starId, String starName) {
          if (((ChatFraBase) chatHost).isHost) {
            return;
          }
          if (TextUtils.isEmpty(starId)) {
            chatHost.onBackPressed(true);
            ((ChatFraBase) chatHost).showStarPanel(null, null);
          } else {
            try {
              PendingActionHandler actionHandler = ((ChatFraBase) chatHost).actionHandler;
              if (actionHandler != null) {
                actionHandler.handleAction(Integer.valueOf(starId), starName, ((ChatFraBase) chatHost).roomId);
              }
            } catch (Exception e) {
              LogHelper.d("sw ---showStarH5Dialog", e.getMessage());
            }
          }
          if (starDialog != null) {
            starDialog.closeDialog();
          }
        }

        @Override
        public void onEvent(String name, int code, String value) {
        }

        @Override
        public void onResult(int code, String value) {
        }
      };
      starDialog.h5Callback = iCallback;
      starDialog.starListener = starListener;
      starDialog.closeOnBack = true;
      starDialog.fullScreen = true;
      starDialog.setUrl(url);
      starDialog.hostEnabled = isMuteAll;
      starDialog.hideTitle = true;
      starDialog.hideClose = true;
      // The result callback holds this presenter, which BuyGoldCardRunnable later uses to reach
      // the chat host.
      starDialog.resultCallback = new StarH5Listener(this);
      // Both the tag and the show name identify this panel.
      starDialog.setTag("DailyStarlightRewardPanel");
      starDialog.show(chatHost.getFragmentManager(), "starH5Dialog");
    }

  }

  /**
   * Runs only inside a LiveVideoPlayerActivity. While a check-in result is set or the check-in
   * dialog is showing, it retries 5 s later through message 52. Otherwise it runs the same step
   * check as scheduleThreeStep, but gives runStep a holder of this presenter.
   */
  public void checkAndShowStep(final int activetype) {
    Activity activity = chatHost.getHostActivity();
    if (activity instanceof LiveVideoPlayerActivity) {
      // Postpone while a check-in result or dialog is on screen
      boolean shouldDelay = false;
      if (((LiveVideoPlayerActivity) activity).checkInResult != null) {
        shouldDelay = true;
      } else if (chatHost.getConfig() != null) {
        CheckInResultDialog checkInDialog = chatHost.getConfig().dialog;
        if (checkInDialog != null) {
          Dialog dialog = checkInDialog.dialog;
          if (dialog != null) {
            shouldDelay = dialog.isShowing();
          }
        }
      }

      if (shouldDelay) {
        // obtainMessage(what, obj) boxes the active type into obj, in the form messageHandler
        // reads back.
        Message message = chatHost.getHandler().obtainMessage(52, activetype);
        chatHost.getHandler().sendMessageDelayed(message, 5000L);
      } else {
        ConfigPrefs cache = ConfigPrefs.Holder.INSTANCE;
        String activevid = cache.getString("activevid");
        int levels = cache.getInt("levels");
        // Reads the same activity id and level count as scheduleThreeStep, so both check against
        // one stored step record.
        if (chatHost.isActivityAlive()) {
          GroupRechargeHelper helper = stepHelper;
          if (helper != null) {
            String key = "config_three_step_" + activevid;
            boolean valid = helper.checkStep(activetype, levels, key);
            if (valid && ((ChatFraBase) chatHost).isVisibleToUser) {
              String cacheKey = CommonUtils2.concatTwoStrings("config_three_step_", activevid);
              VeldeRexHolder holder = new VeldeRexHolder(this);
              stepHelper.runStep(activetype, levels, cacheKey, holder);
            }
          }

        }
      }
    }
  }

  /** Opens an H5 page of the activity strip (the gift panel's or the starlight page's link) in the room's web dialog. */
  public void openUrl(String url) {
    if (chatHost != null) {
      ((ChatFraBase) chatHost).showWebDialog(url, null, true, false);
    }
  }
}
