package app.dynamic.listener2;

import app.config3.SuccessCallback;

/**
 * Tells the owner's fragment that the share on this channel went out (DynamicShareAdapter sets it
 * for channel 114, which reports the channel only on success; the others report right away).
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
        owner.fragment.onShareChannel(position);
    }
}
