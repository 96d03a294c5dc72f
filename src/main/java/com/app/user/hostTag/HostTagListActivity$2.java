/*
 * Save action of the host tag screen. When at least one tag is selected, it joins the selected tag
 * ids, sends them with the live and broadcaster ids in a SetAnchorTagRequest, and finishes the
 * activity without waiting for the reply. A response code of 1 caches the ids under a key built
 * from the broadcaster and user ids, and stores false for the matching isshow setting.
 */
package com.app.user.hostTag;

import android.content.ContentValues;
import android.text.TextUtils;
import android.view.View;

import app.api.ResultCallback;
import app.common.helper.AppHelper;
import app.config4.AppConfig;
import app.anchor.tag.SetAnchorTagRequest;

import com.app.common.http.HttpManager;
import com.app.user.account.AccountManager;
import com.app.user.hostTag.model.TagModel;

class HostTagListActivity$2 implements View.OnClickListener {
    public final HostTagListActivity activity;

    public HostTagListActivity$2(HostTagListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (this.activity.selectedTags != null && this.activity.selectedTags.size() > 0) {
            String s = "";
            for (TagModel ts : activity.selectedTags) {
                // Each id is prefixed with a comma, and the leading comma is cut below; ids 5 and
                // 9 give ",5,9" and then "5,9".
                activity.selectedTagIds = activity.selectedTagIds + "," + ts.id;
                s = s + "," + ts.title;
            }
            activity.selectedTagIds = activity.selectedTagIds.substring(1, activity.selectedTagIds.length());
            s.substring(1, s.length());
            SetAnchorTagRequest request = new SetAnchorTagRequest(activity.liveId, activity.broadcasterId, activity.selectedTagIds, new ResultCallback() {
                @Override
                public void onResult(int responseCode, Object param) {
                    if (responseCode == 1) {
                        AppConfig.getInstance().putString("config_host_tag" + activity.broadcasterId+ ";" + AccountManager.instance.getUserId(), activity.selectedTagIds);
                        AppHelper.saveBoolSetting(AccountManager.instance.getUserId() + "config_host_tag_isshow" + activity.broadcasterId, false);
                    }
                }
            });
            HttpManager.getInstance().sendMessage(request);

            ContentValues vs = new ContentValues();
            String tmp = AccountManager.instance.getUserId();
            // Each value is turned from null into an empty string, and any & is replaced with _
            // before it is put into the ContentValues.
            if (tmp == null) {
                tmp = "";
            }
            if (!TextUtils.isEmpty(tmp)) {
                tmp = tmp.replace("&", "_");
            }
            vs.put("userid2", tmp);
            tmp = activity.broadcasterId;
            if (tmp==null) { tmp = ""; }
            if (!TextUtils.isEmpty(tmp)) {
                tmp = tmp.replace("&", "_");
            }
            vs.put("broadcasterid", tmp);
            tmp = activity.liveId;
            if (tmp==null) { tmp = ""; }
            if (!TextUtils.isEmpty(tmp)) {
                tmp = tmp.replace("&", "_");
            }
            vs.put("liveid2", tmp);
            vs.put("tagnum",  activity.selectedTags.size());

            // Because the screen finishes right after sending, the callback may run after it has
            // closed; the callback writes only config and settings values.
            activity.finish();
        }
    }
}
