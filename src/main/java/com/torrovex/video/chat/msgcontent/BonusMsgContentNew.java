/*
 * Converts a bonus chat message between UTF-8 JSON and an Android Parcel. The byte[] constructor
 * parses JSON and encode() builds it, while writeToParcel() writes to a Parcel that the Parcel
 * constructor (reached through CREATOR) reads back. The Parcel constructor must read fields in
 * exactly the order writeToParcel writes them, ending with the base class's common data. Decoding
 * reads timing values from a nested countdown_data object and version and grab settings from a
 * nested newExt object. Two local flags, isNeedAddMessage and isNewChest, go through neither
 * encoding.
 */
package com.torrovex.video.chat.msgcontent;

import android.os.Parcel;
import android.os.Parcelable;

import com.live.immsgmodel.BaseContent;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The tag value is the message type name this content class is registered under; encode() and the
 * byte[] constructor define only the payload that travels with it.
 */
@MessageTag(value = "app:bonusmsgcontent:new", flag = 3)
public class BonusMsgContentNew extends BaseContent {

	private String command;
	private int countdown;

    private int coin_type;
    private String coin_desc;
    private String gift_id;
    private boolean isNft;

	public String getCoin_desc() {
		return coin_desc;
	}

	public void setCoin_desc(String coin_desc) {
		this.coin_desc = coin_desc;
	}

	public int getCoin_type() {
		return coin_type;
	}

	public void setCoin_type(int coin_type) {
		this.coin_type = coin_type;
	}


	/**
	 * Decoded from newExt's "countdown" key, so it is separate from countdown, which comes from
	 * countdown_data; encode() writes it under the key "countdownSelect".
	 */
	private int countdownSelect;

	public int getCountdownSelect() {
		return countdownSelect;
	}

	public int getCountdown() {
		return countdown;
	}

	public String getCommand() {
		return command;
	}

	private String ver;
	private int grab_condition;
	private int permill;
	private String logo;
	private String name;
	private String uid;
	private String bonusid;
	private String redpkt_url;

	public String getGift_id() {
		return gift_id;
	}

	public int getGrab_condition() {
		return grab_condition;
	}

	public String getRedpkt_url() {
		return redpkt_url;
	}

	public void setRedpkt_url(String redpkt_url) {
		this.redpkt_url = redpkt_url;
	}

	public String getBonusId() {
		return bonusid;
	}

	public int getGold() {
		return gold;
	}

	private int gold;

	/**
	 * Null becomes "" here, so encode() and writeToParcel() never emit null for logo, uid or name,
	 * and a null passed to the first constructor comes back as "" after a round trip.
	 */
	public String getUserLogoUrl() {
		return (logo == null) ? "" : logo;
	}

	public String getUserId() {
		return (uid == null) ? "" : uid;
	}

	public int getPermill() {
		return permill;
	}

	public String getUserNickname() {
		return (name == null) ? "" : name;
	}

	public long getTime() {
		return time;
	}

	public long getNowtime() {
		return nowtime;
	}

	public long getGrab_start_time() {
		return grab_start_time;
	}

	public long getGrab_end_time() {
		return grab_end_time;
	}

	private long time;
	private long nowtime;
	private long grab_start_time;
	private long grab_end_time;
	private int delay;

	public int getDelay() {
		return delay;
	}

	public String getVer() {
		return ver;
	}

	public boolean isNeedAddMessage() {
		return isNeedAddMessage;
	}

	public void setIsNeedAddMessage(boolean isNeedAddMessage) {
		this.isNeedAddMessage = isNeedAddMessage;
	}

	/**
	 * Local-only flags that neither encoding writes, so every decoded or unparcelled copy starts
	 * at true and false.
	 */
	private boolean isNeedAddMessage = true;
	private boolean isNewChest = false;

	public void setNewChest(boolean value) {
		this.isNewChest = value;
	}

	public boolean isNewChest() {
		return isNewChest;
	}

