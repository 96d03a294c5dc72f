/*
 * Updates an UploadCoverDialog's minute and second labels on each CountDownTimer2 tick. When the
 * timer finishes, it releases the countdown, shows 00 and 00, and reports a failed upload through
 * coverCallback.
 */
package com.app.live.activity.dialog;

import app.jsbridge.CountDownTimer2;

public class UploadCoverCountdownListener implements CountDownTimer2.CountDownListener {

	public final UploadCoverDialog dialog;

	public UploadCoverCountdownListener(UploadCoverDialog dialog) {
		super();
		this.dialog = dialog;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		if (dialog.minuteText != null && dialog.secondText != null) {
			// The remaining time goes in as whole seconds. The formatted text must contain a
			// colon: its first part fills the minutes label and its second part fills the seconds
			// label.
			String counting = CountDownTimer2.formatTime(millisUntilFinished / 1000L);
			String[] minute_second = counting.split(":");

			dialog.minuteText.setText(minute_second[0]);
			dialog.secondText.setText(minute_second[1]);
		}
	}

	@Override
	public void onFinish() {
		dialog.releaseCountdown();

		if (dialog.minuteText != null && dialog.secondText != null) {
			dialog.minuteText.setText("00");
			dialog.secondText.setText("00");
		}

		if (dialog.coverCallback != null) {
			dialog.coverCallback.onUploadResult(false);
		}
	}

}
