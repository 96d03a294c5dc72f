package shareutil;

import app.context.AppState;
import app.ui.toast.ToastUtils;

import com.app.live.utils.ShareMgr;
import com.app.livesdk.R;

/**
 * Tells the user the share could not be made (no activity or no image to share) and clears the
 * share state. The application context is used, as the fragment may have no activity left.
 */
public class ShareFailTask implements Runnable {
    public final ShareMgr shareMgr;

    public ShareFailTask(ShareMgr mgr) {
        this.shareMgr = mgr;
    }

    @Override
    public void run() {
        ToastUtils.showResource(AppState.application, R.string.share_error, 0);
        shareMgr.resetShareState();
    }
}
