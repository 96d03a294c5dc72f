/*
 * Sends the back key of the recording-share dialog to RecordShareFragment.handleExit, and handles
 * only the first press, not repeats.
 */
package com.torrovex.video.chat.view;

import android.view.KeyEvent;

import com.app.user.account.person.LMEmotionDialog;
import com.lorbenix.lmdialogcomponent.LMDialogItem;

public final class BackKeyListener implements LMDialogItem.OnDialogKeyListener, LMEmotionDialog.EmotionSelectListener {

	public final Object fragmentRef;

	public BackKeyListener(Object fragment) {
		this.fragmentRef = fragment;
	}

	@Override
	public final boolean onKey(LMDialogItem dialog, int keyCode, KeyEvent event) {
		boolean handled = false;
		// The cast needs fragmentRef to be a RecordShareFragment, which
		// RecordShareFragment.createDialog passes in.
		RecordShareFragment fragment = (RecordShareFragment) this.fragmentRef;
		// Keycode 4 is KeyEvent.KEYCODE_BACK. A repeat count above zero means the key is being
		// held, so auto-repeats are returned unhandled.
		if (keyCode != 4 || event.getRepeatCount() != 0) {
			return handled;
		}
		fragment.handleExit();
		handled = true;

		return handled;
	}
}
