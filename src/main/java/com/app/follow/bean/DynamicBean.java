/*
 * Models one feed item and converts it to and from JSON. parseFromJsonObject and buildToJsonObject
 * round-trip only a small share payload of feed_id and a share object. fillOtherData merges share
 * texts, the NFT flag and the @ mentions from a fuller item JSON into an existing bean, using
 * parseAtJson for the mentions. Other fields move only through plain accessors. Each converter
 * prints the exceptions it catches and returns null where a value is due.
 */
package com.app.follow.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 动态list item bean
 */

public class DynamicBean implements Serializable {
    private String country_code;
    private String area;
    private String c;
    private String d;
    private String feed_id;
    private int type;
    private long create_time;
    private String share_text;
    private String share_url;
    /**
     * Like and comment counts are strings while share_count is an int, so each needs its own
     * handling.
     */
    private String comment_count;
    private String like_count;
    private int is_liked;
    private int share_count;
    private String share_img;
    private boolean haveVoice = false;
    private DynamicContentBean content;
    private UserInfo user;
    private int delete;
    private String group_share_text;
    private List<DynamicHotCommentBean> hot_comments;
    private String user_id;
    private boolean localAdd; // 用于区分是否是本地的自己添加的是发的动态
    /**
     * Public as well as behind getTags and setTags, so it can be changed without going through the
     * setter.
     */
    public List<Tags> tags;
    private UserWear user_wear;
    private boolean isNft;
    private HashMap<String, DynamicAtBean> mAtMap;
    private int playerState;
    /**
     * Filled only by parseFromJsonObject from share.create_nickname; buildToJsonObject writes the
     * user's nickname instead of this field.
     */
    private String createNickName;


    /**
     * Must stay Serializable because tags is a field of the Serializable DynamicBean, and
     * serializing a bean that holds a non-serializable element fails.
     */
    public static class Tags implements Serializable {
        public String tag_id;
        public String tag_name;
        public boolean isUnSelec;
    }

