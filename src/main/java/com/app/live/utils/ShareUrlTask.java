/*
 * Runnable for a share session. It passes the URL to videoInfo.proxy.access_shareurl with 2 and
 * refreshes the video data. It then resets the share state when preview is unsupported, and
 * finally calls realShare. Every step goes through the session's outer ShareMgr.
 */
package com.app.live.utils;

import android.text.TextUtils;

public class ShareUrlTask implements Runnable {

    public final ShareMgr.ShareSession owner;
    public final String url;

    public ShareUrlTask(ShareMgr.ShareSession manager, String url) {
        this.owner = manager;
        this.url = url;
    }

    @Override
    public void run() {
        // 验证分享上下文
        if (!this.owner.outer.isContextValid()) {
            return;
        }
        // An empty URL skips only the update and refresh; realShare still runs.
        if (!TextUtils.isEmpty(url)) {
            this.owner.outer.liveShareData.videoInfo.proxy.access_shareurl(url, 2);
            this.owner.outer.liveShareData.videoInfo.refresh();
        }

        // The reset comes before realShare, so when preview is unsupported realShare runs with the
        // share state already cleared.
        if (!this.owner.outer.isPreviewSupported()) {
            this.owner.outer.resetShareState();
        }

        // 执行实际分享操作
        this.owner.outer.realShare();
    }
}
