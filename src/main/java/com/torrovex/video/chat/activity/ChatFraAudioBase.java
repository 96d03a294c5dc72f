/*
 * Base for the audio room's chat layer: it plays seat emotion interactions, embeds an HTML5 web
 * game, shows the emotion and settings dialogs, keeps seat avatars current and locates a seat on
 * screen. Its seat control, vcallControl2, starts null here and is shared by all of these; the
 * methods here check it before use. Interactions for a seat whose overlay is busy wait in
 * pendingInteracts until AnimEndRunnable frees the seat. A web game starts with initWebGame, is
 * asked to end through clearQuadeLio and is dropped with releaseWebGame; while it plays,
 * isAudioRoom is true.
 */
package com.torrovex.video.chat.activity;

import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.brarevex.BrareVexLoadListener;
import app.brarevex.BrareVexWebViewListener;
import app.chat.message.EmojiListRequest;
import app.live.callback.EmotionSource;
import app.live.callback.ResultHolder;
import app.common.helper.AppHelper;
import app.common.helper.GiftEventDispatcher;
import app.gamecenter.ui.DialogCallbacks;
import app.gamecenter.ui.JsSuccessCheckCallback;
import app.gamecenter.ui.JsSuccessVerifyCallback;
import app.groupaudio.GroupAudioUser;
import app.callback.DensityUtil;
import settings.SettingsDialog;
import app.support.AdStatistics;
import app.params.ParamEncoder;
import vcall.audio.ResetStateRunnable;
import vcall.audio.VcallListener;
import app.web.WebCacheUtils;

import com.app.common.http.HttpManager;
import com.app.common.webview.LiveWebView;
import com.app.live.activity.dialog.AudioEmotionDialog;
import com.app.live.audio.LiveRoomAudioLiveVcallControl;
import com.app.live.audio.webgame.BrareVexBridge;
import com.app.live.audio.webgame.BrareVexTouchListener;
import com.app.live.audio.webgame.BrareVexWebViewFragment;
import com.app.live.audio.webgame.AudioWebGameControl;
import com.app.live.utils.CommonsSDK;
import com.app.livesdk.R;
import com.app.user.account.AccountManager2;
import com.app.vcall.VCall$StopReason;
import com.app.view.AudioEmotionAnimView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ralviria.recordlib.service.util.KewlLiveLogger;
import com.torrovex.video.chat.msgcontent.AudioInteractMsgContent;
import com.torrovex.video.chat.msgcontent.LMUserFaceResetMsgContent;
import com.torrovex.video.chat.vcall.basebeam.BaseVcallControl;
import com.torrovex.video.chat.vcall.host.VCallUser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import brarevex.BrareVexDialog;
import lib.main.live.chat.helper.AudioHelper;

