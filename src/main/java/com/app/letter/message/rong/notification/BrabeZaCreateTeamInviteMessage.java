/*
 * Holds a team-battle invite made of fourteen fields: an integer type, a long timestamp, an invite
 * id, and s- and r-prefixed fields such as suid, sname, slevel and ruid. It moves them between
 * UTF-8 JSON bytes, a JSON string and an Android Parcel. encode() and the two JSON constructors
 * share one key set, while writeToParcel and the Parcel constructor share one positional field
 * order followed by the base class's common data. Keeping each pair in step is the main rule when
 * adding, removing or renaming a field.
 */
package com.app.letter.message.rong.notification;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

import com.live.immsgmodel.BaseContent;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "live:teambattleinvite", flag = 3)
@SuppressLint("ParcelCreator")
public class BrabeZaCreateTeamInviteMessage extends BaseContent {


    private int type;
    private String suid;
    private String sname;
    private int slevel;
    private int sanchorlevel;
    private int ssex;
    private String sface;
    private String svid;
    private String ruid;
    private String rname;
    private String rface;
    private String inviteid;
    private int sfollow;  // 在 JSON 中以 "rfollow" 传输
    /**
     * Kept as a long end to end. encode puts it as a long, decoding uses optLong, and the Parcel
     * side pairs the long write with readLongFromParcel.
     */
    private long timestamp;

    /**
     * Returns 1.0 for a count of zero or less and 0 once count is positive, so count 0 gives 1.0
     * and count 3 gives 0. probabilityOfShow applies the same rule.
     */
    @Override
    public double probabilityOfSend(int count) {
        if (count > 0) {
            return 0;
        }
        return 1.0f;
    }

    @Override
    public double probabilityOfShow(int count) {
        if (count > 0) {
            return 0;
        }
        return 1.0f;
    }

    /**
     * Every key here has to match the key the byte[] and String constructors read. If a put
     * throws, the object keeps the keys added before it, and null is returned only when the UTF-8
     * conversion throws.
     */
    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("type", getType());
            jsonObj.put("suid", getSuid());
            jsonObj.put("sname", getSname());
            jsonObj.put("slevel", getSlevel());
            jsonObj.put("sanchorlevel", getSanchorlevel());
            jsonObj.put("ssex", getSsex());
            jsonObj.put("sface", getSface());
            jsonObj.put("svid", getSvid());
            jsonObj.put("ruid", getRuid());
            jsonObj.put("rname", getRname());
            jsonObj.put("rface", getRface());
            jsonObj.put("inviteid", getInviteid());
            // The value comes from getSfollow but goes under the r-prefixed key. Both decoding
            // constructors read that same key, and a mismatch there would make sfollow decode as
            // 0.
            jsonObj.put("rfollow", getSfollow());
            jsonObj.put("timestamp", getTimestamp());

