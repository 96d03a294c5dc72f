/*
 * Keeps a list of chatter user ids, saved in preferences as one comma-joined string, and runs a
 * cleanup that trims stored data. When the check flag is set and at least 1000 unfollowed
 * conversations exist, the oldest are deleted along with related rows so 999 remain. Then each
 * listed chatter is checked: it leaves the list when it is type one, has fewer than 1000 messages
 * or its messages were trimmed. addChatterId feeds the list and starts a cleanup at 200 ids; all
 * access to the list holds its monitor.
 */
package com.app.letter.data;

import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import app.context.AppState;
import app.conversation.ConversationManager;
import app.conversation.LetterDatabase;
import app.conversation.MsgRecordDb;
import app.util2.PrefsStore;
import com.app.user.account.AccountInfo;

import java.util.ArrayList;
import java.util.List;

public class RedundantChatterCache {

    /**
     * Static copy of the "db_redun_check_flag" preference, loaded in the constructor and written
     * through setCheckFlag.
     */
    public static boolean redunCheckFlag;

    /**
     * Ids waiting for a message check; callers that read or change it synchronize on the list
     * itself.
     */
    public final ArrayList<String> chatterIds;

    public static volatile RedundantChatterCache instance;

    public RedundantChatterCache() {
        chatterIds = new ArrayList<>();
        // Restores the saved ids, for example "a,b" becomes [a, b]; an empty string leaves the
        // list empty, and repeated ids are not filtered here.
        String ids = PrefsStore.getInstance(AppState.application).getString("db_redun_chater_ids", "");
        if (!TextUtils.isEmpty(ids)){
            String[] arrays = ids.split(",");
            for (String array : arrays) {
                chatterIds.add(array);
            }
        }
        redunCheckFlag = redunCheckFlag = PrefsStore.getInstance(AppState.application).getBoolean("db_redun_check_flag", false);
    }

    public static RedundantChatterCache getInstance(){
        if (instance == null) {
            synchronized (RedundantChatterCache.class) {
                if (instance == null) {
                    instance = new RedundantChatterCache();
                }
            }
        }
        return instance;
    }

    public void addChatterId(String userId, int gameCover) {
        // Ids are tracked only when the value fails AccountInfo's type-one check.
        if(!AccountInfo.isGameCoverTypeOne(gameCover)){
            synchronized (chatterIds){
                // A new id is added to the list and appended to the stored string; a repeated id
                // changes neither.
                if (!chatterIds.contains(userId)){
                    chatterIds.add(userId);
                    persistChatterId(userId);
                }
                // From 200 ids on, cleanup runs at once without the one-day skip; it locks
                // chatterIds again, which works because Java monitors are reentrant.
                if (chatterIds.size() >= 200){
                    cleanupRedundant(false);
                }
            }
        }
    }

    public final void persistChatterId(String userId) {
        // 以逗号拼接存储，用户ID中本身不能带有",",否则解析异常
        String ids = PrefsStore.getInstance(AppState.application).getString("db_redun_chater_ids", "");
        if (!TextUtils.isEmpty(ids)){
            ids += "," + userId;
        }else {
            ids = userId;
        }
        saveIdList(ids);
    }

