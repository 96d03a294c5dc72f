/*
 * Packages, as a Runnable, a ToastUtils toast of the given string resource on NFTActivity, shown
 * each time run() is called.
 */
package app.nft.callbacks;

import app.ui.toast.ToastUtils;

import com.app.nft.NFTActivity;

public class ToastRunnable implements Runnable {
    public final NFTActivity activity;
    public final int messageResId;

    public ToastRunnable(NFTActivity activity, int messageResId) {
        this.activity = activity;
        this.messageResId = messageResId;
    }

    @Override
    public void run() {
        ToastUtils.showResource(activity, messageResId, 0);
    }
}
