/*
 * Hands each request result to the fragment's handler as a message, so the fragment processes it
 * on that handler's thread.
 */
package app.vcall.invite;

import android.os.Message;

import app.api.ResultCallback;
import com.torrovex.video.chat.vcall.sevencontrol.ui.VcallInviteRecentFra;

public class InviteRecentResultListener implements ResultCallback {
    public final VcallInviteRecentFra fragment;
    public InviteRecentResultListener(VcallInviteRecentFra fra) {
        fragment = fra;
    }
    @Override
    public void onResult(int resultCode, Object resultContent) {
        Message msg= fragment.handler.obtainMessage();
        // The result code goes in arg1 and the content in obj, tagged with what 1.
        msg.what = 1;
        msg.arg1 = resultCode;
        msg.obj = resultContent;
        fragment.handler.sendMessage(msg);
    }
}
