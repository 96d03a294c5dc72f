/*
 * Models one bulletin placed over a video: its text, the template resource it uses, a pending add
 * or delete operation, and its position stored both as fractions and as pixels. fromJson and
 * toJson move it to and from flat JSON in which the resource keys sit beside the bulletin keys.
 * Parcelable support lets it be passed through a Parcel, and clone, equals and hashCode let
 * callers copy and compare instances. Fractions and pixels are linked through AppState.launchTime
 * for x and AppState.resumeTime for y.
 */
package com.torrovex.video.chat.bulletin;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import app.context.AppState;

import org.json.JSONException;
import org.json.JSONObject;

public final class BulletinInfo implements Parcelable {
    public String content = "";
    public BulletinRes bulletinRes;
    /**
     * Defaults to NULL rather than null, so writeToParcel and toJson can call ordinal() and name()
     * on a freshly built instance.
     */
    public BulletinOps ops = BulletinOps.NULL;
    /**
     * Position as a multiple of AppState.launchTime (x) or AppState.resumeTime (y). The pixel
     * fields below hold the same position scaled by those values.
     */
    public float xPercent;
    public float yPercent;
    public int xPixel;
    public int yPixel;

    public BulletinInfo() {
    }

    public static BulletinInfo fromJson(String json) {
        BulletinInfo info = new BulletinInfo();
        // Empty or null input returns a default instance with empty content, null bulletinRes and
        // NULL ops.
        if (TextUtils.isEmpty(json)) return info;

        try {
            JSONObject object = new JSONObject(json);
            info.content = object.optString("content");
            // The resource is parsed from the same top-level object, so announcement_id, icon_new
            // and the other resource keys are expected beside content.
            info.bulletinRes = BulletinRes.fromJson(json);
            info.ops = BulletinOps.returnByAction(object.optString("action"));

            String xPercentStr = object.optString("x_coordinate");
            // A missing coordinate leaves the fraction at 0; otherwise the string is parsed as a
            // float.
            if (!TextUtils.isEmpty(xPercentStr)) {
                info.xPercent = Float.valueOf(xPercentStr);
            }

            String yPercentStr = object.optString("y_coordinate");
            if (!TextUtils.isEmpty(yPercentStr)) {
                info.yPercent = Float.valueOf(yPercentStr);
            }
            // Pixels are derived after both fractions are read. For example, 0.25 with
            // AppState.launchTime at 1000 gives xPixel 250, and the int cast truncates any
            // fractional part.
            info.xPixel = (int) (info.xPercent * AppState.launchTime);
            info.yPixel = (int) (info.yPercent * AppState.resumeTime);
        } catch (JSONException e) {
            // On a JSON error the info is still returned, holding whatever fields were set before
            // the failure.
            e.printStackTrace();
        }
        return info;
    }

    public String toJson() {
        JSONObject object = new JSONObject();
        try {
            object.put("content", content);
            object.put("x_coordinate", xPercent);
            object.put("y_coordinate", yPercent);
            // Writes the enum constant name, such as ADD, not its lowercase action string.
            object.put("action", ops.name());
            if (bulletinRes != null) {
                object.put("announcement_id", bulletinRes.id);
                object.put("icon_new", bulletinRes.url);
                object.put("name", bulletinRes.name);
                object.put("def_content", bulletinRes.hintContent);
                object.put("area", bulletinRes.area);
                object.put("type", bulletinRes.type);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // An error while building yields an empty string instead of partial JSON.
            return "";
        }

        return object.toString();
    }

    /**
     * Recomputes the fractions from the pixel fields, reversing the calculation in fromJson:
     * xPixel 250 with AppState.launchTime 1000 gives 0.25. The division is done in float, so a
     * zero divisor gives infinity or NaN instead of throwing.
     */
    public final void updatePercents() {
        this.xPercent = ((float) this.xPixel * 1.0F) / AppState.launchTime;
        this.yPercent = ((float) this.yPixel * 1.0F) / AppState.resumeTime;
    }

    /**
     * True only when content and all five resource strings are non-empty. The resource type and
     * the position are not checked.
     */
    public boolean isValid() {
        return !TextUtils.isEmpty(content) && bulletinRes != null && (!TextUtils.isEmpty(bulletinRes.id) && !TextUtils.isEmpty(bulletinRes.url)
                && !TextUtils.isEmpty(bulletinRes.name) && !TextUtils.isEmpty(bulletinRes.hintContent) && !TextUtils.isEmpty(bulletinRes.area));
    }

    @Override
    public BulletinInfo clone() {
        BulletinInfo info = new BulletinInfo();
        info.content = this.content;
        info.ops = this.ops;
        info.xPercent = this.xPercent;
        info.yPercent = this.yPercent;
        info.xPixel = this.xPixel;
        info.yPixel = this.yPixel;
        if (null != this.bulletinRes) {
            info.bulletinRes = this.bulletinRes.clone();
        }
        return info;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) return true;
        if (object == null || BulletinInfo.class != object.getClass()) return false;

        BulletinInfo that = (BulletinInfo) object;
        if (!this.content.equals(that.content)) return false;
        // Two null resources match, and one null against one non-null does not. Otherwise
        // BulletinRes.equals decides.
        if (!(bulletinRes == null && that.bulletinRes == null )) {
            if (bulletinRes == null) {
                return false;
            }
            if (that.bulletinRes == null || !this.bulletinRes.equals(that.bulletinRes))
                return false;
        }
        return this.ops == that.ops;
    }

