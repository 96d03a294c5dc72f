package beauty;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The host's four beauty levels: whitening, face slimming, eye enlarging and skin smoothing.
 * Saved per user as JSON with the keys mBeautyWhite, mBeautyFace, mBeautyEye and mBeautyBuff.
 */
public class BeautyParam {
    public int white;
    public int face;
    public int eye;
    public int buff;

    /** All four levels start at level. */
    public BeautyParam(int level) {
        white = level;
        face = level;
        eye = level;
        buff = level;
    }

    public void setWhite(int white) {
        this.white = white;
    }

    public void setFace(int face) {
        this.face = face;
    }

    public void setEye(int eye) {
        this.eye = eye;
    }

    public void setBuff(int buff) {
        this.buff = buff;
    }

    public String toJson() {
        JSONObject object = new JSONObject();
        try {
            object.put("mBeautyWhite", white);
            object.put("mBeautyFace", face);
            object.put("mBeautyEye", eye);
            object.put("mBeautyBuff", buff);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    @Override
    public String toString() {
        return toJson();
    }
}
