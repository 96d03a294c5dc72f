/*
 * Handles both buttons of RecordShareFragment's discard prompt: action 0 closes the prompt and
 * then the share dialog, and any other action closes only the prompt. The clicked button index is
 * not used.
 */
package com.torrovex.video.chat.view;

import android.content.DialogInterface;

public final class ShareExitClickListener implements DialogInterface.OnClickListener {

	public final int action;
	public final RecordShareFragment fragment;

	public ShareExitClickListener(RecordShareFragment fragment, int action) {
		this.action = action;
		this.fragment = fragment;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		switch (action) {
			case 0:
				RecordShareFragment fragment = this.fragment;
				dialog.dismiss();
				fragment.dismiss();
				break;
			default:
				dialog.dismiss();
				break;
		}
		return;
	}
}
