package com.torrovex.video.chat.activity;

import com.torrovex.video.chat.livedetails.NewUpLiveDetailsDialog;

/**
 * The host room behind its live details dialog: an edited title the dialog says to apply goes to
 * the room's video info; the room names no step of its own for an appeal (the dialog's policy
 * page opens on the room's activity, PolicyViolationClickListener).
 */
public class ChatFraUpliveBase$LiveDetailsCallback implements NewUpLiveDetailsDialog.DetailsListener {
    public final ChatFraUpliveBase this$0;

    public ChatFraUpliveBase$LiveDetailsCallback(ChatFraUpliveBase chatFraUpliveBase) {
        this.this$0 = chatFraUpliveBase;
    }

    @Override
    public void onAppeal() {
    }

    @Override
    public void onDetailsDismiss(String title, boolean titleChanged) {
        if (titleChanged && this$0.videoInfo != null) {
            this$0.videoInfo.title = title;
        }
    }
}
