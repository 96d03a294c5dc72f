/*
 * Collects the state of one live room view and turns it into analytics events and server calls.
 * Three one-time setters, bindAccount, initEnterInfo and onEnterResult, each fill their fields and
 * call reportViewStartIfReady. That method sends the view start event and the view count request
 * once all three have run and videoInfo is present. requestVideoCount passes its reply to a
 * ChatForbiddenCallback, which either sets chatForbidden or retries through mainHandler.
 * reportViewEnd closes the view: it adds the open play segment to playLength, queues the view end,
 * IM and stream reports on a background task, and sends the leave report at once or after a delay.
 */
package app.live.moderation;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.analytics.EventReporter;
import app.callback.MediaUtils;
import app.api.ResultCallback;
import app.chat.media.ChatRoomClient;
import app.global.StringUtils;
import app.context.AppState;
import app.holder.PaidDescRequest;
import app.jsbridge.DwellStatTask;
import app.jsbridge.NearbyChecker;
import app.jsbridge.StatReporter;
import app.jsbridge.StatsReportTask;
import app.live.request2.ForbidStatusRequest;
import app.pay.CommonUtils2;
import norlalio.PkLiveController;
import app.ui.toast.ThreadUtils;
import app.vcall2.BeamFlags;
import app.video.proxy.PlaybackStats;

import com.app.common.http.HttpManager;
import com.app.live.activity.NetVideoStatUtils;
import com.app.live.activity.VideoDataInfo;
import com.app.live.utils.CommonsSDK;
import com.app.user.account.AccountInfo;
import com.app.user.account.AccountManager2;
import com.torrovex.video.chat.activity.IMStateMachine;
import com.torrovex.video.chat.msgcontent.LeaveChatroomMsgContent;
import com.torrovex.video.chat.stats.IMStats;
import com.live.immsgmodel.BaseContent;
import com.live.imutil.IMManager;

import io.rong.imlib.RongIMClient;

import java.util.HashMap;
import java.util.Random;
import java.util.Set;

/**
 * Handles playback tracking, analytics reporting, and chat interaction logic
 * for a single live video session.
 */
public class VideoStatReporter {
    /**
     * Player timing and traffic counters for the stream. When this is null, reportViewEnd skips
     * the three stream play events, leaves loadState false and sends an empty server IP.
     */
    public PlaybackStats playbackStats;
    /**
     * Room data that every report is built from. reportViewEnd returns at once when it is null,
     * but requestVideoCount reads it without a check, so it must be set before any view count
     * request is made.
     */
    public VideoDataInfo videoInfo;
    public AccountInfo accountInfo;
    /**
     * Tag of the latest view count request, stored by requestVideoCount. It is later passed to
     * reportVideoLeave, and reportViewStartIfReady reuses it as the tag of its own request.
     */
    public String chatUid;

    /**
     * Account uid copied in bindAccount and reported as b_uid in both the view start and the view
     * end events.
     */
    public String bUid;
    public byte vType;
    public byte vtypeCode;

    /**
     * -1 means initEnterInfo has not run, and reportViewStartIfReady waits for any other value. A
     * passed level of 0 is stored as 99, so after the setter runs this is -1 only when
     * anchorGuardLevel narrows to -1, which would keep the start report waiting.
     */
    public short guardLevel = -1;
    public byte accountLevel;
    public byte source;
    public byte source2;
    public byte swip;
    /**
     * -1 marks that initEnterInfo has not run yet. Its first call replaces the value, and any
     * later call is ignored.
     */
    public short sn = -1;
    public byte accountType;
    public String accountName;
    public String accountId;

    /**
     * Parsed from isFansStr in initEnterInfo, which maps 2 to 99. reportViewEnd sets it to 2
     * whenever fansCount is above 0, so the view end event can carry a different value than the
     * view start event.
     */
    public short isFans;
    public int fansCount;
    public int page;
    /**
     * -1 until onEnterResult runs, and afterwards 0 or the result's gold value.
     * reportViewStartIfReady needs it to differ from -1.
     */
    public int enterCode = -1;
    /**
     * View start on the System.currentTimeMillis clock. reportViewEnd reports the time from here
     * to its call as lengthall.
     */
    public long startTime;
    /**
     * Milliseconds played so far. reportViewEnd adds the open segment since lastPauseTime to it
     * and divides by 1000 for the leave and dwell reports.
     */
    public long playLength;
    /**
     * Start of the segment still playing, on the same clock. Both 0 and -1 mean there is no open
     * segment, so nothing is added at view end.
     */
    public long lastPauseTime;

    /**
     * Subtracted from the player's firstFrameTime to give user_frame_time. At 0, that field is the
     * raw firstFrameTime.
     */
    public long lastFrameTime = 0L;
    /** When the room first went to the floating player; -1 until it has. */
    public long floatingStartTime = -1L;
    /**
     * Set by ChatForbiddenCallback after a successful view count reply. While it is true,
     * requestVideoCount sends nothing, which also ends any retry chain.
     */
    public boolean chatForbidden = false;