	/**
	 * Sets only sender, amount, coin and URL values; timing, countdown, version and gift fields
	 * stay 0 or null and isNft stays false.
	 */
	public BonusMsgContentNew(String uid, String name, String logo, int gold,
                              String bonusid, int permill, String coin_desc, int coin_type,
                              String redpktUrl) {
		super();
		this.uid = uid;
		this.name = name;
		this.logo = logo;
		this.gold = gold;
		this.bonusid = bonusid;
		this.permill = permill;
		this.coin_desc = coin_desc;
		this.coin_type = coin_type;
		this.redpkt_url = redpktUrl;
	}

	/**
	 * Reads in writeToParcel's order; swapping any two reads shifts every later value. The NFT
	 * flag arrives as an int where 1 means true, and the common data comes last because it is
	 * written last.
	 */
	public BonusMsgContentNew(Parcel in) {
		super();
		this.gold = ParcelUtils.readIntFromParcel(in);
		this.uid = ParcelUtils.readFromParcel(in);
		this.name = ParcelUtils.readFromParcel(in);
		this.logo = ParcelUtils.readFromParcel(in);
		this.bonusid = ParcelUtils.readFromParcel(in);
		this.permill = ParcelUtils.readIntFromParcel(in);
		this.coin_desc = ParcelUtils.readFromParcel(in);
		this.coin_type = ParcelUtils.readIntFromParcel(in);
		this.redpkt_url = ParcelUtils.readFromParcel(in);
		this.delay = ParcelUtils.readIntFromParcel(in);
		this.nowtime = ParcelUtils.readLongFromParcel(in);
		this.time = ParcelUtils.readLongFromParcel(in);
		this.grab_start_time = ParcelUtils.readLongFromParcel(in);
		this.grab_end_time = ParcelUtils.readLongFromParcel(in);
		this.countdown = ParcelUtils.readIntFromParcel(in);
		this.ver = ParcelUtils.readFromParcel(in);
		this.grab_condition = ParcelUtils.readIntFromParcel(in);
		this.countdownSelect = ParcelUtils.readIntFromParcel(in);
		this.command = ParcelUtils.readFromParcel(in);
		this.gift_id = ParcelUtils.readFromParcel(in);
		this.isNft = ParcelUtils.readIntFromParcel(in) == 1;
		readCommonDataFromParcel(in);
	}

