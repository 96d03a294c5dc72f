package com.torrovex.video.chat.vcall.host;

import loader.ApplyCallback;

/**
 * Holds the list dialog and whether this load is a refresh or a next-page load.
 */
public class HostVCallListDialog$LoadCallback
        implements ApplyCallback {
    public final HostVCallListDialog this$0;
    public final boolean val$refresh;

    public HostVCallListDialog$LoadCallback(HostVCallListDialog dialog, boolean z) {
        this.this$0 = dialog;
        this.val$refresh = z;
    }
}
