/*
 * Announces that one user followed another. It holds the sender's logo, name and uid, the followed
 * user's fUid and fName, and an sType string that takes the values of NORMAL_TYPE, UNIONLIVE_TYPE
 * or OFFICIAL_TYPE. encode() and the byte[] constructor convert it to and from UTF-8 JSON.
 * writeToParcel() with the Parcel constructor move it through a Parcel, six strings followed by
 * the inherited common data. The send probability rises with room population, while the show
 * probability is always 1.
 */
package com.torrovex.video.chat.msgcontent;

import android.os.Parcel;

import com.live.immsgmodel.BaseContent;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "app:followactressmsgcontent", flag= 3)
public class FollowActressMsgContent extends BaseContent {
	
	public static final String NORMAL_TYPE = "0";
	public static final String UNIONLIVE_TYPE = "1";
	public static final String OFFICIAL_TYPE = "2";
	
	private String sLogo = "";
	private String sMyName = "";
	private String sUid = "";
	/**
	 * No default is set, so it stays null until the constructor or setFuid assigns it; the same
	 * holds for fName.
	 */
	private String fUid;
	private String fName;
	/**
	 * Starts as "0", the NORMAL_TYPE value, but the byte[] constructor overwrites it with "" when
	 * the "sType" key is missing.
	 */
	private String sType = "0";
	
	
    public String getsType() {
		return sType;
	}

	public void setsType(String sType) {
		this.sType = sType;
	}

	public FollowActressMsgContent(String sName,String sLogo,String sUid, String fuid,String ffname)
    {
        sMyName = sName;
        this.sLogo=sLogo;
        this.sUid=sUid;
        fName=ffname;
        fUid=fuid;
    }
    
    public void setLogo(String uLogo)
    {
        sLogo=uLogo;
    }

    public void setName(String uName)
    {
        sMyName=uName;
    }

    public void setUid(String uid)
    {
       sUid=uid;
    }
    
    

    public void setFuid(String fuid) {
		this.fUid = fuid;
	}

	public void setFName(String fName)
    {
        this.fName=fName;
    }

    /**
     * Worked numbers: population 0 or less gives 1.0; 5000 gives 0.5, quartered to 0.125; 10000
     * gives 1.0; 20000 gives 2.0, because the result is never capped at 1.
     */
    @Override
    public double probabilityOfSend(int currentPopulation) {
        // scales with room population, quartered below 10000
    	double prob = 1.0d;
    	// Each viewer adds this much before the quartering step.
    	final double GAP = 0.0001d;   
		if (currentPopulation > 0) {
			prob = currentPopulation * GAP;
			if (currentPopulation < 10000) {
				prob = prob / 4.0d;
			}
		}
    	
    	
       	return prob;
    }

    @Override
    public double probabilityOfShow(int currentPopulation) {
        return 1.0d;
    }

    public String getLogo()
    {
        return sLogo;
    }

    public String getName()
    {
        return sMyName;
    }

    public String getUid()
    {
        return sUid;
    }
    public String getFName() {
    	return fName;
    }

	public String getFuid() {
		return fUid;
	}

    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();

        try {
            jsonObj.put("logo", sLogo);
            jsonObj.put("name", sMyName);
            jsonObj.put("uid", sUid);
            // If fUid or fName is null, org.json drops that key, and decoding then stores "" in
            // its place.
            jsonObj.put("fuid", fUid);
            jsonObj.put("fname", fName);
            jsonObj.put("sType", sType);
            writeCommonDataToJson(jsonObj);

        } catch (JSONException e) {
            String errMsg = e.getMessage();
        }
        String jsonStr = jsonObj.toString();
        try {
            return jsonStr.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    public FollowActressMsgContent(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            // Each key is read with optString, so any missing key becomes "" instead of keeping a
            // constructor default.
            setLogo(jsonObj.optString("logo"));
            setName(jsonObj.optString("name"));
            setUid(jsonObj.optString("uid"));
            setFuid(jsonObj.optString("fuid"));
            setFName(jsonObj.optString("fname"));
            setsType(jsonObj.optString("sType"));
            readCommonDataFromJson(jsonObj);
        } catch (JSONException e) {
            String errMsg = e.getMessage();
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override 
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads these six strings back in this same order before the common
        // data, so both lists must change together.
        ParcelUtils.writeToParcel(dest, sLogo);
        ParcelUtils.writeToParcel(dest, sMyName);
        ParcelUtils.writeToParcel(dest, sUid);
        ParcelUtils.writeToParcel(dest, fUid);
        ParcelUtils.writeToParcel(dest, fName);
        ParcelUtils.writeToParcel(dest, sType);
        writeCommonDataToParcel(dest);
    }

    public FollowActressMsgContent(Parcel dest) {
        setLogo(ParcelUtils.readFromParcel(dest));
        setName(ParcelUtils.readFromParcel(dest));
        setUid(ParcelUtils.readFromParcel(dest));
        setFuid(ParcelUtils.readFromParcel(dest));
        setFName(ParcelUtils.readFromParcel(dest));
        setsType(ParcelUtils.readFromParcel(dest));
        readCommonDataFromParcel(dest);
    }

    public static final Creator<FollowActressMsgContent> CREATOR = new Creator<FollowActressMsgContent>() {
        @Override
        public FollowActressMsgContent createFromParcel(Parcel source) {
            return new FollowActressMsgContent(source);
        }

        @Override
        public FollowActressMsgContent[] newArray(int size) {
            return new FollowActressMsgContent[size];
        }
    };
}
