/*
 * Runs the client side of a live-room drawing-and-guessing game. Two sources feed the same state,
 * gameStep and gameInfo: HTTP request callbacks (prepare, start, choose language, choose word,
 * answer, break) and pushed EventBus messages. Each source then calls updateUiByGameStep, which
 * inflates the views on first use and shows the widgets for that step. Pushed messages are applied
 * only when isTimeStampValid finds their timestamp newer than the stored one. Doodle pad output is
 * forwarded as sync messages, incoming doodle data goes to a DrawingModeController chosen by
 * syncType, and user-facing actions are handed to DrawingGameCallback. HTTP results are reposted
 * to mainHandler, so all state changes happen on the main thread.
 */
package com.app.game.drawinggame;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.app.account.session.UserSession;
import base.app.ui.dialog.BottomDialog;
import core.base.game.drawing.CanvasDrawingMode;
import core.base.game.drawing.ChooseListTouchListener;
import core.base.game.drawing.DoodlePadContentListener;
import module.live.game.drawing.DoodlePadListener;
import core.base.game.drawing.DoodleUpdateRunnable;
import core.base.game.drawing.DrawingGameRankInfo;
import core.base.game.drawing.DrawingModeController;
import core.base.game.drawing.GuessDrawingMode;
import core.base.game.drawing.WinAnimLoader;
import core.base.game.drawing.model.BreakGameResponse;
import com.app.game.drawinggame.data.ChooseLanguageResponse;
import core.base.game.drawing.model.ChooseWordResponse;
import com.app.game.drawinggame.data.DrawingGameInfo;
import com.app.game.drawinggame.data.LanguageListResponse;
import core.base.game.drawing.model.PrepareGameResponse;
import core.base.game.drawing.model.SubmitAnswerResponse;
import module.live.game.drawing.doodle.DoodlePadStatusListener;
import core.base.game.drawing.request.BreakGameRequest;
import core.base.game.drawing.request.ChooseLanguageRequest;
import core.base.game.drawing.request.ChooseWordRequest;
import core.base.game.drawing.request.PrepareGameRequest;
import core.base.game.drawing.request.StartGameRequest;
import core.base.game.drawing.request.SubmitAnswerRequest;
import core.base.timer.GameCountDownTimer;
import app.callback.DensityUtil;
import app.callback.HttpCallback;
import app.context.AppState;
import app.ui.toast.ToastUtils;
import config.DebugConfig;
import core.live.chat.gift.panel.data.GiftInfo;

import com.airbnb.lottie.LottieComposition;

import com.airbnb.lottie.LottieAnimationView;
import com.app.common.http.HttpManager;
import com.app.game.drawinggame.adapter.DrawingGameChooseAdapter;
import com.app.game.drawinggame.adapter.DrawingGamePlayerAdapter;
import com.app.game.drawinggame.doodlepad.DoodlePad;
import com.app.game.drawinggame.msgcontent.DrawingGameBreakGameMsgContent;
import com.app.game.drawinggame.msgcontent.DrawingGameChoosingLanguageMsgContent;
import com.app.game.drawinggame.msgcontent.DrawingGameChoosingWordsMsgContent;
import com.app.game.drawinggame.msgcontent.DrawingGameDoodlePadMsgContent;
import com.app.game.drawinggame.msgcontent.DrawingGameDrawingMsgContent;
import com.app.game.drawinggame.msgcontent.DrawingGameEndOfRoundMsgContent;
import com.app.game.drawinggame.msgcontent.DrawingGameEndShowRankMsgContent;
import com.app.game.drawinggame.msgcontent.DrawingGamePreparingMsgContent;
import com.app.game.drawinggame.view.DrawingGameChooseItemOffsetDecoration;
import com.app.game.drawinggame.view.DrawingGamePlayersLayout;
import com.app.game.drawinggame.view.DrawingGameRankLayout;
import com.app.live.activity.BaseActivity;
import com.app.live.utils.CommonsSDK;
import com.app.livesdk.R;
import com.app.user.fra.BaseFra;
import com.app.view.FrescoImageWarpper;
import com.ralviria.recordlib.service.util.LogHelper;
import com.torrovex.video.chat.gift.SendGiftTargetInfo;

import helper.common.text.StringUtil;
import de.greenrobot.event.EventBus;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Receives stroke, command and content output from the doodle pad, view clicks, and pad readiness
 * changes; each is routed into the step logic below.
 */
public class DrawingGameController implements DoodlePadContentListener, View.OnClickListener, DoodlePadStatusListener {

    public Activity activity;
    public BaseFra fragment;
    /**
     * The container that the game layout is inflated into. Whether it has children is the sole
     * test used by hasInflatedView, so clearing it at step 0 makes the next update inflate
     * everything again.
     */
    public ViewGroup rootContainer;
    /**
     * Inflated at most once, by inflateRootView, to create the gift bar; the giftLayout null check
     * keeps the stub from being inflated twice.
     */
    public ViewStub rootViewStub;
    public String videoId;
    /**
     * Host and audience take different branches almost everywhere: the host drives language choice
     * and start/end, and ignores several pushed messages that echo its own requests.
     */
    public boolean isBroadcaster;

    /**
     * Set from the inflater's return value, which with attachToRoot true is the container passed
     * in rather than the inflated child, so layout params set on it apply to the container.
     */
    public View rootView;
    public View coverView;
    public FrameLayout doodleAreaLayout;
    public DoodlePad doodlePad;
    public View countDownLayout;
    public TextView commonTipText;
    public TextView languageText;
    public TextView wordTypeText;
    public TextView countDownText;
    public View endGameButton;
    public View shareButton;
    public DrawingGamePlayersLayout playersLayout;
    public LinearLayout gamePrepareLayout;
    public TextView startButton;
    public TextView quitButton;
    public TextView joinButton;
    public LinearLayout choosingTipsLayout;
    public FrescoImageWarpper choosingUserIcon;
    public TextView choosingUserName;
    public TextView choosingDescText;
    public LinearLayout chooseDetailsLayout;
    public TextView chooseTitleText;
    public RecyclerView chooseItemsList;
    public TextView answerButton;
    public TextView correctAnswerText;
    public DrawingGameRankLayout rankLayout;
    public LinearLayout giftLayout;
    public FrescoImageWarpper giftFlowerImage;
    public FrescoImageWarpper giftEggImage;
    public DrawingGameChooseAdapter chooseAdapter;
    /**
     * These request flags each block a second request of the same kind while one is in flight.
     * Each is cleared in the posted callback, and only after the activity liveness check passes.
     */
    public boolean requestingPrepare;
    public boolean requestingStart;
    public boolean requestingLanguage;
    public boolean requestingWord;
    public boolean requestingBreak;

    /**
     * Non-null exactly while the confirm dialog exists; the positive, negative and dismiss paths
     * all reset it so the dialog can be shown again.
     */
    public BottomDialog breakDialog;
    /**
     * At most one timer runs; startCountDownTimer cancels and detaches the previous one before
     * creating another.
     */
    public GameCountDownTimer countDownTimer;
    /**
     * Makes onGameOpened fire once per game session; it is reset only when step 0 tears the game
     * down.
     */
    public boolean introShown;
    /**
     * true : 本轮已答对
     */
    public boolean answerRightShown;

    /**
     * Built lazily by updateDrawingMode (sync type 1 gives the canvas mode, anything else the
     * guess mode), stopped and nulled at step 0, and repointed to each new DoodlePad on inflation.
     */
    public DrawingModeController drawingMode;
    /**
     * true : 已经更新游戏状态为 可写(当前是自己画，画布切换为可画)
     */
    public boolean readOnlyNotified;

    /**
     * 游戏步骤：0 无，1 准备，2 选语言，3 选词，4 画画，5 本轮结束，6 显示排名
     */
    public int gameStep = 0;
    /**
     * HTTP callbacks and doodle pad callbacks post through this handler so views and game state
     * are only touched on the main looper.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Stays null until WinAnimLoader delivers the parsed animation; until then playWinAnim returns
     * without playing.
     */
    public volatile LottieComposition winAnimComposition;

    /**
     * Replaced with a fresh object at step 0 and swapped wholesale by setAudienceGameInfo, so code
     * should not keep references to it across steps.
     */
    public DrawingGameInfo gameInfo = new DrawingGameInfo();

    public DrawingGameCallback gameCallback;

    /**
     * 当前游戏的礼物配置（鲜花、彩蛋）
     */
    public ArrayList<GiftInfo> giftList = new ArrayList<>();

    /**
     * Found in the inflated layout; null before the first inflation, which cancelWinAnim and
     * playWinAnim check for.
     */
    public LottieAnimationView winAnimView;

    /**
     * Registers with EventBus first so the onEventMainThread handlers receive pushed game
     * messages; releaseResources is the matching unregister.
     */
    public DrawingGameController(Activity activity, BaseFra fragment, ViewGroup container, ViewStub viewStub,
                                 String videoId, boolean isBroadcaster) {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        this.activity = activity;
        this.fragment = fragment;
        this.rootContainer = container;
        this.rootViewStub = viewStub;
        this.videoId = videoId;
        this.isBroadcaster = isBroadcaster;

        // Starts parsing the win animation asset through Lottie, with WinAnimLoader receiving the
        // result. Any failure is only logged, and the game then runs without the win animation.
        if (winAnimComposition == null) {
            try {
                InputStream inputStream = AppState.application.getAssets().open("drawing_guess_win_anim.json");
                final WinAnimLoader loader = new WinAnimLoader(this, inputStream);
                LottieComposition.Factory.fromInputStream(inputStream, loader);
            } catch (Exception e) {
                e.printStackTrace();
                LogHelper.d("DrawingGameUtil", "loadWinAnimResource Exception = " + e.getMessage());
            }
        }

        LogHelper.d("DrawingGameUtil", "DrawingGameController init vid = " + videoId
                + ", isBroadcaster = " + isBroadcaster);
    }

