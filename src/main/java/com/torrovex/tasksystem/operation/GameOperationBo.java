/*
 * Builds the bean for one operation-activity entry on the game page from a flat JSON object.
 * Banner keys fill a new BannerItemData and "desc" becomes operationTitle. A null input gives
 * null. Unlike BannerItemData.fromJson, this does not read dynamic_img or "programme", so those
 * fields stay null.
 */
package com.torrovex.tasksystem.operation;

import com.torrovex.tasksystem.banner.BannerItemData;

import org.json.JSONObject;

/**
 * 游戏页面的运营活动跳转区域的bean
 */

public class GameOperationBo {
    public String operationTitle;
    public BannerItemData bannerItemData;

    public static GameOperationBo fromJson(JSONObject jo){
        if(jo == null){
            return null;
        }
        GameOperationBo result = new GameOperationBo();

        BannerItemData  bannerItemData  = new BannerItemData();
        bannerItemData.id = jo.optString("id");
        bannerItemData.title = jo.optString("title");
        bannerItemData.img = jo.optString("img");
        bannerItemData.url = jo.optString("url");
        bannerItemData.type = jo.optString("type");
        bannerItemData.status = jo.optString("status");
        bannerItemData.order = jo.optString("order");
        bannerItemData.extra = jo.optString("extra");

        result.bannerItemData = bannerItemData;
        result.operationTitle = jo.optString("desc");

        return result;
    }
}
