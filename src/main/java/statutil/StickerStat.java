package statutil;

import app.jsbridge.StatReporter;

/**
 * The broadcaster's sticker reports. A sticker's use (1 put on, 2 taken off) goes out as the
 * lm_room_stickers row (video, sticker, its type, the action as kid); no report table of the
 * panel showing is named anywhere, so that one sends nothing. An instance is the report handle the
 * live tag report request carries.
 */
public class StickerStat {

    public static void reportPanelShow(String vid, int source, int position) {
    }

    public static void reportUse(int stickerId, int action, long duration, String vid, int source, int type) {
        StatReporter.submitTask(vid, String.valueOf(stickerId), type, action);
    }
}
