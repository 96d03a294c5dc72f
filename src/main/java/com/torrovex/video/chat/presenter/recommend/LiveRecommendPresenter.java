/*
 * Drives a switch button that opens a recommendation drawer in a live room. Every action runs only
 * for the two watch-live types, and only after initialize has set the host and button.
 * shouldShowRecommend combines a remote config flag, loaded home-page data and the room's state.
 * updateVisibility shows the button, or hides it and closes the drawer. openRecommend opens the
 * drawer through the host's SDK listener and starts a five-second countdown on the first open of
 * the day; autoOpenRecommend adds login and preference checks first. The first_open_drawer and
 * record_current_time preferences carry state between calls.
 */
package com.torrovex.video.chat.presenter.recommend;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;

import app.jsbridge.CountDownTimer2;

import app.recommend.presenter.RecommendCountdownListener;

import com.app.homepage.presenter.HomePageDataMgr;
import com.app.live.activity.VideoDataInfo;
import com.app.livesdk.ChatFraSdk;
import com.app.livesdk.R;
import com.app.user.account.AccountManager2;
import com.torrovex.video.chat.activity.ChatFraBase;
import com.torrovex.video.chat.presenter.common.LiveType;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import app.util2.PrefsStore;

import app.context.AppState;

import live.chat.ChatView;

import app.preload.PreloadEntry;

import gender.GenderHelper;

import app.counter.VideoEntry;

import app.util4.ConfigHelper;

public class LiveRecommendPresenter implements ILiveRecommendPresenter {

    public ChatView chatFragment;
    public LiveType liveType;
    public AppCompatButton switchButton;
    /**
     * Non-null only while a countdown from openRecommend exists; cancelCountDown cancels it and
     * sets it to null, so a new countdown replaces an old one instead of running beside it.
     */
    public CountDownTimer2 countDownTimer;

    @Override
    public void refreshVisibility() {
        // Passing false leaves the decision to shouldShowRecommend alone.
        updateVisibility(false);
    }

    @Override
    public boolean shouldShowRecommend() {
        if (!isWatchLive()) {
            return false;
        }

        // The cast assumes the host is a ChatFraBase; isWatchLive has already ensured it is
        // non-null.
        ChatFraBase chatFragBase = (ChatFraBase) chatFragment;
        VideoDataInfo videoInfo = chatFragBase.videoInfo;

        // 判断后台开关
        int open = ConfigHelper.getInt("recommend_entrance",
                "is_open", 0);

        // Only a config value of exactly 1 enables the entry, and the default 0 when the key is
        // missing disables it.
        if (open != 1) {
            return false;
        }

        // 页面数据
        HomePageDataMgr dataMgr = HomePageDataMgr.Holder.INSTANCE;
        PreloadEntry videoEnter = dataMgr.getHelper(GenderHelper.getGenderCode())
                .getPreloadRequest("10");
        ArrayList<VideoEntry> recommendList = dataMgr.getItemList(HomePageDataMgr.DataType.HOME_PAGE, "82");
        // Data counts as present if either the preload request "10" has loaded or list "82" holds
        // at least one item.
        boolean hasFyData = (videoEnter != null && videoEnter.isLoaded()) || (recommendList != null && recommendList.size() > 0);

        if (!hasFyData) {
            return false;
        }

        // Each remaining check can veto: a replay, an extra reward, a muted host, missing or
        // strict PVT video info, or a running video call.
        if (chatFragBase.isReplay2()) {
            return false;
        }

        if (chatFragBase.hasExtraReward()) {
            return false;
        }

        // 禁止mute主播
        if (chatFragment.isMuted2()) {
            return false;
        }

        // PVT禁言
        if (videoInfo == null || videoInfo.isPvtStrict()) {
            return false;
        }

        // 正在视频通话
        if (chatFragBase.isVcallRunning()) {
            return false;
        }

        return true;
    }

    @Override
    public void destroy() {
        cancelCountDown();
    }

    /**
     * Does nothing when no countdown exists, so it can be called repeatedly.
     */
    public final void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    public final boolean isWatchLive() {
        // Null fields mean initialize has not run, so every action that checks this returns early.
        if (chatFragment == null || switchButton == null) {
            return false;
        }

        if (liveType == LiveType.AUDIO_WATCH_LIVE || liveType == LiveType.WATCH_LIVE) {
            return true;
        }

        return false;
    }