	/**
	 * UTF-8 support is guaranteed by the Java platform, so the first catch is not expected to run.
	 */
	public BonusMsgContentNew(byte[] data) {
		String jsonStr = null;
		try {
			jsonStr = new String(data, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		try {
			// A malformed payload throws JSONException, which is caught below; the fields then
			// keep their defaults and readCommonDataFromJson is skipped.
			JSONObject jsonObj = new JSONObject(jsonStr);
			this.gold = jsonObj.optInt("gold", 0);
			this.uid = jsonObj.optString("uid", "");
			this.name = jsonObj.optString("name", "");
			this.logo = jsonObj.optString("logo", "");
			this.bonusid = jsonObj.optString("bonusid", "");
			// A missing permill key yields 1000 rather than 0; for example, payload {"gold":5}
			// decodes to gold 5 and permill 1000.
			this.permill = jsonObj.optInt("permill", 1000);
			this.coin_desc = jsonObj.optString("coin_desc");
			this.coin_type = jsonObj.optInt("coin_type");
			this.redpkt_url = jsonObj.optString("redpkt_url");
			this.delay = jsonObj.optInt("delay");
			this.nowtime = jsonObj.optLong("nowtime");
			// If countdown_data is absent, time, grab_start_time, grab_end_time and countdown all
			// remain 0.
			JSONObject time_jsonObj = jsonObj.optJSONObject("countdown_data");
			if (time_jsonObj != null) {
				this.time = time_jsonObj.optLong("time");
				this.grab_start_time = time_jsonObj.optLong("grab_start_time");
				this.grab_end_time = time_jsonObj.optLong("grab_end_time");
				this.countdown = time_jsonObj.optInt("countdown");
			}

			// If newExt is absent, ver, command and gift_id stay null, and grab_condition and
			// countdownSelect stay 0.
			JSONObject newExtObj = jsonObj.optJSONObject("newExt");
			if (newExtObj != null) {
				this.ver = newExtObj.optString("ver");
				this.grab_condition = newExtObj.optInt("grab_condition");
				this.countdownSelect = newExtObj.optInt("countdown");
				this.command = newExtObj.optString("command");
				this.gift_id = newExtObj.optString("gift_id");
			}
			// Only the integer 1 sets isNft; a missing key, 0 or any other number leaves it false.
			this.isNft = jsonObj.optInt("is_nft", 0) == 1;

			readCommonDataFromJson(jsonObj);
		} catch (JSONException e) {
			e.getMessage();
		}
	}

	@Override
	public byte[] encode() {
		JSONObject json = new JSONObject();

		try {
			// Builds one flat object: the timing and newExt values go at the top level under their
			// own field names.
			json.put("gold", getGold());
			json.put("uid", getUserId());
			json.put("name", getUserNickname());
			json.put("logo", getUserLogoUrl());
			json.put("bonusid", getBonusId());
			json.put("permill", getPermill());
            json.put("coin_desc", getCoin_desc());
            json.put("coin_type", getCoin_type());
			json.put("redpkt_url", getRedpkt_url());
			json.put("delay", getDelay());
			json.put("nowtime", getNowtime());
			json.put("time", getTime());
			json.put("grab_start_time", getGrab_start_time());
			json.put("grab_end_time", getGrab_end_time());
			json.put("countdown", getCountdown());
			json.put("ver", getVer());
			json.put("grab_condition", getGrab_condition());
			json.put("countdownSelect", getCountdownSelect());
			json.put("command", getCommand());
			json.put("gift_id", getGift_id());
			json.put("is_nft", isNft());
			writeCommonDataToJson(json);
		} catch (JSONException e) {
			// A failed put is swallowed, and whatever was added before it is still encoded below.
			e.getMessage();
		}

		try {
			return json.toString().getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel p1, int p2) {
		// This order is the contract with the Parcel constructor, so a new field must go at the
		// same position on both sides, before the common data.
		ParcelUtils.writeToParcel(p1, getGold());
		ParcelUtils.writeToParcel(p1, getUserId());
		ParcelUtils.writeToParcel(p1, getUserNickname());
		ParcelUtils.writeToParcel(p1, getUserLogoUrl());
		ParcelUtils.writeToParcel(p1, getBonusId());
		ParcelUtils.writeToParcel(p1, getPermill());
        ParcelUtils.writeToParcel(p1, getCoin_desc());
        ParcelUtils.writeToParcel(p1, getCoin_type());
		ParcelUtils.writeToParcel(p1, getRedpkt_url());
		ParcelUtils.writeToParcel(p1, getDelay());
		ParcelUtils.writeToParcel(p1, getNowtime());
		ParcelUtils.writeToParcel(p1, getTime());
		ParcelUtils.writeToParcel(p1, getGrab_start_time());
		ParcelUtils.writeToParcel(p1, getGrab_end_time());
		ParcelUtils.writeToParcel(p1, getCountdown());
		ParcelUtils.writeToParcel(p1, getVer());
		ParcelUtils.writeToParcel(p1, getGrab_condition());
		ParcelUtils.writeToParcel(p1, getCountdownSelect());
		ParcelUtils.writeToParcel(p1, getCommand());
		ParcelUtils.writeToParcel(p1, getGift_id());
		ParcelUtils.writeToParcel(p1, isNft() ? 1 : 0);
		writeCommonDataToParcel(p1);
	}

	public static final Parcelable.Creator<BonusMsgContentNew> CREATOR = new Parcelable.Creator<BonusMsgContentNew>() {
		@Override
		public BonusMsgContentNew createFromParcel(Parcel source) {
			return new BonusMsgContentNew(source);
		}

		@Override
		public BonusMsgContentNew[] newArray(int size) {
			return new BonusMsgContentNew[size];
		}
	};

	/**
	 * Both probabilities are fixed at 1.0 whatever userId or onMicStatus is passed.
	 */
	@Override
	public double probabilityOfShow(int userId) {
		return 1.;
	}

	@Override
	public double probabilityOfSend(int onMicStatus) {
		return 1.;
	}

	public boolean isNft() {
		return isNft;
	}

	public void setNft(boolean nft) {
		isNft = nft;
	}
}
