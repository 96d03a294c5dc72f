/*
 * Drives the host-side ranked PK: it exposes PK state, scores and the countdown timer, opens the
 * ranked PK web pages and a daily guide, and reports which of its dialogs are showing. bindView
 * must run first, because it sets the chat view, the callback and the MatchController that the
 * other PK methods read. It also hooks a NortaLioMatchListener and a NortaLioEndListener to the
 * controller's session. preloadImages caches the animation URLs used by the guide and end dialogs.
 * startCountdown creates the PkRankState whose PkRankHostImpl schedules the guide and updates the
 * host ready dialog, and destroy cancels the session countdown and pending handler work.
 */
package com.torrovex.video.chat.presenter.nortalio.uplive;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.app.game.pk.rendabex.PKHostControl;
import com.app.game.pk.rendabex.ui.RendaBexHostReadyDialog;
import com.app.game.pk.rendabex.ui.RendaBexSelectLayout;
import com.app.live.activity.VideoDataInfo;
import com.app.live.utils.ImageUtils;
import com.app.notification.H5DialogFragment;
import com.app.user.account.AccountManager2;
import com.lorbenix.lmdialogcomponent.LMDialogItem;
import com.torrovex.video.chat.activity.ChatFraBase;
import com.torrovex.video.chat.activity.ChatFraUplive$NortaLioCallback;
import com.torrovex.video.chat.presenter.nortalio.NortaLioEndDialog;
import com.torrovex.video.chat.presenter.nortalio.NortaLioGuideDialog;

import app.nortalio.MatchController;
import app.nortalio.MatchSession;
import app.nortalio.MatchStateMachine;
import app.nortalio.NortaLioUtils;

import app.util2.PrefsStore;
import app.pay.CommonUtils2;
import app.callback.MediaUtils;

import nortalio.NortaLioPresenterListener;
import nortalio.NortaLioMatchListener;
import nortalio.NortaLioRunnable;

import live.chat.ChatView;
import live.pk.PkRankCallback;
import live.pk.PkRankState;

import java.util.List;

import org.json.JSONObject;

public class UpNortaLioPresenter extends IUpNortaLioPresenter {
    /**
     * The introduction page is the home route; the detail URL below is the same page path ending
     * at the hash.
     */
    public static final String HOME_PAGE_URL = CommonUtils2.appendPrefixAndString(new StringBuilder(),"/app/h2h-qualifying/dist/index.html#/home");
    public static final String DETAIL_PAGE_URL = CommonUtils2.appendPrefixAndString(new StringBuilder(),"/app/h2h-qualifying/dist/index.html#");
    // UI 引用
    public ChatView chatView;
    /**
     * This handler runs on the main looper, so the delayed guide runnable runs on the UI thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    // 构造时拿不到
    public NortaLioCallback callback;

    /**
     * Created in bindView; methods that read it before bindView throw a NullPointerException.
     */
    public MatchController pkController;
    public H5DialogFragment h5Dialog;

    /**
     * Set once showGuideDialog gets past its checks, so the guide opens at most once per
     * presenter.
     */
    public boolean guideShown;
    /** The host's last ranked PK ended in a punishment (status 4 on the end dialog). */
    public boolean punished;

    public NortaLioGuideDialog guideDialog;

    public String guideAniUrl;
    public String winAniUrl;
    public String loseAniUrl;
    public String drawAniUrl;

    /**
     * The ready flag used by the countdown is read from the timer, not from this field.
     */
    public boolean isReady;
    public PkRankState timer;
    public NortaLioEndDialog endDialog;

    /**
     * Together with a non-null timer, this makes startCountdown a one-time call.
     */
    public boolean timerStarted;
    @Override
    public boolean isPkActive() {
        // A PK counts as active whenever the rank unpacked from the session state is non-zero.
        return NortaLioUtils.unpackRank(pkController.getSessionState()) != 0;
    }
    @Override
    public void updatePkScore(int tarScore, int rivalScore, int seconds) {
        MatchController controller = this.pkController;
        // createSession is called before the session is read, and the null check below is still
        // kept. Scores go only to the session present after that call.
        controller.createSession();
        MatchSession session = controller.session;
        if (session != null) {
            session.updatePkScore(tarScore, rivalScore, seconds);
        }
    }

