/*
 * Hides the soft keyboard twice: first directly through InputMethodManager using the title field's
 * window token, then through the fragment's own hideKeyboard method.
 */
package com.app.live.activity.fragment;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class UpLivePrepareFragment$38 implements View.OnClickListener {
    public final UpLivePrepareFragment fragment;

    public UpLivePrepareFragment$38(UpLivePrepareFragment upLivePrepareFragment) {
        this.fragment = upLivePrepareFragment;
    }

    @Override
    public void onClick(View view) {
        ((InputMethodManager) this.fragment.titleEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.fragment.titleEdit.getWindowToken(), 0);
        this.fragment.hideKeyboard();
    }
}
