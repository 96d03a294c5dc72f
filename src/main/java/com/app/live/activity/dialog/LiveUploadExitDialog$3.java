/*
 * Click handler that reports a stat event and asks the listener's activity to pick a cover image.
 * It does not dismiss the prompt.
 */
package com.app.live.activity.dialog;

import android.view.View;

import app.jsbridge.StatReporter;
import app.live.callback.UpLiveExitListener;

class LiveUploadExitDialog$3 implements View.OnClickListener {
	public final LiveUploadExitDialog dialog;

	public LiveUploadExitDialog$3(LiveUploadExitDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		StatReporter.reportActivity(13130201);
		LiveUploadExitDialog.ExitListener listener = this.dialog.listener;
		// Any ExitListener that is not an UpLiveExitListener throws ClassCastException here.
		if (listener != null) {
			((UpLiveExitListener) listener).activity.pickCoverImage();
		}

	}
}
