/*
 * Gives the anchor dialog's bottom bar access to that dialog, so the bar can toggle the dialog's
 * wait progress and change its shown follower count.
 */
package com.app.user.anchorcard.view;

import android.view.View;

/**
 * 弹层底部逻辑处理
 */
public class AnchorDialogBottomCallback implements AnchorDialogBottomView.BottomViewCallback {
    public final AnchorDialog dialog;

    public AnchorDialogBottomCallback(AnchorDialog dialog) {
        this.dialog=dialog;

    }

    /**
     * Despite the name, this toggles dialog.waitProgress and not a follow button.
     */
    public void setFollowButtonVisible(boolean visible) {
        dialog.waitProgress.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Changes the count by one and redraws it; for example 10 becomes 11 when follow is true.
     */
    public void updateFollowCount(boolean follow) {
        if (follow) {
            dialog.accountInfo.followerCount++;
        } else {
            dialog.accountInfo.followerCount--;
        }
        dialog.fansNumText.setText(String.valueOf(dialog.accountInfo.followerCount));
    }

}
