/*
 * Stores one row per group notice slot and mirrors each stored notice into the conversation list.
 * A slot is identified by group id, user id and notice type. createTable builds the table and an
 * index on those three columns. addNoticeMessage looks the slot up with the same three-column
 * filter, then inserts or updates it. After a successful write it passes a summary UserInfo to
 * ConversationManager. updateNoticeStatus sets status to 1 (read) for chosen groups or for every
 * row. Callers reach the methods through the lazily created shared instance from getInstance.
 */
package app.conversation;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.params.ParamEncoder;
import com.app.letter.data.BaseMessage;
import com.app.letter.data.MessageTableNames;
import com.app.letter.data.MsgDebugLog;
import com.app.letter.data.UserInfo;
import com.ralviria.recordlib.service.util.LogHelper;

import java.util.List;

public class GroupNoticeManager extends LetterDatabase {
    /**
     * Shared instance; it is volatile so the second, locked null check in getInstance sees a fully
     * constructed object.
     */
    public static volatile GroupNoticeManager instance;


    public GroupNoticeManager(){
        initHelper();
    }

    /**
     * Double-checked locking: the unlocked check skips synchronization once the instance exists,
     * and the locked check stops two racing threads from each constructing one.
     */
    public static GroupNoticeManager getInstance(){
        if(instance == null){
            synchronized (GroupNoticeManager.class){
                if(instance == null){
                    instance = new GroupNoticeManager();
                }
            }
        }
        return instance;
    }

    /**
     * Runs with a raw SQLiteDatabase and does not depend on the singleton. IF NOT EXISTS makes
     * repeated calls harmless, and status is declared TEXT even though addNoticeMessage writes an
     * integer into it.
     */
    public static void createTable(SQLiteDatabase db) {
        LogHelper.d("GroupNoticeManager:DB", "create table = " + MessageTableNames.getTableName(7));
        StringBuilder builder = new StringBuilder();
        builder.append("CREATE TABLE IF NOT EXISTS ");
        builder.append(MessageTableNames.getTableName(7));
        builder.append("(");
        builder.append("_id");
        builder.append(" integer primary key autoincrement,");
        builder.append("gid");
        builder.append(" TEXT, ");
        builder.append("user_id");
        builder.append(" TEXT, ");
        builder.append("notice_type");
        builder.append(" TEXT, ");
        builder.append("notice_content");
        builder.append(" TEXT, ");
        builder.append("notice_time");
        builder.append(" integer, ");
        builder.append("status");
        builder.append(" TEXT, ");
        builder.append("extra");
        builder.append(" TEXT );");
        db.execSQL(builder.toString());

        //create index
        String indexName = "index_gid_uid_type";
        // The index columns match, in order, the gid/user_id/notice_type filter that
        // addNoticeMessage uses to find an existing slot.
        db.execSQL("CREATE INDEX IF NOT EXISTS " +
                indexName + " ON " + MessageTableNames.getTableName(7) +
                "(gid,user_id,notice_type)");
    }

