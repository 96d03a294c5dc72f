/*
 * Relays live-verify events for one room to an AuditChangeListener. It registers itself on the
 * default EventBus in the constructor, so events arrive on the main thread from then on.
 */
package app.live.moderation;

import android.content.Context;
import android.text.TextUtils;

import de.greenrobot.event.EventBus;
import app.chat.media.ChatReportStats;

import com.torrovex.video.chat.msgcontent.LiveVerifyMsgContent;

public class LiveVerifyListener {

    public Context context;

    public String vid;
    public VerifyDialogController.AuditChangeListener listener;

    public LiveVerifyListener(Context context, String vid, VerifyDialogController.AuditChangeListener listener) {
        this.context = context;
        this.vid = vid;
        this.listener = listener;
        EventBus.getDefault().register(this);
    }

    public void onEventMainThread(LiveVerifyMsgContent liveVerifyMsgContent) {
        // Every event is uploaded before the room filter, including events for other rooms.
        ChatReportStats.uploadContent(liveVerifyMsgContent);
        if (!TextUtils.equals(vid, liveVerifyMsgContent.getVid())) {
            return;
        }
        if (listener != null) {
            // Style 8 under audit reports unfinished, and any event not under audit reports
            // finished. Other styles under audit report nothing.
            if (liveVerifyMsgContent.getStyle() == 8 && liveVerifyMsgContent.isDoAudit()) {
                listener.onAuditChanged(false);
            } else if (!liveVerifyMsgContent.isDoAudit()) {
                listener.onAuditChanged(true);
            }
        }
    }
}
