/*
 * Plain holder pairing a ShareMgr with a video's data, passed where ShareBridge expects a
 * ShareContext; it has no behaviour of its own.
 */
package com.app.live.utils;

import com.app.live.activity.VideoDataInfo;

public class ShareContextListener implements ShareBridge.ShareContext {

    public final ShareMgr shareMgr;
    public final VideoDataInfo info;

    public ShareContextListener(ShareMgr shareMgr, VideoDataInfo videoInfo) {
        this.shareMgr = shareMgr;
        this.info = videoInfo;
    }
}
