/*
 * Runnable that resets the share manager's share state when it runs.
 */
package app.config2;

import com.app.live.utils.ShareMgr;

public class ShareFinishTask implements Runnable {
    public final ShareMgr shareMgr;

    public ShareFinishTask(ShareMgr manager) {
        shareMgr = manager;
    }

    @Override
    public void run() {
        shareMgr.resetShareState();
    }
}