    @Override
    public void showNortaLioDetail() {
        // Only unpacked ranks 0, 1 and 2 open a page; any other rank does nothing.
        int state = NortaLioUtils.unpackRank(pkController.getSessionState());
        switch (state){
            case 0:
            case 1:
            case 2:
                // The preference key written below must match what hasShownNortaLioDetail reads. The
                // first visit per user opens the introduction page, and later visits open the
                // detail page.
                boolean detailShown = PrefsStore.getInstance(chatView.getContext())
                        .hasShownNortaLioDetail(AccountManager2.INSTANCE.getUserId());
                if(!detailShown){
                    PrefsStore.getInstance(chatView.getContext())
                            .setBoolean(AccountManager2.INSTANCE.getUserId() + "_rank_pk_detail_first_show", true);
                    showH5Dialog(HOME_PAGE_URL,"RankedPKIntroduction", null);
                }else {
                    showH5Dialog(DETAIL_PAGE_URL,"RankedPKDeatils", null);
                }
                break;
            default:
        }
    }

    public final String getPkStatusJson() {
        try {
            JSONObject json = new JSONObject();
            final int state = pkController.getSessionState();
            // The JSON carries the unpacked rank as pk_status, and pk_countdown is taken from the
            // same packed state only when that rank is 1, else 0.
            final int pkRank =
                    NortaLioUtils.unpackRank(state);
            json.put("pk_status", pkRank);
            int pkCountDownTime = 0;
            if(pkRank == 1){
                pkCountDownTime = state & 0x83ffffff;
            }
            json.put("pk_countdown", pkCountDownTime);
            return json.toString();
        } catch (Exception e) {
            e.printStackTrace();
            // On any JSON failure the caller gets an empty string, not null.
            return "";
        }
    }

    @Override
    public void preloadImages(String guideAni, String winAni, String loseAni, String drawAni,
                              List<String> entranceAniUrls){
        // The URLs are stored before any loading, because the guide dialog and NortaLioEndListener
        // read these fields later.
        this.guideAniUrl = guideAni;
        this.winAniUrl = winAni;
        this.loseAniUrl = loseAni;
        this.drawAniUrl = drawAni;
        // 先缓存引导和开场的图片
        if(!TextUtils.isEmpty(guideAni))
            ImageUtils.loadBitmap(guideAni, -1, -1, null);

        // -- pk 结果图片
        if(!TextUtils.isEmpty(winAni))
            ImageUtils.loadBitmap(winAni, -1, -1, null);

        if(!TextUtils.isEmpty(loseAni))
            ImageUtils.loadBitmap(loseAni, -1, -1, null);

        if(!TextUtils.isEmpty(drawAni))
            ImageUtils.loadBitmap(drawAni, -1, -1, null);

        // entranceAniUrls must not be null; each non-empty URL is loaded the same way as the ones
        // above.
        for(String url : entranceAniUrls) {
            if(!TextUtils.isEmpty(url))
                ImageUtils.loadBitmap(url, -1, -1, null);
        }
    }

    public boolean bindView(@NonNull View viewRoot, ChatView chatView, NortaLioCallback callback) {
        // A null callback fails at once, because the timer host and the end listener cast and call
        // it later.
        if(callback == null)
            throw  new IllegalStateException("NortaLioCallback cannot be null");
        this.chatView = chatView;
        this.callback = callback;
        // -- new session pk controller
        MatchController controller = new MatchController(new NortaLioPresenterListener(this));
        pkController = controller;
        // -- 订阅session 的状态和 pk 的结束状态
        NortaLioMatchListener matchListener = new NortaLioMatchListener(this);
        // If the controller has no session yet, the match listener waits in pendingCallbacks.
        // Otherwise it is added to the session's state machine, and the contains check keeps it
        // from being added twice.
        MatchSession session = controller.session;
        if (session == null) {
            controller.pendingCallbacks.add(matchListener);
        } else {
            MatchStateMachine stateMachine = session.state;
            if (!stateMachine.listeners.contains(matchListener)) {
                stateMachine.listeners.add(matchListener);
            }
        }
        MatchController currentController = this.pkController;
        NortaLioEndListener endListener = new NortaLioEndListener(this);
        MatchSession currentSession = currentController.session;
        // Same split for the end listener: it is parked in pendingListener when there is no
        // session, or set as the session's listener.
        if (currentSession == null) {
            currentController.pendingListener = endListener;
        } else {
            currentSession.listener = endListener;
        }
        return true;
    }

