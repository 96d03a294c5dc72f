/*
 * Fills LiveMarqueeMsgContent objects for the live marquee. One method makes a result banner from
 * a system message with a fixed key, UI type, colors and badge image. The other sets a marquee's
 * text from a JSON object of translations keyed by language code, falling back to the en entry.
 */
package app.marquee;

import android.text.TextUtils;

import com.torrovex.video.chat.livemarquee.LiveMarqueeUiType;
import com.torrovex.video.chat.msgcontent.LiveMarqueeMsgContent;
import com.torrovex.video.chat.msgcontent.SystemMsgContent;

import app.global.LocaleHelper;

import java.util.Locale;

import org.json.JSONObject;

public class MarqueeMsgFactory {
    /**
     * Only the text comes from the system message; every other field is a constant, so each result
     * marquee looks the same apart from its wording.
     */
    public static LiveMarqueeMsgContent createBrabeZaResultMsg(SystemMsgContent systemMsgContent) {
        LiveMarqueeMsgContent liveMarqueeMsgContent = new LiveMarqueeMsgContent();
        liveMarqueeMsgContent.mKey = "local_team_pk_result";
        liveMarqueeMsgContent.mUiType = LiveMarqueeUiType.UI2.getUiType();
        liveMarqueeMsgContent.mContentTxt = systemMsgContent.getMessage();
        liveMarqueeMsgContent.mBgStartColor = "#CB87FF";
        liveMarqueeMsgContent.mBgEndColor = "#AE45FF";
        liveMarqueeMsgContent.mBgBorderColor = "#CE90FF";
        liveMarqueeMsgContent.mHeadBadgeImgUrl = "https://static.example/cloudres/android/live_marquee_badge_vs.png";
        return liveMarqueeMsgContent;
    }

    /**
     * Chooses the JSON key from the current locale's language: en, es, zh, ar, ja, pt and ru each
     * map to their own key, and an empty or unlisted language uses en. optString returns an empty
     * string for a missing key, so a pt device with no "pt" entry ends up with the en text. If en
     * is missing too, the text stays empty.
     */
    public static void setLocalizedContent(LiveMarqueeMsgContent liveMarqueeMsgContent, JSONObject jSONObject) {
        try {
            String language = LocaleHelper.getLocale().getLanguage();
            if (TextUtils.isEmpty(language)) {
                liveMarqueeMsgContent.mContentTxt = jSONObject.optString("en");
            } else if (language.equalsIgnoreCase(new Locale("en").getLanguage())) {
                liveMarqueeMsgContent.mContentTxt = jSONObject.optString("en");
            } else if (language.equalsIgnoreCase(new Locale("es").getLanguage())) {
                liveMarqueeMsgContent.mContentTxt = jSONObject.optString("es");
            } else if (language.equalsIgnoreCase(new Locale("zh").getLanguage())) {
                liveMarqueeMsgContent.mContentTxt = jSONObject.optString("zh");
            } else if (language.equalsIgnoreCase(new Locale("ar").getLanguage())) {
                liveMarqueeMsgContent.mContentTxt = jSONObject.optString("ar");
            } else if (language.equalsIgnoreCase(new Locale("ja").getLanguage())) {
                liveMarqueeMsgContent.mContentTxt = jSONObject.optString("ja");
            } else if (language.equalsIgnoreCase(new Locale("pt").getLanguage())) {
                liveMarqueeMsgContent.mContentTxt = jSONObject.optString("pt");
            } else if (language.equalsIgnoreCase(new Locale("ru").getLanguage())) {
                liveMarqueeMsgContent.mContentTxt = jSONObject.optString("ru");
            } else {
                liveMarqueeMsgContent.mContentTxt = jSONObject.optString("en");
            }
            // Covers a listed language whose translation is absent or empty.
            if (TextUtils.isEmpty(liveMarqueeMsgContent.mContentTxt)) {
                liveMarqueeMsgContent.mContentTxt = jSONObject.optString("en");
            }
        } catch (Exception e) {
            liveMarqueeMsgContent.mContentTxt = jSONObject.optString("en");
        }
    }
}
