/*
 * Help click handler that closes open popups, then shows the private live help dialog through the
 * fragment's static helper.
 */
package com.app.live.activity.fragment;

import android.view.View;

class UpLivePrepareFragment$6 implements View.OnClickListener {
    public final UpLivePrepareFragment fragment;

    public UpLivePrepareFragment$6(UpLivePrepareFragment upLivePrepareFragment) {
        this.fragment = upLivePrepareFragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.dismissPopups();
        UpLivePrepareFragment.showPrivateHelpDialog(this.fragment);
    }
}
