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
        fentetraFragment.listener = (tId, title, url) -> {
            // This dismiss does nothing while the wheel is still spinning.
            dismissFentetra();
            if (host.isActivityAlive()) {
                String id = targetInfo == null ? ((ChatFraBase) host).roomId : targetInfo.uid;
                FentetraCloseListener closeListener = new FentetraCloseListener(this, plateId, targetInfo);
                h5Fragment = new LuckyFentetraH5Fragment();
                h5Fragment.fentetraId = tId;
                h5Fragment.url = url;
                h5Fragment.activityId = id;
                h5Fragment.plateId = plateId;
                h5Fragment.closeListener = closeListener;
                h5Fragment.show(host.getChildFragmentManager(), "lucky_fentetra");
            }

        };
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


}
