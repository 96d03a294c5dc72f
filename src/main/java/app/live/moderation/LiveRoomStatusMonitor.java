/*
 * Watches one live room for moderation events from two sources and reports each one as a type and
 * key pair through a single StatusListener. A polling task asks for the video status and
 * reschedules itself on the handler every 30 seconds while active is true. Chat messages arrive
 * through onMessage. Both paths go through notifyListener, which does nothing until listener is
 * set. Polling starts only when a caller runs or posts pollTask; the constructor does not schedule
 * it.
 */
package app.live.moderation;

import android.os.Handler;
import android.os.Looper;

import app.api.ResultCallback;
import app.live.msgbus.ChatMessageListener;
import app.live.request2.VideoStatusRequest;

import com.app.common.http.HttpManager;
import com.app.user.account.AccountManager2;
import com.ralviria.recordlib.service.util.KewlLiveLogger;
import com.torrovex.video.chat.msgcontent.ForbidSpeakMsgContent;
import com.torrovex.video.chat.msgcontent.LiveVideoStopMsgContent;
import com.torrovex.video.chat.msgcontent.SysmsgControlMsgContent;
import com.live.immsgmodel.BaseContent;

/**
 * Live room status monitor.
 * - Maintain a handler and regularly poll room status.
 * Listen for chat messages:
 *   - System block, forced stop, removed.
 * - Notify room events to the upper layer (onStatusChanged).
 */
public class LiveRoomStatusMonitor implements ChatMessageListener {
    public interface StatusListener {
        void onStatusChanged(int type, String content, int key, String artifactName, String adminName);
    }

    public String vid;
    public Handler handler = new Handler(Looper.getMainLooper());
    // flag used to stop loop
    public boolean active = true;
    public StatusListener listener;

    public LiveRoomStatusMonitor(String vid, Handler handler) {
        this.vid = vid;
        if (handler != null) this.handler = handler;
    }
    public final Runnable pollTask = new Runnable() {
        @Override
        public void run() {
            // 每次执行先清除旧任务
            handler.removeCallbacks(pollTask);
            VideoStatusRequest request = new VideoStatusRequest(vid, new ResultCallback() {
                @Override
                public void onResult(int resultCode, final Object data) {
                    // The response is handled on the monitor's handler, so listener calls and
                    // rescheduling happen on that thread whatever thread delivers the result.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // 返回状态处理
                            if (resultCode == 1
                                    && data instanceof Integer) {
                                int code = (int) data;
                                // Only a successful result carrying an Integer is mapped. Code 2
                                // reports type 2 with key 5, code 1 reports type 0 with key 6, and
                                // other codes report nothing.
                                if (code == 2) {
                                    notifyListener(2, "", 5, "", "");
                                } else if (code == 1) {
                                    notifyListener(0, "", 6, "", "");
                                }
                            }
                            // 最后重新挂起下一次定时任务
                            if (active) {
                                handler.postDelayed(pollTask, 30_000);
                            }
                        }
                    });
                }
            });
            HttpManager.getInstance().sendMessage(request);
        }
    };

    @Override
    public void onMessage(BaseContent baseContent) {
        if (baseContent instanceof SysmsgControlMsgContent) {
            SysmsgControlMsgContent sccontent = (SysmsgControlMsgContent) baseContent;
            // A block message counts only when it names this room and the signed-in user as
            // recipient.
            if (sccontent.getType() == SysmsgControlMsgContent.TypeEm.SYSMSG_TYPE_BLOCK.getType()
                    && sccontent.getVid().equalsIgnoreCase(vid)
                    && sccontent.getRid().equalsIgnoreCase(AccountManager2.INSTANCE.getUserId())) {
                notifyListener(4, "", 9, "", "");
            }
        } else if (baseContent instanceof LiveVideoStopMsgContent) {
            LiveVideoStopMsgContent content = (LiveVideoStopMsgContent) baseContent;
            // Stop messages are not filtered by room or user. Stop type 1 maps to key 7 and any
            // other value to key 8, and the type is also passed as text.
            notifyListener(0, "" + content.getStopType(), content.getStopType() == 1
                    ? 7 : 8, "", "");
        } else if (baseContent instanceof ForbidSpeakMsgContent) {
            ForbidSpeakMsgContent content = (ForbidSpeakMsgContent) baseContent;

            if (content.getForbid() == 1 || content.getIsRemoveRoom() == 1) {
                String uid = content.getUid();
                if (uid != null && uid.equals(AccountManager2.INSTANCE.getUserId())) {
                    KewlLiveLogger.log("valid msg [ForbidSpeakMsgContent], I'm the one to kick，stop watch live");
                    // A forbid-only message to this user is only logged. Only room removal
                    // notifies: type 7 with the artifact and admin names when role is 2, otherwise
                    // type 6.
                    if (content.getIsRemoveRoom() == 1) {
                        if (content.getRole() == 2) {
                            notifyListener(7, "", 15, content.getArtifactName(), content.getAdminName());
                        } else {
                            notifyListener(6, "", 15, "", "");
                        }

                    }
                }
            }
        }
    }

    public void notifyListener(int type, String content, int key, String artifactName, String adminName) {
        if (listener != null) listener.onStatusChanged(type, content, key, artifactName, adminName);
    }

    /**
     * Clearing active as well as removing callbacks means a response still in flight will not
     * schedule another run.
     */
    public void stop() {
        active = false;
        handler.removeCallbacks(pollTask);
    }
}
