package app.boost;

import android.text.TextUtils;

import org.json.JSONObject;

/**
 * A user of the beam boost list: who they are, their avatar and the live video they are in. Two
 * entries are the same user when their uids match, so a list that pages in keeps each user once.
 */
public class BoostUserInfo implements BoostListItem {

    public static final int TYPE_USER = 2;

    public String uid;
    public String nickname;
    public String face;
    public String vid;
    public String desc;
    public boolean isNft;

    public static BoostUserInfo fromJson(JSONObject json) {
        BoostUserInfo info = new BoostUserInfo();
        info.uid = json.optString("uid");
        info.nickname = json.optString("nickname");
        info.face = json.optString("face");
        info.vid = json.optString("vid");
        info.desc = json.optString("desc");
        info.isNft = json.optInt("is_nft", 0) == 1;
        return info;
    }

    @Override
    public int getType() {
        return TYPE_USER;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof BoostUserInfo)) {
            return false;
        }
        return TextUtils.equals(uid, ((BoostUserInfo) o).uid);
    }

    @Override
    public int hashCode() {
        return uid == null ? 0 : uid.hashCode();
    }
}
