/*
 * Closes any open popups, moves focus to the title field, refreshes the title state and then hides
 * the keyboard, in that order.
 */
package com.app.live.activity.fragment;

import android.view.View;

class UpLivePrepareFragment$33 implements View.OnClickListener {
    public final UpLivePrepareFragment fragment;

    public UpLivePrepareFragment$33(UpLivePrepareFragment upLivePrepareFragment) {
        this.fragment = upLivePrepareFragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.dismissPopups();
        this.fragment.titleEdit.requestFocus();
        this.fragment.updateTitleState();
        this.fragment.hideKeyboard();
    }
}
