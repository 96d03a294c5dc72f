/*
 * Click handler that reports a stat event. When there is a listener, it dismisses the activity's
 * exitDialog and then reports the exit stat through UpLiveActivity.
 */
package com.app.live.activity.dialog;

import android.view.View;

import app.jsbridge.StatReporter;
import app.live.callback.UpLiveExitListener;

import com.app.live.activity.UpLiveActivity;
import com.lorbenix.lmdialogcomponent.LMDialogProxy;

class LiveUploadExitDialog$2 implements View.OnClickListener {
	public final LiveUploadExitDialog dialog;

	public LiveUploadExitDialog$2(LiveUploadExitDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		StatReporter.reportActivity(13130202);
		LiveUploadExitDialog.ExitListener listener = this.dialog.listener;
		if (listener != null) {
			// Any ExitListener that is not an UpLiveExitListener throws ClassCastException here.
			UpLiveExitListener exitListener = (UpLiveExitListener) listener;
			LMDialogProxy proxy = exitListener.activity.exitDialog;
			if (proxy != null) {
				proxy.dismiss();
			}
			// Runs even when exitDialog is null. Only a missing listener skips it.
			UpLiveActivity.reportExitStat(exitListener.activity);
		}

	}
}