    public final void logMessage(String msg) {
        LogHelper.d("DrawingGameUtil", msg);
    }

    /**
     * Audience only. A player already in the game sees quit. Otherwise join is shown while fewer
     * than 5 seats are taken: with 4 joined the join button shows, with 5 neither button does.
     */
    public final void updateJoinQuitButtons() {
        if (isBroadcaster) {
            return;
        }
        if (isSelfInGame()) {
            quitButton.setVisibility(View.VISIBLE);
            joinButton.setVisibility(View.GONE);
        } else {
            quitButton.setVisibility(View.GONE);
            if (countJoinedPlayers() >= 5) {
                joinButton.setVisibility(View.GONE);
            } else {
                joinButton.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Host only. Start is enabled from 3 joined players upward; with 2 it is disabled and dimmed
     * to 0.3 alpha, and updatePlayers re-runs this check on every player change during steps 1 and
     * 6.
     */
    public final void updateStartButton() {
        if (!isBroadcaster) {
            return;
        }
        if (countJoinedPlayers() >= 3) {
            startButton.setEnabled(true);
            startButton.setAlpha(1.0f);
        } else {
            startButton.setEnabled(false);
            startButton.setAlpha(0.3f);
        }
    }

    /**
     * 更新视图显示
     */
    public final void updateUiByGameStep() {
        // Inflation comes first so every branch below can use the view fields; each case sets the
        // full visibility of the shared widgets for its step, because the previous step may have
        // left any of them visible.
        inflateRootView();
        switch (gameStep) {
            // Step 0 tears the game down: it resets state, makes the pad read-only, stops the
            // drawing mode, hides the gift bar and win animation, and ends any self-drawing
            // notification, then removes the pad fragment and all inflated views.
            case 0: {
                if (!hasInflatedView()) {
                    break;
                }
                gameInfo = new DrawingGameInfo();

                introShown = false;

                clearDoodlePad();
                setDoodlePadReadOnly(true);

                if (drawingMode != null) {
                    drawingMode.stop();
                    drawingMode = null;
                }

                cancelWinAnim();
                updateGiftLayout(false);
                updateDrawingState(false);

                // The pad fragment is removed through the fragment manager before its host views
                // go away. commitAllowingStateLoss lets this run even after the activity has saved
                // its state.
                fragment.getChildFragmentManager().beginTransaction()
                        .remove(doodlePad)
                        .commitAllowingStateLoss();
                // Emptying the container makes hasInflatedView false, so the next update builds
                // new views and a new DoodlePad.
                rootContainer.removeAllViews();

                if (gameCallback != null) {
                    gameCallback.onGameClosed();
                }

                break;
            }
            // Step 1 is the lobby. The host sees the start button, gated by player count, and the
            // audience sees join or quit. The board stays cleared and read-only.
            case 1: {
                shareButton.setVisibility(View.VISIBLE);
                endGameButton.setVisibility(isBroadcaster ? View.VISIBLE : View.GONE);
                chooseDetailsLayout.setVisibility(View.GONE);
                answerButton.setVisibility(View.GONE);
                correctAnswerText.setVisibility(View.GONE);
                rankLayout.setVisibility(View.GONE);
                countDownLayout.setVisibility(View.GONE);
                languageText.setVisibility(View.GONE);
                wordTypeText.setVisibility(View.GONE);
                commonTipText.setVisibility(View.VISIBLE);
                commonTipText.setText(AppState.application.getString(R.string.drawing_game_desc));

                gamePrepareLayout.setVisibility(View.VISIBLE);
                choosingTipsLayout.setVisibility(View.GONE);
                if (isBroadcaster) {
                    quitButton.setVisibility(View.GONE);
                    joinButton.setVisibility(View.GONE);

                    startButton.setVisibility(View.VISIBLE);
                    updateStartButton();
                } else {
                    startButton.setVisibility(View.GONE);
                    updateJoinQuitButtons();

                    // For the audience the intro callback fires only for a manually prepared game
                    // and only once; autoPrepare sessions skip it.
                    if (gameCallback != null && !gameInfo.autoPrepare && !introShown) {
                        gameCallback.onGameOpened();
                        introShown = true;
                    }
                }

                clearDoodlePad();
                setDoodlePadReadOnly(true);
                updateGiftLayout(false);
                updatePlayersLayout();
                updateDrawingState(false);

                break;
            }
            // Step 2 is language choice. The host gets the selectable list; everyone else sees
            // whose turn it is, using the face and nickname stored in gameInfo.
            case 2: {
                shareButton.setVisibility(View.VISIBLE);
                endGameButton.setVisibility(isBroadcaster ? View.VISIBLE : View.GONE);
                gamePrepareLayout.setVisibility(View.GONE);
                correctAnswerText.setVisibility(View.GONE);
                answerButton.setVisibility(View.GONE);
                quitButton.setVisibility(View.GONE);
                joinButton.setVisibility(View.GONE);
                rankLayout.setVisibility(View.GONE);
                languageText.setVisibility(View.GONE);
                wordTypeText.setVisibility(View.GONE);

                commonTipText.setVisibility(View.VISIBLE);
                commonTipText.setText(AppState.application.getString(R.string.drawing_game_title_choose_language));

                if (isBroadcaster) {
                    choosingTipsLayout.setVisibility(View.GONE);
                    chooseDetailsLayout.setVisibility(View.VISIBLE);

                    chooseTitleText.setText(R.string.drawing_game_title_choose_language);

                    initChooseData();
                } else {
                    choosingTipsLayout.setVisibility(View.VISIBLE);
                    chooseDetailsLayout.setVisibility(View.GONE);

                    choosingDescText.setText(R.string.drawing_game_choosing_language);
                    choosingUserIcon.displayImage(gameInfo.face, 0);
                    choosingUserName.setText(gameInfo.nickName);
                }

                // The host's timer auto-picks the first language when it runs out; see the timer's
                // onFinish.
                startCountDownTimer(gameInfo.countDownTime);

                clearDoodlePad();
                setDoodlePadReadOnly(true);
                updateGiftLayout(false);
                updatePlayersLayout();
                updateDrawingState(false);

                break;
            }
            // Step 3 is word choice. The player named by askedUid gets the word grid; others see
            // the waiting tip.
            case 3: {
                shareButton.setVisibility(View.VISIBLE);
                endGameButton.setVisibility(isBroadcaster ? View.VISIBLE : View.GONE);
                gamePrepareLayout.setVisibility(View.GONE);
                correctAnswerText.setVisibility(View.GONE);
                answerButton.setVisibility(View.GONE);
                rankLayout.setVisibility(View.GONE);
                quitButton.setVisibility(View.GONE);
                languageText.setVisibility(View.GONE);
                wordTypeText.setVisibility(View.GONE);

                // Filled now while hidden, so the label already holds the chosen language when
                // step 4 makes it visible.
                languageText.setText(gameInfo.languageInfo.name);

                commonTipText.setVisibility(View.VISIBLE);
                commonTipText.setText(AppState.application.getString(R.string.drawing_game_title_choose_words));

                if (isCurrentPlayerMe()) {
                    choosingTipsLayout.setVisibility(View.GONE);
                    chooseDetailsLayout.setVisibility(View.VISIBLE);

                    chooseTitleText.setText(R.string.drawing_game_title_choose_words);

                    initChooseData();
                } else {
                    choosingTipsLayout.setVisibility(View.VISIBLE);
                    chooseDetailsLayout.setVisibility(View.GONE);

                    choosingDescText.setText(R.string.drawing_game_choosing_words);
                    choosingUserIcon.displayImage(gameInfo.face, 0);
                    choosingUserName.setText(gameInfo.nickName);
                }

                startCountDownTimer(gameInfo.countDownTime);

                clearDoodlePad();
                setDoodlePadReadOnly(true);
                updateGiftLayout(false);
                updatePlayersLayout();
                updateDrawingState(false);

                break;
            }
            // Step 4 is drawing. The drawer sees the actual word, while others see only its type.
            // The answer button goes only to in-game guessers who have not yet answered correctly
            // this round.
            case 4: {
                shareButton.setVisibility(View.VISIBLE);
                boolean show = isBroadcaster;
                endGameButton.setVisibility(show ? View.VISIBLE : View.GONE);
                gamePrepareLayout.setVisibility(View.GONE);
                choosingTipsLayout.setVisibility(View.GONE);
                chooseDetailsLayout.setVisibility(View.GONE);
                correctAnswerText.setVisibility(View.GONE);
                rankLayout.setVisibility(View.GONE);

                languageText.setVisibility(View.VISIBLE);
                wordTypeText.setVisibility(View.VISIBLE);

                languageText.setText(gameInfo.languageInfo.name);
                wordTypeText.setText(isCurrentPlayerMe() ? gameInfo.wordInfo.word : gameInfo.wordInfo.wordType);

                commonTipText.setVisibility(View.GONE);
                if (!isCurrentPlayerMe() && isSelfInGame()) {
                    if (answerRightShown) {
                        answerButton.setVisibility(View.GONE);
                    } else {
                        answerButton.setVisibility(View.VISIBLE);
                    }
                } else {
                    answerButton.setVisibility(View.GONE);
                }

                startCountDownTimer(gameInfo.countDownTime);
                updatePlayersLayout();

                // Doodle data buffered in gameInfo before the board was ready is replayed into the
                // drawing mode once and then cleared, so a later redraw of this step does not
                // apply it again.
                if (isActivityAlive() && !gameInfo.pendingDoodleList.isEmpty()) {
                    updateDrawingMode(gameInfo.syncType);
                    drawingMode.bindGame(videoId, gameInfo);
                    drawingMode.applyPendingData(gameInfo.pendingDoodleList);
                    gameInfo.pendingDoodleList.clear();
                }

                updateGiftLayout(false);
                // Only has an effect when the local user is the drawer; see updateDrawingState.
                updateDrawingState(true);

                break;
            }
            // Step 5 is the round result. It shows the correct answer, makes the board read-only
            // and tells the drawing mode the round ended for this drawer.
            case 5: {
                shareButton.setVisibility(View.VISIBLE);
                boolean show = isBroadcaster;
                endGameButton.setVisibility(show ? View.VISIBLE : View.GONE);
                gamePrepareLayout.setVisibility(View.GONE);
                choosingTipsLayout.setVisibility(View.GONE);
                chooseDetailsLayout.setVisibility(View.GONE);
                languageText.setVisibility(View.GONE);
                wordTypeText.setVisibility(View.GONE);

                commonTipText.setVisibility(View.VISIBLE);
                commonTipText.setText(AppState.application.getString(R.string.drawing_game_title_answer_right));

                answerButton.setVisibility(View.GONE);
                rankLayout.setVisibility(View.GONE);
                correctAnswerText.setVisibility(View.VISIBLE);
                correctAnswerText.setText(gameInfo.correctAnswer);

                startCountDownTimer(gameInfo.countDownTime);
                updatePlayersLayout();

                setDoodlePadReadOnly(true);
                if (drawingMode != null) {
                    String drawerUid = gameInfo.askedUid;
                    boolean selfInGame = isSelfInGame();
                    drawingMode.stop();
                    drawingMode.roundState.onRoundEnded(drawerUid, selfInGame);
                }
                // The flower/egg gift bar is offered to everyone except the drawer, since gifts
                // are sent to askedUid.
                updateGiftLayout(!TextUtils.equals(gameInfo.askedUid, UserSession.instance.getCurrentUid()));
                updateDrawingState(false);

                break;
            }
            // Step 6 is the final ranking. The prepare area is reused for the join or quit
            // buttons, but start stays hidden; the host returns to step 1 when this step's timer
            // finishes.
            case 6: {
                shareButton.setVisibility(View.GONE);
                endGameButton.setVisibility(View.GONE);
                chooseDetailsLayout.setVisibility(View.GONE);
                answerButton.setVisibility(View.GONE);
                correctAnswerText.setVisibility(View.GONE);
                languageText.setVisibility(View.GONE);
                wordTypeText.setVisibility(View.GONE);

                commonTipText.setVisibility(View.VISIBLE);
                commonTipText.setText(AppState.application.getString(R.string.drawing_game_rank_title));
                rankLayout.setVisibility(View.VISIBLE);
                rankLayout.setData(gameInfo);

                gamePrepareLayout.setVisibility(View.VISIBLE);
                choosingTipsLayout.setVisibility(View.GONE);
                startButton.setVisibility(View.GONE);

                if (isBroadcaster) {
                    joinButton.setVisibility(View.GONE);
                    quitButton.setVisibility(View.GONE);
                } else {
                    updateJoinQuitButtons();
                }

                startCountDownTimer(gameInfo.countDownTime);
                // The timer keeps running even though its own layout is hidden;
                // updateCountDownText mirrors the seconds into the rank layout during this step.
                countDownLayout.setVisibility(View.GONE);
                clearDoodlePad();
                setDoodlePadReadOnly(true);
                updateGiftLayout(false);
                updateDrawingState(false);
                break;
            }
            default: {
                logMessage("updateUIByGameStep unknown step : " + gameStep);
                break;
            }
        }
    }

    /**
     * Fills the shared chooser adapter with languages in step 2 or words in step 3; any other step
     * only logs, leaving the adapter untouched.
     */
    public final void initChooseData() {
        if (gameStep == 2) {
            chooseAdapter.setLanguageList(gameInfo.languageList);
            chooseAdapter.notifyDataSetChanged();
        } else if (gameStep == 3) {
            chooseAdapter.setWordList(gameInfo.wordList);
            chooseAdapter.notifyDataSetChanged();
        } else {
            logMessage("initChooseData wrong step : " + gameStep);
        }
    }

    public final boolean isActivityAlive() {
        // All callbacks that reach views check this first, since HTTP results and messages can
        // arrive after the activity is finishing or destroyed.
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    /**
     * 是否自己在游戏中，自己在游戏中：看到 [离开按钮]
     */
    public final boolean isSelfInGame() {
        // Linear scan of the seats for the current uid. Null seats are skipped, and a null or
        // empty list means not in game.
        boolean isIn = false;
        ArrayList<DrawingGamePlayer> list = gameInfo.players;
        if (list == null || list.isEmpty()) {
            return false;
        }

        String myId = UserSession.instance.getCurrentUid();
        for (int i = 0; i < list.size(); i++) {
            DrawingGamePlayer user = list.get(i);
            if (user == null) {
                continue;
            }
            if (TextUtils.equals(myId, user.uid)) {
                isIn = true;
                break;
            }
        }
        return isIn;
    }

    /**
     * 已加入游戏的玩家数
     */
    public final int countJoinedPlayers() {
        // The players list holds seats, including empty ones whose uid is empty, so only filled
        // seats are counted. For example, five seats with two uids gives 2.
        ArrayList<DrawingGamePlayer> list = gameInfo.players;
        int count = 0;
        for (int i = 0; i < list.size(); i++) {
            if (!TextUtils.isEmpty(list.get(i).uid)) {
                count++;
            }
        }
        return count;
    }

    /**
     * 加入游戏点击事件
     */
    public void joinGame() {
        // Finds the first empty seat and hands its index with an empty uid to the callback, which
        // performs the join. When every seat is filled, joinPosition stays -1 and nothing happens.
        if (!StringUtil.canOperate()) {
            return;
        }
        ArrayList<DrawingGamePlayer> list = gameInfo.players;
        int joinPosition = -1;
        for (int i = 0; i < list.size(); i++) {
            DrawingGamePlayer user = list.get(i);
            if (TextUtils.isEmpty(user.uid)) {
                joinPosition = i;
                break;
            }
        }
        logMessage("joinGame, joinPosition = " + joinPosition + ", mCurrentGameStep = " + gameStep);

        if (joinPosition == -1) {
            return;
        }
        if (gameCallback != null) {
            gameCallback.onPlayerClick("", joinPosition);
        }
    }

    /**
     * Recomputes the root size first, then posts the canvas resize so DoodleAreaLayoutTask reads
     * the root width after the new params have been laid out.
     */
    public void refreshDoodleArea() {
        if (!hasInflatedView()) {
            return;
        }
        updateRootLayoutParams();
        rootView.post(new DoodleAreaLayoutTask(this));
    }

    /**
     * 释放资源
     */
    public void releaseResources() {
        // The listener is cleared before cancel so a stopped timer cannot run the onFinish
        // auto-actions for the host.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (countDownTimer != null) {
            countDownTimer.listener = null;
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Clicks are ignored when the activity is gone or the callback disallows interaction; with no
     * callback set, interaction is allowed.
     */
    @Override
    public void onClick(View v) {
        if (v == null || !isActivityAlive()) {
            return;
        }
        if (gameCallback == null ? false : !gameCallback.isInteractionEnabled()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.end_game_btn) {
            showBreakDialog();
            StringUtil.reportGameAction(2, videoId, "");
        } else if (id == R.id.share_btn) {
            shareGame();
        } else if (id == R.id.game_start_btn) {
            hostStartGame();
            StringUtil.reportGameAction(1, videoId, "");
        } else if (id == R.id.game_quit_btn) {
            quitGame();
            StringUtil.reportGameAction(4, videoId, "");
        } else if (id == R.id.game_join_btn) {
            joinGame();
            StringUtil.reportGameAction(3, videoId, "");
        } else if (id == R.id.answer_btn) {
            onAnswerButtonClicked();
            StringUtil.reportGameAction(9, videoId, "");
        } else if (id == R.id.drawing_game_gift_flower_img) {
            // giftId 13 is the one updateGiftLayout shows in the flower image and 14 the one it
            // shows in the egg image.
            sendGiftByType(13);
        } else if (id == R.id.drawing_game_gift_egg_img) {
            sendGiftByType(14);
        } else if (id == R.id.cover_view) {
            if (gameCallback != null) {
                gameCallback.onCoverClick();
            }
        }
    }

    /**
     * 准备游戏消息
     */
    public void onEventMainThread(DrawingGamePreparingMsgContent content) {
        // Moves to step 1 from a pushed prepare message. The host skips manual prepares because
        // its own prepareGame response already did this, but follows auto-prepared ones.
        if (content == null || !isActivityAlive()) {
            return;
        }
        logMessage("DrawingGamePreparingMsgContent = " + content);

        if (isBroadcaster && !content.isAutoPrepare()) {
            logMessage("DrawingGamePreparingMsgContent return because i am broadcaster");
            return;
        }

        String gameId = gameInfo.gameId;
        if (!isTimeStampValid(content.mTimeStamp)) {
            return;
        }
        gameStep = 1;
        gameInfo.gameId = content.mGameId;
        gameInfo.step = gameStep;
        gameInfo.timeStamp = content.mTimeStamp;
        gameInfo.askedUid = content.mUid;
        gameInfo.nickName = content.mNickName;
        gameInfo.face = content.mFace;
        gameInfo.autoPrepare = content.isAutoPrepare();

        // Scores restart at zero for each new game before the lobby is drawn.
        resetPlayersScore();
        updateUiByGameStep();
    }

    /**
     * The cover view overlays the game while the soft keyboard is up; tapping it goes to
     * onCoverClick.
     */
    public void onKeyboardHide() {
        logMessage("onKeyboardHide mCurrentGameStep = " + gameStep
                + "， hasInflateView() = " + hasInflatedView());
        if (hasInflatedView()) {
            coverView.setVisibility(View.GONE);
        }
    }

    public void onKeyboardShow() {
        logMessage("onKeyboardShow mCurrentGameStep = " + gameStep
                + "， hasInflateView() = " + hasInflatedView());
        if (hasInflatedView()) {
            coverView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A negative duration leaves the timer and layout as they were. Seconds become milliseconds
     * with a 1-second tick: 30 gives 30000 ms, and a tick at 29400 ms remaining shows 29 because
     * of the integer division.
     */
    public final void startCountDownTimer(final long totalSeconds) {
        if (totalSeconds < 0) {
            return;
        }

        countDownLayout.setVisibility(View.VISIBLE);
        // The previous timer is detached and cancelled before replacement so its finish logic
        // cannot fire for a step that has already moved on.
        if (countDownTimer != null) {
            countDownTimer.listener = null;
            countDownTimer.cancel();
            countDownTimer = null;
        }
        final long total = totalSeconds * 1000;
        countDownTimer = new GameCountDownTimer(total, 1000);
        countDownTimer.listener = new GameCountDownTimer.TickListener() {
            @Override
            public void onTick(long remaining) {
                updateCountDownText(remaining / 1000);
            }

            @Override
            public void onFinish() {
                logMessage("startCountDownTimer onFinish, mCurrentGameStep = " + gameStep);
                updateCountDownText(0);

                // 主播选语言超时，自动选择第一个语言
                if (isBroadcaster && gameStep == 2) {
                    // For the host still in language choice when time runs out, the first listed
                    // language is chosen. With an empty list no id is found and nothing is sent.
                    final ArrayList<LanguageListResponse.LanguageItem> list = gameInfo.languageList;
                    String firstLanguageId = "";
                    if (list != null && !list.isEmpty()) {
                        final LanguageListResponse.LanguageItem item = list.get(0);
                        firstLanguageId = item.id;
                    }
                    LogHelper.d("DrawingGameUtil", "AutoChooseLanguage firstLanguageId = " + firstLanguageId);

                    if (!TextUtils.isEmpty(firstLanguageId)) {
                        chooseLanguage(firstLanguageId);
                    }
                }

                // After the ranking countdown the host returns locally to the lobby with scores
                // cleared, without waiting for a server message.
                if (isBroadcaster && gameStep == 6) {
                    LogHelper.d("DrawingGameUtil", "SwitchToPrepareStep");
                    gameStep = 1;
                    resetPlayersScore();
                    updatePlayersLayout();
                    updateUiByGameStep();
                }
            }
        };
        countDownTimer.start();
    }

    /**
     * Negative values and a not-yet-inflated view are ignored; during ranking the same text also
     * goes to the rank layout because the normal countdown layout is hidden there.
     */
    private void updateCountDownText(long second) {
        if (countDownText == null) {
            return;
        }
        if (second < 0) {
            return;
        }
        String text = (int) second + "";
        countDownText.setText(text);

        if (gameStep == 6 && rankLayout != null) {
            rankLayout.setCountDownText(text);
        }
    }

    /**
     * 准备游戏
     */
    public void prepareGame() {
        // Only allowed from step 0 and one request at a time. On success the local user becomes
        // askedUid, the drawing mode is set from the server's syncType, and the lobby is shown.
        logMessage("prepareGame mIsRequestingPrepareGame = " + requestingPrepare
                + ", mCurrentGameStep = " + gameStep);
        if (requestingPrepare) {
            return;
        }

        if (gameStep != 0) {
            logMessage("prepareGame return because " +
                    "mCurrentGameStep != DrawingGameStep.NONE");
            return;
        }

        requestingPrepare = true;
        showLoading();

        HttpCallback prepareGameCallback = new HttpCallback() {
            @Override
            public void onResult(final int result, final Object objParam) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!isActivityAlive()) {
                            return;
                        }

                        dismissLoading();

                        requestingPrepare = false;

                        logMessage("requestPrepareGame result = " + result
                                + ", objParam = " + objParam);
                        // Any result other than 1 with a PrepareGameResponse leaves the step at 0
                        // and shows a failure toast.
                        if (result == 1 && objParam instanceof PrepareGameResponse) {
                            gameStep = 1;
                            PrepareGameResponse response = (PrepareGameResponse) objParam;
                            gameInfo.step = gameStep;
                            gameInfo.gameId = response.gameId;
                            gameInfo.timeStamp = response.timeStamp;
                            gameInfo.askedUid = UserSession.instance.getCurrentUid();
                            gameInfo.nickName = UserSession.instance.getAccountInfo().nickname;
                            gameInfo.face = UserSession.instance.getAccountInfo().face;

                            gameInfo.syncType = response.syncType;
                            updateDrawingMode(gameInfo.syncType);

                            resetPlayersScore();
                            updateUiByGameStep();

                            if (gameCallback != null && !gameInfo.autoPrepare && !introShown) {
                                gameCallback.onGameOpened();
                                introShown = true;
                            }
                            return;
                        }
                        StringUtil.showToast(R.string.drawing_game_init_failed_tips);
                    }
                });
            }
        };
        PrepareGameRequest request = new PrepareGameRequest(videoId, true, prepareGameCallback);
        HttpManager.getInstance().sendMessage(request);
    }

    public final void showLoading() {
        // Loading UI is only available on BaseActivity; for other activities both show and dismiss
        // do nothing.
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).showLoadingDialog();
        }
    }

