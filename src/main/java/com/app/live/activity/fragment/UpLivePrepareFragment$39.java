/*
 * Close handler that clears popups, saves the draft and then finishes the hosting activity; the
 * draft is saved before finish is called.
 */
package com.app.live.activity.fragment;

import android.view.View;

class UpLivePrepareFragment$39 implements View.OnClickListener {
    public final UpLivePrepareFragment fragment;

    public UpLivePrepareFragment$39(UpLivePrepareFragment upLivePrepareFragment) {
        this.fragment = upLivePrepareFragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.dismissPopups();
        this.fragment.saveDraft();
        this.fragment.liveActivity.finish();
    }
}
