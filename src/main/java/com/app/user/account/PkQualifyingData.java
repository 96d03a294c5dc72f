/*
 * Holds a user's PK ranked standing for a season: big and small level, score with the big level's
 * score range, level images, pre-qualifying state, battle record and diamonds. fromJson builds it
 * from a server JSON string, toJson writes a JSON string, and the Parcelable methods carry it
 * between components. Each path lists its fields on its own, so a new field must be added to every
 * path it should travel through.
 */
package com.app.user.account;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class PkQualifyingData implements Parcelable {

    public String season = ""; //赛季
    public String level = ""; //文字等级

    public int blv; //blv,大等级
    public int slv; //slv,小等级
    public int score; //pk等级分
    public int beginScore; //sv_begin_score,当前大等级起始分
    public int endScore; //sv_end_score,当前大等级结束分
    public String headBox = ""; //头框
    public String blvImg = ""; //blv_bimg,等级图片
    public String blvSmallImg = ""; //blv_simg,等级小头像
    public String blvBgImg = ""; //等级背景图
    public boolean isPreQualifying; //是否为预选赛状态
    public int qualifyingPreCount;
    public String qualifyingPreImg = ""; //预选赛段位图片
    public int allCount; //总战斗次数 <战绩>
    public int winCount; //获胜次数 <战绩>
    public int loseCount; //输掉次数 <战绩>
    public int diamond; //钻石数

    public PkQualifyingData() {
    }

    /**
     * Builds one JSON key per field. The catch swallows any exception, and whatever was put so far
     * is still returned as text.
     */
    public static String toJson(PkQualifyingData data)  {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("season", data.season);
            jsonObject.put("level", data.level);
            jsonObject.put("blv", data.blv);
            jsonObject.put("slv", data.slv);
            jsonObject.put("score", data.score);
            jsonObject.put("sv_begin_score", data.beginScore);
            jsonObject.put("sv_end_score", data.endScore);
            jsonObject.put("headbox", data.headBox);
            jsonObject.put("blv_bimg", data.blvImg);
            jsonObject.put("blv_simg", data.blvSmallImg);
            jsonObject.put("blv_a_bgimg", data.blvBgImg);
            jsonObject.put("is_pre_qualifying", data.isPreQualifying);
            jsonObject.put("qualifying_pre_count", data.qualifyingPreCount);
            jsonObject.put("qualifying_pre_img", data.qualifyingPreImg);
            jsonObject.put("all_count", data.allCount);
            jsonObject.put("win_count", data.winCount);
            jsonObject.put("lose_count", data.loseCount);
            jsonObject.put("diamond", data.diamond);
        } catch (Exception e) {
            e.toString();
        }
        return jsonObject.toString();
    }

    /**
     * Throws JSONException only when the string is not a JSON object. Every field is read with
     * opt, so a missing key gives "" for strings and 0 for numbers; e.g. {"blv":3} yields blv 3
     * and every other field empty or 0.
     */
    public static PkQualifyingData fromJson(String jsonData) throws JSONException {
            JSONObject data = new JSONObject(jsonData);
            // In this input the season comes from "season_name" and the level text from "lev".
            String season = data.optString("season_name");
            String level = data.optString("lev");

            int blv = data.optInt("blv");
            int slv = data.optInt("slv");

            int score = data.optInt("score");
            int beginScore = data.optInt("sv_begin_score");
            int endScore = data.optInt("sv_end_score");
            String headBox = data.optString("headbox");
            String blv_img = data.optString("blv_bimg");
            String blv_simg = data.optString("blv_simg");
            String blv_a_bgimg = data.optString("blv_a_bgimg");
            // Only an explicit 1 marks pre-qualifying; 0, any other number or a missing key means
            // false.
            boolean is_pre_qualifying = data.optInt("is_pre_qualifying",0) == 1;
            int qualifying_pre_count = data.optInt("qualifying_pre_count");
            String qualifying_pre_img = data.optString("qualifying_pre_img");
            int all_count = data.optInt("all_count");
            int win_count = data.optInt("win_count");
            int lose_count = data.optInt("lose_count");
            int diamond = data.optInt("diamond");

            PkQualifyingData pkQualifyingData = new PkQualifyingData();
            pkQualifyingData.season = season;
            pkQualifyingData.level = level;
            pkQualifyingData.blv = blv;
            pkQualifyingData.slv = slv;
            pkQualifyingData.score = score;
            pkQualifyingData.beginScore = beginScore;
            pkQualifyingData.endScore = endScore;
            pkQualifyingData.headBox = headBox;
            pkQualifyingData.blvImg = blv_img;
            pkQualifyingData.blvSmallImg = blv_simg;
            pkQualifyingData.blvBgImg = blv_a_bgimg;
            pkQualifyingData.isPreQualifying = is_pre_qualifying;
            pkQualifyingData.qualifyingPreCount = qualifying_pre_count;
            pkQualifyingData.qualifyingPreImg = qualifying_pre_img;
            pkQualifyingData.allCount = all_count;
            pkQualifyingData.winCount = win_count;
            pkQualifyingData.loseCount = lose_count;
            pkQualifyingData.diamond = diamond;
            return pkQualifyingData;
    }

    @Override
    public String toString() {
        // Debug text listing each field; from isPreQualifying on, values are wrapped in quotes
        // even though they are numbers or a boolean.
        final StringBuilder sb = new StringBuilder("PkQualifyingData{");
        sb.append("season='").append(season).append('\'');
        sb.append(", level='").append(level).append('\'');
        sb.append(", blv=").append(blv);
        sb.append(", slv=").append(slv);
        sb.append(", score=").append(score);
        sb.append(", beginScore=").append(beginScore);
        sb.append(", endScore=").append(endScore);
        sb.append(", headBox='").append(headBox).append('\'');
        sb.append(", blvImg='").append(blvImg).append('\'');
        sb.append(", blvSmallImg='").append(blvSmallImg).append('\'');
        sb.append(", blvBgImg='").append(blvBgImg).append('\'');
        sb.append(", isPreQualifying='").append(isPreQualifying).append('\'');
        sb.append(", qualifyingPreCount='").append(qualifyingPreCount).append('\'');
        sb.append(", qualifyingPreImg='").append(qualifyingPreImg).append('\'');
        sb.append(", allCount='").append(allCount).append('\'');
        sb.append(", winCount='").append(winCount).append('\'');
        sb.append(", loseCount='").append(loseCount).append('\'');
        sb.append(", diamond='").append(diamond).append('\'');
        sb.append('}');
        return sb.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the Parcel constructor's read order one for one; a mismatch
        // shifts every later field.
        dest.writeString(this.season);
        dest.writeString(this.level);
        dest.writeInt(this.blv);
        dest.writeInt(this.slv);
        dest.writeInt(this.score);
        dest.writeInt(this.beginScore);
        dest.writeInt(this.endScore);
        dest.writeString(this.headBox);
        dest.writeString(this.blvImg);
        dest.writeString(this.blvSmallImg);
        dest.writeString(this.blvBgImg);
        // The boolean travels as an int, 1 for true and 0 for false, and is read back by comparing
        // with 1.
        dest.writeInt(this.isPreQualifying?1:0);
        dest.writeInt(this.qualifyingPreCount);
        dest.writeString(this.qualifyingPreImg);
        dest.writeInt(this.allCount);
        dest.writeInt(this.winCount);
        dest.writeInt(this.loseCount);
    }

    /**
     * Reads in writeToParcel's order; any field not read keeps its declared default.
     */
    public PkQualifyingData(Parcel in) {
        this.season = in.readString();
        this.level = in.readString();
        this.blv = in.readInt();
        this.slv = in.readInt();
        this.score = in.readInt();
        this.beginScore = in.readInt();
        this.endScore = in.readInt();
        this.headBox = in.readString();
        this.blvImg = in.readString();
        this.blvSmallImg = in.readString();
        this.blvBgImg = in.readString();
        this.isPreQualifying = in.readInt() == 1;
        this.qualifyingPreCount = in.readInt();
        this.qualifyingPreImg = in.readString();
        this.allCount = in.readInt();
        this.winCount = in.readInt();
        this.loseCount = in.readInt();
    }

    /**
     * Lets Parcel and Intent extras rebuild instances through the Parcel constructor.
     */
    public static final Parcelable.Creator<PkQualifyingData> CREATOR = new Parcelable.Creator<PkQualifyingData>() {
        @Override
        public PkQualifyingData createFromParcel(Parcel source) {
            return new PkQualifyingData(source);
        }

        @Override
        public PkQualifyingData[] newArray(int size) {
            return new PkQualifyingData[size];
        }
    };
}