    public final void showH5Dialog(String pageUrl, String dialogType, H5DialogFragment.H5Callback callback){
        // No dialog opens when the view is unbound or the activity is gone.
        if(chatView == null)
            return;
        if(!chatView.isActivityAlive())
            return;
        // Each call builds a new dialog and replaces h5Dialog, so hasLayer only sees the most
        // recent page.
        h5Dialog = new H5DialogFragment(new H5DialogFragment.H5Host() {
            @Override
            public String getUid() {
                return "";
            }

            @Override
            public String getRoomId() {
                return "";
            }

            @Override
            public void onLinkOpen(String dialogType) {
                if (chatView != null) {
                    // On a link, the current page is closed with a back press first, then the
                    // linked web dialog opens in its place.
                    chatView.onBackPressed(true);
                    // 跳转到h5子页面
                    ((ChatFraBase) chatView).showWebDialog(dialogType, null, true, false);
                }
            }

            @Override
            public String getToken() {
                return "";
            }

            @Override
            public void reportEvent(int i, String s, String s2, String s3, String s4) {

            }

            @Override
            public void showToast(String s) {

            }

            @Override
            public VideoDataInfo getVideoInfo() {
                if (chatView != null) {
                    return ((ChatFraBase) chatView).videoInfo;
                }
                return null;
            }
        });
        h5Dialog.lifecycleListener = new H5DialogFragment.H5LifecycleListener(){};
        // chatView must be a ChatFraBase here; the host flag is copied from it.
        h5Dialog.hostEnabled = ((ChatFraBase)chatView).isHost;
        h5Dialog.setUrl(pageUrl);
        h5Dialog.hideTitle = true;
        h5Dialog.fullScreen = true;
        h5Dialog.hasBottomCorners = true;
        h5Dialog.hideClose = true;
        h5Dialog.setTag(dialogType);
        h5Dialog.h5Callback = callback;
        // The page reaches this presenter through the listener below.
        h5Dialog.nortaLioListener = new UpNortaLioCallback(this);
        h5Dialog.show(chatView.getChildFragmentManager(), "NortaLioH5Tag");
    }

    /**
     * 显示引导弹层
     */
    public final void showGuideDialog() {
        // The checks run in order: the fragment must be attached and alive, not live, with no PK
        // active and no guide shown yet.
        if(!chatView.isActivityAlive() || !chatView.isAdded())
            return;
        if(chatView.isLiving())
            return;
        if(isPkActive())
            return;
        if(guideShown)
            return;
        guideShown = true;
        // The show time is stored per user; scheduleGuide reads it to limit the guide to once a
        // day.
        PrefsStore.getInstance(chatView.getContext()).setLongValue(
                AccountManager2.INSTANCE.getUserId() + "_rank_pk_guide_show_tim", System.currentTimeMillis());
        // The dialog and its arguments are built only once, so a guideAniUrl set by a later
        // preloadImages call does not reach an existing dialog.
        if(guideDialog == null){
            guideDialog = new NortaLioGuideDialog();
            guideDialog.callback = new NortaLioPresenterListener(this);
            Bundle urlBundle = new Bundle();
            urlBundle.putString("arg_key_guide_ani_url", guideAniUrl);
            guideDialog.setArguments(urlBundle);
        }
        guideDialog.show(chatView.getChildFragmentManager(),
                "NortaLioGuideDialog");
    }

    /**
     * 同一天内弹出不超过一次
     */
    public final void scheduleGuide(){
        String userId = AccountManager2.INSTANCE.getUserId();
        // The key is built from the same user id and suffix that showGuideDialog writes. With no
        // stored time the default of 0 is used, which is not the same day as now, so the guide may
        // be scheduled.
        long lastShowTime = PrefsStore.getInstance(chatView.getContext())
                .getLong(CommonUtils2.concat(userId, "_", "rank_pk_guide_show_tim"), 0L);
        if(MediaUtils.isSameDay(System.currentTimeMillis(),lastShowTime)){
            return;
        }
        // Without a guide animation URL nothing is scheduled.
        if(TextUtils.isEmpty(guideAniUrl))
            return;
        // 延迟3秒展示
        handler.postDelayed(new NortaLioRunnable(this, 0), 3000L);
    }

    @Override
    public void destroy() {
        // -- 手动取消倒计时
        MatchSession session = pkController.session;
        // The countdown is cancelled only when a session exists.
        if (session != null) {
            session.cancelCountdown();
        }
        // -- 移除未执行到的runnable
        handler.removeMessages(0);
    }
    @Override
    public void reset() {
        pkController.createSession();
    }
    @Override
    public void release() {

    }
    @Override
    public PkRankCallback getTimer() {
        return timer;
    }

    @Override
    public int getPkState() {
        return pkController.getSessionState();
    }

