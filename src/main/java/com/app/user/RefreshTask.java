package com.app.user;

import app.holder2.ToggleParam;
import app.jsbridge.RefreshManager;

import de.greenrobot.event.EventBus;

/**
 * Run when the home page comes back after being away longer than the manager's interval: the home
 * tabs reload from the top on the refresh event.
 */
public class RefreshTask implements Runnable {
    public final RefreshManager manager;

    public RefreshTask(RefreshManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        EventBus.getDefault().post(new ToggleParam(true));
    }
}
