package usercallback;

import com.app.live.Fragment.MyAttributeFragmentNew;

import app.api.ResultCallback;

/**
 * The personal page decoration of the "me" page: once loaded, the page's handler gets message 202
 * to redraw the header.
 */
public class UserInfoCallback implements ResultCallback {
    public final MyAttributeFragmentNew fragment;

    public UserInfoCallback(MyAttributeFragmentNew fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(int result, Object data) {
        if (result == 1) {
            fragment.handler.sendEmptyMessage(202);
        }
    }
}
