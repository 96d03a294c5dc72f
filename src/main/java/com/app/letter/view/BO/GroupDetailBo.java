/*
 * Holds the detail of one chat group and moves it between three forms: a server JSON object parsed
 * by fromJson, a JSON string kept in the embedded UserInfo's extra field, and an Android Parcel.
 * The group's id, name and avatar live in userInfo rather than in fields of this class, and the
 * type is stored there too through getType and setType. saveExtraInfo writes the fields into
 * userInfo.extra under the keys parseExtraInfo reads back, so the two must change together.
 * writeToParcel and the Parcel constructor must keep the same field order.
 */
package com.app.letter.view.BO;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.app.letter.data.UserInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GroupDetailBo implements Parcelable {
    public String desc;
    public UserInfo userInfo;
    public int invitePolicy;
    public int memberCount;
    public List<GroupTagInfo> tags;
    public List<UserInfo> members;
    /**
     * Starts at -1, but fromJson and parseExtraInfo both overwrite it with optInt, which gives 0
     * when the "role" key is missing.
     */
    public int role = -1;
    public int extraInt;
    public String ownerUid;
    public int frozen;
    public boolean hasFlag;
    public boolean broadcast;
    public int disturb = -1;
    /**
     * The value 100 holds only for objects built with the constructor; fromJson overwrites it with
     * optInt("mbrlmt"), so a response without that key leaves 0.
     */
    public int memberLimit = 100;
    public int top = -1;
    // 本人的身份
    public int myRole;

    //未读@自己的消息
    public List<AtMeInfo> atMeList = new ArrayList<>();
    /**
     * Starts at 0 here, but parseExtraInfo falls back to -1 when "prime" is missing from the extra
     * JSON.
     */
    public int prime = 0;

    public int level = 0;
    public String monthTop;
    public String ownerName;
    public String ownerFace;
    public String ownerBigFace;
    /** Where the group page was opened from; 0 = a chat card. */
    public int source;

    /**
     * One entry of atMeList: a uid and a timestamp, parceled uid first and then timestamp, and
     * kept in the extra JSON under "uid" and "timestamp".
     */
    public static final class AtMeInfo implements Parcelable {
        public String uid = "";
        public long timestamp;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.uid);
            dest.writeLong(this.timestamp);
        }

        public AtMeInfo() {
        }

        public AtMeInfo(Parcel in) {
            this.uid = in.readString();
            this.timestamp = in.readLong();
        }

        public static final Creator<AtMeInfo> CREATOR = new Creator<AtMeInfo>() {
            @Override
            public AtMeInfo createFromParcel(Parcel source) {
                return new AtMeInfo(source);
            }

            @Override
            public AtMeInfo[] newArray(int size) {
                return new AtMeInfo[size];
            }
        };
    }

    /**
     * Gives userInfo, tags and members non-null starting values and sets userType 4 on userInfo,
     * the same value fromJson sets.
     */
    public GroupDetailBo() {
        userInfo = new UserInfo();
        userInfo.userType = 4;
        tags = new ArrayList<>();
        members = new ArrayList<>();
    }

    /**
     * Builds a group from a server response; missing keys become "" or 0 through optString and
     * optInt. Unlike the constructor's list, tags ends up null when the "tags" array is absent,
     * and an empty list when it is present but empty.
     */
    public static GroupDetailBo fromJson(JSONObject jsonObject) {
        GroupDetailBo groupDetailBo = new GroupDetailBo();
        String gname = jsonObject.optString("name");
        String desc = jsonObject.optString("desc");
        String uid = jsonObject.optString("uidowner");
        String avatar = jsonObject.optString("avatar");
        String gid = jsonObject.optString("gid");
        boolean brdcst = jsonObject.optBoolean("brdcst", false);
        UserInfo userInfo = new UserInfo();
        userInfo.userId = gid;
        userInfo.userInGroup = gid;
        userInfo.icon = avatar;
        userInfo.userNickName = gname;
        userInfo.userType = 4;

        int role = jsonObject.optInt("role");
        int menberCount = jsonObject.optInt("mbrcnt");
        int memberLimit = jsonObject.optInt("mbrlmt");
        int invitePolicy = jsonObject.optInt("invitepolicy");
        int frozen = jsonObject.optInt("frozen");
        int infoType = jsonObject.optInt("type");
        int prime = jsonObject.optInt("prime");
        int level = jsonObject.optInt("level");
        String monthTop = jsonObject.optString("month_top");
        String ownerFace = jsonObject.optString("owner_face");
        String ownerBigFace = jsonObject.optString("owner_big_face");

        groupDetailBo.desc = desc;
        // The constructor's UserInfo is replaced here, so setType below must run after this line
        // for the type to land in the object that is kept.
        groupDetailBo.userInfo = userInfo;
        groupDetailBo.ownerUid = uid;
        groupDetailBo.memberCount = menberCount;
        groupDetailBo.invitePolicy = invitePolicy;
        groupDetailBo.role = role;
        groupDetailBo.broadcast = brdcst;
        groupDetailBo.frozen = frozen;
        groupDetailBo.memberLimit = memberLimit;
        groupDetailBo.myRole = jsonObject.optInt("myrole");
        groupDetailBo.setType(infoType);
        groupDetailBo.prime = prime;
        groupDetailBo.level = level;
        groupDetailBo.monthTop = monthTop;
        groupDetailBo.ownerFace = ownerFace;
        groupDetailBo.ownerBigFace = ownerBigFace;
        // A type 1 group with no level gets level 1: type 1 with "level" missing gives 1, while
        // type 2 with "level" missing stays 0. parseExtraInfo does not repeat this step.
        if (groupDetailBo.isTypeOne() && groupDetailBo.level == 0) {
            groupDetailBo.level = 1;
        }

        List<GroupTagInfo> tagInfo3 = null;
        JSONArray tagNameArray = jsonObject.optJSONArray("tags");
        if (tagNameArray != null) {
            tagInfo3 = new ArrayList<>();
            for (int i = 0; i < tagNameArray.length(); i++) {
                GroupTagInfo groupTagInfo = new GroupTagInfo();
                groupTagInfo.tagId = tagNameArray.optJSONObject(i).optInt("tagid");
                groupTagInfo.tagName = tagNameArray.optJSONObject(i).optString("tagname");
                groupTagInfo.avatar = tagNameArray.optJSONObject(i).optString("avatar");
                tagInfo3.add(groupTagInfo);
            }
        }

        groupDetailBo.tags = tagInfo3;
        return groupDetailBo;
    }


    /**
     * Refreshes the fields from the JSON string in userInfo.extra, the form written by
     * saveExtraInfo. Does nothing when userInfo is null or extra is empty; a string that is not
     * valid JSON fails at parsing before any assignment, is logged, and leaves every field
     * unchanged.
     */
    public void parseExtraInfo() {
        if (userInfo == null || TextUtils.isEmpty(userInfo.extra)) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(userInfo.extra);
            desc = jsonObject.optString("desc");
            invitePolicy = jsonObject.optInt("invite_policy");
            memberCount = jsonObject.optInt("member_count");
            role = jsonObject.optInt("role");
            frozen = jsonObject.optInt("frozen");
            // disturb, top, prime and type fall back to -1 when absent, so a missing value reads
            // as -1 rather than 0.
            disturb = jsonObject.optInt("disturb", -1);
            top = jsonObject.optInt("top", -1);
            prime = jsonObject.optInt("prime", -1);

            int infoType = jsonObject.optInt("type", -1);
            int level = jsonObject.optInt("level", 0);
            String monthTop = jsonObject.optString("month_top");
            setType(infoType);
            this.level = level;
            this.monthTop = monthTop;
            ownerName = jsonObject.optString("owner_name");
            ownerFace = jsonObject.optString("owner_face");
            ownerBigFace = jsonObject.optString("owner_big_face");

            // Entries are appended to the existing atMeList without clearing it, so calling this
            // twice on the same extra adds each entry twice.
            JSONArray jsonArray = jsonObject.optJSONArray("at_me_list");
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    AtMeInfo atMeInfo = new AtMeInfo();
                    atMeInfo.uid = jsonArray.optJSONObject(i).optString("uid");
                    atMeInfo.timestamp = jsonArray.optJSONObject(i).optLong("timestamp");
                    atMeList.add(atMeInfo);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the fields into a new JSON object, stores its string in userInfo.extra in place of
     * what was there, and returns that same userInfo. A null String field is left out by
     * JSONObject.put, so after a round trip through parseExtraInfo it reads back as an empty
     * string.
     */
    public UserInfo saveExtraInfo() {
        JSONObject jsonObject = new JSONObject();
        try {
            String extra = userInfo.extra;
            jsonObject.put("desc", desc);
            jsonObject.put("invite_policy", invitePolicy);
            jsonObject.put("member_count", memberCount);
            jsonObject.put("role", role);
            jsonObject.put("frozen", frozen);
            jsonObject.put("disturb", disturb);
            jsonObject.put("top", top);
            jsonObject.put("prime", prime);
            jsonObject.put("type", getType());
            jsonObject.put("level", level);
            jsonObject.put("month_top", monthTop);
            jsonObject.put("owner_name", ownerName);
            jsonObject.put("owner_face", ownerFace);
            jsonObject.put("owner_big_face", ownerBigFace);
            // The array is written only when there are entries; with none, parseExtraInfo finds no
            // "at_me_list" and leaves its list as it was.
            if (atMeList != null && atMeList.size() != 0) {
                JSONArray jsonArray = new JSONArray();
                for (int i = 0; i < atMeList.size(); i++) {
                    GroupDetailBo.AtMeInfo atMeInfo = atMeList.get(i);
                    JSONObject atMeJson = new JSONObject();
                    atMeJson.put("uid", atMeInfo.uid);
                    atMeJson.put("timestamp", atMeInfo.timestamp);
                    jsonArray.put(atMeJson);
                }
                jsonObject.put("at_me_list", jsonArray);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        userInfo.extra = jsonObject.toString();
        return userInfo;
    }

    /**
     * 获取群详情
     *
     * @return {@link UserInfo}
     */
    public UserInfo getUserInfo() {
        // Never returns null, but a fallback created here is not stored in the field, so changes
        // to it are lost unless the caller assigns it, as setType does.
        UserInfo info = this.userInfo;
        if (info == null) {
            info = new UserInfo();
        }
        return info;
    }

    /**
     * Reads the type from userInfo.groupInfoType, giving 0 when userInfo is null.
     */
    public int getType() {
        return this.userInfo != null ? this.userInfo.groupInfoType : 0;
    }

    public boolean isTypeOne() {
        return getType() == 1;
    }

    public void setType(int type) {
        if (this.userInfo == null) {
            this.userInfo = getUserInfo();
        }
        this.userInfo.groupInfoType = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.userInfo, flags);
        dest.writeString(this.desc);
        dest.writeInt(this.invitePolicy);
        dest.writeInt(this.memberCount);
        dest.writeInt(this.role);
        // A null list is written as a -1 length and read back as null by createTypedArrayList, so
        // null survives the trip.
        dest.writeTypedList(this.members);
        dest.writeTypedList(this.tags);
        dest.writeInt(this.extraInt);
        dest.writeString(this.ownerUid);
        dest.writeInt(this.frozen);
        dest.writeByte((byte) (this.hasFlag ? 1 : 0));
        dest.writeByte((byte) (this.broadcast ? 1 : 0));
        dest.writeInt(this.disturb);
        dest.writeInt(this.memberLimit);
        dest.writeInt(this.top);
        dest.writeTypedList(this.atMeList);
        dest.writeInt(this.myRole);
        dest.writeInt(this.prime);
        dest.writeInt(this.level);
        dest.writeString(this.monthTop);
        dest.writeString(this.ownerName);
        dest.writeString(this.ownerFace);
        dest.writeString(this.ownerBigFace);
    }

    /**
     * Reads fields in the order writeToParcel wrote them; fields not read here, such as source,
     * keep their declared defaults.
     */
    public GroupDetailBo(Parcel in) {
        this.userInfo = in.readParcelable(UserInfo.class.getClassLoader());
        this.desc = in.readString();
        this.invitePolicy = in.readInt();
        this.memberCount = in.readInt();
        this.role = in.readInt();
        this.members = in.createTypedArrayList(UserInfo.CREATOR);
        this.tags = in.createTypedArrayList(GroupTagInfo.CREATOR);
        this.extraInt = in.readInt();
        this.ownerUid = in.readString();
        this.frozen = in.readInt();
        this.hasFlag = in.readByte() != 0;
        this.broadcast = in.readByte() != 0;
        this.disturb = in.readInt();
        this.memberLimit = in.readInt();
        this.top = in.readInt();
        this.atMeList = in.createTypedArrayList(AtMeInfo.CREATOR);
        this.myRole = in.readInt();
        this.prime = in.readInt();
        this.level = in.readInt();
        this.monthTop = in.readString();
        this.ownerName = in.readString();
        this.ownerFace = in.readString();
        this.ownerBigFace = in.readString();
    }

    public static final Creator<GroupDetailBo> CREATOR = new Creator<GroupDetailBo>() {
        @Override
        public GroupDetailBo createFromParcel(Parcel source) {
            return new GroupDetailBo(source);
        }

        @Override
        public GroupDetailBo[] newArray(int size) {
            return new GroupDetailBo[size];
        }
    };
}
