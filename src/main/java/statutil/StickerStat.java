package statutil;

import com.app.user.account.AccountManager2;

import app.analytics.EventReporter;
import app.jsbridge.StatReporter;

/**
 * The broadcaster's sticker reports. A sticker's use (1 put on, 2 taken off) goes out as the
 * lm_room_stickers row (video, sticker, its type, the action as kid); the panel showing goes out as
 * a kewl_sticker_panel row (its name made after kewl_sticker_click, whose keys it takes: the
 * video, the source and the tab's position). An instance is the report handle the
 * live tag report request carries.
 */
public class StickerStat {

    public static void reportPanelShow(String vid, int source, int position) {
        EventReporter event = EventReporter.createDefault("kewl_sticker_panel");
        String uid = AccountManager2.INSTANCE.getUserId();
        event.addParam("userid2", uid == null ? "" : uid);
        event.addParam("liveid2", vid == null ? "" : vid);
        event.values.put("source", source);
        event.values.put("position", position);
        event.report();
    }

    public static void reportUse(int stickerId, int action, long duration, String vid, int source, int type) {
        StatReporter.submitTask(vid, String.valueOf(stickerId), type, action);
    }
}