    @Override
    public void startCountdown(boolean isReady, boolean isLighting,
                               long pkStartTime, long pkEndTime) {
        // After the first successful call, later calls are ignored even if their times differ.
        if(timerStarted && timer != null) {
            return;
        }
        timerStarted = true;
        // The timer's lifecycle is the chat view's view lifecycle; state changes go to
        // PkRankHostImpl.
        timer = new PkRankState(isReady, isLighting, pkStartTime, pkEndTime, chatView.getViewLifecycleOwner(),
                new PkRankHostImpl(this));
        // A timer that starts with its ready flag set schedules the guide right away, without
        // waiting for a state change.
        if(timer.isReadyFlagSet()){
            scheduleGuide();
        }
    }

    /**
     * The presenter as the ranked-PK page's listener: the page's bridge reaches the match controller
     * and the PK status through owner.
     */
    public static class UpNortaLioCallback implements H5DialogFragment.NortaLioListener {
        public final UpNortaLioPresenter owner;

        public UpNortaLioCallback(UpNortaLioPresenter owner) {
            this.owner = owner;
        }
    }

    /** The rank timer's host: each state change updates the guide and the host's PK ready dialog. */
    public static class PkRankHostImpl implements PkRankState.PkRankHost {
        public final UpNortaLioPresenter presenter;

        public PkRankHostImpl(UpNortaLioPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public void onStateChanged(int rankLevel, boolean lightUp, PkRankState pkRankState) {
            PkRankState state = (PkRankState) pkRankState;
            // Each state change with the ready flag set tries to schedule the guide again;
            // scheduleGuide's once-a-day check limits repeats.
            if(state.isReadyFlagSet()){
                presenter.scheduleGuide();
            }
            // Assumes the callback passed to bindView is a
            // ChatFraUplive$NortaLioCallback; any other type throws a
            // ClassCastException.
            ChatFraUplive$NortaLioCallback nortaLioCallback = (ChatFraUplive$NortaLioCallback) presenter.callback;
            // The ready dialog is touched only when the host fragment is alive and the host
            // control, the dialog, its shown window and its tab layout all exist.
            if (nortaLioCallback.this$0.isActivityAlive()) {
                PKHostControl hostControl = nortaLioCallback.this$0.pkHostControl;
                if (hostControl != null) {
                    RendaBexHostReadyDialog readyDialog = hostControl.readyDialog;
                    if (readyDialog != null) {
                        LMDialogItem dialog = readyDialog.dialog;
                        if (dialog != null && dialog.isShow()) {
                            RendaBexSelectLayout selectLayout = readyDialog.tabLayout;
                            if (selectLayout != null) {
                                // With show type CHOOSE, tab 0 selected and the ready flag set,
                                // the dialog moves to tab 1. In every other case it is reset to
                                // tab 0.
                                if (readyDialog.showType == RendaBexHostReadyDialog.SHOW_TYPE.CHOOSE
                                        && selectLayout.getCurrentTab() == 0
                                        && state.isReadyFlagSet()) {
                                    readyDialog.switchTab(1);
                                } else {
                                    readyDialog.switchTab(0);
                                }
                                readyDialog.tabLayout.updateTabVisibility(state.getRankLevel(), state.listener);
                                if (lightUp) {
                                    // When the rank lights up, the remaining time is the stage
                                    // length in seconds minus the time since startTime. For rank 1
                                    // the length is pkStartId; for example, 60 s and 15,000 ms
                                    // elapsed leave 45,000 ms. Rank 2 uses pkEndId, and other
                                    // ranks start no countdown.
                                    if (state.getRankLevel() == 1) {
                                        long elapsed = SystemClock.elapsedRealtime() - state.startTime;
                                        long stageSeconds = state.pkStartId;
                                        readyDialog.startCountdown(state.getRankLevel(), stageSeconds * 1000L - elapsed);
                                    } else if (state.getRankLevel() == 2) {
                                        long elapsed = SystemClock.elapsedRealtime() - state.startTime;
                                        long remaining = state.pkEndId * 1000L - elapsed;
                                        readyDialog.startCountdown(state.getRankLevel(), remaining);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /** The PK page, the PK guide and the PK end dialog are this presenter's layers; they close when asked. */
    @Override
    public boolean hasLayer(boolean dismissIfShow) {
        // All three dialogs are checked without returning early, so one call can close each of
        // them that is showing.
        boolean shown = false;
        if (h5Dialog != null && h5Dialog.isShow()) {
            shown = true;
            if (dismissIfShow) {
                h5Dialog.closeDialog();
            }
        }
        if (guideDialog != null && guideDialog.isShow()) {
            shown = true;
            if (dismissIfShow) {
                guideDialog.dismiss();
            }
        }
        if (endDialog != null && endDialog.isShow()) {
            shown = true;
            if (dismissIfShow) {
                endDialog.dismiss();
            }
        }
        return shown;
    }
}
