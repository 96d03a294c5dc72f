package shareutil;

import com.app.live.utils.ShareMgr;
import com.app.livesdk.R;

import app.context.AppState;
import app.ui.toast.ToastUtils;

/**
 * Posted when a share could not start (no page or no picture): tells the user the share failed
 * and brings the share page back.
 */
public class ShareFailTask implements Runnable {
    public final ShareMgr shareMgr;

    public ShareFailTask(ShareMgr shareMgr) {
        this.shareMgr = shareMgr;
    }

    @Override
    public void run() {
        ToastUtils.showResource(AppState.application, R.string.share_failed, 0);
        shareMgr.resetShareState();
    }
}
