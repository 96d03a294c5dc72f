/*
 * Static helpers used across the user screens. Most take a builder from the caller and append one
 * or two values. They then put the text in a map, log it, set it on a TextView or return it.
 * Several return a new empty builder so calls can chain into the next map entry, as
 * HomePageRequest does for page_size and page_index. Others map small ints to codes or names, pick
 * a gender badge, or make paints, interpolators, filters and view models.
 */
package app.user.callbacks;

import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;

import com.app.homepage.presenter.HomePageDataMgr;
import com.app.live.uicommon.R;
import com.app.user.PushSettingPersonal;
import com.app.user.account.AccountManager2;
import com.lorbenix.lmdialogcomponent.config.exception.SenceConfigParseException;
import com.ralviria.recordlib.service.util.LogHelper;
import com.sobot.chat.api.apiUtils.SobotBaseUrl;

import java.io.File;

import app.util4.ConfigHelper;
import app.crash.CrashHandler2;
import filter.Filter;
import app.global.StringUtils;
import scene.SceneCallback;

/**
 * Static helpers for string building, map filling, logging and small view tasks.
 */
public final class UiHelper {

    /** View models shared by the whole app (the live room presenters read the same live data). */
    private static final androidx.lifecycle.ViewModelStore APP_VIEW_MODELS = new androidx.lifecycle.ViewModelStore();

    /** The app-wide view model of the given class, made on first use. */
    public static <T extends androidx.lifecycle.ViewModel> T getViewModel(Class<T> modelClass) {
        // A new provider is made on each call, but it wraps the one static store, so the same
        // class keeps getting the same instance.
        return new androidx.lifecycle.ViewModelProvider(APP_VIEW_MODELS, new androidx.lifecycle.ViewModelProvider.NewInstanceFactory()).get(modelClass);
    }

    /**
     * Loads the uri into the image with a retry listener, when the image asks for it.
     */
    public static void loadFrescoImage(com.app.view.ServerFrescoImage target,
                                        int id,
                                        String key,
                                        android.net.Uri uri) {
        // The listener is made before the check; when shouldReload returns false, nothing is
        // loaded and the listener is dropped.
        com.app.view.ImageRetryListener listener =
                new com.app.view.ImageRetryListener(target, id, key);
        if (target.shouldReload(uri)) {
            target.loadUri(uri, 0, listener);
        }
    }

