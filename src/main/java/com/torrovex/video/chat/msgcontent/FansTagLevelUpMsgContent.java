/*
 * Carries a fans-tag level-up notice made of a uid string and a UserTagDetail. encode() writes the
 * uid, the tag as converted by UserTagDetail.toJson, and the inherited common data as UTF-8 JSON;
 * the byte[] constructor reads them back through UserTagDetail.parse. writeToParcel() flattens the
 * tag field by field with the common data last, and the Parcel constructor reads the same sequence
 * into mFansTag. The notice is sent with probability 1 but shown only when the population passed
 * in is 0 or less.
 */
package com.torrovex.video.chat.msgcontent;

import android.os.Parcel;

import com.torrovex.video.chat.recycler.HeadIcon;
import com.live.immsgmodel.BaseContent;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;

import java.io.UnsupportedEncodingException;

import live.tag.UserTagDetail;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "app:fanstagchangemsg", flag= 3)
public class FansTagLevelUpMsgContent extends BaseContent {
	private UserTagDetail mFansTag;
	private String myUid;

	public void setFansTag(UserTagDetail fansTag) {
		this.mFansTag = fansTag;
	}

	public void setMyUid(String uid){
		myUid= uid;
	}

	public UserTagDetail getFansTag() {
		return this.mFansTag;
	}

	public String getMyUid() {
		return this.myUid;
	}

	@Override
	public double probabilityOfSend(int currentPopulation) {
		return 1.0d;
	}

	@Override
	public double probabilityOfShow(int currentPopulation) {
		// A room with one or more viewers gives 0, so the notice is not shown; a count of 0 or
		// below gives 1.
		if (currentPopulation > 0) {
			return 0d;
		}
		return 1.0d;
	}

	@Override
	public byte[] encode() {
		JSONObject jsonObj = new JSONObject();

		try {
			jsonObj.put("myUid", myUid);
			// The tag's JSON form comes entirely from UserTagDetail.toJson, so the keys inside
			// "myLevelUpTag" are defined there.
			jsonObj.put("myLevelUpTag", UserTagDetail.toJson(mFansTag));
			writeCommonDataToJson(jsonObj);
		} catch (JSONException e) {
			String errMsg = e.getMessage();
		}
		String jsonStr = jsonObj.toString();
		try {
			return jsonStr.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return null;
	}

	public FansTagLevelUpMsgContent(byte[] data) {
		String jsonStr = null;
		try {
			jsonStr = new String(data, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		try {
			JSONObject jsonObj = new JSONObject(jsonStr);
			myUid = jsonObj.optString("myUid");
			// optJSONObject returns null when the key is absent or not an object, and that null
			// goes straight to UserTagDetail.parse.
			UserTagDetail fansTag = UserTagDetail.parse(jsonObj.optJSONObject("myLevelUpTag"));
			mFansTag = fansTag;
			readCommonDataFromJson(jsonObj);
		} catch (JSONException e) {
			String errMsg = e.getMessage();
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Reads mFansTag's fields directly, so mFansTag must be non-null before this is called.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		ParcelUtils.writeToParcel(dest, myUid);
		ParcelUtils.writeToParcel(dest, mFansTag.userIcon);
		ParcelUtils.writeToParcel(dest, mFansTag.colorStart);
		ParcelUtils.writeToParcel(dest, mFansTag.text);
		ParcelUtils.writeToParcel(dest, mFansTag.uid);
		ParcelUtils.writeToParcel(dest, mFansTag.level);
		ParcelUtils.writeToParcel(dest, mFansTag.url);
		ParcelUtils.writeToParcel(dest, mFansTag.colorEnd);
		ParcelUtils.writeToParcel(dest, mFansTag.borderColor);
		ParcelUtils.writeToParcel(dest, mFansTag.tagExpMax);
		ParcelUtils.writeToParcel(dest, mFansTag.tagExpCur);
		ParcelUtils.writeToParcel(dest, mFansTag.dayExpMax);
		ParcelUtils.writeToParcel(dest, mFansTag.dayExpCur);
		ParcelUtils.writeToParcel(dest, mFansTag.dayExpDown);
		// The chosen state is stored as an int, 1 for true and 0 for false, and the Parcel
		// constructor reads it back into the int field chosen.
		ParcelUtils.writeToParcel(dest, mFansTag.isChosen()?1:0);
		// Common data comes last in this class's parcel layout, matching readCommonDataFromParcel
		// at the end of the Parcel constructor.
		writeCommonDataToParcel(dest);
	}

	/**
	 * Mirrors writeToParcel: the icon is read as a HeadIcon, level and dayExpDown as ints, and the
	 * four experience values as longs, all in the written order.
	 */
	public FansTagLevelUpMsgContent(Parcel dest) {
		myUid = ParcelUtils.readFromParcel(dest);
		mFansTag.userIcon= ParcelUtils.readFromParcel(dest, HeadIcon.class);
		mFansTag.colorStart= ParcelUtils.readFromParcel(dest);
		mFansTag.text= ParcelUtils.readFromParcel(dest);
		mFansTag.uid= ParcelUtils.readFromParcel(dest);
		mFansTag.level= ParcelUtils.readIntFromParcel(dest);
		mFansTag.url= ParcelUtils.readFromParcel(dest);
		mFansTag.colorEnd= ParcelUtils.readFromParcel(dest);
		mFansTag.borderColor= ParcelUtils.readFromParcel(dest);
		mFansTag.tagExpMax = ParcelUtils.readLongFromParcel(dest);
		mFansTag.tagExpCur = ParcelUtils.readLongFromParcel(dest);
		mFansTag.dayExpMax = ParcelUtils.readLongFromParcel(dest);
		mFansTag.dayExpCur = ParcelUtils.readLongFromParcel(dest);
		mFansTag.dayExpDown = ParcelUtils.readIntFromParcel(dest);
		mFansTag.chosen = ParcelUtils.readIntFromParcel(dest);
		readCommonDataFromParcel(dest);
	}

	public static final Creator<FansTagLevelUpMsgContent> CREATOR = new Creator<FansTagLevelUpMsgContent>() {
		@Override
		public FansTagLevelUpMsgContent createFromParcel(Parcel source) {
			return new FansTagLevelUpMsgContent(source);
		}

		@Override
		public FansTagLevelUpMsgContent[] newArray(int size) {
			return new FansTagLevelUpMsgContent[size];
		}
	};
}
