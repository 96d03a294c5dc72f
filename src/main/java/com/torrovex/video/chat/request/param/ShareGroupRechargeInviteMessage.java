/*
 * Sends a signed POST to /finan/group/invite with the inviter uid, the invited uids and the
 * moment-feed flag as form fields. The constructor stores the three values and signs the request
 * once; getPostTextParam encodes them each time it is called. onRawResultContent accepts only a
 * reply whose status is 200. It then reads data.res and, when data.detail exists, gathers its msg
 * entries into a ShareGroupRechargeDetail of GroupRechargeMsg items. It returns 1 once the Result
 * is stored and 2 for an empty body, another status or malformed JSON.
 */
package com.torrovex.video.chat.request.param;

import android.text.TextUtils;

import app.params.ParamEncoder;

import com.app.user.account.SessionManager;
import com.torrovex.video.chat.request.result.GroupRechargeMsg;
import com.torrovex.video.chat.request.result.ShareGroupRechargeDetail;

import app.global.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShareGroupRechargeInviteMessage extends SessionManager.SessionHttpMsg {

    public String uid;

    public String inviteUids;

    public ShareGroupRechargeInviteMessage(String uid, String inviteUid, String isMomentFeed) {
        super(false);
        this.uid = uid;
        // Passed through as one string and sent unchanged as invite_uids.
        this.inviteUids = inviteUid;
        this.momentFeed = isMomentFeed;
        this.addSignature();
    }

    /**
     * Sent as is_moment_feed; it is a string and is not converted.
     */
    public String momentFeed;

    @Override
    public String getBaseUrl() {
        return StringUtils.appendWithKey(new StringBuilder(), "/finan/group/invite");
    }

    @Override
    public Map<String, String> getGetTextParam() {
        return null;
    }

    @Override
    public String getPostTextParam() {
        // Built fresh on each call, so it reflects the current field values.
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("invite_uids", inviteUids);
        params.put("is_moment_feed", momentFeed);
        return ParamEncoder.encode(params);
    }

    @Override
    public int onRawResultContent(String resultString) {

        if (TextUtils.isEmpty(resultString)) {
            return 2;
        }

        try {
            JSONObject root = new JSONObject(resultString);
            int statusCode = root.optInt("status");
            // A missing status reads as 0, which also fails this check and returns 2 with no
            // result set.
            if (statusCode != 200) {
                return 2;
            }

            JSONObject dataObj = root.optJSONObject("data");
            Result result = new Result();
            // res defaults to 0 when data has no res key.
            result.setRes(dataObj.optInt("res"));

            JSONObject detailObj = dataObj.optJSONObject("detail");
            if (detailObj != null) {

                JSONArray array = detailObj.optJSONArray("msg");
                ShareGroupRechargeDetail shareGroupRechargeDetail = new ShareGroupRechargeDetail();
                ArrayList<GroupRechargeMsg> list = new ArrayList<>();
                // A missing or empty msg array skips setList, so the detail keeps whatever list
                // ShareGroupRechargeDetail starts with.
                if (array != null && array.length() > 0) {
                    for (int index = 0; index < array.length(); index++) {
                        GroupRechargeMsg msg = new GroupRechargeMsg();
                        // Each key is read with an opt getter, so a missing key gives an empty
                        // string or 0 rather than an error.
                        msg.setContent(array.optJSONObject(index).optString("content"));
                        msg.setTime(array.optJSONObject(index).optLong("time"));
                        msg.setFace(array.optJSONObject(index).optString("face"));
                        msg.setuName(array.optJSONObject(index).optString("uname"));
                        msg.setSid(array.optJSONObject(index).optString("sid"));
                        msg.setRid(array.optJSONObject(index).optString("rid"));
                        msg.setRelation(array.optJSONObject(index).optInt("relation"));
                        msg.setExtra(array.optJSONObject(index).optString("extra"));
                        list.add(msg);

                    }
                    shareGroupRechargeDetail.setList(list);
                }

                // The detail is attached even with no messages; only a missing detail object
                // leaves rechargeDetail null.
                result.setRechargeDetail(shareGroupRechargeDetail);

            }

            setResultObject(result);
            return 1;
        } catch (JSONException e) {
            e.printStackTrace();
            return 2;
        }

    }

    public static class Result {

        private int res;
        private ShareGroupRechargeDetail rechargeDetail;

        public ShareGroupRechargeDetail getRechargeDetail() {
            return rechargeDetail;
        }

        public int getRes() {
            return res;
        }

        public void setRechargeDetail(ShareGroupRechargeDetail rechargeDetail) {
            this.rechargeDetail = rechargeDetail;
        }

        public void setRes(int res) {
            this.res = res;
        }
    }

}
