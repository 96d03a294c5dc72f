/*
 * Sends analytics events for chat and live-room actions through EventReporter, and in debug builds
 * uploads message content for testing. Each report method fills the reporter's params and turns
 * null ids into empty strings. It ends with either a report call or CommonUtils2.putAndReport.
 */
package app.chat.media;

import android.content.ContentValues;
import android.text.TextUtils;

import app.analytics.EventReporter;
import app.context.AppState;
import app.jsbridge.AppHelper;
import app.pay.CommonUtils2;
import app.pk2.MessageTestRequest;
import app.util2.PrefsStore;
import com.app.common.http.HttpManager;
import com.app.user.account.AccountManager2;
import com.live.immsgmodel.BaseContent;

public class ChatReportStats {

    public static void reportSingleClick(final int position, final int stationId,
                                         final String liveId, final int userId) {
        EventReporter reporter =
                EventReporter.create("kewl_live_click_show_reportsingle");
        // The position argument is stored as pagetype, stationId as action and userId as
        // clicktype. The reporting user's own id goes to userid2.
        reporter.params.put("pagetype", Integer.valueOf(position));
        reporter.params.put("action", Integer.valueOf(stationId));
        reporter.params.put("clicktype", Integer.valueOf(userId));
        String selfUid = AccountManager2.INSTANCE.getUserId();
        reporter.putString("userid2", selfUid == null ? "" : selfUid);
        reporter.putString("liveid2", (liveId == null) ? "" : liveId);
        reporter.report();
    }

    public static void buildUserValues(int pageType, int source) {
        ContentValues values = new ContentValues();
        values.put("pagetype", Integer.valueOf(pageType));
        values.put("source", Integer.valueOf(source));
        String userId = AccountManager2.INSTANCE.getUserId();
        if (userId == null) {
            userId = "";
        }
        // An ampersand in the id becomes an underscore, so "12&3" becomes "12_3". An empty id is
        // kept as is.
        values.put("userid2", !TextUtils.isEmpty(userId) ? userId.replace("&", "_") : userId);
    }

    public static void uploadContent(BaseContent content) {
        // Uploads only when the debug flag and the message-report preference are both on and
        // content is non-null.
        if (AppHelper.sDebugEnabled && content != null && PrefsStore.getInstance(AppState.application).isRongyunMsgReport()) {
            MessageTestRequest request = new MessageTestRequest(content);
            HttpManager.getInstance().sendMessage(request);
        }
    }

    public static void reportStartup(String vid, int vtype, int k_tstep, int errorcode, String errormsg, int istcline) {
        EventReporter reporter = EventReporter.createDefault("lm_startup_live");
        String vidValue = CommonUtils2.concatTwoStrings(vid, "");
        reporter.putString("vid", vidValue == null ? "" : vidValue);
        reporter.params.put("vtype", Integer.valueOf(vtype));
        reporter.params.put("k_tstep", Integer.valueOf(k_tstep));
        reporter.params.put("errorcode", Integer.valueOf(errorcode));
        // String concatenation turns a null errormsg into the text "null", not an empty string.
        reporter.putString("errormsg", "" + errormsg);
        // istcline is passed with its key to CommonUtils2.putAndReport, together with the
        // reporter. This method makes no separate report call.
        CommonUtils2.putAndReport(istcline, reporter.params, "istcline", reporter);
    }

    public static void reportQuality(int start_time, int end_time, int total_recvsize,
                                     String liveid, String userid_2, int room_type, int sdkType) {
        EventReporter reporter = EventReporter.createDefault("kewl_mliveroom_quality");
        String startTime = CommonUtils2.concatIntString(start_time, "");
        reporter.putString("start_time", startTime == null ? "" : startTime);
        reporter.putString("end_time", "" + end_time);
        // Duration is end minus start, clamped at zero: start 100 and end 160 give 60, while start
        // 100 and end 90 give 0.
        int duration = end_time - start_time;
        if (duration < 0) {
            duration = 0;
        }
        reporter.params.put("duration", Integer.valueOf(duration));
        reporter.params.put("total_recvsize", Integer.valueOf(total_recvsize));
        reporter.putString("liveid2", (liveid == null) ? "" : liveid);
        // userid1 is the logged-in user; userid2 is the user supplied by the caller.
        String userId = AccountManager2.INSTANCE.getUserId();
        reporter.putString("userid1", (userId == null) ? "" : userId);
        reporter.putString("userid2", (userid_2 == null) ? "" : userid_2);
        reporter.params.put("room_type", Integer.valueOf(room_type));
        CommonUtils2.putAndReport(sdkType, reporter.params, "sdk_type", reporter);
    }

}
