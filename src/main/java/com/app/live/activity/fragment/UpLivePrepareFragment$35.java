/*
 * Click handler for picking a cover: it saves the draft, clears popups and the keyboard, then
 * either requests storage permissions with request code 2 or opens the cover picker when none are
 * denied.
 */
package com.app.live.activity.fragment;

import android.view.View;

import com.app.util.PermissionUtil;

class UpLivePrepareFragment$35 implements View.OnClickListener {
    public final UpLivePrepareFragment fragment;

    public UpLivePrepareFragment$35(UpLivePrepareFragment upLivePrepareFragment) {
        this.fragment = upLivePrepareFragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.saveDraft();
        this.fragment.dismissPopups();
        this.fragment.hideKeyboard();
        if (PermissionUtil.anyPermissionDenied(PermissionUtil.storagePermissions)) {
            // Only the permission request is made on this path; pickCover is not called here.
            this.fragment.requestPermissions(PermissionUtil.storagePermissions, 2);
        } else {
            this.fragment.pickCover();
        }
        // Action 103 is reported on both branches, whether or not storage permission was already
        // granted.
        this.fragment.reportAction(103);
    }
}
