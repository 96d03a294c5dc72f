/*
 * Holds a game's app id, merchant id, name, second picture and url, filled from a JSON object
 * whose keys are listed in fromJson. toString prints only the app id and the name.
 */
package gamedata;

import app.pay.CommonUtils2;

import org.json.JSONObject;

public class GoldGameData {
    public String appId;
    public String merchantId;
    public String appName;
    public String secondPic;
    public String url;



    /**
     * A null JSON object returns null. A missing key leaves its field as "", since optString
     * defaults to an empty string.
     */
    public static GoldGameData fromJson(JSONObject json){
        if(json == null){
            return null;
        }
        GoldGameData gameData  = new GoldGameData();
        gameData.appId = json.optString("appid");
        gameData.merchantId = json.optString("merchant_id");
        gameData.appName = json.optString("app_name");
        json.optString("pic");
        gameData.secondPic = json.optString("pic2");
        json.optString("status");
        gameData.url = json.optString("url");
        return gameData;
    }


    @Override
    public String toString() {
        // For example, appId "a" and appName "b" print as GoldGameData{appid='a', app_name='b'}.
        final StringBuilder sb = CommonUtils2.newBuilderWith("GoldGameData{");
        sb.append("appid='").append(appId).append('\'');
        sb.append(", app_name='").append(appName).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
