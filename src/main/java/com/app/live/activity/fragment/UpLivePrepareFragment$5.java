package com.app.live.activity.fragment;

import android.view.View;

class UpLivePrepareFragment$5 implements View.OnClickListener {
    public final UpLivePrepareFragment fragment;

    public UpLivePrepareFragment$5(UpLivePrepareFragment upLivePrepareFragment) {
        this.fragment = upLivePrepareFragment;
    }

    @Override
    public void onClick(View view) {
        // Opens the topic tag dialog (the more panel) without calling dismissPopups first, unlike most other handlers
        // here.
        this.fragment.showTagDialog();
    }
}