    /**
     * Low 8 bits of the account grade, set in bindAccount.
     */
    public byte accountFlag;
    /**
     * Bound to the main looper, so the retries that ChatForbiddenCallback posts run on the main
     * thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public VideoStatReporter() {
    }

    /**
     * Reports the end of viewing: the view end, IM status and stream play events,
     * the leave message in the chat room and the leave statistics.
     *
     * @param leaveType       Value reported as "demote_type".
     * @param status          Status passed on to the leave report.
     * @param isAutoRefresh   When true, the stream play events are not reported.
     * @param delayReport     When true, the leave report is posted after a random delay.
     * @param videoClosedInfo Value passed on to the closed-room statistics task.
     */
    public void reportViewEnd(int leaveType, boolean status, boolean isAutoRefresh, boolean delayReport, int videoClosedInfo) {
        // While a PK link is active nothing is reported, and playLength is left unchanged.
        if (PkLiveController.getInstance().isLinked) {
            return;
        }
        if (videoInfo == null) {
            return;
        }
        // Measured before the background task is queued and handed in as allDuration, so lengthall
        // does not include the time spent waiting in the queue.
        long totalPlayTime = System.currentTimeMillis() - startTime;

        // record last pause time of play length.
        if (-1 != lastPauseTime && 0 != lastPauseTime) {
            // Closes the open segment. With playLength 40000 and a pause mark 5000 ms ago,
            // playLength becomes 45000. lastPauseTime is not reset here, so a second call would
            // add the same segment again.
            playLength = playLength + (System.currentTimeMillis() - lastPauseTime);
        }

        // record and report the analytics events
        if (videoInfo.isStatusZero()) {
            // A positive fansCount overrides isFans with 2 before the event is built. Otherwise
            // the value from initEnterInfo stays.
            isFans = (short) (fansCount > 0 ? 2 : isFans);
            final int videoType = leaveType;
            final boolean isAutoFinish = isAutoRefresh;
            final long allDuration = totalPlayTime;
            // Only the three finals above are copied. The runnable reads playLength, isFans,
            // source, videoInfo and playbackStats from this object when it runs, so any change
            // made after the post shows up in the reports.
            ThreadUtils.postCpu(new Runnable() {
                @Override
                public void run() {
                    String glVersion = MediaUtils.getGlEsVersion2(AppState.application);
                    String viewVid = videoInfo.vid;
                    String ownerUid = bUid;
                    EventReporter value = EventReporter.createDefault("lm_view_end");
                    value.data.put("vtype", Byte.valueOf(vtypeCode));
                    value.putString("vid", viewVid == null ? "" : viewVid);
                    value.putString("b_uid", ownerUid == null ? "" : ownerUid);
                    value.data.put("isfans", Short.valueOf(isFans));
                    value.data.put("isguard", Short.valueOf(guardLevel));
                    value.data.put("source", Integer.valueOf(source));
                    value.data.put("source2", Integer.valueOf(source2));
                    value.data.put("page", Integer.valueOf(page));
                    value.data.put("sn", Short.valueOf(sn));
                    value.data.put("swip", Byte.valueOf(swip));
                    value.data.put("length", Long.valueOf(playLength));
                    value.data.put("lengthall", Long.valueOf(allDuration));
                    value.putString("protocol_new", "0");
                    value.putString("pull_video_resolution", "0");
                    value.data.put("demote_type", Integer.valueOf(videoType));
                    value.data.put("ijkisplay", Integer.valueOf(0));
                    // 1 for a birthday live and 2 otherwise.
                    value.data.put("is_birthday", Byte.valueOf(videoInfo.isLiveBirthday ? (byte) 1 : (byte) 2));
                    value.data.put("playMode", Integer.valueOf(videoInfo.playMode));
                    value.putString("glversion_string", glVersion == null ? "" : glVersion);
                    // officialId is a string on the video info; it is put as one, as the other
                    // view reports do, then the event goes out.
                    value.putString("officialid", videoInfo.officialId == null ? "" : videoInfo.officialId);
                    value.prepare();

                    String vid = videoInfo.vid;
                    // Chooses which IM client's counters feed the connect_status and kewl_im_send
                    // values below.
                    boolean isUseRongCloud = IMStateMachine.sSaveFlag;
                    // Each client's current connection is stored as ConnectOK before the
                    // kewl_im_status report reads it back. As a result, conn and rcconn show the
                    // state at view end: a stored 1 becomes 2 and a stored 0 becomes 1.
                    int nCloudConn = (RongIMClient.getInstance().getCurrentConnectionStatus() == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED) ? 1 : 0;
                    IMStats.getInstance().putLong(IMStats.IMType.Rongyun, vid, IMStats.StatsItem.ConnectOK, nCloudConn);
                    int nCMIMConn = IMManager.getClient().isConnected() ? 1 : 0;
                    IMStats.getInstance().putLong(IMStats.IMType.CMIM, vid, IMStats.StatsItem.ConnectOK, nCMIMConn);
                    long tsInit = IMStats.getInstance().getLong(IMStats.IMType.Unknown, "", IMStats.StatsItem.Init, 0L);
                    long length = 0;
                    long lengthJoin = 0;
                    // With no init time stored, length and length_join both stay 0.
                    if (tsInit > 0) {
                        long tsCMIMJoin = IMStats.getInstance().getJoinTime(IMStats.IMType.CMIM, vid);
                        long tsRongCloudJoin = IMStats.getInstance().getJoinTime(IMStats.IMType.Rongyun, vid);
                        long tsJoinMin = Math.min(tsCMIMJoin, tsRongCloudJoin);
                        long tsJoinMax = Math.max(tsCMIMJoin, tsRongCloudJoin);
                        // A join time of 0 on one client falls back to the other. CMIM 0 and
                        // Rongyun 1500 give 1500.
                        if (tsJoinMin <= 0) {
                            tsJoinMin = tsJoinMax;
                        }

                        // Ties go to CMIM. With CMIM 0, Rongyun 1500 and init 1000, the minimum
                        // becomes 1500, which does not equal 0, so Rongyun's JoinSuccTime is read
                        // and length becomes 500.
                        IMStats.IMType imType = (tsJoinMin == tsCMIMJoin) ? IMStats.IMType.CMIM : IMStats.IMType.Rongyun;
                        lengthJoin = IMStats.getInstance().getLong(imType, vid, IMStats.StatsItem.JoinSuccTime, 0L);
                        if (lengthJoin < 0) {
                            lengthJoin = 0;
                        }
                        // A join time that is not after init leaves length at 0 instead of making
                        // it negative.
                        if (tsJoinMin > tsInit) {
                            length = tsJoinMin - tsInit;
                        }
                    }
                    // connect_status 1-连接正常 2-连接异常
                    int connState = 1;
                    // With the flag set, the entrance state is read from the CMIM counters, and
                    // without it from the Rongyun counters. A stored 0 gives connect_status 2.
                    if (isUseRongCloud) {
                        boolean connectedAtEntrance = IMStats.getInstance().getInt(IMStats.IMType.CMIM, vid, IMStats.StatsItem.ConnectedAtEntrance, 0) != 0;
                        if (!connectedAtEntrance) {
                            connState = 2;
                        }
                    } else {
                        boolean connectedAtEntrance = IMStats.getInstance().getInt(IMStats.IMType.Rongyun, vid, IMStats.StatsItem.ConnectedAtEntrance, 0) != 0;
                        if (!connectedAtEntrance) {
                            connState = 2;
                        }
                    }
                    EventReporter report = EventReporter.createDefault("kewl_im_status");
                    report.putString("liveid2", vid == null ? "" : vid);
                    // 1 when the flag is set and 2 otherwise.
                    int imtype = isUseRongCloud ? 1 : 2;
                    report.data.put("imtype", Integer.valueOf(imtype));
                    int conn = IMStats.getInstance().getInt(IMStats.IMType.CMIM, vid, IMStats.StatsItem.ConnectOK, 0) != 0 ? 2 : 1;
                    report.data.put("conn", Integer.valueOf(conn));
                    int join2 = IMStats.getInstance().isJoined(IMStats.IMType.CMIM, vid) ? 2 : 1;
                    report.data.put("join2", Integer.valueOf(join2));
                    int rcconn = IMStats.getInstance().getInt(IMStats.IMType.Rongyun, vid, IMStats.StatsItem.ConnectOK, 0) != 0 ? 2 : 1;
                    report.data.put("rcconn", Integer.valueOf(rcconn));
                    int rcjoin = IMStats.getInstance().isJoined(IMStats.IMType.Rongyun, vid) ? 2 : 1;
                    report.data.put("rcjoin", Integer.valueOf(rcjoin));
                    report.data.put("length", Long.valueOf(length));
                    report.data.put("length_join", Long.valueOf(lengthJoin));
                    CommonUtils2.putAndReport(connState, report.data, "connect_status", report);

                    // Send totals come from the same client that the connect_status branch read:
                    // CMIM with rc 1 when the flag is set, Rongyun with rc 2 otherwise.
                    if (isUseRongCloud) {
                        report = EventReporter.createDefault("kewl_im_send");
                        report.putString("liveid2", vid == null ? "" : vid);
                        report.data.put("rc", Integer.valueOf(1));
                        int total = IMStats.getInstance().getInt(IMStats.IMType.CMIM, vid, IMStats.StatsItem.Send, 0);
                        report.data.put("total", Integer.valueOf(total));
                        int succ = IMStats.getInstance().getSendCount(IMStats.IMType.CMIM, vid, true);
                        report.data.put("succ", Integer.valueOf(succ));
                        int fail = IMStats.getInstance().getSendCount(IMStats.IMType.CMIM, vid, false);
                        CommonUtils2.putAndReport(fail, report.data, "fail", report);
                    } else {
                        report = EventReporter.createDefault("kewl_im_send");
                        report.putString("liveid2", vid == null ? "" : vid);
                        report.data.put("rc", Integer.valueOf(2));
                        int total = IMStats.getInstance().getInt(IMStats.IMType.Rongyun, vid, IMStats.StatsItem.Send, 0);
                        report.data.put("total", Integer.valueOf(total));
                        int succ = IMStats.getInstance().getSendCount(IMStats.IMType.Rongyun, vid, true);
                        report.data.put("succ", Integer.valueOf(succ));
                        int fail = IMStats.getInstance().getSendCount(IMStats.IMType.Rongyun, vid, false);
                        CommonUtils2.putAndReport(fail, report.data, "fail", report);
                    }

                    PlaybackStats stats = playbackStats;
                    // An auto refresh or a missing playbackStats skips the kewl_140004,
                    // lm_stream_play and lm_stream_play_start reports.
                    if (!isAutoFinish && stats != null) {
                        long openTime = stats.openTime;
                        // Offsets are measured from openTime and clamped at 0. The first packet
                        // value is the smaller offset when both are positive, else the larger one:
                        // 120 and 90 give 90, while 120 and 0 give 120.
                        long diffLiveStart = stats.firstPacketTime - openTime;
                        if (diffLiveStart < 0) {
                            diffLiveStart = 0;
                        }
                        long diffStreamStart = stats.streamFirstPacketTime - openTime;
                        if (diffStreamStart < 0) {
                            diffStreamStart = 0;
                        }
                        long first = 0;
                        if (diffLiveStart > 0 && diffStreamStart > 0) {
                            first = Math.min(diffLiveStart, diffStreamStart);
                        } else {
                            first = Math.max(diffLiveStart, diffStreamStart);
                        }
                        // RTMP first packet: the smaller delay when both are known, else the known one.
                        diffLiveStart = stats.rtmpFirstPacketTime - openTime;
                        if (diffLiveStart < 0) {
                            diffLiveStart = 0;
                        }
                        diffStreamStart = stats.rtmpStreamFirstPacketTime - openTime;
                        if (diffStreamStart < 0) {
                            diffStreamStart = 0;
                        }
                        long rtmpfirstpkg = diffLiveStart;
                        if (diffLiveStart > 0 && diffStreamStart > 0) {
                            rtmpfirstpkg = Math.min(diffLiveStart, diffStreamStart);
                        } else {
                            rtmpfirstpkg = Math.max(diffLiveStart, diffStreamStart);
                        }

                        // EAGAIN count per 10000 reads.
                        long eagain = 0;
                        if (stats.readCount > 0) {
                            // Rounded rate per 10000 reads: 3 EAGAINs in 2000 reads give 15. A
                            // readCount of 0 keeps the value at 0 and avoids dividing by zero.
                            eagain = Math.round(stats.eagainCount * 10000.0 / stats.readCount);
                        }
                        // A negative value is reported as 0 in duration.
                        long playDuration = System.currentTimeMillis() - stats.playStartTime;

                        EventReporter playReport = EventReporter.createDefault("kewl_140004");
                        String liveId = videoInfo.vid;
                        playReport.putString("liveid2", liveId == null ? "" : liveId);
                        // Sent in seconds here, while the two later events send playStartTime in
                        // milliseconds.
                        playReport.data.put("playTime", Long.valueOf(stats.playStartTime / 1000L));
                        playReport.data.put("firsttime", Long.valueOf(Math.max(stats.firstFrameTime - openTime, 0L)));
                        playReport.data.put("quittime", Long.valueOf(Math.max(stats.quitTime - openTime, 0L)));
                        playReport.data.put("playendtime", Long.valueOf(Math.max(stats.playEndTime - openTime, 0L)));
                        String serverIp = stats.serverIp;
                        playReport.putString("serverip", serverIp == null ? "" : serverIp);
                        playReport.data.put("vrecvsize", Long.valueOf(stats.videoRecvSize));
                        playReport.data.put("arecvsize", Long.valueOf(stats.audioRecvSize));
                        playReport.data.put("vrecvpack", Long.valueOf(stats.videoRecvPackets));
                        playReport.data.put("arecvpack", Long.valueOf(stats.audioRecvPackets));
                        playReport.data.put("blockcnt", Long.valueOf(stats.blockCount));
                        playReport.data.put("blocktime", Long.valueOf(stats.getBlockTime()));
                        String streamName = stats.serverHost;
                        playReport.putString("streamname", streamName == null ? "" : streamName);
                        playReport.data.put("dnstime", Long.valueOf(Math.max(stats.dnsTime - openTime, 0L)));
                        playReport.data.put("connecttime", Long.valueOf(Math.max(stats.connectTime - openTime, 0L)));
                        playReport.data.put("firstpkgtime", Long.valueOf(first));
                        playReport.data.put("blockquittime", Long.valueOf(stats.blockQuitTime));
                        playReport.data.put("rtmpfirstpkg", Long.valueOf(rtmpfirstpkg));
                        playReport.data.put("eagain", Long.valueOf(eagain));
                        playReport.data.put("status", Integer.valueOf(videoInfo.videoType));
                        playReport.data.put("video_width", Integer.valueOf(0));
                        playReport.clear();

                        EventReporter streamPlay = EventReporter.createDefault("lm_stream_play");
                        streamPlay.data.put("start_time", Long.valueOf(stats.playStartTime));
                        streamPlay.data.put("end_time", Long.valueOf(System.currentTimeMillis()));
                        String playVid = videoInfo.vid;
                        streamPlay.putString("vid", playVid == null ? "" : playVid);
                        streamPlay.data.put("liveroom_type", Integer.valueOf(videoInfo.videoType));
                        streamPlay.data.put("liveroom_subtype", Integer.valueOf(videoInfo.subtype));
                        streamPlay.data.put("play_type", Integer.valueOf(!videoInfo.isStatusZero() ? 1 : 0));
                        streamPlay.data.put("enter_type", Byte.valueOf(source));
                        // Each average divides a summed value by sampleCount with integer division
                        // and falls back to 0 when no samples were taken.
                        long averageFps = stats.sampleCount == 0 ? 0L : stats.fpsSum / stats.sampleCount;
                        streamPlay.data.put("average_fps", Long.valueOf(averageFps));
                        streamPlay.data.put("first_frame_time", Long.valueOf(Math.max(stats.firstFrameTime - openTime, 0L)));
                        streamPlay.data.put("block_count", Long.valueOf(stats.blockCount));
                        streamPlay.data.put("block_time", Long.valueOf(stats.getBlockTime()));
                        String protocol = stats.protocol;
                        streamPlay.putString("protocol_new", protocol == null ? "" : protocol);
                        streamPlay.data.put("dns_time", Long.valueOf(Math.max(stats.dnsTime - openTime, 0L)));
                        streamPlay.data.put("connect_time", Long.valueOf(Math.max(stats.connectTime - openTime, 0L)));
                        streamPlay.data.put("server_agent", Integer.valueOf(videoInfo.serverAgent));
                        String serverHost = stats.serverHost;
                        streamPlay.putString("server_host", serverHost == null ? "" : serverHost);
                        String playServerIp = stats.serverIp;
                        streamPlay.putString("server_ip", playServerIp == null ? "" : playServerIp);
                        String serverPort = stats.serverPort;
                        streamPlay.putString("server_port", serverPort == null ? "" : serverPort);
                        long bitrateAvg = stats.sampleCount == 0 ? 0L : stats.bitrateSum / stats.sampleCount;
                        streamPlay.data.put("bitrate_avg", Long.valueOf(bitrateAvg));
                        streamPlay.data.put("bitrate_min", Long.valueOf(stats.bitrateMin));
                        streamPlay.data.put("bitrate_max", Long.valueOf(stats.bitrateMax));
                        streamPlay.data.put("errtype", Integer.valueOf(stats.errorType));
                        String errMsg = CommonUtils2.appendToString(new StringBuilder(), stats.errorMsg, "");
                        streamPlay.putString("errmsg", errMsg == null ? "" : errMsg);
                        // Not clamped, so it is negative when lastFrameTime is later than
                        // firstFrameTime.
                        streamPlay.data.put("user_frame_time", Long.valueOf(stats.firstFrameTime - lastFrameTime));
                        long rttAvg = stats.sampleCount == 0 ? 0L : stats.rttSum / stats.sampleCount;
                        streamPlay.data.put("rtt_avg", Long.valueOf(rttAvg));
                        streamPlay.data.put("rtt_max", Long.valueOf(stats.rttMax));
                        streamPlay.data.put("pull_pkt_lost_rate0", Long.valueOf(stats.packetLossRate0));
                        streamPlay.data.put("pull_pkt_lost_rate1", Long.valueOf(stats.packetLossRate1));
                        streamPlay.data.put("pull_pkt_lost_rate2", Long.valueOf(stats.packetLossRate2));
                        streamPlay.data.put("pull_pkt_lost_rate3", Long.valueOf(stats.packetLossRate3));
                        streamPlay.data.put("first_frame_delay", Long.valueOf(stats.firstFrameDelay));
                        streamPlay.data.put("avg_delay", Long.valueOf(Math.round(stats.avgDelay)));
                        streamPlay.data.put("block_1st_time", Long.valueOf(stats.firstBlockTime));
                        streamPlay.data.put("block_2nd_time", Long.valueOf(stats.secondBlockTime));
                        streamPlay.data.put("block_3rd_time", Long.valueOf(stats.thirdBlockTime));
                        // Computed once and sent in both lm_stream_play and lm_stream_play_start.
                        long duration = playDuration < 0L ? 0L : playDuration;
                        streamPlay.data.put("duration", Long.valueOf(duration));
                        streamPlay.putString("pull_video_resolution", "0x0");
                        streamPlay.clear();

                        // Timeout (-110) is reported as 2, other negative errors as 1.
                        int errType = stats.errorType;
                        // The order matters: mapping -110 to 2 first keeps it out of the negative
                        // case. For example, -5 becomes 1, and values of 0 and above pass through
                        // unchanged.
                        if (errType == -110) {
                            errType = 2;
                        }
                        if (errType < 0) {
                            errType = 1;
                        }
                        EventReporter playStart = EventReporter.createDefault("lm_stream_play_start");
                        String startVid = videoInfo.vid;
                        playStart.putString("vid", startVid == null ? "" : startVid);
                        VideoDataInfo startInfo = videoInfo;
                        String playUrl;
                        // A null videoInfo or a null videoSource gives an empty play_url.
                        if (startInfo != null) {
                            playUrl = startInfo.videoSource;
                        } else {
                            playUrl = "";
                        }
                        playStart.putString("play_url", playUrl == null ? "" : playUrl);
                        playStart.data.put("enter_type", Byte.valueOf(source));
                        playStart.data.put("start_time", Long.valueOf(stats.playStartTime));
                        playStart.data.put("end_time", Long.valueOf(System.currentTimeMillis()));
                        playStart.data.put("liveroom_type", Integer.valueOf(videoInfo.videoType));
                        playStart.data.put("liveroom_subtype", Integer.valueOf(videoInfo.subtype));
                        playStart.data.put("play_type", Integer.valueOf(!videoInfo.isStatusZero() ? 1 : 0));
                        long startAverageFps = stats.sampleCount == 0 ? 0L : stats.fpsSum / stats.sampleCount;
                        playStart.data.put("average_fps", Long.valueOf(startAverageFps));
                        playStart.data.put("first_frame_time", Long.valueOf(Math.max(stats.firstFrameTime - openTime, 0L)));
                        playStart.data.put("block_count", Long.valueOf(stats.blockCount));
                        playStart.data.put("block_time", Long.valueOf(stats.getBlockTime()));
                        String startProtocol = stats.protocol;
                        playStart.putString("protocol_new", startProtocol == null ? "" : startProtocol);
                        playStart.data.put("dns_time", Long.valueOf(Math.max(stats.dnsTime - openTime, 0L)));
                        playStart.data.put("connect_time", Long.valueOf(Math.max(stats.connectTime - openTime, 0L)));
                        playStart.data.put("server_agent", Integer.valueOf(videoInfo.serverAgent));
                        String startServerHost = stats.serverHost;
                        playStart.putString("server_host", startServerHost == null ? "" : startServerHost);
                        String startServerIp = stats.serverIp;
                        playStart.putString("server_ip", startServerIp == null ? "" : startServerIp);
                        // Unlike lm_stream_play, this event sends the port as the number 0 and
                        // carries the mapped errtype.
                        playStart.data.put("server_port", Integer.valueOf(0));
                        long startBitrateAvg = stats.sampleCount == 0 ? 0L : stats.bitrateSum / stats.sampleCount;
                        playStart.data.put("bitrate_avg", Long.valueOf(startBitrateAvg));
                        playStart.data.put("bitrate_min", Long.valueOf(stats.bitrateMin));
                        playStart.data.put("bitrate_max", Long.valueOf(stats.bitrateMax));
                        playStart.data.put("errtype", Integer.valueOf(errType));
                        String startErrMsg = CommonUtils2.appendToString(new StringBuilder(), stats.errorMsg, "");
                        playStart.putString("errmsg", startErrMsg == null ? "" : startErrMsg);
                        playStart.data.put("user_frame_time", Long.valueOf(stats.firstFrameTime - lastFrameTime));
                        long startRttAvg = stats.sampleCount == 0 ? 0L : stats.rttSum / stats.sampleCount;
                        playStart.data.put("rtt_avg", Long.valueOf(startRttAvg));
                        playStart.data.put("rtt_max", Long.valueOf(stats.rttMax));
                        playStart.data.put("pull_pkt_lost_rate0", Long.valueOf(stats.packetLossRate0));
                        playStart.data.put("pull_pkt_lost_rate1", Long.valueOf(stats.packetLossRate1));
                        playStart.data.put("pull_pkt_lost_rate2", Long.valueOf(stats.packetLossRate2));
                        playStart.data.put("pull_pkt_lost_rate3", Long.valueOf(stats.packetLossRate3));
                        playStart.data.put("first_frame_delay", Long.valueOf(stats.firstFrameDelay));
                        playStart.data.put("avg_delay", Long.valueOf(Math.round(stats.avgDelay)));
                        playStart.data.put("block_1st_time", Long.valueOf(stats.firstBlockTime));
                        playStart.data.put("block_2nd_time", Long.valueOf(stats.secondBlockTime));
                        playStart.data.put("block_3rd_time", Long.valueOf(stats.thirdBlockTime));
                        playStart.data.put("duration", Long.valueOf(duration));
                        playStart.putString("pull_video_resolution", "0x0");
                        playStart.clear();
                    }
                }
            });

            // send leaved event message in chat room
            if (AccountManager2.INSTANCE.getCurrentAccount().grade > 3) {
                // Sent only for accounts whose grade is above 3. The leave message carries the
                // viewer's nickname, face and uid, both watch sources and the room's idScore.
                BaseContent lmc = new LeaveChatroomMsgContent(AccountManager2.INSTANCE.getCurrentAccount().nickname, AccountManager2.INSTANCE.getCurrentAccount().face, AccountManager2.INSTANCE.getCurrentAccount().uid);
                lmc.setIsMine(true);
                lmc.setWatchSource(source);
                lmc.setWatchSource2(source2);
                lmc.setIdScore(videoInfo.idScore);
                ChatRoomClient.getInstance().sendMsg(lmc, videoInfo.vid);
            }
        }

        boolean loadState = false;
        String vSource = "";
        // Computed for every room status. With openTime 1000 and firstFrameTime 1800 loadState is
        // true, while a firstFrameTime of 0 or a zero openTime leaves it false.
        if (playbackStats != null) {
            // whether a first frame came after the stream was opened
            loadState = playbackStats.openTime > 0 && playbackStats.firstFrameTime > playbackStats.openTime;
            vSource = playbackStats.serverIp;
        }

        // play length in seconds
        long playSeconds = playLength / 1000;
        boolean isStatusZero = videoInfo.isStatusZero();

        String ownerId = videoInfo.userId;
        String vid = videoInfo.vid;
        int vType = videoInfo.videoType;
        int playMode = videoInfo.playMode;
        String idScore = videoInfo.idScore;
        // The direct path passes source, source2 and chatUid itself, whereas the delayed
        // NetVideoStatTask is given this object.
        if (!delayReport) {
            NetVideoStatUtils.reportVideoLeave(ownerId, vid, vType, playMode, playSeconds, status, loadState, isStatusZero, vSource, source2, source, idScore, chatUid);
        } else {
            Random random = new Random();
            // post the leave report after a random delay of up to three minutes
            long value = random.nextInt(3 * 60 * 1000);
            ThreadUtils.getIoHandler().postDelayed(new NetVideoStatTask(this, ownerId, vid, vType, playMode, playSeconds, status, loadState, isStatusZero, vSource, idScore),
                    value);
        }

        if (videoInfo.isStatusZero()) {
            String watchSource = videoInfo.subtitleA;
            String watchSource2 = videoInfo.subtitleB;
            Set<String> set = StatReporter.sentKeys;
            // Queued only for rooms whose status is zero, with videoClosedInfo and the room's two
            // subtitle fields.
            ThreadUtils.postCpu(new StatsReportTask(videoClosedInfo, watchSource, false, watchSource2));

            // report the stay duration in seconds, 0 when isRemoveRoom is 1.
            long dwellSeconds = videoInfo.isRemoveRoom != 1 ? playSeconds : 0L;
            watchSource = videoInfo.subtitleA;
            watchSource2 = videoInfo.subtitleB;
            // The seconds are cast to int for the task. A playLength of 65400 with isRemoveRoom 0
            // sends 65.
            ThreadUtils.postCpu(new DwellStatTask(watchSource, watchSource2, (int) dwellSeconds));
        }
    }

