package shareutil;

import app.api.ResultCallback;
import app.context.AppState;
import app.logging.MainHandler;
import app.ui.toast.ToastUtils;

import com.app.live.utils.ShareMgr;
import com.app.livesdk.R;

/**
 * Result of sharing to the feed: tells the user whether the post went out, then clears the share
 * state on the main thread.
 */
public class FeedShareCallback implements ResultCallback {
    public final ShareMgr shareMgr;

    public FeedShareCallback(ShareMgr mgr) {
        this.shareMgr = mgr;
    }

    @Override
    public void onResult(final int code, Object data) {
        MainHandler.post(new Runnable() {
            @Override
            public void run() {
                ToastUtils.showResource(AppState.application, code == 1 ? R.string.share_success : R.string.share_failed, 0);
                shareMgr.resetShareState();
            }
        });
    }
}
