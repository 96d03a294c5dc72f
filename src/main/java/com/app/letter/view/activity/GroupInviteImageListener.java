/*
 * Holds a GroupInviteActivity as the image-remove listener; it declares no methods of its own.
 */
package com.app.letter.view.activity;

public class GroupInviteImageListener implements GroupInviteActivity.InviteImgListAdapter.OnImgRemoveListener {
    public final GroupInviteActivity activity;

    public GroupInviteImageListener(GroupInviteActivity activity) {
        this.activity = activity;
    }
}
