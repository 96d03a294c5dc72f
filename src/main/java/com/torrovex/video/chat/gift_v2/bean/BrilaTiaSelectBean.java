/*
 * Builds the custom gift picker's selection state from a server response and restores the user's
 * last choice from a per-user settings entry. The constructor reads the suit list from the data
 * object, along with each suit's colour options and the head photo and autograph prices. It then
 * replays a locally saved JSON config to preselect a suit, its colour, a head photo option and the
 * custom text. Head photo prices are written onto the shared HeadPhotoEnum constants, so every
 * instance and every reader of the enum sees the prices from the most recently parsed response.
 */
package com.torrovex.video.chat.gift_v2.bean;

import android.text.TextUtils;

import app.gift.custom.BrilaTiaBean;

import app.jsbridge.SettingsCache;

import app.pay.CommonUtils2;

import app.user.callbacks.UiHelper;

import app.params.ParamEncoder;

import com.app.user.account.AccountManager2;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BrilaTiaSelectBean {

    public ArrayList<BrilaTiaBean> showCustomGiftsList;// 列表中显示的

    public BrilaTiaBean curSelectBrilaTiaBean = null;// 当前选中的礼物

    // 当前选中的头像后缀
    public HeadPhotoEnum selectHeadPhoto = HeadPhotoEnum.NONE_HEAD;

    // 当前选中的自定义文字
    public String curCustomString = "";
    // 自定义文字需要的价格
    public int customStringGold = 0;
    /**
     * Raw up_ver string from the response data; it is empty when the key is absent, because
     * optString returns an empty string.
     */
    public String upVersion;


    /**
     * Returns the saved selection JSON, stored under the current user id followed by
     * custom_gift_local_config. When nothing was saved it returns an empty string, which the
     * constructor treats as no saved selection.
     */
    public static String getLocalConfig(){
        return SettingsCache.getInstance().getString(AccountManager2.INSTANCE.getUserId() + "custom_gift_local_config","");
    }

    /**
     * Overwrites the entry with an empty string instead of removing it; getLocalConfig then
     * returns empty and the constructor skips the restore step.
     */
    public static void clearLocalConfig(){
        SettingsCache.getInstance().putString(AccountManager2.INSTANCE.getUserId() + "custom_gift_local_config","");
    }

    /**
     * Leaves every field at its default when the response, its data object or its suit array is
     * missing. A saved config that is not valid JSON throws JSONException out of the constructor.
     */
    public BrilaTiaSelectBean(JSONObject jsonObject) throws JSONException {
        if (jsonObject == null) return;

        JSONObject data = jsonObject.optJSONObject("data");

        if (data == null) return;

        JSONArray suit = data.optJSONArray("suit");
        int headphoto_gold = data.optInt("headphoto_gold");
        int autograph_gold = data.optInt("autograph_gold");
        String upVer = data.optString("up_ver");

        if (suit == null) return;
        ArrayList<BrilaTiaBean> brilaTiaBeans = new ArrayList<>();
        int currentSuitPosition = 0;
        String customID = "";
        int customGold = 0;
        String customColor = "";
        int customColorGold = 0;
        int headPhotoType = 0;
        String customSig = "";
        // Saved keys: customID and customGold identify the suit, customColor and customColorGold
        // its colour, headType the head photo key, and customSig the custom text.
        String localConfig = getLocalConfig();
        if (!TextUtils.isEmpty(localConfig)) {
            JSONObject localJsonObject = new JSONObject(localConfig);
            customID = localJsonObject.optString("customID");
            customGold = localJsonObject.optInt("customGold");
            customColor = localJsonObject.optString("customColor");
            customColorGold = localJsonObject.optInt("customColorGold");
            headPhotoType = localJsonObject.optInt("headType");
            customSig = localJsonObject.optString("customSig");
        }
        for (int i = 0; i < suit.length(); i++) {
            JSONObject curJsonObject = suit.optJSONObject(i);
            BrilaTiaBean brilaTiaBean = new BrilaTiaBean();
            // The suit id goes into suitBean and its display name into brilaTiaCode.
            brilaTiaBean.suitBean = curJsonObject.optString("id");
            brilaTiaBean.suitGold = curJsonObject.optInt("gold");
            brilaTiaBean.customThumbnail = curJsonObject.optString("panel_pic");
            brilaTiaBean.brilaTiaCode = curJsonObject.optString("name");

            JSONArray color = curJsonObject.optJSONArray("color");
            if (color != null) {
                ArrayList<BrilaTiaBean.BrilaTiaColorBean> brilaTiaColorBeans = new ArrayList<>();
                for (int j = 0; j < color.length(); j++) {
                    BrilaTiaBean.BrilaTiaColorBean brilaTiaColorBean = new BrilaTiaBean.BrilaTiaColorBean();
                    JSONObject colorJsonObject = color.optJSONObject(j);
                    brilaTiaColorBean.colorName = colorJsonObject.optString("name");
                    brilaTiaColorBean.colorGold = colorJsonObject.optInt("gold");
                    brilaTiaColorBean.colorUrl = colorJsonObject.optString("dynamic_pic");
                    brilaTiaColorBean.colorThumbnail = colorJsonObject.optString("panel_pic");
                    brilaTiaColorBeans.add(brilaTiaColorBean);
                }
                // The first colour becomes the default selection, so a colour array that is
                // present must hold at least one entry.
                brilaTiaBean.curSelectBrilaTiaColorBean = brilaTiaColorBeans.get(0);
                brilaTiaBean.brilaTiaColorBeans = brilaTiaColorBeans;
            }
            brilaTiaBeans.add(brilaTiaBean);

            // A suit is restored only if both its id (ignoring case) and its price match the saved
            // ones; if the price changed, the first suit stays selected. If several suits match,
            // the last one wins because the loop keeps going.
            if (customID.equalsIgnoreCase(brilaTiaBean.suitBean) && customGold == brilaTiaBean.suitGold) {
                currentSuitPosition = i;
                // brilaTiaColorBeans is only set when the suit had a "color" array; a matching
                // suit without one fails here.
                for (BrilaTiaBean.BrilaTiaColorBean brilaTiaColorBean : brilaTiaBean.brilaTiaColorBeans) {
                    // The colour must match by name, ignoring case, and by price; otherwise the
                    // default first colour stays selected.
                    if (brilaTiaColorBean.colorName.equalsIgnoreCase(customColor) && customColorGold == brilaTiaColorBean.colorGold) {
                        brilaTiaBean.curSelectBrilaTiaColorBean = brilaTiaColorBean;
                        break;
                    }
                }
            }
        }
        this.showCustomGiftsList = brilaTiaBeans;
        customStringGold = autograph_gold;
        upVersion = upVer;

        // Example: a headphoto_gold of 15 gives 15 for each single-head option and 30 for
        // DOUBLE_HEAD. A missing key makes optInt return 0, so every option becomes free.
        HeadPhotoEnum.NONE_HEAD.setHeadGold(0);
        HeadPhotoEnum.SINGLE_ANCHOR_HEAD.setHeadGold(headphoto_gold);
        HeadPhotoEnum.SINGLE_MY_HEAD.setHeadGold(headphoto_gold);
        HeadPhotoEnum.DOUBLE_HEAD.setHeadGold(headphoto_gold * 2);

        // Falls back to index 0 when no suit matched, so the suit array must not be empty.
        curSelectBrilaTiaBean = brilaTiaBeans.get(currentSuitPosition);
        HeadPhotoEnum selectHeadPhoto = HeadPhotoEnum.NONE_HEAD;
        // Matches the saved headType against each constant's key; an unknown key keeps NONE_HEAD.
        for (int i = 0; i < HeadPhotoEnum.values().length; i++) {
            if (HeadPhotoEnum.values()[i].getHeadKey() == headPhotoType) {
                selectHeadPhoto = HeadPhotoEnum.values()[i];
                break;
            }
        }
        this.selectHeadPhoto = selectHeadPhoto;
        curCustomString= customSig;
    }


    /**
     * True only when a suit and one of its colours are selected and the suit id is non-empty
     * according to ParamEncoder.isEmpty.
     */
    public boolean hasSelectedBrilaTia() {
        return curSelectBrilaTiaBean != null && curSelectBrilaTiaBean.curSelectBrilaTiaColorBean != null && !ParamEncoder.isEmpty(curSelectBrilaTiaBean.suitBean);
    }

    /**
     * Whether the given suit is the one selected (BrilaTiaBean equality).
     */
    public boolean isCurSelectedBrilaTia(BrilaTiaBean gift) {
        return gift != null && gift.equals(curSelectBrilaTiaBean);
    }


    /**
     * Head photo options keyed by the int saved as headType. Gold starts at 0, 10, 10 and 20, but
     * each constructor call that gets past the suit check replaces it.
     */
    public enum HeadPhotoEnum {
        NONE_HEAD(0,0),
        SINGLE_ANCHOR_HEAD(1,10),
        SINGLE_MY_HEAD(2,10),
        DOUBLE_HEAD(3,20);
        private int headGold;
        private final int headKey;

        HeadPhotoEnum(int headKey,int headGold) {
            this.headGold = headGold;
            this.headKey = headKey;
        }

        public int getHeadGold() {
            return headGold;
        }

        public void setHeadGold(int headGold) {
            this.headGold = headGold;
        }

        public int getHeadKey() {
            return headKey;
        }
    }

    /**
     * selectGold is always printed as 0, and curCustomString is wrapped in single quotes.
     */
    @Override
    public String toString() {
        StringBuilder stringBuilder = CommonUtils2.newBuilderWith("BrilaTiaSelectBean{showCustomGiftsList=");
        stringBuilder.append(showCustomGiftsList);
        stringBuilder.append(", selectGold=");
        stringBuilder.append(0);
        stringBuilder.append(", curSelectBrilaTiaBean=");
        stringBuilder.append(curSelectBrilaTiaBean);
        stringBuilder.append(", selectHeadPhoto=");
        stringBuilder.append(selectHeadPhoto);
        stringBuilder.append(", curCustomString='");
        UiHelper.appendCharJoin(stringBuilder, curCustomString, '\'', ", customStringGold=");
        return androidx.constraintlayout.core.widgets.analyzer.a_2.k(stringBuilder, customStringGold, '}');
    }
}
