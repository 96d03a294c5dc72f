/*
 * Click listener that leaves search mode on its list dialog. It shows the normal layout (0 is
 * View.VISIBLE), hides the search layout (8 is View.GONE), closes the keyboard and rebuilds the
 * full list through refreshList.
 */
package com.torrovex.video.chat.vcall.host;

import android.view.View;

class HostVCallListDialog$HideSearchListener implements View.OnClickListener {
    public final HostVCallListDialog this$0;

    public HostVCallListDialog$HideSearchListener(HostVCallListDialog
                                                          dialog) {
        this.this$0 = dialog;
    }

    @Override
    public void onClick(View v) {
        this.this$0.normalLayout.setVisibility(0);
        this.this$0.searchLayout.setVisibility(8);
        this.this$0.hideSoftInput();
        this.this$0.refreshList();

    }
}
