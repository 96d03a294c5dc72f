/*
 * Parses a JSON operation message from a group audio room into an action, an operator uid, a
 * reason code, a time and a list of seated users. The constructor keeps the raw text, which
 * toString returns, and parses it at once. Each user entry goes through parseUserList and then
 * parseUserData. Parse errors are swallowed, so fields keep whatever value they held before the
 * failing step. The setters let callers overwrite parsed values without touching the raw text.
 */
package com.app.letter.vcall.msg;

import com.live.immsgmodel.AbsBaseMsgContent;

import app.pay.CommonUtils2;
import app.groupaudio.GroupAudioUser;
import app.vcall.probability.ModuleName;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

@ModuleName("liveme:familychatroom")
public class GroupAudioOperMsgContent extends AbsBaseMsgContent {
	/**
	 * Action strings are matched against the value read from the "action" key.
	 */
	public static String ACTION_ONLINE = "online";						//上线
	public static String ACTION_OUTLINE = "outline";					//下线
	public static String ACTION_MUTE = "shut";							//禁言
	public static String ACTION_UNMUTE = "open";						//取消禁言
	public static String ACTION_CLEAR = "clear";

	/**
	 * Reason codes are matched against getReason(); a missing "reason" key reads as 0, which
	 * matches none of them.
	 */
	public static int REASON_BY_SELF = 1;								//自己下线
	public static int REASON_BY_DROP = 2;
	public static int REASON_BY_SYSTEM = 3;								//系统下线

	private String action;
	private String operUid;
	private int reason;
	private long time;
	/**
	 * Starts as an empty list, so getUserList is non-null even if parse throws before the list is
	 * assigned.
	 */
	private ArrayList<GroupAudioUser> userList = new ArrayList<>();
	private String content;

	public GroupAudioOperMsgContent(String content) {
		this.content = content;
		parse(content);
	}

	/**
	 * A null entry returns null, and the caller skips it; missing keys read as "" or 0 through
	 * optString and optInt.
	 */
	private GroupAudioUser parseUserData(JSONObject data) {
		if (data == null) {
			return null;
		}

		GroupAudioUser user = new GroupAudioUser();

		String uid = data.optString("uid");
		String nickname = data.optString("nickname");
		String face = data.optString("face");
		int voice = data.optInt("voice");
		int position = data.optInt("position");
		int level = data.optInt("user_level");
		int anchorLevel = data.optInt("anchor_level");
		int voiceLevel = data.optInt("voice_type");
		// An absent "role" defaults to 2, which the seat holders treat as neither host nor
		// manager, so no role label is shown.
		int role = data.optInt("role", 2);
		int showPosition = data.optInt("iheart_index");
		data.optInt("identity");

		user.uid = uid;
		user.nickname = nickname;
		user.face = face;
		// Only 0 mutes, and a missing "voice" key also reads 0, so such a user shows as muted; 1
		// or any other value leaves them unmuted.
		user.muted = voice == 0;		//0不能说话
		user.role = role;
		user.position = position;
		// The level is stored as a string; the member dialog parses it back to an int.
		user.level = CommonUtils2.concatIntString(level, "");
		user.anchorLevel = anchorLevel;
		user.voiceLevel = voiceLevel;
		// Every user built from this message is marked on a seat, whatever the action.
		user.isVcallIng = true;
		user.showPosition = showPosition;

		return user;
	}

	/**
	 * A missing or empty "list" yields an empty list, not null; elements that are not objects read
	 * as null and are dropped, and the order of the rest is kept.
	 */
	private ArrayList<GroupAudioUser> parseUserList(JSONObject content) {
		if (content == null) {
			return null;
		}
		JSONArray data = content.optJSONArray("list");
		ArrayList<GroupAudioUser> array = new ArrayList<>();
		if (data != null && data.length() > 0) {
			final int count = data.length();
			for (int i = 0; i < count; i++) {
				JSONObject item = data.optJSONObject(i);
				GroupAudioUser user = parseUserData(item);
				if (user != null) {
					array.add(user);
				}
			}
		}
		return array;
	}

	public String getAction() {
		return action;
	}

	public String getOperUid() {
		return operUid;
	}

	public int getReason() {
		return reason;
	}

	public long getTime() {
		return time;
	}

	public ArrayList<GroupAudioUser> getUserList() {
		return userList;
	}

	/**
	 * For "{}" the result is action "", operUid "", reason 0, time 0 and an empty user list.
	 * Invalid JSON fails in the JSONObject constructor, so every field keeps its earlier value.
	 */
	public void parse(String json) {
		try {
			JSONObject jsonObject = new JSONObject(json);
			action = jsonObject.optString("action");
			operUid = jsonObject.optString("operid");
			reason = jsonObject.optInt("reason");
			time = jsonObject.optLong("time");
			userList = parseUserList(jsonObject);
		} catch (Exception e) {
		}
	}

	/**
	 * Returns the original text, so changes made through the setters do not appear here.
	 */
	@Override
	public String toString() {
		return content;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public void setOperUid(String operUid) {
		this.operUid = operUid;
	}

	public void setReason(int reason) {
		this.reason = reason;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public void setUserList(ArrayList<GroupAudioUser> userList) {
		this.userList = userList;
	}
}
