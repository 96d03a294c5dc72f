/*
 * Checks a nickname against the server by POSTing it, and returns the reply's status field as the
 * result code. The body is built by hand as "&nickname=" plus the trimmed name, URL-encoded in
 * UTF-8.
 */
package com.app.user.account;

import com.app.user.account.SessionManager.SessionHttpMsg;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.ralviria.recordlib.service.util.LogHelper;

import app.api.ResultCallback;
import app.global.StringUtils;

public class NickNameExistRequest extends SessionHttpMsg
{
    public AccountInfo accountInfo = null;

    @Override
    public String getBaseUrl() {
        return StringUtils.appendWithKey(new StringBuilder(), "/user/isNickNameExist");
    }

    public NickNameExistRequest(AccountInfo accountInfo, ResultCallback resultCallback)
    {
        super(true);
        this.accountInfo = accountInfo;
        setCallback(resultCallback);
        build();
    }

    @Override
    public String getPostTextParam()
    {
        StringBuilder sb = new StringBuilder();
        try
        {
            // Trimming happens before encoding, so " bob " and "bob" are checked as the same name.
            sb.append("&nickname=" + URLEncoder.encode(this.accountInfo.nickname.trim(), "UTF-8"));
        }
        catch (UnsupportedEncodingException e)
        {
            // If encoding fails, the builder stays empty and an empty body is sent.
            e.printStackTrace();
        }
        return sb.toString();
    }

    @Override
    public Map<String, String> getGetTextParam()
    {
        return null;
    }

    @Override
    public int onRawResultContent(String str)
    {
        LogHelper.d("IsNickNameExistMessage", "IsNickNameExistMessage onRawResultContent = " + str);
        try
        {
            // The server's status itself is the return value, so a reply with status "200" returns
            // 200. A missing status or malformed JSON lands in the catch and yields -1.
            return Integer.parseInt(new JSONObject(str).getString("status"));
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        return -1;
    }
}