    /**
     * 添加通知
     */
    public boolean addNoticeMessage(BaseMessage baseMessage){
        log(MsgDebugLog.describeUserAndMsg(null, baseMessage) + " : addNoticeMessage");
        UriTableAccess db = getProvider();
        if (db == null) {
            log(MsgDebugLog.describeUserAndMsg(null, baseMessage) + " : addNoticeMessage db null");
            return false;
        }
        Cursor cursor = null;
        try {
            // This filter both detects the slot and limits the later update, so an update rewrites
            // every row sharing the same group, user and type.
            String selection = "gid=? AND user_id=? AND notice_type=? ";
            String[] selectionArgs = new String[]{baseMessage.groupId, baseMessage.friendId, String.valueOf(baseMessage.type)};
            cursor = db.queryRows(MessageTableNames.getTableName(7),
                    null,
                    selection,
                    selectionArgs, null);
            // Returns without writing anything; the finally block has nothing to close.
            if (cursor == null) {
                return false;
            }
            ContentValues values = new ContentValues();
            values.put("gid", baseMessage.groupId);
            values.put("user_id", baseMessage.friendId);
            values.put("notice_type", baseMessage.type);
            values.put("notice_content", baseMessage.msgText);
            values.put("status", baseMessage.msgStatus);
            values.put("notice_time", baseMessage.msgOnlineTime);
            values.put("extra",baseMessage.extra);
            UserInfo userInfo = new UserInfo();
            // An empty extra counts as 0, and a non-numeric one makes parseInt throw. The throw is
            // caught below and the method returns false before any insert or update runs.
            int extra = ParamEncoder.isEmptyText(baseMessage.extra)?0:Integer.parseInt(baseMessage.extra);
          // The conversation entry uses a fixed id chosen by extra, so all notices share one of
          // two conversation rows: "-8" when extra is 2, otherwise "-2".
          if (extra == 2){
              userInfo.userId = "-8";
          }else {
              userInfo.userId = "-2";
          }
            userInfo.lastMsg = baseMessage.msgText;
            userInfo.lastMsgType = baseMessage.type;
          userInfo.lastMsgTime = baseMessage.msgOnlineTime;
            userInfo.userType = 7;
            // A status of 1 marks the notice as already read, so it adds no unread count; any
            // other status counts as one unread item.
            if(baseMessage.msgStatus == 1){
                userInfo.unReadNum = 0;
            }else {
                userInfo.unReadNum = 1;
            }
            // Upsert: with no matching slot a new row is inserted, otherwise the matching rows are
            // overwritten with the new content, time and status.
            if (cursor.getCount() < 1) {
                long result =
                        db.insertRow(MessageTableNames.getTableName(7), values);
                if (result < 1) {
                    log(MsgDebugLog.describeUserAndMsg(null, baseMessage) + " : addNoticeMessage db insert failure");
                    return false;
                }else {
                    // The conversation is touched only after the table write succeeds, so a failed
                    // write leaves the conversation list unchanged.
                    ConversationManager.getInstance().addConversation(userInfo);
                    log(MsgDebugLog.describeUserAndMsg(null, baseMessage) + " : addNoticeMessage db insert success");
                }
            } else {
                int result = db.updateRows(MessageTableNames.getTableName(7),
                        values, selection, selectionArgs);
                if (result <= 0) {
                    log(MsgDebugLog.describeUserAndMsg(null, baseMessage) + " : addNoticeMessage db update failure");
                    return false;
                }else {
                    ConversationManager.getInstance().addConversation(userInfo);
                    log(MsgDebugLog.describeUserAndMsg(null, baseMessage) + " : addNoticeMessage db update success");
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            log(MsgDebugLog.describeUserAndMsg(null, baseMessage) + " : Exception = " + e.getMessage() + ", addNoticeMessage baseMessage = " + baseMessage.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return false;
    }

    /**
     * 将通知记录标记为已读
     */
    public boolean updateNoticeStatus(List<String> groupIds) {

        // Starts false and becomes true once any group's update changes at least one row.
        boolean res = false;
        UriTableAccess db = getProvider();
        if (db == null) {
            return false;
        }
        try {
            if(groupIds != null && !groupIds.isEmpty()){
                ContentValues values;
                for(String groupId : groupIds){
                    values = new ContentValues();
                    values.put("gid", groupId);
                    values.put("status", 1);
                    String groupsStr = "gid=?";
                    // The update call sits on the left of ||, so it runs for every group even
                    // after res is already true.
                    res = db.updateRows(MessageTableNames.getTableName(7),
                            values, groupsStr, new String[]{groupId}) > 0 || res;
                }
            }else {
                // A null or empty list marks every notice row in the table as read.
                ContentValues values = new ContentValues();
                values.put("status", 1);
                res = db.updateRows(MessageTableNames.getTableName(7),
                        values, null, null) > 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
            log("Exception : " + e.getMessage() + ", updateNoticeStatus groupIds : " + (groupIds != null ? groupIds.toString() : ""));
        }
        return res;
    }

    /**
     * Fixed name returned to the base class; the SQL in this class uses
     * MessageTableNames.getTableName(7) instead.
     */
    @Override
    public String getTableName() {
        return "groupnotice";
    }
}