    /**
     * 主动触发核查异常数据
     * @param isOpenApp true 表示距上次核查不足一天时跳过核查，false表示立即核查
     */
    public void cleanupRedundant(boolean isOpenApp) {
        long now = System.currentTimeMillis();
        long checkTime = PrefsStore.getInstance(AppState.application).getLong("db_redun_check_time", 0L);
        // With isOpenApp, a run less than 86,400,000 ms after the last check is skipped; the
        // default time 0 lets the first run through.
        if (isOpenApp && now - checkTime < 24 * 60 * 60 * 1000){
            return;
        }

        // Conversations are trimmed only when the flag is set in memory or in preferences.
        if (redunCheckFlag || PrefsStore.getInstance(AppState.application).getBoolean("db_redun_check_flag", false)) {
            int unFollowCount = ConversationManager.getInstance().getUnFollowUserCount();

            if (unFollowCount >= 1000) {
                LetterDatabase manager = ConversationManager.getInstance();
                try {
                    SQLiteDatabase database = manager.getDatabase();
                    // 删除最早的未关注会话，只保留 999 个
                    int deleteCount = unFollowCount > 999 ? unFollowCount - 1000 + 1 : 0;
                    if (database != null && deleteCount > 0) {
                        // Deletes rows whose uid matches the oldest matching conversations by
                        // last_time before deleting those conversations, because the subquery
                        // needs the conversation rows to still exist.
                        database.execSQL("DELETE FROM " + MessageTableNames.getTableName(1)
                                + " WHERE uid IN (SELECT uid FROM " + MessageTableNames.getTableName(3)
                                + " WHERE (follow=" + String.valueOf(50003) + " OR follow=" + String.valueOf(50009)
                                + ") AND user_type=" + String.valueOf(1) + " ORDER BY last_time ASC LIMIT 0, "
                                + String.valueOf(deleteCount) + ")");
                        database.execSQL("DELETE FROM " + MessageTableNames.getTableName(3)
                                + " WHERE _id IN (SELECT _id FROM " + MessageTableNames.getTableName(3)
                                + " WHERE (follow=" + String.valueOf(50003) + " OR follow=" + String.valueOf(50009)
                                + ") AND user_type=" + String.valueOf(1) + " ORDER BY last_time ASC LIMIT 0, "
                                + String.valueOf(deleteCount) + ")");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // The failure goes to the manager's error report with the count, and the flag
                    // is still cleared below.
                    manager.reportError("Exception : " + e.getMessage() + ", unFollowCount : " + unFollowCount);
                }
                // Cleared after any trim attempt at 1000 or more, so later runs skip this part
                // until the flag is set again.
                setCheckFlag(false);
            }
        }

        synchronized (chatterIds) {
            if (!chatterIds.isEmpty()) {
                // Ids with no conversation returned here are kept in the list; the rest leave it
                // when type one, under 1000 messages, or when trimming reports success.
                List<UserInfo> userInfoArrayList = ConversationManager.getInstance().getConversationList(chatterIds,-1,false,-1,-1);
                for (UserInfo userInfo : userInfoArrayList) {
                    if (AccountInfo.isGameCoverTypeOne(userInfo.followStatus)){
                        chatterIds.remove(userInfo.userId);
                        continue;
                    }
                    int msgCount = MsgRecordDb.getInstance().countUserMsgs(userInfo.userId);
                    if (msgCount < 1000) {
                        chatterIds.remove(userInfo.userId);
                        continue;
                    }
                    if (MsgRecordDb.getInstance().trimRedundantMsg(msgCount, userInfo.userId)){
                        chatterIds.remove(userInfo.userId);
                    }
                }

                // The stored string is rewritten from the remaining ids, or emptied when none are
                // left.
                if (!chatterIds.isEmpty()) {
                    String ids = TextUtils.join(",", chatterIds);
                    saveIdList(ids);
                }else {
                    saveIdList("");
                }
            }
        }

        // The check time is saved on every run that was not skipped, even if nothing was deleted.
        PrefsStore prefs = PrefsStore.getInstance(AppState.application);
        prefs.editor.putLong("db_redun_check_time", now);
        prefs.onValueChanged("db_redun_check_time", now);
    }

    public final void saveIdList(String ids) {
        // Replaces the whole stored id string, unlike persistChatterId, which appends.
        PrefsStore prefs = PrefsStore.getInstance(AppState.application);
        prefs.editor.putString("db_redun_chater_ids", ids);
        prefs.onValueChanged("db_redun_chater_ids", ids);
    }

    public void setCheckFlag(boolean flag){
        // The in-memory flag and the preference are updated together, so the next constructor load
        // matches.
        redunCheckFlag = flag;
        PrefsStore prefs = PrefsStore.getInstance(AppState.application);
        prefs.editor.putBoolean("db_redun_check_flag", flag);
        prefs.onValueChanged("db_redun_check_flag", flag);
    }

}
