/*
 * Parses an incoming wish list update message into a vid and a list of WishBean, keeping only
 * wishes that apply to the running app. All parsing happens in the constructor, and getWishList
 * hands out the resulting list itself.
 */
package com.torrovex.video.chat.presenter.wishlist.message;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.app.LiveMeCommonFlavor;
import com.torrovex.video.chat.presenter.wishlist.bean.WishBean;
import com.live.immsgmodel.AbsBaseMsgContent;

import java.util.ArrayList;
import java.util.List;

import app.vcall.probability.ModuleName;

import org.json.JSONArray;
import org.json.JSONObject;

@ModuleName("liveme:wish_list_update")
@SuppressLint("ParcelCreator")
public class WishListMessageContent extends AbsBaseMsgContent {

    public static final String TAG = "WishListMessageContent";

    private String mVid;
    private List<WishBean> mWishList;

    public WishListMessageContent(String contentStr) {
        mWishList = new ArrayList<WishBean>();
        // An empty payload leaves an empty list and a null vid; mWishList is never null after
        // construction.
        if(TextUtils.isEmpty(contentStr) ) {
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject(contentStr);
            mVid = jsonObject.optString("vid");
            JSONArray wishList = jsonObject.getJSONArray("list");
            int size = wishList.length();
            JSONObject json;
            for(int i = 0; i < size; i++) {
                json = wishList.getJSONObject(i);
                // fromJson returns null for entries missing required fields, so such entries are
                // skipped without ending the loop.
                WishBean bean = WishBean.fromJson(json);
                if (bean != null) {
                    // A wish with no aliases applies to every app; otherwise the current app name
                    // must be among its aliases.
                    if (bean.giftAliases == null || bean.giftAliases.size() <= 0 || bean.giftAliases.contains(LiveMeCommonFlavor.getAppName())) {
                        mWishList.add(bean);
                    }
                }
            }
        } catch (Exception e) {
            // A parse failure stops the loop but keeps the wishes already added, so the list may
            // be partial.
            e.printStackTrace();
        }
    }

    /**
     * @return the mWishList
     */
    public List<WishBean> getWishList() {
        return mWishList;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("WishListMessageContent{");
        sb.append("mVid='").append(mVid).append('\'');
        sb.append(", mWishList=").append(mWishList);
        sb.append('}');
        return sb.toString();
    }
}
