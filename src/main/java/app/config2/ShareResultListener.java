/*
 * Handles a share result on the UI thread, and only while the share manager's activity is still
 * alive: it shows a success toast when seq is 1, then resets the share state for any seq.
 */
package app.config2;

import app.api.ResultCallback;
import app.logging.MainHandler;
import app.ui.toast.ToastUtils;

import com.app.live.utils.ShareMgr;
import com.app.livesdk.R;

public class ShareResultListener implements ResultCallback {
    public ShareResultListener(ShareMgr format) {
        shareMgr = format;
    }
    public final ShareMgr shareMgr;

    @Override
    public void onResult(int seq, Object path) {

        MainHandler.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (shareMgr.isActivityAlive()) {
                    if (seq == 1) {
                        ToastUtils.showResource(shareMgr.fragmentRef.get().getActivity(), R.string.invite_success, 0);
                    }
                    shareMgr.resetShareState();
                }
            }
        });
    }
}