public abstract class ChatFraAudioBase extends ChatFraBase
    implements VcallListener, LiveRoomAudioLiveVcallControl.LiveRoomAudioVcallListener {

    public static final int DEFAULT_STATE = 0;

    public LiveRoomAudioLiveVcallControl vcallControl2 = null;
    /**
     * Interactions waiting for their seat's overlay to free; filled by onAudioInteract and drained
     * by AnimEndRunnable.
     */
    public List<AudioInteractMsgContent> pendingInteracts = new ArrayList<>();
    /**
     * Cached emoji list; while it is empty, showEmotionDialog requests it again.
     */
    public List<ResultHolder> emotionList = new ArrayList<>();
    public AudioWebGameControl webGameControl;
    /** The game-choose dialog of the audio room while open; its adapter dismisses it once a picked game starts. */
    public BrareVexDialog gameChooseDialog;
    public ViewGroup gameContainer;
    public AudioEmotionDialog emotionDialog;
    public SettingsDialog settingsDialog;
    public FrameLayout gameLayout;
    /** The audio room's helper the fans list reads; none is made in the base. */
    public AudioHelper audioHelper;

    public EmotionSource emotionListener = new ChatFraAudioBase$EmotionClickHandler(this);

    /**
     * Bulletin bottom handed to adjustBulletinLayout when a game starts. A value of 0 or less
     * means it isn't known yet, so the game waits for gameLayout's next layout change instead.
     */
    public int pendingPosition = 0;
    /** The layer's overlay root and its bottom bar: the views the header animation slides and a web game hides. */
    /** The viewer leaves the seat of the audio room's vcall (as the audio watch layer's stopMyVcall). */
    public void stopMyVcall(VCall$StopReason reason) {
        LiveRoomAudioLiveVcallControl control = vcallControl2;
        if (control != null) {
            // No-op without a seat control.
            control.stopMyself();
        }
    }

    public void initWebGame(String gameUrl) {
        // No game is started for an empty url.
        if (ParamEncoder.isEmpty(gameUrl)) {
            return;
        }
        class GameListener implements AudioWebGameControl.StateListener {
            @Override
            public ChatFraAudioBase getOwner() {
                return ChatFraAudioBase.this;
            }

            @Override
            public void onUserExit(String userId) {
                // Leaving the game takes a non-host viewer off their seat, but only when the exit
                // is their own, the room is in audio-room mode and isMuted2 reports true.
                if (!isHost
                    && isAudioRoom()
                    && userId.equalsIgnoreCase(AccountManager2.INSTANCE.getUserId())
                    && isMuted2()) {
                    stopMyVcall(VCall$StopReason.USER_QUIT);
                }
            }

            @Override
            public void onUserJoin(String userId) {
                // Only the current user's own join, in audio-room mode and with isMuted2 false,
                // goes on to the report, the seat pick and the music stop.
                if (!isAudioRoom()
                    || !userId.equalsIgnoreCase(AccountManager2.INSTANCE.getUserId())
                    || isMuted2()) {
                    return;
                }
                AdStatistics.reportGameEvent(
                    7,
                    ChatFraAudioBase.this.getRoomId(),
                    "",
                    AccountManager2.INSTANCE.getCurrentAccount().anchorLevel,
                    ChatFraAudioBase.this.getRoomId(),
                    1,
                    "");
                LiveRoomAudioLiveVcallControl liveRoomAudioLiveVcallControl =
                    vcallControl2;
                if (liveRoomAudioLiveVcallControl != null) {
                    // first seat that is not in a call, or -1
                    int seatIdx = -1;
                    // Example: seats [in call, free, free] give index 1; when every seat is in a
                    // call, -1 is passed to onItemClicked.
                    for (int i = 0; i < liveRoomAudioLiveVcallControl.userList.size(); i++) {
                        if (!liveRoomAudioLiveVcallControl.userList.get(i).isVcallIng) {
                            seatIdx = i;
                            break;
                        }
                    }
                    liveRoomAudioLiveVcallControl.onItemClicked(seatIdx);
                }
                if (webGameControl != null) {
                    BrareVexWebViewFragment fragment =
                        webGameControl.fragment;
                    if (fragment != null) {
                        DialogCallbacks webViewHelper =
                            fragment.webViewHelper;
                        LiveWebView liveWebView = fragment.webView;
                        BrareVexLoadListener listener = new BrareVexLoadListener(fragment);
                        Objects.requireNonNull(webViewHelper);
                        // After taking a seat, the page is told through JavaScript to stop its
                        // game music; the check callback wraps the fragment's web view helper.
                        WebCacheUtils.callJs(liveWebView, "stopAudioMusic", new JsSuccessCheckCallback(webViewHelper, listener), "");
                    }
                }
            }
        }
        // The control is built once and kept until releaseWebGame. Later calls reuse it, with its
        // first url, role (1 for host, 2 for viewer) and layout, but still make a new web
        // fragment.
        if (this.webGameControl == null) {
            this.webGameControl =
                new AudioWebGameControl(
                    this.anchorId,
                    this.isHost ? 1 : 2,
                    getActivity(),
                    gameUrl,
                    this.gameLayout);
            this.webGameControl.bridge = new GameListener();
        }
        AudioWebGameControl control = this.webGameControl;
        Objects.requireNonNull(control);
        KewlLiveLogger.log("AudioWebGameControl", "initGame : ");
        // The game area fills the width and is 17/15 of the screen width tall; for example, 1080
        // px wide gives 1224 px.
        int height = DensityUtil.getScreenWidth() * 17 / 15;
        ViewGroup.LayoutParams params = control.container.getLayoutParams();
        params.width = -1;
        params.height = height;
        control.container.setLayoutParams(params);
        control.fragment =
            BrareVexWebViewFragment.newInstance(
                control.url,
                new BrareVexBridge(control),
                new GiftEventDispatcher(control));
        BrareVexWebViewFragment fragment = control.fragment;
        fragment.touchListener = new BrareVexTouchListener(control);
        fragment.closeListener = new BrareVexCloseListener(control);
        FragmentManager supportFragmentManager =
            ((FragmentActivity) control.context).getSupportFragmentManager();
        // Without a fragment manager, the game is released instead of shown.
        if (supportFragmentManager == null) {
            control.releaseGame();
        } else {
            FragmentTransaction beginTransaction =
                supportFragmentManager.beginTransaction();
            beginTransaction.replace(
                R.id.audio_h5_game_layout, control.fragment);
            // Allowing state loss lets the game start even after the activity has saved its state,
            // though the transaction is then not restored.
            beginTransaction.commitAllowingStateLoss();
            control.container.setVisibility(0);
            control.isPlaying = true;
            AudioWebGameControl.StateListener listener = control.bridge;
            if (listener != null) {
                control.container.getY();
                GameListener gameListener =
                    (GameListener) listener;
                // While the game plays, the bottom bar is hidden but keeps its space (INVISIBLE).
                // The seat control is set to joinFlag 2, which getUserRect reads, and the game
                // container is removed from layout.
                View view = ChatFraAudioBase.this.bottomBarView;
                if (view != null) {
                    view.setVisibility(4);
                }
                LiveRoomAudioLiveVcallControl vcallControl =
                    ChatFraAudioBase.this.vcallControl2;
                if (vcallControl != null) {
                    vcallControl.joinFlag = 2;
                }
                if (gameContainer != null) {
                    gameContainer.setVisibility(8);
                }
                ChatFraAudioBase chatFraAudioBase =
                    ChatFraAudioBase.this;
                int bulletinBottom = chatFraAudioBase.pendingPosition;
                if (bulletinBottom <= 0) {
                    chatFraAudioBase.gameLayout.addOnLayoutChangeListener(
                        new GameLayoutChangeListener(gameListener));
                } else {
                    chatFraAudioBase.adjustBulletinLayout(bulletinBottom);
                }
            }
        }
    }

    @Override
    public void clearQuadeLio() {
        // Only asks the page to end through JavaScript; the control and fragment stay until
        // releaseWebGame.
        AudioWebGameControl audioWebGameControl = this.webGameControl;
        if (audioWebGameControl != null) {
            Objects.requireNonNull(audioWebGameControl);
            KewlLiveLogger.log("AudioWebGameControl", "onExitWebGame : ");
            BrareVexWebViewFragment fragment = audioWebGameControl.fragment;
            if (fragment != null) {
                DialogCallbacks webViewHelper = fragment.webViewHelper;
                LiveWebView liveWebView = fragment.webView;
                BrareVexWebViewListener listener = new BrareVexWebViewListener(fragment);
                Objects.requireNonNull(webViewHelper);
                WebCacheUtils.callJs(liveWebView, "endBrareVex", new JsSuccessVerifyCallback(webViewHelper, listener), "");
            }
        }
    }

    public void releaseWebGame() {
        if (this.webGameControl != null) {
            this.webGameControl.releaseGame();
            // Cleared so the next initWebGame builds a fresh control.
            this.webGameControl = null;
        }
    }

    public void showSettingsDialog() {
        // At most one settings dialog exists: a showing one blocks a new one, and dismissing
        // clears the reference.
        if (settingsDialog == null || !settingsDialog.isShowing()) {
            SettingsDialog dialog = new SettingsDialog(act, getRoomId());
            settingsDialog = dialog;
            dialog.dismissListener = new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    settingsDialog = null;
                }
            };
            dialog.actionListener = new SettingsDialog.ActionListener() {};
            dialog.show();
        }
    }

    public void showEmotionDialog() {
        if (isActivityAlive()) {
            // The dialog is reused across calls until it is dismissed, which clears it.
            if (emotionDialog == null) {
                emotionDialog = new AudioEmotionDialog(emotionListener);
                emotionDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        emotionDialog = null;
                    }
                });
            }
            emotionDialog.show(getChildFragmentManager(), "AudioEmotionDialog");

            // With no cached emotions, a fresh list is requested under this room's HTTP tag;
            // otherwise the cached list is shown at once.
            if (CommonsSDK.isCollectionEmpty(emotionList)) {
                EmojiListRequest request = new EmojiListRequest(new AudioBaseResultHandler(this));
                request.setTag(getHttpMsgTag());
                HttpManager.getInstance().sendMessage(request);
            } else if (emotionDialog != null) {
                emotionDialog.showEmotions(emotionList);
            }
        }
    }

    public final void showInteractAnim(
            final ViewGroup group,
            final AudioInteractMsgContent msg) {
        // The group turning visible marks the seat as busy, which onAudioInteract and
        // AnimEndRunnable both read. The animation plays once, and AnimEndCallback finishes it.
        group.setVisibility(View.VISIBLE);
        final AudioEmotionAnimView emotionView =
            (AudioEmotionAnimView) group.findViewById(R.id.aea_emotion);
        emotionView.setVisibility(View.VISIBLE);
        // 加载表情结果的图
        final SimpleDraweeView resultView =
            (SimpleDraweeView) group.findViewById(R.id.sdv_result);
        resultView.setImageURI(msg.getResultUrl());
        // 加载表情，并设置播放次数和播放结束回调
        emotionView.loadEmotion(msg.getInteractUrl(), 1,
            new AnimEndCallback(this, emotionView, resultView, group, msg));
    }

    @Override
    public void onAudioInteract(AudioInteractMsgContent msg) {
        if (vcallControl2 != null) {
            final ViewGroup group = vcallControl2.findHeadViewGroup(msg.getUid());
            // With no seat overlay, or while a game plays, the interaction goes straight to chat
            // without animation. A visible overlay means another animation is running, so this one
            // is queued; otherwise it plays now. With no seat control, nothing happens.
            if (group == null || isAudioRoom()) {
                onMessageReceived(msg);
            } else if (group.getVisibility() == View.VISIBLE) {
                pendingInteracts.add(msg);
            } else {
                showInteractAnim(group, msg);
            }
        }
    }

    /** Whether a web game plays in the room now (only one may run; the game-choose list refuses a second). */
    public boolean isGameRunning() {
        return webGameControl != null && webGameControl.isPlaying;
    }

    /** The vid of the room's live ("" before its video info has come). */
    public String getVid() {
        return videoInfo == null ? "" : videoInfo.vid;
    }

    @Override
    public boolean isAudioRoom() {
        // True only while a web game control exists and reports playing, the same test as
        // isGameRunning.
        return webGameControl != null && webGameControl.isPlaying;
    }

    @Override
    public void onFaceReset(LMUserFaceResetMsgContent msg) {
        super.onFaceReset(msg);
        // 更新语聊房用户头像
        if (vcallControl2 != null && !TextUtils.isEmpty(msg.getUid())) {
            // The caller's own seat is updated separately from the list, then any seat user with
            // that uid; the grid is refreshed with the whole list.
            if (vcallControl2.selfUser != null
                && vcallControl2.selfUser.uid.equals(msg.getUid())) {
                vcallControl2.selfUser.face = msg.getFace();
                vcallControl2.groupLayout.setUserData(vcallControl2.selfUser);
            }
            VCallUser user = vcallControl2.findUserByUid(msg.getUid());
            if (user != null) {
                user.face = msg.getFace();
                if (vcallControl2.gridAdapter != null) {
                    vcallControl2.gridAdapter.updateUsers(vcallControl2.userList);
                }
            }
        }
    }

    @Override
    public boolean isChatLocked() {
        // Locked only while the input fragment's pendingState is 1; no input fragment means
        // unlocked.
        return msgInputFragment != null && msgInputFragment.pendingState == 1;
    }

    @Override
    public void onUserListUpdated(ArrayList<GroupAudioUser> list) {}

    @Override
    public void onRoomInfoFailed() {}

    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);

        if (vcallControl2 != null) {
            // Transitions are locked and the current mode saved before the layout is rebuilt; 500
            // ms later, ResetStateRunnable gets the saved mode back.
            vcallControl2.transitionLocked = true;

            final int savedSelf = vcallControl2.currentMode;

            vcallControl2.restoreLayout();

            vcallControl2.audioGridView.postDelayed(
                    new ResetStateRunnable(vcallControl2, savedSelf),
                    500);
        }
    }

    @Override
    public void onBeamStarted() {}

    @Override
    public void onBeamStopped() {}

    @Override
    public void onVcallRequest(boolean joinFlag, VCallUser host, BaseVcallControl.GiftVcallHostCallback cb) {}

    @Override
    public void onVcallUpdated() {}

    public Rect getUserRect(String uid, boolean preview) {
        if (this.vcallControl2 != null) {
            Rect rect = new Rect();
            // In game mode (joinFlag 2, set by initWebGame), a zero-size rect is used: at the
            // bottom-right screen corner for preview, otherwise at the horizontal centre, 100 dp
            // from the top.
            if (this.vcallControl2.joinFlag == 2) {
                if (preview) {
                    rect = new Rect(
                            DensityUtil.getScreenWidth(),
                            DensityUtil.getScreenHeight(),
                            DensityUtil.getScreenWidth(),
                            DensityUtil.getScreenHeight());
                } else {
                    rect = new Rect(
                            DensityUtil.getScreenWidth() / 2,
                            DensityUtil.dp2px(100.0f),
                            DensityUtil.getScreenWidth() / 2,
                            DensityUtil.dp2px(100.0f));
                }
            } else {
                GroupAudioUser user = this.vcallControl2.findUserByUid(uid);
                if (user != null) {
                    // Seat position 0 is the host, which has its own rect. Other seats map to grid
                    // children offset by 1 and by the first visible item; for example, position 3
                    // with first visible 1 gives child 1.
                    if (user.position == 0) {
                        rect = this.vcallControl2.hostRect;
                    } else {
                        int[] iArr = new int[2];
                        LiveRoomAudioLiveVcallControl liveRoomAudioLiveVcallControl = this.vcallControl2;
                        View childAt = liveRoomAudioLiveVcallControl.audioGridView.getChildAt(user.position -
                                1 - liveRoomAudioLiveVcallControl.audioGridView.getFirstVisiblePosition());
                        if (childAt != null) {
                            childAt.getLocationOnScreen(iArr);
                            rect.left = iArr[0];
                            rect.top = iArr[1];
                            rect.right = iArr[0] + childAt.getWidth();
                            rect.bottom = iArr[1] + childAt.getHeight();
                        }
                    }
                }
            }
            Objects.toString(rect);
            // An unknown uid or an off-screen seat gives an empty rect; the result is null only
            // when there is no seat control.
            return rect;
        }
        return null;
    }

    @Override
    public boolean isBusy() {
        return false;
    }
}
