/*
 * Builds the login-status check POST and turns its JSON reply into a CheckLoginResult plus a
 * series of preference writes. getPostTextParam gathers install and login flags, an AES-encrypted
 * device key, SIM and network country codes, and a best-effort location that is reverse-geocoded
 * into a country code, then encodes them with ParamEncoder. onRawResultContent parses the data
 * object: stream-info ids fill the navigation config, tab orders are validated and saved to
 * PrefsStore, and country and agreement fields are captured. The result object is set before it
 * returns 1. CheckLoginManager acts only on code 1 with a CheckLoginResult attached.
 */
package app.login.check;

import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.text.TextUtils;

import app.context.AppState;
import app.api.ResultCallback;
import app.params.ParamEncoder;
import app.global.CountryCodes;
import app.global.StringUtils;
import app.common.helper.AppHelper;
import app.jsbridge.AppConfig;
import app.jsbridge.AppHelper2;
import app.jsbridge.EventReporter;
import app.location.LocationService;
import app.util2.PrefsStore;
import app.letter.chat.StatsReporter;

import com.app.BloodEyeApplication;
import com.app.homepage.presenter.HomePageDataMgr;
import com.app.live.activity.fragment.UpLivePrepareFragment;
import com.app.live.utils.CommonsSDK;
import com.app.user.account.AccountManager2;
import com.app.user.account.SessionManager;
import com.ralviria.recordlib.service.util.LogHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CheckLoginStatusRequest extends SessionManager.SessionHttpMsg {

    /**
     * Registers the callback through setCallback and allows batching; the constructor argument
     * goes straight to SessionHttpMsg.
     */
    public CheckLoginStatusRequest(ResultCallback callback) {
        super(true);
        setCallback(callback);
        setCanBatch(true);
    }

    @Override
    public String getBaseUrl() {
        return StringUtils.appendWithKey(new StringBuilder(), "/sns/checkList");
    }

    @Override
    public Map<String, String> getGetTextParam() {
        // No query parameters: everything travels in the POST body built below.
        return null;
    }

    @Override
    public String getPostTextParam() {
        Map<String, String> params = new HashMap<>();
        // "1" when a particular third-party app package is installed, "2" otherwise.
        params.put("isfb", AppHelper.isPackageInstalled("com.facebook.katana") ? "1" : "2");
        // "1" when the application's lastVersionCode is -1, "2" for any other value.
        params.put("isnewin", BloodEyeApplication.instance.lastVersionCode == -1 ? "1" : "2");

        try {
            // The current millisecond time as a decimal string is both sent as d and used to
            // derive the cipher key and IV.
            String d = System.currentTimeMillis() + "";
            JSONObject deviceJson = new JSONObject();
            deviceJson.put("xd", CommonsSDK.getDeviceKey());
            // Key and IV are a fixed prefix plus the last five digits of d; for example, a d
            // ending in 98765 gives the suffix "98765" for both.
            if (!TextUtils.isEmpty(d) && d.length() >= 5) {
                String timeSuffix = d.substring(d.length() - 5, d.length());
                String paramKey = "sER0Sb9BBHS" + timeSuffix;
                String paramIv = "yRIdN4vYmJy" + timeSuffix;
                String encrypted = AppHelper.encrypt(deviceJson.toString(), "AES", "AES/CBC/PKCS5Padding ", paramKey, paramIv);
                // d and t are added together or not at all: an empty ciphertext or any exception
                // leaves both out.
                if (!TextUtils.isEmpty(encrypted)) {
                    params.put("d", d);
                    params.put("t", encrypted);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // lg is "1" for every login type code except 100, which sends "0".
        int code = AccountManager2.INSTANCE.getCurrentAccount().loginType.code;
        params.put("lg", code != 100 ? "1" : "0");

        // zp is "1" only when no SIM card is present.
        params.put("zp", CountryCodes.hasSimCard() ? "" : "1");

        String simCountryCode = CountryCodes.getSimCountryCode();
        String networkCountryCode = CountryCodes.getNetworkCountryCode();
        String localeCountryCode = CountryCodes.getLocaleCountryCode();

        final Location mGoogleLocation = LocationService.instance.getCachedLocation();
        // 404 marks a missing coordinate; it is sent as-is in locale when nothing better is found,
        // and geocoding below runs only when both values have been replaced.
        double latitude = 404;
        double longitude = 404;
        if (mGoogleLocation == null) {
            // 这里的缓存应该是陆续收集到位置后对该值刷较新
            String location_info = PrefsStore.getInstance(AppState.application).getString("location_info", "");
            if (!TextUtils.isEmpty(location_info)) {
                // The cached value must split into exactly two parts, or both stay at 404. If only
                // the second part fails to parse, latitude keeps its parsed value: "12.5,x" sends
                // locale "12.5,404.0" and skips geocoding.
                String[] split = location_info.split(",");
                if (split.length == 2) {
                    try {
                        latitude = Double.parseDouble(split[0]);
                        longitude = Double.parseDouble(split[1]);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        else {
            latitude = mGoogleLocation.getLatitude();//纬度
            longitude = mGoogleLocation.getLongitude();//经度
        }

        String locale_code = "";
        if (latitude != 404 && longitude != 404){
            locale_code = "";
            // getFromLocation blocks while it resolves, so building the body waits on it; any
            // exception only logs and leaves locale_code empty.
            Geocoder geocoder = new Geocoder(AppState.application, Locale.getDefault());
            List<Address> list = null;
            try {
                list = geocoder.getFromLocation(latitude, longitude, 1);
                if (list != null && list.size() > 0){
                    Address address = list.get(0);
                    // The first address's ISO country code becomes locale_code; a null code is
                    // turned into empty text when the map is built.
                    locale_code = address.getCountryCode();
                    LogHelper.d("CheckLoginStatusMessage", "getFromLocation size = " + list.size() + ", address = " + address);
                } else {
                    LogHelper.d("CheckLoginStatusMessage", "getFromLocation addressList = " + (list == null ? "null" : list.size()));
                }
            } catch (Exception e) {
                LogHelper.d("CheckLoginStatusMessage", "getFromLocation Exception = " + e);
            }
        }

        JSONObject codeMap = new JSONObject();
        try {
            codeMap.put("sim_code", TextUtils.isEmpty(simCountryCode) ? "" : simCountryCode);
            codeMap.put("sim2_code", TextUtils.isEmpty(networkCountryCode) ? "" : networkCountryCode);
            // locale always carries the raw coordinates, including the 404 markers when no
            // location was found.
            codeMap.put("locale", latitude + "," + longitude);
            codeMap.put("locale_code", TextUtils.isEmpty(locale_code) ? "" : locale_code);
            codeMap.put("lang_code", TextUtils.isEmpty(localeCountryCode) ? "" : localeCountryCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.put("code_map", codeMap.toString());
        params.put("countryCode", getCountryCode());
        return ParamEncoder.encode(params);
    }

    /**
     * Returns 2 for empty text, text that is not JSON, or a reply with no data object, because
     * getJSONObject throws and the catch falls through. It returns 1 only after setResultObject.
     */
    @Override
    public int onRawResultContent(String result) {
        LogHelper.d("CheckLoginStatusMessage", result);
        if (TextUtils.isEmpty(result)) {
            return 2;
        }
        try {
            JSONObject jsonObject = new JSONObject(result);
            jsonObject = jsonObject.getJSONObject("data");
            if (jsonObject != null) {
                CheckLoginResult checkLoginResult = new CheckLoginResult();
                // fbstarts defaults to 1 when absent, matching the field default.
                checkLoginResult.fbStarts = jsonObject.optInt("fbstarts", 1);

                NinePatchChunk tabConfig = new NinePatchChunk(1);

                // Each id is resolved through EventReporter.findStreamInfo; ids with no match are
                // dropped, and non-numeric entries read as 0 through optInt.
                JSONArray showbigArray = jsonObject.optJSONArray("showbig");
                if (showbigArray != null) {
                    for (int i = 0; i < showbigArray.length(); i++) {
                        StreamInfo info = EventReporter.findStreamInfo(showbigArray.optInt(i));
                        if (info != null) {
                            tabConfig.topItems.add(info);
                        }
                    }
                }

                // Same resolution as showbig; showsmall fills iconItems, morehide fills moreItems
                // and selectmode fills extraItems.
                JSONArray showsmallArray = jsonObject.optJSONArray("showsmall");
                if (showsmallArray != null) {
                    for (int i = 0; i < showsmallArray.length(); i++) {
                        StreamInfo info = EventReporter.findStreamInfo(showsmallArray.optInt(i));
                        if (info != null) {
                            tabConfig.iconItems.add(info);
                        }
                    }
                }

                JSONArray morehideArray = jsonObject.optJSONArray("morehide");
                if (morehideArray != null) {
                    for (int i = 0; i < morehideArray.length(); i++) {
                        StreamInfo info = EventReporter.findStreamInfo(morehideArray.optInt(i));
                        if (info != null) {
                            tabConfig.moreItems.add(info);
                        }
                    }
                }

                JSONArray selectmodeArray = jsonObject.optJSONArray("selectmode");
                if (selectmodeArray != null) {
                    for (int i = 0; i < selectmodeArray.length(); i++) {
                        StreamInfo info = EventReporter.findStreamInfo(selectmodeArray.optInt(i));
                        if (info != null) {
                            tabConfig.extraItems.add(info);
                        }
                    }
                }

                // Stays true unless a game array is present and yields no allowed tag ids; it
                // decides below whether navigation position 6 is kept.
                boolean showGameTab = true;
                JSONObject subNavJson = jsonObject.optJSONObject("sub_navigation");
                if (subNavJson != null) {
                    JSONArray featureArray = subNavJson.optJSONArray("feature");
                    if (featureArray != null) {
                        // The raw feature array text is always stored on HomePageDataMgr, but
                        // written to preferences only when the user's country-code toggle status
                        // is false.
                        HomePageDataMgr.Holder.INSTANCE.currentAnchorId = featureArray.toString();
                        if (!PrefsStore.getInstance(AppState.application).isToggleStatusCountryCode(AccountManager2.INSTANCE.getUserId())) {
                            PrefsStore prefs = PrefsStore.getInstance(AppState.application);
                            String featureOrder = featureArray.toString();
                            prefs.editor.putString("order_of_navigation_hot_sub", featureOrder);
                            prefs.putValue("order_of_navigation_hot_sub", featureOrder);
                        }
                    }

                    JSONArray gameArray = subNavJson.optJSONArray("game");
                    if (gameArray != null) {
                        List<String> gameTabArray = new ArrayList<>();
                        for (int i = 0; i < gameArray.length(); i++) {
                            JSONObject subGameJson = gameArray.optJSONObject(i);
                            if (subGameJson != null) {
                                String tagId = subGameJson.optString("tag_id");
                                // Tag "0" is always accepted, and "90001" only when AppConfig
                                // enables the game entrance; any other tag is ignored. Repeats are
                                // kept once, in first-seen order.
                                boolean isGameTabTypeAllowed = tagId != null && (
                                        TextUtils.equals(tagId, "0")
                                        || TextUtils.equals(tagId, "90001") && AppConfig.isTabGameEntranceEnabled()
                                );
                                if (isGameTabTypeAllowed && !gameTabArray.contains(tagId)) {
                                    gameTabArray.add(tagId);
                                }
                            }
                        }
                        // For example, tags [0, 90001, 0] with the entrance disabled save "0"; an
                        // array with every tag rejected saves an empty order and hides the game
                        // tab.
                        String str = TextUtils.join(",", gameTabArray);
                        showGameTab = !TextUtils.isEmpty(str);
                        PrefsStore prefs = PrefsStore.getInstance(AppState.application);
                        prefs.editor.putString("order_of_navigation_game_sub", str);
                        prefs.putValue("order_of_navigation_game_sub", str);
                    }
                }

                // navigation
                JSONArray navigation = jsonObject.optJSONArray("navigation");
                if (navigation != null) {
                    List<Integer> validNavigationArray = new ArrayList<>();
                    for (int i = 0; i < navigation.length(); i++) {
                        int position = navigation.optInt(i);
                        // Positions must be 1 to 13. An out-of-range value or a repeat falls into
                        // the else branch and discards the whole list, so nothing is saved.
                        boolean isPositionOutOfBounds = position < 1 || position > 13;
                        if (!isPositionOutOfBounds && !validNavigationArray.contains(position)) {
                            // 游戏tab标签的位置显示或隐藏设置规则：
                            // 如果有返回游戏子标签，按服务器返回的位置显示；若无子标签，则隐藏Tab
                            if ((position == 6 && !showGameTab)
                                    || (UpLivePrepareFragment.isInTagTestGroup() && "3".equals("" + position))) {
                                // A skipped position does not invalidate the list; with no game
                                // tags and outside the test group, [1,6,3] saves "1,3".
                                continue;
                            }
                            validNavigationArray.add(position);
                        } else {
                            // 如果有任何一条无效，则取消 navigation
                            LogHelper.d("CheckLoginStatusMessage", "navigation not valid, position = " + position);
                            validNavigationArray.clear();
                            break;
                        }
                    }

                    // An empty list, from a cleared or fully skipped array, leaves the previously
                    // saved order untouched.
                    if (!validNavigationArray.isEmpty()) {
                        String join = TextUtils.join(",", validNavigationArray);
                        LogHelper.d("CheckLoginStatusMessage", "join = " + join);
                        PrefsStore prefs = PrefsStore.getInstance(AppState.application);
                        prefs.editor.putString("order_of_navigation", join);
                        prefs.putValue("order_of_navigation", join);
                    }
                }

                // social_navigation
                JSONArray social_navigation = jsonObject.optJSONArray("social_navigation");
                if (social_navigation != null) {
                    List<Integer> validResNavigationArray = new ArrayList<>();
                    for (int i = 0; i < social_navigation.length(); i++) {
                        int position = social_navigation.optInt(i);
                        // Same validation as navigation with the range 31 to 34, but no position
                        // is skipped; [31,33,31] clears the list because of the repeat.
                        boolean isPositionOutOfBounds = position < 31 || position > 34;
                        if (!isPositionOutOfBounds && !validResNavigationArray.contains(position)) {
                            validResNavigationArray.add(position);
                        } else {
                            // 如果有任何一条无效，则取消 social_navigation
                            LogHelper.d("CheckLoginStatusMessage", "navigation not valid, position = " + position);
                            validResNavigationArray.clear();
                            break;
                        }
                    }

                    if (!validResNavigationArray.isEmpty()) {
                        String join = TextUtils.join(",", validResNavigationArray);
                        PrefsStore prefs = PrefsStore.getInstance(AppState.application);
                        prefs.editor.putString("order_of_social", join);
                        prefs.putValue("order_of_social", join);
                    }
                }

                // 手机号登录时的国家控制列表
                JSONArray legitimacyCountry = jsonObject.optJSONArray("legitimacy_country");
                // Saved as the raw JSON array text.
                if (legitimacyCountry != null) {
                    PrefsStore prefs = PrefsStore.getInstance(AppState.application);
                    String toString = legitimacyCountry.toString();
                    prefs.editor.putString("json_array_string_check_phone_number", toString);
                    prefs.putValue("json_array_string_check_phone_number", toString);
                }

                checkLoginResult.navigationConfig = tabConfig;
                // Missing keys read as 0 or empty text rather than failing the parse.
                checkLoginResult.type = jsonObject.optInt("type");
                checkLoginResult.mobile = jsonObject.optString("mobile");
                checkLoginResult.ext = jsonObject.optString("ext");
                String zpcc = jsonObject.optString("zpcc");
                // A non-empty zpcc overrides CountryCodes.code and resets its cached ISO code,
                // changing country values read after this reply.
                if (!TextUtils.isEmpty(zpcc)) {
                    CountryCodes.code = zpcc;
                    CountryCodes.cachedIsoCode = "";
                }
                JSONObject agree = jsonObject.optJSONObject("agree");
                // The agree fields stay null when the reply has no agree object.
                if (agree != null) {
                    checkLoginResult.agreeCode = agree.optString("code");
                    checkLoginResult.agreeLink = agree.optString("link");
                    checkLoginResult.agreeBtnLeft = agree.optString("btn_left");
                    checkLoginResult.agreeBtnRight = agree.optString("btn_right");
                }


                String countryCode = jsonObject.optString("countryCode");
                // A non-empty server country code is kept both in CountryCodes and in preferences
                // under server_country_code.
                if (!TextUtils.isEmpty(countryCode)) {
                    CountryCodes.serverCountryCode = countryCode;
                    PrefsStore prefs = PrefsStore.getInstance(AppState.application);
                    prefs.editor.putString("server_country_code", countryCode);
                    prefs.putValue("server_country_code", countryCode);
                }

                // area defaults to empty text; both values go to the session listener's
                // loadSupportConfig, which runs before the result object is set.
                String area = jsonObject.optString("area", "");
                String serviceGroup = jsonObject.optString("service_group");

                ((AppHelper2) AppState.sessionListener).loadSupportConfig(area, serviceGroup);

                setResultObject(checkLoginResult);
                return 1;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return 2;
    }

    /**
     * Holder for the parsed reply; when the user is logged out CheckLoginManager merges only
     * fbStarts, ext, type, mobile and navigationConfig from it.
     */
    public static class CheckLoginResult {
        /**
         * Defaults to 1, the same fallback onRawResultContent uses.
         */
        public int fbStarts = 1;
        public String mobile;
        public String ext;
        public int type;
        public String agreeCode;
        public String agreeLink;
        public String agreeBtnLeft;
        public String agreeBtnRight;
        public NinePatchChunk navigationConfig;
    }
}
