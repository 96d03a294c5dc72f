package com.torrovex.video.chat.presenter.LuckyFentetra;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import com.app.game.luckyturnplate.fragment.LuckyFentetraFragment;
import com.app.game.luckyturnplate.fragment.LuckyFentetraH5Fragment;
import com.app.user.account.AccountManager2;
import com.app.user.login.view.dialog.LoginGuideDialog;
import com.lorbenix.lmdialogcomponent.LMDialogFragmentProxy;
import com.torrovex.video.chat.activity.ChatFraBase;
import com.torrovex.video.chat.gift.SendGiftTargetInfo;

import live.chat.ChatView;
import live.chat.PageLifecycleObserver;

import fentetra.FentetraCloseListener;

public class LuckyFentetraPresenter implements ILuckyFentetraPresenter {

    public ChatView host;
    public LuckyFentetraFragment fentetraFragment;
    public LuckyFentetraH5Fragment h5Fragment;

    @Override
    public void showFentetra(String plateId, SendGiftTargetInfo targetInfo) {
        // A valid account sends the user to the login guide and no fentetra is shown; the
        // condition is kept as written.
        if (AccountManager2.INSTANCE.hasValidAccount()) {
            LoginGuideDialog.launch(host.getActivity(), "");
            return;
        }
        if (!host.isActivityAlive()) {
            return;
        }
        // Any open H5 page is closed first, so both dialogs never share the "lucky_fentetra" tag.
        dismissH5Fragment();
        // A spinning wheel is never replaced, so a repeat call during a spin does nothing.
        if (fentetraFragment != null && fentetraFragment.isWheelRunning()) {
            return;
        }

        // Needs host to be a ChatFraBase when targetInfo is null, or the cast throws.
        String activityId = targetInfo == null ? ((ChatFraBase) host).roomId : targetInfo.uid;
        String roomId = host.getRoomId();

        fentetraFragment = new LuckyFentetraFragment();
        fentetraFragment.activityId = activityId;
        fentetraFragment.lastPlateId = plateId;
        fentetraFragment.roomId = roomId;
        // Selecting an entry swaps the wheel for an H5 page; the host is rechecked because the
        // callback runs later.
        // Selecting an entry swaps the wheel for an H5 page (PresenterEndCallback.openH5Panel).
        fentetraFragment.listener = new PresenterEndCallback(this, plateId, targetInfo);
        fentetraFragment.show(host.getChildFragmentManager(), "lucky_fentetra");

    }

    public final void dismissFentetra() {
        // A running wheel stays open, and the field is kept so isWheelRunning can still be
        // checked.
        if (fentetraFragment != null && !fentetraFragment.isWheelRunning()) {
            fentetraFragment.dismiss();
            fentetraFragment = null;
        }
    }

    public final void dismissH5Fragment() {
        LMDialogFragmentProxy fragment = h5Fragment;
        if (fragment != null) {
            fragment.dismiss();
            h5Fragment = null;
        }
    }

    @Override
    public boolean hasLayer(boolean dismissIfShow) {
        // Only the wheel decides the result; an H5 page shown alone counts as no layer.
        if (isFentetraShowing()) {
            if (dismissIfShow) {
                dismissFentetra();
                dismissH5Fragment();
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean isFentetraShowing() {
        return fentetraFragment != null && fentetraFragment.isShow();
    }

    @Override
    public boolean initialize(@NonNull View view, ChatView host) {
        this.host = host;
        // Always reports false; the only work is keeping the host.
        return false;
    }

    @Override
    public void release() {
        dismissFentetra();
        dismissH5Fragment();
    }

    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void destroy() {
        // Release work happens through release(), called by hasLayer callers or the host, not
        // here.
        PageLifecycleObserver.onDestroy(this);
    }

    /**
     * The wheel's listener: an entry's H5 page (store, rules, record) replaces the wheel; the end of
     * the turntable flow closes the wheel and its page.
     */
    public static class PresenterEndCallback implements LuckyFentetraFragment.RemoteResListener {
        public final LuckyFentetraPresenter presenter;
        public final String plateId;
        public final SendGiftTargetInfo targetInfo;

        public PresenterEndCallback(LuckyFentetraPresenter presenter, String plateId, SendGiftTargetInfo targetInfo) {
            this.presenter = presenter;
            this.plateId = plateId;
            this.targetInfo = targetInfo;
        }

        /** The host is rechecked because the callback runs later. */
        public void openH5Panel(String tId, String title, String url) {
            // This dismiss does nothing while the wheel is still spinning.
            presenter.dismissFentetra();
            ChatView host = presenter.host;
            if (host.isActivityAlive()) {
                String id = targetInfo == null ? ((ChatFraBase) host).roomId : targetInfo.uid;
                FentetraCloseListener closeListener = new FentetraCloseListener(presenter, plateId, targetInfo);
                presenter.h5Fragment = new LuckyFentetraH5Fragment();
                presenter.h5Fragment.title = tId;
                presenter.h5Fragment.url = url;
                presenter.h5Fragment.rid = id;
                presenter.h5Fragment.plateId = plateId;
                presenter.h5Fragment.closeListener = closeListener;
                presenter.h5Fragment.show(host.getChildFragmentManager(), "lucky_fentetra");
            }
        }

        @Override
        public void onLuckyFenteTraEndCallback() {
            presenter.release();
        }
    }
}
