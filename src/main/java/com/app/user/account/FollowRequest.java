/*
 * Follows or unfollows a user through a GET request whose path depends on the follow flag, then
 * spreads the outcome to the rest of the app. The constructor copies the FollowManager parameters
 * into fields before build(), and getBaseUrl and getGetTextParam read them. onRawResultContent
 * does not read the reply body: it posts a SelectableItem on the EventBus, marks the home page
 * data for refresh and tells the session listener, returning 1 every time. When the callback is a
 * BaseResultCallback, its item is reused, and an unchecked item with a key also has that key
 * removed from the stored notification blacklist.
 */
package com.app.user.account;

import com.app.user.account.SessionManager.SessionHttpMsg;
import android.content.SharedPreferences;
import android.text.TextUtils;

import app.api.ResultCallback;
import app.config2.UrlConfig;
import app.context.AppState;
import com.app.homepage.presenter.HomePageDataMgr;
import app.live.ui.BaseResultCallback;
import com.app.LiveMeCommonFlavor;
import app.pay.CommonUtils2;
import app.storage.MmkvStore;
import adapter.SelectableItem;
import de.greenrobot.event.EventBus;
import app.dialog.bind.FollowManager;
import com.app.util.AppSessionListener;

import java.util.HashMap;
import java.util.Map;

public class FollowRequest extends SessionHttpMsg
{
    public String openId;
    public boolean follow;
    public String videoId;
    public int source;
    public int  from;
    public int  msgType = 0;

    /**
     * params is the follow call FollowManager builds: its silent flag is the follow/unfollow flag
     * every sendFollow caller passes, its action type goes out as "msg", its remark (the live or
     * video id the follow came from) as "vid" and its source type as "source".
     */
    public FollowRequest(FollowManager.FollowRequest params, ResultCallback resultCallback)
    {
        super(true);
        this.follow = params.silent;
        this.openId = params.userId;
        // from is fixed at 10000 for every request built here.
        this.from = 10000;
        this.msgType = params.actionType;
        this.videoId = params.remark;
        this.source = params.sourceType;
        setCallback(resultCallback);
        setSenorsReport(true);
        addSignature();
        build();
    }

    @Override
    public String getBaseUrl()
    {
        StringBuilder stringBuilder;
        // true picks /follow/following and false picks /follow/unfollowing, both under
        // UrlConfig.serverBase().
        if (this.follow) {
             stringBuilder = new StringBuilder();
             stringBuilder.append(UrlConfig.serverBase());
             stringBuilder.append("/follow/following");
        }
        else
        {
            stringBuilder = new StringBuilder();
            stringBuilder.append(UrlConfig.serverBase());
            stringBuilder.append("/follow/unfollowing");
        }

        return stringBuilder.toString();
    }

    @Override
    public String getPostTextParam()
    {
        return null;
    }

    @Override
    public Map<String, String> getGetTextParam()
    {
        Map<String, String> params = new HashMap();
        params.put("open_id", this.openId);
        params.put("from", String.valueOf(this.from));
        params.put("msg", String.valueOf(this.msgType));
        // vid is left out when there is no remark, rather than sent empty.
        if (!TextUtils.isEmpty(this.videoId)) {
            params.put("vid", this.videoId);
        }
        params.put("source", String.valueOf(this.source));
        // Only source 6 carries the extra posid and pid pair, with pid set to the app's package
        // name.
        if (this.source == 6) {
            params.put("posid", "8031");
            params.put("pid", LiveMeCommonFlavor.getPackageName());
        }
        return params;
    }

    @Override
    public int onRawResultContent(String result)
    {
        if (this.mCb instanceof BaseResultCallback)
        {
            SelectableItem selectableItem = ((BaseResultCallback)this.mCb).callback;
            setResultObject(selectableItem);
            // After an unfollow, drop the user from the notification blacklist
            if (!selectableItem.checked && !TextUtils.isEmpty(selectableItem.key))
            {
                // The blacklist lives in a store named by the fixed prefix plus the current user
                // id, so each account keeps its own list.
                MmkvStore store = MmkvStore.fromName(AppState.application, CommonUtils2.newBuilderWith("notifi_mamager_sp_name").append(AccountManager2.INSTANCE.getUserId()).toString());
                String blacklist = store.mmkv.getString("notifi_blacklist", "");
                if (!TextUtils.isEmpty(blacklist))
                {
                    String[] split = blacklist.split(",");
                    if (split != null)
                    {
                        if (split.length > 0) {
                            // A list that starts with a comma, such as ",a", gives an empty first
                            // element and is left untouched.
                            if (!TextUtils.isEmpty(split[0]))
                            {
                                StringBuilder sb = new StringBuilder();
                                // Rebuilds the list without the key, with each kept item followed
                                // by a comma: "a,b,c" with key b becomes "a,c,". Java's split
                                // drops the trailing empty element on the next read.
                                for (String item : split) {
                                    if (!item.equals(selectableItem.key)) {
                                        sb.append(item).append(",");
                                    }
                                }
                                SharedPreferences.Editor edit = store.edit();
                                edit.putString("notifi_blacklist", sb.toString());
                                edit.apply();
                            }
                        }
                    }
                }
            }
            EventBus.getDefault().post(selectableItem);
            HomePageDataMgr.Holder.INSTANCE.needRefresh = true;
        }
        else
        {
            // Without a BaseResultCallback, a new item keyed by the open id, with checked equal to
            // the follow flag, carries the same news.
            SelectableItem input = new SelectableItem();
            input.key = this.openId;
            input.checked = this.follow;
            EventBus.getDefault().post(input);
            HomePageDataMgr.Holder.INSTANCE.needRefresh = true;
        }
        ((AppSessionListener) AppState.sessionListener).followUser(this.openId, this.follow);
        return 1;
    }
}