    /**
     * Sends the view count request for the current room, unless chat was already found
     * forbidden or the PK controller is paused.
     *
     * @param msgContent     Value stored as chatUid and used as the request tag.
     * @param watchSource2   Value sent as "watchsource2".
     * @param watchSource    Value sent as "watchsource".
     */
    public void requestVideoCount(String msgContent, int watchSource2, int watchSource) {
        // Once a reply has succeeded, neither new calls nor scheduled retries send anything.
        if (chatForbidden) {
            return;
        }

        // Stored before the pause check, so chatUid is updated even when no request goes out.
        this.chatUid = msgContent;

        String isNearby = "0";
        // Sent as is_nearby, with 1 for a nearby room.
        if (NearbyChecker.Holder.INSTANCE.isNearby(videoInfo)) {
            isNearby = "1";
        }

        // While PK is paused no request is sent and no retry is scheduled, so a running retry
        // chain ends here.
        if (PkLiveController.getInstance().isPaused) {
            return;
        }

        String uid = videoInfo.userId;
        String vid = videoInfo.vid;
        String idScore = videoInfo.idScore;
        // Each request gets a new callback holding the same three arguments, which
        // RetryChatForbidden replays after a failure.
        ResultCallback callback = new ChatForbiddenCallback(this, msgContent, watchSource2, watchSource);

        ForbidStatusRequest request = new ForbidStatusRequest(StringUtils.buildUrl(new StringBuilder(), "/message/videocount"), callback);
        request.setCanBatch(true);
        request.setTag(msgContent);

        // An empty or null idScore leaves out the idscore key.
        if (!TextUtils.isEmpty(idScore)) {
            request.params.put("idscore", idScore);
        }
        request.params.put("uid", uid);
        request.params.put("videoid", vid);
        request.params.put("watchsource", "" + watchSource);
        request.params.put("watchsource2", "" + watchSource2);
        request.params.put("tqav", "1");
        request.params.put("ptver", "1");
        request.params.put("is_nearby", isNearby);

        // BeamFlags entries become a bracketed comma list: flags 3 and 7 give [3,7], and an empty
        // set gives [].
        String format = "[" + TextUtils.join(",", BeamFlags.flagSet) + "]";
        request.params.put("interact", format);

        // The shared client parameters are added after the request's own keys.
        HashMap<String, String> commonsInfo = CommonsSDK.buildCommonParams();
        request.params.putAll(commonsInfo);
        request.setCallback(request.callback);
        request.build();
        HttpManager.getInstance().sendMessage(request);
    }