    private void dismissLoading() {
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).dismissLoadingDialog();
        }
    }

    /**
     * 主播点击开始游戏按钮
     */
    public void hostStartGame() {
        // Host start, allowed only in step 1 and with no start request pending. A successful reply
        // carries the language list, so it moves straight to step 2 with the host as the chooser.
        logMessage("hostStartGame mIsRequestingStartGame = " + requestingStart
                + ", mCurrentGameStep = " + gameStep);
        if (!StringUtil.canOperate()) {
            return;
        }
        if (requestingStart) {
            return;
        }

        if (gameStep != 1) {
            return;
        }

        requestingStart = true;
        showLoading();

        final String gameId = gameInfo.gameId;
        HttpCallback startGameCallback = new HttpCallback() {
            @Override
            public void onResult(final int result, final Object objParam) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!isActivityAlive()) {
                            return;
                        }

                        dismissLoading();

                        requestingStart = false;

                        logMessage("requestLanguageList result = " + result
                                + ", objParam = " + objParam);
                        if (result == 1 && objParam instanceof LanguageListResponse) {
                            gameStep = 2;
                            final LanguageListResponse cr = (LanguageListResponse) objParam;
                            gameInfo.gameId = cr.gameId;
                            gameInfo.step = gameStep;
                            gameInfo.timeStamp = cr.timeStamp;
                            gameInfo.languageList = cr.languageList;
                            gameInfo.countDownTime = cr.countDownTime;
                            gameInfo.askedUid = UserSession.instance.getCurrentUid();
                            gameInfo.nickName = UserSession.instance.getAccountInfo().nickname;
                            gameInfo.face = UserSession.instance.getAccountInfo().face;
                            updateUiByGameStep();

                            // Notifies the callback only after the step-2 UI is built, matching
                            // the audience path in the language-choosing message handler.
                            if (gameCallback != null) {
                                gameCallback.onLanguageChoosingStarted();
                            }
                            return;
                        }
                        StringUtil.showToast(R.string.drawing_game_start_failed_tips);
                    }
                });
            }
        };
        StartGameRequest request = new StartGameRequest(videoId, gameId, startGameCallback);
        HttpManager.getInstance().sendMessage(request);
    }

    /**
     * 退出游戏点击事件
     */
    public void quitGame() {
        // Leaving is handled entirely by the callback; no local state changes here.
        if (!StringUtil.canOperate()) {
            return;
        }
        logMessage("quitGame, mCurrentGameStep = " + gameStep);
        if (gameCallback != null) {
            gameCallback.onQuitGame();
        }
    }

    /**
     * 分享按钮点击事件
     */
    public void shareGame() {
        if (gameCallback != null) {
            gameCallback.onShareClick();
        }
    }

    /**
     * Zeroes each seat's score in place, so the players layout shows 0 after the next setData.
     */
    public final void resetPlayersScore() {
        logMessage("resetAllPlayersScore");
        ArrayList<DrawingGamePlayer> scoreList = gameInfo.players;
        for (int i = 0; i < scoreList.size(); i++) {
            DrawingGamePlayer score = scoreList.get(i);
            score.score = 0;
        }
    }

    /**
     * Passes the callback as well as the data so player cells can route their clicks.
     */
    public final void updatePlayersLayout() {
        if (playersLayout != null) {
            playersLayout.setDrawingGameCallback(gameCallback);
            playersLayout.setData(gameInfo);
        }
    }

    /**
     * askedUid holds the player whose turn it is, either choosing or drawing, so this tells
     * whether the local user owns the current turn.
     */
    public final boolean isCurrentPlayerMe() {
        return TextUtils.equals(UserSession.instance.getCurrentUid(), gameInfo.askedUid);
    }

    /**
     * 回答按钮点击事件
     */
    public void onAnswerButtonClicked() {
        if (gameCallback != null) {
            gameCallback.onAnswerClick();
        }
    }

    /**
     * Errors while stopping the animation are swallowed so teardown continues.
     */
    private void cancelWinAnim() {
        if (winAnimView == null) {
            logMessage("cancelWinAnim, but mWinView is null");
            return;
        }

        try {
            winAnimView.cancelAnimation();
            winAnimView.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Skipped while already playing or before the composition has loaded. The composition is
     * attached only once, and a repeat count of 2 plays the animation three times in total.
     */
    private void playWinAnim() {
        if (winAnimView == null) {
            logMessage("playWinAnim, but mWinView is null");
            return;
        }

        if (winAnimView.isAnimating()) {
            return;
        }

        if (winAnimComposition == null) {
            return;
        }
        try {
            if (winAnimView.getComposition() == null) {
                winAnimView.setComposition(winAnimComposition);
            }

            winAnimView.setRepeatCount(2);
            winAnimView.playAnimation();
            winAnimView.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送答案
     */
    public void sendAnswer(final String answer) {
        // Empty answers are not sent. There is no in-flight guard, so several answers can be
        // pending at once.
        logMessage("sendAnswer mCurrentGameStep = " + gameStep + "， answer = " + answer);
        if (TextUtils.isEmpty(answer)) {
            return;
        }
        final String gameId = gameInfo.gameId;
        final HttpCallback submitAnswerCallback = new HttpCallback() {
            @Override
            public void onResult(final int result, final Object objParam) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!isActivityAlive()) {
                            return;
                        }

                        logMessage("requestSubmitAnswer result = " + result
                                + ", objParam = " + objParam);
                        if (result == 1 && objParam instanceof SubmitAnswerResponse) {
                            SubmitAnswerResponse response = (SubmitAnswerResponse) objParam;
                            // A result counts only if the game is still drawing, the server marks
                            // it correct (result 1) and the gameId still matches. Wrong or stale
                            // answers produce no feedback here.
                            if (gameStep != 4) {
                                return;
                            }
                            final boolean isCorrectResult = response.result == 1;
                            final boolean isSameGame = TextUtils.equals(response.gameId, gameInfo.gameId);
                            if (!isCorrectResult || !isSameGame) {
                                return;
                            }
                            Toast toast = ToastUtils.makeToast(
                                    AppState.application, AppState.application.getString(R.string.drawing_game_answer_right_tip), Toast.LENGTH_LONG);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();

                            // Setting the flag before redrawing makes step 4 hide the answer
                            // button for the rest of this round; starting the next round clears
                            // it.
                            answerRightShown = true;
                            updateUiByGameStep();
                            playWinAnim();
                        }
                    }
                });
            }
        };
        SubmitAnswerRequest request = new SubmitAnswerRequest(videoId, gameId, answer, submitAnswerCallback);
        HttpManager.getInstance().sendMessage(request);
    }

    /**
     * The gift always targets the current turn player stored in askedUid, face and nickName.
     */
    public void sendGift(GiftInfo info) {
        if (gameCallback != null) {
            SendGiftTargetInfo targetInfo = new SendGiftTargetInfo();
            targetInfo.headUrl = gameInfo.face;
            targetInfo.name = gameInfo.nickName;
            targetInfo.uid = gameInfo.askedUid;
            targetInfo.vid = videoId;
            targetInfo.giftType = CommonsSDK.GiftType.VCALL;
            gameCallback.sendGift(info, targetInfo);
        }
    }

    public final void sendGiftByType(int type) {
        // Sends the first configured gift whose id matches; if the list has none, the click does
        // nothing.
        for (int i = 0; i < giftList.size(); i++) {
            GiftInfo gift = giftList.get(i);
            if (gift == null) {
                continue;
            }
            if (gift.giftId == type) {
                sendGift(gift);
                break;
            }
        }
    }

    /**
     * Hiding needs no data. Showing fills giftList from the callback the first time it is empty.
     * Only ids 13 and 14 are displayed: a list holding only 13 shows the bar with just the flower.
     */
    public final void updateGiftLayout(boolean show) {
        if (giftLayout == null) {
            return;
        }
        if (!show) {
            giftLayout.setVisibility(View.GONE);
            return;
        }

        if (giftList.isEmpty()) {
            if (gameCallback != null) {
                ArrayList<GiftInfo> list = gameCallback.getGiftList();
                if (list != null) {
                    giftList.addAll(list);
                }
            }
        }

        if (giftList.isEmpty()) {
            giftLayout.setVisibility(View.GONE);
            LogHelper.d("DrawingGameUtil", "changeGiftLayout can not show gift because gift list is empty");
            return;
        }

        boolean hasFlowerGift = false;
        boolean hasEggGift = false;
        for (int i = 0; i < giftList.size(); i++) {
            GiftInfo gift = giftList.get(i);
            int type = gift.giftId;
            if (type == 13) {
                giftFlowerImage.displayImage(gift.imageUrl, 0);
                hasFlowerGift = true;
            } else if (type == 14) {
                giftEggImage.displayImage(gift.imageUrl, 0);
                hasEggGift = true;
            }
        }

        giftLayout.setVisibility((hasFlowerGift || hasEggGift) ? View.VISIBLE : View.GONE);
        giftFlowerImage.setVisibility(hasFlowerGift ? View.VISIBLE : View.GONE);
        giftEggImage.setVisibility(hasEggGift ? View.VISIBLE : View.GONE);

        LogHelper.d("DrawingGameUtil", "changeGiftLayout hasFlowerGift = "
                + hasFlowerGift + ", hasEggGift = " + hasEggGift);
    }

    /**
     * 是否可以交互
     */
    public boolean isInteractionAllowed() {
        // Defaults to true when no callback is set, the same rule onClick applies.
        return gameCallback == null ? true : gameCallback.isInteractionEnabled();
    }

    /**
     * 结束游戏确认弹窗
     */
    public void showBreakDialog() {
        // A second tap while the dialog exists is ignored. Confirming calls breakGame, and all
        // exit paths reset breakDialog.
        if (breakDialog != null) {
            return;
        }
        BottomDialog.Builder builder = new BottomDialog.Builder(activity);
        builder.setMessage(R.string.drawing_game_break_confirm_tips);
        builder.setPositiveButton(R.string.drawing_game_break_ok_btn, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                breakGame();
                breakDialog = null;
            }
        });
        builder.setNegativeButton(R.string.drawing_game_break_cancel_btn, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                breakDialog = null;
            }
        });
        breakDialog = builder.create();
        breakDialog.onDismissListener = new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                breakDialog = null;
            }
        };
        breakDialog.show();
    }

    /**
     * 结束游戏
     */
    public void breakGame() {
        // Single-flight, with no step check. A successful reply sets step 0, which tears down the
        // game UI through updateUiByGameStep.
        logMessage("breakGame mIsRequestingBreakGame = " + requestingBreak
                + ", mCurrentGameStep = " + gameStep);
        if (requestingBreak) {
            return;
        }
        requestingBreak = true;
        showLoading();

        final String gameId = gameInfo.gameId;
        final HttpCallback breakGameCallback = new HttpCallback() {
            @Override
            public void onResult(final int result, final Object objParam) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!isActivityAlive()) {
                            return;
                        }

                        dismissLoading();

                        requestingBreak = false;

                        logMessage("requestBreakGame result = " + result
                                + ", objParam = " + objParam);
                        if (result == 1 && objParam instanceof BreakGameResponse) {
                            gameStep = 0;
                            BreakGameResponse response = (BreakGameResponse) objParam;
                            gameInfo.gameId = response.gameId;
                            gameInfo.step = gameStep;
                            gameInfo.timeStamp = response.timeStamp;
                            updateUiByGameStep();
                            return;
                        }
                        StringUtil.showToast(R.string.drawing_game_break_failed_tips);
                    }
                });
            }
        };
        BreakGameRequest request = new BreakGameRequest(videoId, gameId, breakGameCallback);
        HttpManager.getInstance().sendMessage(request);
    }

    /**
     * 选择语言消息
     */
    public void onEventMainThread(DrawingGameChoosingLanguageMsgContent content) {
        // Audience only; the host reaches step 2 through its own start response. The message
        // supplies the chooser and countdown but no language list, since only the host picks.
        if (content == null || !isActivityAlive()) {
            return;
        }
        logMessage("DrawingGameChoosingLanguageMsgContent = " + content);

        if (isBroadcaster) {
            logMessage("DrawingGameChoosingLanguageMsgContent return because i am broadcaster");
            return;
        }

        final String msgGameId = content.mGameId;
        if (!isTimeStampValid(content.mTimeStamp)) {
            return;
        }

        gameStep = 2;
        gameInfo.gameId = content.mGameId;
        gameInfo.step = gameStep;
        gameInfo.timeStamp = content.mTimeStamp;
        gameInfo.askedUid = content.mAskedUid;
        gameInfo.nickName = content.mNickName;
        gameInfo.face = content.mFace;
        gameInfo.countDownTime = content.mCountDownTime;
        updateUiByGameStep();

        if (gameCallback != null) {
            gameCallback.onLanguageChoosingStarted();
        }
    }

    /**
     * 选择语言
     *
     * @param languageId 语言 ID
     */
    public void chooseLanguage(final String languageId) {
        // Only valid in step 2 and one request at a time. A successful reply moves the host to
        // step 3 with the word list and sets the host as the word chooser.
        LogHelper.d("DrawingGameUtil", "chooseLanguage mIsRequestingChoosedLanguage = " + requestingLanguage
                + ", languageId = " + languageId
                + ", mCurrentGameStep = " + gameStep);
        if (requestingLanguage) {
            return;
        }

        if (gameStep != 2) {
            return;
        }

        requestingLanguage = true;
        showLoading();

        final String gameId = gameInfo.gameId;
        final HttpCallback chooseLanguageCallback = new HttpCallback() {
            @Override
            public void onResult(final int result, final Object objParam) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!isActivityAlive()) {
                            return;
                        }

                        dismissLoading();

                        requestingLanguage = false;

                        logMessage("requestChooseLanguage result = " + result
                                + ", objParam = " + objParam);
                        if (result == 1 && objParam instanceof ChooseLanguageResponse) {
                            gameStep = 3;

                            ChooseLanguageResponse response = (ChooseLanguageResponse) objParam;
                            gameInfo.gameId = response.gameId;
                            gameInfo.step = gameStep;
                            gameInfo.timeStamp = response.timeStamp;
                            gameInfo.wordList = response.wordList;
                            gameInfo.countDownTime = response.countDownTime;
                            gameInfo.askedUid = UserSession.instance.getCurrentUid();
                            gameInfo.nickName = UserSession.instance.getAccountInfo().nickname;
                            gameInfo.face = UserSession.instance.getAccountInfo().face;
                            gameInfo.languageInfo.name = response.languageName;
                            updateUiByGameStep();
                            return;
                        }
                        StringUtil.showToast(R.string.drawing_game_choose_language_failed_tips);
                    }
                });
            }
        };
        ChooseLanguageRequest request = new ChooseLanguageRequest(videoId, gameId, languageId, chooseLanguageCallback);
        HttpManager.getInstance().sendMessage(request);
        // The action report is sent as soon as the request goes out, regardless of its result.
        StringUtil.reportGameAction(5, videoId, languageId);
    }

    /**
     * 选词消息
     */
    public void onEventMainThread(DrawingGameChoosingWordsMsgContent content) {
        // askedUid is written before the turn check so isCurrentPlayerMe reflects the message. A
        // host who is also the chooser stops here, since its language response already set step 3;
        // other clients take the word list from the message.
        if (content == null || !isActivityAlive()) {
            return;
        }
        logMessage("DrawingGameChoosingWordsMsgContent = " + content);

        gameInfo.askedUid = content.mAskedUid;
        gameInfo.nickName = content.mNickName;
        gameInfo.face = content.mFace;

        if (isBroadcaster && isCurrentPlayerMe()) {
            LogHelper.d("DrawingGameUtil", "DrawingGameChoosingWordsMsgContent return because "
                    + "current player is me");
            return;
        }

        final String msgGameId = content.mGameId;
        if (!isTimeStampValid(content.mTimeStamp)) {
            return;
        }

        gameStep = 3;
        gameInfo.gameId = content.mGameId;
        gameInfo.step = gameStep;
        gameInfo.timeStamp = content.mTimeStamp;
        gameInfo.wordList = content.mWordsList;
        gameInfo.languageInfo.name = content.mLanguageName;
        gameInfo.countDownTime = content.mCountDownTime;
        updateUiByGameStep();
    }

    public void setGameCallback(DrawingGameCallback gameCallback) {
        this.gameCallback = gameCallback;
    }

    /**
     * 选词
     */
    public void chooseWord(final String wordId) {
        // Only in step 3 and one at a time. On success the local user becomes the drawer: the
        // drawing mode restarts as active, the board is made writable and reset, and the word is
        // stored for display.
        LogHelper.d("DrawingGameUtil", "chooseWord mIsRequestingChoosedWord = " + requestingWord
                + ", wordId = " + wordId
                + ", mCurrentGameStep = " + gameStep);
        if (requestingWord) {
            return;
        }

        if (gameStep != 3) {
            return;
        }

        requestingWord = true;
        showLoading();

        final String gameId = gameInfo.gameId;
        final HttpCallback chooseWordCallback = new HttpCallback() {
            @Override
            public void onResult(final int result, final Object objParam) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!isActivityAlive()) {
                            return;
                        }

                        dismissLoading();

                        requestingWord = false;

                        LogHelper.d("DrawingGameUtil", "requestChooseWord result = " + result
                                + ", objParam = " + objParam);
                        if (result == 1 && objParam instanceof ChooseWordResponse) {
                            gameStep = 4;
                            // The mode is stopped before reactivation so leftover state from the
                            // previous round does not carry into this one.
                            if (drawingMode != null) {
                                final String myId = UserSession.instance.getCurrentUid();
                                drawingMode.stop();
                                drawingMode.setActive(true);
                                drawingMode.roundState.onRoundStarted(myId, true);
                            }

                            answerRightShown = false;
                            setDoodlePadReadOnly(false);
                            resetDoodlePad();
                            ChooseWordResponse response = (ChooseWordResponse) objParam;
                            gameInfo.timeStamp = response.timeStamp;
                            gameInfo.gameId = response.gameId;
                            gameInfo.step = gameStep;
                            gameInfo.countDownTime = response.countDownTime;
                            gameInfo.askedUid = UserSession.instance.getCurrentUid();
                            gameInfo.nickName = UserSession.instance.getAccountInfo().nickname;
                            gameInfo.face = UserSession.instance.getAccountInfo().face;
                            gameInfo.languageInfo.name = response.languageName;
                            gameInfo.wordInfo.wordType = response.wordType;
                            gameInfo.wordInfo.word = response.word;
                            updateUiByGameStep();
                            return;
                        }
                        StringUtil.showToast(R.string.drawing_game_choose_word_failed_tips);
                    }
                });
            }
        };
        ChooseWordRequest request = new ChooseWordRequest(videoId, gameId, wordId, chooseWordCallback);
        HttpManager.getInstance().sendMessage(request);
        StringUtil.reportGameAction(6, videoId, wordId);
    }

    public void updatePlayers(ArrayList<DrawingGamePlayer> playerList) {
        // Ignored until the views exist. Rank, score, status and tag from the current seats are
        // copied onto the matching uid in the new list, which then replaces it. For example, a
        // player with score 3 keeps 3 after a seat change.
        if (playerList == null) {
            return;
        }
        if (!hasInflatedView()) {
            return;
        }
        final ArrayList<DrawingGamePlayer> scoreList = gameInfo.players;
        for (int i = 0; i < playerList.size(); i++) {
            DrawingGamePlayer player = playerList.get(i);
            for (int j = 0; j < scoreList.size(); j++) {
                DrawingGamePlayer score = scoreList.get(j);
                if (!TextUtils.equals(player.uid, score.uid)) {
                    continue;
                }
                player.rank = score.rank;
                player.score = score.score;
                player.status = score.status;
                player.tag = score.tag;
                break;
            }
        }
        gameInfo.players = playerList;
        updatePlayersLayout();

        int step = gameStep;
        if (step == 1 || step == 6) {
            updateJoinQuitButtons();
            updateStartButton();
        }
    }

    public final void updateDrawingState(boolean canDraw) {
        // Starting is reported once per drawing turn and only to the drawer. Stopping is reported
        // only if a start was reported, so the two callbacks stay paired.
        if (canDraw) {
            if (!isCurrentPlayerMe()) {
                return;
            }

            if (gameCallback != null && !readOnlyNotified) {
                gameCallback.onSelfDrawingStarted();
                readOnlyNotified = true;
            }
        } else if (readOnlyNotified) {
            if (gameCallback != null) {
                gameCallback.onSelfDrawingStopped();
                readOnlyNotified = false;
            }
        }
    }

    /**
     * 画画阶段消息
     */
    public void onEventMainThread(DrawingGameDrawingMsgContent content) {
        // Operation 1 starts a drawing turn and 2 reports a correct guess. The drawer ignores the
        // start message because its own chooseWord reply has already prepared the board.
        if (content == null || !isActivityAlive()) {
            return;
        }
        logMessage("DrawingGameDrawingMsgContent = " + content);

        gameInfo.askedUid = content.mAskedUid;
        gameInfo.nickName = content.mNickName;
        gameInfo.face = content.mFace;

        if (isCurrentPlayerMe() && content.mOperationType == 1) {
            LogHelper.d("DrawingGameUtil", "DrawingGameDrawingMsgContent return because "
                    + "current player is me");
            return;
        }

        final String msgGameId = content.mGameId;
        if (!isTimeStampValid(content.mTimeStamp)) {
            return;
        }

        gameStep = 4;
        // 1：开始画，2：有人答对
        if (content.mOperationType == 1) {
            // Every client restarts its drawing mode for the new drawer; guessers get a read-only
            // board.
            if (drawingMode != null) {
                String drawerUid = content.mAskedUid;
                boolean selfInGame = isSelfInGame();
                drawingMode.stop();
                drawingMode.setActive(true);
                drawingMode.roundState.onRoundStarted(drawerUid, selfInGame);
            }
            answerRightShown = false;
            setDoodlePadReadOnly(!isCurrentPlayerMe());
            resetDoodlePad();
        } else if (content.mOperationType == 2) {
            // Updates only the answering player's score, without resetting the board or the
            // answered flag.
            updatePlayerScore(content.mAnsweredUid, content.mAnsweredScore);
        }

        gameInfo.gameId = content.mGameId;
        gameInfo.step = gameStep;
        gameInfo.timeStamp = content.mTimeStamp;
        gameInfo.languageInfo.name = content.mLanguageName;
        gameInfo.wordInfo.wordType = content.mWordType;

        gameInfo.answeredUid = content.mAnsweredUid;
        gameInfo.answeredScore = content.mAnsweredScore;
        gameInfo.operationType = content.mOperationType;
        gameInfo.countDownTime = content.mCountDownTime;
        updateUiByGameStep();
    }

    /**
     * 接收画板数据
     */
    public void onEventMainThread(DrawingGameDoodlePadMsgContent content) {
        // The drawer ignores echoes of its own strokes. Other clients apply data only in step 4
        // and only for the current gameId, so late data from an earlier game is dropped.
        if (content == null || !isActivityAlive()) {
            return;
        }
        logMessage("DrawingGameDoodlePadMsgContent = " + content);
        if (isCurrentPlayerMe()) {
            LogHelper.d("DrawingGameUtil", "DrawingGameDoodlePadMsgContent return because currentPlayerIsMe");
            return;
        }
        if (DebugConfig.enabled) {
            StringUtil.showDebugToast("sync=" + content.mSyncType + ", " + "receive position = " + content.mDoodlePosition);
        }

        if (gameStep != 4) {
            LogHelper.d("DrawingGameUtil", "DrawingGameDoodlePadMsgContent return because "
                    + "mCurrentGameStep = " + gameStep);
            return;
        }

        final String msgGameId = content.mGameId;
        if (!TextUtils.equals(msgGameId, gameInfo.gameId)) {
            final StringBuilder builder = new StringBuilder();
            builder.append("DrawingGameDoodlePadMsgContent return because");
            builder.append(" msg gameId = ");
            builder.append(msgGameId);
            builder.append(", local gameId = ");
            builder.append(gameInfo.gameId);
            LogHelper.d("DrawingGameUtil", builder.toString());
            return;
        }

        // The sync type may differ per message, so the mode is rebuilt if needed before binding
        // and applying the data.
        updateDrawingMode(content.mSyncType);
        drawingMode.bindGame(videoId, gameInfo);
        drawingMode.applyDoodleData(content.mDoodlePosition, content.mDoodleJson);
    }

    public final void updateRootLayoutParams() {
        final Context context = AppState.getContext();
        // In landscape, or when width/height exceeds the fixed threshold, the root gets a fixed
        // 360dp width centred horizontally; otherwise it spans the parent with 5dp side margins.
        // For example, 1080×1920 gives a ratio of 0.5625 and so full width.
        final int screenWidth = DensityUtil.getScreenWidth();
        final int screenHeight = DensityUtil.getScreenHeight();
        // 竖屏且宽高比较小时，布局横向铺满
        final boolean pad = screenWidth >= screenHeight || Float.compare(screenWidth * 1.0f / screenHeight, 0.7965616f) > 0;
        if (!pad) {
            final int sideMargin = DensityUtil.dpToPx(5.0f);
            ConstraintLayout.LayoutParams lp = new ConstraintLayout.LayoutParams(0, DensityUtil.dpToPx(430.f));
            lp.topToTop = 0;
            lp.startToStart = 0;
            lp.endToEnd = 0;
            lp.setMarginStart(sideMargin);
            lp.setMarginEnd(sideMargin);
            lp.topMargin = DensityUtil.dpToPx(60.f);
            rootView.setLayoutParams(lp);
        } else {
            ConstraintLayout.LayoutParams lp = new ConstraintLayout.LayoutParams(DensityUtil.dpToPx(360.f), DensityUtil.dpToPx(430.f));
            lp.startToStart = 0;
            lp.endToEnd = 0;
            lp.topToTop = 0;
            lp.topMargin = DensityUtil.dpToPx(60.f);
            rootView.setLayoutParams(lp);
        }
    }

    public final void updateDoodleAreaLayout() {
        // Posted so the canvas is sized from the root width after the current layout pass.
        rootView.post(new DoodleAreaLayoutTask(this));
    }

    /**
     * Matches the uid case-insensitively and returns the player cell's on-screen bounds. It
     * returns null when the uid is empty or unknown, or when that seat's view holder is not
     * currently laid out.
     */
    public Rect getPlayerRect(String uid) {
        Rect rect = null;
        DrawingGamePlayer player = null;

        if (!StringUtil.isEmpty(uid)) {
            for (int i = 0; i < gameInfo.players.size(); i++) {
                if (gameInfo.players.get(i) == null) {
                    continue;
                }
                if (uid.equalsIgnoreCase(gameInfo.players.get(i).uid)) {
                    player = gameInfo.players.get(i);
                    break;
                }
            }
        }
        if (playersLayout != null && playersLayout.adapter.getItemCount() > 0 && player != null) {
            View userView = null;
            RecyclerView.ViewHolder holder = playersLayout.playersRecycler.findViewHolderForAdapterPosition(player.position);
            if (holder instanceof DrawingGamePlayerAdapter.PlayerHolder) {
                userView = ((DrawingGamePlayerAdapter.PlayerHolder) holder).itemView;
            }
            if (userView != null) {
                int[] viewLoc = new int[2];
                userView.getLocationOnScreen(viewLoc);
                rect = new Rect();
                rect.left = viewLoc[0];
                rect.top = viewLoc[1];
                rect.right = rect.left + userView.getWidth();
                rect.bottom = rect.top + userView.getHeight();
            }
        }
        return rect;
    }

    public boolean hasInflatedView() {
        // Any child in the container counts as inflated; this is what keeps inflateRootView to one
        // inflation per game.
        return rootContainer.getChildCount() != 0;
    }

    public void inflateRootView() {
        // Builds the whole game view tree once, wires clicks to this controller, attaches a new
        // DoodlePad fragment and sets the initial sizes.
        if (hasInflatedView()) {
            return;
        }
        rootView = LayoutInflater.from(activity).inflate(R.layout.view_drawing_game_root_layout, rootContainer, true);

        winAnimView = rootView.findViewById(R.id.win_view);
        coverView = rootView.findViewById(R.id.cover_view);
        coverView.setOnClickListener(this);
        doodleAreaLayout = rootView.findViewById(R.id.doodle_area);
        countDownLayout = rootView.findViewById(R.id.count_down_layout);
        commonTipText = rootView.findViewById(R.id.common_tip_tv);
        languageText = rootView.findViewById(R.id.language_tv);
        wordTypeText = rootView.findViewById(R.id.word_type_tv);
        countDownText = rootView.findViewById(R.id.count_down_tv);
        endGameButton = rootView.findViewById(R.id.end_game_btn);
        endGameButton.setVisibility(isBroadcaster ? View.VISIBLE : View.GONE);
        endGameButton.setOnClickListener(this);

        shareButton = rootView.findViewById(R.id.share_btn);
        shareButton.setOnClickListener(this);

        playersLayout = rootView.findViewById(R.id.game_players_layout);
        gamePrepareLayout = rootView.findViewById(R.id.game_prepare_layout);
        startButton = rootView.findViewById(R.id.game_start_btn);
        startButton.setOnClickListener(this);
        quitButton = rootView.findViewById(R.id.game_quit_btn);
        quitButton.setOnClickListener(this);
        joinButton = rootView.findViewById(R.id.game_join_btn);
        joinButton.setOnClickListener(this);
        choosingTipsLayout = rootView.findViewById(R.id.choosing_tips_layout);
        choosingUserIcon = rootView.findViewById(R.id.choosing_user_icon);
        choosingUserName = rootView.findViewById(R.id.user_name_tv);
        choosingDescText = rootView.findViewById(R.id.choosing_desc_tv);
        chooseDetailsLayout = rootView.findViewById(R.id.choose_details_layout);
        chooseTitleText = rootView.findViewById(R.id.choose_title_tv);
        chooseItemsList = rootView.findViewById(R.id.choose_items_rv);

        answerButton = rootView.findViewById(R.id.answer_btn);
        answerButton.setOnClickListener(this);
        correctAnswerText = rootView.findViewById(R.id.correct_answer_tv);
        rankLayout = rootView.findViewById(R.id.game_rank_layout);
        rankLayout.setOnRankListener(new DrawingGameRankInfo(this));

        // The gift bar stays inflated across teardowns because giftLayout remains set, so the stub
        // is inflated only the first time.
        if (giftLayout == null && rootViewStub != null) {
            View giftView = rootViewStub.inflate();
            giftLayout = giftView.findViewById(R.id.drawing_game_gift_layout);
            giftFlowerImage = giftView.findViewById(R.id.drawing_game_gift_flower_img);
            giftFlowerImage.setOnClickListener(this);
            giftEggImage = giftView.findViewById(R.id.drawing_game_gift_egg_img);
            giftEggImage.setOnClickListener(this);
        }

        // Each inflation gets a new pad, and an existing drawing mode is pointed at it so incoming
        // data lands on the visible board.
        doodlePad = new DoodlePad();
        doodlePad.setCallback(this);
        doodlePad.setListener(new DoodlePadListener(this));

        fragment.getChildFragmentManager().beginTransaction().add(R.id.doodle_area, doodlePad).commitAllowingStateLoss();
        if (drawingMode != null) {
            drawingMode.doodlePad = doodlePad;
        }

        chooseAdapter = new DrawingGameChooseAdapter(activity);
        chooseItemsList.addItemDecoration(new DrawingGameChooseItemOffsetDecoration());
        // Languages and words are laid out three per row in the chooser grid.
        final GridLayoutManager layoutManager = new GridLayoutManager(activity, 3);
        chooseItemsList.setLayoutManager(layoutManager);
        chooseItemsList.setAdapter(chooseAdapter);
        chooseAdapter.setOnItemChooseListener(new ChooseItemListener(this));
        chooseItemsList.setOnTouchListener(new ChooseListTouchListener(this));

        // Root size is applied immediately; the canvas size is posted because it depends on the
        // root's measured width.
        updateRootLayoutParams();
        updateDoodleAreaLayout();
    }

    public final boolean isTimeStampValid(long currentTimeStamp) {
        // Orders pushed messages: a message is accepted only when its timestamp is strictly
        // greater than the stored one. With 100 stored, 100 is rejected and 101 accepted.
        final String gameId = gameInfo.gameId;
        final long lastTimeStamp = gameInfo.timeStamp;
        final int currentGameStep = gameInfo.step;

        if (currentTimeStamp <= lastTimeStamp) {
            logMessage("checkIllegalState timeStamp wrong, lastTimeStamp = " + lastTimeStamp
                    + ", currentTimeStamp = " + currentTimeStamp
                    + ", mCurrentGameStep = " + gameStep);
            return false;
        }
        return true;
    }

    /**
     * Ignored until the pad page has loaded; onStatusChanged applies the correct mode when the pad
     * reports ready.
     */
    public final void setDoodlePadReadOnly(boolean readOnly) {
        if (!isActivityAlive()) {
            return;
        }

        if (doodlePad == null) {
            return;
        }

        if (doodlePad.isPageLoaded()) {
            doodlePad.setReadOnly2(readOnly ? 1 : 0);
            LogHelper.d("DrawingGameUtil", "setDoodlePadReadOnly " + readOnly);
        }
    }

    /**
     * Clears strokes and reloads the pad page for a new round; clearDoodlePad below only clears
     * strokes.
     */
    public final void resetDoodlePad() {
        if (doodlePad == null) {
            return;
        }
        if (doodlePad.isPageLoaded()) {
            doodlePad.clearCanvas(true);
            doodlePad.reloadPage();
            LogHelper.d("DrawingGameUtil", "resetDoodlePad");
        }
    }

    public final void clearDoodlePad() {
        if (doodlePad == null) {
            return;
        }
        if (doodlePad.isPageLoaded()) {
            doodlePad.clearCanvas(true);
        }
    }

    /**
     * 本轮结束消息
     */
    public void onEventMainThread(DrawingGameEndOfRoundMsgContent content) {
        // Moves to step 5 with the round's answer and turn player. Scores from the message
        // overwrite local seats by uid, and uids not seated locally are ignored.
        if (content == null || !isActivityAlive()) {
            return;
        }
        logMessage("DrawingGameEndOfRoundMsgContent = " + content);

        final String msgGameId = content.mGameId;
        if (!isTimeStampValid(content.mTimeStamp)) {
            return;
        }

        gameStep = 5;
        gameInfo.gameId = content.mGameId;
        gameInfo.step = gameStep;
        gameInfo.timeStamp = content.mTimeStamp;
        gameInfo.languageInfo.name = content.mLanguageName;

        gameInfo.wordInfo.wordType = content.mWordType;
        gameInfo.countDownTime = content.mCountDownTime;
        gameInfo.correctAnswer = content.mCorrectAnswer;
        gameInfo.askedUid = content.mAskedUid;
        gameInfo.nickName = content.mNickName;
        gameInfo.face = content.mFace;

        final ArrayList<DrawingGamePlayer> scoreList = content.mPlayersList;
        for (int i = 0; i < scoreList.size(); i++) {
            DrawingGamePlayer score = scoreList.get(i);
            updatePlayerScore(score.uid, score.score);
        }
        updateUiByGameStep();
    }

    /**
     * Updates the first seat whose uid matches; an empty uid or a uid with no seat changes
     * nothing.
     */
    public final void updatePlayerScore(String uid, int score) {
        LogHelper.d("DrawingGameUtil", "updatePlayerScore uid = "
                + uid + ", score = " + score);
        if (TextUtils.isEmpty(uid)) {
            return;
        }
        final ArrayList<DrawingGamePlayer> scoreList = gameInfo.players;
        for (int i = 0; i < scoreList.size(); i++) {
            DrawingGamePlayer player = scoreList.get(i);
            final boolean isUidSame = TextUtils.equals(player.uid, uid);
            if (isUidSame) {
                player.score = score;
                break;
            }
        }
    }

    /**
     * 设置观众端游戏状态
     */
    public void setAudienceGameInfo(DrawingGameInfo gameInfo) {
        // Restores an audience member into a running game. No game (step 0) and the ranking screen
        // (step 6) are not restored. The object is kept as given, so its pending doodle data is
        // replayed when step 4 is drawn.
        if (gameInfo == null
                || gameInfo.step == 0
                || gameInfo.step == 6) {
            LogHelper.d("DrawingGameUtil", "setAudienceGameInfo return because gameInfo = " + gameInfo);
            return;
        }

        gameStep = gameInfo.step;
        this.gameInfo = gameInfo;
        updateUiByGameStep();
        if (gameCallback != null && !introShown) {
            gameCallback.onGameOpened();
            introShown = true;
        }
    }

    /**
     * Posted to the main thread; the flag is true only for stroke updates and false for content
     * and command updates.
     */
    public final void sendDoodlePadMessage(String json, boolean content) {
        mainHandler.post(new DoodleUpdateRunnable(this, content, json));
    }

    @Override
    public void onContentUpdate(DoodlePad doodlePad, String json) {
        LogHelper.d("DrawingGameUtil", "contentUpdate");
        sendDoodlePadMessage(json, false);
    }

    @Override
    public void onCommandUpdate(DoodlePad doodlePad, String json) {
        LogHelper.d("DrawingGameUtil", "commandUpdate");
        sendDoodlePadMessage(json, false);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!isActivityAlive()) {
                    return;
                }
                StringUtil.reportGameAction(8, videoId, "");
            }
        });
    }

    @Override
    public void onStrokeUpdate(DoodlePad doodlePad, String json) {
        LogHelper.d("DrawingGameUtil", "strokeUpdate");
        sendDoodlePadMessage(json, true);
    }

    @Override
    public void onDoodleSync(DoodlePad doodlePad, String json) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!isActivityAlive()) {
                    return;
                }
                if (!TextUtils.isEmpty(json)) {
                    StringUtil.reportGameAction(7, videoId, json);
                }
            }
        });
    }

    public final void updateDrawingMode(int mode) {
        // A mode is created only when none exists or the sync type changes. For example, an
        // existing guess mode with mode 1 is replaced by a canvas mode, while the same type keeps
        // the current instance.
        if (drawingMode == null || gameInfo.syncType != mode) {
            gameInfo.syncType = mode;
            final boolean canvasMode = gameInfo.syncType == 1;
            if (canvasMode) {
                drawingMode = new CanvasDrawingMode(doodlePad);
            } else {
                drawingMode = new GuessDrawingMode(doodlePad);
            }
        }
    }

    @Override
    public void onStatusChanged(DoodlePad pad, boolean isReady) {
        LogHelper.d("DrawingGameUtil", "statusChanged isReady = " + isReady
                + ", mCurrentGameStep = " + gameStep);
        clearDoodlePad();
        if (gameStep == 4 && isCurrentPlayerMe()) {
            LogHelper.d("DrawingGameUtil", "statusChanged changeDoodlePadState write");
            setDoodlePadReadOnly(false);
        } else {
            LogHelper.d("DrawingGameUtil", "statusChanged changeDoodlePadState read");
            setDoodlePadReadOnly(true);
            updateDrawingMode(gameInfo.syncType);
            DrawingModeController mode = drawingMode;
            int step = gameStep;
            LogHelper.d("DrawingGameUtil", mode.getModeName() + ", onDoodlePadReady currentGameStep = " + step);
            if (step != 4) {
                mode.stop();
            } else {
                mode.start();
            }
        }
    }

    /**
     * 结束游戏消息
     */
    public void onEventMainThread(DrawingGameBreakGameMsgContent content) {
        // Audience only, since the host ends the game through breakGame. A message arriving when
        // the step is already 0 is dropped to avoid a second teardown.
        if (content == null || !isActivityAlive()) {
            return;
        }
        logMessage("DrawingGameBreakGameMsgContent = " + content);

        if (isBroadcaster) {
            logMessage("DrawingGameBreakGameMsgContent return because i am broadcaster");
            return;
        }

        String msgGameId = content.mGameId;
        if (!isTimeStampValid(content.mTimeStamp)) {
            return;
        }

        if (gameStep == 0) {
            logMessage("DrawingGameBreakGameMsgContent return because "
                    + "mCurrentGameStep is DrawingGameStep.NONE");
            return;
        }
        gameStep = 0;
        gameInfo.gameId = content.mGameId;
        gameInfo.step = gameStep;
        gameInfo.timeStamp = content.mTimeStamp;
        updateUiByGameStep();
    }

    /**
     * 游戏结束，显示游戏排名
     */
    public void onEventMainThread(DrawingGameEndShowRankMsgContent content) {
        // Moves to step 6 with the final player list and countdown, then lets the callback react
        // after the rank layout has its data.
        if (content == null || !isActivityAlive()) {
            return;
        }
        logMessage("DrawingGameEndShowRankMsgContent = " + content);

        final String msgGameId = content.mGameId;
        if (!isTimeStampValid(content.mTimeStamp)) {
            return;
        }
        gameStep = 6;
        gameInfo.gameId = content.mGameId;
        gameInfo.step = gameStep;
        gameInfo.timeStamp = content.mTimeStamp;
        gameInfo.countDownTime = content.mCountDownTime;
        gameInfo.rankPlayers = content.mPlayersList;

        updateUiByGameStep();
        if (gameCallback != null) {
            gameCallback.onShowRank();
        }
    }

}
