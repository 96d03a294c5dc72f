/*
 * Carries chat-room join content for the RongCloud IM library under the tag
 * app:joinchatroommsgcontent. It holds the user's name, logo, uid and role, contribution counts,
 * entrance and head effects with their sources, and several 0/1 flags, plus common data from the
 * base class. encode and the byte[] constructor map these to and from a UTF-8 JSON object.
 * writeToParcel and the Parcel constructor copy them in one fixed order that both must keep.
 * adminType and is_new_user are mirrored into commonData by their setters and by the JSON
 * constructor. probabilityOfSend returns a count-based value instead of 1 when the common-data
 * level is below 30.
 */
package com.live.immsgmodel;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "app:joinchatroommsgcontent", flag = 3)
public class JoinChatroomMsgContent extends BaseContent {

    /**
     * TYPE_NEW_USER is the value 1 that both isNewUser and isNewUserType test for.
     */
    public static final int TYPE_NEW_USER = 1;

    private String sLogo = "";
    private String sMyName = "";
    private String sUid = "";
    private String sType = "";
    /**
     * Defaults to 2, the same fallback the JSON constructor uses when verify_type is absent.
     */
    private int verify_type = 2;
    public String splatform = "";
    public String sVersion = "";
    public int contribute = 0;
    public int contributeV2 = 0;
    /**
     * A string flag: the chained constructors pass "0", but the JSON constructor falls back to an
     * empty string when the key is missing.
     */
    public String star_is_verified = "0";
    public int mblock_state = 0;
    public boolean IsServerMsg = false;

    /**
     * joinEffect holds the older effect value and joinEffectNew the newer one. getJoinEffect and
     * setJoinEffect work on joinEffectNew, while the constructor's joinEffect2 and the
     * get/setJoinEffectOld pair use joinEffect.
     */
    private int joinEffect = 0;
    private int joinEffectNew = 0;
    private String joinEffectSrc;
    /**
     * Stays null unless set or decoded. An empty list is not written to JSON, so after a JSON
     * round trip it comes back null.
     */
    private ArrayList<String> joinEffectSrcList;
    private int headEffect = 0;
    private String headEffectSrc;
    private int inVisible = 0;
    private int type = 0;
    private int is_new_user;
    private int isShowSayHi;
    private int is_nft;
    private int usertype;
    private int adminType;

    /**
     * Kept in memory only: canClick is in neither the JSON nor the parcel, so a decoded copy
     * starts as true.
     */
    private boolean canClick = true;

    public static final int JOIN_ANIM_TYPE_NULL = 0;
    /**
     * Has the same value as the literal 30 in probabilityOfSend, which does not refer to this
     * constant.
     */
    public static final int ENTER_LEVEL = 30;
    private boolean receiveFirst = false;

    /**
     * Whether the entrance plays as the video entrance popup (JoinPresenter.showVideoEnter); no
     * join effect code in the tree marks one, so none does.
     */
    public boolean isNewVideoWp() {
        return false;
    }

    public boolean isReceiveFirst() {
        return receiveFirst;
    }

    public void setReceiveFirst(boolean receiveFirst) {
        this.receiveFirst = receiveFirst;
    }

    @Override
    public int getAdmin() {
        return adminType;
    }

    /**
     * Keeps adminType and commonData.adminType equal, so the value is the same whether it is read from
     * here or from the common data.
     */
    @Override
    public void setAdmin(int admin) {
        this.adminType = admin;
        this.commonData.adminType = admin;

    }

    public boolean isShowSayHi() {
        // Only 1 counts as true; any other stored value, including 0 from a missing isNewUserSayHi
        // key, reads as false.
        return isShowSayHi == 1;
    }

    @Override
    public boolean isNewUser() {
        // Tests is_new_user against TYPE_NEW_USER, while isNewUserType applies the same test to
        // the separate usertype field.
        return is_new_user == TYPE_NEW_USER;
    }


    @Override
    public void setIsNewUser(int isNewUser) {
        // Also written to commonData.isNewUser so both copies agree, the same pairing setAdmin
        // keeps for adminType.
        this.is_new_user = isNewUser;
        this.commonData.isNewUser = isNewUser;
    }

    public boolean isNft() {
        return is_nft == 1;
    }

