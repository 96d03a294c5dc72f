/*
 * Click listener that closes the host tag screen; it is attached to the title bar's left area.
 */
package com.app.user.hostTag;

import android.view.View;

class HostTagListActivity$1 implements View.OnClickListener {
    public final HostTagListActivity activity;

    public HostTagListActivity$1(HostTagListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
