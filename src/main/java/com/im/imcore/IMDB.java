/*
 * Bridges a native message and session store to Java. Most members are static native calls keyed
 * by a dbtype, ids and server times. Two plain Java methods, addLocalMessageToResults and
 * addLocalSessionToResults, build an IMMsg or LVIMSession from a set of column values and append
 * it to a caller-supplied results object, which must be a List. The query natives take the same
 * Object results parameter, and the int constants name kinds of data and bit flags for receive
 * state.
 */
package com.im.imcore;

import com.im.imlogic.IMMsg;
import com.im.imlogic.LVIMMessageHelper;
import com.im.imlogic.LVIMSession;

import java.io.UnsupportedEncodingException;
import java.util.List;

public final class IMDB
{
    /**
     * CMAT_ values are 1 and 2; the CMA_DT_ values run from 0 to 3, with CMA_DT_MAX at 4, one past
     * the last kind, so 0 through CMA_DT_MAX - 1 covers every named kind.
     */
    public static final int CMAT_IM = 1;
    public static final int CMAT_RCIM = 2;
    public static final int CMA_DT_NONE = 0;
    public static final int CMA_DT_PRIVATE = 1;
    public static final int CMA_DT_SYSTEM = 2;
    public static final int CMA_DT_GROUP = 3;
    public static final int CMA_DT_MAX = 4;

    /**
     * Each flag is a separate bit, so states combine with |; for example ACKED | HANDLED is 0x05,
     * and NONE (0) means no bit is set.
     */
    public static final int IM_DBMESSAGE_STATE_FLAG_NONE = 0x00;
    public static final int IM_DBMESSAGE_STATE_FLAG_ACKED = 0x01;
    public static final int IM_DBMESSAGE_STATE_FLAG_DISPATCHED = 0x02;
    public static final int IM_DBMESSAGE_STATE_FLAG_HANDLED = 0x04;

    public static native void handle();

    public static native int initialize(String dbPath, String userId);

    public static native int createRoomDB(String path);

    public static native int deleteRoomDB();

    public static native void release();

    /**
     * The get, set and remove calls all carry the state as one int, so a combined value such as
     * 0x03 fits in a single argument.
     */
    public static native int getReceiveMessageStateBySMsgID(int dbtype, long smsgid);

    public static native int setReceiveMessageStateBySMsgID(int dbtype, long smsgid, int state);

    public static native int removeReceiveMessageStateBySMsgID(int dbtype, long smsgid, int state);

    public static native int getReceiveSMsgIDCount(int dbtype, long smsgid);

    public static native int updateMessage(int dbtype, int cmdType, int subType, long cmsgid, String toID, byte[] msgContent, byte[] extend1, byte[] extend2, byte[] extend3, byte[] extend4, byte[] extend5, byte[] extend6, byte[] pushTitle, long stime, int sendState, boolean read);

    public static native int updateMsgAsReadByStime(int dbtype, String fromID, String toID, long stime);

    public static native int clearAllUnreadMsg(int dbtype);

    public static native int deleteLocalHistoryMessage(int dbtype, String fromID, String toID);

    public static native int clearSessionUnreadMsg(int dbtype, String fromID, String toID);

    public static native Object[] getLastReceiveMessageInfoByToid(int dbtype, String toID);

    public static native Object[] getLastReceivedWithOrderSequence(int dbtype);

    public static native long getMilliseconds();

    public static native long getNextMsgID();

    public static native long insertAdapterMessage(int dbtype, int cmdType, String fromID, String toID, String content, String extend, long ctime, long stime);

    public static native int initializeAdapterDB(String path);

    public static native int queryLocalHistoryMessage(int dbtype, String fromID, String toID, long stime, int count, boolean before, Object results);