    public void setIsNft(boolean isNft) {
        // Stores the flag as 1 or 0, the form that encode writes under is_nft and that isNft reads
        // back.
        if (isNft) {
            is_nft = 1;
        } else {
            is_nft = 0;
        }
    }

    public boolean isNewUserType() {
        return usertype == TYPE_NEW_USER;
    }

    public boolean isCanClick() {
        return canClick;
    }

    public void setCanClick(boolean canClick) {
        this.canClick = canClick;
    }


    //用户角色
    public static final String UTYPE_GUEST = "2";

    /**
     * Set only by the full constructor, to 0, 1 or 2, and never serialized, so JSON- and
     * parcel-decoded copies keep 0.
     */
    private int random_id;

    public int getRandom_id() {
        return random_id;
    }

    public int getInVisible() {
        return inVisible;
    }

    public void setInVisible(int inVisible) {
        this.inVisible = inVisible;
    }


    public int getJoinEffect() {
        return joinEffectNew;
    }

    public void setJoinEffect(int joinEffect) {
        this.joinEffectNew = joinEffect;
    }

    public int getJoinEffectOld() {
        return joinEffect;
    }


    public void setJoinEffectOld(int joinEffect) {
        this.joinEffect = joinEffect;
    }

    public String getJoinEffectSrc() {
        return joinEffectSrc;
    }

    public void setJoinEffectSrc(String joinEffectSrc) {
        this.joinEffectSrc = joinEffectSrc;
    }

    public ArrayList<String> getJoinEffectSrcList() {
        return joinEffectSrcList;
    }

    public void setJoinEffectSrcList(ArrayList<String> joinEffectSrcList) {
        this.joinEffectSrcList = joinEffectSrcList;
    }

    public int getHeadEffect() {
        return headEffect;
    }

    public void setHeadEffect(int headEffect) {
        this.headEffect = headEffect;
    }

    public String getHeadEffectSrc() {
        return headEffectSrc;
    }

    public void setHeadEffectSrc(String headEffectSrc) {
        this.headEffectSrc = headEffectSrc;
    }

    public int getMessageType() {
        return type;
    }

    public void setMessageType(int type) {
        this.type = type;
    }

    public boolean isServerMsg() {
        return IsServerMsg;
    }

    public void setServerMsg(boolean serverMsg) {
        IsServerMsg = serverMsg;
    }

    public int getIs_nearby() {
        return is_nearby;
    }

    public void setIs_nearby(int is_nearby) {
        this.is_nearby = is_nearby;
    }

    public int is_nearby;

    /**
     * Chains down through the private constructors, which fill star_is_verified with "0",
     * serverMsg with false, and is_nearby and joinEffect with 0.
     */
    public JoinChatroomMsgContent(String sMyName2, String sLogo2, String sUid2, String sType2, int verify_type2, int contribute2, int block_state) {
        this(sMyName2, sLogo2, sUid2, sType2, verify_type2, contribute2, block_state, "0");
    }

    private JoinChatroomMsgContent(String sMyName2, String sLogo2, String sUid2, String sType2, int verify_type2, int contribute2, int block_state, String star_is_verified2) {
        this(sMyName2, sLogo2, sUid2, sType2, verify_type2, contribute2, block_state, false, star_is_verified2);
    }

    private JoinChatroomMsgContent(String sMyName2, String sLogo2, String sUid2, String sType2, int verify_type2, int contribute2, int block_state, boolean serverMsg, String star_is_verified2) {
        this(sMyName2, sLogo2, sUid2, sType2, verify_type2, contribute2, block_state, serverMsg, star_is_verified2, 0, 0);
    }

    /**
     * The full constructor. Platform and version are fixed strings here rather than parameters,
     * and headEffect and inVisible start at 0.
     */
    public JoinChatroomMsgContent(String sMyName2, String sLogo2, String sUid2, String sType2, int verify_type2, int contribute2, int block_state, boolean serverMsg, String star_is_verified2, int is_nearby2, int joinEffect2) {
        this.sMyName = sMyName2;
        this.sLogo = sLogo2;
        this.sUid = sUid2;
        this.sType = sType2;
        this.verify_type = verify_type2;
        this.splatform = "Android";
        this.sVersion = "45252901";
        this.contribute = contribute2;
        this.mblock_state = block_state;
        this.IsServerMsg = serverMsg;
        this.star_is_verified = star_is_verified2;
        this.is_nearby = is_nearby2;
        this.joinEffect = joinEffect2;
        this.headEffect = 0;
        this.inVisible = 0;
        // Math.random() is in [0, 1), so the product is in [0, 2.99) and the cast truncates it to
        // 0, 1 or 2; for example, 0.7 gives 2.093, stored as 2.
        this.random_id = (int) (Math.random() * 2.99d);
    }

