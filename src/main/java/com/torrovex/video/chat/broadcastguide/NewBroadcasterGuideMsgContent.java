/*
 * Carries a guide message for a chat feed on top of AbsBaseMsgContent: an action string, display
 * text and an optional uid. Action and uid are fixed at construction, and only the text can be
 * replaced later through setContent.
 */
package com.torrovex.video.chat.broadcastguide;

import android.annotation.SuppressLint;

import com.live.immsgmodel.AbsBaseMsgContent;

@SuppressLint({"ParcelCreator"})
public class NewBroadcasterGuideMsgContent extends AbsBaseMsgContent {
	private String uid;
	
	public static final String FOLLOW_ACTION = "follow";
	public static final String WATCH_ACTION = "watch";
	public static final String SHRE_ACTION = "share";
	
	private CharSequence content;
	
	private String action;

	// Leaves uid null, so getUid returns null for messages built this way.
	public NewBroadcasterGuideMsgContent(String action, CharSequence content){
		this.action = action;
		this.content = content;
	}
	
	public String getAction(){
		return this.action;
	}
	
	public CharSequence getContent() {
		return content;
	}
	
	public String getUid() {
		return uid;
	}

	public void setContent(CharSequence content) {
		this.content = content;
	}

	public NewBroadcasterGuideMsgContent(String action, CharSequence content, String uid){
		this.action = action;
		this.content = content;
		this.uid = uid;
	}
}
