/*
 * Connects the mixed treasure box view model to the chat page and shows the reward receive dialog.
 * initialize stores the host, creates the view model and observes its treasure box LiveData
 * through the host's view lifecycle owner. The dialog is built full screen, with its content
 * creation passed to a CallbackDispatcher that carries this presenter and the data. destroy passes
 * the presenter to PageLifecycleObserver.onDestroy.
 */
package com.torrovex.video.chat.presenter.mixedtreasurebox;

import app.network.ResponseContext;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.Observer;
import androidx.lifecycle.OnLifecycleEvent;

import app.treasure.box.MixedTreasureData;

import com.app.apollo.ext.CallbackDispatcher;
import com.app.livesdk.R;
import com.lorbenix.lmdialogcomponent.BaseDialog;
import com.lorbenix.lmdialogcomponent.LMDialogItem;
import com.torrovex.video.chat.presenter.mixedtreasurebox.viewmodel.MixedTreasureBoxViewModel;

import app.user.callbacks.UiHelper;

import app.legion.LiveEventObserver;

import live.chat.ChatView;
import live.chat.PageLifecycleObserver;

/**
 * 混合宝箱 依赖viewModel
 */
public class MixedTreasureBoxPresenter implements IMixedTreasureBoxPresenter {
    public ChatView host;
    public MixedTreasureBoxViewModel viewModel;

    public Observer<ResponseContext> observer = new LiveEventObserver(this, 6);

    @Override
    public void release() {

    }

    @Override
    public boolean initialize(@NonNull View root, ChatView chatView) {
        this.host = chatView;
        this.viewModel = UiHelper.createViewModel(MixedTreasureBoxViewModel.class);
        // The view lifecycle owner is used so that LiveData stops delivering updates, and drops
        // the observer, once that owner is destroyed.
        viewModel.treasureBoxLiveData.observe(chatView.getViewLifecycleOwner(), observer);
        return true;
    }


    /**
     * 展示接受奖励dialog
     */
    @Override
    public void showReceiveDialog(MixedTreasureData data) {
        // Nothing is shown when the host is missing or its activity is no longer alive.
        if (host == null || !host.isActivityAlive()) {
            return;
        }
        BaseDialog.BaseBuilder builder = new BaseDialog.BaseBuilder(host.getContext());
        builder.id = "MixedActivityTreasureChest";
        builder.setContentLayoutSized(R.layout.dialog_mixed_treasure_box_receive, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        builder.setCancelable(false);
        builder.alpha = 0.8f;
        builder.dimAmount = R.style.anchor_dialog_anim;
        builder.createListener = new CallbackDispatcher(this, data, 28);
        ((LMDialogItem) builder.build()).show();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    @Override
    public void destroy() {
        PageLifecycleObserver.onDestroy(this);
    }

    /** The receive dialog cannot be cancelled and is not kept here, so there is no layer to report or close. */
    @Override
    public boolean hasLayer(boolean dismissIfShow) {
        return false;
    }
}