    public void setType(String type2) {
        this.sType = type2;
    }


    public String getName() {
        return this.sMyName;
    }

    public void setName(String name) {
        this.sMyName = name;
    }

    public String getType() {
        return this.sType;
    }

    public boolean isGuest() {
        // The literal "2" has the same value as UTYPE_GUEST; TextUtils.equals returns false when
        // sType is null.
        return TextUtils.equals(this.sType, "2");
    }

    public String getLogo() {
        return this.sLogo;
    }

    public void setLogo(String logo) {
        this.sLogo = logo;
    }

    public String getUid() {
        return this.sUid;
    }

    public void setUid(String Uid) {
        this.sUid = Uid;
    }

    public int getVerifyType() {
        return this.verify_type;
    }

    public void setVerifyType(int verify_type2) {
        this.verify_type = verify_type2;
    }

    public int getContribute() {
        return this.contribute;
    }

    public void setContribute(int contribute2) {
        this.contribute = contribute2;
    }

    public int getContributeV2() {
        return this.contributeV2;
    }

    public void setContributeV2(int contributeV22) {
        this.contributeV2 = contributeV22;
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            // Several key names differ from the field names (logo, utype, contributev2,
            // isNewUserSayHi) and must stay in step with the byte[] constructor.
            json.put("logo", this.sLogo);
            json.put("name", this.sMyName);
            json.put("uid", this.sUid);
            json.put("utype", this.sType);
            json.put("verify_type", this.verify_type);
            // platform and version are written as constants rather than from splatform and
            // sVersion, so values decoded into those fields are not passed on by encode.
            json.put("platform", "Android");
            json.put("version", "45252901");
            json.put("contribute", this.contribute);
            json.put("contributev2", this.contributeV2);
            json.put("block_state", this.mblock_state);
            json.put("star_is_verified", this.star_is_verified);
            json.put("is_nearby", this.is_nearby);
            json.put("joinEffect", this.joinEffect);
            json.put("joinEffectNew", this.joinEffectNew);
            json.put("joinEffectSrc", this.joinEffectSrc);
            // The array is added only for a non-null, non-empty list, so an empty list and null
            // both encode as an absent joinEffectSrcs key.
            if (!(this.joinEffectSrcList == null || this.joinEffectSrcList.isEmpty())) {
                JSONArray array = new JSONArray();
                Iterator<String> iterator = this.joinEffectSrcList.iterator();
                while (iterator.hasNext()) {
                    array.put(iterator.next());
                }
                json.put("joinEffectSrcs", array);
            }
            json.put("headEffect", this.headEffect);
            json.put("headEffectSrc", this.headEffectSrc);
            json.put("inVisible", this.inVisible);
            json.put("type", this.type);
            json.put("is_new_user", this.is_new_user);
            json.put("adminType", this.adminType);
            json.put("isNewUserSayHi", this.isShowSayHi);
            json.put("usertype", this.usertype);
            json.put("is_nft", this.is_nft);
            json.put("receiveFirst", this.receiveFirst);
            writeCommonDataToJson(json);
        } catch (JSONException e) {
            // If any put throws, the exception is only swallowed, so the bytes keep just the keys
            // already added and may lack the common data.
            e.getMessage();
        }
        try {
            return json.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e2) {
            e2.printStackTrace();
            // null is returned only when the UTF-8 charset is reported unsupported.
            return null;
        }
    }

    public JoinChatroomMsgContent(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        try {
            // logo, name and uid use getString, so if one is missing it throws and the catch skips
            // every later field and the common data. The remaining keys use opt methods with
            // defaults.
            JSONObject json = new JSONObject(jsonStr);
            setLogo(json.getString("logo"));
            setName(json.getString("name"));
            setUid(json.getString("uid"));
            setType(json.optString("utype", "0"));
            setVerifyType(json.optInt("verify_type", 2));
            this.splatform = json.optString("platform", "");
            this.sVersion = json.optString("version", "");
            this.star_is_verified = json.optString("star_is_verified", "");
            // contribute is set only when the key is present, so otherwise it keeps its initial 0;
            // contributev2 falls back to 0 either way.
            if (json.has("contribute")) {
                setContribute(json.optInt("contribute", 0));
            }
            setContributeV2(json.optInt("contributev2", 0));
            // When absent, block_state, is_nearby and the effect ints default to 0, and the effect
            // source strings become empty strings through optString.
            this.mblock_state = json.optInt("block_state");
            this.is_nearby = json.optInt("is_nearby");
            this.joinEffect = json.optInt("joinEffect");
            this.joinEffectNew = json.optInt("joinEffectNew");
            this.joinEffectSrc = json.optString("joinEffectSrc");
            // optJSONArray gives null for a missing or non-array key, which leaves the list null.
            // Otherwise each element is read with optString and so is converted to a string.
            JSONArray array = json.optJSONArray("joinEffectSrcs");
            if (array != null) {
                ArrayList<String> srcs = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    srcs.add(array.optString(i));
                }
                setJoinEffectSrcList(srcs);
            }
            this.headEffect = json.optInt("headEffect");
            this.headEffectSrc = json.optString("headEffectSrc");
            this.inVisible = json.optInt("inVisible");
            this.type = json.optInt("type", 0);
            this.is_new_user = json.optInt("is_new_user");
            // is_new_user and, below, adminType are copied into commonData the same way their
            // setters do, before readCommonDataFromJson runs on the same object.
            this.commonData.isNewUser = this.is_new_user;
            this.adminType = json.optInt("adminType");
            this.isShowSayHi = json.optInt("isNewUserSayHi");
            this.usertype = json.optInt("usertype");
            this.is_nft = json.optInt("is_nft");
            this.commonData.adminType = this.adminType;
            readCommonDataFromJson(json);
        } catch (JSONException e2) {
            e2.getMessage();
        }
    }

    @Override
    public String toString() {
        String srcs0;
        // Builds a log line from most fields; the list's toString is guarded, so a failure prints
        // "err" rather than throwing.
        try {
            srcs0 = this.joinEffectSrcList == null ? "null" : this.joinEffectSrcList.toString();
        } catch (Exception e) {
            srcs0 = "err";
        }
        return "logo: " + this.sLogo + " name: " + this.sMyName + " uid: " + this.sUid + " utype: " + this.sType + " verify_type: " + this.verify_type + " contribute: " + this.contribute + " contributev2: " + this.contributeV2 + " block_state: " + this.mblock_state + " star_is_verified: " + this.star_is_verified + " is_nearby: " + this.is_nearby + " joinEffect: " + this.joinEffect + " joinEffectNew: " + this.joinEffectNew + " joinEffectSrc: " + this.joinEffectSrc + " joinEffectSrcs: " + srcs0 + " headEffect: " + this.headEffect + " headEffectSrc: " + this.headEffectSrc + " inVisible: " + this.inVisible + " type: " + this.type + ", isShowSayHi = " + this.isShowSayHi;
    }

    @Override
    public double probabilityOfSend(int amount) {
        // 等级低于30时, 按数量降低发送概率
        if (amount > 0 && getCommonData().level < 30) {
            // Example: an amount of 2000 gives 0.2, which is divided by 4 because it is under
            // 10000, returning 0.05. An amount of 10000 skips the division and returns 1.0. A zero
            // or negative amount, or a level of 30 or more, returns 1.
            double result = ((double) amount) * 0.0001d;
            if (amount < 10000) {
                result /= 4.0d;
            }
            return result;
        }
        return 1.0d;
    }

    @Override
    public double probabilityOfShow(int amount) {
        // The show probability ignores the count and is 1 in every case.
        return 1.0d;
    }

    /**
     * Creator required by Parcelable: it rebuilds instances through the Parcel constructor and
     * makes typed arrays.
     */
    public static final Parcelable.Creator<JoinChatroomMsgContent> CREATOR = new Parcelable.Creator() {
        @Override
        public Object createFromParcel(Parcel parcel) {
            return new JoinChatroomMsgContent(parcel);
        }

        @Override
        public Object[] newArray(int size) {
            return new JoinChatroomMsgContent[size];
        }
    };

    public JoinChatroomMsgContent(Parcel parcel) {
        // The read order must mirror writeToParcel field for field, including is_nft before
        // is_new_user and the effect list read as Strings. A change on one side shifts every later
        // value.
        setLogo(ParcelUtils.readFromParcel(parcel));
        setName(ParcelUtils.readFromParcel(parcel));
        setUid(ParcelUtils.readFromParcel(parcel));
        setType(ParcelUtils.readFromParcel(parcel));
        setVerifyType(ParcelUtils.readIntFromParcel(parcel));
        this.splatform = ParcelUtils.readFromParcel(parcel);
        this.sVersion = ParcelUtils.readFromParcel(parcel);
        setContribute(ParcelUtils.readIntFromParcel(parcel));
        setContributeV2(ParcelUtils.readIntFromParcel(parcel));
        this.mblock_state = ParcelUtils.readIntFromParcel(parcel);
        this.star_is_verified = ParcelUtils.readFromParcel(parcel);
        this.is_nearby = ParcelUtils.readIntFromParcel(parcel);
        this.joinEffect = ParcelUtils.readIntFromParcel(parcel);
        this.joinEffectNew = ParcelUtils.readIntFromParcel(parcel);
        this.joinEffectSrc = ParcelUtils.readFromParcel(parcel);
        this.joinEffectSrcList = (ArrayList<String>) ParcelUtils.readListFromParcel(parcel, String.class);
        this.headEffect = ParcelUtils.readIntFromParcel(parcel);
        this.headEffectSrc = ParcelUtils.readFromParcel(parcel);
        this.inVisible = ParcelUtils.readIntFromParcel(parcel);
        this.type = ParcelUtils.readIntFromParcel(parcel);
        this.is_nft = ParcelUtils.readIntFromParcel(parcel);
        this.is_new_user = ParcelUtils.readIntFromParcel(parcel);
        this.adminType = ParcelUtils.readIntFromParcel(parcel);
        this.isShowSayHi = ParcelUtils.readIntFromParcel(parcel);
        this.usertype = ParcelUtils.readIntFromParcel(parcel);
        readCommonDataFromParcel(parcel);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int type2) {
        ParcelUtils.writeToParcel(parcel, this.sLogo);
        ParcelUtils.writeToParcel(parcel, this.sMyName);
        ParcelUtils.writeToParcel(parcel, this.sUid);
        ParcelUtils.writeToParcel(parcel, this.sType);
        ParcelUtils.writeToParcel(parcel, Integer.valueOf(this.verify_type));
        ParcelUtils.writeToParcel(parcel, this.splatform);
        ParcelUtils.writeToParcel(parcel, this.sVersion);
        ParcelUtils.writeToParcel(parcel, Integer.valueOf(this.contribute));
        ParcelUtils.writeToParcel(parcel, Integer.valueOf(this.contributeV2));
        ParcelUtils.writeToParcel(parcel, Integer.valueOf(this.mblock_state));
        ParcelUtils.writeToParcel(parcel, this.star_is_verified);
        ParcelUtils.writeToParcel(parcel, Integer.valueOf(this.is_nearby));
        ParcelUtils.writeToParcel(parcel, Integer.valueOf(this.joinEffect));
        ParcelUtils.writeToParcel(parcel, Integer.valueOf(this.joinEffectNew));
        ParcelUtils.writeToParcel(parcel, this.joinEffectSrc);
        // The list is written with writeListToParcel and read back in the Parcel constructor by
        // readListFromParcel, with String as the element class.
        ParcelUtils.writeListToParcel(parcel, this.joinEffectSrcList);
        ParcelUtils.writeToParcel(parcel, Integer.valueOf(this.headEffect));
        ParcelUtils.writeToParcel(parcel, this.headEffectSrc);
        ParcelUtils.writeToParcel(parcel, Integer.valueOf(this.inVisible));
        ParcelUtils.writeToParcel(parcel, Integer.valueOf(this.type));
        ParcelUtils.writeToParcel(parcel, Integer.valueOf(this.is_nft));
        ParcelUtils.writeToParcel(parcel, Integer.valueOf(this.is_new_user));
        ParcelUtils.writeToParcel(parcel, Integer.valueOf(this.adminType));
        ParcelUtils.writeToParcel(parcel, Integer.valueOf(this.isShowSayHi));
        ParcelUtils.writeToParcel(parcel, Integer.valueOf(this.usertype));
        // Common data comes last on both sides, after usertype.
        writeCommonDataToParcel(parcel);
    }
}
