/*
 * Starts a video share from a plain fragment through a ShareMgr that is created on first use, and
 * forwards activity results to that manager.
 */
package com.app.live.activity.fragment;

import android.content.Intent;

import com.app.live.activity.VideoDataInfo;
import com.app.live.utils.ShareMgr;
import com.app.user.fra.BaseFra;

public class ShareBaseFragment extends BaseFra {
    public ShareMgr shareMgr = null;
    public void shareVideo(VideoDataInfo videoInfo, int shareSource, int shareType) {
        if (shareMgr == null) {
            shareMgr = new ShareMgr(this, shareType);
        }
        ShareFragmentHelper.ShareData data = new ShareFragmentHelper.ShareData();
        data.videoInfo = videoInfo;
        // The arguments cross over: shareType becomes ShareData.shareSource, and shareSource
        // becomes actionType.
        data.shareSource = shareType;
        data.actionType = shareSource;
        // The share flag is 4 by default and 3 only for shareType 200.
        data.shareFlag = 4;
        if (shareType == 200) {
            data.shareFlag = 3;
        }
        // vidType is 0 without video info, 2 for type two, 5 for type eight and 1 otherwise; type
        // two is checked first.
        data.vidType = videoInfo == null ? 0 : videoInfo.isVideoTypeTwo() ? 2 : videoInfo.isVideoTypeEight() ? 5 : 1;
        if (shareMgr == null) {
            shareMgr = new ShareMgr(this, data.shareSource);
        }
        shareMgr.shareVideo(data);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Requires shareVideo to have run first, because shareMgr is only created there.
        shareMgr.onActivityResult(requestCode, resultCode, data);
    }
}
