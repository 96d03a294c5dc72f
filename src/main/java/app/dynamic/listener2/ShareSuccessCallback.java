package app.dynamic.listener2;

import app.config3.SuccessCallback;

/**
 * Passes the share position back to the owner's fragment.
 */
public class ShareSuccessCallback implements SuccessCallback {

    public final ShareFragmentListener owner;
    public final int position;

    public ShareSuccessCallback(ShareFragmentListener owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onSuccess() {
        owner.fragment.onShareSuccess(position);
    }
}