    /**
     * These three differ only in the count passed to StringUtils.copyFirstIds: 9 for search, 8 for
     * feed and 11 for live.
     */
    public static int[] getSearchSceneIds() { return StringUtils.copyFirstIds(9); }
    public static int[] getFeedSceneIds() { return StringUtils.copyFirstIds(8); }
    public static int[] getLiveSceneIds() { return StringUtils.copyFirstIds(11); }
    public static void appendUserInfo(AccountManager2 acct, StringBuilder sb, String suffix) { sb.append(acct.getUserId()); sb.append(suffix); }
    /**
     * The builder is not cleared first, so earlier text stays in front of the value: an empty
     * builder with 30 and "" stores "30".
     */
    public static void appendIntToMap(StringBuilder sb, int value, String suffix, java.util.HashMap<String, String> map, String key) { sb.append(value); sb.append(suffix); map.put(key, sb.toString()); }
    /**
     * Same map write as appendIntToMap, but it returns a fresh builder for the next entry; the
     * builder passed in keeps its text.
     */
    public static StringBuilder appendIntAndPut(StringBuilder sb, int value, String suffix, java.util.HashMap<String, String> map, String key) { sb.append(value); sb.append(suffix); map.put(key, sb.toString()); return new StringBuilder(); }
    /**
     * Appends part1 and part2 to sb and copies the result onto target, then returns a new builder
     * that already starts with newEnd.
     */
    public static StringBuilder appendAndReturn(StringBuilder sb, String part1, String part2, StringBuilder target, String newEnd) { sb.append(part1); sb.append(part2); target.append(sb.toString()); return new StringBuilder().append(newEnd); }
    public static StringBuilder appendAndPutNew(StringBuilder sb, String part1, String part2, java.util.HashMap<String, String> map, String key) { sb.append(part1); sb.append(part2); map.put(key, sb.toString()); return new StringBuilder(); }
    /**
     * The lookup key is value followed by suffix, so value 5 with "" asks HomePageDataMgr for the
     * position of "5".
     */
    public static int appendAndQuery(StringBuilder sb, int value, String suffix, HomePageDataMgr mgr) { sb.append(value); sb.append(suffix); return mgr.getPosition(sb.toString()); }
    public static void appendCharJoin(StringBuilder sb, String part1, char ch, String part2) { sb.append(part1); sb.append(ch); sb.append(part2); }
    /**
     * appendCharsToString and joinChars both add a string and two chars and return the text;
     * appendCharJoin returns nothing and leaves its result in sb.
     */
    public static String appendCharsToString(StringBuilder sb, String part, char ch1, char ch2) { sb.append(part); sb.append(ch1); sb.append(ch2); return sb.toString(); }
    public static String joinChars(StringBuilder sb, String initial, char ch1, char ch2) { sb.append(initial); sb.append(ch1); sb.append(ch2); return sb.toString(); }
    /**
     * The base IP and url are joined with no separator, so url has to carry its own leading slash
     * if one is needed.
     */
    public static String buildBaseUrl(StringBuilder sb, String url) { sb.append(SobotBaseUrl.getBaseIp()); sb.append(url); return sb.toString(); }
    /**
     * The exception's text goes after whatever the builder already holds, and the whole line is
     * logged under tag.
     */
    public static void logException(Exception e, StringBuilder sb, String tag) { sb.append(e.toString()); LogHelper.d(tag, sb.toString()); }
    public static void logAppend(StringBuilder sb, int value, String tag) { sb.append(value); com.ralviria.recordlib.service.util.KewlLiveLogger.log(tag, sb.toString()); }
    public static void appendAndSetText(StringBuilder sb, String part, android.widget.TextView tv) { sb.append(part); tv.setText(sb.toString()); }
    public static void appendIntSetText(StringBuilder sb, int value, android.widget.TextView tv) { sb.append(value); tv.setText(sb.toString()); }
    /**
     * Only the anti-alias flag is set; every other setting keeps Paint's defaults.
     */
    public static Paint createPaint(boolean antiAlias) { Paint paint = new Paint(); paint.setAntiAlias(antiAlias); return paint; }
    public static void setAccelerateDecelerateInterpolator(android.animation.AnimatorSet set) { set.setInterpolator(new android.view.animation.AccelerateDecelerateInterpolator()); }
    public static Filter combineFilters(Filter first, Filter second, Filter third) { return first.copy().and(second).and(third); }
    /**
     * Unlike getViewModel, this makes a new instance on every call and stores it nowhere.
     */
    public static <T extends androidx.lifecycle.ViewModel> T createViewModel(Class<T> cls) { return new androidx.lifecycle.ViewModelProvider.NewInstanceFactory().create(cls); }
    /**
     * Maps 1 to 9 onto the consecutive codes 4096 to 4104, so 3 gives 4098; any other value ends
     * in a NullPointerException.
     */
    public static int getTypeCode(int value) { switch(value){case 1:return 4096;case 2:return 4097;case 3:return 4098;case 4:return 4099;case 5:return 4100;case 6:return 4101;case 7:return 4102;case 8:return 4103;case 9:return 4104;default:throw null;} }
    /**
     * Here 2 jumps to 4098, so 2 to 8 give 4098 to 4104 and 4097 is never returned; values outside
     * 1 to 8 end in a NullPointerException.
     */
    public static int getAltTypeCode(int value) { switch(value){case 1:return 4096;case 2:return 4098;case 3:return 4099;case 4:return 4100;case 5:return 4101;case 6:return 4102;case 7:return 4103;case 8:return 4104;default:throw null;} }
    /**
     * Values 1 to 11 return a constant name; anything else returns the four-letter text "null",
     * not a null reference.
     */
    public static String searchStateName(int state) { if(state==1) return "TYPE_SEARCH_CONTENT_HAVE_FOCUS"; if(state==2) return "TYPE_SEARCH_CONTENT_LOST_FOCUS"; if(state==3) return "TYPE_SEARCH_CONTENT_HAVE_FOCUS_HAVE_TEXT"; if(state==4) return "TYPE_SEARCH_CONTENT_LOST_FOCUS_HAVE_TEXT"; if(state==5) return "TYPE_SEARCH_LOADING"; if(state==6) return "TYPE_FOCUS_NOTEXT"; if(state==7) return "TYPE_SEARCH_OVER_HAVE_ITEM"; if(state==8) return "TYPE_SEARCH_NOTHING"; if(state==9) return "TYPE_SEARCH_CLICK_CANCLE"; if(state==10) return "TYPE_SEARCH_LIST_VIEW_TOUCH"; if(state==11) return "TYPE_SEACH_DELETE_TEXT"; return "null"; }
    public static boolean fileExists(String path) { return new File(path).exists(); }
    /**
     * The multiply runs before the divide, so (25 - 10) * 3 / 4 = 45 / 4 = 11 after int
     * truncation; a large value times factor can overflow int.
     */
    public static int scaleValue(int value, int min, int factor, int divisor) { return (value - min) * factor / divisor; }
    /**
     * The looked-up property text, followed by suffix, is stored under mapKey, and the fresh
     * builder returned is for the next entry.
     */
    public static StringBuilder appendUrlParam(String key, String defaultVal, StringBuilder sb, String suffix, java.util.HashMap<String, String> map, String mapKey) { sb.append(CrashHandler2.getPropertyOrDefault(key, defaultVal)); sb.append(suffix); map.put(mapKey, sb.toString()); return new StringBuilder(); }
    public static StringBuilder putAndNewBuilder(java.util.HashMap<String, String> map, String key, String value) { map.put(key, value); return new StringBuilder(); }
    public static void putConcat(String s1, String s2, java.util.HashMap<String, String> map, String key) { map.put(key, s1 + s2); }
    public static void addPushSetting(String title, String id, boolean enabled, java.util.List<PushSettingPersonal.AreaEntry> list) { list.add(new PushSettingPersonal.AreaEntry(title, id, enabled)); }
    public static void reportConfigError(String labelId, SceneCallback callback) { ConfigHelper.reportError(callback, new SenceConfigParseException(labelId)); }
    /**
     * These three do the same write as the HashMap versions but accept any Map; only appendAndPut
     * returns a fresh builder.
     */
    public static StringBuilder appendAndPut(StringBuilder sb, int value, String suffix, java.util.Map<String, String> map, String key) { sb.append(value); sb.append(suffix); map.put(key, sb.toString()); return new StringBuilder(); }
    public static void appendIntAndPutLast(StringBuilder sb, int value, String suffix, java.util.Map<String, String> map, String key) { sb.append(value); sb.append(suffix); map.put(key, sb.toString()); }
    public static void appendAndPutLast(StringBuilder sb, int value, String suffix, java.util.Map<String, String> map, String key) { appendIntAndPutLast(sb, value, suffix, map, key); }
    public static StringBuilder putEntry(java.util.Map<String, String> map, String key, String value) { map.put(key, value); return new StringBuilder(); }
    /**
     * The gender/age badge background by the user's sex: "1" male, "0" female, "-1" not told; any
     * other value keeps the current background.
     */
    public static void setGenderBackground(View genderAgeLayout, String sex) {
        if (TextUtils.equals(sex, "1")) {
            genderAgeLayout.setBackgroundResource(R.drawable.bg_gender_male);
        } else if (TextUtils.equals(sex, "0")) {
            genderAgeLayout.setBackgroundResource(R.drawable.bg_gender_female);
        } else if (TextUtils.equals(sex, "-1")) {
            genderAgeLayout.setBackgroundResource(R.drawable.bg_gender_secret);
        }
    }
    public static void setBounceInterpolator(android.animation.AnimatorSet set) { set.setInterpolator(new android.view.animation.BounceInterpolator()); }
    /**
     * Appends in order, so 7, ',' and "x" add "7,x".
     */
    public static void appendField(StringBuilder sb, Object value, char quote, String next) { sb.append(value); sb.append(quote); sb.append(next); }
}
