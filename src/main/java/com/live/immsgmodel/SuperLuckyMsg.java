/*
 * Holds the fields of a lucky-reward chat message, filled once from a JSON string by the String
 * constructor and then read through getters or overwritten through setters. Each JSON key is read
 * with optInt or optString, so a missing key leaves 0 for numbers and an empty string for text,
 * while unparseable input leaves every field at its Java default of 0 or null. The class declares
 * no CREATOR field, so the ParcelCreator lint check is suppressed on it.
 */
package com.live.immsgmodel;

import android.annotation.SuppressLint;

import app.vcall.probability.ModuleName;

import org.json.JSONException;
import org.json.JSONObject;

@ModuleName("live:superluck")
@SuppressLint("ParcelCreator")
public class SuperLuckyMsg extends AbsBaseMsgContent {

	//消息版本号
	private  int msgVer;
	private int rewardValue;
	private int rewardPower;
	//奖励道具的图，
	private String rewardImage;
	public static final int MSG_VER = 1;
	//中奖金币类型
	public static final int REWARD_TYPE_GOLD = 1;
	/**
	 * Filled from the rewardType key; the value 1 matches REWARD_TYPE_GOLD, and any other number
	 * is stored unchanged.
	 */
	private int rewardType;
	private int totalValue;
	private String giftId;
	private String giftName;
	private String giftImage;
	private String hostId;
	private String uid;
	private String uname;
	private String logo;
	private String tabId;
	private String lockGiftId;
	/**
	 * Read as an integer, not a boolean, so whatever number the sender uses is kept as is.
	 */
	private int isMax;
	private String rewardUrl;
	private int isMaxPet;
	private String rewardPetUrl;
	private String rewardPetImage;

	public String getGiftId() {
		return giftId;
	}

	public String getGiftImage() {
		return giftImage;
	}

	public String getGiftName() {
		return giftName;
	}

	public String getHostId() {
		return hostId;
	}

	public int getIsMax() {
		return isMax;
	}

	public String getLockGiftId() {
		return lockGiftId;
	}

	public String getLogo() {
		return logo;
	}

	/**
	 * Accessor pair for isMaxPet, named without the is prefix; setMaxPet writes the same field.
	 */
	public int getMaxPet() {
		return isMaxPet;
	}

	public int getMsgVer() {
		return msgVer;
	}

	public String getRewardImage() {
		return rewardImage;
	}

	public String getRewardPetImage() {
		return rewardPetImage;
	}

	public String getRewardPetUrl() {
		return rewardPetUrl;
	}

	public int getRewardPower() {
		return rewardPower;
	}

	public int getRewardType() {
		return rewardType;
	}

	public String getRewardUrl() {
		return rewardUrl;
	}

	public int getRewardValue() {
		return rewardValue;
	}

	public String getTabId() {
		return tabId;
	}

	public int getTotalValue() {
		return totalValue;
	}

	public String getUid() {
		return uid;
	}

	public String getUname() {
		return uname;
	}

	public void setGiftId(String giftId) {
		this.giftId = giftId;
	}

	public void setGiftImage(String giftImage) {
		this.giftImage = giftImage;
	}

	public void setGiftName(String giftName) {
		this.giftName = giftName;
	}

	public void setHostId(String hostId) {
		this.hostId = hostId;
	}

	public void setIsMax(int isMax) {
		this.isMax = isMax;
	}

	public void setLockGiftId(String lockGiftId) {
		this.lockGiftId = lockGiftId;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public void setMaxPet(int isMaxPet) {
		this.isMaxPet = isMaxPet;
	}

	public void setMsgVer(int msgVer) {
		this.msgVer = msgVer;
	}

	public void setRewardImage(String rewardImage) {
		this.rewardImage = rewardImage;
	}

	public void setRewardPetImage(String rewardPetImage) {
		this.rewardPetImage = rewardPetImage;
	}

	public void setRewardPetUrl(String rewardPetUrl) {
		this.rewardPetUrl = rewardPetUrl;
	}

	public void setRewardPower(int rewardPower) {
		this.rewardPower = rewardPower;
	}

	public void setRewardType(int rewardType) {
		this.rewardType = rewardType;
	}

	public void setRewardUrl(String rewardUrl) {
		this.rewardUrl = rewardUrl;
	}

	public void setRewardValue(int rewardValue) {
		this.rewardValue = rewardValue;
	}

	public void setTabId(String tabId) {
		this.tabId = tabId;
	}

	public void setTotalValue(int totalValue) {
		this.totalValue = totalValue;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setUname(String uname) {
		this.uname = uname;
	}



	/**
	 * Leaves every field at its Java default, so strings stay null until a setter assigns them.
	 */
	public SuperLuckyMsg() {

	}

	/**
	 * Covers msgVer through lockGiftId only; isMax, rewardUrl and the pet fields never appear in
	 * this text.
	 */
	@Override
	public String toString() {
		return "SuperLuckyMsg{" +
				"msgVer='" + msgVer + '\'' +
				", rewardValue='" + rewardValue + '\'' +
				", rewardPower='" + rewardPower + '\'' +
				", rewardImage='" + rewardImage + '\'' +
				", rewardType=" + rewardType +
				", totalValue=" + totalValue +
				", giftId=" + giftId +
				", giftName=" + giftName +
				", giftImage=" + giftImage +
				", hostId='" + hostId + '\'' +
				", uid=" + uid +
				", uname=" + uname +
				", logo=" + logo +
				", tabId=" + tabId +
				", lockGiftId=" + lockGiftId +
				'}';
	}

	/**
	 * Parses the whole payload in one pass inside one try. Input "abc" throws from the JSONObject
	 * constructor before any assignment, giving 0 for numbers and null for strings. A valid "{}"
	 * gives 0 and empty strings instead.
	 */
	@SuppressWarnings({"WeakerAccess"})
	public SuperLuckyMsg(String string) {
		try {
			JSONObject jsonObject = new JSONObject(string);

			msgVer = jsonObject.optInt("msgVer");
			rewardValue = jsonObject.optInt("rewardValue");
			rewardPower = jsonObject.optInt("rewardPower");
			// The value comes from the key rewardImage2, not rewardImage, so a payload that
			// carries only rewardImage leaves this field empty.
			rewardImage = jsonObject.optString("rewardImage2");
			rewardType = jsonObject.optInt("rewardType");
			totalValue = jsonObject.optInt("totalValue");
			giftId = jsonObject.optString("giftId");
			giftName = jsonObject.optString("giftName");
			giftImage = jsonObject.optString("giftImage");
			hostId = jsonObject.optString("hostId");
			uid = jsonObject.optString("uid");
			uname = jsonObject.optString("uname");
			logo = jsonObject.optString("logo");
			tabId = jsonObject.optString("tabId");
			lockGiftId = jsonObject.optString("lockGiftId");
			isMax = jsonObject.optInt("isMax");
			rewardUrl = jsonObject.optString("rewardUrl");
			isMaxPet = jsonObject.optInt("isMaxPet");
			rewardPetUrl = jsonObject.optString("rewardPetUrl");
			rewardPetImage = jsonObject.optString("rewardPetImage");
		} catch (JSONException e) {
			e.getMessage();
		}
	}


}
