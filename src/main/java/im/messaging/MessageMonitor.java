/*
 * Tracks live-room IM traffic for a fixed set of message types and reports each as a stat event.
 * One shared instance holds session fields, send and receive totals and a list of MonitorRecord
 * entries; isIdle and reportAndReset read and change them under the instance's lock. A report
 * happens only once connectionState is 1 or 2 and both sessionId and userIdentifier are non-empty.
 * reportAndReset then stamps every record, sends it through reportRecord, logs a summary and, when
 * asked, clears all state and rebuilds the default records.
 */
package im.messaging;

import com.app.util.AppActionDispatcher;
import com.im.imcore.IMCore;

import app.pay.CommonUtils2;
import app.context.AppState;
import app.user.callbacks.UiHelper;
import app.ui.toast.NtpClock;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MessageMonitor {
    // 添去日志监控 直播房间 送礼,弹幕,PK等消息日志上报
    public static MessageMonitor instance = null;  // 单例实例
    public String sessionId; // 会话 sessionID
    public String userIdentifier; // 直播用户 uid
    /**
     * Only 1 and 2 count as active in isIdle; a reset sets it back to 0.
     */
    public int connectionState;  // 连接状态
    /**
     * Volatile so a total written on one thread is seen by reportAndReset on another; sendCount
     * goes to direction 1 records and recvCount to direction 2 records.
     */
    public volatile  long sendCount = 0; // 房间IM发送总消息数量
    public volatile long recvCount = 0; // 房间IM接收总消息数量
    public boolean hasPendingReport;
    /**
     * Guarded by this instance's lock in reportAndReset; the constructor and each reset fill it
     * through initRecords.
     */
    public List<MonitorRecord> records = new ArrayList<>();

    // 单例模式for双重校验锁
    public static MessageMonitor getInstance() {
        // Double-checked creation; the constructor fills the eight default records, so the first
        // caller gets a ready list.
        if (instance == null) {
            synchronized (MessageMonitor.class) {
                if (instance == null) {
                    instance = new MessageMonitor();
                }
            }
        }

        return instance;
    }

    public MessageMonitor() {
        // Even an instance built with new rather than through getInstance starts with the default
        // records.
        initRecords();
    }
    // 初始化要监控的消息列表
    public final void initRecords() {
        MonitorRecord rec1 = new MonitorRecord();
        rec1.msgType = "app:joinchatroommsgcontent";
        records.add(rec1);
        // 送礼消息
        MonitorRecord rec2 = new MonitorRecord();
        rec2.msgType = "app:giftmsgcontent";
        records.add(rec2);
        // 点赞消息
        MonitorRecord rec3 = new MonitorRecord();
        rec3.msgType = "app:starmsgcontent";
        records.add(rec3);
        // 弹幕消息
        MonitorRecord rec4 = new MonitorRecord();
        rec4.msgType = "app:danmakumsgcontent";
        records.add(rec4);
        // pk开始消息
        MonitorRecord rec5 = new MonitorRecord();
        rec5.msgType = "app:pkgamematchmsg";
        records.add(rec5);
        // pk 就绪消息
        MonitorRecord rec6 = new MonitorRecord();
        rec6.msgType = "app:pkgameallreadymsg";
        records.add(rec6);
        // pk 结束消息
        MonitorRecord rec7 = new MonitorRecord();
        rec7.msgType = "app:pkgamegameendymsg";
        records.add(rec7);

        // The final entry has its own type string with a different prefix and is reported like the
        // others.
        MonitorRecord demoMsg2 = new MonitorRecord();
        demoMsg2.msgType = "liveme:pkgamematchmsg";
        records.add( demoMsg2);
    }
    // 是否处于空闲状态
    public boolean isIdle() {
        synchronized (this) {
            if (1 != this.connectionState && 2 != this.connectionState) {
                // 当前没有进行连接
                return true;
            } else if (sessionId != null && !sessionId.isEmpty()) {
                if (userIdentifier != null && !userIdentifier.isEmpty()) {
                    // 有用户session和会话ID
                    return false;
                } else {
                    // 没有用户id
                    return true;
                }
            } else {
                // 没有会话ID
                return true;
            }
        }
    }

    // 数据上报消息类型
    public static class MonitorRecord {
        public String uid;                               // 用户UID
        public String vid;                               // 消息ID
        public String msgType;               // 消息类型
        public byte direction;                           // 方向 1:发送消息；2:接收消息
        public long startTime;                            // 消息时间
        public long endTime;                              // 上报时间
        public long delay;                                // 消息延迟
        public long utcOffset;                            // UTC时间差
        public long firstTime;                            // 首条时间
        public long lastTime;                             // 最后时间
        public long firstRecvTime;                        // 首条接收时间
        public long lastRecvTime;                         // 最后接收时间
        public int totalCount;                           // 总数
        public long msgCount;                             // 消息数量

        /**
         * Sets the same values Java would give by default; msgType is the only field initRecords
         * fills afterwards.
         */
        public MonitorRecord() {
            this.uid = null;
            this.vid = null;
            this.msgType = null;

            this.direction = 0;
            this.startTime =0;
            this.endTime = 0;
            this.delay = 0;
            this.utcOffset = 0;
            this.firstTime = 0;
            this.lastTime = 0;
            this.firstRecvTime = 0;
            this.lastRecvTime = 0;
            this.totalCount = 0;
            this.msgCount = 0;
        }
    }
    /**
     * Does nothing while isIdle is true. Otherwise one timestamp is taken and shared by all
     * records, so every row in one report carries the same endTime.
     */
    public final void reportAndReset(boolean autoReset) {
        if (this.isIdle()) {
            return;
        } else {
            long currentTime = System.currentTimeMillis();
            // Offset between NtpClock.elapsedRealtimeSynced and the device wall clock, taken once
            // outside the lock; e.g. 10,200 against 10,000 stores 200 on every record.
            long offsetTime = NtpClock.elapsedRealtimeSynced() - System.currentTimeMillis();

            synchronized (this) {
                for (int i = 0; i < this.records.size(); ++i) {
                    MonitorRecord monitorRecord = this.records.get(i);
                    monitorRecord.endTime = currentTime;
                    // The absolute value keeps the duration non-negative if startTime is later
                    // than now; start 1,000 and now 4,500 give 3,500, while a record with
                    // startTime 0 gets the whole current time.
                    monitorRecord.delay = Math.abs(currentTime - monitorRecord.startTime);
                    monitorRecord.utcOffset = offsetTime;
                    // A record whose direction is neither 1 nor 2, such as one fresh from
                    // initRecords, keeps its previous msgCount.
                    if (1 == monitorRecord.direction) {
                        monitorRecord.msgCount = this.sendCount;
                    } else if (2 == monitorRecord.direction) {
                        monitorRecord.msgCount = this.recvCount;
                    }
                    // Each stat call runs while the lock is held, so other threads wait to change
                    // the records until the whole report is sent.
                    reportRecord(monitorRecord);
                }
                // Logged after the rows are sent and before any reset, so it shows the session
                // values the report belonged to.
                IMCore.writeLogContent(true,
                        "IM_LIVE_MSG_MONITOR_REPORT_DATA("
                                +
                                this.connectionState
                                + "," + this.sessionId
                                + "," + this.userIdentifier
                                + ") COUNT("
                                + this.records.size()
                                + ")"
                );
                // Reset returns the monitor to idle (state 0, no session or uid), zeroes both
                // totals and rebuilds the default records; clear must come before initRecords or
                // the list would double. The inner lock is the same monitor and Java locks are
                // reentrant, so it does not block.
                if (autoReset) {
                    synchronized (this) {
                        this.connectionState = 0;
                        this.sessionId = null;
                        this.userIdentifier = null;
                        this.sendCount = 0;
                        this.recvCount = 0;
                        this.hasPendingReport = false;
                        this.records.clear();
                        this.initRecords();
                    }
                }
            }
        }
    }

    /**
     * Builds one kewl_im_live_msg_monitor stat map from a record and sends it through the
     * dispatcher cast from AppState.sessionListener.
     */
    public final void reportRecord(MonitorRecord record) {
        HashMap<String, String> statMap = new HashMap();
        // The record's direction is sent under msgsys, while msgdir below is fixed to 0.
        UiHelper.appendIntToMap(new StringBuilder(), record.direction, "", statMap, "msgsys");
        // The nested helpers evaluate innermost first: keys are handed out from msgdir through
        // msguid, msgvid, msgtype and the eight time keys, and record fields are consumed in the
        // order uid, vid, msgType, startTime, endTime, delay, utcOffset, firstTime, lastTime,
        // firstRecvTime, lastRecvTime; the string from the outermost call is stored under
        // lastrtime. Reordering these calls changes which field lands under which key.
        statMap.put("lastrtime",
                CommonUtils2.appendLongAndString(
                        UiHelper.putAndNewBuilder(
                                statMap,
                                "laststime",
                                CommonUtils2.appendLongAndString(
                                        UiHelper.putAndNewBuilder(
                                                statMap,
                                                "firstrtime",
                                                CommonUtils2.appendLongAndString(
                                                        UiHelper.putAndNewBuilder(
                                                                statMap,
                                                                "firststime",
                                                                CommonUtils2.appendLongAndString(
                                                                        UiHelper.putAndNewBuilder(
                                                                                statMap,
                                                                                "utcdiff",
                                                                                CommonUtils2.appendLongAndString(
                                                                                        UiHelper.putAndNewBuilder(
                                                                                                statMap,
                                                                                                "msgdur",
                                                                                                CommonUtils2.appendLongAndString(
                                                                                                        UiHelper.putAndNewBuilder(
                                                                                                                statMap,
                                                                                                                "msgend",
                                                                                                                CommonUtils2.appendLongAndString(
                                                                                                                        UiHelper.putAndNewBuilder(
                                                                                                                                statMap,
                                                                                                                                "msgbegin",
                                                                                                                                CommonUtils2.appendLongAndString(
                                                                                                                                        UiHelper.appendAndPutNew(
                                                                                                                                                UiHelper.appendAndPutNew(
                                                                                                                                                        UiHelper.appendAndPutNew(
                                                                                                                                                                UiHelper.putAndNewBuilder(
                                                                                                                                                                        statMap,
                                                                                                                                                                        "msgdir",
                                                                                                                                                                        "0"
                                                                                                                                                                ),
                                                                                                                                                                record.uid,
                                                                                                                                                                "",
                                                                                                                                                                statMap,
                                                                                                                                                                "msguid"
                                                                                                                                                        ),
                                                                                                                                                        record.vid,
                                                                                                                                                        "",
                                                                                                                                                        statMap,
                                                                                                                                                        "msgvid"
                                                                                                                                                ),
                                                                                                                                                record.msgType,
                                                                                                                                                "",
                                                                                                                                                statMap,
                                                                                                                                                "msgtype"
                                                                                                                                        ),
                                                                                                                                        record.startTime,
                                                                                                                                        ""
                                                                                                                                )
                                                                                                                        ),
                                                                                                                        record.endTime,
                                                                                                                        ""
                                                                                                                )
                                                                                                        ),
                                                                                                        record.delay,
                                                                                                        ""
                                                                                                )
                                                                                        ),
                                                                                        record.utcOffset,
                                                                                        ""
                                                                                )
                                                                        ),
                                                                        record.firstTime,
                                                                        ""
                                                                )
                                                        ),
                                                        record.lastTime,
                                                        ""
                                                )
                                        ),
                                        record.firstRecvTime,
                                        ""
                                )
                        ),
                        record.lastRecvTime,
                        ""
                ));
        // Network, connection and success or failure counters are not tracked here and are always
        // sent as 0.
        statMap.put("netchange", "0");
        statMap.put("connchange", "0");

        UiHelper.appendIntToMap(new StringBuilder(), record.totalCount, "", statMap, "msgtotal");
        statMap.put("msgsuccess", "0");
        statMap.put("msgfaile", "0");
        // msgtotal comes from totalCount and msgall from msgCount, the total that reportAndReset
        // copied in.
        statMap.put("msgall", CommonUtils2.appendLongAndString(new StringBuilder(), record.msgCount, ""));
        AppActionDispatcher d = (AppActionDispatcher) AppState.sessionListener;
        d.sendStatRequest("kewl_im_live_msg_monitor", statMap, false, true, false);
    }

}
