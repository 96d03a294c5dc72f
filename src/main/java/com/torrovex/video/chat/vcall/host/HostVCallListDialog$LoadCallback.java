package com.torrovex.video.chat.vcall.host;

import applylist.ApplyCallback;

import com.torrovex.video.chat.grouplive.message.ApplyListResult;

/**
 * Holds the list dialog and whether this load is a refresh or a next-page load; a loaded page goes
 * into the dialog's list.
 */
public class HostVCallListDialog$LoadCallback
        implements ApplyCallback {
    public final HostVCallListDialog dialog;
    public final boolean isRefresh;

    public HostVCallListDialog$LoadCallback(HostVCallListDialog dialog, boolean z) {
        this.dialog = dialog;
        this.isRefresh = z;
    }

    @Override
    public void onResult(ApplyListResult result) {
        new ApplyListRefreshTask(this, result).run();
    }
}
