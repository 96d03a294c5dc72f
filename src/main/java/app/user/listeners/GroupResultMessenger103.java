/*
 * Passes a result to GroupFra's uiHandler as message 103, carrying the code in arg1 and the
 * payload in obj for handling on that handler's thread.
 */
package app.user.listeners;

import android.os.Message;

import app.api.ResultCallback;
import com.app.user.fra.GroupFra;

public class GroupResultMessenger103 implements ResultCallback {
    public final GroupFra groupFra;

    public GroupResultMessenger103(GroupFra groupFra) {
        this.groupFra = groupFra;
    }

    @Override
    public void onResult(int resultCode, Object result) {
        Message msg = groupFra.uiHandler.obtainMessage();
        msg.what = 103;
        msg.arg1 = resultCode;
        msg.obj = result;
        groupFra.uiHandler.sendMessage(msg);
    }
}