    @Override
    public int hashCode() {
        int result = this.content.hashCode();
        if (this.bulletinRes != null) {
            result = 31 * result + this.bulletinRes.hashCode();
        }
        if (this.ops != null) {
            result = 31 * result + this.ops.hashCode();
        }
        // Zero fractions, including -0.0, contribute 0 instead of their bit pattern.
        result = 31 * result + (xPercent != 0.0F ? Float.floatToIntBits(xPercent) : 0);
        result = 31 * result + (yPercent != 0.0F ? Float.floatToIntBits(yPercent) : 0);
        result = 31 * result + xPixel;
        result = 31 * result + yPixel;
        return result;
    }

    @Override
    public String toString() {
        return "BulletinInfo{" +
                "content='" + content + '\'' +
                ", bulletinRes=" + bulletinRes +
                ", bulletinOps=" + ops +
                ", xPercent=" + xPercent +
                ", yPercent=" + yPercent +
                ", xPixel=" + xPixel +
                ", yPixel=" + yPixel +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.content);
        dest.writeParcelable(this.bulletinRes, flags);
        dest.writeInt(this.ops.ordinal());
        dest.writeFloat(this.xPercent);
        dest.writeFloat(this.yPercent);
        dest.writeInt(this.xPixel);
        dest.writeInt(this.yPixel);
    }

    public BulletinInfo(Parcel in) {
        this.content = in.readString();
        this.bulletinRes = in.readParcelable(BulletinRes.class.getClassLoader());
        int tmpOps = in.readInt();
        // Maps the ordinal written by writeToParcel back to its constant; an out-of-range value
        // throws ArrayIndexOutOfBoundsException.
        this.ops = BulletinOps.values()[tmpOps];
        this.xPercent = in.readFloat();
        this.yPercent = in.readFloat();
        this.xPixel = in.readInt();
        this.yPixel = in.readInt();
    }

    public static final Parcelable.Creator<BulletinInfo> CREATOR = new Parcelable.Creator<BulletinInfo>() {
        @Override
        public BulletinInfo createFromParcel(Parcel source) {
            return new BulletinInfo(source);
        }

        @Override
        public BulletinInfo[] newArray(int size) {
            return new BulletinInfo[size];
        }
    };

    public static enum BulletinOps {
        NULL("null"),
        ADD("add"),
        DEL("del");

        public String action = "";

        BulletinOps(String action) {
            this.action = action;
        }

        /**
         * Matches "add" and "del" exactly and maps anything else, including null, to NULL.
         */
        public static BulletinOps returnByAction(String action) {
            if (TextUtils.equals(action, ADD.action)) {
                return ADD;
            }
            if (TextUtils.equals(action, DEL.action)) {
                return DEL;
            }
            return NULL;
        }
    }


    /**
     * Template resource for a bulletin: server id, image url, name, default hint text, area string
     * and numeric type, read from the same key names that BulletinInfo.fromJson uses.
     */
    public static final class BulletinRes implements Parcelable {
        public String id = "";
        public String url = "";
        public String name = "";
        public String hintContent = "";
        public String area = "";
        public int type = 0;

        public BulletinRes() {
        }

        /**
         * Missing keys leave empty strings and type 0. Text that cannot be parsed as a JSON object
         * returns these defaults as well.
         */
        public static BulletinRes fromJson(String json) {
            BulletinRes res = new BulletinRes();
            try {
                JSONObject object = new JSONObject(json);
                res.id = object.optString("announcement_id");
                res.url = object.optString("icon_new");
                res.name = object.optString("name");
                res.hintContent = object.optString("def_content");
                res.area = object.optString("area");
                res.type = object.optInt("type");

            } catch (JSONException e) {
                e.printStackTrace();
            }
            return res;
        }

        @Override
        public BulletinRes clone() {
            BulletinRes res = new BulletinRes();
            res.id = this.id;
            res.url = this.url;
            res.name = this.name;
            res.hintContent = this.hintContent;
            res.area = this.area;
            res.type = this.type;
            return res;
        }

        @Override
        public boolean equals(Object object) {
            // Compares only id, url and type; name, hint text and area do not affect equality.
            if (object instanceof BulletinRes) {
                BulletinRes res = (BulletinRes) object;
                return TextUtils.equals(id, res.id) && TextUtils.equals(url, res.url) && type == res.type;
            }
            return false;
        }

        @Override
        public int hashCode() {
            // Hashes all six fields and treats null strings as 0, since Parcel.readString can
            // return null.
            int result = this.id != null ? this.id.hashCode() : 0;
            result = 31 * result + (this.url != null ? this.url.hashCode() : 0);
            result = 31 * result + (this.name != null ? this.name.hashCode() : 0);
            result = 31 * result + (this.hintContent != null ? this.hintContent.hashCode() : 0);
            result = 31 * result + (this.area != null ? this.area.hashCode() : 0);
            result = 31 * result + type;
            return result;
        }

        @Override
        public String toString() {
            return "BulletinRes{" +
                    "id='" + id + '\'' +
                    ", url='" + url + '\'' +
                    ", name='" + name + '\'' +
                    ", hintContent='" + hintContent + '\'' +
                    ", area='" + area + '\'' +
                    ", type=" + type +
                    '}';
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.id);
            dest.writeString(this.url);
            dest.writeString(this.name);
            dest.writeString(this.hintContent);
            dest.writeString(this.area);
            dest.writeInt(this.type);
        }

        public BulletinRes(Parcel in) {
            this.id = in.readString();
            this.url = in.readString();
            this.name = in.readString();
            this.hintContent = in.readString();
            this.area = in.readString();
            this.type = in.readInt();
        }

        public static final Parcelable.Creator<BulletinRes> CREATOR = new Parcelable.Creator<BulletinRes>() {
            @Override
            public BulletinRes createFromParcel(Parcel source) {
                return new BulletinRes(source);
            }

            @Override
            public BulletinRes[] newArray(int size) {
                return new BulletinRes[size];
            }
        };
    }
}
