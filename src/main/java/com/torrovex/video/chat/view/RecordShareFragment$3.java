/*
 * Flips the clicked view's selected state; RecordShareFragment uses it for the save-video check,
 * whose state onDestroy persists.
 */
package com.torrovex.video.chat.view;

import android.view.View;

class RecordShareFragment$3 implements View.OnClickListener {
    public RecordShareFragment$3(RecordShareFragment fragment) {
    }

    @Override
    public void onClick(View v) {
        v.setSelected(!v.isSelected());
    }
}
