package com.torrovex.video.chat.vcall.sevencontrol.ui;

import com.app.legion.fragment.LegionShareFragment;
import com.app.legionmodel.LegionBasicInfo;
import app.push.IntCallback;
import app.letter.chat.StatsReporter;
import callbacks.FragmentCallback;

public class LiveRoomShareListener implements IntCallback {
    public final LiveRoomShareFragment fragment;

    public LiveRoomShareListener(LiveRoomShareFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The chosen index is stored before fragment.onClick runs. When shareCallback is set, its
     * host must be a LegionShareFragment, and the share is reported with that legion's id and
     * name.
     */
    @Override
    public void onResult(int index) {
        fragment.shareTo = index;
        fragment.onClick(fragment.mRootView);
        if (fragment.shareCallback != null) {
            LegionShareFragment legionFragment = (LegionShareFragment) ((FragmentCallback) fragment.shareCallback).host;
            legionFragment.reportShare();
            LegionBasicInfo info = legionFragment.shareDetail;
            StatsReporter.report(info.id, info.name, 7, "");
        }
    }
}
