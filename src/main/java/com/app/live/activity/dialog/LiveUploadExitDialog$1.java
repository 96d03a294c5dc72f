/*
 * Click handler that reports a stat event and, when the dialog has a listener, dismisses the
 * listener's activity exitDialog.
 */
package com.app.live.activity.dialog;

import android.view.View;

import app.jsbridge.StatReporter;
import app.live.callback.UpLiveExitListener;

import com.lorbenix.lmdialogcomponent.LMDialogProxy;

class LiveUploadExitDialog$1 implements View.OnClickListener {
	public final LiveUploadExitDialog dialog;

	public LiveUploadExitDialog$1(LiveUploadExitDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		StatReporter.reportActivity(13130202);
		LiveUploadExitDialog.ExitListener listener = this.dialog.listener;
		if (listener != null) {
			// Assumes the listener is an UpLiveExitListener; any other ExitListener throws
			// ClassCastException here.
			LMDialogProxy proxy = ((UpLiveExitListener) listener).activity.exitDialog;
			if (proxy != null) {
				proxy.dismiss();
			}
		}

	}
}
