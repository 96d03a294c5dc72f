/*
 * Dialog button listener that starts a video share with the share data captured at construction,
 * whichever button fired it.
 */
package com.app.live.activity.fragment;

import android.content.DialogInterface;

import com.app.live.activity.fragment.ShareFragmentHelper.ShareData;

public class ShareDialogClickListener implements DialogInterface.OnClickListener {
    public final ShareDialogFragment fragment;
    public final ShareData shareData;

    public ShareDialogClickListener(ShareDialogFragment fragment, ShareData shareData) {
        this.fragment = fragment;
        this.shareData = shareData;
    }

    /**
     * The button index is ignored, so any button wired to this listener shares.
     */
    public void onClick(DialogInterface dialogInterface, int i) {
        fragment.shareMgr.shareVideo(shareData);
    }
}
