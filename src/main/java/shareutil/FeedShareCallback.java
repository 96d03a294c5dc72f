package shareutil;

import com.app.live.utils.ShareMgr;
import com.app.livesdk.R;

import app.api.ResultCallback;
import app.context.AppState;
import app.logging.MainHandler;
import app.ui.toast.ToastUtils;

/**
 * The result of sharing to the feed (channel 120), on the main thread: the user hears success or
 * failure, the share listener gets the outcome and a success also reaches the share callback.
 */
public class FeedShareCallback implements ResultCallback {
    public static final int CHANNEL_FEED = 120;
    public final ShareMgr shareMgr;

    public FeedShareCallback(ShareMgr shareMgr) {
        this.shareMgr = shareMgr;
    }

    @Override
    public void onResult(final int result, Object data) {
        MainHandler.post(new Runnable() {
            @Override
            public void run() {
                boolean success = result == 1;
                ToastUtils.showResource(AppState.application, success ? R.string.share_success : R.string.share_failed, 0);
                if (shareMgr.listener != null) {
                    shareMgr.listener.onShareResult(success, CHANNEL_FEED);
                }
                if (success && shareMgr.shareCallback != null) {
                    shareMgr.shareCallback.onSuccess();
                }
            }
        });
    }
}
