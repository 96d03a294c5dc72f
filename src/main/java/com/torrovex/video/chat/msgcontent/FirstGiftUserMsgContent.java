/*
 * Holds a notice about a user's first gift, or their entry, marked by msgType (TYPE_ENTER is 1,
 * TYPE_GIFT is 2), with a gift count and the user's id, name and logo. encode() and the byte[]
 * constructor convert it to and from UTF-8 JSON, and writeToParcel() with the Parcel constructor
 * convert it through a Parcel; both put the inherited common data last. Send and show
 * probabilities are both 1 only when the population passed in is 0 or less, and 0 otherwise.
 */
package com.torrovex.video.chat.msgcontent;

import android.os.Parcel;

import com.live.immsgmodel.BaseContent;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "app:giftusermsg", flag= 3)
public class FirstGiftUserMsgContent extends BaseContent {
	public static final int TYPE_ENTER = 1;
	public static final int TYPE_GIFT = 2;

	private int msgType;
	private int giftCount;
	private String userId;
	private String userName;
	private String userLogo;

	/**
	 * Leaves every field at its Java default: msgType and giftCount 0, strings null.
	 */
	public FirstGiftUserMsgContent() {
	}

	public FirstGiftUserMsgContent(int type, int count, String userId, String userName, String userLogo){
		this.msgType = type;
		this.giftCount = count;
		this.userId = userId;
		this.userName = userName;
		this.userLogo = userLogo;
	}

	public int getMsgType() {
		return msgType;
	}

	public void setMsgType(int msgType) {
		this.msgType = msgType;
	}

	public int getGiftCount() {
		return giftCount;
	}

	public void setGiftCount(int giftCount) {
		this.giftCount = giftCount;
	}

	public String getUserId() {
		return userId;
	}

	/**
	 * Overrides the BaseContent method, so any setUserId call on this type stores into this
	 * class's own userId field.
	 */
	@Override
	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserLogo() {
		return userLogo;
	}

	public void setUserLogo(String userLogo) {
		this.userLogo = userLogo;
	}

	@Override
	public double probabilityOfSend(int currentPopulation) {
		// For example, a population of 5 gives 0 and a population of 0 gives 1.
		if (currentPopulation > 0) {
			return 0d;
		}
		return 1.0d;
	}

	@Override
	public double probabilityOfShow(int currentPopulation) {
		if (currentPopulation > 0) {
			return 0d;
		}
		return 1.0d;
	}

	@Override
	public byte[] encode() {
		JSONObject jsonObj = new JSONObject();

		try {
			jsonObj.put("msgType", this.msgType);
			jsonObj.put("giftCount", this.giftCount);
			// A null userId, userName or userLogo makes org.json drop that key, and decoding then
			// returns "" for it.
			jsonObj.put("userId", this.userId);
			jsonObj.put("userName", this.userName);
			jsonObj.put("userLogo", this.userLogo);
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

	public FirstGiftUserMsgContent(byte[] data) {
		String jsonStr = null;
		try {
			jsonStr = new String(data, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		try {
			JSONObject jsonObj = new JSONObject(jsonStr);
			// optInt falls back to 0 for a missing msgType, which matches neither TYPE_ENTER nor
			// TYPE_GIFT.
			setMsgType(jsonObj.optInt("msgType", 0));
			setGiftCount(jsonObj.optInt("giftCount", 0));
			setUserId(jsonObj.optString("userId"));
			setUserName(jsonObj.optString("userName"));
			setUserLogo(jsonObj.optString("userLogo"));
			readCommonDataFromJson(jsonObj);
		} catch (JSONException e) {
			// On a parse failure the fields already set keep their values and the rest stay at
			// defaults.
			e.printStackTrace();
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		ParcelUtils.writeToParcel(dest, msgType);
		ParcelUtils.writeToParcel(dest, giftCount);
		ParcelUtils.writeToParcel(dest, userId);
		ParcelUtils.writeToParcel(dest, userName);
		ParcelUtils.writeToParcel(dest, userLogo);
		writeCommonDataToParcel(dest);
	}

	/**
	 * Reads the two ints, the three strings and the common data in the order writeToParcel wrote
	 * them.
	 */
	public FirstGiftUserMsgContent(Parcel dest) {
		setMsgType(ParcelUtils.readIntFromParcel(dest));
		setGiftCount(ParcelUtils.readIntFromParcel(dest));
		setUserId(ParcelUtils.readFromParcel(dest));
		setUserName(ParcelUtils.readFromParcel(dest));
		setUserLogo(ParcelUtils.readFromParcel(dest));
		readCommonDataFromParcel(dest);
	}

	public static final Creator<FirstGiftUserMsgContent> CREATOR = new Creator<FirstGiftUserMsgContent>() {
		@Override
		public FirstGiftUserMsgContent createFromParcel(Parcel source) {
			return new FirstGiftUserMsgContent(source);
		}

		@Override
		public FirstGiftUserMsgContent[] newArray(int size) {
			return new FirstGiftUserMsgContent[size];
		}
	};
}
