/*
 * Drives the gold card entry in a live room. initialize finds the entry views, creates the view
 * model and observes its status data for the host's view lifecycle. show then registers a refresh
 * listener with the shared StateNotifier and sends a status request whose response is delivered
 * into that same live data. applyCooldown arms a timed status in the notifier, destroy unregisters
 * the listener, and initialize must run before show.
 */
package com.torrovex.video.chat.presenter.goldcard;

import android.os.SystemClock;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;

import app.network.ResponseContext;
import app.live.request2.GoldCardStatusRequest;
import app.recharge.ChangeObserver;
import app.recharge.RechargeEventListener;
import app.user.callbacks.UiHelper;
import app.util.state.StateListener;
import app.util.state.StateNotifier;

import com.app.common.http.HttpManager;
import com.app.livesdk.R;
import com.app.user.account.SessionManager;
import com.torrovex.video.chat.activity.ChatFraBase;
import com.torrovex.video.chat.presenter.goldcard.viewmodel.GoldCardViewModel;
import com.torrovex.video.chat.view.GoldCardEntryView;

import live.chat.ChatView;

public class GoldCardPresenter implements IGoldCardPresenter {

    public View taskTreasureBoxView;
    public GoldCardViewModel viewModel;
    public ChatView host;
    public long lastShowTime;
    public GoldCardEntryView entryView;

    public GoldCardPresenter() {
    }

    @Override
    public void applyCooldown(int state, int countdown) {
        // Only state 1 acts: countdown is in seconds and becomes milliseconds, so 30 gives 30000L,
        // and the entry is flagged to animate on its next show.
        if (state == 1) {
            if (entryView != null) {
                entryView.pendingShowAnimation = true;
            }
            StateNotifier.Holder.INSTANCE.setTimedStatus(true, countdown * 1000L);
        }
    }

    @Override
    public void destroy() {
        StateNotifier notifier = StateNotifier.Holder.INSTANCE;
        // Removal mirrors the single registration in show, so the shared notifier keeps no
        // reference to this presenter's listener.
        if (notifier.listeners.contains(this.refreshListener)) {
            notifier.listeners.remove(this.refreshListener);
        }
    }

    @Override
    public boolean initialize(@NonNull View root, ChatView host) {
        this.host = host;
        this.entryView = root.findViewById(R.id.gold_card_entry_view);
        this.taskTreasureBoxView = root.findViewById(R.id.hostTaskTreasureBox);
        this.viewModel = UiHelper.createViewModel(GoldCardViewModel.class);
        // goldCardObserver is set by a field initializer, so it already holds its value here even
        // though it is declared lower in the class.
        this.viewModel.statusData.observe(this.host.getViewLifecycleOwner(), this.goldCardObserver);

        // entryView is dereferenced without a null check, so the root must contain
        // gold_card_entry_view, and the host must be a ChatFraBase.
        this.entryView.isLiveSource = ((ChatFraBase) this.host).isAnchor;
        this.entryView.statsPage = this.host.getRoomId();
        this.entryView.statsSource = ((ChatFraBase) this.host).roomId;
        return true;
    }

    @Override
    public void release() {

    }

    @Override
    public void show() {
        StateNotifier notifier = StateNotifier.Holder.INSTANCE;
        // The listener is notified once right away, then added only if absent, so repeated show
        // calls never register it twice.
        notifier.notifyListener(this.refreshListener);
        if (!notifier.listeners.contains(this.refreshListener)) {
            notifier.listeners.add(this.refreshListener);
        }
        SystemClock.uptimeMillis();
        SessionManager.SessionHttpMsg request = new GoldCardStatusRequest();
        // Binding the request to statusData routes its response to goldCardObserver through the
        // observation set up in initialize.
        request.setNetworkLiveData(viewModel.statusData);
        HttpManager.getInstance().sendMessage(request);
    }

    public Observer<ResponseContext> goldCardObserver = ChangeObserver.FRAGMENT_OBSERVER;

    public StateListener refreshListener = new RechargeEventListener(this, 2);

    /** This presenter shows no layer over the room (no dialog or popup); there is nothing to close. */
    @Override
    public boolean hasLayer(boolean dismissIfShow) {
        return false;
    }
}
