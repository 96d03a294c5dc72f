/*
 * Sends a loaded user list to MyFamAct's handler as message 104 with the list in obj, so the list
 * is handled on the handler's thread.
 */
package app.letter.listeners;

import android.os.Message;

import com.app.letter.data.DataListener;
import com.app.letter.data.UserInfo;
import com.app.letter.view.chat.MyFamAct;

import java.util.ArrayList;

public class MyFamUserCallback extends DataListener {
    public final MyFamAct activity;

    public MyFamUserCallback(MyFamAct myFamAct) {
        this.activity = myFamAct;
    }

    @Override
    public void onUserListLoaded(ArrayList<UserInfo> arrayList) {
        Message obtainMessage = this.activity.handler.obtainMessage();
        obtainMessage.what = 104;
        obtainMessage.obj = arrayList;
        this.activity.handler.sendMessage(obtainMessage);
    }
}
