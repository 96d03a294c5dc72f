/*
 * Maps a numeric message-table type to a per-user table name by joining the base name, an
 * underscore and a user id. The id is kept in a shared static field that is refreshed only while
 * someone is logged in, so after logout the names keep the last known id.
 */
package com.app.letter.data;

import android.text.TextUtils;

import com.app.user.account.AccountManager2;
import text.StringConcat;

public class MessageTableNames {

    /**
     * These constants are not used by getTableName, which switches on literal type values.
     */
    public static final int ONE = Integer.parseInt("1");
    public static final int ZERO = Integer.parseInt("0");
    public static final int MINUS_ONE = Integer.parseInt("-1");
    /**
     * Shared across calls; only getTableName writes it, and only while an account is logged in.
     */
    public static String currentUserId = "";

    // Returns the table name for the given type, suffixed with the last logged-in user's id.
    public static String getTableName(int type) {
        String tableName = "";
        switch (type) {
            case 1:
                tableName = "user_msg";
                break;
            case 2:
                tableName = "sys_msg";
                break;
            case 3:
                tableName = "user_info";
                break;
            case 4:
                tableName = "group_msg";
                break;
            case 5:
                tableName = "account_data";
                break;
            case 6:
                tableName = "group_member";
                break;
            case 7:
                tableName = "group_notice";
                break;
            // Unknown types, such as 0 or 8, give an empty name and skip the login check entirely.
            default:
                tableName = "";
                break;
        }
        if (!TextUtils.isEmpty(tableName)) {
            boolean isLogin = AccountManager2.INSTANCE.isLoggedIn();
            if (isLogin) {
                String userId = AccountManager2.INSTANCE.getUserId();
                if (!TextUtils.equals(userId, currentUserId)) {
                    currentUserId = userId;
                }
            }
            String currentTableName = "";
            // For example, type 2 joins "sys_msg", "_" and the cached id.
            currentTableName = StringConcat.concatThreeStrings(tableName, "_", currentUserId);
            return currentTableName;
        }
        return "";
    }
}
