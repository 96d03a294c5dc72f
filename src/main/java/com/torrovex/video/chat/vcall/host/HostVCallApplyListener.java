/*
 * Holds the host video-call list dialog as the apply action listener that the dialog initializer
 * attaches to the apply adapter.
 */
package com.torrovex.video.chat.vcall.host;

import com.torrovex.video.chat.grouplive.dialog.GroupLiveApplyAdapter;

public class HostVCallApplyListener implements GroupLiveApplyAdapter.ApplyActionListener {

    public final HostVCallListDialog dialog;

    public HostVCallApplyListener(HostVCallListDialog dialog) {
        this.dialog = dialog;
    }

}
