/*
 * Builds a user profile from one JSON record and compares profiles by user id alone. fromJson
 * reads every field with the opt getters, so missing keys become empty strings, 0 or false rather
 * than errors. An empty signature is replaced by a localized default. avatarPhotos stays null
 * unless avatar_photo holds at least one entry.
 */
package app.userinfo;

import android.text.TextUtils;

import com.app.livesdk.R;

import app.resources.ResourceProvider;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserProfile {
    public String userId;
    public String nickname;
    public String avatarUrl;
    public String signature;
    public String countryCode;
    public int age;
    public int gender;
    public int followed;
    public int status;
    public int heat;
    public boolean nft;
    public List<String> avatarPhotos;
    public String videoId;
    public String extraC;
    public String extraD;
    public String extraInfo;
    /** The request id ("rid") of the recommendation list the profile came in. */
    public String extraP;

    public static UserProfile fromJson(JSONObject o) {
        UserProfile p = new UserProfile();
        p.userId = o.optString("uid");
        o.optString("short_id");
        p.nickname = o.optString("nickname");
        p.avatarUrl = o.optString("face");
        p.countryCode = o.optString("countryCode");
        p.age = o.optInt("age");
        o.optString("birthday");
        p.gender = o.optInt("sex");
        o.optString("distance");
        p.followed = o.optInt("is_follow");
        o.optString("last_active_time");
        p.status = o.optInt("status");
        p.heat = o.optInt("heat");
        o.optString("cl");
        p.videoId = o.optString("vid");
        o.optLong("reg_time");

        p.extraC = o.optString("c");
        p.extraD = o.optString("d");

        // Only exactly 1 counts; a missing key or any other value gives false.
        p.nft = (o.optInt("is_nft", 0) == 1);
        String sig = o.optString("usign");
        // An empty or missing usign falls back to the sign_default string resource.
        p.signature = TextUtils.isEmpty(sig) ? ResourceProvider.getInstance().getString(R.string.sign_default) : sig;

        JSONArray arr = o.optJSONArray("avatar_photo");
        // A missing or empty array leaves avatarPhotos null, not an empty list.
        if (arr != null && arr.length() > 0) {
            List<String> photos = new ArrayList<>();
            for (int i = 0; i < arr.length(); i++) {
                photos.add(arr.optString(i));
            }
            p.avatarPhotos = photos;
        }
        return p;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        // Needs the exact class, so a subclass instance is never equal to a UserProfile.
        if (obj == null || UserProfile.class != obj.getClass()) return false;
        UserProfile that = (UserProfile) obj;
        // Profiles with the same uid are equal whatever their other fields; two null ids also
        // count as equal.
        return TextUtils.equals(userId, that.userId);
    }
}
