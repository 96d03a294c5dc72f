/*
 * Sends a loaded user list to KingdomListActivity.handler as message 104, with the list in obj.
 * obtainMessage binds the message to that handler, so the list is handled on its thread.
 */
package app.letter.listener;

import android.os.Message;

import com.app.letter.data.DataListener;
import com.app.letter.data.UserInfo;
import com.app.letter.view.activity.KingdomListActivity;

import java.util.ArrayList;

public class KingdomListUsersCallback extends DataListener {
    public final KingdomListActivity activity;

    public KingdomListUsersCallback(KingdomListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUserListLoaded(ArrayList<UserInfo> users) {
        Message msg = this.activity.handler.obtainMessage();
        msg.what = 104;
        msg.obj = users;
        this.activity.handler.sendMessage(msg);
    }
}
