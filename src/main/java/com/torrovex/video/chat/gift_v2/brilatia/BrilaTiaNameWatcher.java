/*
 * Pushes each edit of the fragment's text field into the selected gift's custom string, then
 * refreshes the gold text and re-sends that gift to the dialog's selection listener. Only
 * afterTextChanged does any work; the other two callbacks are empty.
 */
package com.torrovex.video.chat.gift_v2.brilatia;

import android.text.Editable;
import android.text.TextWatcher;

import com.torrovex.video.chat.gift_v2.bean.BrilaTiaSelectBean;

public class BrilaTiaNameWatcher implements TextWatcher {

    public final BrilaTiaMallItemSigFragment fragment;

    public BrilaTiaNameWatcher(BrilaTiaMallItemSigFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Skips the update while the field, the activity or the parent mall link is missing, so
        // edits made during teardown change nothing.
        if (fragment.editText == null
                || !fragment.isActivityAlive()
                || fragment.mallFragment == null) {
            return;
        }
        String curSig = fragment.editText.getText().toString();
        BrilaTiaMallFragment.SelectionListener listener = fragment.mallFragment;
        // The fragment's mallFragment is assumed to be a MallSelectionListener; any other
        // SelectionListener would throw a ClassCastException here.
        BrilaTiaMallFragment mallFragment = ((BrilaTiaMallFragment.MallSelectionListener) listener).mallFragment;
        BrilaTiaSelectBean selectedGift = mallFragment.selectedGift;
        // Text is stored only when a selected gift exists and its hasSelectedBrilaTia check
        // passes; otherwise the edit is dropped.
        if (selectedGift != null && selectedGift.hasSelectedBrilaTia()) {
            mallFragment.selectedGift.curCustomString = curSig;
            BrilaTiaMallFragment.refreshGoldText(mallFragment);
            if (mallFragment.dialog != null) {
                ((BrilaTiaDialog.DialogSelectListener) mallFragment.dialog).onSelected(mallFragment.selectedGift);
            }
        }
    }
}
