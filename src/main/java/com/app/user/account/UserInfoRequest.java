/*
 * Loads a user's profile with a batchable GET to /user/getinfo and parses it into an AccountInfo.
 * There are two constructors. One sends a video id and an examine value. The other sends a scene
 * id and an app id and also calls setSenorsReport(true). onRawResultContent always returns 1 and
 * may fill the current account's extraInfo from the reply.
 */
package com.app.user.account;

import com.app.user.account.SessionManager.SessionHttpMsg;
import android.text.TextUtils;

import app.api.ResultCallback;

import java.util.HashMap;
import java.util.Map;

import app.global.StringUtils;

public class UserInfoRequest extends SessionHttpMsg
{
    /**
     * Starts as "", so the second constructor still sends an empty videoid; examine likewise stays
     * 0 there.
     */
    public String videoId = "";
    public String userId;
    public int examine;
    public String sceneId;
    public String appId;

    public UserInfoRequest(String userId, String videoId, int examine, ResultCallback resultCallback)
    {
        super(true);
        this.userId = userId;
        this.videoId = videoId;
        this.examine = examine;
        setCallback(resultCallback);
        setCanBatch(true);
        build();
    }

    public UserInfoRequest(String userId, String sceneId, String appId, ResultCallback resultCallback)
    {
        super(true);
        this.userId = userId;
        this.sceneId = sceneId;
        this.appId = appId;
        setCallback(resultCallback);
        setCanBatch(true);
        setSenorsReport(true);
        build();
    }

    @Override
    public String getBaseUrl()
    {

        return StringUtils.appendWithKey(new StringBuilder(), "/user/getinfo");
    }

    @Override
    public Map<String, String> getGetTextParam()
    {
        Map<String, String> params = new HashMap();
        params.put("userid", this.userId);
        // userid, videoid and examine go out on every request, even when the values are empty or
        // default.
        params.put("videoid", this.videoId);
        params.put("examine", String.valueOf(this.examine));
        // scene_id and app_id are added only when non-empty, so the first constructor never sends
        // them.
        if (!TextUtils.isEmpty(this.sceneId)) {
            params.put("scene_id", this.sceneId);
        }
        if (!TextUtils.isEmpty(this.appId)) {
            params.put("app_id", this.appId);
        }
        return params;
    }

    @Override
    public String getPostTextParam()
    {
        return null;
    }

    @Override
    public int onRawResultContent(String result)
    {
        // The body goes straight to the parser with the argument 2, without an empty check or a
        // status check here.
        AccountInfo parseUserInfo = AccountInfo.parseUserInfo(result, 2);
        parseUserInfo.rankIndex = 1;
        setResultObject(parseUserInfo);
        // extraInfo is copied only when the current account has none, so a later lookup never
        // overwrites an existing value.
        if (TextUtils.isEmpty(AccountManager2.INSTANCE.getCurrentAccount().extraInfo)) {
            AccountManager2.INSTANCE.getCurrentAccount().extraInfo = parseUserInfo.extraInfo;
        }
        return 1;
    }
}