    /**
     * Copies each column into a new IMMsg unchanged except pushTitle and sendState, then appends
     * the extended message returned by LVIMMessageHelper.parseToExtendMessage rather than the raw
     * IMMsg.
     */
    public static void addLocalMessageToResults(Object results, long dbid, int origin, int cmdType, int subType, long cmsgid, long smsgid, long
                                                        sequence, long ctime, long stime, String fromID, String toID, byte[] msgContent, byte[] extend1, byte[] extend2,
                                                byte[] extend3, byte[] extend4, byte[] extend5, byte[] extend6, String pushTitle, int sendState) {
        // A null results object drops the message silently; a non-null one that is not a List
        // fails with ClassCastException at the add below.
        if (results == null) {
            return;
        }
        IMMsg msg = new IMMsg();
        msg.dbid = dbid;
        msg.origin = origin;
        msg.cmdType = cmdType;
        msg.subType = subType;
        msg.cmsgid = cmsgid;
        msg.smsgid = smsgid;
        msg.sequence = sequence;
        msg.ctime = ctime;
        msg.stime = stime;
        msg.fromID = fromID;
        msg.toID = toID;
        msg.msgContent = msgContent;
        msg.extend1 = extend1;
        msg.extend2 = extend2;
        msg.extend3 = extend3;
        msg.extend4 = extend4;
        msg.extend5 = extend5;
        msg.extend6 = extend6;
        // pushTitle arrives as a String but IMMsg keeps bytes, so it is encoded as UTF-8; a null
        // title stays null, and a failed encoding also leaves it null instead of throwing.
        byte[] titleBytes = null;
        if (pushTitle != null) {
            try {
                titleBytes = pushTitle.getBytes("UTF-8");
            }
            catch(UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        msg.pushTitle = titleBytes;
        // Which int values map to which send states is decided by getEnumByValue.
        msg.send_state = IMMsg.LVIM_MESSAGE_SEND_STATE.getEnumByValue(sendState);

        ((List) results).add(LVIMMessageHelper.parseToExtendMessage(msg));
    }

    /**
     * Appends one LVIMSession per call; unread count, id, top flag and type are always set, while
     * the last message is attached only when the ids match.
     */
    public static void addLocalSessionToResults(Object results, long dbid, int origin, int cmdType, int subType, long cmsgid, long smsgid, long sequence,
                                                long ctime, long stime, String fromID, String toID, byte[] msgContent, byte[] extend1, byte[] extend2, byte[] extend3, byte[] extend4, byte[] extend5, byte[] extend6, int sendState, int unreadCount, String sessionId, int sessionType, int top, int lastMsgDbid) {
        if (results == null) {
            return;
        }
        LVIMSession session = new LVIMSession();
        // only the session's last message carries the message columns
        if (lastMsgDbid == dbid) {
            IMMsg msg = new IMMsg();
            msg.dbid = dbid;
            msg.origin = origin;
            msg.cmdType = cmdType;
            msg.subType = subType;
            msg.cmsgid = cmsgid;
            msg.smsgid = smsgid;
            msg.sequence = sequence;
            msg.ctime = ctime;
            msg.stime = stime;
            msg.fromID = fromID;
            msg.toID = toID;
            msg.msgContent = msgContent;
            msg.extend1 = extend1;
            msg.extend2 = extend2;
            msg.extend3 = extend3;
            msg.extend4 = extend4;
            msg.extend5 = extend5;
            msg.extend6 = extend6;
            msg.send_state = IMMsg.LVIM_MESSAGE_SEND_STATE.getEnumByValue(sendState);
            session.setLastMsg(LVIMMessageHelper.parseToExtendMessage(msg));
        }

        session.setUnreadCount(unreadCount);
        session.setSessionid(sessionId);
        // Only exactly 1 marks the session as top; 0, 2 or -1 all give false.
        session.setTop(top == 1);
        session.setType(sessionType);
        ((List) results).add(session);
    }

    public static native int queryLocalReceivedMessages(int dbtype, String fromID, String toID, long stime, int count, boolean before, int state, Object results);

    public static native Object[] localUserGroups();

    public static native Object[] localGroupUsers(String groupId);

    public static native int querySessionList(int dbtype, String userId, int limit, Object results);

    public static native int queryAllSessionList(String userId, int limit, Object results);

    public static native int updateSeesionTop(String sessionId, int sessionType, int top);

    public static native int queryUnReadMessageNum(int dbtype, String toID);

    public static native int setDBStorageMax(int dbtype, int count);

    public static native int deleteSession(String sessionId, int sessionType);
}
