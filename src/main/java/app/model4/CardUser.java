package app.model4;

import org.json.JSONObject;

/**
 * The creator or owner of a gold card: avatar url and nickname. parse gives null for a missing
 * object, so callers test for null before drawing.
 */
public class CardUser {
    public String face;
    public String nickname;

    public static CardUser parse(JSONObject userJson) {
        if (userJson == null) {
            return null;
        }
        CardUser user = new CardUser();
        user.face = userJson.optString("face");
        user.nickname = userJson.optString("nickname");
        return user;
    }
}
