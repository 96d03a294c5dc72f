/*
 * Converts a task-bonus chat message between UTF-8 JSON and an Android Parcel. The message holds
 * sender, task progress, gift and sponsor details. The byte[] and Parcel constructors fill fields
 * through the setters, while encode() and writeToParcel() read the public fields directly. The
 * Parcel constructor must mirror writeToParcel's order and finish with the base class's common
 * data. The message is shown only when the given userId is not positive and sent only when
 * onMicStatus is not positive.
 */
package com.torrovex.video.chat.msgcontent;

import android.os.Parcel;
import android.os.Parcelable;

import com.app.LiveMeCommonFlavor;
import com.live.immsgmodel.BaseContent;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "app:taskbonusmsgcontent", flag = 3) public class BonusTaskMsgContent extends BaseContent {

	public String uid;
	public String name;
	public String coin_desc;
	public String logo;
	public int gold;
	public int taskType;
	public int totalNumber;
	public int completedNumber;
	public String gift;
	public int verified;
	public String giftId;
	public String innerAvator;
    public String innerLink;
    public String innerName;
	public String outLink;
	public String alias;
	public boolean isNft;

	/**
	 * alias is not a parameter; it is taken from getAppName() at construction, and the sponsor
	 * fields and outLink stay null.
	 */
	public BonusTaskMsgContent(String uid, String name, String logo, String coin_desc, int gold,
			int taskType, int totalNumber, int completedNumber, String gift, int verified,
			String gift_id) {
		this.uid = uid;
		this.name = name;
		this.logo = logo;
		this.coin_desc = coin_desc;
		this.gold = gold;
		this.taskType = taskType;
		this.totalNumber = totalNumber;
		this.completedNumber = completedNumber;
		this.gift = gift;
		this.verified = verified;
		this.giftId = gift_id;
		this.alias = LiveMeCommonFlavor.getAppName();
	}

	/**
	 * The field order here must match the Parcel constructor exactly; isNft goes as 1 or 0, and
	 * the base class's common data is written last.
	 */
	@Override public void writeToParcel(Parcel dest, int flags) {
		ParcelUtils.writeToParcel(dest, uid);
		ParcelUtils.writeToParcel(dest, name);
		ParcelUtils.writeToParcel(dest, coin_desc);
		ParcelUtils.writeToParcel(dest, logo);
		ParcelUtils.writeToParcel(dest, gold);
		ParcelUtils.writeToParcel(dest, taskType);
		ParcelUtils.writeToParcel(dest, totalNumber);
		ParcelUtils.writeToParcel(dest, completedNumber);
		ParcelUtils.writeToParcel(dest, gift);
		ParcelUtils.writeToParcel(dest, verified);
		ParcelUtils.writeToParcel(dest, giftId);
		ParcelUtils.writeToParcel(dest, innerAvator);
        ParcelUtils.writeToParcel(dest, innerLink);
        ParcelUtils.writeToParcel(dest, innerName);
		ParcelUtils.writeToParcel(dest, outLink);
		ParcelUtils.writeToParcel(dest, alias);
		ParcelUtils.writeToParcel(dest, isNft ? 1 : 0);
		writeCommonDataToParcel(dest);
	}

	/**
	 * Leaves every field at its default, including alias, which only the field-wise constructor
	 * fills.
	 */
	public BonusTaskMsgContent() {
	}

	public BonusTaskMsgContent(byte[] data) {
		String jsonStr = null;
		try {
			jsonStr = new String(data, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		try {
			// A malformed payload throws JSONException, which is caught below; the object keeps
			// its defaults and the common data is not read.
			JSONObject jsonObj = new JSONObject(jsonStr);
			// optString returns "" for a missing key and optInt returns 0, so string fields
			// decoded here are empty rather than null.
			setUid(jsonObj.optString("uid"));
			setName(jsonObj.optString("name"));
			setLogo(jsonObj.optString("logo"));
			setCoin_desc(jsonObj.optString("coin_desc"));
			setGold(jsonObj.optInt("gold"));
			setTaskType(jsonObj.optInt("taskType"));
			setTotalNumber(jsonObj.optInt("totalNumber"));
			setCompletedNumber(jsonObj.optInt("completedNumber"));
			setGift(jsonObj.optString("gift"));
			setVerified(jsonObj.optInt("verified"));
			setGiftId(jsonObj.optString("gift_id"));

			// Face, link and nickname come from the nested sponsor_info object; without it, those
			// three fields stay null.
			JSONObject innerJson = jsonObj.optJSONObject("sponsor_info");
			if (innerJson != null) {
				setInnerAvator(innerJson.optString("face"));
                setInnerLink(innerJson.optString("link"));
                setInnerName(innerJson.optString("nickname"));
			}

			// The top-level "link" key fills outLink, which is separate from sponsor_info's link.
			setOutLink(jsonObj.optString("link"));
			setAlias(jsonObj.optString("alias"));
			// Only the integer 1 marks the message as NFT; a missing key or any other value gives
			// false.
			setNft(jsonObj.optInt("is_nft", 0) == 1);

			readCommonDataFromJson(jsonObj);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override public byte[] encode() {
		JSONObject json = new JSONObject();

		try {
			// On Android, JSONObject.put with a null value drops the key, so a null string field
			// is simply absent from the output.
			json.put("uid", uid);
			json.put("name", name);
			json.put("coin_desc", coin_desc);
			json.put("logo", logo);
			json.put("gold", gold);
			json.put("taskType", taskType);
			json.put("totalNumber", totalNumber);
			json.put("completedNumber", completedNumber);
			json.put("gift", gift);
			json.put("verified", verified);
			json.put("gift_id", giftId);

			// Sponsor values are written flat under face, innerlink and nickname, and the outer
			// link goes under outlink.
			json.put("face", innerAvator);
            json.put("innerlink", innerLink);
            json.put("nickname", innerName);
			json.put("outlink", outLink);

			json.put("alias", alias);
			// Written as 1 or 0 to match the integer form the decoder checks.
			json.put("is_nft", isNft ? 1 : 0);
			writeCommonDataToJson(json);
		} catch (JSONException e) {
			e.getMessage();
		}
		try {
			return json.toString().getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// Reached only if UTF-8 encoding fails, so callers of encode() may receive null.
		return null;
	}

	@Override public int describeContents() {
		return 0;
	}

	/**
	 * Returns 0.0 for any positive userId and 1.0 otherwise; for example, 42 gives 0.0, while 0 or
	 * -1 gives 1.0.
	 */
	@Override public double probabilityOfShow(int userId) {
		if (userId > 0) {
			return 0.;
		}
		return 1.;
	}

	/**
	 * Applies the same rule to onMicStatus: 1 gives 0.0, and 0 gives 1.0.
	 */
	@Override public double probabilityOfSend(int onMicStatus) {
		if (onMicStatus > 0) {
			return 0.;
		}
		return 1.;
	}

	public static final Parcelable.Creator<BonusTaskMsgContent> CREATOR =
			new Parcelable.Creator<BonusTaskMsgContent>() {
				@Override public BonusTaskMsgContent createFromParcel(Parcel source) {
					return new BonusTaskMsgContent(source);
				}

				@Override public BonusTaskMsgContent[] newArray(int size) {
					return new BonusTaskMsgContent[size];
				}
			};

	/**
	 * Reads the seventeen fields in writeToParcel's order, then the common data. Here alias comes
	 * from the parcel rather than from getAppName().
	 */
	public BonusTaskMsgContent(Parcel source) {
		setUid(ParcelUtils.readFromParcel(source));
		setName(ParcelUtils.readFromParcel(source));
		setCoin_desc(ParcelUtils.readFromParcel(source));
		setLogo(ParcelUtils.readFromParcel(source));
		setGold(ParcelUtils.readIntFromParcel(source));
		setTaskType(ParcelUtils.readIntFromParcel(source));
		setTotalNumber(ParcelUtils.readIntFromParcel(source));
		setCompletedNumber(ParcelUtils.readIntFromParcel(source));
		setGift(ParcelUtils.readFromParcel(source));
		setVerified(ParcelUtils.readIntFromParcel(source));
		setGiftId(ParcelUtils.readFromParcel(source));
		setInnerAvator(ParcelUtils.readFromParcel(source));
        setInnerLink(ParcelUtils.readFromParcel(source));
        setInnerName(ParcelUtils.readFromParcel(source));
		setOutLink(ParcelUtils.readFromParcel(source));
		setAlias(ParcelUtils.readFromParcel(source));
		setNft(ParcelUtils.readIntFromParcel(source) == 1 ? true : false);
		readCommonDataFromParcel(source);
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCoin_desc() {
		return coin_desc;
	}

	public void setCoin_desc(String coin_desc) {
		this.coin_desc = coin_desc;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public int getGold() {
		return gold;
	}

	public void setGold(int gold) {
		this.gold = gold;
	}

	public int getTaskType() {
		return taskType;
	}

	public void setTaskType(int taskType) {
		this.taskType = taskType;
	}

	public int getTotalNumber() {
		return totalNumber;
	}

	public void setTotalNumber(int totalNumber) {
		this.totalNumber = totalNumber;
	}

	public int getCompletedNumber() {
		return completedNumber;
	}

	public void setCompletedNumber(int completedNumber) {
		this.completedNumber = completedNumber;
	}

	public String getGift() {
		return gift;
	}

	public void setGift(String gift) {
		this.gift = gift;
	}

	public int getVerified() {
		return verified;
	}

	public void setVerified(int verified) {
		this.verified = verified;
	}

	public String getGiftId() {
		return giftId;
	}

	public void setGiftId(String giftId) {
		this.giftId = giftId;
	}

	public String getInnerAvator() {
		return innerAvator;
	}

	public void setInnerAvator(String innerAvator) {
		this.innerAvator = innerAvator;
	}

    public String getInnerLink() {
        return innerLink;
    }

    public void setInnerLink(String innerLink) {
        this.innerLink = innerLink;
    }

    public String getInnerName() {
        return innerName;
    }

    public void setInnerName(String innerName) {
        this.innerName = innerName;
    }

    public String getOutLink() {
		return outLink;
	}

	public void setOutLink(String outLink) {
		this.outLink = outLink;
	}

	public String getAlias() {
		return alias;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public boolean isNft() {
		return isNft;
	}

	public void setNft(boolean nft) {
		isNft = nft;
	}
}
