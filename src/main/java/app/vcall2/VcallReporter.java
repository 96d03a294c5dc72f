/*
 * Builds analytics events for call and stream sessions: beam statistics, push (upline) metrics,
 * per-remote-stream pull (downline) metrics, stream disconnects and room quits. Each method
 * creates a default EventReporter under a fixed event name and fills its ContentValues, using
 * putString for text and values.put for numbers, with null strings turned into "". Most events end
 * with prepare(), while the disconnect and quit events end with CommonUtils2.putIntAndRun, which
 * gets one extra int, a key and the report. reportPulledStreams calls reportDownlineStream once
 * per remote entry and uses the static roleSwapFlag across that loop.
 */
package app.vcall2;

import android.content.ContentValues;

import app.analytics.EventReporter;
import app.pay.CommonUtils2;
import com.app.user.account.AccountManager2;
import tv.danmaku.ijk.media.player.CpuInfo;
import com.ralviria.recordlib.service.model.processor.VcallReportDataForOther;
import com.ralviria.recordlib.service.model.processor.VcallReportPullData;
import com.ralviria.recordlib.service.model.processor.VcallReportPushData;
import com.ralviria.recordlib.service.util.LogHelper;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class VcallReporter {

    /**
     * Viewer variant: passes isBroadcaster false and a null error code, which sendBeamStatistics
     * writes as an empty errcode1.
     */
    public static void reportViewerStatistics(boolean isKid, String roomId, int roomType, int sdkType, boolean isReport) {
        sendBeamStatistics(isKid, false, roomId, roomType, sdkType, isReport, null);
    }

    /**
     * Viewer variant that carries an error code through to errcode1.
     */
    public static void reportViewerStatisticsError(boolean isKid, String roomId, int roomType, int sdkType, boolean isReport, String errCode) {
        sendBeamStatistics(isKid, false, roomId, roomType, sdkType, isReport, errCode);
    }

    /**
     * Broadcaster variant: isBroadcaster true, and a null error code becomes an empty errcode1.
     */
    public static void reportBroadcasterStatistics(boolean isKid, String roomId, int roomType, int sdkType, boolean isReport) {
        sendBeamStatistics(isKid, true, roomId, roomType, sdkType, isReport, null);
    }

    /**
     * Broadcaster variant that carries an error code through to errcode1.
     */
    public static void reportBroadcasterStatisticsError(boolean isKid, String roomId, int roomType, int sdkType, boolean isReport, String errCode) {
        sendBeamStatistics(isKid, true, roomId, roomType, sdkType, isReport, errCode);
    }

    /**
     * Booleans are coded 1 for true and 2 for false, not 0 and 1. For example, a non-kid viewer
     * with isReport true gives isbroadcaster 2, kid 2 and isthird 1. All nulls become "" before
     * putString.
     */
    public static void sendBeamStatistics(boolean isKid, boolean isBroadcaster, String roomId, int roomType, int sdkType, boolean isReport, String errCode) {
        EventReporter report = EventReporter.createDefault("kewl_beam_statistics");
        String userId = AccountManager2.INSTANCE.getUserId();
        userId = userId == null ? "" : userId;
        report.putString("userid2", userId);
        roomId = roomId == null ? "" : roomId;
        report.putString("liveid2", roomId);
        report.values.put("isbroadcaster", isBroadcaster ? 1 : 2);
        report.values.put("type2", roomType);
        report.values.put("kid", isKid ? 1 : 2);
        report.values.put("sdk_type", sdkType);
        report.values.put("isthird", !isReport ? 2 : 1);
        errCode = errCode == null ? "" : errCode;
        report.putString("errcode1", errCode);
        // prepare() runs only after every field is set, so any field added later must go above it.
        report.prepare();
    }

    /**
     * Shared between calls of reportPulledStreams. It marks that a role-2 entry has already been
     * reported with its role unchanged, and it goes back to false when a non-empty loop ends.
     */
    public static boolean roleSwapFlag = false;
    /**
     * 上报拉取的其他流的数据
     */
    public static void reportPulledStreams(VcallReportPullData pullData, int sdkType, boolean roleInBeam) {

        // A null pullData produces no event at all.
        if (pullData == null) {
            return;
        }
        ConcurrentHashMap<String, VcallReportDataForOther> otherReportMap = pullData.getOtherReportMap();
        // With no remote entries, one downline event is still sent with key "".
        // reportDownlineStream then uses a blank VcallReportDataForOther whenever
        // getOtherInfoForKey returns null.
        if (otherReportMap.size() == 0) {
            reportDownlineStream("", pullData, sdkType);
        } else {
            Iterator iter = otherReportMap.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry entry = (Map.Entry) iter.next();
                if (entry != null) {
                    VcallReportDataForOther vcallReportDataForOther = (VcallReportDataForOther) entry.getValue();
                    if (vcallReportDataForOther != null) {
                        // Entries whose beam user id matches the current user, ignoring case, are
                        // skipped, so the user's own stream is not reported as pulled.
                        if (!AccountManager2.INSTANCE.getUserId().equalsIgnoreCase(
                                vcallReportDataForOther.getBeamUserID())) {
                            // 第一条role为2的数据保留原角色，其余按roleInBeam设置
                            if (roleSwapFlag || pullData.getRole() != 2) {
                                // pullData is a single object reused for every entry, so setRole
                                // here also changes the role for later entries and for the caller.
                                // Trace with role 2 and two remote entries: the first entry sets
                                // the flag and is reported as 2, and the second is reported as 1
                                // or 0 depending on roleInBeam.
                                pullData.setRole(roleInBeam ? 1 : 0);
                            } else {
                                roleSwapFlag = true;
                            }
                            // The map key identifies the remote stream's data and is passed on so
                            // reportDownlineStream can look it up again.
                            reportDownlineStream((String) entry.getKey(), pullData, sdkType);
                        }
                    }
                }
            }
            // Reset here so the next call starts with the flag clear. The empty-map branch neither
            // reads nor changes the flag.
            roleSwapFlag = false;
        }
    }

    /**
     * 上报推流数据
     */
    public static void reportUplineData(VcallReportPushData pushData) {
        // A null pushData produces no event.
        if (pushData == null) {
            return;
        }
        // Negative when end is before start, for example start 5000 and end 0 gives -5000. The
        // duration field clamps this to 0.
        long duration = pushData.getEndTime() - pushData.getStartTime();
        int roomType = pushData.getRoomType();
        // When getIspvt() returns 2, room_type is forced to 31 in place of getRoomType().
        if (pushData.getIspvt() == 2) {
            roomType = 31;
        }


        EventReporter report = EventReporter.createDefault("lm_beam_upline");
        // sMap is the report's own values, so each put here lands directly in the event.
        ContentValues sMap = report.values;

        sMap.put("sdk_type", pushData.getSdkType());

        sMap.put("start_time", pushData.getStartTime());
        sMap.put("end_time", pushData.getEndTime());
        report.putString("stream_id", pushData.getStreamID() == null ? "" : pushData.getStreamID());
        report.putString("vid", pushData.getVideoID() == null ? "" : pushData.getVideoID());
        sMap.put("room_type", roomType);
        report.putString("roomid", pushData.getRoomID() == null ? "" : pushData.getRoomID());
        sMap.put("role", pushData.getRole());
        sMap.put("push_pkt_lost_rate0", pushData.getPushPktLostRate0());
        sMap.put("push_pkt_lost_rate1", pushData.getPushPktLostRate1());
        sMap.put("push_pkt_lost_rate2", pushData.getPushPktLostRate2());
        sMap.put("push_pkt_lost_rate3", pushData.getPushPktLostRate3());
        sMap.put("sys_output_frame_rate", pushData.getSysOutputFrameRate());
        sMap.put("push_frame_rate0", pushData.getPushFrameRate0());
        sMap.put("push_frame_rate1", pushData.getPushFrameRate1());
        sMap.put("push_frame_rate2", pushData.getPushFrameRate2());
        sMap.put("push_frame_rate3", pushData.getPushFrameRate3());
        sMap.put("push_frame_rate4", pushData.getPushFrameRate4());
        sMap.put("push_video_bitrate_avg", pushData.getPush_video_bitrate_avg());
        sMap.put("push_video_bitrate_min", pushData.getPush_video_bitrate_min());
        sMap.put("push_video_bitrate_max", pushData.getPush_video_bitrate_max());
        sMap.put("push_audio_bitrate_avg", pushData.getPush_audio_bitrate_avg());
        sMap.put("push_audio_bitrate_min", pushData.getPush_audio_bitrate_min());
        sMap.put("push_audio_bitrate_max", pushData.getPush_audio_bitrate_max());
        report.putString("push_video_resolution", pushData.getPush_video_resolution()  == null ? "" : pushData.getPush_video_resolution());

        report.putString("push_video_mix_resolution", pushData.getPush_video_mix_resolution()  == null ? "" : pushData.getPush_video_mix_resolution());
        sMap.put("push_video_mix_bitrate", pushData.getPush_video_mix_bitrate());

        // CPU hardware text comes from the CpuInfo singleton and is written as "" when null.
        String cpuStr = CpuInfo.getInstance().getHardware();

        report.putString("cpu", cpuStr == null ? "" : cpuStr);

        // The clamp keeps a missing or reversed end time from giving a negative duration.
        sMap.put("duration", duration < 0 ? 0 : duration);
        sMap.put("push_min_bitrate", pushData.getPush_min_bitrate());

        report.prepare();
    }


    /**
     * 推流-拉流断开事件上报
     */
    public static void reportStreamDisconnect(int role, String vid, String roomId, int sdkType, int errCode, String errMsg) {
        // Logs the raw arguments first, so a null vid, roomId or errMsg shows here as the text
        // null, while the event stores "".
        LogHelper.d("lm_sdk_stream_disconnect", "role : " + role
                + ", vid : " + vid
                + ", sdk_type : " + sdkType
                + ", room_id : " + roomId
                + ", error_code : " + errCode
                + ", error_msg : " + errMsg
        );
        EventReporter report = EventReporter.createDefault("lm_sdk_stream_disconnect");
        report.values.put("role", role);
        report.putString("vid", vid == null ? "" : vid);
        report.values.put("sdk_type", sdkType);
        report.putString("room_id", roomId == null ? "" : roomId);
        report.values.put("error_code", errCode);
        report.putString("error_msg", errMsg == null ? "" : errMsg);
        // report_source is always 0 here. The report is finished through putIntAndRun rather than
        // prepare().
        CommonUtils2.putIntAndRun(0, report.values, "report_source", report);
    }

    /**
     * 上报拉流数据
     *
     * @param otherKey 其他流数据的key，找不到时使用空数据
     * @param pullData {@link VcallReportPullData}
     */
    public static void reportDownlineStream(String otherKey, VcallReportPullData pullData, int sdkType) {
        // A null pullData produces no event.
        if (pullData == null) {
            return;
        }
        // Falls back to a new, empty object when otherKey has no entry, so every per-stream field
        // below still has a value.
        VcallReportDataForOther idata2 = new VcallReportDataForOther();
        if (pullData.getOtherInfoForKey(otherKey) != null) {
            idata2 = pullData.getOtherInfoForKey(otherKey);
        }
        long playDur = pullData.getPlayDra();
        // 2 means playback succeeded and 1 means it did not. This value is written only for role
        // 2.
        int playStatus = pullData.isPlayOK() ? 2 : 1;
        long firstFrameTime = pullData.getFirstFrameTime();

        EventReporter report = EventReporter.createDefault("lm_beam_downline");
        ContentValues sMap = report.values;

        String userId = AccountManager2.INSTANCE.getUserId();
        userId = userId == null ? "" : userId;
        report.putString("userid2", userId);
        sMap.put("sdk_type", sdkType);
        // end_time is the time of this call, not a time taken from pullData.
        sMap.put("end_time", System.currentTimeMillis());
        sMap.put("room_type", pullData.getRoomType());
        report.putString("roomid", pullData.getRoomID()  == null ? "" : pullData.getRoomID());
        sMap.put("role", pullData.getRole());
        report.putString("vid", pullData.getVideoID()  == null ? "" : pullData.getVideoID());
        //----------------------------------- 第一块
        boolean isPu = pullData.getRole() == 2;
        // Everything in this block is reported only when the role is 2 and is 0 for any other
        // role. Because reportPulledStreams may change the role between entries, only some entries
        // of one loop carry these values.
        sMap.put("first_frame_time", isPu ? pullData.getFirstFrameTime() : 0);
        sMap.put("host_frame_time", pullData.getRole() == 2 ? pullData.getHostFrameTime() : 0);
        sMap.put("sdk_init_time", isPu ? pullData.getSdkInitTime() : 0);
        sMap.put("login_room_time", isPu ? pullData.getLoginRoomTime() : 0);
        sMap.put("room_stream_count", isPu ? pullData.getRoomStreamCount() : 0);
        sMap.put("pulled_stream_count", isPu ? pullData.getPulledStreamCount() : 0);
        //------------------------------------第一块 end

        report.putString("my_streamid", pullData.getStreamID()  == null ? "" : pullData.getStreamID());
        sMap.put("net_type", pullData.getNetType());
        sMap.put("stream_source", pullData.getStreamSource());
        sMap.put("errtype", pullData.getEnterType());
        report.putString("errmsg", pullData.getErrmsg()  == null ? "" : pullData.getErrmsg());
        // The values are 2 or 1 from playStatus for role 2, and 0 otherwise.
        sMap.put("first_frame_status", isPu ? playStatus : 0);
        // Stay duration follows the same role-2 rule as the first block.
        sMap.put("stay_duration", pullData.getRole() == 2 ? playDur : 0);

        // From here on, fields come from the per-stream object, not from pullData.
        sMap.put("start_time", idata2.getFirstFreamTS());
        report.putString("beam_userid", idata2.getBeamUserID() == null ? "" : idata2.getBeamUserID());
        sMap.put("average_fps", idata2.getAverageFps());
        report.putString("stream_id", idata2.getStreamID() == null ? "" : idata2.getStreamID());
        sMap.put("gear1_fps_count", idata2.getGear1FpsCount());
        sMap.put("gear2_fps_count", idata2.getGear2FpsCount());
        sMap.put("gear3_fps_count", idata2.getGear3FpsCount());
        sMap.put("gear4_fps_count", idata2.getGear4FpsCount());
        sMap.put("gear5_fps_count", idata2.getGear5FpsCount());
        sMap.put("gear1_interval_count", idata2.getGear1IntervalCount());
        sMap.put("gear2_interval_count", idata2.getGear2IntervalCount());
        sMap.put("gear3_interval_count", idata2.getGear3IntervalCount());
        sMap.put("gear4_interval_count", idata2.getGear4IntervalCount());
        sMap.put("gear5_interval_count", idata2.getGear5IntervalCount());
        sMap.put("stream_frame_time", idata2.getFirstFrameTime());
        sMap.put("pull_pkt_lost_rate0", idata2.getPullPktLostRate0());
        sMap.put("pull_pkt_lost_rate1", idata2.getPullPktLostRate1());
        sMap.put("pull_pkt_lost_rate2", idata2.getPullPktLostRate2());
        sMap.put("pull_pkt_lost_rate3", idata2.getPullPktLostRate3());
        String bitrateAvg = "0";
        // The average is the total divided by the sample count, guarded so that a zero count gives
        // "0" instead of dividing. For example, a total of 9000 over 4 samples gives "2250".
        if (idata2.getStatisticsNum() != 0) {
            bitrateAvg = "" + idata2.getPullVideobitrateTotal() / idata2.getStatisticsNum();
        }

        // Pull bitrates are written as strings, while the push bitrates in reportUplineData are
        // written as numbers.
        report.putString("pull_video_bitrate_avg", bitrateAvg);
        String bitrateV_Min = "" + idata2.getPullVideoBitrateMin();
        report.putString("pull_video_bitrate_min", bitrateV_Min);
        String bitrateV_Max = "" + idata2.getPullVideoBitrateMax();
        report.putString("pull_video_bitrate_max", bitrateV_Max);

        // Reset before the audio average so a zero sample count cannot carry over the video value.
        bitrateAvg = "0";
        if (idata2.getStatisticsNum() != 0) {
            bitrateAvg = "" + idata2.getPullAudiobitrateTotal() / idata2.getStatisticsNum();
        }
        report.putString("pull_audio_bitrate_avg", bitrateAvg);
        String bitrateA_Min = "" + idata2.getPullAudioBitrateMin();
        report.putString("pull_audio_bitrate_min", bitrateA_Min);
        String bitrateA_Max = "" + idata2.getPullAudioBitrateMax();
        report.putString("pull_audio_bitrate_max", bitrateA_Max);
        sMap.put("isgame", pullData.isDrawStart() ? 1 : 0);//非游戏：0 ,游戏：1
        report.prepare();
    }

    public static void reportRoomQuit(String userId,
                                      String liveId,
                                      int roomType,
                                      int sdkType,
                                      int quitReason,
                                      int bRoomEntryType) {
        EventReporter report = EventReporter.createDefault("kewl_liveroom_quit");
        // The user id passes through CommonUtils2.concatTwoStrings with "" before the null check.
        userId = CommonUtils2.concatTwoStrings(userId, "");
        report.putString("userid2", userId == null ? "" : userId);
        liveId = "" + liveId;
        report.putString("liveid2", liveId == null ? "" : liveId);
        report.values.put("room_type", roomType);
        report.values.put("sdk_type", sdkType);
        report.values.put("reason", quitReason);
        // The entry type becomes the error_type value that putIntAndRun gets along with the
        // report.
        CommonUtils2.putIntAndRun(bRoomEntryType, report.values,
                "error_type", report);
    }
}