    /**
     * Sends the view start event and the view count request once the video, account,
     * enter info and enter result are all known.
     */
    public final void reportViewStartIfReady() {
        // bindAccount, initEnterInfo and onEnterResult each call this from their one-time branch,
        // so it sends when the last of the three runs with videoInfo already set. If videoInfo is
        // still null at that moment, these paths send no start report.
        if (videoInfo != null && accountInfo != null && guardLevel != -1 && enterCode != -1) {
            byte vtype = vtypeCode;
            String vid = videoInfo.vid;
            String b_uid = bUid;
            short isfans = isFans;
            byte src = source;
            byte src2 = source2;
            int page = this.page;
            short sn = this.sn;
            byte swip = this.swip;
            EventReporter value = EventReporter.createDefault("lm_view_start");
            value.data.put("vtype", Byte.valueOf(vtype));
            value.putString("vid", vid == null ? "" : vid);
            value.putString("b_uid", b_uid == null ? "" : b_uid);
            value.data.put("isfans", Short.valueOf(isfans));
            value.data.put("source", Integer.valueOf(src));
            value.data.put("source2", Integer.valueOf(src2));
            value.data.put("page", Integer.valueOf(page));
            value.data.put("sn", Short.valueOf(sn));
            value.data.put("swip", Byte.valueOf(swip));
            value.clear();
            String msgContent = chatUid;
            int watchSource2 = source;
            int watchSource = source2;
            // Reuses the stored chatUid as the tag, which is still null if no request has been
            // made before.
            requestVideoCount(msgContent, watchSource2, watchSource);
        }
    }

