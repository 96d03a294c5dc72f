/*
 * Carries one punishment or warning record for a user: who was punished and by whom, plus type,
 * level, reason, end time, tags and live-room warning details. It moves between components as a
 * Parcelable, and the write and read orders must match field by field.
 */
package com.app.user.account;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class UserForbidBO implements Parcelable {

	public String uid = "";
	public String nickname = "";
	public String operator;
	public long forbidTime;
	public int forbidType = 0; // 禁言类型
	public int forbidLevel; // 处罚等级
	public String reason; // 处罚原因
	public String forbidEndTime; // 预计处罚结束时间
	public int forbidCount; // 警告次数
	public List<String> forbidTags = new ArrayList<String>();
	public String extra;
	public int reasonCode; // 处罚原因代码, 100 为可自助解封
	public String avatarUrl; // 被处罚用户头像
	public String shortId; // 被处罚用户短号
	/** A warning given in a live room: its sub type, the message shown and the images it refers to. */
	public int subType;
	public String warningMsg;
	public List<String> images = new ArrayList<String>();

	/**
	 * Falls back to the logged-in user's id when uid is null or empty.
	 */
	public String getUid() {
		return TextUtils.isEmpty(uid) ? AccountManager2.INSTANCE.getUserId() : uid;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setForbidType(int forbidType) {
		this.forbidCount = forbidType;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Writes getUid() rather than the field, so an empty uid reaches the reader as the current
		// user's id.
		dest.writeString(getUid());
		dest.writeString(nickname);
		dest.writeLong(forbidTime);
		dest.writeInt(forbidType);
		dest.writeInt(forbidLevel);
		dest.writeString(reason);
		dest.writeString(forbidEndTime);
		dest.writeInt(forbidCount);
		dest.writeString(operator);
		// A null tag list is replaced on the object itself before writing. For images below, the
		// empty list is used only for the write, and the field stays null.
		if (forbidTags == null) {
			forbidTags = new ArrayList<String>();
		}
		dest.writeStringList(forbidTags);
		dest.writeString(extra);
		dest.writeInt(reasonCode);
		dest.writeString(avatarUrl);
		dest.writeString(shortId);
		dest.writeInt(subType);
		dest.writeString(warningMsg);
		dest.writeStringList(images == null ? new ArrayList<String>() : images);
	}

	public static final Creator<UserForbidBO> CREATOR = new Creator<UserForbidBO>() {
		@Override
		public UserForbidBO createFromParcel(Parcel in) {

			// Reads in writeToParcel's exact order into a fresh instance; uid holds whatever
			// getUid produced on the writing side.
			UserForbidBO userForbidBO = new UserForbidBO();
			userForbidBO.uid = in.readString();
			userForbidBO.nickname = in.readString();
			userForbidBO.forbidTime = in.readLong();
			userForbidBO.forbidType = in.readInt();
			userForbidBO.forbidLevel = in.readInt();
			userForbidBO.reason = in.readString();
			userForbidBO.forbidEndTime = in.readString();
			userForbidBO.forbidCount = in.readInt();
			userForbidBO.operator = in.readString();
			userForbidBO.forbidTags = in.createStringArrayList();
			userForbidBO.extra = in.readString();
			userForbidBO.reasonCode = in.readInt();
			userForbidBO.avatarUrl = in.readString();
			userForbidBO.shortId = in.readString();
			userForbidBO.subType = in.readInt();
			userForbidBO.warningMsg = in.readString();
			userForbidBO.images = in.createStringArrayList();

			return userForbidBO;
		}

		@Override
		public UserForbidBO[] newArray(int size) {
			return new UserForbidBO[size];
		}
	};
}
