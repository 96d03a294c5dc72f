/*
 * Runnable that, when the share manager's context is valid and the video has a capture path, turns
 * that path into a content or file Uri and passes it to the Instagram share.
 */
package app.config2;

import android.net.Uri;
import android.text.TextUtils;

import com.app.live.activity.VideoDataInfo;
import com.app.live.utils.ShareMgr;

public class ShareUriTask implements Runnable {
    public final VideoDataInfo videoInfo;
    public final ShareMgr shareMgr;

    public ShareUriTask(ShareMgr format, VideoDataInfo info) {
            shareMgr = format;
            videoInfo = info;
    }

    @Override
    public void run() {
        if (!shareMgr.isContextValid()) {
        } else if (!TextUtils.isEmpty(videoInfo.videoCapture)) {
            Uri uri = FileUriUtil.pathToUri(videoInfo.videoCapture);
            ShareMgr.shareInstagram(shareMgr, uri);
        }
    }
}
