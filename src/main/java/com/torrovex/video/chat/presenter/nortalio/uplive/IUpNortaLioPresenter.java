package com.torrovex.video.chat.presenter.nortalio.uplive;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import com.torrovex.video.chat.presenter.IViewPresenter;

import java.util.List;

import live.chat.ChatView;
import live.chat.PageLifecycleObserver;

import live.pk.PkRankCallback;

/**
 * Base for the host-side ranked PK presenter. Setup goes through a subclass bind method instead of
 * initialize, which always throws.
 */
public abstract class IUpNortaLioPresenter implements IViewPresenter {
    public interface NortaLioCallback {
    }

    /**
     * This method is forbid to be called!
     */
    @Override
    @Deprecated
    public boolean initialize(@NonNull View viewRoot, ChatView chatView) {
        // Throws unconditionally so a caller cannot take the generic IViewPresenter setup path and
        // skip the callback a subclass requires.
        throw new IllegalStateException("This method is not allowed to be called");
    }


    public abstract boolean isPkActive();

    public abstract void updatePkScore(int tarScore, int rivalScore, int seconds);

    public abstract void showNortaLioDetail();

    public abstract void preloadImages(String guideAni, String winAni, String loseAni, String drawAni, List<String> entranceAniUrls);

    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void destroy() {
        // Runs on the lifecycle ON_DESTROY event. Subclasses that override destroy replace this
        // call unless they invoke super.
        PageLifecycleObserver.onDestroy(this);
    }

    public abstract void startCountdown(boolean isReady, boolean isLighting, long pkStartTime, long pkEndTime);

    public abstract PkRankCallback getTimer();

    public abstract int getPkState();

    public abstract void reset();

    /**
     * The PK ended before it started (the host quit while PKing or punishing: endType, a code and
     * the PkNotStartReason's reasonCode). Nothing in the tree shows what the ranked PK does then, so
     * the hook does nothing.
     */
    public void onPkNotStart(int endType, int code, int reasonCode) {
    }
}
