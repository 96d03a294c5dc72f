/*
 * Holds five NetworkLiveData fields for pet requests, together with the data types parsed from pet
 * JSON. unlockPet builds a PetInfoRequest from three ids, points it at unlockResult and sends it
 * through HttpManager, so observers of unlockResult receive that response. PetDetail, PetBadge and
 * PetItem each have a static parser built on org.json opt calls, so missing keys become empty
 * strings or 0 rather than errors.
 */
package com.torrovex.video.chat.presenter.pet.viewmodel;

import androidx.lifecycle.ViewModel;

import app.live.request2.PetInfoRequest;
import app.network.ResponseContext;

import com.app.common.http.HttpManager;
import com.app.network.NetworkLiveData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PetViewModel extends ViewModel {

    public NetworkLiveData<ResponseContext> unlockResult = new NetworkLiveData<>();
    public NetworkLiveData<ResponseContext> listResult = new NetworkLiveData<>();
    public NetworkLiveData<ResponseContext> detailResult = new NetworkLiveData<>();
    public NetworkLiveData<ResponseContext> unlockPetResult = new NetworkLiveData<>();
    public NetworkLiveData<ResponseContext> expireResult = new NetworkLiveData<>();


    public void unlockPet(String employeeId, String liveId, String petId) {
        PetInfoRequest request = new PetInfoRequest(employeeId, liveId, petId);
        // The request is bound to unlockResult before sending so the response has a target; no
        // other LiveData field is touched here.
        request.setNetworkLiveData(unlockResult);
        HttpManager.getInstance().sendMessage(request);
    }

    public static class PetDetail {
        public String icon;
        public int level;//当前等级
        public String name;
        public int exp;
        public int preExp;
        public int nextExp;
        public String feedIcon;
        public String age;
        public long birthday;
        public String iconEgg;
        public String iconHatch;
        public String iconSmall;
        public String dressUpId;
        public String backdropIcon;
        public String backdropId;
        public String platform;
        public String petId;

        public List<PetBadge> skins;
        public List<PetItem> items;

        public int status;
        public int extra;
        public boolean enabled;

        /**
         * A null object yields a PetDetail with every field at its Java default. Otherwise the
         * listed keys are copied, with missing strings read as "" and missing numbers as 0.
         */
        public static PetDetail parse(JSONObject data) {
            PetDetail bean = new PetDetail();
            if (data != null) {
                // pet_id 被读取但不保存
                data.optString("pet_id");
                bean.name = data.optString("pet_name");

                int level = data.optInt("level");//当前等级
                bean.level = level;

                int preExp = data.optInt("pre_exp");
                bean.preExp = preExp;

                int exp = data.optInt("exp");
                bean.exp = exp;

                int nextExp = data.optInt("next_exp");
                bean.nextExp = nextExp;

                bean.icon = data.optString("icon");
                bean.age = data.optString("age");
                bean.birthday = data.optLong("birthday");
                bean.iconEgg = data.optString("icon_egg");
                bean.iconHatch = data.optString("icon_hatch");
                bean.iconSmall = data.optString("icon_small");
                bean.dressUpId = data.optString("dress_up_id");
                bean.backdropId = data.optString("backdrop_id");
                bean.feedIcon = data.optString("feed_icon");
                bean.backdropIcon = data.optString("backdrop_icon");
                bean.platform = data.optString("platform");
            }
            // This parser never fills petId, skins, items, status, extra or enabled, so they stay
            // null, 0 or false.
            return bean;
        }
    }

    public static class PetBadge {
        public String id;
        public String icon;
        public String iconSmall;
        public String iconShrink;
        public int level;
        public int unlocked;
        public int checked;
        public int pay;
        public int expireSec;

        /**
         * A null or empty array gives a new empty list, never null.
         */
        public static List<PetBadge> parseList(JSONArray data) {
            if (data != null && data.length() > 0) {
                final List<PetBadge> result = new ArrayList<>();
                for (int i = 0; i < data.length(); i++) {
                    PetBadge bean = new PetBadge();
                    try {
                        // getJSONObject throws for an entry that is not an object; that entry is
                        // logged and skipped, so [{...}, 5, {...}] yields two badges.
                        JSONObject item = data.getJSONObject(i);
                        bean.id = item.optString("id");
                        bean.icon = item.optString("icon");
                        bean.iconSmall = item.optString("icon_small");
                        bean.iconShrink = item.optString("icon_shrink");
                        bean.level = item.optInt("level");
                        bean.unlocked = item.optInt("is_unlock");
                        bean.checked = item.optInt("is_check");
                        bean.expireSec = item.optInt("expire_sec");
                        // The JSON keys differ from the field names: is_unlock, is_check and
                        // is_pay fill unlocked, checked and pay.
                        bean.pay = item.optInt("is_pay");
                        result.add(bean);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                return result;
            }
            return new ArrayList<>();
        }
    }

    public static class PetItem {
        public String id;
        public String icon;
        public String iconSmall;
        public String iconShrink;

        public int level;
        public int unlocked;
        public int checked;
        public int pay;
        public int expireSec;

        /**
         * Reads the same keys as PetBadge.parseList. Null or empty input gives an empty list in
         * the same way, and entries that are not objects are skipped in the same way.
         */
        public static List<PetItem> parseList(JSONArray data) {
            if (data != null && data.length() > 0) {
                final List<PetItem> result = new ArrayList<>();
                for (int i = 0; i < data.length(); i++) {
                    PetItem bean = new PetItem();
                    try {
                        JSONObject item = data.getJSONObject(i);
                        bean.id = item.optString("id");
                        bean.icon = item.optString("icon");
                        bean.iconSmall = item.optString("icon_small");

                        bean.iconShrink = item.optString("icon_shrink");
                        bean.level = item.optInt("level");
                        bean.unlocked = item.optInt("is_unlock");
                        bean.checked = item.optInt("is_check");
                        bean.expireSec = item.optInt("expire_sec");
                        bean.pay = item.optInt("is_pay");
                        result.add(bean);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                return result;
            }
            return new ArrayList<>();
        }
    }

}