    /**
     * Reads content.at_obj from a full item JSON and maps each entry key to a DynamicAtBean built
     * from that entry's nickname, user_id, tag and url. For
     * {"content":{"at_obj":{"k1":{"nickname":"a","tag":1}}}} the map holds k1 with nickname a,
     * type 1, and an empty user id and url. Null or empty input, or input that lacks content or
     * at_obj, yields null.
     */
    public static HashMap<String, DynamicAtBean> parseAtJson(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONObject contentObj = jsonObject.optJSONObject("content");
            JSONObject at_obj = contentObj.optJSONObject("at_obj");
            HashMap<String, DynamicAtBean> backMap = new HashMap<>();
            // A missing at_obj gives null rather than an empty map, so callers must check for
            // null.
            if (at_obj == null) {
                return null;
            }
            Iterator<String> iterator = at_obj.keys();
            while (iterator.hasNext()) {
                String next = iterator.next();
                DynamicAtBean atBean = new DynamicAtBean();
                // Every entry must be a JSON object; if one is not, optJSONObject returns null,
                // the exception is caught and the whole method returns null.
                atBean.setNickName(at_obj.optJSONObject(next).optString("nickname"));
                atBean.setUser_id(at_obj.optJSONObject(next).optString("user_id"));
                atBean.setAtType(at_obj.optJSONObject(next).optInt("tag"));
                atBean.setUrl(at_obj.optJSONObject(next).optString("url"));
                backMap.put(next, atBean);
            }

            return backMap;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Restores a bean from a buildToJsonObject string: only feed_id and the share fields come
     * back, with create_nickname landing in createNickName, while type and all other fields keep
     * their defaults. Absent keys read as empty strings, so a null share_img that was written out
     * comes back as an empty string.
     */
    public static DynamicBean parseFromJsonObject(String json) {
        try {
            DynamicBean bean = new DynamicBean();
            JSONObject object = new JSONObject(json);
            bean.feed_id = object.optString("feed_id");
            JSONObject obj = object.optJSONObject("share");
            // Without a share object, only feed_id is set.
            if (obj != null) {
                bean.share_text = obj.optString("text");
                bean.share_url = obj.optString("share_url");
                bean.share_img = obj.optString("image_url");
                bean.group_share_text = obj.optString("inner_text");
                bean.createNickName = obj.optString("create_nickname");
            }
            return bean;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Writes feed_id, type and a share object with text, image_url, share_url and inner_text, plus
     * create_nickname taken from the user. A null field is left out, because org.json's put
     * removes a key whose value is null.
     */
    public String buildToJsonObject() {
        JSONObject object = new JSONObject();
        try {
            object.put("feed_id", feed_id);
            object.put("type", type);
            JSONObject obj = new JSONObject();
            obj.put("text", share_text);
            obj.put("image_url", share_img);
            obj.put("share_url", share_url);
            obj.put("inner_text", group_share_text);
            // Needs a user with a non-empty nickname; otherwise no creator name is written and
            // none is restored.
            if (user != null && !TextUtils.isEmpty(user.getNickname())){
                obj.put("create_nickname", user.getNickname());
            }
            object.put("share", obj);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return object.toString();
    }

    /**
     * Merges a full item JSON into this bean: the mention map always, the share fields only when
     * share exists, and isNft only when extra exists. Fields whose object is absent keep their
     * earlier values.
     */
    public void fillOtherData(String json) {
        // Runs before the empty check, so an empty or null json sets mAtMap to null and then
        // returns.
        mAtMap = parseAtJson(json);
        if (TextUtils.isEmpty(json)) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONObject shareObj = jsonObject.optJSONObject("share");
            JSONObject extraObj = jsonObject.optJSONObject("extra");
            // The four share fields are overwritten together; a key missing inside share becomes
            // empty.
            if (shareObj != null) {
                share_url = shareObj.optString("share_url");
                group_share_text = shareObj.optString("inner_text");
                share_text = shareObj.optString("text");
                share_img = shareObj.optString("image_url");
            }
            if (extraObj != null) {
                // Only 1 sets the flag, and 0, 2 or a missing key give false, so
                // {"extra":{"is_nft":1}} makes isNft true.
                isNft = extraObj.optInt("is_nft") == 1;
            }
        } catch (Exception e) {
            // Malformed json ends here with mAtMap already null from parseAtJson and all other
            // fields unchanged.
            e.printStackTrace();
        }

    }

    public String getArea() {
        return area;
    }

    public String getC() {
        return c;
    }

    public String getComment_count() {
        return comment_count;
    }

    public DynamicContentBean getContent() {
        return content;
    }

    public String getCountry_code() {
        return country_code;
    }

    public String getCreateNickName() {
        return createNickName;
    }

    public long getCreate_time() {
        return create_time;
    }

    public String getD() {
        return d;
    }

    public int getDelete() {
        return delete;
    }

    public String getFeed_id() {
        return feed_id;
    }

    public String getGroup_share_text() {
        return group_share_text;
    }

    public List<DynamicHotCommentBean> getHot_comments() {
        return hot_comments;
    }

    public int getIs_liked() {
        return is_liked;
    }

    public String getLike_count() {
        return like_count;
    }

    public int getPlayerState() {
        return playerState;
    }

    public int getShare_count() {
        return share_count;
    }

    public String getShare_img() {
        return share_img;
    }

    public String getShare_text() {
        return share_text;
    }

    public String getShare_url() {
        return share_url;
    }

    public List<Tags> getTags() {
        return tags;
    }

    public int getType() {
        return type;
    }

    public UserInfo getUser() {
        return user;
    }

    public UserWear getUserWear() {
        return user_wear;
    }

    public String getUser_id() {
        return user_id;
    }

    public HashMap<String, DynamicAtBean> getmAtMap() {
        return mAtMap;
    }

    public boolean isHaveVoice() {
        return haveVoice;
    }

    public boolean isLocalAdd() {
        return localAdd;
    }

    public boolean isNft() {
        return isNft;
    }

    public void setArea(String mArea) {
        this.area = mArea;
    }

    public void setC(String c) {
        this.c = c;
    }

    public void setComment_count(String comment_count) {
        this.comment_count = comment_count;
    }

    public void setContent(DynamicContentBean content) {
        this.content = content;
    }

    public void setCountry_code(String country_code) {
        this.country_code = country_code;
    }

    public void setCreateNickName(String createNickName) {
        this.createNickName = createNickName;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public void setD(String d) {
        this.d = d;
    }

    public void setDelete(int delete) {
        this.delete = delete;
    }

    public void setFeed_id(String feed_id) {
        this.feed_id = feed_id;
    }

    public void setGroup_share_text(String group_share_text) {
        this.group_share_text = group_share_text;
    }

    public void setHaveVoice(boolean haveVoice) {
        this.haveVoice = haveVoice;
    }

    public void setHot_comments(List<DynamicHotCommentBean> hot_comments) {
        this.hot_comments = hot_comments;
    }

    public void setIs_liked(int is_liked) {
        this.is_liked = is_liked;
    }

    public void setLike_count(String like_count) {
        this.like_count = like_count;
    }

    public void setLocalAdd(boolean localAdd) {
        this.localAdd = localAdd;
    }

    public void setNft(boolean nft) {
        isNft = nft;
    }

    public void setPlayerState(int playerState) {
        this.playerState = playerState;
    }

    public void setShare_count(int share_count) {
        this.share_count = share_count;
    }

    public void setShare_img(String share_img) {
        this.share_img = share_img;
    }

    public void setShare_text(String share_text) {
        this.share_text = share_text;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public void setTags(List<Tags> tags) {
        this.tags = tags;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUser(UserInfo user) {
        this.user = user;
    }

    public void setUserWear(UserWear userWear) {
        this.user_wear = userWear;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setmAtMap(HashMap<String, DynamicAtBean> mAtMap) {
        this.mAtMap = mAtMap;
    }
}
