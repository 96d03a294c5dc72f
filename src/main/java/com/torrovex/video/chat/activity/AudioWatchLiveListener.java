/*
 * Forwards pushed data to a watch activity: only the integer-keyed callback acts, handing its map
 * straight to the activity's dispatchPushData, while string-keyed results and request completion
 * are ignored.
 */
package com.torrovex.video.chat.activity;

import app.live.moderation.DataListener;

import java.util.HashMap;

import org.json.JSONObject;

public class AudioWatchLiveListener implements DataListener {

	public final ChatFraAudioWatchLive activity;

	public AudioWatchLiveListener(ChatFraAudioWatchLive audioLiveWatchActivity) {
		activity = audioLiveWatchActivity;
	}

	@Override
	public void onStringDataLoaded(
			HashMap<String, JSONObject> retMap, int requestFlag) {
	}

	@Override
	public void onRequestFinished(boolean success) {
	}

	@Override
	public void onIntDataLoaded(HashMap<Integer, JSONObject> retMap,
			int requestFlag) {
		activity.dispatchPushData(retMap);
	}
}
