package statutil;

import base.app.stat.StatEvent;

/**
 * Reports how hosts use stickers: the sticker panel shown, and a sticker put on (action 1) or
 * taken off (action 2) with how long it was worn.
 */
public class StickerStat {

    public static void reportPanelShow(String vid, int source, int action) {
        StatEvent event = StatEvent.create("kewl_sticker_panel");
        event.put("liveid2", vid == null ? "" : vid);
        event.values.put("source", Integer.valueOf(source));
        event.values.put("action", Integer.valueOf(action));
        event.report();
    }

    /** type is 2 for background stickers, 1 for the others. */
    public static void reportUse(int stickerId, int action, long duration, String vid, int source, int type) {
        StatEvent event = StatEvent.create("kewl_sticker_use");
        event.values.put("stickerid", Integer.valueOf(stickerId));
        event.values.put("action", Integer.valueOf(action));
        event.values.put("duration", Long.valueOf(duration));
        event.put("liveid2", vid == null ? "" : vid);
        event.values.put("source", Integer.valueOf(source));
        event.values.put("type", Integer.valueOf(type));
        event.report();
    }
}
