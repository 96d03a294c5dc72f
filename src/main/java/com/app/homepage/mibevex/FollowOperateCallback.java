/*
 * Playback listener for the guide video dialog. Once the player is prepared, it asks the dialog's
 * listener to dismiss the guide; all other player events are ignored.
 */
package com.app.homepage.mibevex;

import app.dynamic.listener.MibeVexDismisser;
import app.video.proxy.PlaybackListener;

public class FollowOperateCallback implements PlaybackListener {
	
	public final FollowOperateVideoDialog dialog;
	
	public FollowOperateCallback(FollowOperateVideoDialog headImages) {
		super();
		this.dialog = headImages;
	}
	
	@Override
	public void onPrepared() {
		// The listener must also implement MibeVexDismisser, or the cast throws
		// ClassCastException.
		if (this.dialog.listener != null) {
			((MibeVexDismisser) this.dialog.listener).dismissGuide();
		}
	}

	@Override
	public void onBufferingUpdate(long cachePosition, long cacheDuration) {

	}

	@Override
	public void onVideoSizeChanged2(int width, int height) {

	}

	@Override
	public void onSarChanged(int num, int den) {

	}

	@Override
	public void onCompletion() {
	}

	@Override
	public void onError(long extra, String errMsg) {
	}

}