    /**
     * Binds the account information once.
     * Triggers analytics event after field has been updated.
     *
     * @param userInfo   Account information.
     */
    public void bindAccount(AccountInfo userInfo) {
        // Only the first account is kept, and later calls change nothing. userInfo must not be
        // null, because its fields are read straight away.
        if (accountInfo == null) {
            accountInfo = userInfo;
            // Narrowing keeps the low 8 bits, so a level of 300 is stored as 44.
            accountLevel = (byte) accountInfo.level;
            accountType = (byte) accountInfo.type;
            accountFlag = (byte) (int) accountInfo.grade;
            accountId = accountInfo.id;
            bUid = accountInfo.uid;
            reportViewStartIfReady();
        }
    }

    /**
     * Updates information denoting the room's "entrance".
     * Triggers analytics event after field has been updated.
     *
     * @param sn        Field value, "sn".
     * @param page      Field value, "page".
     */
    public void initEnterInfo(int sn, int page, int source, int source2, String isFansStr, int anchorGuardLevel, int anchorFansCount) {
        // Only allow initEnterInfo to be set once.
        if (this.sn == -1) {
            // sn is stored first, so if parsing isFansStr below fails, later calls are still
            // ignored.
            this.sn = (short) sn;
            this.source = (byte) source;
            this.source2 = (byte) source2;
            // Source 4 gives swip 1, and every other source gives 2.
            this.swip = (byte) (source == 4 ? 1 : 2);
            this.page = page;
            // Short.parseShort throws NumberFormatException for a non-numeric isFansStr.
            // guardLevel then stays -1 and the start report never fires.
            isFans = Short.parseShort(isFansStr);
            // 2 is stored as 99, and other parsed values are kept.
            isFans = isFans == 2 ? 99 : isFans;
            fansCount = anchorFansCount;
            // 0 becomes 99, so the readiness check can tell a set level from the -1 default.
            guardLevel = (short) (anchorGuardLevel == 0 ? 99 : anchorGuardLevel);
            reportViewStartIfReady();
        }
    }

    /**
     * Stores the enter result code once, 0 when there is no result.
     *
     * @param paidDescResult    Result of the enter check, may be null.
     */
    public void onEnterResult(PaidDescRequest.PaidDescResult paidDescResult) {
        if (enterCode == -1) {
            // A null result stores 0, otherwise the gold value is stored. A gold of -1 leaves
            // enterCode at -1, so readiness stays unmet and a later call is handled again.
            enterCode = 0;
            if (paidDescResult != null) {
                enterCode = paidDescResult.gold;
            }
            reportViewStartIfReady();
        }
    }
}
