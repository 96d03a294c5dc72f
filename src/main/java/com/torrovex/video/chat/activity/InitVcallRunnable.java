/*
 * Posted by the gold game room's setVideoInfo2 (mode 0) and onStateChanged (the new state) to make
 * fresh vcall hint and list dialogs, point the recorder's delegate at the hint manager and attach
 * that manager to the room's views. It then refreshes the bottom entries and looks up the apply
 * view inside entry 31.
 */
package com.torrovex.video.chat.activity;

import android.app.Activity;
import android.view.View;

import com.app.live.activity.UpLiveActivity;
import com.app.livesdk.R;
import com.ralviria.recordlib.service.util.KewlLiveLogger;
import com.torrovex.video.chat.grouplive.view.UnionOrNormalLiveApplyView;
import com.torrovex.video.chat.manager.entry.LiveBottomEntryPresenter;
import com.torrovex.video.chat.vcall.host.HostVCallHintDialog;
import com.torrovex.video.chat.vcall.host.HostVCallListDialog;

import callback.ImageLoadError;
import entry.model.ConfigEntry;

/**
 * Posted to rebuild the host vcall dialogs and bindings for a given mode. It must run on the UI
 * thread after recordClient and vcallHintManage exist.
 */
public class InitVcallRunnable implements Runnable {
    public final ChatFraGoldGameUpLive fragment;
    public final int mode;

    public InitVcallRunnable(ChatFraGoldGameUpLive fragment, int mode) {
        this.fragment = fragment;
        this.mode = mode;
    }

    @Override
    public void run() {
        ChatFraGoldGameUpLive live = fragment;
        // vcallMode is stored before the list dialog is built, as the dialog reads it.
        live.liveSolution = live.recordClient.getLiveSolution();
        live.vcallMode = mode;
        KewlLiveLogger.log(ChatFraGoldGameUpLive.TAG, "initVcall---vid::" + live.anchorId);
        Activity act = live.act;
        live.hostVCallHintDialog = new HostVCallHintDialog(act, live.vcallHintManage);
        HostVCallListDialog dialog = new HostVCallListDialog(act, live.recordClient.getSolutionId(), ((UpLiveActivity) live.act).getLiveMode(), live.anchorId,
                live.uiHandler, live, live.isInMultiBeam() ? 8 : 0, live.vcallHintManage, live.vcallMode, ((UpLiveActivity) live.act).getBeamConfig());
        live.hostVCallListDialog = dialog;
        live.vcallListAction = new ImageLoadError(dialog, 5);
        live.recordClient.setDelegate(live.vcallHintManage);
        live.vcallHintManage.attach(live.act, live.hostVCallHintDialog, live.vcallListAction, live.anchorId, live, live.recordClient, live.mRootView, live.vcallBelowLayout, live.vcallAboveLayout);
        live.entryManager.refreshEntries();
        LiveBottomEntryPresenter entryPresenter = live.entryManager;
        UnionOrNormalLiveApplyView view = null;
        if (entryPresenter != null) {
            ConfigEntry entry = entryPresenter.getEntry(31);
            if (entry != null) {
                View entryView = entry.view;
                if (entryView != null) {
                    view = (UnionOrNormalLiveApplyView) entryView.findViewById(R.id.group_live_apply_view);
                }
            }
        }
        // Assigned even when null, so an earlier apply view is dropped when entry 31 or its view
        // is missing.
        live.applyView = view;
    }
}
