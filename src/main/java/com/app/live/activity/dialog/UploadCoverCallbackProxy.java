/*
 * Forwards both UploadCoverCallback calls to the task's callback as it stands at call time. The
 * calls are dropped while that callback is null.
 */
package com.app.live.activity.dialog;

public class UploadCoverCallbackProxy implements UploadCoverTask.UploadCoverCallback {

	public final UploadCoverTask task;

	public UploadCoverCallbackProxy(UploadCoverTask task) {
		super();
		this.task = task;
	}

	@Override
	public void onPathSelected(String filePath) {
		if (task.callback != null) {
			task.callback.onPathSelected(filePath);
		}
	}

	@Override
	public void onUploadResult(boolean ok) {
		if (task.callback != null) {
			task.callback.onUploadResult(ok);
		}
	}

}
