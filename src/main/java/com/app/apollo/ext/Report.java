/*
 * Names the scene and event strings passed to LMEventReportManager.report, and picks one entry's
 * data map out of an ArgsData array. Both parse methods scan the array in order and return the map
 * of the first entry whose data type matches, or null when the array is null or nothing matches.
 */
package com.app.apollo.ext;

import com.app.apollo.ArgsData;

import java.util.Map;

public class Report {

    /**
     * Scenes are reported together with EVENT_ENTER or EVENT_LEAVE; TaskSystem reports
     * SCENE_ENABLE_NOTIFICATION with EVENT_ENTER.
     */
    public final static String SCENE_LIVEROOM_LIVE = "scene_liveroom_live";
    public final static String SCENE_LIVEROOM_WATCH = "scene_liveroom_watch";
    public final static String SCENE_LIVEROOM_AUDIENCE = "scene_liveroom_audience";
    public final static String SCENE_LIVEROOM_COMMENT = "scene_liveroom_comment";
    public final static String SCENE_LIVEROOM_STICKER = "scene_liveroom_sticker";
    public final static String SCENE_LIVEROOM_PET_FEEDING = "scene_liveroom_pet_feeding";
    public final static String SCENE_LIVEROOM_BEAM = "scene_liveroom_beam";
    public final static String SCENES_APP = "scene_app";
    public final static String SCENE_LEGION_CHAT_SPEAK = "scene_legion_chat_speak";
    public final static String SCENE_LEGION_SHARE = "scene_legion_share";
    public final static String SCENE_ENABLE_NOTIFICATION = "scene_enable_notification";
    public final static String EVENT_ENTER = "event_enter";
    public final static String EVENT_LEAVE = "event_leave";

    /**
     * This is the data type parseArgsReportExtParams looks for; parseArgs matches the fixed type
     * -1000 instead.
     */
    public static final int REPORT_ARGS_TYPE_REQUEST_EXT = 1;

    public static Map<String, Object> parseArgs(ArgsData[] args) {
        if (args == null) {
            return null;
        }
        // Example: args [type 1, type -1000] gives the second entry's map here, while
        // parseArgsReportExtParams on the same array gives the first entry's map.
        for (ArgsData data : args) {
            if (data.getDataType() == -1000) {
                return data.getData();
            }
        }
        return null;
    }

    public static Map<String, Object> parseArgsReportExtParams(ArgsData[] args) {
        if (args == null) {
            return null;
        }
        for (ArgsData data : args) {
            if (data.getDataType() == REPORT_ARGS_TYPE_REQUEST_EXT) {
                return data.getData();
            }
        }
        return null;
    }
}
