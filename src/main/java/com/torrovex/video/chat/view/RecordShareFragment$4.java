/*
 * Close-button handler that sends the tap to handleExit, which either dismisses at once after a
 * share or first asks whether to discard the recording.
 */
package com.torrovex.video.chat.view;

import android.view.View;

class RecordShareFragment$4 implements View.OnClickListener {
    public final RecordShareFragment fragment;

    public RecordShareFragment$4(com.torrovex.video.chat.view.RecordShareFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.handleExit();
    }
}
