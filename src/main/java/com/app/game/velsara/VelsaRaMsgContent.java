/*
 * Parses a JSON string into the settings of one particle rain event: an id, an optional area list,
 * two download URLs, a particle count, value bounds, a duration, a result URL and sender details.
 * Parsing happens only in the constructor, field by field in the order written. Any exception
 * stops it, leaving that field and all later ones at their Java defaults (null or 0), and invalid
 * JSON leaves every field unset. The accessors read and write the fields directly.
 */
package com.app.game.velsara;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import app.global.StringUtils;
import app.pay.CommonUtils2;
import app.vcall.probability.ModuleName;

import com.live.immsgmodel.AbsBaseMsgContent;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 天降宝箱的消息
 */
@ModuleName("liveme:particlechest")
@SuppressLint("ParcelCreator")
public class VelsaRaMsgContent extends AbsBaseMsgContent {
    /**
     * Android's optString with no fallback gives "" for a missing key, and this value is sent as
     * id in the result URL.
     */
    private String id;
    /**
     * Null when the key is absent or the array is empty; otherwise only the non-empty strings.
     */
    private ArrayList<String> areaList;
    private String urlAndorid;
    /**
     * VelsaRaManager uses this URL as the key for finding and downloading the rain's texture
     * files; an empty value makes it drop the item.
     */
    private String urlIOS;
    /**
     * Number of particles; 0 makes VelsaRaManager fall back to 10.
     */
    private int num;
    private int maxV;
    private int minV;
    private int relationV;
    /**
     * Rain length in seconds; 0 makes VelsaRaManager's emission fall back to 10, though its
     * countdown uses the raw value.
     */
    private int duration;
    /**
     * Must be non-empty, or VelsaRaManager neither starts the rain nor builds a result page.
     */
    private String resultUrl;
    private String sid;
    private String sName;
    private String sLogo;

    public VelsaRaMsgContent(String jsonStr) {
        this.parse(jsonStr);
    }

    private void parse(String jsonStr) {
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            this.id = jsonObject.optString("id");
            JSONArray areaArray = jsonObject.optJSONArray("areaList");
            this.areaList = this.parseAreaLis(areaArray);
            this.urlAndorid = jsonObject.optString("urlAndorid", "");
            this.urlIOS = jsonObject.optString("urlIOS", "");
            this.num = jsonObject.optInt("num", 0);
            this.maxV = jsonObject.optInt("maxV", 0);
            this.minV = jsonObject.optInt("minV", 0);
            this.relationV = jsonObject.optInt("relationV", 0);
            this.duration = jsonObject.optInt("duration", 0);
            this.resultUrl = jsonObject.optString("resultUrl", "");
            this.sid = jsonObject.optString("sid", "");
            this.sName = jsonObject.optString("sName", "");
            this.sLogo = jsonObject.optString("sLogo", "");
        } catch (Exception e) {
        }

    }

    /**
     * Each element is cast to String, so a number or JSON null throws ClassCastException, which is
     * caught in parse and stops parsing there. For example, ["a","","b"] gives [a, b].
     */
    private ArrayList<String> parseAreaLis(JSONArray array) {
        if (array != null && array.length() > 0) {
            ArrayList<String> result = new ArrayList<>();
            for (int i = 0; i < array.length(); ++i) {
                String item = (String) array.opt(i);
                if (!TextUtils.isEmpty(item)) {
                    result.add(item);
                }
            }
            return result;
        }

        // Returns null rather than an empty list, so callers of getAreaList must check for null.
        return null;
    }


    public ArrayList<String> getAreaList() {
        return this.areaList;
    }

    public int getDuration() {
        return this.duration;
    }

    public String getId() {
        return this.id;
    }

    public int getMaxV() {
        return this.maxV;
    }

    public int getMinV() {
        return this.minV;
    }

    public int getNum() {
        return this.num;
    }

    public int getRelationV() {
        return this.relationV;
    }

    public String getResultUrl() {
        return this.resultUrl;
    }

    public String getSid() {
        return this.sid;
    }

    public String getUrlAndorid() {
        return this.urlAndorid;
    }

    public String getUrlIOS() {
        return this.urlIOS;
    }

    public String getsLogo() {
        return this.sLogo;
    }

    public String getsName() {
        return this.sName;
    }

    public void setAreaList(ArrayList<String> areaList) {
        this.areaList = areaList;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMaxV(int maxV) {
        this.maxV = maxV;
    }

    public void setMinV(int minV) {
        this.minV = minV;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setRelationV(int relationV) {
        this.relationV = relationV;
    }

    public void setResultUrl(String resultUrl) {
        this.resultUrl = resultUrl;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setUrlAndorid(String urlAndorid) {
        this.urlAndorid = urlAndorid;
    }

    public void setUrlIOS(String urlIOS) {
        this.urlIOS = urlIOS;
    }

    public void setsLogo(String sLogo) {
        this.sLogo = sLogo;
    }

    public void setsName(String sName) {
        this.sName = sName;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("");
        sb.append(StringUtils.appendAndStart(CommonUtils2.newBuilderWith(" id = "), this.id, sb, " areaList = ").append(this.areaList).toString());
        sb.append(StringUtils.appendAndStart(StringUtils.appendAndStart(new StringBuilder().append(" urlAndorid = "), this.urlAndorid, sb, " urlIOS = "), this.urlIOS, sb, " num = ").append(this.num).toString());
        // Int fields are appended with plain string concatenation, while the string fields go
        // through StringUtils above and below.
        sb.append(" maxV = " + this.maxV);
        sb.append(" minV = " + this.minV);
        sb.append(" relationV = " + this.relationV);
        sb.append(" duration = " + this.duration);
        sb.append(StringUtils.appendAndStart(StringUtils.appendAndStart(StringUtils.appendAndStart(new StringBuilder().append(" resultUrl = "), this.resultUrl, sb, " sid = "), this.sid, sb, " sName = "), this.sName, sb, " sLogo = ").append(this.sLogo).toString());
        return sb.toString();
    }
}
