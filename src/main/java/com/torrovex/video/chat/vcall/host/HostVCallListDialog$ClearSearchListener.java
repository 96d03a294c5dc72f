/*
 * Click listener tied to one list dialog. Each click replaces the text of that dialog's search
 * input with an empty string and changes nothing else directly.
 */
package com.torrovex.video.chat.vcall.host;

import android.view.View;

class HostVCallListDialog$ClearSearchListener implements View
        .OnClickListener {
    public final HostVCallListDialog this$0;

    public HostVCallListDialog$ClearSearchListener(HostVCallListDialog
                                                           dialog) {
        this.this$0 = dialog;
    }

    @Override
    public void onClick(View v) {
        this.this$0.searchInput.setText("");
    }
}
