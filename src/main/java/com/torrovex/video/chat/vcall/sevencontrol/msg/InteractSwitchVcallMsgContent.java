/*
 * Carries an interact-switch message for a video call room as JSON. The byte-array constructor
 * decodes UTF-8 JSON into seven fields plus the inherited common data, and encode writes the same
 * keys back, so the two must stay in step key for key. The Parcel constructor and writeToParcel
 * form a second, binary path for moving the message between processes, again field by field in one
 * fixed order. Getters and setters expose the fields between those paths, and both probability
 * overrides return 1.
 */
package com.torrovex.video.chat.vcall.sevencontrol.msg;

import android.os.Parcel;
import android.os.Parcelable;

import com.live.immsgmodel.BaseContent;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "app:interactswitchcontent", flag = 3)
public class InteractSwitchVcallMsgContent extends BaseContent {

    private String vid;
    private String roomid;
    private int vtype;
    private int solutionid;
    private int subtype;
    private String music_url;
    private String music_title;

    /**
     * A failed decode is swallowed: if the JSON is malformed, the JSONException is caught and
     * every field keeps its Java default, which is null for strings and 0 for ints.
     */
    public InteractSwitchVcallMsgContent(byte[] data) {
        String jsonStr = null;

        try {
            // Every Java platform must support UTF-8, so the empty catch below is not reached in
            // practice.
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {

        }

        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            // Missing keys become empty strings or 0. For example, a payload of {"vid":"v1"}
            // yields vid "v1", roomid "", and vtype, solutionid and subtype all 0.
            this.vid = jsonObject.optString("vid", "");
            this.roomid = jsonObject.optString("roomid", "");
            this.vtype = jsonObject.optInt("vtype");
            this.solutionid = jsonObject.optInt("solutionid");
            this.subtype = jsonObject.optInt("subtype");
            // The two music fields are read from keys that differ from their field names. encode
            // writes the same keys, so renaming one side alone would drop the values on the round
            // trip.
            this.music_url = jsonObject.optString("iheart_url");
            this.music_title = jsonObject.optString("iheart_title");

            // Common data is read after the own fields, from the same JSON object, mirroring
            // writeCommonDataToJson in encode.
            readCommonDataFromJson(jsonObject);
        } catch (JSONException e) {
            e.getMessage();
        }
    }

    @Override
    public byte[] encode() {
        JSONObject jsonObject = new JSONObject();

        try {
            // JSONObject.put with a null value removes the key. A null vid is therefore left out
            // of the payload, and the decoding constructor reads it back as an empty string.
            jsonObject.put("vid", vid);
            jsonObject.put("roomid", roomid);
            jsonObject.put("vtype", vtype);
            jsonObject.put("solutionid", solutionid);
            jsonObject.put("subtype", subtype);
            jsonObject.put("iheart_url", music_url);
            jsonObject.put("iheart_title", music_title);
            writeCommonDataToJson(jsonObject);
        } catch (JSONException e) {
            e.getMessage();
        }

        try {
            // The null return below is reached only if UTF-8 were unsupported, which a conforming
            // Java platform never is.
            return jsonObject.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return null;
    }

    public String getMusic_title() {
        return music_title;
    }

    public String getMusic_url() {
        return music_url;
    }

    public String getRoomid() {
        return roomid;
    }

    public int getSolutionid() {
        return solutionid;
    }

    public int getSubtype() {
        return subtype;
    }

    public String getVid() {
        return vid;
    }

    public int getVtype() {
        return vtype;
    }

    public void setMusic_title(String music_title) {
        this.music_title = music_title;
    }

    public void setMusic_url(String music_url) {
        this.music_url = music_url;
    }

    public void setRoomid(String roomid) {
        this.roomid = roomid;
    }

    public void setSolutionid(int solutionid) {
        this.solutionid = solutionid;
    }

    public void setSubtype(int subtype) {
        this.subtype = subtype;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public void setVtype(int vtype) {
        this.vtype = vtype;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("InteractSwitchVcallMsgContent");
        sb.append("{");
        sb.append("vid='").append(vid).append('\'');
        sb.append(", roomid='").append(roomid).append('\'');
        sb.append(", vtype=").append(vtype);
        sb.append(", solutionid=").append(solutionid);
        sb.append(", subtype=").append(subtype);
        sb.append(", music_url=").append(music_url);
        sb.append(", music_title=").append(music_title);
        sb.append('}');
        return sb.toString();
    }

    ////---------------------------------- Parcelable 相关，保证跨进程传输没差错 start---------------------------------------
    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors or other special objects are written to the
        // parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is a wire contract. The Parcel constructor reads these seven values in
        // exactly this order, then the common data. Reordering or inserting on one side only would
        // shift every later value.
        ParcelUtils.writeToParcel(dest, this.vid);
        ParcelUtils.writeToParcel(dest, this.roomid);
        ParcelUtils.writeToParcel(dest, this.vtype);
        ParcelUtils.writeToParcel(dest, this.solutionid);
        ParcelUtils.writeToParcel(dest, this.subtype);
        ParcelUtils.writeToParcel(dest, this.music_url);
        ParcelUtils.writeToParcel(dest, this.music_title);

        writeCommonDataToParcel(dest);
    }

    public InteractSwitchVcallMsgContent(Parcel in) {
        this.vid = ParcelUtils.readFromParcel(in);
        this.roomid = ParcelUtils.readFromParcel(in);
        // The three ints use the int reader to match the int writes in writeToParcel.
        this.vtype = ParcelUtils.readIntFromParcel(in);
        this.solutionid = ParcelUtils.readIntFromParcel(in);
        this.subtype = ParcelUtils.readIntFromParcel(in);
        this.music_url = ParcelUtils.readFromParcel(in);
        this.music_title = ParcelUtils.readFromParcel(in);

        readCommonDataFromParcel(in);
    }

    /**
     * Android recreates the message from a Parcel through this public static CREATOR, which
     * delegates to the Parcel constructor.
     */
    public static final Parcelable.Creator<InteractSwitchVcallMsgContent> CREATOR = new Parcelable.Creator<InteractSwitchVcallMsgContent>() {
        @Override
        public InteractSwitchVcallMsgContent createFromParcel(Parcel source) {
            return new InteractSwitchVcallMsgContent(source);
        }

        @Override
        public InteractSwitchVcallMsgContent[] newArray(int size) {
            return new InteractSwitchVcallMsgContent[size];
        }
    };

    ////---------------------------------- Parcelable 相关，end---------------------------------------

    /////---------------------------------- 必须要要实现的方法， start--------------------------------------

    @Override
    public double probabilityOfSend(int messageType) {
        // Returns 1 whatever messageType is, and probabilityOfShow does the same.
        return 1;
    }

    @Override
    public double probabilityOfShow(int messageType) {
        return 1;
    }
/////---------------------------------- 必须要要实现的方法， end--------------------------------------

}
