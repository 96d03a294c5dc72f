/*
 * Models a family activity and builds it from a JSON string. parse copies the text fields and
 * turns the img key into a full background URL. It splits starttime and endtime into a date with
 * slashes and a time. The two URL constants are built once, when the class loads, from
 * StatsReporter.getUrlPrefix().
 */
package app.conversation2;

import app.letter.chat.StatsReporter;

import org.json.JSONObject;

public class FamilyActivity {
    public static final String BG_PREFIX = StatsReporter.getUrlPrefix() + "bg_family_act_";
    public static final String ICON_NUMBER_KEY = StatsReporter.getUrlPrefix() + "icon_family_act_number";
    public int status;
    public String title;
    public String imgUrl;
    public String startTime;
    public String endTime;
    public String headImg0;
    public String headImg1;
    public String headImg2;
    public String headImg3;
    public String guildId;
    public String guildName;
    public String actId;
    public String startDate;
    public String endDate;

    public FamilyActivity() {
        // -1 marks status as unset; parse never assigns it.
        status = -1;
    }

    public static FamilyActivity parse(String str) {
        FamilyActivity familyActivity = new FamilyActivity();
        try {
            JSONObject jSONObject = new JSONObject(str);
            familyActivity.title = jSONObject.optString("title");
            // The img name becomes prefix + name + ".png".
            familyActivity.imgUrl = BG_PREFIX + jSONObject.optString("img") + ".png";
            String optString = jSONObject.optString("starttime");
            String optString2 = jSONObject.optString("endtime");
            // Each time string must hold a date and a time separated by a space. Without a space,
            // as when the key is missing and optString gives an empty string, index 1 is out of
            // range, the catch logs it and parse returns null.
            familyActivity.startDate = optString.split(" ")[0].replace("-", "/");
            familyActivity.startTime = optString.split(" ")[1];
            familyActivity.endDate = optString2.split(" ")[0].replace("-", "/");
            familyActivity.endTime = optString2.split(" ")[1];
            familyActivity.headImg1 = jSONObject.optString("headimg1");
            familyActivity.headImg2 = jSONObject.optString("headimg2");
            familyActivity.headImg3 = jSONObject.optString("headimg3");
            familyActivity.guildName = jSONObject.optString("gname");
            familyActivity.guildId = jSONObject.optString("gid");
            familyActivity.actId = jSONObject.optString("actid");
            return familyActivity;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
