/*
 * Base for the chat message models here: it extends the RongCloud message content type, leaves the
 * two probability hooks abstract, and keeps the sender's display data in one CommonData object.
 * CommonData travels inside a message as a single JSON string, written by writeCommonDataToParcel
 * or writeCommonDataToJson and parsed back by CommonData.fromJson, so the key names in toJson and
 * fromJson must stay in step. Most setters write straight into the current CommonData, so
 * replacing it through setCommonData drops anything set earlier. VipLevelInfo has its own JSON and
 * parcel forms as well.
 */
package com.live.immsgmodel;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.app.user.account.AccountManager2;
import com.app.user.vip.CardVipLevelInnerBean;

import app.vcall.probability.ProbabilityProvider;

import io.rong.common.ParcelUtils;
import io.rong.imlib.model.MessageContent;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseContent extends MessageContent implements ProbabilityProvider {

	/**
	 * Changed only through setIsMine; AbsBaseMsgContent sets it to true on the wrapper it sends.
	 */
	private boolean isMine = false;
	public int userNameColor = 0;
	/**
	 * setCommonData ignores null, and the read methods replace this with a freshly parsed object
	 * that is never null.
	 */
	public CommonData commonData = new CommonData();
	/**
	 * Filled only by getCUUIDFromJson in this class and stays null until that runs.
	 */
	public String _cuuid_ = null;

	public BaseContent() {
	}

	/**
	 * Ignores data and leaves every field at its default.
	 */
	public BaseContent(byte [] data) {
	}

	public boolean getArtifactStatus() {
		return commonData.artifactStatus;
	}

	public int getLegionLevel() {
		return commonData.legionLevel;
	}

	public void setLegionLevel(int legionLevel) {
		commonData.legionLevel = legionLevel;
	}

	public void setArtifactStatus(boolean status) {
		commonData.artifactStatus  = status;
	}

	/**
	 * 从json读取CUUID
	 */
	public void getCUUIDFromJson(JSONObject data){
		// A null object leaves _cuuid_ unchanged, while a missing "_cuuid_" key sets it to an
		// empty string, not null.
		if(data != null) {
			_cuuid_ = data.optString("_cuuid_");
		}
	}

	/**
	 * Expects the JSON string that writeCommonDataToParcel wrote at this position; a null or empty
	 * string gives a CommonData with default values.
	 */
	public void readCommonDataFromParcel(Parcel in) {
		String commonJson = (String)ParcelUtils.readFromParcel(in);
		commonData = CommonData.fromJson(commonJson);
	}

	public void writeCommonDataToParcel(Parcel parcel) {
		ParcelUtils.writeToParcel(parcel, commonData.toJson());
	}

	/**
	 * Reads the string form stored by writeCommonDataToJson; a missing key becomes "" and so
	 * yields default values.
	 */
	public void readCommonDataFromJson(JSONObject data){
		String commentDataJson = data.optString("commonData", "");
		commonData = CommonData.fromJson(commentDataJson);
	}

	public void writeCommonDataToJson(JSONObject data){
		try {
			// Stored as a JSON string, not a nested object, so a reader must parse it a second
			// time.
			data.put("commonData", commonData.toJson());
		} catch (JSONException e) {
		}
	}

	public void setCommonData(CommonData commonData) {
		if (commonData != null) {
			this.commonData = commonData;
		}
	}

	public CommonData getCommonData() {
		return commonData;
	}

	public void setIdScore(String idScore) {
		commonData.idScore = idScore;
	}

	public void setPrerogative(String prerogative) {
		commonData.prerogative = prerogative;
	}

	public void setChatFrame(String chatFrame) {
		commonData.chatFrame = chatFrame;
	}

	public void setUserId(String userId) {
		commonData.uid = userId;
	}

	public void setChatBubbleUrl(String chatBubbleUrl) {
		commonData.chatBubbleUrl = chatBubbleUrl;
	}

	public void setChatBubbleFontColor(String chatBubbleFontColor) {
		commonData.bubbleFontColor = chatBubbleFontColor;
	}

	public void setTagBean(TagBean tagBean) {
		commonData.tagBean = tagBean;
	}

	public void setVipLevelInfo(VipLevelInfo vipLevelInfo) {
		commonData.vipLevelInfo = vipLevelInfo;
	}

	public void setRewardRight(String rewardRight) {
		commonData.rewardRight = rewardRight;
	}

	/**
	 * Treats rewardRight as a string of '0' and '1' flags indexed from zero, padding with '0' when
	 * index lies past the end; index must not be negative. For example, an empty string with index
	 * 2 and true gives "001", "10" with index 0 and false gives "00", and "1" with index 3 and
	 * true gives "1001".
	 */
	public void setRewardRightByIndex(int index, boolean value) {
		if (TextUtils.isEmpty(commonData.rewardRight)) {
			StringBuilder builder = new StringBuilder();
			// Builds index + 1 characters where only the last one comes from value.
			for (int i = 0; i < index + 1; i++) {
				if (index == i) {
					builder.append(value ? "1" : "0");
				} else {
					builder.append("0");
				}
			}
			commonData.rewardRight = builder.toString();
		} else {
			char[] chars = commonData.rewardRight.toCharArray();
			if (chars != null && index < chars.length) {
				chars[index] = value ? '1' : '0';
				commonData.rewardRight = new String(chars);
			} else {
				// Grows the string to index + 1 chars, keeping the old flags and zero-filling the
				// gap.
				char[] locationChars = new char[index + 1];
				for (int i = 0; i < locationChars.length; i++) {
					if (index == i) {
						locationChars[i] = value ? '1' : '0';
					} else {
						if(i < chars.length) {
							locationChars[i] = chars[i];
						} else {
							locationChars[i] = '0';
						}
					}
				}
				commonData.rewardRight = new String(locationChars);
			}
		}
	}

	public void setIsNewUser(int isNewUser) {
		commonData.isNewUser = isNewUser;
	}

	public boolean isNewUser() {
		// Only the value 1 counts as new; any other number, 2 included, returns false.
		return commonData.isNewUser == 1;
	}

	public void setFanLevel(int fanLevel) {
		commonData.fanLevel = fanLevel;
	}

	public void setGuardType(int guardType) {
		commonData.guardType = guardType;
	}

	public void setFamilyBadgeUrl(String familyBadgeUrl) {
		commonData.familyBadgeUrl = familyBadgeUrl;
	}

	/**
	 * Setting mine to false clears only the flag. The level copied earlier is kept.
	 */
	public void setIsMine(boolean mine) {
		isMine = mine;
		if (mine) {
			// Needs a current account in AccountManager2 and reads its level at the moment of the
			// call.
			commonData.level = AccountManager2.INSTANCE.getCurrentAccount().level;
		}
	}

	public String getChatFrame() {
		return commonData.chatFrame;
	}

	public String getChatBubbleUrl() {
		return commonData.chatBubbleUrl;
	}

	public String getChatBubbleFontColor() {
		return commonData.bubbleFontColor;
	}

	public boolean getIsMine() {
		return isMine;
	}

	public void setAdmin(int level) {
		commonData.adminType = level;
	}

	public int getAdmin() {
		return commonData.adminType;
	}

	public void setWatchSource(int ws) {
        commonData.watchSource = ws;
    }

	public void setWatchSource2(int ws) {
		commonData.watchSource2 = ws;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
	}

	@Override
	public byte[] encode() {
		// A subclass that does not override this encodes no payload.
		return new byte[0];
	}

	@Override
	public abstract double probabilityOfSend(int totalNum);

	@Override
	public abstract double probabilityOfShow(int totalNum);

	/**
	 * Test helper that replaces commonData as a whole, so fields set earlier are lost; watchSource
	 * and watchSource2 each fall in 0 to 10 inclusive, and level stays 1.
	 */
	public void setRandomCommonDataForTest() {
		CommonData c = new CommonData();
		c.watchSource = new Random().nextInt(11);
		c.watchSource2 = new Random().nextInt(11);
		c.idScore = "";
		c.prerogative = "";
		c.rewardRight = "";
		setCommonData(c);
	}

	/**
	 * 标签信息
	 */
	public static class TagBean {
		public String tagUid;
		public String tagUrl;
		public String tagColorStart;
		public String tagColorEnd;
		public String tagBorderColor;
		public String tagText;
		public int tagLevel;
	}


	/**
	 * VIP 等级信息
	 */
	public static class VipLevelInfo implements Parcelable {

		public static final Creator<VipLevelInfo> CREATOR = new Creator<VipLevelInfo>() {
			@Override
			public VipLevelInfo createFromParcel(Parcel in) {
				return new VipLevelInfo(in);
			}

			@Override
			public VipLevelInfo[] newArray(int size) {
				return new VipLevelInfo[size];
			}
		};
		public String vipUrl = "";
		public String vipColorStart = "";
		public String vipColorEnd = "";
		public String vipBorderColor = "";
		public int vipLevel;
		public int vipType;
		public String vipPageUrl = "";
		public long currentExp = 0;
		public long totalExp = 0;
		public int minLevel;
		public int maxLevel;
		public int maxLevelIsSvip;
		public String cardColorStart = "";
		public String cardColorEnd = "";
		public String msgBorderColor = "";
		public String vipBorder = "";
		public String rechargeBgColor = "";
		public String rechargeBgLeftIcon = "";
		public String rechargeBgRightIcon = "";
		public String deltaExp = "";
		public String privilegeTips = "";
		/**
		 * Both notice flags come from the nested "notice_remind_data" object and stay 0 when that
		 * object is absent.
		 */
		public int downgradeNotice;

		public int newPrivilegeNotice;

		/**
		 * Null unless the JSON has a non-empty "vPrivileges" array or the parcel carries a list.
		 */
		public List<CardVipLevelInnerBean> nextPrivileges;

		public VipLevelInfo() {
		}

		public VipLevelInfo(JSONObject data) {
			// optString without a fallback also returns "" for a missing key, so absent keys leave
			// strings empty and numbers 0.
			vipUrl = data.optString("vipUrl");
			vipColorStart = data.optString("vipColorStart");
			vipColorEnd = data.optString("vipColorEnd");
			// The key spelling "vipBoderColor" must match both toJson methods.
			vipBorderColor = data.optString("vipBoderColor");
			vipLevel = data.optInt("vipLevel");
			vipType = data.optInt("vipType");
			vipPageUrl = data.optString("vipPageUrl");
			currentExp = data.optLong("vOverExp", 0);
			totalExp = data.optLong("vCardTotalExp", 0);
			minLevel = data.optInt("vCardMinLevel", 0);
			maxLevel = data.optInt("vCardMaxLevel", 0);
			maxLevelIsSvip = data.optInt("vCardMaxLevelIsSvip", 0);
			cardColorStart = data.optString("vCardColorStart", "");
			cardColorEnd = data.optString("vCardColorEnd", "");
			msgBorderColor = data.optString("vMsgBorderColor", "");
			vipBorder = data.optString("vBorder", "");
			rechargeBgColor = data.optString("vBgColor", "");
			rechargeBgLeftIcon = data.optString("vBgLeftIcon", "");
			rechargeBgRightIcon = data.optString("vBgRightIcon", "");
			deltaExp = data.optString("vDeltaExp", "");
			privilegeTips = data.optString("vRechargeTips", "");
			JSONObject noticeObj = data.optJSONObject("notice_remind_data");
			if (noticeObj != null) {
				downgradeNotice = noticeObj.optInt("vip_downgrade_notice", 0);
				newPrivilegeNotice = noticeObj.optInt("vip_new_privilege_notice", 0);
			}

			JSONArray privilegeArr = data.optJSONArray("vPrivileges");
			if (privilegeArr != null && privilegeArr.length() > 0) {
				nextPrivileges = new ArrayList<>();
				for (int i = 0; i < privilegeArr.length(); i++) {
					// An entry that is not an object makes getJSONObject throw, and it is skipped,
					// so the list can be shorter than the array.
					try {
						JSONObject obj = privilegeArr.getJSONObject(i);
						if (obj != null) {
							CardVipLevelInnerBean innerBean = new CardVipLevelInnerBean(obj);
							nextPrivileges.add(innerBean);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}

		}

		/**
		 * Must read fields in exactly the order writeToParcel writes them; any change there needs
		 * the same change here.
		 */
		public VipLevelInfo(Parcel in) {
			vipUrl = in.readString();
			vipColorStart = in.readString();
			vipColorEnd = in.readString();
			vipBorderColor = in.readString();
			vipLevel = in.readInt();
			vipType = in.readInt();
			vipPageUrl = in.readString();
			// written with writeFloat, so read back the same way
			currentExp = (long) in.readFloat();
			totalExp = (long) in.readFloat();
			minLevel = in.readInt();
			maxLevel = in.readInt();
			maxLevelIsSvip = in.readInt();
			cardColorStart = in.readString();
			cardColorEnd = in.readString();
			msgBorderColor = in.readString();
			vipBorder = in.readString();
			rechargeBgColor = in.readString();
			rechargeBgLeftIcon = in.readString();
			rechargeBgRightIcon = in.readString();
			deltaExp = in.readString();
			privilegeTips = in.readString();
			downgradeNotice = in.readInt();
			newPrivilegeNotice = in.readInt();
			// Returns null when a null list was written, matching the null the JSON constructor
			// leaves.
			nextPrivileges = in.createTypedArrayList(CardVipLevelInnerBean.CREATOR);
		}

		/**
		 * Uses the same keys the JSON constructor reads; "vPrivileges" is left out when the list
		 * is null or empty.
		 */
		public JSONObject toJson() {
			JSONObject data = new JSONObject();
			try {
				data.put("vipUrl", vipUrl);
				data.put("vipColorStart", vipColorStart);
				data.put("vipColorEnd", vipColorEnd);
				data.put("vipBoderColor", vipBorderColor);
				data.put("vipLevel", vipLevel);
				data.put("vipType", vipType);
				data.put("vipPageUrl", vipPageUrl);
				data.put("vOverExp", currentExp);
				data.put("vCardTotalExp", totalExp);
				data.put("vCardMinLevel", minLevel);
				data.put("vCardMaxLevel", maxLevel);
				data.put("vCardMaxLevelIsSvip", maxLevelIsSvip);
				data.put("vCardColorStart", cardColorStart);
				data.put("vCardColorEnd", cardColorEnd);
				data.put("vMsgBorderColor", msgBorderColor);
				data.put("vBorder", vipBorder);
				data.put("vBgColor", rechargeBgColor);
				data.put("vBgLeftIcon", rechargeBgLeftIcon);
				data.put("vBgRightIcon", rechargeBgRightIcon);
				data.put("vDeltaExp", deltaExp);
				data.put("vRechargeTips", privilegeTips);

				// The notice object is always written, even when both flags are 0.
				JSONObject noticeObj = new JSONObject();
				noticeObj.put("vip_downgrade_notice", downgradeNotice);
				noticeObj.put("vip_new_privilege_notice", newPrivilegeNotice);
				data.put("notice_remind_data", noticeObj);

				if (nextPrivileges != null && !nextPrivileges.isEmpty()) {
					JSONArray array = new JSONArray();
					for (CardVipLevelInnerBean innerBean : nextPrivileges) {
						array.put(innerBean.toJson());
					}
					data.put("vPrivileges", array);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

			return data;
		}

		@Override
		public String toString() {
			return "VipLevelInfo{" +
					"vipUrl='" + vipUrl + '\'' +
					", vipColorStart='" + vipColorStart + '\'' +
					", vipColorEnd='" + vipColorEnd + '\'' +
					", vipBoderColor='" + vipBorderColor + '\'' +
					", vipLevel=" + vipLevel +
					", vipType=" + vipType +
					", vipPageUrl='" + vipPageUrl + '\'' +
					", currentExp=" + currentExp +
					", totalExp=" + totalExp +
					", minLevel=" + minLevel +
					", maxLevel=" + maxLevel +
					", vCardMaxLevelIsSvip=" + maxLevelIsSvip +
					", cardColorStart='" + cardColorStart + '\'' +
					", cardColorEnd='" + cardColorEnd + '\'' +
					", msgBorderColor='" + msgBorderColor + '\'' +
					", vipBorder='" + vipBorder + '\'' +
					", rechargeBGColor='" + rechargeBgColor + '\'' +
					", rechargeBGLeftIcon='" + rechargeBgLeftIcon + '\'' +
					", rechargeBGRightIcon='" + rechargeBgRightIcon + '\'' +
					", deltaExp='" + deltaExp + '\'' +
					", privilegeTips='" + privilegeTips+ '\'' +
					", isVIPDowngrade='" +downgradeNotice + '\'' +
					", isVIPNewPrivileges='" +newPrivilegeNotice + '\'' +
					", nextPrivileges=" +nextPrivileges +
					'}';
		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel parcel, int i) {
			parcel.writeString(vipUrl);
			parcel.writeString(vipColorStart);
			parcel.writeString(vipColorEnd);
			parcel.writeString(vipBorderColor);
			parcel.writeInt(vipLevel);
			parcel.writeInt(vipType);
			parcel.writeString(vipPageUrl);
			parcel.writeFloat(currentExp);
			parcel.writeFloat(totalExp);
			parcel.writeInt(minLevel);
			parcel.writeInt(maxLevel);
			parcel.writeInt(maxLevelIsSvip);
			parcel.writeString(cardColorStart);
			parcel.writeString(cardColorEnd);
			parcel.writeString(msgBorderColor);
			parcel.writeString(vipBorder);
			parcel.writeString(rechargeBgColor);
			parcel.writeString(rechargeBgLeftIcon);
			parcel.writeString(rechargeBgRightIcon);
			parcel.writeString(deltaExp);
			parcel.writeString(privilegeTips);
			parcel.writeInt(downgradeNotice);
			parcel.writeInt(newPrivilegeNotice);
			parcel.writeTypedList(nextPrivileges);
		}
	}

	/**
	 * Sender display data of one message, serialized as one JSON string whose keys differ from the
	 * field names in places ("userLevel", "idscore", "is_new_user", "bubble_font_color").
	 */
	public static class CommonData {
		public String idScore;
		public String prerogative;
		public String chatFrame;
		public String chatBubbleUrl;
		public String bubbleFontColor;
		public String uid;
		public TagBean tagBean;
		public VipLevelInfo vipLevelInfo;
		public String rewardRight;
		/**
		 * Defaults to 1, both here and when "userLevel" is missing from the JSON.
		 */
		public long level = 1L;
        public int watchSource = 0;
        public int watchSource2 = 0;
		public int fanLevel = 0;
		public int guardType = 0;
		public String familyBadgeUrl = "";
        public int legionLevel = 0; // 军团等级
        public boolean artifactStatus = false;
		public int isNewUser = 0;
		public int adminType = 0;

        /**
         * json字符串转对象
         */
        public static CommonData fromJson(String commentDataJson) {
            CommonData c = new CommonData();

            if (TextUtils.isEmpty(commentDataJson)) {
                commentDataJson = "{}";
            }

            try {
                JSONObject data = new JSONObject(commentDataJson);
                c.level = data.optLong("userLevel", 1L);
                c.watchSource = data.optInt("watchSource", 0);
                c.watchSource2 = data.optInt("watchSource2", 0);
                c.idScore = data.optString("idscore", "");
                c.prerogative = data.optString("prerogative", "");
                c.rewardRight = data.optString("rewardRight", "");
				c.fanLevel = data.optInt("fanLevel", 0);
				c.guardType = data.optInt("guardType", 0);
				c.isNewUser  = data.optInt("is_new_user", 0);
				c.adminType = data.optInt("adminType", 0);
				c.familyBadgeUrl = data.optString("familyBadgeUrl");
				c.uid = data.optString("uid");
                c.legionLevel = data.optInt("legionLevel");
                c.artifactStatus = data.optBoolean("artifactStatus");
                c.chatFrame = data.optString("chatFrame");
				c.chatBubbleUrl = data.optString("chatBubbleUrl");
				c.bubbleFontColor = data.optString("bubble_font_color");

                // tagBean and vipLevelInfo stay null when their nested objects are absent.
                JSONObject tagBeanInfo = data.optJSONObject("TagBean");
                if (tagBeanInfo != null) {
                    TagBean tagBean = new TagBean();
                    tagBean.tagUid = tagBeanInfo.optString("tagUid");
                    tagBean.tagUrl = tagBeanInfo.optString("tagUrl");
                    tagBean.tagColorStart = tagBeanInfo.optString("tagColorStart");
                    tagBean.tagColorEnd = tagBeanInfo.optString("tagColorEnd");
                    tagBean.tagBorderColor = tagBeanInfo.optString("tagBoderColor");
                    tagBean.tagText = tagBeanInfo.optString("tagTxt");
                    tagBean.tagLevel = tagBeanInfo.optInt("tagLevel");
					c.tagBean = tagBean;
                }

                JSONObject vipInfo = data.optJSONObject("vipBean");
                if (vipInfo != null) {
                    VipLevelInfo baseLevelInfo = new VipLevelInfo(vipInfo);
					c.vipLevelInfo = baseLevelInfo;
                }
            } catch (JSONException e) {
            }

            return c;
        }

		/**
		 * JSONObject.put with a null value removes the key, so a null string field comes back from
		 * fromJson as ""; idScore is written only when non-empty, with the same result.
		 */
		public String toJson() {
			JSONObject json = new JSONObject();
			try {
				json.put("userLevel", level);
				json.put("watchSource", watchSource);
				json.put("watchSource2", watchSource2);
				if (!TextUtils.isEmpty(idScore)) {
					json.put("idscore", idScore);
				}
				json.put("prerogative", prerogative);
				json.put("rewardRight", rewardRight);
				json.put("fanLevel", fanLevel);
				json.put("guardType", guardType);
				json.put("is_new_user", isNewUser);
				json.put("adminType", adminType);
				json.put("familyBadgeUrl", familyBadgeUrl);
				json.put("uid", uid);
				json.put("legionLevel", legionLevel);
				json.put("artifactStatus", artifactStatus);
				json.put("chatFrame", chatFrame);
				json.put("chatBubbleUrl", chatBubbleUrl);
				json.put("bubble_font_color", bubbleFontColor);
				// Written as a nested object with the same key spellings fromJson reads, including
				// "tagBoderColor" and "tagTxt".
				if (tagBean != null) {
					JSONObject tag = new JSONObject();
					tag.put("tagUid", tagBean.tagUid);
					tag.put("tagUrl", tagBean.tagUrl);
					tag.put("tagColorStart", tagBean.tagColorStart);
					tag.put("tagColorEnd", tagBean.tagColorEnd);
					tag.put("tagBoderColor", tagBean.tagBorderColor);
					tag.put("tagTxt", tagBean.tagText);
					tag.put("tagLevel", tagBean.tagLevel);
					json.put("TagBean", tag);
				}
				// Writes only five VIP fields; the others read back as defaults when fromJson
				// parses this output.
				if (vipLevelInfo != null) {
					JSONObject vip = new JSONObject();
					vip.put("vipUrl", vipLevelInfo.vipUrl);
					vip.put("vipColorStart", vipLevelInfo.vipColorStart);
					vip.put("vipColorEnd", vipLevelInfo.vipColorEnd);
					vip.put("vipBoderColor", vipLevelInfo.vipBorderColor);
					vip.put("vipLevel", vipLevelInfo.vipLevel);
					json.put("vipBean", vip);
				}
			} catch (JSONException ignored) {
				// On failure the partly filled object is dropped and the result is "{}".
				json = new JSONObject();
			}

			return json.toString();
		}
	}
}
