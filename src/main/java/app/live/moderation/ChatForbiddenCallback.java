/*
 * Handles the reply to the view count request that VideoStatReporter.requestVideoCount sends. A
 * reply with status 1 and a ForbidStatusResult is marked successful and posted on the event bus.
 * It then sets the reporter's chatForbidden flag, which stops further requests, and queues two
 * report tasks when the viewer does not own the room. Any other reply schedules RetryChatForbidden
 * on the reporter's main-thread handler, which repeats the request with the same arguments.
 */
package app.live.moderation;

import app.api.ResultCallback;
import app.events.EventDispatcher;
import app.jsbridge.ActionReportTask;
import app.jsbridge.EventSendTask;
import app.jsbridge.StatReporter;
import app.live.request2.ForbidStatusRequest;
import app.pay.CommonUtils2;
import app.ui.toast.ThreadUtils;
import app.user.callbacks.UiHelper;

import com.app.user.account.AccountManager2;
import com.ralviria.recordlib.service.util.KewlLiveLogger;

import java.util.Set;

/**
 * A callback handler for the chat forbidden status check to be performed on the live room.
 * It is retried after a specified delay on a failure.
 */
public class ChatForbiddenCallback implements ResultCallback {
    public final VideoStatReporter reporter;
    public final String chatUid;
    public final int watchSource2;
    public final int watchSource;

    public ChatForbiddenCallback(VideoStatReporter reporter, String chatUid, int watchSource2, int watchSource) {
        this.reporter = reporter;
        this.chatUid = chatUid;
        this.watchSource2 = watchSource2;
        this.watchSource = watchSource;
    }

    @Override
    public void onResult(int status, Object objParam) {
        StringBuilder builder = CommonUtils2.newBuilderWith("NetVideoStat:ChatForbidden uid: ");
        UiHelper.appendUserInfo(AccountManager2.INSTANCE, builder, " vid: ");
        KewlLiveLogger.log(builder.append(reporter.videoInfo.vid).append(" result: ").append(status).append(", objParam = ").append(objParam).toString());

        // Both checks must pass. A status of 1 with any other object, or with a null objParam,
        // goes to the retry branch.
        if (status == 1 && objParam instanceof ForbidStatusRequest.ForbidStatusResult) {
            ForbidStatusRequest.ForbidStatusResult statResult = (ForbidStatusRequest.ForbidStatusResult) objParam;
            statResult.success = true;
            EventDispatcher.getDefault().post(statResult);

            // With this set, the next requestVideoCount returns at once, so neither a later call
            // nor a pending retry sends anything.
            reporter.chatForbidden = true;

            if (reporter.videoInfo != null && reporter.videoInfo.isStatusZero()) {
                // The room's userId must not be null here, because equals is called on it.
                if (!reporter.videoInfo.userId.equals(AccountManager2.INSTANCE.getUserId())) {
                    // Forbidden Room
                    Set<String> set = StatReporter.sentKeys;
                    ThreadUtils.postCpu(new ActionReportTask(reporter.videoInfo.subtitleA, reporter.videoInfo.subtitleB));
                    String vid = reporter.videoInfo.vid;
                    String remark = reporter.videoInfo.remark;
                    String subtitleA = reporter.videoInfo.subtitleA;
                    String subtitleB = reporter.videoInfo.subtitleB;
                    ThreadUtils.postCpu(new EventSendTask("LiveVideoPlayerFragment", subtitleA, subtitleB, vid, remark, 1));
                }
            }
        } else {
            // A fresh request goes out 5000 ms later. This repeats after every failed reply until
            // one succeeds or requestVideoCount returns early because PK is paused.
            reporter.mainHandler.postDelayed(new RetryChatForbidden(this), 5000L);
        }
    }
}