            // The base class's common data is appended after all invite-specific keys.
            writeCommonDataToJson(jsonObj);
        } catch (JSONException e) {
            e.getMessage();
        }

        try {
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return null;
    }

    public BrabeZaCreateTeamInviteMessage(){}

    public String getInviteid() {
        return inviteid;
    }

    public String getRface() {
        return rface;
    }

    public String getRname() {
        return rname;
    }

    public String getRuid() {
        return ruid;
    }
    public int getSanchorlevel() {
        return sanchorlevel;
    }

    public String getSface() {
        return sface;
    }

    public int getSfollow() {
        return sfollow;
    }

    public int getSlevel() {
        return slevel;
    }

    public String getSname() {
        return sname;
    }

    public int getSsex() {
        return ssex;
    }

    public String getSuid() {
        return suid;
    }

    public String getSvid() {
        return svid;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getType() {
        return type;
    }


    public void setInviteid(String inviteid) {
        this.inviteid = inviteid;
    }

    public void setRface(String rface) {
        this.rface = rface;
    }

    public void setRname(String rname) {
        this.rname = rname;
    }

    public void setRuid(String ruid) {
        this.ruid = ruid;
    }

    public void setSanchorlevel(int sanchorlevel) {
        this.sanchorlevel = sanchorlevel;
    }

    public void setSface(String sface) {
        this.sface = sface;
    }

    public void setSfollow(int sfollow) {
        this.sfollow = sfollow;
    }

    public void setSlevel(int slevel) {
        this.slevel = slevel;
    }

    public void setSname(String sname) {
        this.sname = sname;
    }

    public void setSsex(int ssex) {
        this.ssex = ssex;
    }

    public void setSuid(String suid) {
        this.suid = suid;
    }

    public void setSvid(String svid) {
        this.svid = svid;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setType(int type) {
        this.type = type;
    }


    /**
     * This is debug text only, and timestamp is printed under the label time, wrapped in quotes.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("BrabeZaCreateTeamInviteMessage{");
        sb.append("type=").append(type);
        sb.append(", suid='").append(suid).append('\'');
        sb.append(", sname='").append(sname).append('\'');
        sb.append(", slevel=").append(slevel);
        sb.append(", sanchorlevel=").append(sanchorlevel);
        sb.append(", ssex=").append(ssex);
        sb.append(", sface='").append(sface).append('\'');
        sb.append(", svid='").append(svid).append('\'');
        sb.append(", ruid='").append(ruid).append('\'');
        sb.append(", rname='").append(rname).append('\'');
        sb.append(", rface='").append(rface).append('\'');
        sb.append(", inviteid='").append(inviteid).append('\'');
        sb.append(", time='").append(timestamp).append('\'');
        sb.append('}');
        return sb.toString();
    }


    /**
     * The positional layout is type, suid, sname, slevel, sanchorlevel, ssex, sface, svid, ruid,
     * rname, rface, inviteid, sfollow, timestamp, then common data. If two fields of the same type
     * were swapped here but not in the Parcel constructor, their values would be exchanged without
     * any error.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, getType());
        ParcelUtils.writeToParcel(dest, getSuid());
        ParcelUtils.writeToParcel(dest, getSname());
        ParcelUtils.writeToParcel(dest, getSlevel());
        ParcelUtils.writeToParcel(dest, getSanchorlevel());
        ParcelUtils.writeToParcel(dest, getSsex());
        ParcelUtils.writeToParcel(dest, getSface());
        ParcelUtils.writeToParcel(dest, getSvid());
        ParcelUtils.writeToParcel(dest, getRuid());
        ParcelUtils.writeToParcel(dest, getRname());
        ParcelUtils.writeToParcel(dest, getRface());
        ParcelUtils.writeToParcel(dest, getInviteid());
        ParcelUtils.writeToParcel(dest, getSfollow());
        ParcelUtils.writeToParcel(dest, getTimestamp());

        writeCommonDataToParcel(dest);
    }

    /**
     * Turns the bytes into a UTF-8 string, then reads the same keys as the String constructor.
     * Missing keys give 0, 0L or an empty string, so an invite without a timestamp key ends up
     * with timestamp 0.
     */
    public BrabeZaCreateTeamInviteMessage(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            setType(jsonObj.optInt("type"));
            setSuid(jsonObj.optString("suid"));
            setSname(jsonObj.optString("sname"));
            setSlevel(jsonObj.optInt("slevel"));
            setSanchorlevel(jsonObj.optInt("sanchorlevel"));
            setSsex(jsonObj.optInt("ssex"));
            setSface(jsonObj.optString("sface"));
            setSvid(jsonObj.optString("svid"));
            setRuid(jsonObj.optString("ruid"));
            setRname(jsonObj.optString("rname"));
            setRface(jsonObj.optString("rface"));
            setInviteid(jsonObj.optString("inviteid"));
            setSfollow(jsonObj.optInt("rfollow"));
            setTimestamp(jsonObj.optLong("timestamp"));

        } catch (JSONException e) {
            e.printStackTrace();
        }



    }

    /**
     * Uses the same key mapping as the byte[] constructor, for callers that already hold the JSON
     * text.
     */
    public BrabeZaCreateTeamInviteMessage(String jsonStr) {
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            setType(jsonObj.optInt("type"));
            setSuid(jsonObj.optString("suid"));
            setSname(jsonObj.optString("sname"));
            setSlevel(jsonObj.optInt("slevel"));
            setSanchorlevel(jsonObj.optInt("sanchorlevel"));
            setSsex(jsonObj.optInt("ssex"));
            setSface(jsonObj.optString("sface"));
            setSvid(jsonObj.optString("svid"));
            setRuid(jsonObj.optString("ruid"));
            setRname(jsonObj.optString("rname"));
            setRface(jsonObj.optString("rface"));
            setInviteid(jsonObj.optString("inviteid"));
            setSfollow(jsonObj.optInt("rfollow"));
            setTimestamp(jsonObj.optLong("timestamp"));
        } catch (JSONException e) {
            e.getMessage();
        }
    }

    /**
     * Reads fields in the order writeToParcel wrote them, then the common data. The reader used at
     * each position (int, string or long) must match the writer for that position.
     */
    public BrabeZaCreateTeamInviteMessage(Parcel in) {
        setType(ParcelUtils.readIntFromParcel(in));
        setSuid(ParcelUtils.readFromParcel(in));
        setSname(ParcelUtils.readFromParcel(in));
        setSlevel(ParcelUtils.readIntFromParcel(in));
        setSanchorlevel(ParcelUtils.readIntFromParcel(in));
        setSsex(ParcelUtils.readIntFromParcel(in));
        setSface(ParcelUtils.readFromParcel(in));
        setSvid(ParcelUtils.readFromParcel(in));
        setRuid(ParcelUtils.readFromParcel(in));
        setRname(ParcelUtils.readFromParcel(in));
        setRface(ParcelUtils.readFromParcel(in));
        setInviteid(ParcelUtils.readFromParcel(in));
        setSfollow(ParcelUtils.readIntFromParcel(in));
        setTimestamp(ParcelUtils.readLongFromParcel(in));
        readCommonDataFromParcel(in);
    }

    /**
     * Rebuilds instances from a Parcel through the Parcel constructor, and sizes arrays for
     * Android.
     */
    public static final Parcelable.Creator<BrabeZaCreateTeamInviteMessage> CREATOR = new Parcelable.Creator() {

        @Override
        public BrabeZaCreateTeamInviteMessage createFromParcel(Parcel source) {
            return new BrabeZaCreateTeamInviteMessage(source);
        }

        @Override
        public BrabeZaCreateTeamInviteMessage[] newArray(int size) {
            return new BrabeZaCreateTeamInviteMessage[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

}
