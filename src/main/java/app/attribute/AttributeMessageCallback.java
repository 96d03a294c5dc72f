/*
 * Turns a result into a boolean switch and posts it to the fragment's handler as message 204: true
 * only when status is 1 and the result is the Integer 1, false in every other case, including
 * failures and non-Integer results.
 */
package app.attribute;

import android.os.Message;

import app.api.ResultCallback;

import com.app.live.Fragment.MyAttributeFragmentNew;

public class AttributeMessageCallback implements ResultCallback{

    public final MyAttributeFragmentNew fragment;

    public AttributeMessageCallback(MyAttributeFragmentNew fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(int status, Object obj) {
        Object ret = obj;
        boolean msgSwitch = false;
        if (status == 1 && ret instanceof Integer) {
            int is = (Integer) ret;
            msgSwitch = is == 1;
        }

        Message message = fragment.handler.obtainMessage(204);
        message.obj = msgSwitch;
        fragment.handler.sendMessage(message);
    }
}
