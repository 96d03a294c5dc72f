/*
 * POSTs the current user id and a message type to the VIP-level MsgRead endpoint. The type is
 * fixed when the object is created: "1" if the current account is VIP, otherwise "2". A later
 * change of VIP state therefore does not affect an existing request. Any non-empty reply counts as
 * success and returns 1; an empty one returns 2.
 */
package com.app.user.account;

import com.app.user.account.SessionManager.SessionHttpMsg;
import android.text.TextUtils;

import app.global.StringUtils;
import app.params.ParamEncoder;

import java.util.HashMap;
import java.util.Map;

public class MsgReadRequest extends SessionHttpMsg
{
    public String msgType;

    public MsgReadRequest()
    {
        super(true);
        if (AccountManager2.INSTANCE.getCurrentAccount().isVip()) {
            this.msgType = "1";
        } else {
            this.msgType = "2";
        }
    }

    @Override
    public String getBaseUrl()
    {
        return StringUtils.appendWithKey(new StringBuilder(), "/finan/viplevel/MsgRead");
    }

    @Override
    public String getPostTextParam()
    {
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("uid", AccountManager2.INSTANCE.getUserId());
        hashMap.put("msg_type", this.msgType);
        return ParamEncoder.encode(hashMap);
    }

    @Override
    public Map<String, String> getGetTextParam()
    {
        return null;
    }

    @Override
    public int onRawResultContent(String result)
    {
        if (TextUtils.isEmpty(result)) return 2;
        return 1;
    }
}
