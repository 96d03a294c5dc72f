/*
 * Parses a magic gift's round progress from JSON text, with an optional nested rare-reward image,
 * and renders both for logging. parse returns null for null or empty text and for text that is not
 * a JSON object. Missing numeric keys read as 0, and a missing rareinfo leaves rareInfo null.
 */
package app.gift2;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 魔法礼物信息。
 *
 * <p>描述魔法礼物的轮次进度数据，解析自 JSON。</p>
 */
public class MagicInfo {

    public long currentRound;   // 当前轮次编号
    public long roundProgress;  // 当前轮次进度
    public long roundNum;       // 本轮总次数
    public long selfNum;        // 自身累计次数
    public RareInfo rareInfo;   // 稀有奖励配置

    /**
     * 从 JSON 字符串解析魔法礼物信息。
     *
     * @param json JSON 字符串
     * @return 解析后的 MagicInfo 实例，字符串为空或解析失败返回 null
     */
    public static MagicInfo parse(String json) {
        // TextUtils.isEmpty treats null and "" alike, so neither reaches the JSONObject
        // constructor.
        if (TextUtils.isEmpty(json)) return null;
        try {
            JSONObject root = new JSONObject(json);
            MagicInfo info = new MagicInfo();
            info.currentRound = root.optLong("round");
            info.roundProgress = root.optLong("roundPro");
            info.roundNum = root.optLong("roundNum");
            info.selfNum = root.optLong("selfNum");
            // A rareinfo value that is not an object is treated the same as a missing one.
            JSONObject rareObj = root.optJSONObject("rareinfo");
            if (rareObj != null) {
                RareInfo rareInfo = new RareInfo();
                rareInfo.giftImage = rareObj.optString("giftImage");
                info.rareInfo = rareInfo;
            }
            return info;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public String toString() {
        // rareInfo prints through RareInfo.toString, or as null when it is absent.
        return "MagicInfo{" +
                "currentRound=" + currentRound +
                ", roundProgress=" + roundProgress +
                ", roundNum=" + roundNum +
                ", selfNum=" + selfNum +
                ", rareInfo=" + rareInfo +
                '}';
    }

    /**
     * 稀有奖励信息。
     */
    public static class RareInfo {
        public String giftImage;  // 稀有奖励图标URL

        @Override
        public String toString() {
            return "RareInfo{" +
                    "giftImage='" + giftImage + '\'' +
                    '}';
        }
    }
}
