package com.torrovex.video.chat.activity;

import com.torrovex.video.chat.livedetails.NewUpLiveDetailsDialog;

/**
 * The host room behind its live details dialog: an edited title the dialog says to apply goes to
 * the room's video info and, on the live screen, to the server (/live/updateinfo); an appeal opens the appeal page of the room's verify controller (made as the
 * live starts) over the broadcast screen, in its upload frame, hidden while the live goes on.
 */
public class ChatFraUpliveBase$LiveDetailsCallback implements NewUpLiveDetailsDialog.DetailsListener {
    public final ChatFraUpliveBase this$0;

    public ChatFraUpliveBase$LiveDetailsCallback(ChatFraUpliveBase chatFraUpliveBase) {
        this.this$0 = chatFraUpliveBase;
    }

    @Override
    public void onAppeal() {
        ChatFraUpliveBase host = this$0;
        if (!host.isActivityAlive()) {
            return;
        }
        host.makeVerifyController(host.anchorId).showAppealPage(null);
    }

    @Override
    public void onDetailsDismiss(String title, boolean titleChanged) {
        if (titleChanged && this$0.videoInfo != null) {
            this$0.videoInfo.title = title;
            if (this$0.act instanceof com.app.live.activity.UpLiveActivity) {
                ((com.app.live.activity.UpLiveActivity) this$0.act).liveTitle = title;
                ((com.app.live.activity.UpLiveActivity) this$0.act).updateLiveInfo();
            }
        }
    }
}
