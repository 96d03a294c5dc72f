/*
 * Replays a queued remote-video-begin event by calling the client's onRemoteVideoBegin again,
 * which posts a fresh dispatch task.
 */
package com.ralviria.recordlib.service.core;

public class RemoteVideoBeginRetryTask implements Runnable {

	public final RemoteVideoBeginTask task;
	
	public RemoteVideoBeginRetryTask(RemoteVideoBeginTask task) {
		this.task = task;
	}
	
	@Override
	public void run() {
		task.client.onRemoteVideoBegin(task.userId);
	}

}
