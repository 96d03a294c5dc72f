/*
 * Runnable that shows a toast saying Instagram is not installed on the fragment's activity, then
 * resets the share manager's share state.
 */
package app.config2;

import androidx.fragment.app.Fragment;

import app.ui.toast.ToastUtils;

import com.app.live.utils.ShareMgr;
import com.app.livesdk.R;

public class InstagramErrorTask implements Runnable {
    public InstagramErrorTask(ShareMgr mgr, Fragment fragment) {
        shareMgr = mgr;
        this.fragment = fragment;
    }
    public final ShareMgr shareMgr;
    public final Fragment fragment;

    @Override
    public void run() {
        ToastUtils.showResource(fragment.getActivity(), R.string.share_error_instagram_not_install, 0);
        shareMgr.resetShareState();
    }
}
