/*
 * Holds one gagged user's record parsed from a JSON object; two records are equal when their uids
 * are equal.
 */
package app.conversation2;

import org.json.JSONObject;

public class GagInfo {
    public String uid;
    public int level;
    public String face;
    public String nickname;
    public String gagTime;
    public String gagName;
    public String gagUid;
    public boolean isSuper = false;
    public boolean isNft;

    public static GagInfo parse(JSONObject jsonObject) {
        // A null object yields null instead of an empty record.
        if(jsonObject == null) {
            return null;
        }
        GagInfo gagInfo = null;
        try {
            gagInfo = new GagInfo();
            // optString fills missing keys with empty strings, so the parsed string fields are
            // never null.
            gagInfo.uid = jsonObject.optString("uid");
            gagInfo.face = jsonObject.optString("face");
            gagInfo.nickname = jsonObject.optString("nickname");
            jsonObject.optString("c");
            gagInfo.gagTime = jsonObject.optString("gagtime");
            gagInfo.gagName = jsonObject.optString("gagname");
            gagInfo.gagUid = jsonObject.optString("gaguid");
            // Both flags are true only when the JSON value is exactly 1; absent keys read as 0.
            gagInfo.isSuper = jsonObject.optInt("isSuper") == 1;
            gagInfo.level = jsonObject.optInt("level");
            gagInfo.isNft = jsonObject.optInt("is_nft", 0) == 1;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return gagInfo;
    }

    /**
     * Matching by uid alone lets list lookups find a user whatever the other fields hold.
     */
    public boolean equals(Object obj) {
        if (!(obj instanceof GagInfo)) {
            return false;
        }
        return ((GagInfo)obj).uid.equals(this.uid);
    }

}
