/*
 * Dispatches a remote video start on the client's handler thread. The host's id reports host
 * ready, the client's own id reports call started, and any other id reports that user's video
 * ready. Without a listener it queues a retry under the client's lock, to be replayed once one is
 * set.
 */
package com.ralviria.recordlib.service.core;

public class RemoteVideoBeginTask implements Runnable {
	public final BeamClient client;
	public final String userId;
	public RemoteVideoBeginTask(BeamClient beamClient, String userId) {
		this.client = beamClient;
		this.userId = userId;
	}

	@Override
	public void run() {
		if(client.mCallback != null){
			if(userId.equals(client.mHostId)) {
				client.mCallback.onHostVideoReady();
			}else if(userId.equals(client.mMyUserId)){
				client.mCallback.onVCallStarted();
			}else{
				client.mCallback.onOtherVideoReady(userId);
			}
		}else{
			synchronized(client.SyList){
				client.mPendingCallbackRunnables.add(new RemoteVideoBeginRetryTask(this));
			}
		}
	}
}
