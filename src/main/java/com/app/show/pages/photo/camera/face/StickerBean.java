/*
 * Sticker entity built from a JSON object by parse, whose identity is its id alone. equals and
 * hashCode compare only id, so two beans with different names or urls but the same id count as
 * duplicates in sets and in lookups such as contains. isStickerGift classifies a bean by its two
 * category fields.
 */
package com.app.show.pages.photo.camera.face;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

import app.sticker2.StickerManager;

/**
 * 贴纸实体类
 */
public class StickerBean implements Serializable, Comparable {
    public static final int NEED_PRELOAD = 1;   // 需要预加载

    public String id;
    public String name;
    public String url;
    public List<String> petUrl;
    public String type1;//分类id
    public String type;
    public String usetype;
    public int needPreload = 0;
    public int loop = 0;    // 贴纸循环播放次数


    /**
     * Returns null for a null object or an absent or empty id, so callers must null-check the
     * result. The type field is read from the key type2, and loop is never set here, so it stays
     * 0.
     */
    public static StickerBean parse(JSONObject jsonObject) {
        if (jsonObject == null || TextUtils.isEmpty(jsonObject.optString("id"))) {
            return null;
        }

        StickerBean bean = new StickerBean();
        bean.id = jsonObject.optString("id");
        bean.name = jsonObject.optString("name");
        bean.url = jsonObject.optString("url");
        bean.type1 = jsonObject.optString("type1");
        bean.type = jsonObject.optString("type2");
        bean.usetype = jsonObject.optString("usetype");
        bean.needPreload = jsonObject.optInt("needPreload", 0);

        // petUrl is created only when cache_url_list has entries and stays null otherwise. Empty
        // strings are dropped, so ["a", ""] gives [a], while an array of only empty strings gives
        // an empty list rather than null.
        JSONArray array = jsonObject.optJSONArray("cache_url_list");
        if (array != null) {
            if (array.length() > 0) {
                bean.petUrl = new ArrayList<String>();
                for (int i = 0; i < array.length(); i++) {
                    String url = array.optString(i);
                    if (!TextUtils.isEmpty(url)) {
                        bean.petUrl.add(url);
                    }
                }
            }
        }

        return bean;
    }

    @Override
    public boolean equals(Object o) {
        if (null == o) {
            return false;
        }

        if (!(o instanceof StickerBean)) {
            return false;
        }

        // TextUtils.equals treats two null ids as equal.
        return TextUtils.equals(id, ((StickerBean)o).id);
    }

    @Override
    public int hashCode() {
        // Null and empty ids both hash to 0, which stays consistent with equals.
        return TextUtils.isEmpty(id) ? 0 : id.hashCode();
    }

    /**
     * True only when type1 matches the literal and type also equals StickerManager.defaultType;
     * Objects.equals handles a null type.
     */
    public boolean isStickerGift() {
        return TextUtils.equals(type1, "10002")
                && Objects.equals(type, StickerManager.defaultType);
    }

    @Override
    public String toString() {
        return new StringBuilder("id= ").append(id)
                .append(" name= ").append(name)
                .append(" type= ").append(type)
                .append(" url= ").append(url).toString();

    }

    @Override
    public int compareTo(Object o) {
        return 1;
    }
}
