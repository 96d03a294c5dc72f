/*
 * Click listener with an empty body; attaching it makes the loading view consume taps instead of
 * passing them on.
 */
package com.torrovex.video.chat.view;

import android.view.View;

class RecordShareFragment$2 implements View.OnClickListener {
    public RecordShareFragment$2(RecordShareFragment fragment) {
    }

    @Override
    public void onClick(View v) {
    }
}
