package usercallback;

import com.app.live.Fragment.MyAttributeFragmentNew;

import app.api.ResultCallback;

/**
 * The profile fetch of the "me" page: the result goes to the page's handler as message 200 (arg1
 * the result, obj the account), which stores the account and redraws the header.
 */
public class ProfileCallback implements ResultCallback {
    public final MyAttributeFragmentNew fragment;

    public ProfileCallback(MyAttributeFragmentNew fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(int result, Object data) {
        fragment.handler.obtainMessage(200, result, 0, data).sendToTarget();
    }
}
