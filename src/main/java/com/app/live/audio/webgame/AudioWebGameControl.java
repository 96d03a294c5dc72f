/*
 * Holds the state of one web game shown in an audio chat room: the room id, the role, the page URL
 * and the view container, plus the hosting fragment and the listener back to the chat page.
 * BrareVexBridge posts its page callbacks onto mainHandler and ends the game through releaseGame.
 * releaseGame removes the fragment, hides the container and, through the listener's owner page,
 * unlinks the control and restores that page's views and layout.
 */
package com.app.live.audio.webgame;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.ralviria.recordlib.service.util.KewlLiveLogger;
import com.torrovex.video.chat.activity.ChatFraAudioBase;

/**
 * 音频语音游戏控制
 */
public class AudioWebGameControl {

	/**
	 * The bridge passes user ids of players who join or leave to this listener, and releaseGame
	 * uses getOwner to reach the chat page whose views it restores.
	 */
	public interface StateListener {
		void onUserExit(String anchorId);
		
		void onUserJoin(String anchorId);

		/** 持有该监听的聊天页面 */
		ChatFraAudioBase getOwner();
	}

	/**
	 * Main-looper handler, so the work BrareVexBridge posts here touches views and the listener on
	 * the UI thread.
	 */
	public final Handler mainHandler = new Handler(Looper.getMainLooper());
	public Context context;
	public ViewGroup container;
	/** 当前游戏状态 */
	public boolean isPlaying = false;
	public String url;
	public String roomId;
	/**
	 * BrareVexBridge compares this with 1: role 1 tears the game down on close or end, while any
	 * other role ignores close and only reports its own exit on end.
	 */
	public int role;
	public BrareVexWebViewFragment fragment;
	public StateListener bridge;

	/**
	 * Nothing is created here; the caller assigns fragment and bridge after construction.
	 */
	public AudioWebGameControl(String vid, int role, Context context, String url, ViewGroup container) {
		this.roomId = vid;
		this.role = role;
		this.context = context;
		this.container = container;
		this.url = url;
		KewlLiveLogger.log("AudioWebGameControl", "AudioWebGameControl  : [ vid: " + vid + " role: " + role + " url: " + url + " ]");
	}

	/**
	 * 释放游戏
	 */
	public void releaseGame() {
		KewlLiveLogger.log("AudioWebGameControl", "releaseGame : ");
		// finish runs first so the fragment's close listener fires, then the fragment is removed
		// with commitAllowingStateLoss so release still works after the activity has saved its
		// state; the cast needs context to be a FragmentActivity.
		if (fragment != null) {
			fragment.finish();
			FragmentTransaction trans = ((FragmentActivity) context).getSupportFragmentManager()
					.beginTransaction();
			trans.remove(fragment);
			trans.commitAllowingStateLoss();
			fragment = null;
			container.setVisibility(View.GONE);
		}
		// Owner-side cleanup runs only when a listener is attached; with both fragment and bridge
		// null the call only resets isPlaying.
		if (bridge != null) {
			if (bridge.getOwner().webGameControl != null) {
				bridge.getOwner().webGameControl.bridge = null;
				bridge.getOwner().webGameControl = null;
			}
			if (bridge.getOwner().bottomBarView != null) {
				bridge.getOwner().bottomBarView.setVisibility(View.VISIBLE);
			}
			if (bridge.getOwner().vcallControl2 != null) {
				bridge.getOwner().vcallControl2.joinFlag = 0;
			}
			if (bridge.getOwner().gameContainer != null) {
				bridge.getOwner().gameContainer.setVisibility(View.VISIBLE);
			}
			bridge.getOwner().adjustBulletinLayout(0);
		}
		isPlaying = false;
	}
}
