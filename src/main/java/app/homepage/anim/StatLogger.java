/*
 * Builds a ContentValues holding the source, the page id, the log code and the current user id; a
 * null user id becomes empty and every & in it becomes _.
 */
package app.homepage.anim;

import android.content.ContentValues;
import android.text.TextUtils;

import com.app.user.account.AccountManager2;

public class StatLogger {
    public static void log(int source,int pageid,int logs){
        ContentValues contentValues=new ContentValues();
        contentValues.put("source", Integer.valueOf(source));
        contentValues.put("pageid", Integer.valueOf(pageid));
        contentValues.put("logs", Integer.valueOf(logs));
        String uid= AccountManager2.INSTANCE.getUserId();
        if(uid==null){
            uid="";
        }
        if(!TextUtils.isEmpty(uid)) {
            // Example: a user id of a&b&c is stored as a_b_c.
            uid = uid.replace("&", "_");
        }else{
            uid="";
        }
        contentValues.put("userid2", uid);
    }
}