    @Override
    public boolean initialize(@NonNull View rootView, ChatView host) {
        chatFragment = host;

        // The live type is read once here and cached, so the watch-live checks use this value for
        // the presenter's whole life.
        liveType = ((ChatFraBase) host).getLiveType();
        switchButton = rootView.findViewById(R.id.recommend_for_you_switch);
        // The first visibility depends on the live type only; updateVisibility later applies the
        // full check.
        switchButton.setVisibility(isWatchLive() ? View.VISIBLE : View.GONE);

        switchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click goes straight to openRecommend, which skips the shouldShowRecommend
                // checks.
                openRecommend();
            }
        });
        return true;
    }

    @Override
    public void updateVisibility(boolean pk) {
        if (!isWatchLive()) {
            return;
        }

        // 是否需要展示推荐
        if (!pk && shouldShowRecommend()) {
            switchButton.setVisibility(View.VISIBLE);
        } else {
            switchButton.setVisibility(View.GONE);

            // Hiding the button also closes the drawer, which clears first_open_drawer.
            closeRecommend();
        }
    }

    public void openRecommend() {
        if (!isWatchLive()) {
            return;
        }

        // Loading is dismissed before the SDK null check, so it is dismissed even when the drawer
        // cannot open.
        chatFragment.dismissLoading();
        ChatFraSdk.StateListener sdk = chatFragment.getSdk();

        if (sdk == null) {
            return;
        }

        sdk.openRecommendDrawer();

        if (isFirstOpenToday()) {
            // 今日第一次打开推荐页
            cancelCountDown();
            // Lasts 5000 ms with 1000 ms ticks; any earlier countdown is cancelled first.
            countDownTimer = new CountDownTimer2(5000L,
                    1000L);
            countDownTimer.listener = new RecommendCountdownListener(this);
            countDownTimer.start();
        }
    }

    @Override
    public void autoOpenRecommend() {
        // Auto-open needs, in order: a watch-live type, a logged-in user, auto_open_for_you true
        // (default true), close_for_you false (default false), a passing shouldShowRecommend, and
        // a first open today.
        if (!isWatchLive()) {
            return;
        }

        // 是否自动打开
        // 登录
        if (!AccountManager2.INSTANCE.isLoggedIn()) {
            return;
        }
        // 自动打开开关
        if (!PrefsStore.getInstance(AppState.application).getBoolean("auto_open_for_you", true)) {
            return;
        }
        // 用户主动关闭
        if (PrefsStore.getInstance(AppState.getContext()).getBoolean("close_for_you", false)) {
            return;
        }

        // 判断是否展示按钮
        if (!shouldShowRecommend()) {
            return;
        }

        // 判断是否自动打开推荐页
        if (isFirstOpenToday()) {
            // 自动打开一次
            openRecommend();
        }
    }

    @Override
    public void handleRecommendClose(boolean autoOpen) {
        // Only a close after auto-open clears first_open_drawer; isFirstOpenToday then returns
        // false while that flag stays false.
        if (autoOpen) {
            // 自动打开后关闭，重置状态
            PrefsStore.getInstance(AppState.application).setFirstOpenDrawer(false);
            cancelCountDown();
        }
    }

    @Override
    public void closeRecommend() {
        if (!isWatchLive()) {
            return;
        }

        ChatFraSdk.StateListener sdk = chatFragment.getSdk();

        if (sdk == null) {
            return;
        }

        sdk.onDismiss2();
        // Clearing first_open_drawer here also stops the first-open countdown and any auto-open
        // while the flag stays false.
        PrefsStore.getInstance(AppState.application).setFirstOpenDrawer(false);
    }

    public boolean isFirstOpenToday() {
        String recordTime = PrefsStore.getInstance(AppState.application).getString("record_current_time", "");
        // With no recorded date, nothing counts as a first open.
        if (TextUtils.isEmpty(recordTime)) {
            return false;
        }
        // The date is compared as a yyyyMMdd string in the default time zone. A true result needs
        // a logged-in user, a recorded date different from today's, and first_open_drawer true,
        // which defaults to true.
        String currentTime = new SimpleDateFormat("yyyyMMdd").format(System.currentTimeMillis());
        boolean hasLogin = AccountManager2.INSTANCE.isLoggedIn();
        return hasLogin && !TextUtils.equals(recordTime, currentTime) && PrefsStore.getInstance(AppState.application).getBoolean("first_open_drawer", true);
    }

    @Override
    public void release() {
    }

    /** This presenter shows no layer over the room (no dialog or popup); there is nothing to close. */
    @Override
    public boolean hasLayer(boolean dismissIfShow) {
        return false;
    }
}
