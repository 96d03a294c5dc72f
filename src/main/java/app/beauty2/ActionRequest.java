/*
 * Carries four beauty levels (face, eye, white, buff) plus a type code, and serializes the levels
 * to JSON under mBeauty-prefixed keys. The four-argument constructor fixes type at 1 and stores
 * the values unchecked, while the setters clamp each level to 0..100. toString prints the levels
 * only for type 0, so a request built with the four-argument constructor falls back to
 * Object.toString.
 */
package app.beauty2;

import org.json.JSONException;
import org.json.JSONObject;

public class ActionRequest {

    public final int type;

    public int beautyFace;
    public int beautyEye;
    public int beautyWhite;
    public int beautyBuff;

    public ActionRequest(int type) {
        this.type = type;
    }

    /**
     * Assigns the fields directly instead of going through the clamping setters, so an
     * out-of-range value such as 150 is kept as given.
     */
    public ActionRequest(int beautyFace, int beautyEye, int beautyWhite, int beautyBuff) {
        this(1);
        this.beautyFace = beautyFace;
        this.beautyEye = beautyEye;
        this.beautyWhite = beautyWhite;
        this.beautyBuff = beautyBuff;
    }

    /**
     * A JSONException while putting is only printed, and the object built so far is still
     * returned; type is not included in the output.
     */
    public String toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mBeautyFace", beautyFace);
            jsonObject.put("mBeautyEye", beautyEye);
            jsonObject.put("mBeautyWhite", beautyWhite);
            jsonObject.put("mBeautyBuff", beautyBuff);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * Clamps to 0..100: 150 becomes 100, -5 becomes 0 and 42 stays 42. The other three setters
     * follow the same rule.
     */
    public void setBeautyBuff(int beautyBuff) {
        if (beautyBuff > 100) {
            this.beautyBuff = 100;
        } else if (beautyBuff < 0) {
            this.beautyBuff = 0;
        } else {
            this.beautyBuff = beautyBuff;
        }
    }

    public void setBeautyEye(int beautyEye) {
        if (beautyEye > 100) {
            this.beautyEye = 100;
        } else if (beautyEye < 0) {
            this.beautyEye = 0;
        } else {
            this.beautyEye = beautyEye;
        }
    }

    public void setBeautyFace(int beautyFace) {
        if (beautyFace > 100) {
            this.beautyFace = 100;
        } else if (beautyFace < 0) {
            this.beautyFace = 0;
        } else {
            this.beautyFace = beautyFace;
        }
    }

    public void setBeautyWhite(int beautyWhite) {
        if (beautyWhite > 100) {
            this.beautyWhite = 100;
        } else if (beautyWhite < 0) {
            this.beautyWhite = 0;
        } else {
            this.beautyWhite = beautyWhite;
        }
    }

    @Override
    public String toString() {
        switch (type) {
            case 0:
                return "BeautyData{" +
                        "mBeautyFace=" + beautyFace +
                        ", mBeautyEye=" + beautyEye +
                        ", mBeautyWhite=" + beautyWhite +
                        ", mBeautyBuff=" + beautyBuff +
                        '}';
            default:
                return super.toString();
        }
    }
}
