/*
 * Closes the share popup if one is open and clears the field, so a repeated click finds null and
 * does nothing.
 */
package com.app.live.activity.fragment;

import android.view.View;

class UpLivePrepareFragment$54 implements View.OnClickListener {
    public final UpLivePrepareFragment fragment;

    public UpLivePrepareFragment$54(UpLivePrepareFragment upLivePrepareFragment) {
        this.fragment = upLivePrepareFragment;
    }

    @Override
    public void onClick(View view) {
        if (this.fragment.sharePopup != null) {
            this.fragment.sharePopup.dismiss();
            this.fragment.sharePopup = null;
        }
    }
}
