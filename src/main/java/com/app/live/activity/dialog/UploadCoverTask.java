/*
 * Holds the state of one cover upload: the activity, handler, source type, cover path, message,
 * dialog and callback. cancelPending removes every queued callback and message from the handler,
 * since a null token matches all of them.
 */
package com.app.live.activity.dialog;

import android.app.Activity;
import android.os.Handler;

import com.app.live.activity.UploadCoverLiveMessage;

public class UploadCoverTask {

	public Activity activity;
	public Handler handler;
	public int sourceType;
	public String coverPath;

	public UploadCoverLiveMessage liveMessage;
	public UploadCoverDialog dialog;
	
	public UploadCoverCallback callback;

	public UploadCoverTask(Activity activity, Handler handler, int sourceType, String coverPath) {
		super();
		this.activity = activity;
		this.handler = handler;
		this.sourceType = sourceType;
		this.coverPath = coverPath;
	}

	public void cancelPending() {
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
		}
	}

	public interface UploadCoverCallback {
		public void onPathSelected(String filePath);

		public void onUploadResult(boolean ok);
	}
}
